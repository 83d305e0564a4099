// Stand-in for the Alipay SDK's PayTask (vendor SDK, not fetchable here): billing answers unpaid ("4000", failed)
// unless a test's own call sets another result status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus the next payments answer; only a test sets it. */
    public static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored and no payment page opens; Alipay's PayTask pays that
     * order.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }

    /** The same result as a map of resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
