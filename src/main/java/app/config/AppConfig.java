/*
 * Holds the SDK's process-wide settings and session state as mutable static fields. It builds
 * every server endpoint by appending a fixed path to one of the base URL fields. applyServerUrls
 * rewrites those bases from runMode, so runMode must be assigned before it runs, and it must run
 * before the endpoint getters are used; until then the getters see the field initializers. Each
 * getter reads its base field at call time, so a URL string built before a mode switch keeps the
 * old base. No field is guarded for concurrent access.
 */
package app.config;

import com.prirotor.sdk.AppInfo;
import com.prirotor.sdk.Mode;
import com.prirotor.sdk.OrderInfo;

import app.permission.ScreenMetrics;

import java.util.LinkedHashMap;

public final class AppConfig {
    /**
     * Boxed and left without an initializer, so it is null until assigned; unboxing it as a
     * boolean before then throws a NullPointerException.
     */
    public static Boolean autoLogin;
    /**
     * Every base ends in a slash because the endpoint getters append paths that start without one.
     */
    public static String apiBaseUrl = "http://203.0.113.10:8085/";
    public static String secondaryApiUrl = "http://api.gamesdk.example:4003/";
    /**
     * No getter here reads it. applyServerUrls changes it only in the non-release branch, so in
     * release mode it keeps whatever value it held before.
     */
    public static String thirdApiUrl = "http://203.0.113.20:4003/";
    public static String payBaseUrl = "http://api.gamesdk.example:4004/";
    public static String idBaseUrl = "http://id.gamesdk.example/";
    public static String licenseUrl = "https://www.gamesdk.example/agreement/license.shtml";
    public static String contractUrl = "https://www.gamesdk.example/agreement/contract.shtml";
    public static String antiAddictionUrl = "http://antiaddiction.gamesdk.example:7001/";
    public static int channelAnti = 0;
    public static int antiAddictionMode = 0;
    public static String voucher = "";
    public static int adult = 0;
    public static int age = 0;
    /**
     * Created eagerly, so it is non-null unless reassigned, unlike cardTypes and orderInfo, which
     * stay null until set.
     */
    public static AppInfo appInfo = new AppInfo();
    /**
     * LinkedHashMap keeps insertion order, so iterating it yields entries in the order they were
     * put.
     */
    public static LinkedHashMap<Integer, String> cardTypes = null;
    public static String appKey;
    public static ScreenMetrics sdkListener = null;
    public static OrderInfo orderInfo = null;
    public static int realNameStatus = 1;
    public static int userType = 1;
    public static String userToken;
    public static String channelCode;
    public static String deviceFlag = "0";
    public static boolean enableLog;
    /**
     * Defaults to release, so calling applyServerUrls without changing it selects the first
     * branch.
     */
    public static Mode runMode = Mode.release;
    public static boolean initialized;
    public static Boolean sdkReady = false;
    public static Boolean loggedOut = false;
    public static boolean forceLogin;
    public static boolean realNameChecked;
    public static int loginType = 0;
    public static boolean isPaying = false;
    public static boolean isGuest = false;
    public static boolean showTips = true;
    public static boolean autoCheck = true;
    public static long lastRequestTime = 0;

    /**
     * Any Mode value other than release takes the second branch; both branches overwrite the same
     * bases except thirdApiUrl.
     */
    public static void applyServerUrls() {
        if (runMode == Mode.release) {
            apiBaseUrl = "http://api.gamesdk.example:4003/";
            secondaryApiUrl = "http://api.gamesdk.example:4003/";
            payBaseUrl = "http://api.gamesdk.example:4004/";
            idBaseUrl = "http://id.gamesdk.example/";
            antiAddictionUrl = "http://antiaddiction.gamesdk.example:7001/";
        } else {
            apiBaseUrl = "http://203.0.113.10:8085/";
            secondaryApiUrl = "http://203.0.113.10:8085/";
            thirdApiUrl = "http://203.0.113.10:8085/";
            payBaseUrl = "http://203.0.113.10:8086/";
            idBaseUrl = "http://203.0.113.10:8004/";
            antiAddictionUrl = "http://203.0.113.30:8081/";
        }
    }

