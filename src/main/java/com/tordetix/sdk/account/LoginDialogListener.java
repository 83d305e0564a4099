/*
 * When the dialog button is pressed, calls openLayout on the holder's m for the account login
 * layout, passing the holder's account and password as username and password, with type "u".
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

import com.tordetix.sdk.activity.ActivityId;

import java.util.HashMap;
import java.util.Map;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final PhoneLoginPromptHandler holder;

    LoginDialogListener(PhoneLoginPromptHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("username", holder.account);
        params.put("password", holder.password);
        params.put("type", "u");
        holder.m.openLayout(holder.activity, ActivityId.ACCOUNT_LOGIN_ACTIVITY, params);
    }
}
