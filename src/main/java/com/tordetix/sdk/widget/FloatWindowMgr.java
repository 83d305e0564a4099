/*
 * Static manager for the floating icon overlay, which takes two forms: SmallFloatView, the
 * draggable icon, and HideFloatView, the tab shown after the icon slides out. Both forms are added
 * to the WindowManager with one shared LayoutParams, so a position set for one carries over to the
 * other. SmallFloatView writes posX and posY after a drag, and this class reads them to place the
 * windows; state records which form is showing. Each entry point first calls initWindowManager,
 * which refreshes the cached screen size used by getScreenWidth and by edge snapping.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tordetix.sdk.report.Logger;

import java.lang.reflect.Field;

public class FloatWindowMgr {
    /**
     * Cached from display metrics on each initWindowManager call; 0 until the first call.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Values set in the shown code: 0 after hideAllWindows, 1 for the small icon, and 3 after the
     * slide-out animation.
     */
    public static int state;
    /**
     * Icon position in window pixels, with y measured below the status bar; SmallFloatView sets
     * both after a drag.
     */
    public static float posX;
    public static float posY;

    public static int getScreenWidth() {
        return screenWidth;
    }

    private static WindowManager windowManager;
    private static SmallFloatView smallWindow;
    private static HideFloatView bigWindow;
    /**
     * Created once, with the first small window, and reused for every later add, including the
     * tab, so x and y persist across switches.
     */
    private static WindowManager.LayoutParams layoutParams;

    public static void showSmallWindow(Context context) {
        SmallFloatView.isAnimating = false;
        WindowManager windowManager = initWindowManager(context);

        // If the lookup fails, the status bar height stays 0.
        int statusBarHeight = 0;
        try {
            statusBarHeight = getStatusBarHeight(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (smallWindow == null) {
            smallWindow = new SmallFloatView(context);
            // Only the first creation takes its position from posX and posY; later small windows
            // reuse these params with whatever x was last written.
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.x = (int) posX;
                // Moved down by the status bar height, because posY is measured below the bar
                // while TOP gravity counts from the top of the screen.
                layoutParams.y = (int) posY + statusBarHeight;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }
        // Set on every show, so reused params also get the sub-panel window type.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;

        // On the right half the float hugs the right edge. In landscape the getHeightOffset value
        // is also taken off, e.g. 2340 - 126 - 120 = 2094.
        if ((int) posX > screenWidth / 2) {
            // Measured with unspecified specs, so the icon's natural width is known before it is
            // attached.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            smallWindow.measure(w, h);
            if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
                layoutParams.x = screenWidth - getHeightOffset(context) - smallWindow.getMeasuredWidth();
            } else {
                layoutParams.x = screenWidth - smallWindow.getMeasuredWidth();
            }
        }

        smallWindow.setLayoutParams(layoutParams);

        // Added only when not yet attached, since WindowManager throws on a second add of the same
        // view.
        if(smallWindow.getParent() == null) {
            windowManager.addView(smallWindow, layoutParams);
        }
        Logger.getInstance().log("create smallWindow view 创建小悬浮窗");
        Logger.getInstance().log("FloatWindowMgr.posY :" + posY);
        Logger.getInstance().log("FloatWindowMgr.posX :" + posX);
        // Starts the 3-second timer after which an untouched icon slides out.
        smallWindow.scheduleHide();
    }

    /**
     * Reads the hidden status_bar_height dimension id by reflection and turns it into pixels;
     * returns 0 on any failure.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Compares the cached resource metrics with the default display's metrics along the longer
     * cached side.
     */
    public static int getHeightOffset(Context context) {
        WindowManager wm = initWindowManager(context);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int tempHeight = dm.heightPixels;
        int tempWidth = dm.widthPixels;

        int heightOffset = 0;
        // For example, a landscape cache of 2340x1080 with a display width of 2214 gives 2340 -
        // 2214 = 126.
        if (screenHeight - screenWidth > 0) {
            heightOffset = screenHeight - tempHeight;
        } else {
            heightOffset = screenWidth - tempWidth;
        }
        return heightOffset;
    }

    /**
     * Shows the tab in place of the small icon; a fresh tab measures the small icon, so one of the
     * two windows must exist.
     */
    public static void showBigWindow(Context context) {
        WindowManager windowManager = initWindowManager(context);
        float halfScreen = screenWidth / 2;
        if (bigWindow == null && smallWindow == null){
            return;
        }
        if (bigWindow == null) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            smallWindow.measure(w, h);
            int smallWindowWidth = smallWindow.getMeasuredWidth();
            // The side comes from the icon's centre: with x 900, width 120 and a 2000 px screen,
            // 960 <= 1000 picks the left layout; otherwise the right layout is used and x moves
            // right by half the icon's width.
            if (layoutParams.x + smallWindowWidth / 2 <= halfScreen) {
                bigWindow = new HideFloatView(context,0);
            } else {
                bigWindow = new HideFloatView(context,1);
                layoutParams.x = layoutParams.x + smallWindowWidth / 2;
            }
        }

        // The same right-edge snap as in showSmallWindow, now by the tab's width.
        if ((int) posX > screenWidth / 2) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            bigWindow.measure(w, h);
            if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
                layoutParams.x = screenWidth - getHeightOffset(context) - bigWindow.getMeasuredWidth();
            } else {
                layoutParams.x = screenWidth - bigWindow.getMeasuredWidth();
            }
        }
        Logger.getInstance().log("create BigWindow view ");
        windowManager.addView(bigWindow, layoutParams);
    }

    /**
     * Cancels the pending hide first, so the timer cannot start a slide-out on a removed view; a
     * failed removal is logged and the reference is still cleared.
     */
    public static void removeSmallWindow(Context context) {
        Logger.getInstance().log("smallWindow has been removed");
        SmallFloatView.isAnimating = false;
        if (smallWindow != null) {
            smallWindow.cancelHide();
            if (context != null) {
                WindowManager windowManager = initWindowManager(context);
                if (windowManager != null) {
                    try {
                        windowManager.removeView(smallWindow);
                    } catch (Exception e) {
                        Logger.getInstance().log("已隐藏浮标");
                    }
                }
            }
            smallWindow = null;
        }

    }

    /**
     * Clearing the reference makes the next showBigWindow build a new tab and pick its side again.
     */
    public static void removeBigWindow(Context context) {
        Logger.getInstance().log("BigWindow has been removed");
        if (bigWindow != null) {
            if (context != null) {
                WindowManager windowManager = initWindowManager(context);
                if (windowManager != null) {
                    windowManager.removeView(bigWindow);
                }
            }
            bigWindow = null;
        }
    }

    /**
     * The small icon is added before the tab is removed.
     */
    public static void switchToSmallWindow(Context context) {
        state = 1;// 当前为小悬浮框状态
        SmallFloatView.isAnimating = false;
        showSmallWindow(context);
        removeBigWindow(context);
    }

    public static void hideAllWindows(Context context) {
        state = 0;
        removeBigWindow(context);
        removeSmallWindow(context);
        SmallFloatView.isAnimating = false;
    }

    /**
     * Also refreshes the cached screen size, which changes when the screen rotates.
     */
    private static WindowManager initWindowManager(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager;
    }
}
