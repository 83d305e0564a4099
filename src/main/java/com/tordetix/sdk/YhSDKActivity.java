/*
 * A single activity that shows whichever SDK page its intent names. It creates the page in
 * onCreate and forwards result, resume, destroy and back events to it.
 */
package com.tordetix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tordetix.sdk.activity.ActivityId;
import com.tordetix.sdk.activity.BasePage;

/**
 * Hosts the SDK's pages: the intent extra "layoutId" names the ActivityId of the page to show.
 */
public class YhSDKActivity extends Activity {
    private BasePage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPage may return null; in that case the activity closes at once.
        page = ActivityId.valueOf(getIntent().getStringExtra("layoutId")).createPage();
        if (page == null) {
            finish();
            return;
        }
        // onPrepare runs before createContent, so a page can set itself up before building its
        // views.
        page.onPrepare(this);
        setContentView(page.createContent(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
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
    public void onBackPressed() {
        // The page is told of the cancel before super finishes the activity.
        if (page != null) {
            page.onCancel();
        }
        super.onBackPressed();
    }
}
