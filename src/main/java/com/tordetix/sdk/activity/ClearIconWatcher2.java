package com.tordetix.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

class ClearIconWatcher2 implements TextWatcher {
    final LoginPage loginDialog;

    ClearIconWatcher2(final LoginPage loginDialog) {
        this.loginDialog = loginDialog;
    }

    public void afterTextChanged(final Editable editable) {
        int visibility = 8;
        if (this.loginDialog.pwdField.getText() == null || this.loginDialog.pwdField.getText().length() == 0) {
            this.loginDialog.forgetPwdView.setVisibility(4);
            ImageView resetPwdIcon = this.loginDialog.resetPwdIcon;

            resetPwdIcon.setVisibility(visibility);
        } else {
            this.loginDialog.forgetPwdView.setVisibility(View.VISIBLE);
            ImageView resetPwdIcon = this.loginDialog.resetPwdIcon;

            visibility = View.VISIBLE;
            resetPwdIcon.setVisibility(visibility);
        }
    }

    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
