// Stand-in for the Alipay SDK's PayTask (vendor SDK, not fetchable here): billing answers unpaid ("4000", failed)
// unless a test's own call sets another result status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The resultStatus the next payments answer; only a test sets it. */
    public static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
