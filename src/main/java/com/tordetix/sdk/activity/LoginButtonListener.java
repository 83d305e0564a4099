/*
 * Login button that checks the login dialog's username and then its password and, when both pass,
 * sends them to the request dispatcher for a password login. Each failed check shows one toast
 * with text from the dialog's string resources and returns, so a tap shows at most one message.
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

class LoginButtonListener extends ActionButton {
    final LoginDialog dialog;
    final Activity activity;

    LoginButtonListener(LoginDialog dialog, Context context, String label, int id, Activity activity) {
        super(context, label, id);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty username falls through to the final login_uid_is_empty toast.
        if (this.dialog.usernameField == null || !TextUtils.isEmpty(this.dialog.usernameField.getText())) {
            String username = this.dialog.usernameField.getText().toString();
            // check username length
            if (Validator.isLengthInRange(username, 4, 12)) {
                if (this.dialog.passwordField == null || !TextUtils.isEmpty(this.dialog.passwordField.getText())) {
                    String password = this.dialog.passwordField.getText().toString();
                    // check password length
                    if (Validator.isLengthInRange(password, 6, 12)) {
                        try {
                            // The fields' Editable contents are passed, not the strings read
                            // above.
                            RequestDispatcher.getInstance().loginWithPassword(activity,
                                    this.dialog.usernameField.getText(), this.dialog.passwordField.getText());
                        } catch (Exception e) {
                            Logger.getInstance().error("[ 账号登录 ] 提交信息异常：", e);
                            ToastHelper.getInstance().show(activity,
                                    this.dialog.resources.getString(activity, "login_excep_toast"));
                        }
                        return;
                    }
                    ToastHelper.getInstance().show(activity,
                            this.dialog.resources.getString(activity, "login_pwd_is_empty"));
                    return;
                }
                ToastHelper.getInstance().show(activity,
                        this.dialog.resources.getString(activity, "login_pwd_is_empty"));
                return;
            }
            ToastHelper.getInstance().show(activity,
                    this.dialog.resources.getString(activity, "login_uid_is_empty"));
            return;
        }
        ToastHelper.getInstance().show(activity,
                this.dialog.resources.getString(activity, "login_uid_is_empty"));
    }
}
