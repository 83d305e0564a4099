/*
 * Reads the server's real-name check before a payment and picks the next page. A status "0" marks
 * forceLogin and opens the pay page when isPay is "0". SMZ_NORECORD opens the pay page or the
 * real-name page, depending on "force". Any other answer shows the server's msg. Pages open as
 * YhSDKActivity with the ActivityType name in "layoutId".
 */
package com.prirotor.sdk.services;

import android.app.Activity;
import android.content.Intent;

import app.config.AppConfig;
import app.account.ActivityType;
import app.floatwindow.ToastManager;
import app.permission.HttpCallTask;

import com.prirotor.sdk.YhSDKActivity;

import org.json.JSONException;
import org.json.JSONObject;

// 检查实名
public class PayRealNameCheckTask extends HttpCallTask {
	/**
	 * Used only for its logger.
	 */
	public final Dispatcher dispatcher;

	public PayRealNameCheckTask(Dispatcher dispatcher, Activity activity, String url, boolean showDialog) {
		super(activity, url, showDialog);
		this.dispatcher = dispatcher;
	}

	@Override
	public void onHandleResult(JSONObject res) throws JSONException {
		dispatcher.logger.logVerbose("[ 支付 ] 查询是否实名返回结果：" + res.toString());
		// Status "0" sets forceLogin to true. The pay screen opens only when "isPay" is present
		// and equals "0".
		if ("0".equals(res.getString("status"))) {// 已实名
			// Set before isPay is checked, so forceLogin is true even when only a message is
			// shown.
			AppConfig.forceLogin = true;
			if (res.has("isPay") && "0".equals(res.getString("isPay"))) {
				Intent intent = new Intent(activity, YhSDKActivity.class);
				// The page is named by the enum constant's name; YhSDKActivity turns it back with
				// valueOf.
				intent.putExtra("layoutId", ActivityType.PAY_ACTIVITY.toString());
				activity.startActivity(intent);
			} else {
				ToastManager.getInstance().show(activity, res.getString("msg"));
			}
		} else if ("SMZ_NORECORD".equals(res.getString("status"))) {// 该用户没有实名信息
			// getString throws JSONException if "force" is missing. Force "0" opens the pay screen
			// without real-name info.
			if ("0".equals(res.getString("force"))) {
				Intent intent = new Intent(activity, YhSDKActivity.class);
				intent.putExtra("layoutId", ActivityType.PAY_ACTIVITY.toString());
				activity.startActivity(intent);
			} else if ("1".equals(res.getString("force"))) {// 未实名强制实名
				// Force "1" clears forceLogin and sends the user to the real-name screen, with
				// flag "pay" marking where it came from.
				AppConfig.sdkReady = true;
				AppConfig.forceLogin = false;
				Intent intent = new Intent(activity, YhSDKActivity.class);
				intent.putExtra("layoutId", ActivityType.REAL_NAME_ACTIVITY.toString());
				// The real-name page gets force "0" here, even though the server answered force
				// "1".
				intent.putExtra("force", "0");
				intent.putExtra("flag", "pay");
				activity.startActivity(intent);
			} else {
				// Any force other than "0" or "1" only shows the server's msg, with a fixed
				// prefix.
				ToastManager.getInstance().show(activity, "未实名认证返回：" + res.getString("msg"));
			}
		} else {
			// Covers every status other than "0" and SMZ_NORECORD; a missing "status" throws
			// before this branch is reached.
			ToastManager.getInstance().show(activity, res.getString("msg"));
		}
	}
}
