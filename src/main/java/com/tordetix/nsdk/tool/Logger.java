/*
 * One shared logger that writes to Android's log under a single tag at debug, info and error
 * levels; error also records the exception's stack trace.
 */
package com.tordetix.nsdk.tool;

import android.util.Log;

/**
 * NSdk's log, under the tag "NSdk".
 */
public class Logger {
    private static final String TAG = "NSdk";
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void log(String msg) {
        Log.i(TAG, msg);
    }

    public void error(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }
}
