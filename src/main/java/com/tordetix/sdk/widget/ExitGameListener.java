/*
 * Dialog button handler that confirms exit: it reports code 601, with an exit-game message, to the
 * game callback and clears the dispatcher's accountSwitched flag. It does not dismiss the dialog.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

import com.prirotor.sdk.YhCallbackListener;
import com.tordetix.sdk.account.RequestDispatcher;

class ExitGameListener implements DialogInterface.OnClickListener {

    final DialogHelper owner;
    final YhCallbackListener callback;

    ExitGameListener(DialogHelper instance, YhCallbackListener callback) {
        this.owner = instance;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.callback(601, "[callback]:退出游戏");
        RequestDispatcher.getInstance().accountSwitched = false;
    }
}
