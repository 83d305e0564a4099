/*
 * Turns an exception and its stack into one string through Log.getStackTraceString.
 */
package app.accessibility.helper;

import android.util.Log;

public class ErrorInfoBuilder {
    /** The exception and its stack as one text. */
    public static String build(Exception e) {
        return Log.getStackTraceString(e);
    }
}
