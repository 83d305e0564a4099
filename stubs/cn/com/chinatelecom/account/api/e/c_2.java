// Stand-in for the China Telecom account API (a carrier sign-in SDK, not rebuilt): its stored settings.
package cn.com.chinatelecom.account.api.e;

import android.content.Context;

public class c_2 {
    private static final String PREFS = "ctaccount_settings";

    public static void a(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int b(Context context, String key, int fallback) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, fallback);
    }
}
