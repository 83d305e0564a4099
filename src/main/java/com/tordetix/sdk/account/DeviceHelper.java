/*
 * Gathers device data into a plain holder. getDeviceInfo copies ip, mac, imei, density and screen
 * size from a fresh ScreenMetrics lookup into a new instance. Each call asks ScreenMetrics again,
 * and the static helpers only forward their calls.
 */
package com.tordetix.sdk.account;

import android.content.Context;

import app.permission.ScreenMetrics;
import cn.dalrabex.h5.utils.CommonTool;

/**
 * The device's identity and screen (read by ScreenMetrics), sent with each request; sid is the session of
 * the logged-in player.
 */
public class DeviceHelper {
    public String ip;
    public String mac;
    public String imei;
    /**
     * getDeviceInfo never sets this, so it stays null until a caller assigns the session.
     */
    public String sid;
    public int densityDpi;
    public int screenWidth;
    public int screenHeight;

    public static boolean isNetworkAvailable(Context context) {
        return CommonTool.isNetworkAvailable(context);
    }

    /**
     * Does the full ScreenMetrics lookup and keeps only its imei.
     */
    public static String getDeviceId(Context context) {
        return ScreenMetrics.getDeviceInfo(context).imei;
    }

    public static DeviceHelper getDeviceInfo(Context context) {
        ScreenMetrics metrics = ScreenMetrics.getDeviceInfo(context);
        DeviceHelper device = new DeviceHelper();
        device.ip = metrics.ip;
        device.mac = metrics.mac;
        device.imei = metrics.imei;
        device.densityDpi = metrics.densityDpi;
        device.screenWidth = metrics.screenWidth;
        device.screenHeight = metrics.screenHeight;
        // sid is left null on the returned object.
        return device;
    }
}
