/*
 * Dismisses the dialog whose button was pressed. The onClick parameter shadows the stored
 * DialogHelper field, so it is the DialogInterface that gets dismissed.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{
    final DialogHelper dialog;
    DismissListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
