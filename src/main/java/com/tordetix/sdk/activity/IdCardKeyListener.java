package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class IdCardKeyListener extends NumberKeyListener {
    final RealNameAuthView owner;

    IdCardKeyListener(RealNameAuthView owner) {
        this.owner = owner;
    }

    @Override
    protected char[] getAcceptedChars() {
        // Only digits and X in either case are accepted, and the field's filter limits the length.
        return "0123456789Xx".toCharArray();
    }

    @Override
    public int getInputType() {
        // A text keyboard, so it offers letters for the X.
        return InputType.TYPE_CLASS_TEXT;
    }
}
