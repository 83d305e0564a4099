/*
 * Dialog button handler that only dismisses its dialog and reports nothing to the game.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final DialogHelper owner;

    DismissDialogListener(DialogHelper instance) {
        this.owner = instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
