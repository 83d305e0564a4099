// Stand-in for the ulopay H5 pay library's order query (a vendor library that is not available). Billing is
// not made here: every order answers "NOTPAY" unless a test's own call sets another state.
package com.ulopay.android.h5_library.manager;

import android.app.Activity;

public class CheckOderManager {
    private static String tradeState = "NOTPAY";

    /** For tests: the state that the following queries answer. */
    public static void setTradeState(String state) {
        tradeState = state;
    }

    public void checkState(Activity activity, String merchantOrderNo, String tradeNo, QueryPayListener listener) {
        listener.getPayState(tradeState);
    }

    public interface QueryPayListener {
        void getPayState(String tradeState);
    }
}
