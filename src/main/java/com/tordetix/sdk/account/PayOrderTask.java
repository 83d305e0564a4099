/*
 * Handles the server's order-creation reply. A matching status starts Alipay payment on a new
 * thread; any other status shows the error, reports it and closes the activity.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.os.Handler;

import com.tordetix.sdk.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderTask extends AccountRequestCallback {
    final RequestDispatcher outer;
    final Handler handler;

    PayOrderTask(RequestDispatcher outer, Activity activity, String url, Handler handler) {
        super(activity, url);
        this.outer = outer;
        this.handler = handler;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        outer.logger.info("支付宝返回信息：" + json);
        // On this status, msg is taken as the order string for Alipay; for any other status, msg
        // is shown and reported as the error text.
        if ("YHZFQM_000".equals(json.getString("status"))) {
            String orderInfo = json.getString("msg");
            outer.logger.info("解析订单后的信息：" + orderInfo);
            PayOrderRunnable payTask = new PayOrderRunnable(this, orderInfo);
            new Thread(payTask).start();
        } else {
            ToastHelper.getInstance().show(activity, json.getString("msg"));
            // Reports 501 with the server message; payCallback must already be set on
            // RequestDispatcher.
            RequestDispatcher.getInstance().payCallback.callback(501, "支付失败："
                    + json.getString("msg"));
            activity.finish();
        }
    }
}
