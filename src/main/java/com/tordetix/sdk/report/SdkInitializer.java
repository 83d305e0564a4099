package com.tordetix.sdk.report;

import android.content.Context;
import android.util.DisplayMetrics;

import com.tordetix.sdk.SdkConfig;

/**
 * First step of init: binds the application context for string look-ups and notes the screen size.
 */
public final class SdkInitializer {
    public static void initialize(Context context) {
        if (context == null) {
            return;
        }
        DrawableLoader.getInstance().appContext = context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SdkConfig.Screen.width = metrics.widthPixels;
        SdkConfig.Screen.height = metrics.heightPixels;
    }
}
