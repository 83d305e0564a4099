/*
 * Handles the reply to a registration check: on YHZCXX_000 it opens the account registration
 * screen with the uid and account returned by the server; any other status shows msg as a toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.activity.ActivityId;
import com.tordetix.sdk.widget.ToastHelper;

class RegisterCheckHandler extends AccountRequestCallback {
    RegisterCheckHandler(RequestDispatcher dispatcher, Activity activity,
                         String url) {
        super(activity, url);
        m = dispatcher;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        String status = json.getString("status");
        if ("YHZCXX_000".equals(status)) {
            Map<String, String> params = new HashMap<String, String>();
            // Both uid and account must be in a success reply, or getString throws before the
            // screen opens.
            params.put("uid", json.getString("uid"));
            params.put("account", json.getString("account"));
            m.openLayout(activity, ActivityId.ACCOUNT_REGISTER_ACTIVITY, params);

        } else {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
        }
    }

    final RequestDispatcher m;
}
