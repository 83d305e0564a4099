/*
 * Key listener that lets only ASCII digits and letters through; NumberKeyListener drops any other
 * key.
 */
package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 只接受字母和数字的键盘监听器
 */
class AlphanumericKeyListener extends NumberKeyListener {

    AlphanumericKeyListener(LoginDialog host) {
        this.host = host;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }

    @Override
    public int getInputType() {
        // Text class plus the no-suggestions flag, so the soft keyboard shows a text layout
        // without completion suggestions.
        return InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }

    final LoginDialog host;
}
