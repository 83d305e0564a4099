/*
 * Countdown for resending the SMS code on the registration form: while it runs, each tick makes
 * the resend view unclickable and shows the remaining seconds; when it finishes, the view becomes
 * clickable again with gray resend text and the phone input is re-enabled.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

class VerifyCodeTimer extends CountDownTimer {
    final RegisterForm form;
    final Activity activity;

    VerifyCodeTimer(RegisterForm form, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.form = form;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.form.verifyCodeView.setClickable(true);
        String str = this.form.resources.getString(this.activity, "phone_vcode_reget") + "  ";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(128, 128, 128)), 0, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.form.verifyCodeView.setText(spannableStringBuilder);
        this.form.phoneInput.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 9999 ms left shows as 9.
        long l = millisUntilFinished / 1000L;
        this.form.verifyCodeView.setClickable(false);
        String str = this.form.resources.getString(this.activity, "phone_vcode_countdowntimer");
        // The placeholder's position in the unformatted template; text before it keeps its offsets
        // after formatting.
        int index = str.indexOf("%s");
        // seconds are padded to two digits
        if (l < 10L) {
            str = String.format(str, new Object[]{"0" + l});
        } else {
            str = String.format(str, new Object[]{l + ""});
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // The gray span starts three characters after %s: with %s at index 4 and 5 seconds left,
        // "05" fills positions 4 and 5, position 6 stays uncolored and gray runs from 7 to the
        // end.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(128, 128, 128)), index + 3, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.form.verifyCodeView.setText(spannableStringBuilder);
    }
}
