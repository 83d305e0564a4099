/*
 * Submit button for password login. A click checks the username and password in turn, shows a
 * localized toast for the first one that fails, and otherwise passes both field texts to
 * RequestDispatcher.loginWithPassword.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.Logger;
import app.login.Validator;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ToastHelper;

class LoginSubmitClickListener extends ActionButton {

    LoginSubmitClickListener(LoginDialog host, Context context, String buttonText, Activity activity) {
        super(context, buttonText);
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stays null when both checks pass; because the username is tested first, at most one
        // error toast appears per click.
        String errorKey = null;

        // Error when the username is empty or Validator rejects its length against bounds 4 and
        // 12; for example a 3-character name gives login_uid_is_empty.
        if (host.usernameField != null && TextUtils.isEmpty(host.usernameField.getText())
                || !Validator.isLengthInRange(host.usernameField.getText().toString(), 4, 12)) {
            errorKey = "login_uid_is_empty";
        } else if (host.passwordField != null && TextUtils.isEmpty(host.passwordField.getText())
                || !Validator.isLengthInRange(host.passwordField.getText().toString(), 6, 12)) {
            // Reached only once the username passes; bounds 6 and 12 apply, so a 5-character
            // password yields login_pwd_is_empty.
            errorKey = "login_pwd_is_empty";
        }
        if (errorKey != null) {
            ToastHelper.getInstance().show(activity, host.resources.getString(activity, errorKey));
            return;
        }
        try {
            // Any exception while submitting is logged and turned into the login_excep_toast
            // message instead of propagating out of onClick.
            RequestDispatcher.getInstance().loginWithPassword(activity, host.usernameField.getText(), host.passwordField.getText());
        } catch (Exception e) {
            Logger.getInstance().error("[ 账号登录 ] 提交信息异常：", e);
            ToastHelper.getInstance().show(activity, host.resources.getString(activity, "login_excep_toast"));
        }
    }

    final LoginDialog host;
    final Activity activity;
}
