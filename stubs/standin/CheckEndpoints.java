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
    /** phone -> account bound to it (an account registered by phone is the phone itself). */
    public static final Map<String, String> PHONES = new ConcurrentHashMap<>();
    /** phone -> the last code sent to it by SMS; a code is accepted once. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** uid -> account offered by a quick registration not yet finished. */
    public static final Map<String, String> OFFERS = new ConcurrentHashMap<>();
    /** Card orders ("cpOrderId" -> "amount|card value|card number"), all unpaid. */
    public static final Map<String, String> CARD_ORDERS = new ConcurrentHashMap<>();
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
        StandInServer.register(API + "register/v2/prer", (path, b) -> signed(b, common(), () -> offer()));
        StandInServer.register(API + "register/v2/caccount", (path, b) -> signed(b, common("account"), () ->
                ACCOUNTS.containsKey(text(b, "account")) ? answer("YHYZXX_001", free(text(b, "account"))) : answer("YHYZXX_000", "账号可用")));
        StandInServer.register(API + "register/v2/r", (path, b) -> signed(b, common("uid", "password", "newAccount"), () -> register(b)));
        StandInServer.register(API + "register/v2/rvcode", (path, b) -> signed(b, common("mobile"), () ->
                PHONES.containsKey(text(b, "mobile")) ? answer("YHZCXX_021", "该手机号已注册") : sendCode(text(b, "mobile"), "YHZCYZ_000")));
        StandInServer.register(API + "register/v2/mr", (path, b) -> signed(b, common("mobile", "vcode", "password"), () -> registerPhone(b)));
        StandInServer.register(API + "retrievePwd/a", (path, b) -> signed(b, common("account"), () -> findAccount(text(b, "account"))));
        StandInServer.register(API + "retrievePwd/b", (path, b) -> signed(b, common("account", "resetType"), () -> resetType(b)));
        StandInServer.register(API + "retrievePwd/v2/a", (path, b) -> signed(b, common("mobile"), () ->
                PHONES.containsKey(text(b, "mobile")) ? sendCode(text(b, "mobile"), "YHZHMM_005") : answer("YHZHMM_007", "该手机号未绑定账号")));
        StandInServer.register(API + "retrievePwd/v2/b", (path, b) -> signed(b, common("mobile"), () ->
                PHONES.containsKey(text(b, "mobile")) ? sendCode(text(b, "mobile"), "YHZHMM_005") : answer("YHZHMM_007", "该手机号未绑定账号")));
        StandInServer.register(API + "retrievePwd/v2/c", (path, b) -> signed(b, common("mobile", "vcode", "password"), () -> resetByCode(b, "mobile", "YHYZXX_016")));
        StandInServer.register(API + "retrievePwd/v2/d", (path, b) -> signed(b, common("account", "vcode", "password"), () -> resetByCode(b, "account", "YHZHMM_013")));
        StandInServer.register(PAY + "pay/sign/szf", (path, b) -> signed(b, new String[]{"appId", "cpOrderId", "uid", "cardType", "cardInfo"}, () -> cardOrder(b)));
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
        String account = PHONES.getOrDefault(text(body, "account"), text(body, "account"));
        String password = ACCOUNTS.get(account);
        if (password == null) {
            return answer("YHDL_002", "账号不存在");
        }
        if (!password.equals(text(body, "password"))) {
            return answer("YHDL_001", "密码错误");
        }
        return session(account, "YHDL_000", "登录成功");
    }

    /** Quick registration: a new uid and a free account offered for it. */
    private static JsonObject offer() {
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String account = free("yh");
        OFFERS.put(uid, account);
        JsonObject answer = answer("YHZCXX_000", "请设置账号和密码");
        answer.addProperty("uid", uid);
        answer.addProperty("account", account);
        return answer;
    }

    /** A free account starting with the text. */
    private static String free(String start) {
        String account = start;
        for (int n = 1; ACCOUNTS.containsKey(account) || OFFERS.containsValue(account) || account.length() < 4; n++) {
            account = start.substring(0, Math.min(start.length(), 8)) + (100 + n);
        }
        return account;
    }

    private static JsonObject session(String account, String status, String msg) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sid, account);
        JsonObject answer = answer(status, msg);
        answer.addProperty("sid", sid);
        return answer;
    }

    private static JsonObject badAccount(String account, String password) {
        if (!account.matches("[A-Za-z0-9_]{4,12}")) {
            return answer("YHZC_002", "账号须为4-12位字母、数字或下划线");
        }
        return password.matches("[A-Za-z0-9]{6,12}") ? null : answer("YHZC_003", "密码须为6-12位字母或数字");
    }

    private static JsonObject register(JsonObject body) {
        String account = text(body, "newAccount");
        if (OFFERS.remove(text(body, "uid")) == null) {
            return answer("YHZC_001", "注册已失效，请重新注册");
        }
        JsonObject bad = ACCOUNTS.containsKey(account) ? answer("YHZC_004", "账号已存在") : badAccount(account, text(body, "password"));
        if (bad != null) {
            return bad;
        }
        ACCOUNTS.put(account, text(body, "password"));
        return session(account, "YHZC_000", "注册成功");
    }

    private static JsonObject sendCode(String phone, String status) {
        CODES.put(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
        return answer(status, "验证码已发送");
    }

    /** The code sent to the phone, taken once; false for any other. */
    private static boolean takeCode(JsonObject body, String phoneKey) {
        return CODES.remove(text(body, phoneKey), text(body, "vcode"));
    }

    private static JsonObject registerPhone(JsonObject body) {
        String phone = text(body, "mobile");
        JsonObject bad = PHONES.containsKey(phone) ? answer("YHZCXX_021", "该手机号已注册") : badAccount(phone, text(body, "password"));
        if (bad != null || !takeCode(body, "mobile")) {
            return bad != null ? bad : answer("YHYZXX_016", "验证码错误");
        }
        ACCOUNTS.put(phone, text(body, "password"));
        PHONES.put(phone, phone);
        return session(phone, "YHZC_000", "注册成功");
    }

    private static String phoneOf(String account) {
        return PHONES.entrySet().stream().filter(e -> e.getValue().equals(account)).map(Map.Entry::getKey).findFirst().orElse("");
    }

    private static JsonObject findAccount(String account) {
        if (!ACCOUNTS.containsKey(account)) {
            return answer("YHZHMM_001", "账号不存在");
        }
        JsonObject answer = answer("YHZHMM_000", "请选择找回方式");
        answer.addProperty("phone", phoneOf(account));
        answer.addProperty("email", "");
        return answer;
    }

    /** resetType 1: a code to the account's phone; 2: a mail (no account here has an e-mail address). */
    private static JsonObject resetType(JsonObject body) {
        String phone = phoneOf(text(body, "account"));
        if (!"1".equals(text(body, "resetType"))) {
            return answer("YHZHMM_004", "该账号未绑定邮箱");
        }
        return phone.isEmpty() ? answer("YHZHMM_003", "该账号未绑定手机") : sendCode(phone, "YHZHMM_005");
    }

    private static JsonObject resetByCode(JsonObject body, String phoneKey, String wrongCode) {
        String account = PHONES.get(text(body, phoneKey));
        JsonObject bad = account == null ? answer("YHZHMM_007", "该手机号未绑定账号") : badAccount(account, text(body, "password"));
        if (bad != null || !takeCode(body, phoneKey)) {
            return bad != null ? bad : answer(wrongCode, "验证码错误");
        }
        ACCOUNTS.put(account, text(body, "password"));
        return answer("YHZHMM_012", "密码已重置，请用新密码登录");
    }

    /** The card's "amount|value|number|password" (DES, the key's first 8 characters) makes an unpaid order. */
    private static JsonObject cardOrder(JsonObject body) throws Exception {
        String key = APPS.get(text(body, "appId"))[0];
        javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DES");
        des.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                key.substring(0, Math.min(8, key.length())).getBytes(StandardCharsets.UTF_8), "DES"));
        String[] card = new String(des.doFinal(java.util.Base64.getMimeDecoder().decode(text(body, "cardInfo"))), StandardCharsets.UTF_8).split("\\|");
        if (card.length != 4 || !card[2].matches("\\d{10,19}") || card[3].isEmpty()) {
            return answer("YHZFQM_002", "请输入正确的卡号和卡密");
        }
        if (Integer.parseInt(card[1]) * 100 < Integer.parseInt(card[0])) {
            return answer("YHZFQM_003", "点卡面额不足");
        }
        CARD_ORDERS.put(text(body, "cpOrderId"), card[0] + "|" + card[1] + "|" + card[2]);
        return answer("YHZFQM_000", "订单已提交，等待点卡充值结果");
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
