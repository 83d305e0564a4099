/*
 * Dialog button handler that reports code 602, with an exit-cancelled message, to the game
 * callback and then dismisses the dialog.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

import com.prirotor.sdk.YhCallbackListener;

class CancelExitListener implements DialogInterface.OnClickListener {

    final DialogHelper owner;
    final YhCallbackListener callback;

    CancelExitListener(DialogHelper instance, YhCallbackListener callback) {
        this.owner = instance;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.callback(602, "[callback]:退出取消");
        dialogInterface.dismiss();
    }
}
