/*
 * Stores one records string in the "log_report_cache" preferences; each save replaces the last
 * one, and load gives "" when nothing is stored.
 */
package app.report;

import android.content.Context;

/**
 * Keeps the records that LogReporter could not send, until the next upload.
 */
public class ReportCache {
    private static final String PREFS = "log_report_cache";
    private static final String KEY = "records";

    public static void save(Context context, String records) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, records).apply();
    }

    public static String load(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
