/*
 * Writes error text to the Android error log under one fixed tag, through a single instance
 * created eagerly.
 */
package app.accessibility.helper;

import android.util.Log;

/** Reports an error of the customer-service screens to the log. */
public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(String info) {
        Log.e("YhCustomerService", info);
    }
}
