// Stand-in for the customer-service server (not in the code, designed as small as the screens need): sign-in, the
// agent's answers, sending, hot questions and feedback tickets, under /cs/ of the release url in Constants.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class CsEndpoints {
    /** A signed-in player: the agent's answers to the player's messages, oldest first. */
    private static final class Session {
        String owner;
        final List<JsonObject> answers = new ArrayList<>();
    }

    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private static final List<JsonObject> tickets = new ArrayList<>();
    private static final AtomicLong ids = new AtomicLong();
    private static final String[][] HOT = {
            {"充值未到账怎么办？", "请在我的反馈中提交订单号，客服会尽快为您补发。"},
            {"如何找回账号？", "请在登录界面选择找回密码，用绑定的手机号验证。"},
            {"游戏卡顿怎么办？", "请检查网络，清理后台程序后重新进入游戏。"}};

    private CsEndpoints() {
    }

    public static void register() {
        StandInServer.register("/cs/init", (path, body) -> {
            JsonObject bad = checkGame(body);
            if (bad != null)
                return bad;
            if (text(body, "roleId").isEmpty() || text(body, "userId").isEmpty())
                return answer(3, "role information is incomplete");
            Session session = new Session();
            session.owner = text(body, "gameId") + ":" + text(body, "userId");
            String token = "cs" + ids.incrementAndGet();
            sessions.put(token, session);
            JsonObject ok = answer(0, "ok");
            ok.addProperty("token", token);
            return ok;
        });
        StandInServer.register("/cs/messages", (path, body) -> {
            Session session = sessions.get(text(body, "token"));
            if (session == null)
                return answer(2, "not signed in");
            long after = body.has("after") ? body.get("after").getAsLong() : 0;
            JsonArray list = new JsonArray();
            synchronized (session) {
                for (JsonObject message : session.answers)
                    if (message.get("id").getAsLong() > after)
                        list.add(message);
            }
            JsonObject ok = answer(0, "ok");
            ok.add("list", list);
            return ok;
        });
        StandInServer.register("/cs/send", (path, body) -> {
            Session session = sessions.get(text(body, "token"));
            if (session == null)
                return answer(2, "not signed in");
            String said = text(body, "content");
            if (body.has("file"))
                said = "[" + Base64.getDecoder().decode(text(body, "file")).length + " bytes]";
            if (said.isEmpty())
                return answer(4, "empty message");
            JsonObject reply = message(1, "已收到：" + said);
            synchronized (session) {
                session.answers.add(reply);
            }
            return answer(0, "ok");
        });
        StandInServer.register("/cs/hot", (path, body) -> {
            if (!sessions.containsKey(text(body, "token")))
                return answer(2, "not signed in");
            JsonArray rank = new JsonArray();
            for (String[] qa : HOT) {
                JsonObject item = new JsonObject();
                item.addProperty("question", qa[0]);
                item.addProperty("answer", qa[1]);
                rank.add(item);
            }
            JsonObject ok = answer(0, "ok");
            ok.add("rank", rank);
            return ok;
        });
        StandInServer.register("/cs/feedback/submit", (path, body) -> {
            JsonObject bad = checkGame(body);
            if (bad != null)
                return bad;
            if (text(body, "content").trim().isEmpty())
                return answer(4, "empty content");
            Session session = sessions.get(text(body, "token"));
            JsonObject ticket = message(2, text(body, "content"));
            ticket.addProperty("title", text(body, "title"));
            ticket.addProperty("owner", session != null ? session.owner : "phone:" + text(body, "phone"));
            // the agent reads the ticket and answers it at once
            ticket.addProperty("status", 1);
            JsonObject asked = message(2, text(body, "content"));
            asked.addProperty("status", 1);
            asked.addProperty("images", "");
            JsonObject answered = message(1, "已收到您的反馈：" + text(body, "title"));
            answered.addProperty("images", "");
            JsonArray messages = new JsonArray();
            messages.add(asked);
            messages.add(answered);
            ticket.add("messages", messages);
            synchronized (tickets) {
                tickets.add(ticket);
            }
            JsonObject ok = answer(0, "ok");
            ok.addProperty("id", ticket.get("id").getAsLong());
            return ok;
        });
        StandInServer.register("/cs/feedback/list", (path, body) -> {
            Session session = sessions.get(text(body, "token"));
            if (session == null)
                return answer(2, "not signed in");
            JsonArray list = new JsonArray();
            synchronized (tickets) {
                for (JsonObject ticket : tickets)
                    if (ticket.get("owner").getAsString().equals(session.owner)) {
                        JsonObject row = ticket.deepCopy();
                        row.remove("messages");
                        list.add(row);
                    }
            }
            JsonObject ok = answer(0, "ok");
            ok.add("dataList", list);
            return ok;
        });
        StandInServer.register("/cs/feedback/details", (path, body) -> {
            Session session = sessions.get(text(body, "token"));
            if (session == null)
                return answer(2, "not signed in");
            synchronized (tickets) {
                for (JsonObject ticket : tickets)
                    if (ticket.get("owner").getAsString().equals(session.owner) && ticket.get("id").getAsString().equals(text(body, "id"))) {
                        JsonObject ok = answer(0, "ok");
                        ok.add("title", ticket.get("title"));
                        ok.add("messages", ticket.get("messages"));
                        return ok;
                    }
            }
            return answer(5, "no such ticket");
        });
    }

    /** A game is known by a positive id and a key; null when both are there. */
    private static JsonObject checkGame(JsonObject body) {
        int gameId = body.has("gameId") ? body.get("gameId").getAsInt() : 0;
        return gameId <= 0 || text(body, "gameKey").isEmpty() ? answer(1, "unknown game") : null;
    }

    private static JsonObject message(int type, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", ids.incrementAndGet());
        message.addProperty("type", type);
        message.addProperty("content", content);
        message.addProperty("status", 0);
        message.addProperty("createTime", System.currentTimeMillis());
        return message;
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
