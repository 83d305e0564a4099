/*
 * Dispatches on the reply to a password-recovery verification request. YHZHMM_005 opens the
 * verification-code screen with the contract and account. YHZHMM_006 opens the finish screen
 * marked as an email finish. Any other status shows the reply's msg as a toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.activity.ActivityId;
import com.tordetix.sdk.widget.ToastHelper;

class FindPwdVerifyHandler extends AccountRequestCallback {
    FindPwdVerifyHandler(RequestDispatcher dispatcher, Activity activity,
                         String url, String contract, String account) {
        super(activity, url);
        m = dispatcher;
        this.contract = contract;
        this.account = account;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        // Every branch's map starts with the contract; account is added only for the code screen
        // and findpwd_finish only for the finish screen.
        Map<String, String> params = new HashMap<String, String>();
        params.put("contract", contract);
        Object status = json.get("status");
        if ("YHZHMM_005".equals(status)) {
            params.put("account", account);
            m.openLayout(activity, ActivityId.FIND_PWD_VCODE_ACTIVITY, params);
        } else if ("YHZHMM_006".equals(status)) {
            // The findpwd_finish value tells the finish screen which recovery path ended, here the
            // email one.
            params.put("findpwd_finish", "findpwd_email_finish");
            m.openLayout(activity, ActivityId.FIND_PWD_FINISH_ACTIVITY, params);
        } else {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
        }
    }

    final RequestDispatcher m;
    final String contract;
    final String account;
}
