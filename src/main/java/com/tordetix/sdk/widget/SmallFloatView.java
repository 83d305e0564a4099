/*
 * Draggable floating icon. A touch that moves past the touch slop drags the window through
 * updatePosition. A release after a drag snaps the icon to the left or right edge and saves its
 * position to FloatWindowMgr; a release without movement opens DialogHelper's options menu. Each
 * touch cancels the pending hide, and each release schedules it again for 3 seconds later. When
 * the hide fires, slideOut plays an animation whose listener swaps this view for the tab.
 * isAnimating is static, so no second slide-out starts while one is running.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordetix.sdk.report.Logger;
import com.tordetix.sdk.report.LoginGuard;

public class SmallFloatView extends LinearLayout {
    Context context;
    private ImageView icon;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private float downY;
    /**
     * Touch point inside the view at ACTION_DOWN, subtracted from the raw position so the window
     * keeps the grab offset.
     */
    private float downX;
    /**
     * Raw touch position, with the status bar height taken off y.
     */
    private float rawX;
    /**
     * Raw position at ACTION_DOWN, used to measure how far the drag has gone.
     */
    private float lastRawX = 0;
    private float lastRawY = 0;
    private float rawY;
    /**
     * Taken from the icon's layout params in the constructor; as statics they hold the values of
     * the last view built.
     */
    public static int width;
    public static int height;

    public boolean moved = false;

    private boolean hidden = false;

    private boolean enabled = true;
    private static long lastTime;

    private Handler handler = null;

    private final int sideLeft = 0;
    private final int sideRight = 1;


    private Runnable hideRunnable = new HideFloatRunnable(this);

    void slideOut(int side) {
        // Returns early, so a hide that runs during an animation is ignored.
        if (isAnimating){
            return;
        }
        isAnimating = true;
        Animation animation = null;
        if (side == sideLeft){
            animation = AnimationUtils.loadAnimation(context,
                    LoginGuard.getResourceId(context, "yysdk_slide_out_left", "anim"));
        }else if (side == sideRight){
            animation = AnimationUtils.loadAnimation(context,
                    LoginGuard.getResourceId(context, "yysdk_slide_out_right", "anim"));
        }

        icon.startAnimation(animation);
        animation.setAnimationListener(new SlideOutAnimationListener(this));
    }

    public static boolean isAnimating;

    public SmallFloatView(Context context) {
        super(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.context = context;
        LayoutInflater.from(context).inflate(LoginGuard.getResourceId(context, "yysdk_layout_small_float", "layout"), this);
        icon = this.findViewById(LoginGuard.getResourceId(context, "yy_samll_float_iv", "id"));
        width = icon.getLayoutParams().width;
        height = icon.getLayoutParams().height;
        handler = new Handler();
    }

    public void scheduleHide() {
        // Each call posts again; cancelHide removes every pending post of this runnable.
        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * An overload for WindowManager.LayoutParams that only stores the params for updatePosition
     * and does not change the view's layout.
     */
    public void setLayoutParams(WindowManager.LayoutParams p) {
        this.layoutParams = p;

    }

    public void cancelHide() {
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Keeps the grab point under the finger: a raw x of 500 with a down x of 40 puts the window at
     * 460.
     */
    private void updatePosition() {
        this.layoutParams.x = (int) (rawX - downX);
        this.layoutParams.y = (int) (rawY - downY);
        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int side = rawX > (screenWidth) / 2 ? sideRight: rawX == (screenWidth) / 2 ? 0 :sideLeft;
        // While dragged, the icon shows the shadow drawable.
        icon.setImageResource(LoginGuard.getResourceId(getContext(), "yysdk_floatimg_shadow", "drawable"));
        // Caps x so the right edge stays inside the screen width less getHeightOffset: e.g. 2340 -
        // 126 - 120 = 2094.
        if (this.layoutParams.x > (FloatWindowMgr.getScreenWidth() - FloatWindowMgr.getHeightOffset(context) - getWidth())) {
            this.layoutParams.x = FloatWindowMgr.getScreenWidth() - FloatWindowMgr.getHeightOffset(context) - getWidth();
        }
        this.windowManager.updateViewLayout(this, layoutParams);

        this.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Any touch stops the pending hide, so the icon does not slide out in the middle of a
        // touch.
        handler.removeCallbacks(hideRunnable);
        //获取绘制区域到屏幕的距离，这里会有一个状态栏高度
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is taken as the status bar height, which matches the offset
        // FloatWindowMgr adds back when placing the window.
        int statusBarHeight = rect.top;
        rawX = motionEvent.getRawX();
        rawY = motionEvent.getRawY() - statusBarHeight;
        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                lastRawX = rawX;
                lastRawY = rawY;
                moved = false;
                break;
            // Measures the straight-line distance from the down point (moves of 3 and 4 px give
            // 5); under the touch slop the gesture stays a tap.
            case MotionEvent.ACTION_MOVE:
                //计算移动的距离
                int distance=(int) Math.sqrt(Math.abs((lastRawX-(int)rawX)*(lastRawX-(int)rawX))+Math.abs((lastRawY-(int)rawY)*(lastRawY-(int)rawY)));
                //如果移动，更新位置
                if (distance >= ViewConfiguration.getTouchSlop()) {
                    moved = true;
                    updatePosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    moved = false;

                    // 悬浮框显示在屏幕左/右侧
                    float halfScreen = screenWidth / 2;
                    // Snaps to the nearer edge: on a 1080 px screen a release at 700 is past 540,
                    // so rawX becomes 1080 and updatePosition then caps x to keep the icon on
                    // screen.
                    if (rawX <= halfScreen) {
                        rawX = 0;
                    } else {
                        rawX = screenWidth;
                    }

                    // Stored for FloatWindowMgr, which treats a posX past half the screen as the
                    // right edge.
                    FloatWindowMgr.posX = rawX - downX;
                    FloatWindowMgr.posY = rawY - downY;

                    Logger.getInstance().log("moving smallWindow view ");
                    Logger.getInstance().log("FloatWindowMgr.posY :" + FloatWindowMgr.posY);
                    Logger.getInstance().log("FloatWindowMgr.posX :" + FloatWindowMgr.posX);
                    Logger.getInstance().log("计时开始");
                    updatePosition();
                } else {
                    // A release without movement counts as a tap.
                    DialogHelper.getInstance().showOptionsMenu(context);
                }

                // Scheduled again after both a drag and a tap.
                handler.postDelayed(hideRunnable, 3000);

                downX = 0f;
                downY = 0f;
                break;
        }
        // Takes every event, so the whole gesture stays with this view.
        return true;
    }
}
