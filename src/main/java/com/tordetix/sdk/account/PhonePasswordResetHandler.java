/*
 * Handles the reply to a password reset, choosing its path by the status string. On success the
 * account name is saved as the newest account-type entry, and a dialog is shown whose button hands
 * this handler to PhoneLoginClickListener. A login-related status is both shown to the player and
 * reported to loginCallback. Every path reads msg, so a reply without it fails into the base
 * class's error toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.report.DrawableLoader;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * On YHZHMM_012 it offers a dialog leading to phone login. YHYZXX_016 reports code 203 to
 * loginCallback. Any other status only shows a toast.
 */
class PhonePasswordResetHandler extends AccountRequestCallback {
    PhonePasswordResetHandler(RequestDispatcher dispatcher, Activity activity,
                         String url, String account, String passwd) {
        super(activity, url);
        m = dispatcher;
        this.password = passwd;
        this.account = account;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        String status = json.getString("status");
        if ("YHZHMM_012".equals(status)) {
            // 保存用户名
            RequestDispatcher.accountHelper.saveAccount(SessionStore.AccountType.account, account, null);
            DrawableLoader res = DrawableLoader.getInstance();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(json.getString("msg"));
            alertDialog.setInverseBackgroundForced(true);

            // The listener keeps this handler so it can read its account, password and activity
            // when clicked.
            alertDialog.setPositiveButton(res.getString(activity, "register_phone_login"), new PhoneLoginClickListener(this));

            AlertDialog alert = alertDialog.create();
            // Touches outside the dialog do not close it; the player dismisses it with its button.
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        } else if ("YHYZXX_016".equals(status)) {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
            // The same server message goes to both the toast and the callback.
            m.loginCallback.callback(203, json.getString("msg"));
        } else {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
        }
    }

    /**
     * Needed for loginCallback, which the YHYZXX_016 branch calls.
     */
    final RequestDispatcher m;
    final String account;
    /**
     * Not read in this class; it is kept for the click listener, which receives the whole handler.
     */
    final String password;

}
