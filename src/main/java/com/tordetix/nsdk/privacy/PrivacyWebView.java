/*
 * A WebView subclass that WebPrivacyDialog uses to show policy pages.
 */
package com.tordetix.nsdk.privacy;

import android.content.Context;
import android.webkit.WebView;

public class PrivacyWebView extends WebView   {




    public PrivacyWebView(Context context) {
        super(context);


    }
}
