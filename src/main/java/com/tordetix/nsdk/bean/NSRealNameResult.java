/*
 * Result of a real-name query. status is a string, so success must be tested with equals against
 * "0".
 */
package com.tordetix.nsdk.bean;

public class NSRealNameResult {
    /** "0" when verified, else the channel's status (e.g. "SMZ_NORECORD"). */
    public String status;
    public String adult;
    public String reserved1;
    public String reserved2;
    public int age;
    public String msg;

    /**
     * Stores all six values as given; age is a plain int.
     */
    public NSRealNameResult(String status, String adult, String reserved1, String reserved2, int age, String msg) {
        this.status = status;
        this.adult = adult;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.age = age;
        this.msg = msg;
    }
}
