/*
 * Hosts one SDK page, chosen by the "layoutId" extra. The page's view is set first and then the
 * page is bound to this activity. Each lifecycle step, activity result and key press is then
 * handed to the page. When there is no page, the activity finishes at once and every later
 * callback skips the page.
 */
package com.prirotor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.account.ActivityType;
import app.account.BasePage;

/**
 * Hosts one SDK page: the intent extra "layoutId" names its ActivityType. The page draws the view and gets
 * this activity's lifecycle, results and keys; a kind without a page finishes at once.
 */
public class YhSDKActivity extends Activity {
    /**
     * Null when onCreate finished the activity. Every forwarding method checks it, because
     * lifecycle calls keep coming after finish().
     */
    public BasePage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String layoutId = getIntent().getStringExtra("layoutId");
        // A missing extra gives a null page. A name that matches no ActivityType makes valueOf
        // throw IllegalArgumentException, so onCreate fails instead of finishing.
        page = layoutId == null ? null : ActivityType.valueOf(layoutId).createPage();
        if (page == null) {
            finish();
            return;
        }
        // The view is created and set before onBind, so the page's view exists when it is bound.
        setContentView(page.createView(this));
        page.onBind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (page != null) {
            page.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the page gets the result along with this activity.
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page sees every key, and its handling does not stop the default one; returning
        // super's result lets Back still finish the activity.
        if (page != null) {
            page.onKeyEvent(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
