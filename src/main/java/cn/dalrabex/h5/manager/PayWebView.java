/*
 * Wraps a WebView created for the given context and loads the payment page into it. loadPayPage
 * sets up the view and installs PayWebViewClient so navigation is intercepted, then loads the URL.
 * On release strings 4.4.3 and 4.4.4 it loads a small inline page whose script redirects to the
 * URL; on other releases it loads the URL directly.
 */
package cn.dalrabex.h5.manager;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/***
 * 加载支付页面的WebView
 * 
 */
public class PayWebView {
	public Context context;
	public WebView webView;

	public PayWebView(Context context) {
		this.context = context;
		webView = new WebView(context);
	}

	/**
	 * Static accessors through which PayWebViewClient reaches the context and the view.
	 */
	public static Context getContext(PayWebView payWebView) {
		return payWebView.context;
	}

	public static WebView getWebView(PayWebView payWebView) {
		return payWebView.webView;
	}

	public void loadPayPage(String payUrl) {
		// 设置
		WebSettings webSettings = webView.getSettings();
		webSettings.setBlockNetworkImage(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webView.setScrollBarStyle(0);
		webView.requestFocus();
		// These named JavaScript interfaces are removed before any page loads.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

		webView.setWebViewClient(new PayWebViewClient(this));
		if ("4.4.3".equals(Build.VERSION.RELEASE)|| "4.4.4".equals(Build.VERSION.RELEASE)) {
			String html = "<script>window.location.href=\""+ payUrl + "\";</script>";
			webView.loadDataWithBaseURL("http://paysdk.example",html, "text/html", "utf-8", null);
		} else {
			webView.loadUrl(payUrl);
		}


	}


}
