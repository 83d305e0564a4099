/*
 * Reads the capability flags declared by an accessibility service's info object.
 */
package app.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;

public class AccessibilityUtils {

    public static int getCapabilities(AccessibilityServiceInfo mInfo) {
        return mInfo.getCapabilities();
    }

}
