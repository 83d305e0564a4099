/*
 * Places, swaps and removes the app's floating views through the system WindowManager. Every view
 * and its placement live in static fields that SmallFloatView also reads and writes.
 * showSmallWindow builds one shared LayoutParams on first use and docks the icon to the left or
 * right from posX. When the icon's idle timer ends, SmallFloatView calls showBigWindow, which
 * reuses those same params, and then calls removeSmallWindow. getWindowManager refreshes
 * screenWidth and screenHeight on each call, so the right-edge sums use the metrics from the
 * latest call. The remove methods, hideAll and resetWindows reset the shared flags and null the
 * view fields, so later show calls build fresh views.
 */
package app.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.login.Logger;

/**
 * <p>
 * Module:悬浮框的管理
 * </p>
 */
public class FloatWindowManager {
    /**
     * Screen size in pixels, rewritten by every getWindowManager call and zero until the first
     * call.
     */
    public static int screenWidth, screenHeight;

    /**
     * The docked icon, null while hidden; showSmallWindow creates it and removeSmallWindow drops
     * it.
     */
    public static SmallFloatView smallWindow;
 
    /**
     * The large panel, created by showBigWindow only while null and cleared by removeBigWindow.
     */
    public static BigWindowView bigWindow;

    public static BigWindowLayout bigWindowLayout;



    public static WindowManager windowManager;

    /**
     * One params object shared by the icon and the big panel; it is built once and no remove
     * method resets it, so its x and y carry over between shows.
     */
    public static WindowManager.LayoutParams layoutParams;

    /**
     * Docked icon position written by the drag handler in SmallFloatView; posX is 0 for the left
     * edge or screenWidth minus the icon width for the right edge.
     */
    public static float posX = 0;
    public static float posY = 0;


    /**
     * Returns the width cached by the last getWindowManager call rather than a fresh reading.
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    
    public static void showSmallWindow(Context context) {
        SmallFloatView.animating = false;//恢复初始化状态
        int statusHeight = 0;//获取状态栏高度
        try {//获取状态栏高度
            statusHeight = getStatusBarHeight(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowManager windowManager = getWindowManager(context);
        // The params are filled only the first time, so later shows keep the x and y left by the
        // last show or by showBigWindow.
        if (smallWindow == null) {
            smallWindow = new SmallFloatView(context);
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.format = PixelFormat.RGBA_8888;  // 设置透明
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//设置其他位置可点击
                layoutParams.x = (int) posX;
                // The status bar height is added back because the drag handler records posY with
                // that height taken off.
                layoutParams.y = (int) posY + statusHeight;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;           }
        }
        // The window type is set on every show, even when the params are reused.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        // Past the middle, the icon is placed flush with the right edge; with screenWidth 1080 and
        // a 120-wide icon in portrait, x becomes 960, and in landscape the getBarOffset value is
        // also subtracted.
        if ((int)posX > screenWidth / 2) {
            // UNSPECIFIED specs let the view report its natural size before it is attached.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            smallWindow.measure(w, h);
            if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
                layoutParams.x = screenWidth - getBarOffset(context) - smallWindow.getMeasuredWidth();
            } else {
                layoutParams.x = screenWidth - smallWindow.getMeasuredWidth();//右
            }
        }
        smallWindow.setParams(layoutParams);
        // When the icon already has a parent, nothing is added, and the call only logs and
        // restarts the hide timer.
        if (smallWindow.getParent() == null) { //防止重复添加
            windowManager.addView(smallWindow, layoutParams);
        }
        Logger.getInstance().logInfo("create smallWindow view 创建小悬浮窗");
        Logger.getInstance().logInfo("FloatWindowManager.posY :" + posY);
        Logger.getInstance().logInfo("FloatWindowManager.posX :" + posX);
        // Starts the 3-second idle timer that slides the icon out and opens the big panel.
        smallWindow.scheduleHide();
    }
    
    /**
     * Returns how far the cached screen size exceeds the display's current metrics along the
     * longer cached side; a cached 2340 x 1080 against a current width of 2210 gives 130.
     */
    public static int getBarOffset(Context context) {
        WindowManager wm = getWindowManager(context);
        int width, height;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        if (screenHeight - screenWidth > 0) {
            return screenHeight - height;
        } else {
            return screenWidth - width;
        }
    }

