/*
 * Mutable order description passed to BaseSdk.pay; unset int fields are 0 and unset strings are
 * null.
 */
package com.tordetix.nsdk.bean;

public class NSPayInfo {
    public String serverName;
    public String gameName;
    public String giftId;
    public String productId;
    public String productName;
    public String productDesc;
    /** The uid NSdk gave at login: the channel id, "_" and the channel's own uid. */
    public String uid;
    public String roleId;
    public String roleName;
    public String privateField;
    public int price;
    public int ratio;
    public int buyNum;
    public int coinNum;
    public int serverId;
    public int roleLevel;
}
