/*
 * Limits the login account field to ASCII letters, digits and the underscore, and asks for a plain
 * text keyboard without suggestions.
 */
package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class UidKeyListener extends NumberKeyListener {
    final LoginPage owner;

    UidKeyListener(LoginPage owner) {
        this.owner = owner;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
