package app.floatwindow;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.login.Logger;
import app.login.ResourceUtil;

/**
 * Floating icon that follows a drag, docks to the nearer side edge on release, and after three
 * seconds without a touch slides its image out and hands over to the large panel. Each touch event
 * cancels the pending hide. The release stores the docked spot in FloatWindowManager.posX and
 * posY, which the timer uses to pick the slide direction and showSmallWindow uses to place the
 * icon later. When the slide animation ends, FloatWindowManager shows the big window and removes
 * this view, so each instance is shown only once. The static animating flag blocks a second slide
 * while one is running.
 */
public class SmallFloatView extends LinearLayout {
    /**
     * 记录小悬浮窗的Params
     */
    public WindowManager.LayoutParams params;
    /**
     * 小悬浮窗的图标
     */
    public ImageView iconView;
    /**
     * Shared across instances; FloatWindowManager resets it on every show and remove.
     */
    public static boolean animating;
    public Context context;
    public SmallFloatView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceUtil.getInstance().getLayoutId(context, "yhsdk_layout_small_float"), this);
        iconView = (ImageView) findViewById(ResourceUtil.getInstance().getIdId(context, "yh_samll_float_iv"));
        setOnTouchListener(touchListener);
    }
    public WindowManager.LayoutParams getParams() {
        return params;
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public void setVisible(boolean visible) {
        if (!visible) {
            this.setVisibility(View.INVISIBLE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 是否发生滑动记录
     */
    public boolean moved;
    /**
     * 当前触摸点的屏幕坐标
     */
    public float lastRawX;
    public float lastRawY;
    /**
     * 原始按下点坐标
     */
    public float downX;
    public float downY;
    /**
     * 按下时的屏幕坐标
     */
    public float posX = 0;
    public float posY = 0;

    /**
     * 滑动停止后定时任务
     */
    public void scheduleHide() {
        // Posts hideRunnable on this view's handler with a 3000 ms delay; touch events remove it
        // and the release posts it again.
        handler.postDelayed(hideRunnable, 3000);
    }
    /**
     * 记录触摸位置，判断是否发生滑动
     */
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch event stops the pending hide, so the icon stays in place while it is
            // being touched.
            handler.removeCallbacks(hideRunnable);
            Rect frame = new Rect();
            getWindowVisibleDisplayFrame(frame);
            // The top of the visible frame is used as the status bar height, so the y values start
            // below that bar.
            final int statusBarHeight = frame.top;
            lastRawX = event.getRawX();
            lastRawY = event.getRawY() - statusBarHeight;
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    posX = lastRawX;
                    posY = lastRawY;
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Straight-line distance from the press point; the drag starts once this
                    // reaches the touch slop, and moved then stays true until the next press.
                    int distance = (int) Math.sqrt(Math.abs((posX - lastRawX) * (posX - lastRawX) + (posY - lastRawY) * (posY - lastRawY)));
                    if (distance >= ViewConfiguration.getTouchSlop()) {
                        moved = true;
                    }
                    if (moved) {
                        // Subtracting the in-view press offset keeps the spot the finger grabbed
                        // under the finger; a finger at raw x 500 with downX 40 puts the window at
                        // x 460.
                        moveTo(lastRawX - downX, lastRawY - downY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A drag ends against the nearer edge and keeps that place; either way the idle timer starts again.
                    if (moved) {
                        // With screenWidth 1080 and a 120-wide icon, a release at x 600 docks at
                        // 960, and a release at x 400 docks at 0.
                        FloatWindowManager.posX = lastRawX <= screenWidth / 2 ? 0 : screenWidth - getWidth();
                        FloatWindowManager.posY = lastRawY - downY;
                        moveTo(FloatWindowManager.posX, FloatWindowManager.posY);
                    }
                    scheduleHide();
                    break;
            }
            // Returning true consumes every event, so a tap without a drag is never passed on to
            // click listeners.
            return true;
        }
    };
    /**
     * params must have been set through setParams, and the view attached, before any move.
     */
    public void moveTo(float x, float y) {
        params.x = (int) x;
        params.y = (int) y;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
    }

    public Handler handler = new Handler();
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.getInstance().logInfo("浮标3秒无点击 ");
            // 0：向左滑出，1：向右滑出
            if (FloatWindowManager.posX <= FloatWindowManager.getScreenWidth() / 2) {
                //进入停靠状态,自动贴边
                slideOut(0);
            } else {
                slideOut(1);
            }
        }
    };
    public final void slideOut(final int direction) {
        // The guard is shared, so only one slide runs at a time across all instances.
        if (animating) return;
        animating = true;

        Animation animation = null;
        if (direction == 0) {
            animation = AnimationUtils.loadAnimation(context, ResourceUtil.getInstance().getAnimId(context, "yhsdk_slide_out_left"));
        }  else if (direction == 1) {
            animation = AnimationUtils.loadAnimation(context, ResourceUtil.getInstance().getAnimId(context, "yhsdk_slide_out_right"));
        }
        // Only the icon image is animated; the window itself stays in place until it is removed.
        iconView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The big window is shown before this view is removed, because showBigWindow
                // measures smallWindow and reads the shared params, and removeSmallWindow nulls
                // smallWindow.
                animating = false;
                FloatWindowManager.showBigWindow(context);
                FloatWindowManager.removeSmallWindow(context);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * 取消停靠定时任务
     */
    public void cancelHide() {
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }
}
