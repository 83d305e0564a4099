/*
 * Holds the SDK's process-wide mutable settings as static fields: app and device info, the current
 * order, state flags and the base server addresses. Each endpoint getter appends a fixed path to a
 * base field when it is called, so its result follows whatever updateBaseUrls last assigned.
 * sdkMode has to be set before updateBaseUrls runs for the choice to reach the addresses.
 */
package com.tordetix.sdk;

import com.prirotor.sdk.AppInfo;
import com.prirotor.sdk.Mode;
import com.tordetix.sdk.account.DeviceHelper;

public final class SdkConfig {

	/**
	 * Starts as a non-null instance; realNameAuthentication in YhSDK reads appId and appKey from
	 * it.
	 */
	public static AppInfo appInfo = new AppInfo();

	/**
	 * Stays null until YhSDK.init finds a network; its sid field is what payment and the toolbar
	 * treat as a logged-in session.
	 */
	public static DeviceHelper deviceInfo = null;

	public static String payTypes;

	public static boolean sdkReady;

	public static boolean portrait;

	/**
	 * Set by YhSDK.startPay just before the pay screen is launched.
	 */
	public static OrderInfo orderInfo = null;

	public static String orderId = null;

	/**
	 * Set true by accountSwitch and false by login.
	 */
	public static boolean accountSwitching = false;

	/**
	 * Read only by updateBaseUrls; a change has no effect on the addresses until that method runs
	 * again.
	 */
	public static Mode sdkMode = Mode.release;

	/**
	 * The starting values equal the release branch of updateBaseUrls, so the getters return
	 * release addresses even before init.
	 */
	public static String apiUrl = "http://account.gateway.example:4003/";

	public static String apiUrlAlt1 = "http://account.gateway.example:4003/";

	public static String apiUrlAlt2 = "http://account.gateway.example:4003/";

	public static String payUrl = "http://billing.gateway.example:4004/";

	// the system property "tordetix.nicsUrl" replaces the fixed address (runs point it at this machine)
	public static String nicsUrl = System.getProperty("tordetix.nicsUrl", "http://203.0.113.10:9001/");

	/** Screen size in pixels, filled when the SDK is initialized. */
	public static final class Screen {
		public static int width;
		public static int height;
	}


	/**
	 * Any mode other than release selects the second set; nicsUrl is never touched here.
	 */
	public static void updateBaseUrls() {
		if (sdkMode == Mode.release) {
			apiUrl = "http://account.gateway.example:4003/";
			apiUrlAlt1 = "http://account.gateway.example:4003/";
			apiUrlAlt2 = "http://account.gateway.example:4003/";
			payUrl = "http://billing.gateway.example:4004/";
		} else {
			apiUrl = "http://203.0.113.20:5001/";
			apiUrlAlt1 = "http://203.0.113.20:5001/";
			apiUrlAlt2 = "http://203.0.113.20:5001/";
			payUrl = "http://203.0.113.20:8085/";
		}

	}

	/**
	 * The bases end with a slash, so the appended paths have none.
	 */
	public static String getLoginUrl() {
		return apiUrl + "login/v2/nlogin";
	}

	public static String getRegisterAccountUrl() {
		return apiUrl + "register/v2/caccount";
	}

	public static String getRegisterPrerUrl() {
		return apiUrl + "register/v2/prer";
	}

	public static String getRegisterUrl() {
		return apiUrl + "register/v2/r";
	}

	public static String getRegisterVerifyCodeUrl() {
		return apiUrl + "register/v2/rvcode";
	}

	public static String getRegisterMobileUrl() {
		return apiUrl + "register/v2/mr";
	}

	public static String getRetrievePwdUrlA() {
		return apiUrl + "retrievePwd/v2/a";
	}

	public static String getRetrievePwdUrlB() {
		return apiUrl + "retrievePwd/v2/b";
	}

	public static String getRetrievePwdUrlC() {
		return apiUrl + "retrievePwd/v2/c";
	}

	public static String getRetrievePwdLegacyUrlA() {
		return apiUrl + "retrievePwd/a";
	}

	public static String getRetrievePwdLegacyUrlB() {
		return apiUrl + "retrievePwd/b";
	}

	public static String getRetrievePwdUrlD() {
		return apiUrl + "retrievePwd/v2/d";
	}

	public static String getRealNameSaveUrl() {
		return apiUrl + "realname/save";
	}

	public static String getRealNameStatusUrl() {
		return apiUrl + "realname/queryStatus";
	}

	public static String getInitUrl() {
		return apiUrl + "init";
	}

	/**
	 * The payment getters build on payUrl rather than apiUrl.
	 */
	public static String getAlipaySignUrl() {
		return payUrl + "pay/sign/alipay";
	}

	public static String getUnionpaySignUrl() {
		return payUrl + "pay/sign/unionpay";
	}

	public static String getSzfSignUrl() {
		return payUrl + "pay/sign/szf";
	}

	public static String getWeixinSignUrl() {
		return payUrl + "pay/sign/weixinpayunion";
	}

	/**
	 * Only the system property or its default decides this base, whatever the mode.
	 */
	public static String getNicsUrl() {
		return nicsUrl + "Nics/aa";
	}
}
