/*
 * Dialog button handler for payment cancellation, tied to the game callback it was built with.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

import com.prirotor.sdk.YhCallbackListener;

class PayCancelledListener implements DialogInterface.OnClickListener {

    final DialogHelper owner;
    final YhCallbackListener callback;

    PayCancelledListener(DialogHelper instance, YhCallbackListener callback) {
        this.owner = instance;
        this.callback = callback;
    }

    /**
     * Reports code 502 (payment cancelled) to the game before closing the dialog.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.callback(502, "支付取消");
        dialogInterface.dismiss();
    }
}
