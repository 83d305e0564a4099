package com.tordetix.nsdk;

public class ServerConfig {
    /** Cleared when a privacy page is opened. */
    public static boolean isFinish;
}
