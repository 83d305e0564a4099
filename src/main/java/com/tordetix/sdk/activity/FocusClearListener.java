/*
 * Empties the password field whenever a watched view gains focus; losing focus changes nothing.
 */
package com.tordetix.sdk.activity;

import android.view.View;

class FocusClearListener implements View.OnFocusChangeListener {

    FocusClearListener(LoginDialog host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            host.passwordField.setText("");
        }
    }

    final LoginDialog host;
}
