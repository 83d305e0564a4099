// Stand-in for the UnionPay payment plugin (vendor SDK, not on Maven Central): billing answers unpaid. startPay
// opens nothing and pays nothing; it keeps the order number and answers 0 (started).
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static volatile String lastOrderNumber;

    public static int startPay(Context context, String spId, String sysProvider, String orderNumber, String mode) {
        lastOrderNumber = orderNumber;
        return 0;
    }

    /** Installing the plugin is not possible here: nothing happens. */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
