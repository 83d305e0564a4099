/*
 * Pages through a list of image paths in a ViewPager, inflating one PhotoView page per position
 * and removing it again in destroyItem. Paths starting with "http" are loaded through Glide as a
 * Uri, and others as a plain path string. Each PhotoView reports taps to the shared listener.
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

import com.bumptech.glide.Glide;
import com.prirotor.cs.sdk.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {

    public Context context;
    public PhotoTapListener tapListener;
    public LayoutInflater inflater;

    public List<String> paths = new ArrayList<>();

    public ImagePreviewAdapter(List<String> paths,Context context,PhotoTapListener tapListener){
        // The caller's list is held directly, so count and content follow it after a
        // notifyDataSetChanged.
        this.paths=paths;
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.tapListener=tapListener;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(ResHelper.getInstance().getLayoutId(context,"yhcssdk_item_preview_image"), container, false);
        PhotoView photoView =  view.findViewById(ResHelper.getInstance().getViewId(context,"iv_photo"));
        String path = paths.get(position);
        // An empty or null path leaves the page blank, but the tap listener is still registered.
        if(!TextUtils.isEmpty(path)){
            // Also matches "https" addresses.
            if(path.startsWith("http"))
                Glide.with(context).load(Uri.parse(path)).placeholder(ResHelper.getInstance().getDrawableId(context,"yhcssdk_default_error")).error(ResHelper.getInstance().getDrawableId(context,"yhcssdk_default_error")).into(photoView);
            else
                Glide.with(context).load(path).placeholder(ResHelper.getInstance().getDrawableId(context,"yhcssdk_default_error")).error(ResHelper.getInstance().getDrawableId(context,"yhcssdk_default_error")).into(photoView);
        }
        photoView.setOnPhotoTapListener(tapListener);
        container.addView(view);
        // Returning the page view itself lets isViewFromObject compare by identity.
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone after notifyDataSetChanged, so all pages are rebuilt from
        // the current paths.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
