/*
 * Receives the order state string from the CheckOderManager query started in PayPage.onResume. It
 * maps the state to a result code and message on the page, then posts ToastAndFinishRunnable to
 * the UI thread to report them.
 */
package com.tordetix.sdk.activity;

import com.ulopay.android.h5_library.manager.CheckOderManager;
import com.tordetix.sdk.report.Logger;

class PayStateQueryListener implements CheckOderManager.QueryPayListener {
    final PayPage payPage;

    PayStateQueryListener(final PayPage payPage) {
        this.payPage = payPage;
    }

    @Override
    public void getPayState(final String str) {
        Logger.getInstance().debug("支付收到回调trade_state--->" + str);
        // Defaults to failure: "PAYERROR" and any unlisted state keep 501 and "支付失败". Matching
        // ignores case, so "success" also gives 500.
        this.payPage.payResultMessage = "支付失败";
        this.payPage.callbackResult = 501;
        if ("SUCCESS".equalsIgnoreCase(str)) {
            this.payPage.callbackResult = 500;
            this.payPage.payResultMessage = "支付成功";
        } else if ("NOTPAY".equalsIgnoreCase(str)) {
            this.payPage.callbackResult = 502;
            this.payPage.payResultMessage = "未支付";
        } else if ("CLOSED".equalsIgnoreCase(str)) {
            this.payPage.callbackResult = 503;
            this.payPage.payResultMessage = "已关闭";
        } else if ("PAYERROR".equalsIgnoreCase(str)) {
            this.payPage.callbackResult = 501;
        }
        Logger.getInstance().debug("trade_state:" + str + "Toastmsg:" + this.payPage.payResultMessage);
        // payResultMessage was just set to a literal, so the post always happens.
        if (this.payPage.payResultMessage != null) {
            this.payPage.activity.runOnUiThread(new ToastAndFinishRunnable(this));
        }
        // Cleared so that a later onResume does not start a second query.
        this.payPage.awaitingPayResult = false;
    }
}
