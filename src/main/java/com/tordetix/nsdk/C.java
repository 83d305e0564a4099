/*
 * Holds one shared static flag that the privacy pages toggle; it starts false.
 */
package com.tordetix.nsdk;

public class C {
    /** Cleared when a privacy page is opened, set when it is closed. */
    public static boolean isFinish;
}
