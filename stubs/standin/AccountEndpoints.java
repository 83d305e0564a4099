// Stand-in for the account server of the account SDK (com.prirotor.sdk; not rebuilt): init, the cloud-game check,
// server time, account, auto and one-key login, the event log, the phone-permission list, and the real-name status
// and anti-addiction check that follow a login. Apps, accounts and tokens live in memory; account, password and
// other marked fields arrive AES-encrypted (AES/ECB/PKCS5, Base64) under md5(timestamp + "||" + appKey)[0..16], as
// app.login.AesCipher writes them. The code compares the login status with a blank literal and reads the login
// value under a blank key: success answers status "" and "" under the blank key (a non-empty value there would
// also be shown as a notice).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AccountEndpoints {
    /** The app the stand-in knows from its start: its id and key. */
    public static final String APP_ID = "10001";
    public static final String APP_KEY = "nsdk-app-key-10001";
    /** The account the stand-in creates at its start. */
    public static final String SEED_ACCOUNT = "player01";
    public static final String SEED_PASSWORD = "pass1234";

    public static final Map<String, String> appKeys = new ConcurrentHashMap<>();
    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, Account> byToken = new ConcurrentHashMap<>();
    /** The events uploaded through the log endpoint, oldest first. */
    public static final List<JsonObject> events = new ArrayList<>();

    public static final class Account {
        public final String uid;
        public final String account;
        public String password;
        public String token;
        public int userType = 1;
        public String realName;
        public String phone;
        /** 0 = activated. */
        public int active;

        Account(String uid, String account, String password) {
            this.uid = uid;
            this.account = account;
            this.password = password;
        }
    }

    private AccountEndpoints() {
    }

    static void register() {
        appKeys.put(APP_ID, APP_KEY);
        addAccount(SEED_ACCOUNT, SEED_PASSWORD);
        StandInServer.register("/get/timestamp", (path, body) -> String.valueOf(System.currentTimeMillis()));
        StandInServer.register("/init", (path, body) -> appKeys.containsKey(text(body, "appId"))
                ? init() : answer("1", "unknown app"));
        StandInServer.register("/login/v6/nlogin", AccountEndpoints::login);
        StandInServer.register("/login/auto", (path, body) -> loggedIn(byToken.get(text(body, "token")), "YHDL_002", "登录已失效，请重新登录"));
        StandInServer.register("/login/flash", (path, body) -> loggedIn(null, "YHDL_003", "本机号码登录不可用"));
        StandInServer.register("/cloud/check", (path, body) -> {
            JsonObject answer = answer("0", "ok");
            answer.addProperty("result", "0");
            return answer;
        });
        StandInServer.register("/log/submit/list", AccountEndpoints::log);
        StandInServer.register("/get/phoneAuthList", (path, body) -> permissions());
    }

    public static synchronized Account addAccount(String account, String password) {
        Account a = new Account(String.valueOf(100000 + accounts.size() + 1), account, password);
        accounts.put(account, a);
        return a;
    }

    private static Object login(String path, JsonObject body) throws Exception {
        String key = aesKey(body);
        // PwdErrorPage's login (Dispatcher.loginFromIntent) sends the account plain, the others encrypted
        String name = text(body, "account");
        Account account = accounts.containsKey(name) ? accounts.get(name) : accounts.get(decrypt(name, key));
        if (account == null || !account.password.equals(decrypt(text(body, "password"), key))) {
            return answer("YHDL_001", "账号或密码错误");
        }
        return loggedIn(account, null, null);
    }

    /** A login answer: the session's fields when account is known, else the failure status and message. */
    static JsonObject loggedIn(Account account, String failStatus, String failMsg) {
        if (account == null) {
            return answer(failStatus, failMsg);
        }
        if (account.token != null) {
            byToken.remove(account.token);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(account.token, account);
        JsonObject answer = answer("", "登录成功");
        answer.addProperty("", "");
        answer.addProperty("uid", account.uid);
        answer.addProperty("token", account.token);
        answer.addProperty("userType", account.userType);
        answer.addProperty("guestFlag", "");
        answer.addProperty("active", account.active);
        answer.addProperty("force", RealNameEndpoints.force(account.uid));
        return answer;
    }

    /** Init: the pay types the app may use (W, A, U, I) come with it. */
    private static JsonObject init() {
        JsonObject answer = answer("0", "ok");
        answer.addProperty("payType", "WAUI");
        return answer;
    }

    private static Object log(String path, JsonObject body) {
        JsonElement contents = body.get("contents");
        if (contents == null || !contents.isJsonArray()) {
            return answer("1", "contents missing");
        }
        synchronized (events) {
            for (JsonElement e : contents.getAsJsonArray()) {
                events.add(e.getAsJsonObject());
            }
        }
        return answer("0", "ok");
    }

    private static JsonObject permissions() {
        JsonArray list = new JsonArray();
        String[][] rows = {
                {"android.permission.READ_PHONE_STATE", "电话", "识别设备，保障账号安全"},
                {"android.permission.WRITE_EXTERNAL_STORAGE", "存储", "保存游戏截图和日志"}};
        for (String[] row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("code", row[0]);
            item.addProperty("name", row[1]);
            item.addProperty("content", row[2]);
            list.add(item);
        }
        JsonObject answer = answer("0", "ok");
        answer.add("authList", list);
        return answer;
    }

    static JsonObject answer(String status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return answer;
    }

    static String text(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The AES key of a request: md5(timestamp + "||" + appKey) in hex, its first 16 characters. */
    static String aesKey(JsonObject body) throws Exception {
        String appKey = appKeys.getOrDefault(text(body, "appId"), "");
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest((text(body, "timestamp") + "||" + appKey).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5)).substring(0, 16);
    }

    public static String decrypt(String base64, String key16) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key16.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
