/*
 * Pages through media paths in a ViewPager, giving each page both a VideoView and a PhotoView and
 * showing one of them depending on whether the path contains videoSuffix. setPrimaryItem tracks
 * the page on screen in shown, pausing the video of the page left and starting the new page's
 * video when its VideoView is visible. Images load through Glide as in the image preview, and only
 * image pages get the tap listener.
 */
package app.picker.adapter;

import app.util.ResHelper;
import app.photo.PhotoTapListener;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.prirotor.cs.sdk.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewAdapter extends PagerAdapter {

    public Context context;
    public PhotoTapListener tapListener;
    public LayoutInflater inflater;
    /**
     * Substring that marks a path as a video, such as the value ImageGridAdapter picked.
     */
    public String videoSuffix = "mp4";

    public List<String> paths = new ArrayList<>();

    public VideoPreviewAdapter(List<String> paths, Context context, PhotoTapListener tapListener, String videoSuffix) {
        this.paths = paths;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tapListener = tapListener;
        this.videoSuffix = videoSuffix;
    }

    /**
     * Holds the PhotoView of the most recently instantiated page, which need not be the page on
     * screen, since neighbouring pages are built ahead.
     */
    public PhotoView photoView;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(ResHelper.getInstance().getLayoutId(context, "yhcssdk_item_customerchat_preview"), container, false);
        VideoView videoView = view.findViewById(ResHelper.getInstance().getViewId(context, "vv_vedio"));
        photoView = view.findViewById(ResHelper.getInstance().getViewId(context, "img_photoview"));
        String path = paths.get(position);
        // For example, with suffix "mp4", "/sdcard/a.mp4" becomes a video page and "/sdcard/a.jpg"
        // an image page.
        if (!TextUtils.isEmpty(path) && path.contains(videoSuffix)) {
            //加载视频的处理
            videoView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            // Each video page gets its own MediaController; playback waits for setPrimaryItem.
            videoView.setMediaController(new MediaController(context));
            videoView.setVideoPath(path);
        } else {
            videoView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("http"))
                    Glide.with(context).load(Uri.parse(path)).placeholder(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error")).error(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error")).into(photoView);
                else
                    Glide.with(context).load(path).placeholder(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error")).error(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error")).into(photoView);
            }
            photoView.setOnPhotoTapListener(tapListener);
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, which also restarts
        // the shown video.
        return POSITION_NONE;
    }

    /** The page on screen; its video plays, and the video of the page left is paused. */
    public View shown;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this repeatedly for the same page, so this early return keeps the video
        // from restarting on each call.
        if (object == shown)
            return;
        if (shown != null)
            ((VideoView) shown.findViewById(ResHelper.getInstance().getViewId(context, "vv_vedio"))).pause();
        shown = (View) object;
        VideoView videoView = shown.findViewById(ResHelper.getInstance().getViewId(context, "vv_vedio"));
        // Image pages keep their VideoView gone, so nothing starts for them.
        if (videoView.getVisibility() == View.VISIBLE)
            videoView.start();
    }



    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The identity check works because instantiateItem returns the inflated page itself.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
