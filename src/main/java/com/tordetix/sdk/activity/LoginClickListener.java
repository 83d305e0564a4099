/*
 * Validates the account and password typed on a LoginPage when its action button fires, then
 * submits them through RequestDispatcher.accountLogin. A failed check or a thrown exception ends
 * in a single toast, whose text is looked up by resource key through the page's resourceLoader.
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

class LoginClickListener extends ActionButton {
    final LoginPage loginPage;
    final Activity activity;

    LoginClickListener(final LoginPage loginPage, final Context context, final String label, final Activity activity) {
        super(context, label);
        this.loginPage = loginPage;
        this.activity = activity;
    }

    @Override
    public void onAction(final View view) {
        // Holds the key of the first failed check. It starts as the account error and switches to
        // the password error only after the account passes, so the one toast at the end names the
        // first failure.
        String errorKey = "login_uid_is_empty";
        if ((this.loginPage.uidField == null || !TextUtils.isEmpty(this.loginPage.uidField.getText()))
                && Validator.isLengthInRange(this.loginPage.uidField.getText().toString(), 4, 12)) {
            errorKey = "login_pwd_is_empty";
            if ((this.loginPage.pwdField == null || !TextUtils.isEmpty(this.loginPage.pwdField.getText()))
                    && Validator.isLengthInRange(this.loginPage.pwdField.getText().toString(), 6, 12)) {
                try {
                    RequestDispatcher.getInstance().accountLogin(this.activity, this.loginPage.uidField.getText(), this.loginPage.pwdField.getText());
                } catch (Exception ex) {
                    Logger.getInstance().error("[ 账号登录 ] 提交信息异常：", ex);
                    ToastHelper.getInstance().show(this.activity, this.loginPage.resourceLoader.getString(this.activity, "login_excep_toast"));
                }
                // Returns after any submit attempt, whether it succeeded or threw, so the
                // validation toast below is not shown as well.
                return;
            }
        }
        ToastHelper.getInstance().show(this.activity, this.loginPage.resourceLoader.getString(this.activity, errorKey));
    }
}
