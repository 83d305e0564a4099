/*
 * Handles the server's UnionPay order reply. On the expected status it logs the order details and
 * starts UnionPay payment with the returned transaction number. If the plugin is missing or needs
 * an upgrade, it asks the user to install it. Nothing happens for any other status.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import com.unionpay.UPPayAssistEx;
import com.tordetix.sdk.report.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UnionPayTask extends AccountRequestCallback {
    final RequestDispatcher outer;
    final String gameOrder;
    final String userId;
    final int amount;
    final String productName;

    UnionPayTask(RequestDispatcher outer, Activity activity, String url, String gameOrder, String userId,
                 int amount, String productName) {
        super(activity, url);
        this.outer = outer;
        this.gameOrder = gameOrder;
        this.userId = userId;
        this.amount = amount;
        this.productName = productName;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        if ("YHZFQM_000".equals(json.getString("status"))) {
            // msg holds the transaction number that is passed to startPay.
            String tn = json.getString("msg");
            outer.logger.info("[ 银联充值 ] 游戏订单号：" + this.gameOrder
                    + "，用户ID：" + this.userId
                    + "，充值金额：" + this.amount
                    + "SDK订单号：" + tn
                    + "，商品名称：" + this.productName);
            // Passes null for the two middle arguments and "00" as the last one; the return value
            // decides whether the install prompt is needed.
            int ret = UPPayAssistEx.startPay(this.activity, null, null, tn, "00");
            // 2: plugin needs upgrade, -1: plugin not found
            if (ret == 2 || ret == -1) {
                Logger.getInstance().warn(" plugin not found or need upgrade!!!");
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("提示");
                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                // The negative button runs UnionPayInstallListener and the positive button runs
                // UnionPayCancelListener.
                builder.setNegativeButton("确定", new UnionPayInstallListener(this));
                builder.setPositiveButton("取消", new UnionPayCancelListener(this));
                builder.create().show();
            }
        }
    }
}
