package com.tordetix.sdk.widget;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

    final DialogHelper owner;

    CloseDialogListener(DialogHelper instance) {
        this.owner = instance;
    }

    /**
     * Closes the dialog without reporting anything to the game.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
