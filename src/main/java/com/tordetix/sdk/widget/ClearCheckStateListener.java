/*
 * Dialog button handler that clears the check state held by the ApiCheckTool singleton and then
 * closes the dialog.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

import com.tordetix.sdk.report.ApiCheckTool;

class ClearCheckStateListener implements DialogInterface.OnClickListener {

    final DialogHelper owner;

    ClearCheckStateListener(DialogHelper instance) {
        this.owner = instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ApiCheckTool.getInstance().clearCheckState();
        dialogInterface.dismiss();
    }
}
