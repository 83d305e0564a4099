/*
 * Collects the display size, scale factors, the Android ID and a local IPv4 address into one
 * shared object, built on the first call to getDeviceInfo. Later calls return that same object
 * without reading the device again, so a later rotation does not show up in it. uid and token are
 * not filled here. isNetworkConnected is separate and checks the active network on every call.
 */
package app.permission;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's address, ids and screen, plus the logged-in uid and token (AppConfig.sdkListener).
 * getDeviceInfo fills one shared instance on its first call.
 */
public class ScreenMetrics {
    private static ScreenMetrics instance;

    public String ip = "";
    /**
     * A fixed value; nothing here reads a hardware address.
     */
    public String mac = "02:00:00:00:00:00";
    /**
     * Filled with the Android ID, or "" when that is null.
     */
    public String imei = "";
    public String uid = "";
    public String token = "";
    public int width;
    public int height;
    public float widthScale;
    public float heightScale;
    public int dpWidth;
    public int densityDpi;
    public int screenWidth;
    public int screenHeight;
    public int screenSize;

    public static synchronized ScreenMetrics getDeviceInfo(Context context) {
        if (instance == null) {
            ScreenMetrics m = new ScreenMetrics();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            m.width = m.screenWidth = dm.widthPixels;
            m.height = m.screenHeight = dm.heightPixels;
            // The shorter side, whatever the orientation.
            m.screenSize = Math.min(dm.widthPixels, dm.heightPixels);
            boolean landscape = dm.widthPixels > dm.heightPixels;
            // Scales against 1280x720 in landscape and 720x1280 in portrait; a 1920x1080 landscape
            // screen gives 1.5 for both scales.
            m.widthScale = dm.widthPixels / (landscape ? 1280f : 720f);
            m.heightScale = dm.heightPixels / (landscape ? 720f : 1280f);
            m.dpWidth = (int) (dm.widthPixels / dm.density);
            m.densityDpi = dm.densityDpi;
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            m.imei = androidId == null ? "" : androidId;
            m.ip = localAddress();
            instance = m;
        }
        return instance;
    }

    private static String localAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "127.0.0.1";
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
