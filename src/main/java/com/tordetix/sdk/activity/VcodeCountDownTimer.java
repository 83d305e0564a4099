/*
 * Drives the resend-code label on the phone verification page through its owner's resendCodeView.
 * Each tick shows the seconds left and keeps the label unclickable. When time runs out, the label
 * becomes clickable again and shows a grey resend caption.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

class VcodeCountDownTimer extends CountDownTimer {
    final PhoneVerifyPage owner;
    final Activity activity;

    VcodeCountDownTimer(PhoneVerifyPage owner, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        owner.resendCodeView.setClickable(true);
        String caption = owner.resourceLoader.getString(this.activity, "phone_vcode_reget") + "  ";
        SpannableStringBuilder captionSp = new SpannableStringBuilder(caption);
        // The grey covers the whole caption.
        captionSp.setSpan(new ForegroundColorSpan(Color.rgb(128, 128, 128)), 0, caption.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        owner.resendCodeView.setText(captionSp);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 9999 ms shows as 9 seconds.
        long second = millisUntilFinished / 1000;
        owner.resendCodeView.setClickable(false);
        String caption = owner.resourceLoader.getString(this.activity, "phone_vcode_countdowntimer");
        // The placeholder's index in the unformatted caption, where formatting puts the digits.
        int start = caption.indexOf("%s");
        // Single digits get a leading zero so the number is at least two characters wide: 9
        // becomes "09".
        if (second < 10) {
            caption = String.format(caption, "0" + second);
        } else {
            caption = String.format(caption, second + "");
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(caption);
        // Grey starts three characters past the placeholder, after the two digits and one more.
        // With "%s" at index 4 and "09" put in its place, grey covers index 7 to the end.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(128, 128, 128)), start + 3, caption.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        owner.resendCodeView.setText(stringBuilder);
    }
}
