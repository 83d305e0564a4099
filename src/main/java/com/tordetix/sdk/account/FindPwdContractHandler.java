/*
 * Handles the server reply to a password-recovery step that carries a contract string. On status
 * YHZHMM_005 it opens the phone verification screen through the dispatcher and passes the contract
 * along; any other status shows the reply's msg as a toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.activity.ActivityId;
import com.tordetix.sdk.widget.ToastHelper;

class FindPwdContractHandler extends AccountRequestCallback {
    FindPwdContractHandler(RequestDispatcher dispatcher, Activity activity,
                           String url, String contract) {
        super(activity, url);
        m = dispatcher;
        this.contract = contract;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("contract", contract);

        // Status is read with get, so a missing key throws JSONException; a non-string status
        // never equals the code and falls through to the toast.
        Object status = json.get("status");
        if ("YHZHMM_005".equals(status)) {
            m.openLayout(activity, ActivityId.PHONE_VERIFY_ACTIVITY, params);
        } else {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
        }
    }

    final RequestDispatcher m;
    final String contract;
}
