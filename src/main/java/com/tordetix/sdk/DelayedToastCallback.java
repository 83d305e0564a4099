/*
 * When DialogHelper reports a result, posts DelayedToastRunnable with that message 2500 ms later
 * on the calling thread's Looper, so the message appears after a pause.
 */
package com.tordetix.sdk;

import android.content.Context;
import android.os.Handler;

import com.tordetix.sdk.widget.DialogHelper;

class DelayedToastCallback implements DialogHelper.ResultCallback {
    final YhSDK sdk;
    final Context context;

    DelayedToastCallback(YhSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onResult(String message) {
        new Handler().postDelayed(new DelayedToastRunnable(this, message), 2500);
    }
}
