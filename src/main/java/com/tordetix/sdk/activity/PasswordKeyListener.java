package com.tordetix.sdk.activity;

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
        return 524289;
    }
}
