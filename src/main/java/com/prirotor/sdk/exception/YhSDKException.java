/*
 * Checked exception carrying only a message; YhSDK throws it for bad parameters and wraps JSON
 * errors in it.
 */
package com.prirotor.sdk.exception;

/**
 * A failed SDK call.
 */
public class YhSDKException extends Exception {
    public YhSDKException(String message) {
        super(message);
    }
}
