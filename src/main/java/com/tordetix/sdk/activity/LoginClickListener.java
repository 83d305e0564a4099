package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.Logger;
import app.login.Validator;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ToastHelper;

class LoginClickListener extends ActionButton {
    final LoginPage loginDialog;
    final Activity activity;

    LoginClickListener(final LoginPage loginDialog, final Context context, final String s, final Activity activity) {
        super(context, s);
        this.loginDialog = loginDialog;
        this.activity = activity;
    }

    @Override
    public void onAction(final View view) {
        final EditText uidField = this.loginDialog.uidField;
        String s = "login_uid_is_empty";
        if ((uidField == null || !TextUtils.isEmpty(this.loginDialog.uidField.getText()))
                && Validator.isLengthInRange(this.loginDialog.uidField.getText().toString(), 4, 12)) {
            final EditText pwdField = this.loginDialog.pwdField;
            s = "login_pwd_is_empty";
            if ((pwdField == null || !TextUtils.isEmpty(this.loginDialog.pwdField.getText()))
                    && Validator.isLengthInRange(this.loginDialog.pwdField.getText().toString(), 6, 12)) {
                try {
                    RequestDispatcher.getInstance().registerWithPassword(this.activity, this.loginDialog.uidField.getText(), this.loginDialog.pwdField.getText());
                } catch (Exception ex) {
                    Logger.getInstance().error("[ 账号登录 ] 提交信息异常：", ex);
                    ToastHelper.getInstance().show(this.activity, this.loginDialog.resourceLoader.getString(this.activity, "login_excep_toast"));
                }
                return;
            }
        }
        ToastHelper.getInstance().show(this.activity, this.loginDialog.resourceLoader.getString(this.activity, s));
    }
}
