// Stand-in for the account server's endpoints behind the account screens (app.account; the server is not rebuilt):
// account registration (pre-register, name check, register), SMS codes, phone login, guest login and binding, password
// recovery and activation codes. It shares AccountEndpoints' accounts. A code is sent by keeping it per phone number
// (printed, and readable by tests in `codes`); the code sent is the code accepted. The n-th code to a phone is the
// first four digits of md5(phone + "#" + n), so a replayed session gets the same codes. The register flow compares statuses
// with blank literals, so it is answered "" for success; the guest name check (BindAccountPage) compares with
// "YHYZXX_000", so a request without the blank envelope keys is answered in that form.
package standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class PagesEndpoints {
    /** The last code sent to each phone number. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, Integer> sent = new ConcurrentHashMap<>();
    /** The activation code of each account that the server holds as not activated (see requireActivation). */
    public static final Map<String, String> activationCodes = new ConcurrentHashMap<>();
    /** Pre-registered uids: their validateCode, and whether the captcha is asked (validate 1). */
    private static final Map<String, String[]> pending = new ConcurrentHashMap<>();
    /** The guest account of each device (imei). */
    private static final Map<String, AccountEndpoints.Account> guests = new ConcurrentHashMap<>();
    /** The devices that have registered an account: a second registration from one asks for the captcha. */
    public static final Map<String, Boolean> registeredDevices = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    private PagesEndpoints() {
    }

    static void register() {
        StandInServer.register("/register/v5/prer", PagesEndpoints::preRegister);
        StandInServer.register("/register/v2/caccount", PagesEndpoints::checkAccount);
        StandInServer.register("/register/v5/r", PagesEndpoints::register);
        StandInServer.register("/register/v6/rvcode", (path, body) -> sendCode(body, false));
        StandInServer.register("/login/v6/mobile/sendCode", (path, body) -> sendCode(body, null));
        StandInServer.register("/retrievePwd/v6/a", (path, body) -> sendCode(body, true));
        StandInServer.register("/retrievePwd/b", (path, body) -> sendCode(body, true));
        StandInServer.register("/login/v6/mobile/byCode", PagesEndpoints::mobileLogin);
        StandInServer.register("/guest/login", PagesEndpoints::guestLogin);
        StandInServer.register("/guest/bind/account", PagesEndpoints::guestBind);
        StandInServer.register("/retrievePwd/a", PagesEndpoints::recoveryPhone);
        StandInServer.register("/retrievePwd/v6/b", PagesEndpoints::resetCode);
        StandInServer.register("/retrievePwd/v6/check/vcode", (path, body) -> checkCode(body, false)
                ? AccountEndpoints.answer("", "验证成功") : wrongCode());
        StandInServer.register("/retrievePwd/v6/c", PagesEndpoints::resetByPhone);
        StandInServer.register("/account/active", PagesEndpoints::activate);
    }

    /** Marks the account as not activated and returns the activation code that activates it. */
    public static String requireActivation(String account) {
        String code = "JH" + (100000 + random.nextInt(900000));
        AccountEndpoints.accounts.get(account).active = 1;
        activationCodes.put(account, code);
        return code;
    }

    /**
     * With vcode: a password reset by account (the code went to the account's phone). Without: a new uid and a
     * free suggested name for the register page; the captcha is asked when the device has registered before.
     */
    private static Object preRegister(String path, JsonObject body) throws Exception {
        String key = AccountEndpoints.aesKey(body);
        if (body.has("vcode")) {
            AccountEndpoints.Account account = AccountEndpoints.accounts.get(AccountEndpoints.decrypt(text(body, "account"), key));
            String mobile = AccountEndpoints.decrypt(text(body, "mobile"), key);
            if (account == null || !mobile.equals(account.phone)) {
                return AccountEndpoints.answer("YHZHMM_003", "账号与手机号不匹配");
            }
            if (!checkCode(body, true)) {
                return wrongCode();
            }
            account.password = AccountEndpoints.decrypt(text(body, "password"), key);
            return AccountEndpoints.answer("", "密码已重置，请使用新密码登录");
        }
        String uid = String.valueOf(200000 + random.nextInt(800000));
        String validate = registeredDevices.containsKey(text(body, "imei")) ? "1" : "0";
        String validateCode = Integer.toHexString(random.nextInt()).toUpperCase();
        pending.put(uid, new String[]{validateCode, validate});
        JsonObject answer = AccountEndpoints.answer("", "ok");
        answer.addProperty("uid", uid);
        answer.addProperty("account", freeName("yh"));
        answer.addProperty("validate", Integer.parseInt(validate));
        answer.addProperty("validateCode", validateCode);
        return answer;
    }

    private static Object checkAccount(String path, JsonObject body) {
        boolean blankEnvelope = body.has("");
        String name = text(body, "account");
        if (AccountEndpoints.accounts.containsKey(name)) {
            return AccountEndpoints.answer("YHYZXX_001", freeName(name));
        }
        return AccountEndpoints.answer(blankEnvelope ? "" : "YHYZXX_000", "账号可用");
    }

    private static Object register(String path, JsonObject body) throws Exception {
        String[] pre = pending.get(text(body, "uid"));
        String name = text(body, "newAccount");
        if (pre == null) {
            return AccountEndpoints.answer("YHZC_002", "注册已过期，请重新打开注册页");
        }
        if ("1".equals(pre[1]) && !pre[0].equals(text(body, "code"))) {
            return AccountEndpoints.answer("YHZC_003", "请先完成图片验证");
        }
        if (!name.matches("[A-Za-z0-9]{4,12}") || AccountEndpoints.accounts.containsKey(name)) {
            return AccountEndpoints.answer("YHZC_001", "账号不可用：" + name);
        }
        AccountEndpoints.Account account = new AccountEndpoints.Account(text(body, "uid"), name,
                AccountEndpoints.decrypt(text(body, "password"), AccountEndpoints.aesKey(body)));
        AccountEndpoints.accounts.put(name, account);
        pending.remove(text(body, "uid"));
        registeredDevices.put(text(body, "imei"), true);
        return AccountEndpoints.loggedIn(account, null, null);
    }

    /**
     * Sends a code to the phone. bound: true = the phone must belong to an account (recovery), false = it must not
     * (binding to a guest), null = either (phone login).
     */
    private static Object sendCode(JsonObject body, Boolean bound) throws Exception {
        String mobile = AccountEndpoints.decrypt(text(body, "mobile"), AccountEndpoints.aesKey(body));
        if (!mobile.matches("1[3-9][0-9]{9}")) {
            return AccountEndpoints.answer("YHZCYZ_001", "手机号格式不正确");
        }
        if (bound != null && bound != (byPhone(mobile) != null)) {
            return AccountEndpoints.answer("YHZCYZ_002", bound ? "该手机号未绑定账号" : "该手机号已绑定其他账号");
        }
        send(mobile);
        return AccountEndpoints.answer("", "验证码已发送");
    }

    private static void send(String mobile) throws Exception {
        int n = sent.merge(mobile, 1, Integer::sum);
        byte[] md5 = MessageDigest.getInstance("MD5").digest((mobile + "#" + n).getBytes(StandardCharsets.UTF_8));
        String code = String.format("%032x", new BigInteger(1, md5)).replaceAll("[a-f]", "").substring(0, 4);
        codes.put(mobile, code);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
    }

    /** Whether vcode is the code sent to the (encrypted) mobile of the body; a used code is dropped when consume is set. */
    private static boolean checkCode(JsonObject body, boolean consume) throws Exception {
        String mobile = AccountEndpoints.decrypt(text(body, "mobile"), AccountEndpoints.aesKey(body));
        boolean ok = text(body, "vcode").equals(codes.get(mobile));
        if (ok && consume) {
            codes.remove(mobile);
        }
        return ok;
    }

    private static JsonObject wrongCode() {
        return AccountEndpoints.answer("YHZCYZ_003", "验证码错误");
    }

    /** Logs in the phone's account; a phone without one binds to this device's guest, else gets a new account. */
    private static Object mobileLogin(String path, JsonObject body) throws Exception {
        if (!checkCode(body, true)) {
            return wrongCode();
        }
        String mobile = AccountEndpoints.decrypt(text(body, "mobile"), AccountEndpoints.aesKey(body));
        AccountEndpoints.Account account = byPhone(mobile);
        if (account == null) {
            account = guests.remove(text(body, "imei"));
            if (account == null) {
                account = AccountEndpoints.addAccount(mobile, "");
            }
            account.phone = mobile;
            account.userType = 1;
        }
        return AccountEndpoints.loggedIn(account, null, null);
    }

    private static Object guestLogin(String path, JsonObject body) {
        AccountEndpoints.Account guest = guests.computeIfAbsent(text(body, "imei"), device -> {
            AccountEndpoints.Account a = AccountEndpoints.addAccount(freeName("guest"), "");
            a.userType = 2;
            return a;
        });
        JsonObject answer = AccountEndpoints.loggedIn(guest, null, null);
        answer.addProperty("guestFlag", guest.account);
        return answer;
    }

    /** Gives this device's guest an account name and password (plain in this request). */
    private static Object guestBind(String path, JsonObject body) {
        AccountEndpoints.Account guest = guests.get(text(body, "imei"));
        String name = text(body, "account");
        if (guest == null) {
            return AccountEndpoints.answer("YHZC_004", "没有可绑定的游客账号");
        }
        if (!name.matches("[A-Za-z0-9]{4,12}") || AccountEndpoints.accounts.containsKey(name)) {
            return AccountEndpoints.answer("YHZC_001", "账号不可用：" + name);
        }
        AccountEndpoints.Account bound = new AccountEndpoints.Account(guest.uid, name, text(body, "password"));
        AccountEndpoints.accounts.remove(guest.account);
        AccountEndpoints.accounts.put(name, bound);
        guests.remove(text(body, "imei"));
        return AccountEndpoints.loggedIn(bound, null, null);
    }

    /** The phone bound to the account, where the reset code will go. */
    private static Object recoveryPhone(String path, JsonObject body) {
        AccountEndpoints.Account account = AccountEndpoints.accounts.get(text(body, "account"));
        if (account == null) {
            return AccountEndpoints.answer("YHZHMM_002", "账号不存在");
        }
        if (account.phone == null) {
            return AccountEndpoints.answer("YHZHMM_001", "该账号未绑定手机，请联系客服");
        }
        JsonObject answer = AccountEndpoints.answer("", "ok");
        answer.addProperty("phone", account.phone);
        return answer;
    }

    /** Sends the reset code of the account to its phone (resetType 1); other types have no address here. */
    private static Object resetCode(String path, JsonObject body) throws Exception {
        AccountEndpoints.Account account = AccountEndpoints.accounts.get(text(body, "account"));
        if (account == null || account.phone == null || !"1".equals(text(body, "resetType"))) {
            return AccountEndpoints.answer("YHZHMM_005", "无法向该账号发送验证码");
        }
        send(account.phone);
        return AccountEndpoints.answer("", "验证码已发送");
    }

    private static Object resetByPhone(String path, JsonObject body) throws Exception {
        String key = AccountEndpoints.aesKey(body);
        AccountEndpoints.Account account = byPhone(AccountEndpoints.decrypt(text(body, "mobile"), key));
        if (account == null) {
            return AccountEndpoints.answer("YHZHMM_006", "该手机号未绑定账号");
        }
        if (!checkCode(body, true)) {
            return wrongCode();
        }
        account.password = AccountEndpoints.decrypt(text(body, "password"), key);
        return AccountEndpoints.answer("", "密码已重置，请使用新密码登录");
    }

    private static Object activate(String path, JsonObject body) {
        for (AccountEndpoints.Account account : AccountEndpoints.accounts.values()) {
            if (account.uid.equals(text(body, "uid"))) {
                if (!text(body, "code").equals(activationCodes.get(account.account))) {
                    return AccountEndpoints.answer("YHJH_001", "激活码无效");
                }
                activationCodes.remove(account.account);
                account.active = 0;
                return AccountEndpoints.answer("YHJH_000", "激活成功");
            }
        }
        return AccountEndpoints.answer("YHJH_002", "账号不存在");
    }

    private static AccountEndpoints.Account byPhone(String mobile) {
        for (AccountEndpoints.Account account : AccountEndpoints.accounts.values()) {
            if (mobile.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    /** A name that no account has: the base, cut to 8 characters, with digits added. */
    private static String freeName(String base) {
        String stem = base.length() > 8 ? base.substring(0, 8) : base;
        String name;
        do {
            name = stem + (1000 + random.nextInt(9000));
        } while (AccountEndpoints.accounts.containsKey(name));
        return name;
    }

    private static String text(JsonObject body, String name) {
        return AccountEndpoints.text(body, name);
    }
}
