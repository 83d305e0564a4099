/*
 * Button listener for UnionPayTask's plugin prompt that just dismisses the dialog and leaves the
 * plugin uninstalled.
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

class UnionPayCancelListener implements DialogInterface.OnClickListener {
    final UnionPayTask owner;

    UnionPayCancelListener(UnionPayTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
