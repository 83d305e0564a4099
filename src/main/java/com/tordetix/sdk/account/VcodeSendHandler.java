/*
 * Reacts to the reply for a verification-code send, and every branch shows the reply's msg as a
 * toast. YHZCYZ_000, YHYZXX_018 and YHYZCF_000 start the countdown timer the caller supplied.
 * YHZCXX_021 re-enables the phone field and relabels the send button with the phone_login_btn
 * string. Any other status only re-enables the phone field.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.report.DrawableLoader;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * The timer, phone field and button all belong to the calling screen; this handler changes them in
 * place.
 */
class VcodeSendHandler extends AccountRequestCallback {
    VcodeSendHandler(RequestDispatcher dispatcher, Activity activity,
                     String url, CountDownTimer time, EditText account,
                     Button sendVcode, DrawableLoader res) {
        super(activity, url);
        m = dispatcher;
        this.timer = time;
        this.phoneNumber = account;
        this.sendButton = sendVcode;
        this.resources = res;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        String status = json.getString("status");
        if ("YHZCYZ_000".equals(status)) {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
            // The phone field is left as it is in the timer branches; only the two failure
            // branches re-enable it.
            timer.start();
        } else if ("YHYZXX_018".equals(status) || "YHYZCF_000".equals(status)) {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
            timer.start();
        } else if ("YHZCXX_021".equals(status)) {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
            phoneNumber.setEnabled(true);
            // Only this status changes the button's label.
            sendButton.setText(resources.getString(activity, "phone_login_btn"));
        } else {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
            // Re-enabling the field lets the user correct the number and try again.
            phoneNumber.setEnabled(true);
        }
    }

    final RequestDispatcher m;
    final CountDownTimer timer;
    final EditText phoneNumber;
    final Button sendButton;
    final DrawableLoader resources;
}
