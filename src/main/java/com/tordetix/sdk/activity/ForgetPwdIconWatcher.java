/*
 * Keeps two login-page views in step with the password field. After every edit it reads pwdField
 * again. If the field is empty it hides forgetPwdView and resetPwdIcon; if it has any text it
 * shows both.
 */
package com.tordetix.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ForgetPwdIconWatcher implements TextWatcher {
    final LoginPage loginPage;

    ForgetPwdIconWatcher(final LoginPage loginPage) {
        this.loginPage = loginPage;
    }

    public void afterTextChanged(final Editable editable) {
        // Reads pwdField, not the editable it was given, so the result always follows the password
        // field.
        if (this.loginPage.pwdField.getText() == null || this.loginPage.pwdField.getText().length() == 0) {
            // INVISIBLE keeps this view's space, while GONE collapses the icon's space.
            this.loginPage.forgetPwdView.setVisibility(View.INVISIBLE);
            this.loginPage.resetPwdIcon.setVisibility(View.GONE);
        } else {
            this.loginPage.forgetPwdView.setVisibility(View.VISIBLE);
            this.loginPage.resetPwdIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only afterTextChanged does anything.
     */
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
