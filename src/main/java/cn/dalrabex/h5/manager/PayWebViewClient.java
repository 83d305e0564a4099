package cn.dalrabex.h5.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebViewClient;

import cn.dalrabex.h5.utils.CommonTool;

import java.util.HashMap;
import java.util.Map;

class PayWebViewClient extends WebViewClient {

    final PayWebView manager;

    PayWebViewClient(PayWebView payWebView) {
        manager = payWebView;
    }



    @Override
    public void onLoadResource(android.webkit.WebView view, java.lang.String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, java.lang.String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, java.lang.String description, java.lang.String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        PayWebView.getWebView(manager).removeAllViews();
        if (PayWebView.getWebView(manager) != null) {
            ViewParent parent = PayWebView.getWebView(manager).getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(PayWebView.getWebView(manager));
            }
            PayWebView.getWebView(manager).removeAllViews();
            PayWebView.getWebView(manager).destroy();
        }
    }

    //SSL请求失败响应
    @Override
    public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
        handler.cancel();
    }

    /**
     * 判断 url地址
     *
     */
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, java.lang.String url) {
        {
            if (url.startsWith("weixin://wap/pay?") && CommonTool.isWxAppInstalled(PayWebView.getContext(manager))) {
                Log.i("yhwxp", "start Intent pay Activity ");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                PayWebView.getContext(manager).startActivity(intent);
                return true;
            }
        }


        // 4.4.3/4.4.4 交给系统加载，其他版本带Referer头加载
        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
            return false;
        } else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", WebViewManager.getInstance().serviceType);
            view.loadUrl(url, extraHeaders);
            return true;
        }
    }
}
