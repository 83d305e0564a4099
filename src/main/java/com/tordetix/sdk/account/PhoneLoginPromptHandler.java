/*
 * Handles a server reply by status. On YHZHMM_012 it builds a modal alert with the server message
 * and one positive button labelled by the register_phone_login string. That button's listener,
 * LoginDialogListener, receives this whole handler. The account and password fields are not read
 * inside this class but stay reachable through that handler. Any other status shows the reply's
 * msg as a toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.report.DrawableLoader;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * Shows the same phone login dialog as PhonePasswordResetHandler on YHZHMM_012, but saves nothing and
 * sends no callback. Other statuses only show a toast.
 */
class PhoneLoginPromptHandler extends AccountRequestCallback {
    PhoneLoginPromptHandler(RequestDispatcher dispatcher, Activity activity, String url, String account,
                            String password) {
        super(activity, url);
        m = dispatcher;
        this.password = password;
        this.account = account;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        // get throws JSONException when status is absent; a non-string value never matches the
        // code and falls through to the toast.
        Object status = json.get("status");
        if ("YHZHMM_012".equals(status)) {
            DrawableLoader res = DrawableLoader.getInstance();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(json.getString("msg"));
            alertDialog.setInverseBackgroundForced(true);

            // The label is looked up by the key register_phone_login through DrawableLoader rather
            // than written in directly.
            alertDialog.setPositiveButton(res.getString(activity, "register_phone_login"), new LoginDialogListener(this));

            AlertDialog alert = alertDialog.create();
            // Outside taps do not close the dialog, so only its button does.
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        } else {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
        }
    }

    final RequestDispatcher m;
    final String password;
    final String account;
}
