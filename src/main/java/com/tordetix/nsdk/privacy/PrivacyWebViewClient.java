/*
 * Web view client for the privacy dialog's policy pages. It opens every link inside the same web
 * view and stops any page whose certificate fails.
 */
package com.tordetix.nsdk.privacy;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of a policy page inside the dialog's web view and refuses pages with a bad
 * certificate.
 */
public class PrivacyWebViewClient extends WebViewClient {
    final WebPrivacyDialog dialog;

    public PrivacyWebViewClient(WebPrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes the page fail to load instead of going ahead despite the certificate
        // error.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation inside this view rather than
        // passing it to another app.
        view.loadUrl(url);
        return true;
    }
}
