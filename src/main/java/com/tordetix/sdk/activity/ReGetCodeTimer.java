/*
 * Counts down on the owner's resend view: while ticking it blocks taps and shows the remaining
 * seconds inside a template, and when done it re-enables taps and shows the resend text, both
 * drawn in grey.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

class ReGetCodeTimer extends CountDownTimer {
	private final Activity activity;
	private final FindPwdVcodePage owner;

	ReGetCodeTimer(FindPwdVcodePage owner, long millisInFuture,
			long countDownInterval, Activity activity) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		owner.reGetCodeView.setClickable(true);
		String content = owner.resHelper.getString(activity, "phone_vcode_reget") + "  ";
		SpannableStringBuilder ss = new SpannableStringBuilder(content);
		ss.setSpan(
				new ForegroundColorSpan(Color.rgb(128, 128, 128)),
				0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		owner.reGetCodeView.setText(ss);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// 剩余秒数
		long sec = millisUntilFinished / 1000;
		owner.reGetCodeView.setClickable(false);
		String content = owner.resHelper.getString(activity,
				"phone_vcode_countdowntimer");
		// The grey span starts three characters past the placeholder's position in the unformatted
		// template; if the template has no %s, pos is -1 and the span starts at index 2.
		int pos = content.indexOf("%s");
		String message;
		// Pads single-digit seconds to two characters, e.g. 7,400 ms left gives sec 7 and the text
		// "07".
		if (sec < 10) {
			message = String.format(content, "0" + sec);
		} else {
			message = String.format(content, sec + "");
		}
		SpannableStringBuilder ss = new SpannableStringBuilder(message);
		ss.setSpan(
				new ForegroundColorSpan(Color.rgb(128, 128, 128)),
				pos + 3, message.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		owner.reGetCodeView.setText(ss);
	}
}
