/*
 * Single-method callback for the pay type and the two order numbers of a started web pay.
 */
package com.tordetix.sdk;

/**
 * Told the order of a started web pay, so that its state can be queried later.
 */
public interface RequestCallback {
    void callback(String payType, String tradeNo, String merchantOrderNo);
}
