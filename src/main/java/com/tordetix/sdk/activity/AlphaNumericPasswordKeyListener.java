/*
 * Limits typing to the 62 ASCII letters and digits and asks for a masked text keyboard without
 * suggestions. It is built with a PhoneVerifyPage, which it keeps as its owner.
 */
package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class AlphaNumericPasswordKeyListener extends NumberKeyListener {
    final PhoneVerifyPage owner;

    AlphaNumericPasswordKeyListener(PhoneVerifyPage owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }

    @Override
    public int getInputType() {
        // The password variation hides what is typed, and the no-suggestions flag keeps the
        // keyboard's prediction strip from offering words.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
