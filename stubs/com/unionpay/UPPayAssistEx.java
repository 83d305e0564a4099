// Stand-in for the UnionPay payment plugin (vendor SDK, not on Maven Central): billing answers unpaid. startPay
// keeps the order number and, as the plugin's screen does when the player leaves it, hands the calling activity
// its result (request code 10, extra "pay_result") on the main thread: "cancel", unless a test's own call sets
// payResult. It answers 0 (started).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    public static volatile String lastOrderNumber;
    /** The pay_result the plugin answers; only a test sets it. */
    public static volatile String payResult = "cancel";

    /**
     * No plugin screen opens and spId, sysProvider and mode are ignored; UnionPay's plugin opens
     * its payment screen for the order.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderNumber, String mode) {
        lastOrderNumber = orderNumber;
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            final Intent data = new Intent().putExtra("pay_result", payResult);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, 10, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return 0;
    }

    /** Installing the plugin is not possible here: nothing happens. */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
