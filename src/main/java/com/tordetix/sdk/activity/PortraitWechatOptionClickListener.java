package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * The portrait layout's Wechat row: as WechatOptionClickListener, marking the row's check box.
 */
class PortraitWechatOptionClickListener implements View.OnClickListener {
    final PayPage payPage;
    final Activity activity;

    PortraitWechatOptionClickListener(PayPage payPage, Activity activity) {
        this.payPage = payPage;
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.payPage.isPayTypeEnabled("W")) {
            this.payPage.payMethod = 0;
        } else if (this.payPage.isPayTypeEnabled("Y") || SdkConfig.sdkReady) {
            this.payPage.payMethod = 3;
        } else {
            ToastHelper.getInstance().showShort(this.activity, "正在维护，请选择其他支付方式！");
            return;
        }
        this.payPage.checkPortrait(this.payPage.portraitTencentCheck);
    }
}
