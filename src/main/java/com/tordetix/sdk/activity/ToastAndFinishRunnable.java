/*
 * Runs on the UI thread after an order-state query. It shows the page's payResultMessage, reports
 * callbackResult with it to the SDK pay callback, and finishes the pay activity.
 */
package com.tordetix.sdk.activity;

import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.widget.ToastHelper;

class ToastAndFinishRunnable implements Runnable {
    final PayStateQueryListener stateListener;

    ToastAndFinishRunnable(final PayStateQueryListener stateListener) {
        this.stateListener = stateListener;
    }

    public void run() {
        // Reads the page fields when it runs, not when it was posted.
        ToastHelper.getInstance().show(this.stateListener.payPage.activity, this.stateListener.payPage.payResultMessage);
        RequestDispatcher.getInstance().payCallback.callback(this.stateListener.payPage.callbackResult, this.stateListener.payPage.payResultMessage);
        this.stateListener.payPage.activity.finish();
    }
}
