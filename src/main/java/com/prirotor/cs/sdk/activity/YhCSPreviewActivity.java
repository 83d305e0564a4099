/*
 * Full-screen pager over the paths passed under the picker's PATHS key. open() sets a flag that
 * chooses between the video-capable adapter and the picture adapter. Both adapters get this
 * activity as their PhotoTapListener, so a tap on a page reaches onPhotoTap.
 */
package com.prirotor.cs.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.photo.PhotoTapListener;
import app.picker.adapter.ImagePreviewAdapter;
import app.picker.adapter.VideoPreviewAdapter;
import app.util.ResHelper;

import java.util.ArrayList;

/** Shows pictures full screen, one page each: the picked ones, or a chat attachment (which may be a video). A tap closes it. */
public class YhCSPreviewActivity extends Activity implements PhotoTapListener {
    static void open(Context context, ArrayList<String> paths, boolean attachment) {
        context.startActivity(new Intent(context, YhCSPreviewActivity.class)
                .putStringArrayListExtra(YhCSImagePickerActivity.PATHS, paths).putExtra("attachment", attachment));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResHelper res = ResHelper.getInstance();
        setContentView(res.getLayoutId(this, "yhcssdk_activity_image_preview"));
        ArrayList<String> paths = getIntent().getStringArrayListExtra(YhCSImagePickerActivity.PATHS);
        ViewPager pager = findViewById(res.getViewId(this, "yhcssdk_preview_pager"));
        // The attachment flag, false when absent, picks the adapter: the picker's preview passes
        // false and the chat passes true.
        pager.setAdapter(getIntent().getBooleanExtra("attachment", false)
                ? new VideoPreviewAdapter(paths, this, this, "mp4") : new ImagePreviewAdapter(paths, this, this));
    }

    @Override
    public void onPhotoTap(View view) {
        finish();
    }
}
