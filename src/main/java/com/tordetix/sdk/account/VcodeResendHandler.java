/*
 * Handles the reply to a request for a new verification code. msg is shown as a toast, and then
 * the CountDownTimer given at construction is started. A reply without msg throws before start, so
 * the base class's error toast shows and the countdown does not run.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.os.CountDownTimer;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.widget.ToastHelper;

/**
 * Shows the server message for every reply, whatever its status, and restarts the countdown when
 * one was supplied.
 */
class VcodeResendHandler extends AccountRequestCallback {
    VcodeResendHandler(RequestDispatcher dispatcher, Activity activity,
                      String url, CountDownTimer time) {
        super(activity, url);
        m = dispatcher;
        this.timer = time;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        ToastHelper.getInstance().show(activity, json.getString("msg"));
        // A null timer is allowed; in that case only the message is shown.
        if (timer != null) {
            // CountDownTimer.start begins again from the full duration, even if a countdown is
            // already running.
            timer.start();
        }
    }

    final RequestDispatcher m;
    final CountDownTimer timer;
}
