package com.tordetix.nsdk;

public class C {
    /** Set when a privacy page is closed. */
    public static boolean isFinish;
}
