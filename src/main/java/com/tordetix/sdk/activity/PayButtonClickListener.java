/*
 * Starts the payment chosen on a PayPage when its pay button is tapped, branching on
 * payPage.payMethod. Branches 0, 2 and 3 first set the static PayPage.resultType, which
 * onActivityResult later reads to pick a result handler. The order fields copied onto the page are
 * then handed to RequestDispatcher or, for method 0, the flow moves to YhTransParentActivity.
 */
package com.tordetix.sdk.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tordetix.sdk.account.RequestDispatcher;

import cn.dalrabex.h5.utils.CommonTool;

class PayButtonClickListener implements View.OnClickListener {
    final PayPage payPage;

    PayButtonClickListener(final PayPage payPage) {
        this.payPage = payPage;
    }

    public void onClick(final View view) {
        if (this.payPage.isClickBlocked()) {
            return;
        }
        if (this.payPage.payMethod == 0) {
            PayPage.resultType = 2;
            Log.i("NSdk", "河河微信支付");
            try {
                // Method 0 needs the WeChat client on the device. Without it, a toast is shown and
                // the pay page stays open so another method can be chosen.
                if (!CommonTool.isWxAppInstalled(this.payPage.activity)) {
                    Toast.makeText(this.payPage.activity, "未检测到微信客户端，请先安装微信！", Toast.LENGTH_SHORT).show();
                    return;
                }
                final Intent intent = new Intent(this.payPage.activity, YhTransParentActivity.class);
                this.payPage.activity.startActivity(intent);
                // Closes the pay page once the transparent activity has been launched.
                this.payPage.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.payPage.payMethod == 1) {
            try {
                RequestDispatcher.getInstance().payAlipay(this.payPage.activity, this.payPage.cpOrderId, this.payPage.userId, this.payPage.price, this.payPage.goodsName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.payPage.payMethod == 2) {
            PayPage.resultType = 1;
            try {
                RequestDispatcher.getInstance().payUnionPay(this.payPage.activity, this.payPage.cpOrderId, this.payPage.userId, this.payPage.price, this.payPage.goodsName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.payPage.payMethod == 3) {
            PayPage.resultType = 2;
            try {
                // Passes the page itself as the RequestCallback, so PayPage.callback can record
                // the trade numbers that onResume later queries.
                RequestDispatcher.getInstance().payWeChat(this.payPage.activity, this.payPage.cpOrderId, this.payPage.userId, this.payPage.price, this.payPage.goodsName, this.payPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
