/*
 * Handles the continue button of the retry dialog by restarting the whole sign request through
 * WebViewManager.httpPostWxView, using the activity that showed the dialog.
 */
package cn.dalrabex.h5.manager;

import android.app.Activity;
import android.content.DialogInterface;

class RetryPayListener implements DialogInterface.OnClickListener {

    final WebViewManager manager;
    final Activity activity;

    RetryPayListener(WebViewManager wechatWapPayManager, Activity context) {
        manager = wechatWapPayManager;
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.httpPostWxView(activity);
    }
}
