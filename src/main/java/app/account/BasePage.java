package app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.login.ResourceProvider;
import app.login.UiFactory;

/**
 * Base for all pages. Lifecycle hooks are empty, so subclasses override only what they use.
 */
public abstract class BasePage {
    public ResourceProvider settings = ResourceProvider.getInstance();
    public UiFactory sdkHelper = UiFactory.getInstance();
    public long lastClickTime = 0;

    /**
     * lastClickTime updates even on a rejected tap, so a steady run of taps under 1000 ms apart
     * stays blocked. For example, taps at 5000, 5600 and 6300 ms: the last two are rejected (600
     * and 700 ms gaps).
     */
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis(); // 获取系统时间
        long timeInterval = currentTime - lastClickTime; // 两次点击的时间间隔
        lastClickTime = currentTime;
        return timeInterval < 1000; // 一秒之内
    }

    public abstract View createView(Activity context);

    public void onBind(Activity activity) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onKeyEvent(int keyCode, KeyEvent event) {
    }
}
