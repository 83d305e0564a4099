/*
 * Reacts to the reply for a password-recovery account lookup, choosing one of three outcomes by
 * status. YHZHMM_000 opens the recovery-type screen with the account and the phone and email sent
 * back by the server. YHZHMM_001 shows a modal dialog with the server message and a single close
 * button. Every other status shows the message as a toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.activity.ActivityId;
import com.tordetix.sdk.report.DrawableLoader;
import com.tordetix.sdk.widget.ToastHelper;

class FindPwdHandler extends AccountRequestCallback {
    FindPwdHandler(RequestDispatcher dispatcher, Activity activity,
                   String url, String account) {
        super(activity, url);
        m = dispatcher;
        this.account = account;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        // getString throws JSONException when status is absent, so no branch runs for such a
        // reply.
        String status = json.getString("status");
        if ("YHZHMM_000".equals(status)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("account", account);
            // Both phone and email must be present in a YHZHMM_000 reply, or getString throws
            // before the screen opens.
            params.put("phone", json.getString("phone"));
            params.put("email", json.getString("email"));
            m.openLayout(activity, ActivityId.FIND_PWD_TYPE_ACTIVITY, params);
        }
        else if ("YHZHMM_001".equals(status)) {
            DrawableLoader.getInstance();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(json.getString("msg"));
            alertDialog.setInverseBackgroundForced(true);

            // DismissClickListener only dismisses the dialog, so closing it leaves the user on the
            // current activity.
            alertDialog.setNegativeButton("关闭", new DismissClickListener(this));

            AlertDialog alert = alertDialog.create();
            // Taps outside the dialog do not close it.
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        } else {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
        }
    }

    final RequestDispatcher m;
    final String account;
}
