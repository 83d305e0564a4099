package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * The portrait layout's Alipay row: as AlipayOptionClickListener, marking the row's check box.
 */
class PortraitAlipayOptionClickListener implements View.OnClickListener {
    final PayPage payPage;
    final Activity activity;

    PortraitAlipayOptionClickListener(PayPage payPage, Activity activity) {
        this.payPage = payPage;
        this.activity = activity;
    }

    public void onClick(View view) {
        if (!this.payPage.isPayTypeEnabled("A") && !SdkConfig.sdkReady) {
            ToastHelper.getInstance().showShort(this.activity, "正在维护，请选择其他支付方式！");
            return;
        }
        this.payPage.payMethod = 1;
        this.payPage.checkPortrait(this.payPage.portraitAlipayCheck);
    }
}
