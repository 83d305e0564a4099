/*
 * Reads and writes strings and ints in the private preference file "yhsdk_user_infos", caching the
 * SharedPreferences in a static field the first time any method runs.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    /**
     * Bound to whichever Context first reaches a method; once this is set, the Context arguments
     * of later calls are ignored.
     */
    public static SharedPreferences prefs;

    public static String getString(Context context, String key, String defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("yhsdk_user_infos", 0);
        }
        return prefs.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("yhsdk_user_infos", 0);
        }
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so a read right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("yhsdk_user_infos", 0);
        }
        return prefs.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("yhsdk_user_infos", 0);
        }
        prefs.edit().putInt(key, value).apply();
    }
}
