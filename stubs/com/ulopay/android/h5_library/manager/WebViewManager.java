// Stand-in for the ulopay H5 pay library's WebViewManager (a vendor library that is not available): opens
// the WeChat H5 pay page at the given URL with a view intent; no payment is made.
package com.ulopay.android.h5_library.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class WebViewManager {
    private final Activity activity;

    public WebViewManager(Activity activity, boolean showLoading) {
        this.activity = activity;
    }

    public void showWeiXinView(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // nothing on the device opens the page: the order stays unpaid
        }
    }
}
