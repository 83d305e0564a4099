/*
 * Handles the server's answer to a pay-signing POST on the main thread through HttpPostTask's two
 * hooks, and works on the shared WebViewManager. Whatever the outcome, it dismisses the manager's
 * loading indicator and reports to manager.wxUrlListener: the order number on success, an empty
 * string otherwise. On success it also loads the page URL from the answer's msg field into the
 * manager's PayWebView, creating that view once and reusing it for later payments.
 */
package cn.dalrabex.h5.manager;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.dalrabex.h5.utils.HttpPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class PaySignCallback extends HttpPostTask {





    final WebViewManager manager;

    final Activity activity;

    /**
     * context goes to HttpPostTask, while activity is kept for the pay page and the error toast.
     */
    PaySignCallback(WebViewManager wechatWapPayManager, Activity context, String url, Activity activity) {
        super(context, url);
        manager = wechatWapPayManager;
        this.activity = activity;
    }

    @Override
    protected void onHandleError(String msg) {
        Log.i("yhwxpay", "--onHandleError---" + msg);
        manager.dissmissLoading();
        manager.wxUrlListener.doFinished("");

    }

    @Override
    protected void onHandleResult(JSONObject resJson) throws JSONException {
        manager.dissmissLoading();
        String status = resJson.optString("status");
        Log.i("yhwxp", "message : " + resJson);

        // Only this exact status counts as success, and the listener hears the order number before
        // the page starts loading.
        if (status.equals("YHZFQM_000")) {
            String outTradeNo =  resJson.optString("outTradeNo");
            manager.wxUrlListener.doFinished(outTradeNo);
            String wxpayUrl = resJson.optString("msg");
            if (manager.payWebView == null) {
                manager.payWebView = new PayWebView(activity);
                if (wxpayUrl != null) {
                    manager.payWebView.loadPayPage(wxpayUrl);
                } else {
                    Log.e("yhwxpay", "wxpayUrl is null");
                }
            } else {
                if (wxpayUrl != null) {
                    manager.payWebView.loadPayPage(wxpayUrl);
                } else {
                    Log.e("yhwxpay", "wxpayUrl is null");
                }
            }
        } else {
            manager.wxUrlListener.doFinished("");
            Log.e("yhwxpay", resJson.toString());
            String errormsg = resJson.optString("msg");
            Toast.makeText(activity, "msg :" + errormsg, Toast.LENGTH_SHORT).show();

        }
    }
}
