/*
 * Gives the application's label as text for the permission notice.
 */
package app.sdk.core.util;

import android.content.Context;

/**
 * Texts of the permission notice.
 */
public final class NoticeUtil {
    private NoticeUtil() {
    }

    /** The application's label, which the notice names. */
    public static String getNoticeText(Context context) {
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
