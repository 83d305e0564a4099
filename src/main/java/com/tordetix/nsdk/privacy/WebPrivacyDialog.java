/*
 * Shows one policy page full-screen. A toolbar with a back button and a title sits above a web
 * view that loads the given URL. The back button (through BackClickListener) and the hardware back
 * key both first step back through the page history, and dismiss the dialog only when there is
 * none. Both also set C.isFinish. The web settings depend on the URL scheme: file pages get file
 * access but no JavaScript, and other pages get the reverse.
 */
package com.tordetix.nsdk.privacy;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordetix.nsdk.C;

public class WebPrivacyDialog extends Dialog{
    /**
     * Package-private so that BackClickListener can check its history and call goBack.
     */
    PrivacyWebView webView;
    private String title;
    private String url;
    private Context context;

    private LinearLayout rootLayout;
    private RelativeLayout toolbar;
    private Button backButton;
    private TextView titleView;
    private View divider;

    public WebPrivacyDialog(@NonNull Context context,String title, String url) {
        super(context);
        this.context = context;
        this.title = title;
        this.url = url;
    }

    /**
     * Builds a white root that fills the window, with a 43dp toolbar holding the back button and a
     * centred bold title, followed by the web view filling the rest. The toolbar's views are
     * styled here, but the title text and the click listener are set in onCreate.
     */
    private void initViews() {

        // 根布局
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootLayout_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setFitsSystemWindows(true);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        rootLayout.setLayoutParams(rootLayout_param);

        // 工具栏
        toolbar = new RelativeLayout(context);
        rootLayout.addView(toolbar);
        LinearLayout.LayoutParams toolbar_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,43));
        toolbar.setLayoutParams(toolbar_param);
        toolbar.setGravity(RelativeLayout.CENTER_VERTICAL);

        // 返回
        backButton = new Button(context);
        toolbar.addView(backButton);
        RelativeLayout.LayoutParams backButton_param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        backButton_param.setMargins(DensityUtil.dip2px(context, 8), 0, 0, 0);
        backButton_param.addRule(RelativeLayout.START_OF);
        backButton.setLayoutParams(backButton_param);
        backButton.setText("返 回");
        backButton.setTextSize(18);
        backButton.setBackgroundColor(Color.parseColor("#ffffff"));

        // 标题
        titleView = new TextView(context);
        toolbar.addView(titleView);
        RelativeLayout.LayoutParams titleView_param = new RelativeLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleView_param);
        titleView.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor("#080808"));

        divider = new View(context);
        LinearLayout.LayoutParams divider_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,0.5f));
        divider.setLayoutParams(divider_param);
        divider.setBackgroundColor(Color.parseColor("#e8e8e8"));

        // 网页
        webView = new PrivacyWebView(context);
        rootLayout.addView(webView);
        LinearLayout.LayoutParams webView_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webView_param);
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * The views must be built and set as content before the window flags, the listener, the web
     * settings and the URL are applied, because each of those steps uses the built views.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(rootLayout);
        // The light status bar (dark icons on the white bar) exists only from API 23. Older versions
        // get a translucent status bar instead.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor("#ffffffff"));
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        backButton.setOnClickListener(new BackClickListener(this));
        WebSettings settings = webView.getSettings();
        // Local file pages get file access with JavaScript off, and remote pages get JavaScript
        // with file access off, so no page has both at once.
        if(!TextUtils.isEmpty(url) && url.startsWith("file://")) {
            settings.setJavaScriptEnabled(false);
            settings.setAllowFileAccess(true);
        } else {
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(false);
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // 使用跟随屏幕自动放大等手势
        settings.setSupportZoom(true);
        settings.setSavePassword(false);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //不缓存任何内容
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持多窗口
        settings.setSupportMultipleWindows(true);
        // Even with file access on, a file page cannot read other file URLs or reach other origins
        // through scripts.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 支持JavaScript打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用DOM storage API
        settings.setDomStorageEnabled(true);
        // 使用插件
        settings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        // These three named interfaces are removed whatever the API level, so none of them stays
        // exposed to the loaded page.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        titleView.setText(title);
        // With a null or empty URL nothing is loaded, and the dialog shows only its toolbar over a
        // blank page.
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Any back key event sets C.isFinish first, whether it then goes back a page, dismisses the
     * dialog or falls through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            C.isFinish = true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        // Only the first press dismisses the dialog; repeats from a held key with no history left
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the screen once shown, leaving only a small top gap: 14dp in landscape and 12dp in
     * portrait. A square screen keeps the default window size.
     */
    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        if(width > height) {
            WindowManager.LayoutParams m = getWindow().getAttributes();
            m.width = WindowManager.LayoutParams.MATCH_PARENT;
            m.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, DensityUtil.dip2px(context,14), 0, 0);
            getWindow().setAttributes(m);

        }else if(width < height){
            WindowManager.LayoutParams m = getWindow().getAttributes();
            m.width = WindowManager.LayoutParams.MATCH_PARENT;
            m.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, DensityUtil.dip2px(context,12), 0, 0);
            getWindow().setAttributes(m);
        }
    }


}
