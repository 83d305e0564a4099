/*
 * Steers page loading in the payment web view held by a PayWebView. Pay-scheme links are handed to
 * an external app through an intent. Other links are reloaded by the view itself with an extra
 * Referer header. Certificate errors cancel the load, and a load error tears the web view down.
 * The page lifecycle overrides only call the superclass.
 */
package app.pay.webview;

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

import cn.dalrabex.h5.manager.PayWebView;
import cn.dalrabex.h5.utils.CommonTool;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewClient extends WebViewClient {
    public final PayWebView manager;

    public PayWebViewClient(PayWebView manager) {
        this.manager = manager;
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
        // On a load error the view is emptied, detached from its parent and destroyed, so it
        // cannot show pages afterwards.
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

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // 证书错误时取消加载
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The intent is fired only when CommonTool reports the app as installed. Otherwise the
        // link falls through to the version checks below and is loaded in the web view.
        if (url.startsWith("weixin://wap/pay?")
                && CommonTool.isWxAppInstalled(PayWebView.getContext(manager))) {
            Log.i("", "start Intent pay Activity ");

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            PayWebView.getContext(manager).startActivity(intent);
            // Returning true tells WebView the URL was handled, so it does not try to load the
            // scheme link itself.
            return true;
        }
        String version = Build.VERSION.RELEASE;
        // On releases 4.4.3 and 4.4.4 the method returns false, so WebView loads the URL itself
        // without the extra header.
        if ("4.4.3".equals(version)){
            return false;
        }else if ("4.4.4".equals(version)){
            return false;
        }else {
            Map<String,String> extraHeaders = new HashMap<String,String>();
            extraHeaders.put("Referer", "");
            // Loading here and returning true replaces WebView's own load, which would not carry
            // the header.
            view.loadUrl(url,extraHeaders);
            return true;
        }
    }
}
