/*
 * Holds one process-wide mutable flag, read and written through static access.
 */
package com.tordetix.nsdk;

public class ServerConfig {
    /** The privacy pages' flag under a second name; they use C.isFinish. */
    public static boolean isFinish;
}
