/*
 * Text watcher that shows the clear button and the password toggle while host.passwordField holds
 * text, and hides both when it is empty; it reads that field rather than the edited text passed
 * in.
 */
package com.tordetix.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearIconWatcher implements TextWatcher {

    ClearIconWatcher(LoginDialog host) {
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 控制密码字段清除按钮图标是否显示
        if (host.passwordField.getText() != null && host.passwordField.getText().length() != 0) {
            host.clearButton.setVisibility(View.VISIBLE);
            host.passwordToggle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the clear button's layout space, while GONE takes the toggle out of
            // layout, so neighbouring views may shift.
            host.clearButton.setVisibility(View.INVISIBLE);
            host.passwordToggle.setVisibility(View.GONE);
        }
    }

    final LoginDialog host;
}
