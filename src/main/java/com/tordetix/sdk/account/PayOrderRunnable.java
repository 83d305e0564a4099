/*
 * Runs Alipay's payV2 for one order string off the main thread, logs the result map, and hands it
 * to the owner's handler as message what 1.
 */
package com.tordetix.sdk.account;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class PayOrderRunnable implements Runnable {
    final PayOrderTask owner;
    final String orderInfo;

    PayOrderRunnable(PayOrderTask owner, String orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(owner.activity);
        // payV2 blocks until the payment ends, which is why this runs on its own thread.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        owner.outer.logger.info("[支付宝] RQF_PAY=1,result=\"" + result + "\"");
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.handler.sendMessage(msg);
    }
}
