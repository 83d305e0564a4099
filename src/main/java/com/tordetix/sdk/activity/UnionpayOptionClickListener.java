/*
 * Handles a tap on the landscape UnionPay icon. When "U" is offered or SdkConfig.sdkReady is set,
 * it selects pay method 2, which PayButtonClickListener sends to RequestDispatcher.payUnionPay,
 * and moves the mark to the UnionPay icon; otherwise it shows a maintenance toast.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastHelper;

class UnionpayOptionClickListener implements View.OnClickListener {
    final PayPage payPage;
    final Activity activity;

    UnionpayOptionClickListener(final PayPage payPage, final Activity activity) {
        this.payPage = payPage;
        this.activity = activity;
    }

    public void onClick(final View view) {
        if (!this.payPage.isPayTypeEnabled("U") && !SdkConfig.sdkReady) {
            ToastHelper.getInstance().showShort(this.activity, "正在维护，请选择其他支付方式！");
            return;
        }
        this.payPage.payMethod = 2;
        this.payPage.tencentSelectedIcon.setVisibility(View.INVISIBLE);
        this.payPage.alipaySelectedIcon.setVisibility(View.INVISIBLE);
        this.payPage.unionpaySelectedIcon.setVisibility(View.VISIBLE);
    }
}
