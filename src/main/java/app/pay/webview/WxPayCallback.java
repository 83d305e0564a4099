/*
 * Handles the JSON reply to the request for a payment page link. The loading indicator is always
 * dismissed, and the manager's wxUrlListener gets exactly one doFinished call on every path. On
 * success, the returned link is opened in the manager's PayWebView.
 */
package app.pay.webview;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.dalrabex.h5.manager.PayWebView;
import cn.dalrabex.h5.manager.WebViewManager;
import cn.dalrabex.h5.utils.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayCallback extends JsonResponseHandler {
    public final WebViewManager manager;
    public final Activity activity;

    public WxPayCallback(WebViewManager manager, Activity context, String payMessage,
                         Activity activity) {
        super(context, payMessage);
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onError(String errorMsg) {
        Log.i("", "--onHandleError---" + errorMsg);
        manager.dissmissLoading();
        manager.wxUrlListener.doFinished("");
    }

    @Override
    public void onSuccess(JSONObject message) throws JSONException {
        manager.dissmissLoading();
        String code = message.optString("status");
        Log.i("", "message : " + message);
        // An absent status means success. The trade number is reported to the listener before the
        // page is loaded.
        if (code.equals("")) {
            String tradeNO = message.optString("outTradeNo");
            manager.wxUrlListener.doFinished(tradeNO);
            // The msg field carries the link to load. The PayWebView is created on first use with
            // the stored activity and reused on later replies.
            String wxpayUrl = message.optString("msg");
            if (manager.payWebView == null) {
                manager.payWebView = new PayWebView(
                        activity);
                if (wxpayUrl != null) {
                    manager.payWebView.loadPayPage(wxpayUrl);
                }else {
                    Log.e("", "wxpayUrl is null");
                }
            }else {
                if (wxpayUrl != null) {
                    manager.payWebView.loadPayPage(wxpayUrl);
                }else {
                    Log.e("", "wxpayUrl is null");
                }
            }
        } else {
            // On failure an empty trade number is reported, and the server's msg text is shown in
            // a short toast.
            manager.wxUrlListener.doFinished("");
            Log.e("", message.toString());
            String msg = message.optString("msg");
            Toast.makeText(activity, "msg :" + msg, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
