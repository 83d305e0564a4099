/*
 * Handles a login response. On the success status it stores the returned sid in the device info
 * and the session store, saves the credentials, shows the toolbar, closes the host activity and
 * resets the failure counter. Otherwise it counts explicit failures and shows the server message
 * as a toast. Either way it reports a code and message to the dispatcher's login callback.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends AccountRequestCallback {
	final private RequestDispatcher dispatcher;
	final private CharSequence account;
	final private CharSequence password;
	LoginCallback(RequestDispatcher dispatcher, Activity context, String requestApi, CharSequence account, CharSequence password) {
		super(context, requestApi);
		this.dispatcher = dispatcher;
		this.account = account;
		this.password = password;
	}

	private static final String LOGIN_SUCCESS = "YHDL_000";
	private static final String LOGIN_FAIL = "YHDL_001";
	
	@Override
	protected void onResponse(JSONObject resp) throws JSONException {
		int code;
		String message;
		if (LOGIN_SUCCESS.equals(resp.getString("status"))) {
			// Code 204 carries the new sid as its message, while 205 carries the server's error
			// text.
			code = 204;
			message = resp.getString("sid");
			SdkConfig.deviceInfo.sid = message;
			RequestDispatcher.accountHelper.setSid(message);
			RequestDispatcher.accountHelper.saveAccount(SessionStore.AccountType.account, account.toString(), password.toString());
			if (dispatcher.context != null) {
				YhSDK.getInstance().showToolBar(dispatcher.context);
			}
			hostActivity.finish();
			dispatcher.failCount = 0;	
			dispatcher.accountSwitched = true;
		} else {
			// Only LOGIN_FAIL increments failCount; any other non-success status leaves it
			// unchanged.
			if(LOGIN_FAIL.equals(resp.getString("status"))){
				++dispatcher.failCount;
			}
			ToastHelper.getInstance().show(hostActivity, resp.getString("msg"));
			message = resp.getString("msg");
			code = 205;
		}
		dispatcher.loginCallback.callback(code, message);
	}

}
