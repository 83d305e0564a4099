/*
 * Dialog button handler that reports code 501, with a payment-failed message, to the game callback
 * and then dismisses the dialog.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

import com.prirotor.sdk.YhCallbackListener;

class PayFailedListener implements DialogInterface.OnClickListener {

    final DialogHelper owner;
    final YhCallbackListener callback;

    PayFailedListener(DialogHelper instance, YhCallbackListener callback) {
        this.owner = instance;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.callback(501, "支付失败");
        dialogInterface.dismiss();
    }
}
