// Stand-in for the servers of the integration-check SDK (com.tordetix.sdk): its account server
// (account.gateway.example), pay server (billing.gateway.example) and check-report server (SdkConfig.nicsUrl,
// pointed here by the system property tordetix.nicsUrl). Games, accounts, sessions, real names, orders and
// reports are kept in memory; every signed request is checked against the game's key. Billing answers
// unpaid: orders are created, never paid. The Alipay, UnionPay and WeChat H5 orders are PayEndpoints' (same paths).
package standin;

import static standin.AccountEndpoints.answer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CheckEndpoints {
    static final String API = "account.gateway.example/";
    static final String PAY = "billing.gateway.example/";
    private static final String[] COMMON_HEAD = {"appId", "type"};
    private static final String[] COMMON_TAIL = {"ext", "version", "ip", "mac", "imei"};

    /** appId -> {appKey, the pay types it offers (letters W, Y, A, U)}: the games this server knows. */
    public static final Map<String, String[]> APPS = new ConcurrentHashMap<>();
    /** account -> password. */
    public static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** sid -> account of each login. */
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** account -> "name,ID number" of its real-name record. */
    public static final Map<String, String> REAL_NAMES = new ConcurrentHashMap<>();
    /** WeChat (ulopay) order number -> the sign request that created it, with "state" (always "NOTPAY"). */
    public static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    /** Each check report received. */
    public static final List<JsonObject> REPORTS = new CopyOnWriteArrayList<>();

    private CheckEndpoints() {
    }

    public static void register() {
        APPS.putIfAbsent("1001", new String[]{"tordetix-check-key", "WAU"});
        StandInServer.register(API + "init", (path, b) -> signed(b,
                new String[]{"appId", "type", "packageName", "version", "ip", "mac", "imei"}, () -> init(b)));
        StandInServer.register(API + "login/v2/nlogin", (path, b) -> signed(b, common("account", "password"), () -> login(b)));
        StandInServer.register(API + "realname/queryStatus", (path, b) -> signed(b, new String[]{"appId", "account"}, () ->
                REAL_NAMES.containsKey(text(b, "account")) ? answer("0", "已实名认证") : answer("SMZ_NORECORD", "未实名认证")));
        StandInServer.register(API + "realname/save", (path, b) -> signed(b,
                common("account", "realName", "cardType", "cardNum"), () -> saveRealName(b)));
        StandInServer.register(PAY + "pay/sign/weixinpayunion", (path, b) -> signed(b,
                new String[]{"appId", "cpOrderId", "uid", "price", "goodsName", "deviceIp"}, () -> weixinOrder(b)));
        StandInServer.register(API + "Nics/aa", (path, b) -> report(b));
    }

    private interface Answer {
        JsonObject get() throws Exception;
    }

    /** The answer, once the game is known and the sign over the keys (values as sent, "null" if absent) holds. */
    private static JsonObject signed(JsonObject body, String[] keys, Answer answer) throws Exception {
        String[] app = APPS.get(text(body, "appId"));
        if (app == null) {
            return answer("YHQM_002", "游戏不存在");
        }
        StringBuilder data = new StringBuilder();
        for (String key : keys) {
            data.append(data.length() == 0 ? "" : "&").append(key).append('=').append(text(body, key));
        }
        data.append("||").append(app[0]);
        return md5(data.toString()).equals(text(body, "sign")) ? answer.get() : answer("YHQM_001", "签名错误");
    }

    private static String[] common(String... params) {
        String[] keys = new String[params.length + 7];
        System.arraycopy(COMMON_HEAD, 0, keys, 0, 2);
        System.arraycopy(params, 0, keys, 2, params.length);
        System.arraycopy(COMMON_TAIL, 0, keys, 2 + params.length, 5);
        return keys;
    }

    private static JsonObject init(JsonObject body) {
        JsonObject answer = answer("0", "初始化成功");
        answer.addProperty("payType", APPS.get(text(body, "appId"))[1]);
        return answer;
    }

    private static JsonObject login(JsonObject body) {
        String password = ACCOUNTS.get(text(body, "account"));
        if (password == null) {
            return answer("YHDL_002", "账号不存在");
        }
        if (!password.equals(text(body, "password"))) {
            return answer("YHDL_001", "密码错误");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sid, text(body, "account"));
        JsonObject answer = answer("YHDL_000", "登录成功");
        answer.addProperty("sid", sid);
        return answer;
    }

    private static JsonObject saveRealName(JsonObject body) {
        if (text(body, "realName").trim().isEmpty()) {
            return answer("SMZ_001", "真实姓名不能为空");
        }
        if (!text(body, "cardNum").matches("\\d{15}|\\d{17}[0-9Xx]")) {
            return answer("SMZ_002", "身份证号格式错误");
        }
        REAL_NAMES.put(text(body, "account"), text(body, "realName") + "," + text(body, "cardNum"));
        return answer("0", "实名认证成功");
    }

    /** Creates the unpaid order; msg is the prepay answer (JSON text) that opens the WeChat H5 page. */
    private static JsonObject weixinOrder(JsonObject body) {
        if (body.get("price") == null || body.get("price").getAsInt() <= 0) {
            return answer("YHZFQM_001", "支付金额错误");
        }
        String tradeNo = "weixin" + System.nanoTime();
        JsonObject order = body.deepCopy();
        order.addProperty("state", "NOTPAY");
        ORDERS.put(tradeNo, order);
        JsonObject prepay = new JsonObject();
        prepay.addProperty("return_code", "SUCCESS");
        prepay.addProperty("return_msg", "OK");
        prepay.addProperty("result_code", "SUCCESS");
        prepay.addProperty("mch_id", text(body, "appId"));
        prepay.addProperty("trade_type", "MWEB");
        prepay.addProperty("prepay_id", "wx" + tradeNo);
        prepay.addProperty("prepay_url", "http://" + PAY.replace("/", ":4004/") + "pay/h5/weixin?prepay_id=wx" + tradeNo);
        prepay.addProperty("out_trade_no", tradeNo);
        prepay.addProperty("sign", md5(prepay.toString() + "||" + APPS.get(text(body, "appId"))[0]));
        return answer("YHZFQM_000", prepay.toString());
    }

    private static JsonObject report(JsonObject body) {
        if (!APPS.containsKey(text(body, "gameId"))) {
            return answer("1", "游戏不存在");
        }
        if (!text(body, "isOk").matches("[YN]")) {
            return answer("1", "isOk 只能是 Y 或 N");
        }
        REPORTS.add(body);
        return answer("0", "上报成功");
    }

    static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "null" : value.getAsString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
