/*
 * Limits the login password field to the 62 ASCII letters and digits, which is the account field's
 * set without the underscore. The type it reports has no password variation.
 */
package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class LoginPasswordKeyListener extends NumberKeyListener {
    final LoginPage owner;

    LoginPasswordKeyListener(LoginPage owner) {
        this.owner = owner;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }

    /**
     * The same type the account field gets.
     */
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
