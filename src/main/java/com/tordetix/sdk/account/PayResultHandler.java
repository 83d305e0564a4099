/*
 * Runs on the Looper thread the Handler was created on, which is where PayOrderRunnable posts the
 * Alipay result map. For message what 1, the map is decoded into a PayResult and its resultStatus
 * chooses one of four outcomes; any other what reports 503. Every path calls
 * RequestDispatcher.payCallback once and reaches activity.finish() at the end.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.prirotor.sdk.YhCallbackListener;
import com.tordetix.sdk.bean.PayResult;
import com.tordetix.sdk.report.DrawableLoader;
import com.tordetix.sdk.widget.ToastHelper;

import java.util.Map;

/**
 * Maps the Alipay result posted by PayOrderRunnable to payCallback codes and closes the activity.
 */
class PayResultHandler extends Handler {
    final RequestDispatcher outer;
    final Activity activity;

    PayResultHandler(RequestDispatcher outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 is the value PayOrderRunnable sets; anything else is reported as unknown with
        // 503.
        if (msg.what == 1) {
            DrawableLoader resourceStrings = DrawableLoader.getInstance();
            // msg.obj is the raw Map returned by payV2; PayResult reads resultStatus from it.
            PayResult payResult = new PayResult((Map) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功

            YhCallbackListener payCallback;
            String result;
            // Outcomes by resultStatus: 9000 reports success with 500, 8000 unknown with 503, 6001
            // cancel with 502, and anything else failure with 501; for example, "4000" shows
            // pay_failure and reports 501.
            if (!TextUtils.equals(resultStatus, "6001")) {
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastHelper.getInstance().show(activity, resourceStrings.getString(activity, "pay_success"));
                    // payCallback must be set on RequestDispatcher before payment starts; every
                    // branch calls it.
                    payCallback = RequestDispatcher.getInstance().payCallback;
                    result = "支付成功";
                    payCallback.callback(500, result);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastHelper.getInstance().show(activity, resourceStrings.getString(activity, "pay_confirm"));
                    payCallback = RequestDispatcher.getInstance().payCallback;
                    result = "支付结果未知";
                    payCallback.callback(503, result);
                } else {
                    ToastHelper.getInstance().show(activity, resourceStrings.getString(activity, "pay_failure"));
                    payCallback = RequestDispatcher.getInstance().payCallback;
                    result = "支付失败";
                    payCallback.callback(501, result);
                    activity.finish();
                    activity.finish();
                }
            } else {
                // Cancel (6001) shows no toast and only reports 502.
                payCallback = RequestDispatcher.getInstance().payCallback;
                result = "支付取消";
                payCallback.callback(502, result);
                activity.finish();
                activity.finish();
            }

        } else {
            RequestDispatcher.getInstance().payCallback.callback(503, "支付未知");
            activity.finish();
        }
        // Reached on every path, so the activity closes even after a success.
        activity.finish();
    }
}
