/*
 * Handles a dialog button press by dismissing the dialog and then reporting a cancellation, code
 * 102 with an empty message, to the manager's result listener.
 */
package app.pay.webview;

import android.content.DialogInterface;

import cn.dalrabex.h5.manager.WebViewManager;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final WebViewManager manager;

    public CancelDialogListener(WebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.dismiss();
        manager.resultListener
                .doCancel(102, "");
    }
}
