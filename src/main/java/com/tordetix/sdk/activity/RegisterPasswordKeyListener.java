/*
 * Key listener for the registration password field: only ASCII digits and letters are accepted,
 * and the input type adds the password variation so the text is masked, with suggestions off.
 */
package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class RegisterPasswordKeyListener extends NumberKeyListener {
    final RegisterForm form;

    RegisterPasswordKeyListener(RegisterForm form) {
        this.form = form;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
