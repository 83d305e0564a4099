/*
 * Dialog button handler that starts payment for the stored order through the SDK singleton's
 * startPay, passing on the context, order and callback it was built with. An SDK exception is
 * printed and logged but not reported to the callback. The dialog is not dismissed here.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.tordetix.sdk.OrderInfo;
import com.prirotor.sdk.YhCallbackListener;
import com.tordetix.sdk.YhSDK;
import com.prirotor.sdk.exception.YhSDKException;
import com.tordetix.sdk.report.Logger;

class StartPayListener implements DialogInterface.OnClickListener {

    final DialogHelper owner;
    final Context context;
    final OrderInfo order;
    final YhCallbackListener callback;

    StartPayListener(DialogHelper instance, Context context, OrderInfo order, YhCallbackListener callback) {
        this.owner = instance;
        this.context = context;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            YhSDK.getInstance().startPay(context, order, callback);
        } catch (YhSDKException e) {
            e.printStackTrace();
            Logger.getInstance().log("start pay Catch =" + e.toString());
        }
    }
}
