/*
 * Turns dp into whole pixels, rounding to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so 5px.
 */
package com.tordetix.nsdk.privacy;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the code-built privacy views.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
