/*
 * Positive-button listener for a phone login dialog: on click it opens the account login screen
 * through the handler's dispatcher, prefilled with the handler's account and password and type
 * "m".
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import com.tordetix.sdk.activity.ActivityId;

class PhoneLoginClickListener implements DialogInterface.OnClickListener {
    PhoneLoginClickListener(PhonePasswordResetHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        Map<String, String> param = new HashMap<String, String>();

        // Values are read from the handler at click time, not copied when the listener is built.
        param.put("username", handler.account);
        param.put("password", handler.password);
        param.put("type", "m");
        handler.m.openLayout(handler.activity, ActivityId.ACCOUNT_LOGIN_ACTIVITY, param);
    }

    final PhonePasswordResetHandler handler;
}
