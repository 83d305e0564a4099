/*
 * Handles a tap on the landscape WeChat icon. It chooses between the two WeChat routes, then moves
 * the selection mark to the WeChat icon.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastHelper;

class WechatOptionClickListener implements View.OnClickListener {
    final PayPage payPage;
    final Activity activity;

    WechatOptionClickListener(final PayPage payPage, final Activity activity) {
        this.payPage = payPage;
        this.activity = activity;
    }

    public void onClick(final View view) {

        // "W" takes priority and gives method 0; otherwise "Y" or sdkReady gives method 3. With
        // neither, a toast is shown and payMethod and the marks stay unchanged.
        if (this.payPage.isPayTypeEnabled("W")) {
            this.payPage.payMethod = 0;
        } else if (this.payPage.isPayTypeEnabled("Y") || SdkConfig.sdkReady) {
            this.payPage.payMethod = 3;
        } else {
            ToastHelper.getInstance().showShort(this.activity, "正在维护，请选择其他支付方式！");
            return;
        }

        this.payPage.tencentSelectedIcon.setVisibility(View.VISIBLE);
        this.payPage.alipaySelectedIcon.setVisibility(View.INVISIBLE);
        this.payPage.unionpaySelectedIcon.setVisibility(View.INVISIBLE);
    }
}
