/*
 * Context-based twin of DelayedActivityShowCallback: on an account switch it logs, then posts
 * DelayedShowRunnable 500 ms later.
 */
package com.tordetix.sdk;

import android.content.Context;
import android.os.Handler;

import com.tordetix.sdk.account.RequestDispatcher;

class DelayedShowCallback implements RequestDispatcher.AccountListener {
    final YhSDK sdk;
    final Context context;

    DelayedShowCallback(YhSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onAccountSwitched() {
        sdk.logger.debug("YSDK show()");
        // new Handler() binds to the calling thread's Looper, which must exist.
        new Handler().postDelayed(new DelayedShowRunnable(this), 500);
    }
}
