/*
 * Mutable order a game fills before starting a pay. Unlike NSPayInfo, serverId, ratio, buyNum and
 * coinNum are strings here.
 */
package com.tordetix.sdk;

/**
 * The order a game passes to startPay; price is in fen.
 */
public class OrderInfo {
    public String cpOrderId;
    public String uid;
    public String goodsName;
    public String gameName;
    public int price;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String productId;
    public String productDesc;
    public String serverId;
    public String serverName;
    public String ratio;
    public String buyNum;
    public String coinNum;
    public String giftId;
    public String privateField;
}
