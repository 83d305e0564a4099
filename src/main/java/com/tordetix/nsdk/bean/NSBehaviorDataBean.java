/*
 * Plain holder of a uid and two integer codes, which default to 0.
 */
package com.tordetix.nsdk.bean;

public class NSBehaviorDataBean {
    public String uid;
    public int actionType;
    public int userType;
}
