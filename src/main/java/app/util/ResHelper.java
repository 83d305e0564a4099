/*
 * Singleton subclass of ResourceUtil that adds getViewId and getColor as other names for getIdId
 * and getColor2.
 */
package app.util;

import android.content.Context;

import app.login.ResourceUtil;

/**
 * ResourceUtil under the names the customer-service adapters call: getViewId is getIdId, getColor is getColor2.
 */
public class ResHelper extends ResourceUtil {
    private static ResHelper helper;

    public static ResHelper getInstance() {
        // Created on the first call and reused after that; the check is not synchronized.
        if (helper == null)
            helper = new ResHelper();
        return helper;
    }

    public int getViewId(Context context, String name) {
        return getIdId(context, name);
    }

    public int getColor(Context context, String name) {
        return getColor2(context, name);
    }
}
