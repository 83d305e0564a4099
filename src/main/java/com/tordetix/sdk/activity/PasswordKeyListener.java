/*
 * Key listener for an account password field that accepts only ASCII digits and letters and asks
 * for plain text input without suggestions.
 */
package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class PasswordKeyListener extends NumberKeyListener {
    final AccountForm form;

    PasswordKeyListener(AccountForm form) {
        this.form = form;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
