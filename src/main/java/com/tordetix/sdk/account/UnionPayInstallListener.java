/*
 * Button listener for UnionPayTask's plugin prompt that starts the UnionPay plugin install from
 * the task's activity, then dismisses the dialog.
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

class UnionPayInstallListener implements DialogInterface.OnClickListener {
    final UnionPayTask owner;

    UnionPayInstallListener(UnionPayTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UPPayAssistEx.installUPPayPlugin(this.owner.activity);
        dialog.dismiss();
    }
}
