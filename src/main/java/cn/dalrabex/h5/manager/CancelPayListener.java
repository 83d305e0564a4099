/*
 * Handles the cancel button of the dialog from WebViewManager.showRePayDialog: it closes the
 * dialog and reports code 102 to the manager's result listener.
 */
package cn.dalrabex.h5.manager;

import android.content.DialogInterface;

class CancelPayListener implements DialogInterface.OnClickListener {

    final WebViewManager manager;

    CancelPayListener(WebViewManager wechatWapPayManager) {
        manager = wechatWapPayManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.resultListener.doCancel(102, "未支付");
    }
}
