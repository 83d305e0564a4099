/*
 * Base for every SDK page. A subclass builds its views in createContent, and the host may call the
 * empty hooks around it. Each page gets the shared DrawableLoader for strings and its own tap
 * timer for ignoring double taps.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.tordetix.sdk.report.DrawableLoader;

/**
 * A page shown by YhSDKActivity; the hooks are empty, so a page overrides only what it uses.
 */
public abstract class BasePage {
    public DrawableLoader resourceLoader = DrawableLoader.getInstance();
    /**
     * Starts at 0, so the first tap is never blocked.
     */
    private long lastClickTime;

    public abstract LinearLayout createContent(Activity activity);

    /** Called before the content is built. */
    public void onPrepare(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** The player left the page with the back key. */
    public void onCancel() {
    }

    /** True for a tap less than a second after the one before. */
    public boolean isClickBlocked() {
        long now = System.currentTimeMillis();
        boolean blocked = now - lastClickTime < 1000;
        // Updated even on a blocked tap, so taps that keep coming stay blocked: taps at 0, 600 and
        // 1200 ms give false, true, true.
        lastClickTime = now;
        return blocked;
    }
}
