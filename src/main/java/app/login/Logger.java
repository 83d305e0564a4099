/*
 * Writes messages to the Android log under one tag through a shared instance created on first
 * request; verbose output depends on a debug flag, while info and error output is always written.
 */
package app.login;

import android.util.Log;

import app.config.AppConfig;

import com.prirotor.sdk.Mode;

/**
 * 日志输出类 - 统一管理日志输出，支持调试模式切换
 */
public final class Logger {

    private static final String TAG = "YhSDK";
    /**
     * Set once when the instance is built, from AppConfig.runMode at that moment; a later change
     * of run mode does not update it.
     */
    public boolean debugEnabled = AppConfig.runMode == Mode.debug;
    public static Logger instance;

    public void logVerbose(String msg) {
        if (debugEnabled) {
            Log.v(TAG, msg);
        }
    }

    public void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public void logError(String msg) {
        Log.e(TAG, msg);
    }

    public void logErrorWithThrowable(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }
}
