/*
 * Handles the real-name form reply by its status string. "0" passes the whole reply text, not just
 * msg, to realNameCallback and then closes the activity. Any other value toasts msg.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the real-name form reply. Success reports 603 through realNameCallback; a failure keeps the
 * screen open.
 */
class RealNameSaveHandler extends AccountRequestCallback {
    final RequestDispatcher owner;

    RealNameSaveHandler(RequestDispatcher owner, Activity activity, String url) {
        super(activity, url);
        this.owner = owner;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        // The comparison is on the string "0", and a missing status key throws into the base
        // class's error toast.
        if ("0".equals(json.getString("status"))) {
            // realNameCallback must have been set, as RealNameAuthTask does before starting the form.
            owner.realNameCallback.callback(603, json.toString());
            // Runs after the callback, so the callback still sees a live activity.
            activity.finish();
        } else {
            // On failure the activity stays open so the user can retry after reading the server
            // message.
            ToastHelper.getInstance().show(activity, json.getString("msg"));
        }
    }
}
