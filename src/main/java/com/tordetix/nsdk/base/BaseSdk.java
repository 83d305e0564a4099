/*
 * Base of a channel adapter. NSdk drives it through the abstract hooks for init, login, logout,
 * account switch, exit, real-name, anti-addiction and event reports. Pay is a template: the shared
 * pay method gathers device details and then hands off to the subclass's startPay. Toolbar methods
 * default to doing nothing, so only channels with a toolbar override them.
 */
package com.tordetix.nsdk.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.tordetix.nsdk.CommonEvent;
import com.tordetix.nsdk.NSLogType;
import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.SDKState;
import com.tordetix.nsdk.bean.NSAntiAddictRet;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSRealNameInfo;
import com.tordetix.nsdk.tool.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * A channel: NSdk creates it by the class name in its settings file and hands it each call; the channel
 * answers through the callbacks of {@link #nsdk}.
 */
public abstract class BaseSdk {
    /**
     * Set when the channel object is built, so the NSdk singleton must be obtainable before any
     * channel is created.
     */
    protected NSdk nsdk = NSdk.getInstance();
    /**
     * Every channel starts at Default; because SDKState's order is meaningful, progress checks can
     * compare ordinals.
     */
    protected SDKState state = SDKState.Default;
    protected Logger log = Logger.getInstance();

    /** gameInfo: NSdk's settings (appId, appKey, landscape, flashID, debug, ...). */
    public abstract void init(Activity activity, Map<String, String> gameInfo, Bundle savedInstanceState);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void accountSwitch(Activity activity);

    public abstract void exit(Activity activity);

    /** Gathers the device's id and model and starts the channel's pay. */
    public void pay(Activity activity, NSPayInfo payInfo) {
        // Reads the Android ID, which is passed on in the MAC slot of startPay.
        String mac = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ID is replaced with a fixed colon-separated string, so startPay never gets null
        // there; Build.MODEL fills the device slot.
        startPay(activity, payInfo, mac == null ? "02:00:00:00:00:00" : mac, Build.MODEL);
    }

    /**
     * Subclasses receive the Android ID (or the fixed fallback) as MAC and the device model as
     * device.
     */
    protected abstract void startPay(Activity activity, NSPayInfo payInfo, String MAC, String device);

    public abstract void queryChannelRealNameStatus(Activity activity, NSRealNameInfo realNameInfo);

    public abstract void reportAntiAddictExecute(NSAntiAddictRet antiAddictRet, long currentTime);

    public abstract void setAntiAddictGameStart();

    public abstract void setAntiAddictGameEnd();

    public abstract void reportEvent(Activity activity, String eventName, NSLogType logType, boolean isOnline, int days);

    /** The channel's floating toolbar; a channel without one leaves these empty. */
    public void showToolBar(Activity activity) {
    }

    public void hideToolBar(Activity activity) {
    }

    public abstract void commonEvent(Activity activity, CommonEvent commonEvent, HashMap<String, Object> map);
}
