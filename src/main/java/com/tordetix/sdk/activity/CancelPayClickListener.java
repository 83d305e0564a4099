/*
 * Handles the pay page's back button by reporting code 502 with a cancel message to the SDK pay
 * callback, then closing the hosting activity.
 */
package com.tordetix.sdk.activity;

import android.view.View;

import com.tordetix.sdk.account.RequestDispatcher;

class CancelPayClickListener implements View.OnClickListener {
    final PayPage payPage;

    CancelPayClickListener(final PayPage payPage) {
        this.payPage = payPage;
    }

    public void onClick(final View view) {
        RequestDispatcher.getInstance().payCallback.callback(502, "支付取消");
        this.payPage.activity.finish();
    }
}
