package com.tordetix.sdk.report;

import android.util.Log;

/**
 * The SDK's log, under the tag "YYSDK".
 */
public final class Logger {
    private static final String TAG = "YYSDK";
    private static Logger instance;

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void log(String msg) {
        Log.v(TAG, msg);
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    public void warn(String msg) {
        Log.w(TAG, msg);
    }

    public void error(String msg) {
        Log.e(TAG, msg);
    }

    public void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
