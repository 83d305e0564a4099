// Stand-in for the receiving ends of the data SDK's and the crash SDK's posts (the maker's collection servers, not
// rebuilt). Runs point initDataSdk's serverUrl at DATA_URL and initCrash's url at CRASH_URL; StandInServer records
// each post. A crash post answers code 0, or 1 when it lacks gameId; a data post answers code 0, or 1 without event.
package standin;

import com.google.gson.JsonObject;

public final class DataEndpoints {
    public static final String DATA_URL = "http://api.gamesdk.example:7001/datasdk/report";
    public static final String CRASH_URL = "http://api.gamesdk.example:7001/crashsdk/report";

    private DataEndpoints() {
    }

    static void register() {
        StandInServer.register("/datasdk/report", (path, body) -> answer(path, body, "event"));
        StandInServer.register("/crashsdk/report", (path, body) -> answer(path, body, "gameId"));
    }

    private static JsonObject answer(String path, JsonObject body, String required) {
        System.out.println("received " + path + " " + body);
        JsonObject answer = new JsonObject();
        boolean ok = body.has(required) && !body.get(required).getAsString().isEmpty();
        answer.addProperty("code", ok ? 0 : 1);
        answer.addProperty("msg", ok ? "ok" : required + " missing");
        return answer;
    }
}
