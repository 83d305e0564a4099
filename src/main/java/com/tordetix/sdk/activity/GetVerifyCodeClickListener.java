/*
 * Handles the tap that requests an SMS verification code: once the form accepts the phone number,
 * it locks the phone input, marks a request in progress, records the number and hands the button
 * and countdown timer to the shared request dispatcher.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import com.tordetix.sdk.account.RequestDispatcher;

class GetVerifyCodeClickListener implements View.OnClickListener {
    final RegisterForm form;
    final Activity activity;

    final CountDownTimer timer;

    final Button button;

    GetVerifyCodeClickListener(RegisterForm form, Activity activity, Button button, CountDownTimer timer) {
        this.form = form;
        this.activity = activity;
        this.button = button;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        // A failed validation changes nothing, so the phone field stays editable.
        if (this.form.validatePhone(activity)) {
            this.form.phoneInput.setEnabled(false);
            this.form.requestingCode = true;
            try {
                // Saved before the request, because PhoneTextWatcher compares later edits
                // against it.
                this.form.savedPhone = this.form.phoneInput.getText().toString();
                // codeReady is passed with its value from before this tap; it only becomes true on
                // the next line.
                RequestDispatcher.getInstance().requestSmsCode(activity, button, timer,
                        this.form.phoneInput, this.form.codeReady);
                this.form.codeReady = true;
            } catch (Exception e) {
                e.printStackTrace();
                this.form.phoneInput.setEnabled(true);
                this.form.requestingCode = false;
            }
        }
    }
}
