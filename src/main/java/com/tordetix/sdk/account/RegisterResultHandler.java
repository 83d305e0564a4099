/*
 * Finishes a registration when the server returns YHZC_000. It shows a success toast and sets the
 * static account helper from the dispatcher for this activity. It then saves the new credentials,
 * stores the session id and notifies the callbacks as LoginSuccessHandler does, before closing the
 * activity. Other statuses only show the reply's msg.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.report.DrawableLoader;
import com.tordetix.sdk.widget.ToastHelper;

class RegisterResultHandler extends AccountRequestCallback {
    RegisterResultHandler(RequestDispatcher dispatcher, Activity activity,
                          String url, CharSequence account, CharSequence passwd) {
        super(activity, url);
        m = dispatcher;
        this.account = account;
        this.password = passwd;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        String status = json.getString("status");
        if ("YHZC_000".equals(status)) {
            ToastHelper.getInstance().show(activity, DrawableLoader.getInstance().getString(activity, "register_success"));

            // Assigning the shared helper before saving ensures saveAccount has a helper bound to
            // this activity, and leaves it set for handlers that read it later.
            RequestDispatcher.accountHelper = m.getAccountHelper(activity);
            // Account and password arrive as CharSequence and are converted with toString; a null
            // value throws NullPointerException here.
            RequestDispatcher.accountHelper.saveAccount(SessionStore.AccountType.account, account.toString(), password.toString());
            SdkConfig.deviceInfo.sid = json.getString("sid");
            // Here the switched flag is set before the 300 notice; in LoginSuccessHandler it is
            // set after it.
            m.accountSwitched = true;
            try {
                // Any exception from the 300 notice is swallowed so the switch, login and finish
                // steps below still run.
                m.loginCallback.callback(300, "");
            } catch (Exception e) {
            }
            if (SdkConfig.accountSwitching) {
                m.switchAccountCallback.callback(204, "切换账号成功");
            }
            // The sid is read from the reply again; it is the same value already stored in
            // deviceInfo.
            m.loginCallback.callback(0, json.getString("sid"));
            activity.finish();
            m.listener.onAccountSwitched();
        } else {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
        }
    }

    final RequestDispatcher m;
    final CharSequence account;
    final CharSequence password;
}
