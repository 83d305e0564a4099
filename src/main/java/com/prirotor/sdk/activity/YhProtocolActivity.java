package com.prirotor.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.login.ResourceUtil;

import com.prirotor.sdk.widget.YhProgressWebView;

public class YhProtocolActivity extends Activity {

    public TextView titleView;
    public YhProgressWebView webView;
    public RelativeLayout backRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window features once content has been added.
        this.setContentView(ResourceUtil.getInstance().getLayoutId(this, "yhsdk_activity_protocol"));

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //21版本以上
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The light-status-bar flag draws dark status icons, which stay readable on the white
            // bar color set below.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //显示状态栏背景
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            this.getWindow().setStatusBarColor(ResourceUtil.getInstance().getColor2(this, "yhsdk_white"));
        } else {
            // Below API 21 the status bar cannot be colored, so it is made translucent instead.
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            );
        }

        titleView = this.findViewById(ResourceUtil.getInstance().getIdId(this, "yhsdk_view_layout_navigationbar_title"));
        webView = this.findViewById(ResourceUtil.getInstance().getIdId(this, "yh_protocol_view_webview"));
        backRoot = this.findViewById(ResourceUtil.getInstance().getIdId(this, "yhsdk_view_layout_navigationbar_back_root"));
        backRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                AppConfig.enableLog = true;
            }
        });

        WebSettings localWebSettings = webView.getSettings();
        if (!TextUtils.isEmpty(url) && url.startsWith("file://")) {
            localWebSettings.setJavaScriptEnabled(false);
            //允许访问文件
            localWebSettings.setAllowFileAccess(true);
        } else {
            localWebSettings.setJavaScriptEnabled(true);
            //禁止访问文件
            localWebSettings.setAllowFileAccess(false);
        }

        // 移除旧系统内置的 JS 接口
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        //启用支持缩放
        localWebSettings.setSupportZoom(true);
        localWebSettings.setSavePassword(false);
        //显示缩放按钮
        localWebSettings.setBuiltInZoomControls(true);
        //设置 缓存模式
        localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持多窗口
        localWebSettings.setSupportMultipleWindows(true);
        localWebSettings.setAllowFileAccessFromFileURLs(false);
        localWebSettings.setAllowUniversalAccessFromFileURLs(false);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setPluginState(WebSettings.PluginState.ON);
        // Installs the client that handles SSL errors and link navigation.
        webView.setWebViewClient(new ProtocolWebViewClient());
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        titleView.setText(title);
        // With an empty or missing URL only the title is shown and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppConfig.enableLog = true;
        }
        // Back with web history goes one page back; back with no history closes the screen on its
        // first press, and repeated key events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // 判断是否是按下BACK键，以及是否可以回退
            webView.goBack();// 后退
            return true;// 已处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class ProtocolWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时取消加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // Defers to WebViewClient's default handling for key events.
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView and returns true so that no other app is asked
            // to handle it.
            view.loadUrl(url);
            return true;
        }
    }
}
