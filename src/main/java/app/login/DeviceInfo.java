/*
 * Reports the device model and Android release string from android.os.Build.
 */
package app.login;

import android.os.Build;

public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
