package com.tordetix.sdk.report;

import android.content.Context;

import app.permission.ScreenMetrics;
import cn.dalrabex.h5.utils.CommonTool;

/**
 * Guards of the login call, and the device's network state and address.
 */
public final class LoginGuard {
    private static long lastLoginTime;

    /** True for a login call less than a second after the one before (its own clock, not the taps'). */
    public static synchronized boolean isLoginLocked() {
        long now = System.currentTimeMillis();
        boolean locked = now - lastLoginTime < 1000;
        lastLoginTime = now;
        return locked;
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonTool.isNetworkAvailable(context);
    }

    public static String getIpAddress(Context context) {
        return ScreenMetrics.getDeviceInfo(context).ip;
    }

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
