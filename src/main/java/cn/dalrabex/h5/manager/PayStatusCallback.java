/*
 * Receives the order-query response posted by WebViewManager.queryOrder and turns it into one call
 * on the manager's result listener. Both the error path and the result path first dismiss the
 * manager's loading dialog. Network errors and unrecognised status values become doFail with code
 * 100. A transStatus of SUCCESS becomes doSuccess with code 101. NOTPAY reopens the retry dialog
 * instead of reporting.
 */
package cn.dalrabex.h5.manager;

import android.app.Activity;

import cn.dalrabex.h5.utils.HttpPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class PayStatusCallback extends HttpPostTask {

    final WebViewManager manager;

    PayStatusCallback(WebViewManager wechatWapPayManager, Activity context, String url) {
        super(context, url);
        manager = wechatWapPayManager;
    }

    @Override
    protected void onHandleError(String msg) {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
        manager.resultListener.doFail(100, "网络连接错误：" + msg);
    }

    @Override
    protected void onHandleResult(JSONObject resJson) throws JSONException {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
        // optString returns a value rather than throwing when the key is missing, so such a
        // response reaches the final unknown-error branch.
        String status = resJson.optString("status");
        if (status.equals("YHZFCX_000")) {
            String transStatus = resJson.optString("transStatus");
            if (transStatus.equals("SUCCESS")) {
                manager.resultListener.doSuccess(101, "支付成功");
            } else if (transStatus.equals("REFUND")) {
                manager.resultListener.doFail(100, "转入退款");
            } else if (transStatus.equals("NOTPAY")) {
                // No listener call happens here; the outcome is reported later by whichever dialog
                // button the user presses (doCancel, or a fresh sign request).
                manager.showRePayDialog(manager.currentActivity);// 关闭支付，请重新支付
            } else if (transStatus.equals("CLOSED")) {
                manager.resultListener.doFail(100, "已关闭");
            } else if (transStatus.equals("REVOKED")) {
                manager.resultListener.doFail(100, "已撤销(刷卡支付)");
            } else if (transStatus.equals("USERPAYING")) {
                manager.resultListener.doFail(100, "用户支付中");
            } else if (transStatus.equals("PAYERROR")) {
                manager.resultListener.doFail(100, "支付失败");
            }
        } else if (status.equals("YHZFCX_001")) {
            String errorMsg = resJson.optString("msg");
            manager.resultListener.doFail(100, "其他错误：" + errorMsg);
        } else {
            manager.resultListener.doFail(100, "未知错误");
        }

    }
}
