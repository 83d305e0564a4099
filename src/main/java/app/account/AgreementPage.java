/*
 * Shows the page at AppConfig.contractUrl in a WebView. The view sits below an icon title bar
 * inside a vertical section.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.config.AppConfig;

/**
 * The user agreement (AppConfig.contractUrl) in a web view under a bar that leads back to the
 * login page.
 */
public class AgreementPage extends BasePage {

    public WebView webView;

    @Override
    public View createView(Activity activity) {
        webView = new WebView(activity);
        // -1 is MATCH_PARENT for width and height, and weight 1 lets the web view take the space
        // the title bar leaves.
        webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));
        webView.loadUrl(AppConfig.contractUrl);
        return sdkHelper.createVerticalSection(activity, sdkHelper.createIconTitleBar(activity, "agreement_title"), webView);
    }
}
