/*
 * Handles the response to a login made while switching accounts, branching three ways on the
 * status. Success stores the sid and credentials through the session store obtained from the
 * dispatcher, closes the host activity, marks the switch and notifies callbacks. LOGIN_FAIL counts
 * the failure and reopens the account-login screen with the rejected credentials. Any other status
 * only shows the message as a toast, with a report to the login callback outside an account
 * switch.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.activity.ActivityId;
import com.tordetix.sdk.widget.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SwitchAccountCallback extends AccountRequestCallback {
	SwitchAccountCallback(RequestDispatcher dispatcher, Activity context, String requestApi, String account, String password) {
		super(context, requestApi);
		this.dispatcher = dispatcher;
		this.account = account;
		this.password = password;
	}

	private static final String LOGIN_SUCCESS = "YHDL_000";
	private static final String LOGIN_FAIL = "YHDL_001";
	
	private final RequestDispatcher dispatcher;
	
	private final String account;
	
	private final String password;

	@Override
	protected void onResponse(JSONObject resp) throws JSONException {
		if (LOGIN_SUCCESS.equals(resp.getString("status"))) {
			String message = resp.getString("sid");
			SdkConfig.deviceInfo.sid = message;
			dispatcher.getAccountHelper(hostActivity).setSid(message);
			dispatcher.getAccountHelper(hostActivity).saveAccount(SessionStore.AccountType.account, account.toString(), password.toString());
			hostActivity.finish();
			dispatcher.failCount = 0;
			ToastHelper.getInstance().show(hostActivity, resp.getString("msg"));
			dispatcher.accountSwitched = true;
                        
			// The switch callback fires only while SdkConfig.accountSwitching is set, but the
			// login callback always receives code 0 with the new sid.
			if (SdkConfig.accountSwitching) {
				dispatcher.switchAccountCallback.callback(204, "切换账号成功");
			}
			dispatcher.loginCallback.callback(0, message);
		} else if (LOGIN_FAIL.equals(resp.getString("status"))) {
			++dispatcher.failCount;

			Map<String, String> extra = new HashMap<String, String>();

			extra.put("username", account.toString());
			extra.put("password", password.toString());

			ToastHelper.getInstance().show(hostActivity, resp.getString("msg"));
			// The username and password extras carry the rejected credentials to the reopened
			// login screen.
			dispatcher.openLayout(hostActivity, ActivityId.ACCOUNT_LOGIN_ACTIVITY, extra);
		} else {
			ToastHelper.getInstance().show(hostActivity, resp.getString("msg"));
			// Other failures report code 201 to the login callback only when no account switch is
			// in progress.
			if (!SdkConfig.accountSwitching) {
				dispatcher.loginCallback.callback(201, resp.getString("msg"));
			}
		}
	}
}
