/*
 * Completes a login once the server returns YHZC_000. It stores the session id in the shared
 * device info, saves the account and password through the static account helper, notifies the
 * dispatcher's callbacks, closes the activity and tells the listener that the account changed. Any
 * other status only shows the reply's msg.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastHelper;

class LoginSuccessHandler extends AccountRequestCallback {
    LoginSuccessHandler(RequestDispatcher dispatcher, Activity activity,
                        String url, String account, String passwd) {
        super(activity, url);
        m = dispatcher;
        this.account = account;
        this.password = passwd;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        String status = json.getString("status");
        if ("YHZC_000".equals(status)) {
            String sid = json.getString("sid");
            SdkConfig.deviceInfo.sid = sid;
            // Relies on RequestDispatcher.accountHelper having been assigned already; this handler
            // never assigns it, unlike RegisterResultHandler.
            RequestDispatcher.accountHelper.saveAccount(SessionStore.AccountType.account, account, password);
            try {
                // The 300 notice goes first and any exception it throws is swallowed, so the
                // remaining steps still run.
                m.loginCallback.callback(300, "");
            } catch (Exception e) {
            }
            m.accountSwitched = true;
            // The 204 switch notice is sent only while SdkConfig.accountSwitching is set.
            if (SdkConfig.accountSwitching) {
                m.switchAccountCallback.callback(204, "切换账号成功");
            }
            // The sid is delivered only after it is stored, the account saved and the switched
            // flag set.
            m.loginCallback.callback(0, sid);
            activity.finish();
            m.listener.onAccountSwitched();
        } else {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
        }
    }

    final RequestDispatcher m;
    final String account;
    final String password;
}
