/*
 * Plain holder for one order, built once per startPay call. Its fields are public and can be
 * changed later by any reader.
 */
package com.prirotor.sdk;

/**
 * The order being paid: set by YhSDK.startPay, read by the pay pages.
 */
public class OrderInfo {
    public String cpOrderId;
    public String uid;
    public String goodsName;
    public String gameName;
    public int price;

    public OrderInfo(String cpOrderId, String uid, String goodsName, int price, String gameName) {
        this.cpOrderId = cpOrderId;
        this.uid = uid;
        this.goodsName = goodsName;
        this.price = price;
        this.gameName = gameName;
    }
}