    /**
     * Example: after applyServerUrls in release mode, this returns the release apiBaseUrl followed
     * directly by init, with the separating slash supplied by the base.
     */
    public static String initUrl() {
        return apiBaseUrl + "init";
    }

    public static String registerUrl() {
        return apiBaseUrl + "register/v5/r";
    }

    public static String preRegisterUrl() {
        return apiBaseUrl + "register/v5/prer";
    }

    public static String autoLoginUrl() {
        return apiBaseUrl + "login/auto";
    }

    public static String flashLoginUrl() {
        return apiBaseUrl + "login/flash";
    }

    public static String normalLoginUrl() {
        return apiBaseUrl + "login/v6/nlogin";
    }

    public static String cloudCheckUrl() {
        return apiBaseUrl + "cloud/check";
    }

    public static String guestLoginUrl() {
        return apiBaseUrl + "guest/login";
    }

    public static String guestBindUrl() {
        return apiBaseUrl + "guest/bind/account";
    }
    
    public static String caccountRegisterUrl() {
        return apiBaseUrl + "register/v2/caccount";
    }

    public static String registerVerifyCodeUrl() {
        return apiBaseUrl + "register/v6/rvcode";
    }

    public static String mobileSendCodeUrl() {
        return apiBaseUrl + "login/v6/mobile/sendCode";
    }

    public static String mobileCodeLoginUrl() {
        return apiBaseUrl + "login/v6/mobile/byCode";
    }

    public static String passwordResetStartUrl() {
        return apiBaseUrl + "retrievePwd/v6/a";
    }

    public static String passwordResetBUrl() {
        return apiBaseUrl + "retrievePwd/v6/b";
    }

    public static String passwordResetCUrl() {
        return apiBaseUrl + "retrievePwd/v6/c";
    }

    public static String passwordResetDUrl() {
        return apiBaseUrl + "retrievePwd/v6/d";
    }

    /**
     * These are unversioned counterparts of the v6 retrievePwd paths above; both sets stay
     * available and share apiBaseUrl.
     */
    public static String passwordResetUrl() {
        return apiBaseUrl + "retrievePwd/a";
    }

    public static String resetPasswordUrl() {
        return apiBaseUrl + "retrievePwd/b";
    }

    public static String verifyCodeCheckUrl() {
        return apiBaseUrl + "retrievePwd/v6/check/vcode";
    }

    public static String accountActivateUrl() {
        return apiBaseUrl + "account/active";
    }

    public static String realNameStatusUrl() {
        return apiBaseUrl + "realname/v2/queryStatus";
    }

    public static String realNameSaveUrl() {
        return apiBaseUrl + "realname/v4/save";
    }

    public static String realNameInitUrl() {
        return apiBaseUrl + "realname/initInfo";
    }

    /**
     * The signing endpoints use payBaseUrl rather than apiBaseUrl, so they follow the separate
     * payment base chosen in applyServerUrls.
     */
    public static String alipaySignUrl() {
        return payBaseUrl + "pay/sign/alipay";
    }

    public static String szfSignUrl() {
        return payBaseUrl + "pay/sign/szf";
    }

    public static String unionPaySignUrl() {
        return payBaseUrl + "pay/sign/unionpay";
    }

    /**
     * All three anti-addiction endpoints build on antiAddictionUrl, which both branches of
     * applyServerUrls point at a host of its own.
     */
    public static String antiAddictionTimingUrl() {
        return antiAddictionUrl + "anti-addication/yhSdk/timing";
    }

    public static String antiAddictionVerifyUrl() {
        return antiAddictionUrl + "anti-addication/yhSdk/verification";
    }

    public static String antiAddictionReportUrl() {
        return antiAddictionUrl + "anti-addication/report";
    }

    public static String realNamePayVerifyUrl() {
        return apiBaseUrl + "realname/pay/verification";
    }

    public static String logSubmitUrl() {
        return apiBaseUrl + "log/submit/list";
    }

    public static String phoneAuthListUrl() {
        return apiBaseUrl + "get/phoneAuthList";
    }

    /**
     * This is the only endpoint built on idBaseUrl.
     */
    public static String secureAuthUrl() {
        return idBaseUrl + "secure/authenticate";
    }

    public static String timestampUrl() {
        return apiBaseUrl + "get/timestamp";
    }

    public static String policyUrl() {
        return apiBaseUrl + "policy";
    }
}
