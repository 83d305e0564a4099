/*
 * Single-field request; the constructor sets uid, which stays public and mutable.
 */
package com.tordetix.nsdk.bean;

/**
 * The request of a real-name query: whose status is asked for.
 */
public class NSRealNameInfo {
    public String uid;

    public NSRealNameInfo(String uid) {
        this.uid = uid;
    }
}
