/*
 * Handles a card payment reply. msg is always shown as a toast first, and only the status
 * YHZFQM_000 starts a CountdownTimerTask that is given this handler. If either key is missing,
 * getString throws, and the base class shows its error toast instead.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server message, then closes the activity 1.5 s after a successful reply.
 */
class CardPayHandler extends AccountRequestCallback {
    final RequestDispatcher outer;

    CardPayHandler(RequestDispatcher outer, Activity activity, String url) {
        super(activity, url);
        this.outer = outer;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        // Read before the status check, so a reply lacking msg fails even when its status is the
        // success code.
        String message = json.getString("msg");
        ToastHelper.getInstance().show(activity, message);
        // On any other status the activity stays open after the toast.
        if ("YHZFQM_000".equals(json.getString("status"))) {
            // The total is 1500 ms and ticks come every 100 ms; only onFinish acts.
            new CountdownTimerTask(this, 1500, 100).start();
        }
    }
}
