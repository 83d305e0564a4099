/*
 * Counts down for the duration given by CardPayHandler, ignores the ticks, and closes that
 * handler's activity when the time runs out.
 */
package com.tordetix.sdk.account;

import android.os.CountDownTimer;

class CountdownTimerTask extends CountDownTimer {
    final CardPayHandler owner;

    CountdownTimerTask(CardPayHandler owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        owner.activity.finish();
    }
}
