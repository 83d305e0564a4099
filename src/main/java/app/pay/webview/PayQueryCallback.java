/*
 * Handles the JSON reply to a payment status query. On either path the manager's loading dialog is
 * dismissed first, and then the outcome goes to the manager's result listener. A reply without a
 * status field means the query went through, and transStatus decides the outcome: SUCCESS reports
 * code 101, NOTPAY opens the re-pay dialog instead of reporting, and the other listed states
 * report failure code 100. Any non-empty status reports failure.
 */
package app.pay.webview;

import android.app.Activity;

import cn.dalrabex.h5.manager.WebViewManager;
import cn.dalrabex.h5.utils.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PayQueryCallback extends JsonResponseHandler {
    public final WebViewManager manager;

    public PayQueryCallback(WebViewManager manager, Activity context, String payMessage) {
        super(context, payMessage);
        this.manager = manager;
    }

    @Override
    public void onError(String errorMsg) {
        // The dialog can be null if none was shown, so it is checked before dismissing.
        if (null != manager.loadingDialog) {
            manager.loadingDialog.dismiss();
        }
        manager.resultListener
                .doFail(100, "" + errorMsg);
    }

    @Override
    public void onSuccess(JSONObject message) throws JSONException {
        if (null != manager.loadingDialog) {
            manager.loadingDialog.dismiss();
        }
        // optString returns an empty string for an absent key, so a reply without status takes the
        // first branch.
        String code = message.optString("status");
        if (code.equals("")) {
            // A transStatus value not listed below leads to no listener call at all.
            String transStatus = message.optString("transStatus");
            if (transStatus.equals("SUCCESS")) {
                manager.resultListener
                        .doSuccess(101, "");
            } else if (transStatus.equals("REFUND")) {
                manager.resultListener.doFail(100,
                        "");
            } else if (transStatus.equals("NOTPAY")) {
                // This path makes no result listener call.
                manager.showRePayDialog(manager.currentActivity);
            } else if (transStatus.equals("")) {
                manager.resultListener.doFail(100,
                        "");
            } else if (transStatus.equals("REVOKED")) {
                // REVOKED is the only state that passes a message text; the other failure states
                // pass an empty one.
                manager.resultListener.doFail(100,
                        "已撤销(刷卡支付)");
            } else if (transStatus.equals("USERPAYING")) {
                manager.resultListener.doFail(100,
                        "");
            } else if (transStatus.equals("PAYERROR")) {
                manager.resultListener.doFail(100,
                        "");
            }
        } else if (code.equals("")) {
            String msg = message.optString("msg");
            manager.resultListener
                    .doFail(100, "" + msg);
        } else {
            manager.resultListener
                    .doFail(100,
                            "");
        }
    }
}
