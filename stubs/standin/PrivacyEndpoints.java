// Stand-in for the account server's privacy policy ("policy" on the api host) and the agreement pages on the www
// host (not rebuilt): the policy names the app that asked, and links the two pages, which are plain HTML; its module's
// icon is a plain placeholder image kept beside this file.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;

public final class PrivacyEndpoints {
    static final String PAGES = "http://www.gamesdk.example/agreement/";

    private PrivacyEndpoints() {
    }

    public static void register() {
        StandInServer.register("/policy", (path, body) -> policy(body));
        StandInServer.register("/agreement/license.shtml", (path, body) -> page("用户许可协议"));
        StandInServer.register("/agreement/contract.shtml", (path, body) -> page("用户服务协议"));
        StandInServer.register("/privacy/icon/phone.png",
                (path, body) -> Files.readAllBytes(Paths.get("stubs/standin/module_icon.png")));
    }

    static String page(String title) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    /** An answer without content for a request that names no app, else the policy with two links, tags and buttons. */
    static JsonObject policy(JsonObject body) {
        JsonObject answer = new JsonObject();
        String appId = body.has("appId") ? body.get("appId").getAsString() : "";
        if (appId.isEmpty() || !body.has("sign")) {
            answer.addProperty("status", "1");
            answer.addProperty("msg", "appId or sign missing");
            return answer;
        }
        answer.addProperty("status", "0");
        answer.addProperty("version", "1");
        answer.addProperty("title", "用户协议与隐私保护指引");
        answer.addProperty("content", "欢迎使用 " + body.get("packageName").getAsString()
                + "。请阅读《用户许可协议》与《用户服务协议》，同意后开始游戏。");
        JsonArray policies = new JsonArray();
        policies.add(entry("license", "《用户许可协议》", PAGES + "license.shtml"));
        policies.add(entry("contract", "《用户服务协议》", PAGES + "contract.shtml"));
        answer.add("policies", policies);
        JsonArray modules = new JsonArray();
        JsonObject phone = new JsonObject();
        phone.addProperty("index", 1);
        phone.addProperty("name", "电话");
        phone.addProperty("content", "获取手机状态");
        phone.addProperty("icon", "http://www.gamesdk.example/privacy/icon/phone.png");
        modules.add(phone);
        answer.add("modules", modules);
        JsonArray buttons = new JsonArray();
        buttons.add(button(1, "不同意", -1, false));
        buttons.add(button(2, "同意", 1, true));
        answer.add("buttons", buttons);
        return answer;
    }

    static JsonObject entry(String code, String name, String url) {
        JsonObject policy = new JsonObject();
        policy.addProperty("version", "1");
        policy.addProperty("code", code);
        policy.addProperty("name", name);
        policy.addProperty("url", url);
        return policy;
    }

    static JsonObject button(int index, String name, int type, boolean highLight) {
        JsonObject button = new JsonObject();
        button.addProperty("index", index);
        button.addProperty("name", name);
        button.addProperty("type", type);
        button.addProperty("highLight", highLight);
        return button;
    }
}
