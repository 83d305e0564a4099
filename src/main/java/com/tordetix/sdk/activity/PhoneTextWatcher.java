/*
 * Watches the registration phone field and keeps the verification-code state in step with it:
 * going back to the number saved when a code was requested marks the code as ready again, while
 * any other text clears that flag and resets the code label.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class PhoneTextWatcher implements TextWatcher {
    final RegisterForm form;
    final Activity activity;
    final CountDownTimer timer;
    final Button button;

    PhoneTextWatcher(RegisterForm form, Button button, Activity activity, CountDownTimer timer) {
        this.form = form;
        this.button = button;
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // savedPhone stays null until a code is requested, so every edit before then takes the
        // else branch.
        if (this.form.savedPhone != null && editable != null && this.form.savedPhone
                .equals(editable.toString())) {
            this.form.codeReady = true;
            button.setText(this.form.resources.getString(activity, "login_account_btn"));
            // Calling onFinish directly restores the resend label, makes it clickable and
            // re-enables the phone input without waiting for the countdown.
            timer.onFinish();
        } else {
            this.form.codeReady = false;
            this.form.verifyCodeView.setText(this.form.resources.getString(activity, "register_phone_vcode"));
            button.setText(this.form.resources.getString(activity, "login_account_btn"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }
}
