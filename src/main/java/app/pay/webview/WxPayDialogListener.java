/*
 * Dialog button handler that calls the manager's httpPostWxView for the stored activity. Unlike
 * CancelDialogListener, it does not dismiss the dialog itself.
 */
package app.pay.webview;

import android.app.Activity;
import android.content.DialogInterface;

import cn.dalrabex.h5.manager.WebViewManager;

public class WxPayDialogListener implements DialogInterface.OnClickListener{
    public final WebViewManager manager;
    public final Activity activity;

    public WxPayDialogListener(WebViewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        manager.httpPostWxView(activity);
    }
}
