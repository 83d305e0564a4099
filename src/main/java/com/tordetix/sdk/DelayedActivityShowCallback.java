/*
 * Listens for an account switch from RequestDispatcher, then after a 500 ms delay has
 * DelayedActivityShowRunnable show DialogHelper's interface info over the stored activity.
 */
package com.tordetix.sdk;

import android.app.Activity;
import android.os.Handler;

import com.tordetix.sdk.account.RequestDispatcher;

class DelayedActivityShowCallback implements RequestDispatcher.AccountListener {
    final YhSDK sdk;
    final Activity activity;

    DelayedActivityShowCallback(YhSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void onAccountSwitched() {
        new Handler().postDelayed(new DelayedActivityShowRunnable(this), 500);
    }
}
