package com.tordetix.sdk.bean;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus, result and memo.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> map) {
        resultStatus = map == null ? null : map.get("resultStatus");
        result = map == null ? null : map.get("result");
        memo = map == null ? null : map.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
