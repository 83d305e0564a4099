/*
 * Key listener for usernames that accepts ASCII digits, letters and the underscore, drops any
 * other key, and asks for a text keyboard without suggestions.
 */
package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 只接受字母、数字和下划线的键盘监听器
 */
class AlternateUsernameKeyListener extends NumberKeyListener {

    AlternateUsernameKeyListener(LoginDialog host) {
        this.host = host;
    }

    @Override
    protected char[] getAcceptedChars() {
        // The trailing underscore is the only difference from the alphanumeric sets.
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }

    final LoginDialog host;
}
