package cn.dalrabex.h5.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dalrabex.h5.utils.CommonTool;

import java.util.HashMap;
import java.util.Map;

class PayWebViewClient extends WebViewClient {

    final PayWebView payWebView;

    PayWebViewClient(PayWebView payWebView) {
        this.payWebView = payWebView;
    }



    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        PayWebView.getWebView(payWebView).removeAllViews();
        if (PayWebView.getWebView(payWebView) != null) {
            // The view is detached from its parent layout before destroy, so the layout does not
            // keep a destroyed view.
            ViewParent parent = PayWebView.getWebView(payWebView).getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(PayWebView.getWebView(payWebView));
            }
            PayWebView.getWebView(payWebView).removeAllViews();
            PayWebView.getWebView(payWebView).destroy();
        }
    }

    //SSL请求失败响应
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the request that raised the error, so that page is never shown.
        handler.cancel();
    }

    /**
     * 判断 url地址
     *
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        {
            // Both conditions must hold; if the app is not installed, the link falls through to
            // the normal loading below.
            if (url.startsWith("weixin://wap/pay?") && CommonTool.isWxAppInstalled(PayWebView.getContext(payWebView))) {
                Log.i("yhwxp", "start Intent pay Activity ");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                PayWebView.getContext(payWebView).startActivity(intent);
                return true;
            }
        }


        // 4.4.3/4.4.4 交给系统加载，其他版本带Referer头加载
        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
            // Returning false lets the WebView load the URL itself, without the extra header.
            return false;
        } else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            // serviceType is read from the singleton, so it reflects the latest
            // showPriroTorWxWebView call.
            extraHeaders.put("Referer", WebViewManager.getInstance().serviceType);
            view.loadUrl(url, extraHeaders);
            // Returning true marks the load as handled here, which prevents a second plain load of
            // the same URL.
            return true;
        }
    }
}
