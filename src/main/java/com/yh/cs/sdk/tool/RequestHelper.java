package com.yh.cs.sdk.tool;

/** PriroTorSDK's name for the customer-service constants: RequestHelper.key is Constants.key. */
public class RequestHelper extends com.prirotor.cs.sdk.Constants {
    private RequestHelper() {
    }
}
