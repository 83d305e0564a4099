/*
 * Handles the confirm button of the pay result dialog. It reports the page's callbackResult with
 * the stored message to the SDK pay callback, dismisses the dialog and finishes the activity.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.tordetix.sdk.account.RequestDispatcher;

class PayResultDialogListener implements DialogInterface.OnClickListener {
    final String resultMessage;
    final Activity activity;
    final PayPage payPage;

    PayResultDialogListener(final PayPage payPage, final String resultMessage, final Activity activity) {
        this.payPage = payPage;
        this.resultMessage = resultMessage;
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialogInterface, final int which) {
        // callbackResult is read at click time, not when the dialog was built.
        RequestDispatcher.getInstance().payCallback.callback(this.payPage.callbackResult, this.resultMessage);
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
