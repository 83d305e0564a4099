/*
 * Each public method builds a signed JSON body, checks connectivity, and hands the body to a
 * request handler bound to one server URL. Account requests subclass the inner SignedRequest,
 * whose buildSignedBody adds the common app and device fields and an MD5 sign over a string ending
 * in the app key. Payment and real-name methods build the same kind of signed string by hand. The
 * single dispatcher holds the host's result callbacks, a static session store, a login failure
 * counter and an account-switch listener, all shared with the handlers and login flows.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.tordetix.sdk.RequestCallback;
import com.prirotor.sdk.YhCallbackListener;
import com.tordetix.sdk.YhSDKActivity;
import com.tordetix.sdk.activity.ActivityId;
import app.login.Md5Util;
import com.tordetix.sdk.widget.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestDispatcher {
    /**
     * Holds the one dispatcher, created lazily by getInstance and never cleared, so callbacks and
     * counters persist across screens.
     */
    private static RequestDispatcher instance;
    /**
     * Result callbacks set by the host. The phone-register shortcut in loginWithPassword and
     * accountLogin calls loginCallback with code 0 and the session id. It calls
     * switchAccountCallback with 204 when an account switch is in progress.
     */
    public YhCallbackListener<String> loginCallback = null;
    public YhCallbackListener<String> payCallback = null;
    public YhCallbackListener<String> switchAccountCallback = null;
    public YhCallbackListener<String> realNameCallback = null;
    public Context context = null;
    /**
     * Static, so one store is shared by every call and keeps the Context it was first built with.
     */
    static SessionStore accountHelper;
    /**
     * Set to true when the phone-register shortcut completes a login; nothing in this class sets
     * it back to false.
     */
    public boolean accountSwitched = false;

    private RequestDispatcher() {
        // Field initializers run before this body, so the null default declared on logger is
        // replaced here rather than overwriting this value.
        this.logger = com.tordetix.sdk.report.Logger.getInstance();
    }

    public static RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    /**
     * Builds the store from the first Context passed in; later calls ignore their argument and
     * return the cached store.
     */
    public SessionStore getAccountHelper(Context context) {
        if (accountHelper == null) {
            accountHelper = new SessionStoreImpl(context);
        }

        return accountHelper;
    }

    /**
     * Failure count read by the password login flows. At 4 or more they open the password-error
     * screen instead of sending a request. resetFailCount sets it back to 0.
     */
    int failCount = 0;

    public void resetFailCount() {
        this.failCount = 0;
    }

    /**
     * Takes the credentials from the launching Intent's username and password extras, signs them
     * through PasswordParams and sends them to the login URL. SwitchAccountCallback receives the
     * reply.
     */
    public void login(Activity activity) throws Exception {
        Intent intent = activity.getIntent();
        String account = intent.getStringExtra("username");
        String password = intent.getStringExtra("password");

        // The body is built before the network check, so a signing error is thrown even when
        // offline; the check only decides whether the request is sent.
        String params = new PasswordParams(this, account, password).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            // When offline, the user sees a toast asking to check the network and no handler is
            // created, so no callback fires for this attempt.
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        AccountRequestCallback request = new SwitchAccountCallback(this, activity, com.tordetix.sdk.SdkConfig.getLoginUrl(), account, password);

        request.execute(new String[]{params});
    }

    /**
     * Sends the phone field's current text to the register verify-code URL. The button, timer,
     * phone field and image loader all go to VcodeSendHandler along with the reply.
     */
    public void requestSmsCode(Activity activity, Button button, CountDownTimer timer, EditText phone, boolean flag) throws Exception {
        // 处理参数
        String account = phone.getText().toString();
        String params = new MobileParams(this, account).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        com.tordetix.sdk.report.DrawableLoader loader = com.tordetix.sdk.report.DrawableLoader.getInstance();
        AccountRequestCallback request = new VcodeSendHandler(this, activity, com.tordetix.sdk.SdkConfig.getRegisterVerifyCodeUrl(), timer, phone, button, loader);
        request.execute(new String[]{params});
    }

    public void loginWithPassword(Activity activity, CharSequence username, CharSequence password) throws Exception {
        Log.i("NSdk", "Dispatcher  listenter =" + loginCallback + "Constants.isAccountSwitch===" + com.tordetix.sdk.SdkConfig.accountSwitching);
        Intent intent = activity.getIntent();
        accountHelper = getAccountHelper(activity);
        // 切换账号,手机号验证无需登录
        if (com.tordetix.sdk.activity.ActivityId.PHONE_REGISTER_ACTIVITY.toString().equals(intent.getStringExtra("from"))) {
            String sid = intent.getStringExtra("sid");
            com.tordetix.sdk.SdkConfig.deviceInfo.sid = sid;
            this.accountSwitched = true;
            if (com.tordetix.sdk.SdkConfig.accountSwitching) {
                this.switchAccountCallback.callback(204, "切换账号成功");

            }
            // Code 0 with the sid as payload reports success to the host; on a switch it follows
            // the 204 report.
            this.loginCallback.callback(0, sid);
            activity.finish();
            this.listener.onAccountSwitched();
            return;
        }

        // With failCount at 4 or more, the typed credentials go as Intent extras to the
        // password-error screen. openLayout also finishes this activity, so the method returns
        // right after.
        if (RequestDispatcher.this.failCount >= 4) {
            Map<String, String> params = new HashMap<>();
            params.put("username", username.toString());
            params.put("password", password.toString());
            openLayout(activity, ActivityId.PWD_ERROR_ACTIVITY, params);
            return;
        }

        // LoginRequest signs account then password, so username u and password p appear as
        // &account=u&password=p after appId and type=4.
        String params = new LoginRequest(this, username, password).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getLoginUrl();
        AccountRequestCallback request = new LoginCallback(this, activity, loginurl, username, password);

        request.execute(new String[]{params});

    }

    public void register(Activity activity, CharSequence account, CharSequence password, CharSequence uid) throws Exception {
        // RegisterParams takes uid first, then password, then account, an order that differs from
        // this method's parameters.
        String params = new RegisterParams(this, uid, password, account).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getRegisterUrl();
        AccountRequestCallback request = new RegisterResultHandler(this, activity, loginurl, account, password);

        request.execute(new String[]{params});

    }


    public void findPassword(Activity activity, String account) throws Exception {

        // Only the account is signed and sent, to retrieve-password legacy URL A; FindPwdHandler
        // keeps the account for the reply.
        String params = new AccountParams(this, account).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getRetrievePwdLegacyUrlA();
        AccountRequestCallback request = new FindPwdHandler(this, activity, loginurl, account);

        request.execute(new String[]{params});

    }

    public void chooseResetType(Activity activity, String account, int resetType, String contract) throws Exception {

        // The account and the chosen resetType are signed for legacy URL B. contract is neither
        // signed nor sent; it only reaches FindPwdVerifyHandler with the account.
        String params = new ResetTypeParams(this, account, resetType).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getRetrievePwdLegacyUrlB();
        AccountRequestCallback request = new FindPwdVerifyHandler(this, activity, loginurl, contract, account);

        request.execute(new String[]{params});

    }

    public void sendVerifyCode(Activity activity, String phoneNumber, CountDownTimer timer) throws Exception {

        // Creates the shared session store from this activity if none exists yet; the result is
        // stored back into the same static field.
        accountHelper = getAccountHelper(activity);

        String params = new MobileQueryParams(this, phoneNumber).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        // The phone number goes to retrieve URL B, and the countdown timer goes to
        // VcodeResendHandler with the reply.
        String loginurl = com.tordetix.sdk.SdkConfig.getRetrievePwdUrlB();
        AccountRequestCallback request = new VcodeResendHandler(this, activity, loginurl, timer);

        request.execute(new String[]{params});
    }

    public void checkAccount(Activity activity, String account, String uid) throws Exception {

        // The account is signed alone for the register-account URL; uid is not in the body and
        // only reaches AccountCheckHandler.
        String params = new AccountOnlyParams(RequestDispatcher.this, account).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getRegisterAccountUrl();
        AccountRequestCallback request = new AccountCheckHandler(RequestDispatcher.this, activity, loginurl, uid);

        request.execute(new String[]{params});
    }

    public void registerByPhone(Activity activity, String phoneNumber, String code, String password, String uid) throws Exception {

        // Phone, code and password are signed into the body, and uid is not used.
        // LoginSuccessHandler gets the phone and password for the reply.
        String params = new MobileRegisterParams(this, phoneNumber, code, password).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getRegisterMobileUrl();
        AccountRequestCallback request = new LoginSuccessHandler(this, activity, loginurl, phoneNumber, password);

        request.execute(new String[]{params});

    }

    /**
     * Builds the body by hand rather than through SignedRequest. The signed string covers appId,
     * cpOrderId, uid, price and goodsName in that order, then ||appKey. type 4, ext and version
     * are sent but left out of the string. For price 600 and goods g it reads
     * appId=<id>&cpOrderId=<o>&uid=<u>&price=600&goodsName=g||<appKey>.
     */
    public void payAlipay(Activity activity, String orderId, String playerId, int amount, String productDesc) throws Exception {

        JSONObject params = new JSONObject();
        StringBuilder builder = new StringBuilder();
        String appId = com.tordetix.sdk.SdkConfig.appInfo.appId;
        String appKey = com.tordetix.sdk.SdkConfig.appInfo.appKey;
        StringBuilder signData = builder.append("appId=").append(appId).append("&").append("cpOrderId=").append(orderId).append("&").append("uid=").append(playerId)
                .append("&").append("price=").append(amount).append("&").append("goodsName=").append(productDesc).append("||").append(appKey);

        try {
            params.put("appId", appId);
            params.put("cpOrderId", orderId);
            params.put("uid", playerId);
            params.put("price", amount);
            params.put("goodsName", productDesc);
            params.put("type", 4);
            params.put("ext", com.tordetix.sdk.SdkConfig.appInfo.ext);
            params.put("version", "3.0.6");
            // The sign hashes UTF-8 bytes, so goods names in Chinese text hash to the same value
            // on every device.
            params.put("sign", Md5Util.md5(signData.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("支付宝签名-数据组装异常", e);
        }

        // PayResultHandler is not executed itself; it is passed into PayOrderTask, which sends the
        // order.
        PayResultHandler callback = new PayResultHandler(this, activity);
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getAlipaySignUrl();
        AccountRequestCallback request = new PayOrderTask(RequestDispatcher.this, activity, loginurl, callback);
        // The log line records order id, user id, amount and goods name; it carries no key or
        // sign.
        logger.log("[支付宝充值] 游戏订单号：" + orderId + "，用户ID：" + playerId + "，充值金额：" + amount + "，商品名称：" + productDesc);
        request.execute(new String[]{params.toString()});

    }

    public void verifyRealName(Activity activity, String account, String realName, int cardType, String cardNum, int type) throws Exception {

        JSONObject params = new JSONObject();
        StringBuilder builder = new StringBuilder();
        String appKey = com.tordetix.sdk.SdkConfig.appInfo.appKey;
        // Uses the SignedRequest layout: appId, type, business fields, ext, version, ip, mac,
        // imei, then ||appKey. The difference is that type is the caller's value rather than the
        // fixed 4, so the string is built here. Integers are appended as decimal text, so type 1
        // gives type=1.
        StringBuilder signData = builder.append("appId=").append(com.tordetix.sdk.SdkConfig.appInfo.appId).append("&").append("type=").append(type).append("&").append("account=").append(account).append("&").append("realName=").append(realName);
        signData.append("&").append("cardType=").append(cardType).append("&").append("cardNum=").append(cardNum).append("&").append("ext=");
        signData.append(com.tordetix.sdk.SdkConfig.appInfo.ext).append("&").append("version=").append("3.0.6").append("&").append("ip=").append(com.tordetix.sdk.SdkConfig.deviceInfo.ip).append("&").append("mac=").append(com.tordetix.sdk.SdkConfig.deviceInfo.mac).append("&").append("imei=").append(com.tordetix.sdk.SdkConfig.deviceInfo.imei).append("||").append(appKey);

        try {
            params.put("appId", com.tordetix.sdk.SdkConfig.appInfo.appId);
            params.put("type", type);
            params.put("account", account);
            params.put("realName", realName);
            params.put("cardType", cardType);
            params.put("cardNum", cardNum);
            params.put("ext", com.tordetix.sdk.SdkConfig.appInfo.ext);
            params.put("version", "3.0.6");
            params.put("ip", com.tordetix.sdk.SdkConfig.deviceInfo.ip);
            params.put("mac", com.tordetix.sdk.SdkConfig.deviceInfo.mac);
            params.put("imei", com.tordetix.sdk.SdkConfig.deviceInfo.imei);
            params.put("sign", Md5Util.md5(signData.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("实名认证-数据组装异常", e);
        }
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getRealNameSaveUrl();
        AccountRequestCallback req = new RealNameSaveHandler(RequestDispatcher.this, activity, loginurl);

        req.execute(new String[]{params.toString()});
    }

    public void payWeChat(Activity activity, String cpOrderId, String uid, int price, String goodsName, RequestCallback callback) throws Exception {
        JSONObject params = new JSONObject();
        StringBuilder builder = new StringBuilder();
        String appId = com.tordetix.sdk.SdkConfig.appInfo.appId;
        String appKey = com.tordetix.sdk.SdkConfig.appInfo.appKey;
        // Same signed fields as the other payments, plus deviceIp. getIpAddress is read once for
        // the sign and again for the body, and both reads must return the same address for the
        // sign to match the body.
        StringBuilder signData = builder.append("appId=").append(appId).append("&").append("cpOrderId=").append(cpOrderId).append("&").append("uid=").append(uid).append("&").append("price=").append(price).append("&").append("goodsName=").append(goodsName);
        signData.append("&").append("deviceIp=").append(com.tordetix.sdk.report.LoginGuard.getIpAddress(activity)).append("||").append(appKey);

        try {
            params.put("appId", appId);
            params.put("cpOrderId", cpOrderId);
            params.put("uid", uid);
            params.put("price", price);
            params.put("goodsName", goodsName);
            params.put("type", 4);
            params.put("ext", com.tordetix.sdk.SdkConfig.appInfo.ext);
            params.put("deviceIp", com.tordetix.sdk.report.LoginGuard.getIpAddress(activity));
            params.put("version", "3.0.6");
            params.put("sign", Md5Util.md5(signData.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("银联微信签名-数据组装异常", e);
        }
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getWeixinSignUrl();
        // The caller's RequestCallback goes to WeChatOrderCallback, and the activity is passed in
        // both context positions.
        AccountRequestCallback req = new WeChatOrderCallback(RequestDispatcher.this, activity, loginurl, activity, callback);
        req.execute(new String[]{params.toString()});
    }

    public void payCard(Activity activity, String cpOrderId, String uid, int amount, int cardValue, String cardNumber, String cardPassword) throws Exception {
        JSONObject params = new JSONObject();
        StringBuilder signBuilder = new StringBuilder();
        StringBuilder cardData = new StringBuilder();
        String appId = com.tordetix.sdk.SdkConfig.appInfo.appId;
        String appKey = com.tordetix.sdk.SdkConfig.appInfo.appKey;
        // Packs the card as amount|cardValue|cardNumber|cardPassword, so amount 50, value 50,
        // number N and password P give 50|50|N|P. Only the ciphertext of this is sent; the body
        // has no price field.
        cardData.append(amount);
        cardData.append("|");
        cardData.append(cardValue);
        cardData.append("|");
        cardData.append(cardNumber);
        cardData.append("|");
        cardData.append(cardPassword);
        String secKey = null;

        // 卡信息用 appKey 的前 8 位加密
        try {
            // DesCipher gets at most 8 characters of appKey. A 16-character key is cut to its
            // first 8, while a key of 8 or fewer characters is passed whole.
            if (appKey.length() > 8) {
                secKey = app.login.DesCipher.encrypt(appKey.substring(0, 8), cardData.toString());
            } else {
                secKey = app.login.DesCipher.encrypt(appKey, cardData.toString());
            }

        } catch (Exception e) {
            throw new Exception("神州付支付-加密支付信息异常：", e);
        }

        // The sign covers appId, cpOrderId, uid, cardType=0 and the encrypted cardInfo, then
        // ||appKey. type, ext and version are sent outside the signed string.
        StringBuilder signData = signBuilder.append("appId=").append(appId).append("&").append("cpOrderId=").append(cpOrderId).append("&").append("uid=").append(uid).append("&");
        signData.append("cardType=").append(0).append("&").append("cardInfo=").append(secKey).append("||").append(appKey);

        try {
            params.put("appId", appId);
            params.put("cpOrderId", cpOrderId);
            params.put("uid", uid);
            params.put("cardType", 0);
            params.put("cardInfo", secKey);
            params.put("type", 4);
            params.put("ext", com.tordetix.sdk.SdkConfig.appInfo.ext);
            params.put("version", "3.0.6");
            params.put("sign", Md5Util.md5(signData.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("神州付签名-数据组装异常", e);
        }

        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getSzfSignUrl();
        AccountRequestCallback request = new CardPayHandler(RequestDispatcher.this, activity, loginurl);
        // Logs the plain card amount but not the card number or password.
        logger.log("[ 卡类支付 ] 游戏订单号：" + cpOrderId + "，用户ID：" + uid + "，充值金额：" + amount);
        request.execute(new String[]{params.toString()});
    }

    /**
     * Starts YhSDKActivity with the screen id under layoutId and every params entry as a string
     * extra; null params adds none. It then finishes the caller if it is an Activity, so the new
     * screen replaces the old one rather than stacking on it.
     */
    public void openLayout(Context context, ActivityId activityId, Map<String, String> params) {
        Intent intent = new Intent(context, YhSDKActivity.class);
        intent.putExtra("layoutId", activityId.toString());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        context.startActivity(intent);

        // 关闭当前Activity
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

    }

    /**
     * Notified when the phone-register shortcut completes; must be set through setListener before
     * that path runs.
     */
    AccountListener listener;

    public void setListener(AccountListener accountListener) {
        this.listener = accountListener;
    }

    public void guestLogin(Activity activity) throws Exception {
        // EmptyParams adds no business fields, so the body holds only the common fields for the
        // register-pre URL, and RegisterCheckHandler gets the reply.
        String params = new EmptyParams(this).buildSignedBody();

        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getRegisterPrerUrl();
        AccountRequestCallback request = new RegisterCheckHandler(this, activity, loginurl);
        request.execute(new String[]{params});
    }

    /**
     * Follows loginWithPassword step for step, but signs through AccountLoginParams and hands the
     * reply to AccountLoginCallback.
     */
    public void accountLogin(Activity activity, CharSequence username, CharSequence password) throws Exception {
        Intent intent = activity.getIntent();
        accountHelper = getAccountHelper(activity);
        // 切换账号,手机号验证无需登录
        if (com.tordetix.sdk.activity.ActivityId.PHONE_REGISTER_ACTIVITY.toString().equals(intent.getStringExtra("from"))) {
            String sid = intent.getStringExtra("sid");
            com.tordetix.sdk.SdkConfig.deviceInfo.sid = sid;
            this.accountSwitched = true;
            if (com.tordetix.sdk.SdkConfig.accountSwitching) {
                this.switchAccountCallback.callback(204, "切换账号成功");

            }
            this.loginCallback.callback(0, sid);
            activity.finish();
            this.listener.onAccountSwitched();
            return;
        }

        if (RequestDispatcher.this.failCount >= 4) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", username.toString());
            params.put("password", password.toString());
            openLayout(activity, ActivityId.PWD_ERROR_ACTIVITY, params);
            return;
        }
        String params = new AccountLoginParams(this, username, password).buildSignedBody();

        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getLoginUrl();
        AccountRequestCallback request = new AccountLoginCallback(this, activity, loginurl, username, password);
        request.execute(new String[]{params});
    }

    public void findPasswordByPhone(Activity activity, String phone) throws Exception {
        // The phone number is signed alone for retrieve URL A; FindPwdContractHandler keeps the
        // phone for the reply.
        String params = new MobileFindParams(RequestDispatcher.this, phone).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getRetrievePwdUrlA();
        AccountRequestCallback request = new FindPwdContractHandler(RequestDispatcher.this, activity, loginurl, phone);
        request.execute(new String[]{params});
    }

    public void resetPhonePassword(Activity activity, String phone, String code, String password, String uid) throws Exception {

        // Phone, code and new password go to retrieve URL C, and uid is unused.
        // resetPasswordByPhone sends the same fields with other classes to URL D.
        String params = new MobileResetParams(RequestDispatcher.this, phone, code, password).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getRetrievePwdUrlC();
        AccountRequestCallback request = new PhonePasswordResetHandler(RequestDispatcher.this, activity, loginurl, phone, password);
        request.execute(new String[]{params});
    }

    public void payUnionPay(Activity activity, String cpOrderId, String uid, int price, String goodsName) throws Exception {
        JSONObject params = new JSONObject();
        StringBuilder builder = new StringBuilder();
        String appId = com.tordetix.sdk.SdkConfig.appInfo.appId;
        String appKey = com.tordetix.sdk.SdkConfig.appInfo.appKey;
        // Same signed string and body as payAlipay. The order details are also handed to
        // UnionPayTask separately from the body.
        StringBuilder signData = builder.append("appId=").append(appId).append("&").append("cpOrderId=").append(cpOrderId).append("&").append("uid=").append(uid)
                .append("&").append("price=").append(price).append("&").append("goodsName=").append(goodsName).append("||").append(appKey);

        try {
            params.put("appId", appId);
            params.put("cpOrderId", cpOrderId);
            params.put("uid", uid);
            params.put("price", price);
            params.put("goodsName", goodsName);
            params.put("type", 4);
            params.put("ext", com.tordetix.sdk.SdkConfig.appInfo.ext);
            params.put("version", "3.0.6");
            params.put("sign", Md5Util.md5(signData.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("银联签名-数据组装异常", e);
        }
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getUnionpaySignUrl();
        AccountRequestCallback request = new UnionPayTask(RequestDispatcher.this, activity, loginurl, cpOrderId, uid, price, goodsName);
        request.execute(new String[]{params.toString()});

    }

    /**
     * One business field. Its key is used unchanged in both the signed string and the JSON. As an
     * inner class it is created as dispatcher.new Param.
     */
    class Param {
        String key;
        String value;

        Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Subclasses list their business fields through getParams, and buildSignedBody wraps them with
     * the common app and device fields.
     */
    abstract class SignedRequest {
        public abstract List<Param> getParams();

        // 拼接公共参数与业务参数并签名，生成请求 JSON
        public String buildSignedBody() throws Exception {
            // getParams is called once, and the same list feeds both the signed string and the
            // JSON. For account=a and password=p the string reads
            // appId=<id>&type=4&account=a&password=p&ext=<ext>&version=3.0.6&ip=..&mac=..&imei=..||<appKey>.
            List<Param> params = this.getParams();
            StringBuilder data = new StringBuilder();

            data.append("appId=");
            data.append(com.tordetix.sdk.SdkConfig.appInfo.appId);
            data.append("&type=");
            data.append(4);

            for (Param param : params) {
                // Values are appended raw with no URL encoding, so a value containing & or = is
                // hashed as that literal text.
                data.append("&" + param.key + "=");
                data.append(param.value);
            }

            data.append("&ext=").append(com.tordetix.sdk.SdkConfig.appInfo.ext);
            data.append("&version=").append("3.0.6");
            data.append("&ip=").append(com.tordetix.sdk.SdkConfig.deviceInfo.ip);
            data.append("&mac=").append(com.tordetix.sdk.SdkConfig.deviceInfo.mac);
            data.append("&imei=").append(com.tordetix.sdk.SdkConfig.deviceInfo.imei);
            // The app key is appended after || only for hashing and is never put into the JSON.
            data.append("||").append(com.tordetix.sdk.SdkConfig.appInfo.appKey);

            // getBytes() uses the platform default charset, which is UTF-8 on Android, matching
            // the explicit UTF-8 of the hand-built payment signs.
            String sign = Md5Util.md5(data.toString().getBytes());

            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("appId", com.tordetix.sdk.SdkConfig.appInfo.appId);
                json.put("type", 4);
                // Business keys must differ from the common keys, because JSONObject.put replaces
                // an existing key while the signed string would keep both entries.
                for (Param param : params) {
                    json.put(param.key, param.value);
                }

                json.put("ext", com.tordetix.sdk.SdkConfig.appInfo.ext);
                json.put("version", "3.0.6");
                json.put("ip", com.tordetix.sdk.SdkConfig.deviceInfo.ip);
                json.put("mac", com.tordetix.sdk.SdkConfig.deviceInfo.mac);
                json.put("imei", com.tordetix.sdk.SdkConfig.deviceInfo.imei);
                json.put("sign", sign);
            } catch (JSONException e) {
                throw new Exception("数据组装异常", e);
            }

            return json.toString();
        }
    }

    /**
     * Assigned in the constructor and used by the payment methods to log order details.
     */
    com.tordetix.sdk.report.Logger logger = null;

    public void uploadCheckResult(Activity activity, String data) {
        // Sends data as given to the getNicsUrl address, with no signing and no network check,
        // unlike the other requests.
        String url = com.tordetix.sdk.SdkConfig.getNicsUrl();
        UploadAccessCallback callback = new UploadAccessCallback(this, activity, url);
        callback.execute(new String[]{data});
    }

    public void resetPasswordByPhone(Activity activity, String phone, String code, String password, String uid) throws Exception {
        // PhonePasswordParams signs phone, code and password for retrieve URL D.
        // PhoneLoginPromptHandler gets the phone and password, and uid is unused.
        String params = (new PhonePasswordParams(this, phone, code, password)).buildSignedBody();
        // 检查网络
        if (!com.tordetix.sdk.report.LoginGuard.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().show(activity, "请检查您的网络！");
            return;
        }
        String loginurl = com.tordetix.sdk.SdkConfig.getRetrievePwdUrlD();
        AccountRequestCallback request = new PhoneLoginPromptHandler(this, activity, loginurl, phone, password);

        request.execute(new String[]{params});
    }

    /**
     * Called on the phone-register shortcut after the login callback has fired and the screen has
     * been finished.
     */
    public interface AccountListener {
        void onAccountSwitched();
    }
}
