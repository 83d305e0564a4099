/*
 * Real-name form data; cardType is an int code, the rest are strings.
 */
package com.tordetix.nsdk.bean;

public class RealNameInfo {
    public String account;
    public String realName;
    /** 1: a resident ID card number. */
    public int cardType;
    public String cardNum;
    public String flag;
}
