/*
 * Checked exception carrying only a message, for failed customer-service calls.
 */
package com.prirotor.cs.sdk.exception;

public class YhCustomerServiceSDKException extends Exception {
    public YhCustomerServiceSDKException(String message) {
        super(message);
    }
}
