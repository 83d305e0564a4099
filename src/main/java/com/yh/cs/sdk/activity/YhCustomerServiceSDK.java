package com.yh.cs.sdk.activity;

/**
 * PriroTorSDK's name for the customer-service SDK: the same class as com.prirotor.cs.sdk.activity.YhCustomerServiceSDK.
 */
public class YhCustomerServiceSDK extends com.prirotor.cs.sdk.activity.YhCustomerServiceSDK {
    private YhCustomerServiceSDK() {
    }
}
