/*
 * Converts dp to pixels and gives the screen width and height from the current display metrics,
 * either in pixels or divided by the density to give dp.
 */
package app.login;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts dp to pixels and gives the screen size, in pixels or in dp.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 10 dp at density
        // 2.625 is 26.25, which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenWidth(Context context, boolean inDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The dp value is truncated; 1080 px at density 2.625 gives 411.
        return inDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }

    public static int screenHeight(Context context, boolean inDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return inDp ? (int) (metrics.heightPixels / metrics.density) : metrics.heightPixels;
    }
}
