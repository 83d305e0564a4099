/*
 * Sets up a page's window: no title bar, and an orientation chosen by SdkConfig.portrait.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;

import com.tordetix.sdk.SdkConfig;

/**
 * Sets up a page's window before its content is built: no title, in the game's orientation.
 */
final class ActivityHelper {
    static void prepare(Activity activity) {
        // requestWindowFeature throws once content has been added, so prepare must run before any
        // setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Locks the page to one orientation, so the page does not rotate with the device.
        activity.setRequestedOrientation(SdkConfig.portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
