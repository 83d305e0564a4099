/*
 * Dialog button listener whose click only dismisses the dialog it was clicked in, whichever button
 * or dialog fired it.
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(FindPwdHandler findPwdHandler) {
        this.handler = findPwdHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final FindPwdHandler handler;
}
