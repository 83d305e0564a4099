/*
 * Serializable holder for the fields of one server request: platform, user token and id, channel,
 * server address, order id, timestamp, pass-through extra data, signature, version and a random
 * string. Callers fill it through setters. Only channel, token, server address, signature,
 * timestamp and order id have getters here; platform, user id, extra, version and nonce can be set
 * but not read back through this class.
 */
package com.tordetix.sdk.bean;

import java.io.Serializable;

/**
 * 请求发起数据包
 */
public class ServerRequest implements Serializable {
    private String platform;//平台
    private String token;//用户唯一标识
    private String userId;//用户在本游戏的id
    private String channel;//接入的渠道标号
    private String serverUrl;//游戏的服务器地址
    private String orderId;//sdk的订单id
    private String timestamp;//发起时间戳
    private String extra;//透传参数
    private String sign;//sdk签名
    private String version;//sdk版本
    private String nonce;//随机字符串

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Returns whatever was last passed to setSign; nothing in this class computes or checks the
     * signature.
     */
    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The timestamp is stored as a String, so its unit and format are fixed by whoever calls this.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
