/*
 * Public entry point of the SDK: a lazily created singleton whose methods check their input,
 * record the call through ApiCheckTool, and hand the work to RequestDispatcher, YhSDKActivity,
 * background tasks or dialogs, with results returned through YhCallbackListener. init must run
 * first: it gathers device info, selects base addresses, signs a request and starts InitTask.
 * login, payment and real-name calls throw while initialized is false. Login state is shared
 * through static fields, namely RequestDispatcher's accountSwitched flag and callbacks and
 * SdkConfig.deviceInfo.sid, which logout and onSdkDestory clear. The lifecycle hooks mostly log,
 * or hide and show the floating windows.
 */
package com.tordetix.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.prirotor.sdk.AppInfo;
import com.prirotor.sdk.Mode;
import com.prirotor.sdk.YhCallbackListener;
import com.tordetix.sdk.account.DeviceHelper;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.activity.ActivityId;
import com.tordetix.sdk.bean.YhRoleInfo;
import com.prirotor.sdk.exception.YhSDKException;
import com.tordetix.sdk.report.ApiCheckTool;
import com.tordetix.sdk.report.DrawableLoader;
import com.tordetix.sdk.report.LoginGuard;
import com.tordetix.sdk.report.Logger;
import com.tordetix.sdk.report.RoleDataReporter;
import com.tordetix.sdk.report.SdkInitializer;
import app.login.Md5Util;
import com.tordetix.sdk.widget.DialogHelper;
import com.tordetix.sdk.widget.FloatWindowMgr;
import com.tordetix.sdk.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class YhSDK {
	private static YhSDK instance;
	private YhCallbackListener<String> loginListener;
	/**
	 * Gates accountSwitch, login, payment and real-name calls; onSdkDestory resets it, and init
	 * answers code 0 at once while it is true.
	 */
	boolean initialized = false;
	DrawableLoader resLoader = null;
	Logger logger = null;

	private YhSDK() {
		resLoader = DrawableLoader.getInstance();
		logger = Logger.getInstance();
	}

	/**
	 * The context is checked before the listener, and either failure throws YhSDKException with a
	 * localized message.
	 */
	private void checkNullListener(Context context, YhCallbackListener<?> listener) throws YhSDKException {
		if (context == null) {
			throw new YhSDKException(resLoader.getString(context, "context_is_null"));
		} else if (listener == null) {
			throw new YhSDKException(resLoader.getString(context, "listener_is_null"));
		}
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized YhSDK getInstance() {
		if (instance == null) {
			instance = new YhSDK();
		}

		return instance;
	}

	/**
	 * When not initialized, only logs; when not logged in, shows a toast; in neither case is a
	 * callback made.
	 */
	public void accountSwitch(Activity activity) {
		if (!initialized) {
			logger.log("接入YYSDK-未初始化。");
			return;
		} else {
			ApiCheckTool.getInstance().saveCheckState("accountSwitch",
					"accountSwitch", activity);
			if (!isLogined()) {
				ToastHelper.getInstance().show(activity,
						resLoader.getString(activity, "login_no_success"));
				return;
			} else {
				// The flag marks this login screen as a switch, unlike login, which clears it.
				SdkConfig.accountSwitching = true;
				RequestDispatcher.getInstance().context = activity;
				Intent intent = new Intent(activity, YhSDKActivity.class);
				intent.putExtra("layoutId",
						ActivityId.ACCOUNT_LOGIN_ACTIVITY.toString());
				// Request code 101 is the same one login uses, and the dispatcher listener is
				// registered only after the activity has been started.
				activity.startActivityForResult(intent, 101);
				RequestDispatcher.getInstance().setListener(
						new DelayedActivityShowCallback(this, activity));
				return;
			}
		}

	}

	/**
	 * Records the call, then passes the listener to the exit confirmation dialog.
	 */
	public void exit(Context context, YhCallbackListener<String> listener) {
		ApiCheckTool.getInstance().saveCheckState("exit", "exit", context);
		DialogHelper.getInstance().showExitConfirm(context, listener);
	}

	public void hideToolBar(Context context) {
		FloatWindowMgr.hideAllWindows(context);
	}

	public void init(Context context, AppInfo info, YhCallbackListener<String> listener)
			throws YhSDKException {
		String data = null;
		JSONObject params = null;
		logger.log("[ init ] 初始化状态：" + initialized);
		// These three steps run before the null checks, so they take effect even when the call
		// then throws.
		SdkInitializer.initialize(context);
		ApiCheckTool.getInstance().saveCheckState("init", "init", context);
		RequestDispatcher.getInstance().resetFailCount();
		checkNullListener(context, listener);
		if (info == null) {
			throw new YhSDKException(resLoader.getString(context, "init_appinfo_is_null"));
		} else if (initialized) {
			// A repeated init sends no request and reports success with code 0.
			listener.callback(0, resLoader.getString(context, "init_success"));
			return;
		}

		if (DeviceHelper.isNetworkAvailable(context)) {
			// deviceInfo has to be filled before the ip, mac and imei reads below, and before
			// updateBaseUrls picks addresses for the current sdkMode.
			SdkConfig.deviceInfo = DeviceHelper.getDeviceInfo(context);
			SdkConfig.updateBaseUrls();
			SdkConfig.portrait = info.isPortait;
			// Indeterminate and not cancelable; it is handed to InitTask together with the
			// listener.
			ProgressDialog dialog = ProgressDialog.show(context, "",
					resLoader.getString(context, "init_progress"), true, false);
			// signature over the request parameters followed by the app key
			data = "appId=" + info.appId + "&type=4&packageName="
					+ context.getPackageName() + "&version=3.0.6&ip="
					+ SdkConfig.deviceInfo.ip + "&mac="
					+ SdkConfig.deviceInfo.mac + "&imei="
					+ SdkConfig.deviceInfo.imei + "||" + info.appKey;
			// The hashed string and the JSON must carry the same field values, so the hard-coded
			// version "3.0.6" has to change in both places together.
			data = Md5Util.md5(data.getBytes());
			params = new JSONObject();

			try {
				params.put("appId", info.appId);
				params.put("type", 4);
				params.put("packageName", context.getPackageName());
				params.put("version", "3.0.6");
				params.put("ip", SdkConfig.deviceInfo.ip);
				params.put("mac", SdkConfig.deviceInfo.mac);
				params.put("imei", SdkConfig.deviceInfo.imei);
				params.put("sign", data);
			} catch (JSONException e) {
				// A JSON failure is turned into an SDK exception rather than passed on as
				// JSONException.
				throw new YhSDKException(resLoader.getString(context, "param_error"));
			}

			data = params.toString();
			// Returns before the server answers; the outcome reaches the listener from InitTask.
			new InitTask(this, listener, context, dialog, info).execute(data);
			return;
		} else {
			// With no network, code 1 is reported and nothing else in the SDK changes.
			listener.callback(1, resLoader.getString(context, "net_unavailable"));
			return;
		}
	}

	/**
	 * Reads only the dispatcher flag, not the session id; logout sets it false.
	 */
	public boolean isLogined() {
		if (RequestDispatcher.getInstance().accountSwitched) {
			return true;
		} else {
			return false;
		}
	}

	public void login(Context context, YhCallbackListener<String> listener)
			throws YhSDKException {
		// While LoginGuard is locked, the call returns without any callback.
		if (LoginGuard.isLoginLocked()) {
			return;
		} else {
			ApiCheckTool.getInstance().saveCheckState("login", "login", context);
			logger.log("[ yhsdk登录 ] 初始换状态：" + initialized);
			if (!initialized) {
				throw new YhSDKException(resLoader.getString(context, "sdk_not_init"));
			} else {

				// A null listener is accepted only when the dispatcher already has a login
				// callback, which it then keeps.
				if (RequestDispatcher.getInstance().loginCallback == null) {
					checkNullListener(context, listener);
				}

				this.loginListener = listener;
				SdkConfig.accountSwitching = false;
				RequestDispatcher.getInstance().loginCallback = listener == null ? RequestDispatcher
						.getInstance().loginCallback : listener;
				RequestDispatcher.getInstance().context = context;
				Intent intent = new Intent(context, YhSDKActivity.class);
				intent.putExtra("layoutId",
						ActivityId.ACCOUNT_LOGIN_ACTIVITY.toString());
				((Activity) context).startActivityForResult(intent, 101);
				RequestDispatcher.getInstance().setListener(
						new DelayedShowCallback(this, context));
				return;
			}
		}

	}

	/**
	 * Clears the session id and the logged-in flag but keeps every registered callback.
	 */
	public void logout(Activity activity) {
		hideToolBar(activity);
		if (SdkConfig.deviceInfo != null) {
			SdkConfig.deviceInfo.sid = null;
		}
		RequestDispatcher.getInstance().accountSwitched = false;
	}

	/**
	 * This hook only records the call and logs.
	 */
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
		ApiCheckTool.getInstance().saveCheckState("onActivityResult",
				"onActivityResult", context);
		Logger.getInstance().log("=====onActivityResult======");
	}

	public void onBackPressed(Context context) {
		Logger.getInstance().log("=====onBackPressed======");
	}

	public void onConfigurationChanged(Context context, Configuration configuration) {
		ApiCheckTool.getInstance().saveCheckState("onConfigurationChanged",
				"onConfigurationChanged", context);
		Logger.getInstance().log("=====onConfigurationChanged======");
	}

	/**
	 * Resetting initialized makes the next init send a full request again.
	 */
	public void onSdkDestory(Context context) {
		ApiCheckTool.getInstance().saveCheckState("onDestroy", "onDestory", context);
		initialized = false;
		if (SdkConfig.deviceInfo != null) {
			SdkConfig.deviceInfo.sid = null;
		}
		FloatWindowMgr.hideAllWindows(context);
	}

	public void onSdkNewIntent(Context context, Intent intent) {
		Logger.getInstance().log("=====onSdkNewIntent======");
	}

	public void onSdkPause(Context context) {
		ApiCheckTool.getInstance().saveCheckState("onPause", "onPause", context);
		FloatWindowMgr.hideAllWindows(context);
	}

	public void onSdkRestart(Context context) {
		ApiCheckTool.getInstance().saveCheckState("onRestart", "onRestart", context);
		Logger.getInstance().log("=====onSdkRestart======");
	}

	public void onSdkResume(Context context) {
		ApiCheckTool.getInstance().saveCheckState("onResume", "onResume", context);
		Logger.getInstance().log("isINIT:" + initialized);
		// the session id itself is not written to the log
		String sid = SdkConfig.deviceInfo == null ? null : SdkConfig.deviceInfo.sid;
		Logger.getInstance().log("Constants.DEVICE_INFO.sid:"
				+ (sid == null ? null : "***"));
		if (initialized && SdkConfig.deviceInfo.sid != null) {
			// Hiding every window first means the switch starts from nothing shown.
			FloatWindowMgr.hideAllWindows(context);
			FloatWindowMgr.switchToSmallWindow(context);
		}

	}

	public void onSdkStop(Context context) {
		ApiCheckTool.getInstance().saveCheckState("onStop", "onStop", context);
		Logger.getInstance().log("=====onSdkStop======");
	}

	/**
	 * The checks run in order, so with the SDK uninitialized, sdk_not_init is reported even for a
	 * null context. An empty account or a null listener only shows a toast, with no callback.
	 */
	public void realNameAuthentication(Context context, String account,
			YhCallbackListener<String> listener) throws YhSDKException {
		String data = null;
		JSONObject params = null;
		ApiCheckTool.getInstance().saveCheckState("realNameAuthentication",
				"realNameAuthentication", context);
		logger.log("[ 实名认证 ] 初始化状态：" + initialized);
		if (!initialized) {
			throw new YhSDKException(resLoader.getString(context, "sdk_not_init"));
		} else if (context == null) {
			throw new YhSDKException(resLoader.getString(context, "context_is_null"));
		} else if (TextUtils.isEmpty(account)) {
			ToastHelper.getInstance().show(context,
					resLoader.getString(context, "realname_auth_uid_is_null"));
			return;
		} else if (listener == null) {
			ToastHelper.getInstance().show(context, "实名认证回调不能为空");
			return;
		} else {
			params = new JSONObject();
			try {
				params.put("appId", SdkConfig.appInfo.appId);
				params.put("type", 9);
				params.put("account", account);
				params.put("imei", SdkConfig.deviceInfo.imei);
				// The signature covers only appId and account followed by appKey, while the
				// request also carries type 9 and imei.
				data = "appId=" + SdkConfig.appInfo.appId + "&account=" + account + "||"
						+ SdkConfig.appInfo.appKey;
				data = Md5Util.md5(data.getBytes());
				params.put("sign", data);
			} catch (JSONException e) {
				throw new YhSDKException(resLoader.getString(context, "param_error"));
			}

			data = params.toString();
			// The request runs in the background, and its result reaches the listener from
			// RealNameAuthTask.
			new RealNameAuthTask(this,
					listener, context, account).execute(data);

		}

	}

	/**
	 * Each call replaces the previous switch callback; a null listener only shows a toast and
	 * leaves the old one in place.
	 */
	public void setAccountSwitchListener(Context context,
			YhCallbackListener<String> listener) {
		if (listener == null) {
			ToastHelper.getInstance().show(context,
					resLoader.getString(context, "listener_is_null"));
			return;
		} else {
			ApiCheckTool.getInstance().saveCheckState(
					"setAccountSwitchListener", "setAccountSwitchListener", context);
			RequestDispatcher.getInstance().switchAccountCallback = listener;
			return;
		}
	}

	/**
	 * A null mode leaves sdkMode as it is; a mode set after init reaches the addresses only when
	 * updateBaseUrls runs again.
	 */
	public void setSdkMode(Mode mode) {
		if (mode == null) {
			Mode defaultMode = Mode.release;
		} else {
			SdkConfig.sdkMode = mode;
		}
	}

	/**
	 * Shows the small window only for an initialized SDK with a session id, the same rule
	 * onSdkResume applies.
	 */
	public void showToolBar(Context context) {
		if (initialized && SdkConfig.deviceInfo.sid != null) {
			FloatWindowMgr.hideAllWindows(context);
			FloatWindowMgr.switchToSmallWindow(context);
		}

	}

	/**
	 * The first six checks throw; a missing session id or a null listener only shows a toast and
	 * returns without a callback. A price of 0 or less is rejected.
	 */
	public void startPay(Context context, OrderInfo order,
			YhCallbackListener<String> listener) throws YhSDKException {
		ApiCheckTool.getInstance().saveCheckState("pay", "Pay", context);
		logger.log("[ 支付 ] 初始化状态：" + initialized);
		if (!initialized) {
			throw new YhSDKException(resLoader.getString(context, "sdk_not_init"));
		} else if (context == null) {
			throw new YhSDKException(resLoader.getString(context, "context_is_null"));
		} else if (TextUtils.isEmpty(order.cpOrderId)) {
			throw new YhSDKException(resLoader.getString(context, "pay_cporderid_is_null"));
		} else if (TextUtils.isEmpty(order.uid)) {
			throw new YhSDKException(resLoader.getString(context, "pay_uid_is_null"));
		} else if (TextUtils.isEmpty(order.goodsName)) {
			throw new YhSDKException(resLoader.getString(context, "pay_goodsname_is_null"));
		} else if (order.price <= 0) {
			throw new YhSDKException(
					resLoader.getString(context, "pay_price_value_exception"));
		} else if (TextUtils.isEmpty(order.gameName)) {
			throw new YhSDKException(resLoader.getString(context, "pay_gamename_is_null"));
		} else if (TextUtils.isEmpty(SdkConfig.deviceInfo.sid)) {
			ToastHelper.getInstance().show(context,
					resLoader.getString(context, "pay_nologin"));
		} else if (listener == null) {
			ToastHelper.getInstance().show(context, "支付回调不能为空");
		} else {
			Intent intent = new Intent(context, YhSDKActivity.class);
			intent.putExtra("layoutId", ActivityId.PAY_ACTIVITY.toString());
			// The order and callback go into shared static fields rather than the intent, and are
			// stored before the pay screen starts.
			SdkConfig.orderInfo = order;
			RequestDispatcher.getInstance().payCallback = listener;
			context.startActivity(intent);
		}

	}

	/**
	 * Runs the same checks as startPay, then shows a dialog instead of opening the pay screen.
	 */
	public void startTestPay(Context context, OrderInfo order,
			YhCallbackListener<String> listener) throws YhSDKException {
		ApiCheckTool.getInstance().saveCheckState("pay", "Pay", context);
		logger.log("[ 支付 ] 初始化状态：" + initialized);
		if (!initialized) {
			throw new YhSDKException(resLoader.getString(context, "sdk_not_init"));
		} else if (context == null) {
			throw new YhSDKException(resLoader.getString(context, "context_is_null"));
		} else if (TextUtils.isEmpty(order.cpOrderId)) {
			throw new YhSDKException(resLoader.getString(context, "pay_cporderid_is_null"));
		} else if (TextUtils.isEmpty(order.uid)) {
			throw new YhSDKException(resLoader.getString(context, "pay_uid_is_null"));
		} else if (TextUtils.isEmpty(order.goodsName)) {
			throw new YhSDKException(resLoader.getString(context, "pay_goodsname_is_null"));
		} else if (order.price <= 0) {
			throw new YhSDKException(
					resLoader.getString(context, "pay_price_value_exception"));
		} else if (TextUtils.isEmpty(order.gameName)) {
			throw new YhSDKException(resLoader.getString(context, "pay_gamename_is_null"));
		} else if (TextUtils.isEmpty(SdkConfig.deviceInfo.sid)) {
			ToastHelper.getInstance().show(context,
					resLoader.getString(context, "pay_nologin"));
		} else if (listener == null) {
			ToastHelper.getInstance().show(context, "支付回调不能为空");
		} else {
			// The test dialog appears only when both flags are true. For example, with
			// alwaysShowHint true and enableCancelHint false, the first call shows the order
			// confirmation and sets the flag, and the next call shows the test dialog.
			if (!DialogHelper.alwaysShowHint || !DialogHelper.enableCancelHint) {
				DialogHelper.enableCancelHint = true;
				DialogHelper.getInstance().showOrderConfirm(context, order, listener);
			} else {
				DialogHelper.getInstance().showPayTestDialog(context, order, listener);
			}
		}

	}

	/**
	 * dataType "1", "2" and "3" each record and toast a different event, while any other value
	 * skips both steps. The role data is always passed to collectRoleInfo.
	 */
	public void submitGameInfo(Context context, YhRoleInfo info) {
		if (info.dataType.equals("1")) {
			ApiCheckTool.getInstance().saveCheckState("submitGameInfo|entergame",
					"enterGame", context);
			ToastHelper.getInstance().showShort(
					context,
					"进入游戏: \n"
							+ RoleDataReporter.describeRoleInfo(
									info));
		} else if (info.dataType.equals("2")) {
			ApiCheckTool.getInstance().saveCheckState("submitGameInfo|createrole",
					"createrole", context);
			ToastHelper.getInstance().showShort(
					context,
					"创建角色: \n"
							+ RoleDataReporter.describeRoleInfo(
									info));
		} else if (info.dataType.equals("3")) {
			ApiCheckTool.getInstance().saveCheckState("submitGameInfo|revleup",
					"levelup", context);
			ToastHelper.getInstance().showShort(
					context,
					"角色升级: \n"
							+ RoleDataReporter.describeRoleInfo(
									info));
		}

		RoleDataReporter.getInstance().collectRoleInfo(context, info,
				new DelayedToastCallback(this, context));
	}

	public void testPay(Activity activity, YhCallbackListener<String> listener)
			throws YhSDKException {
	}
}
