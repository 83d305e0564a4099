/*
 * View click handler rather than a dialog button, so it keeps the AlertDialog itself. It reports
 * code 503 to the game, turns off DialogHelper's shared enableCancelHint flag, then dismisses that
 * dialog.
 */
package com.tordetix.sdk.widget;

import android.app.AlertDialog;
import android.view.View;

import com.prirotor.sdk.YhCallbackListener;

class PayNoCallbackListener implements View.OnClickListener {

    final DialogHelper owner;
    final YhCallbackListener callback;
    final AlertDialog dialog;

    PayNoCallbackListener(DialogHelper instance, YhCallbackListener callback, AlertDialog dialog) {
        this.owner = instance;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        callback.callback(503, "支付无回调，关闭支付界面");
        DialogHelper.enableCancelHint = false;
        dialog.dismiss();
    }
}
