/*
 * Handles the account-availability reply. It shows a toast, and when the name is taken it reopens
 * registration prefilled with the uid and the suggested account.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.activity.ActivityId;
import com.tordetix.sdk.widget.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AccountCheckHandler extends AccountRequestCallback {

	/**
	 * The dispatcher and uid are kept only so the register page can be reopened on a taken name.
	 */
	AccountCheckHandler(RequestDispatcher dispatcher, Activity context, String requestApi, String uid) {
		super(context, requestApi);
		this.dispatcher = dispatcher;
		this.uid = uid;
	}

	private final RequestDispatcher dispatcher;

	/**
	 * uid
	 */
	private final String uid;

	/**
	 * YHYZXX_000 means the account name is free. Any other status treats msg as a suggested
	 * account and reopens registration with uid and that suggestion.
	 */
	@Override
	protected void onResponse(JSONObject jsonObject) throws JSONException {
		if("YHYZXX_000".equals(jsonObject.getString("status"))) {
			ToastHelper.getInstance().show(hostActivity, "账号可用");
		} else {
			ToastHelper.getInstance().show(hostActivity, "您输入的账号已存在，系统推荐账号："+jsonObject.getString("msg"));

			Map<String, String> extra = new HashMap<String, String>();

			extra.put("uid", uid);
			// If msg is missing, getString has already thrown at the toast line above, so the
			// layout is never opened.
			extra.put("account", jsonObject.getString("msg"));

			dispatcher.openLayout(hostActivity, ActivityId.ACCOUNT_REGISTER_ACTIVITY, extra);
		}
	}

}
