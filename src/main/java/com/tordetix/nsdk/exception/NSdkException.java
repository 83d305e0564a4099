/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.tordetix.nsdk.exception;

/**
 * Thrown by the NSdk calls that cannot reach a channel (NSdk.init has not run) or lack their listener.
 */
public class NSdkException extends Exception {
    public NSdkException(String message) {
        super(message);
    }
}
