/*
 * Kinds of event that NSdk.reportEvent passes to the channel without change.
 */
package com.tordetix.nsdk;

/**
 * Kinds of event that NSdk.reportEvent hands to the channel.
 */
public enum NSLogType {
    OTHER,
    PHONE_PERMISSIONS,
    REAL_NAME,
    PHONE_NUMBER,
    ACCOUNT
}
