/*
 * Mutable holder for a real-name save outcome; fields start null or 0.
 */
package com.tordetix.nsdk.bean;

public class NSRealNameSaveResult {
    public String status;
    public String adult;
    public String msg;
    public int age;
}