    /**
     * Besides returning the service, this refreshes the shared screen size from the context's
     * resources, so every show and remove call also updates screenWidth and screenHeight.
     */
    public static WindowManager getWindowManager(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager;
    }
 
    /**
     * Reads the status bar dimension id by reflection on the internal R$dimen class; any failure
     * is printed and 0 is returned, so the icon is not shifted down.
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Removes all three views, then clears both flags so the next show starts from rest.
     */
    public static void hideAll(Context context) {
        removeBigLayout(context);
        removeBigWindow(context);
        removeSmallWindow(context);
        BigWindowLayout.bigWindowShown = false;
        SmallFloatView.animating = false;
    }
    //删除大浮框
    public static void removeBigLayout(Context context) {
        // The shown flag is cleared even when no layout exists; with a null context the reference
        // is dropped without removing the view.
        Logger.getInstance().logInfo("BigWindow has been removed");
        BigWindowLayout.bigWindowShown = false;
        if (bigWindowLayout != null) {
            if (context != null) {
                WindowManager windowManager = getWindowManager(context);
                if (windowManager != null) {
                    windowManager.removeView(bigWindowLayout);
                }
            }
            bigWindowLayout = null;
        }
    }

    //删除大浮框
    public static void removeBigWindow(Context context) {
        Logger.getInstance().logInfo("BigWindow has been removed");
        if (bigWindow != null) {
            if (context != null) {
                WindowManager windowManager = getWindowManager(context);
                if (windowManager != null) {
                    windowManager.removeView(bigWindow);
                }
            }
            bigWindow = null;
        }
    }

    //删除小浮框
    public static void removeSmallWindow(Context context) {
        Logger.getInstance().logInfo("smallWindow has been removed");
        SmallFloatView.animating = false;
        if (smallWindow != null) {
            // The pending hide is cancelled first so the timer cannot fire for an icon that is
            // gone.
            smallWindow.cancelHide();
            if (context != null) {
                WindowManager windowManager = getWindowManager(context);
                if (windowManager != null) {
                    try {
                        // A failed removal, such as for a view that is not attached, is only
                        // logged, and the field is cleared either way.
                        windowManager.removeView(smallWindow);
                    } catch (Exception e) {
                        Logger.getInstance().logInfo("已隐藏浮标");
                    }
                }
                smallWindow = null;
            } else {
                smallWindow = null;
            }
        }
    }

    //重置悬浮窗
    public static void resetWindows(final Context context) {
        // The flags are cleared first so showSmallWindow starts from rest; the big views are
        // removed only after the icon is added.
        BigWindowLayout.bigWindowShown = false;
        SmallFloatView.animating = false;
        showSmallWindow(context);
        removeBigLayout(context);
        removeBigWindow(context);
    }

    /**
     * 显示大浮框
     *
     * @param context
     */
    public static void showBigWindow(Context context) {
        // Must follow showSmallWindow, because this method measures smallWindow and reads
        // layoutParams, and both are null before the first show.
        WindowManager windowManager = getWindowManager(context);
        // Half the screen width; the integer division happens before the float conversion, so a
        // width of 1081 gives 540.0.
        float size = screenWidth / 2;
        if (bigWindow == null) {
            //获取小悬浮窗位置，当前浮框停靠在左边还是右边

            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            smallWindow.measure(w, h);
            int width = smallWindow.getMeasuredWidth();
            int x = layoutParams.x;
            // The side is chosen from the icon's centre; with size 540, icon x 960 and width 120,
            // the centre at 1020 is past 540, so the constructor gets 1 and x moves to 1020.
            if ((x + (width / 2)) <= size) {
                bigWindow = new BigWindowView(context, 0);
            } else {
                bigWindow = new BigWindowView(context, 1);
                layoutParams.x = layoutParams.x + width / 2;
            }
        }
        // As with the icon, a right-docked panel is pulled back so that its measured width ends at
        // the screen edge, which overrides the x set above.
        if ((int)posX > screenWidth / 2) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            bigWindow.measure(w,h);
            if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
                layoutParams.x = screenWidth - getBarOffset(context) - bigWindow.getMeasuredWidth();
            } else {
                layoutParams.x = screenWidth - bigWindow.getMeasuredWidth();//右边
            }
        }
        Logger.getInstance().logInfo("create BigWindow view ");
            // Uses the same params object as the icon, so the panel's window takes the icon's y
            // position.
            windowManager.addView(bigWindow, layoutParams);
    }
}
