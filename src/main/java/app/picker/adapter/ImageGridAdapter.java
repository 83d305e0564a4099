/*
 * Backs a grid of pickable media in which, when showCamera is set, position 0 is a camera tile and
 * every later position maps to images.get(position - 1). Selection state lives in selectedImages
 * and is changed by toggleSelection or setSelectedPaths. Those methods, like setImages and
 * setItemSize, call notifyDataSetChanged so that ImageViewHolder.bind redraws check marks, masks
 * and thumbnails. getView keeps each cell square at itemSize through a shared
 * AbsListView.LayoutParams, and setImages also resets the selection and picks the substring used
 * to spot videos.
 */
package app.picker.adapter;

import app.util.ResHelper;
import app.picker.model.ImageItem;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    public Context context;
    /**
     * Must match the two values getItemViewType returns.
     */
    public int viewTypeCount = 2;
    public boolean showCamera = true;// 是否显示相机
    public boolean multiSelect = true;// 是否多选
    /**
     * Width and height of each square cell in pixels; thumbnails are not loaded while it is 0 or
     * less.
     */
    public int itemSize;// item图片宽度
    /**
     * Substring looked for in an item's path to decide whether the cell shows a duration;
     * setImages resets it from the SDK level.
     */
    public String videoSuffix = "mp4";

    public List<ImageItem> images = new ArrayList<>();
    /**
     * Membership is tested with List.contains, so it follows ImageItem's equality.
     */
    public List<ImageItem> selectedImages = new ArrayList<>();

    public LayoutInflater inflater;

    /**
     * One object shared by all cells and rebuilt only when itemSize changes.
     */
    public AbsListView.LayoutParams layoutParams;

    public ImageGridAdapter(Context context, int itemSize, boolean showCamera, boolean multiSelect) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemSize = itemSize;
        this.showCamera = showCamera;
        this.multiSelect = multiSelect;
        layoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
    }

    @Override
    public int getCount() {
        // With the camera tile shown and 10 images, the grid has 11 cells.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        if (showCamera && position == 0)
            return null;
        // Position 3 with the camera shown gives images.get(2); without the camera it gives
        // images.get(3).
        return showCamera ? images.get(position - 1) : images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 0: camera item, 1: image item
    @Override
    public int getItemViewType(int position) {
        return showCamera&&position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Case-insensitive path match that returns the first hit, or null when nothing matches.
     */
    public final ImageItem findImageByPath(String path) {
        if (images != null && images.size() > 0) {
            for (ImageItem image : images) {
                if (image.getPath().equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    public void toggleSelection(ImageItem image) {
        // A second toggle on the same item removes it, so through this method each item appears at
        // most once.
        if (selectedImages.contains(image))
            selectedImages.remove(image);
        else
            selectedImages.add(image);
        notifyDataSetChanged();
    }

    public void setSelectedPaths(ArrayList<String> paths) {

        // Replaces the selection entirely rather than adding to it.
        selectedImages.clear();
        // Paths with no matching loaded item are dropped without notice.
        for (String path : paths) {
            ImageItem imageItem = findImageByPath(path);
            if (imageItem != null) {
                selectedImages.add(imageItem);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType=getItemViewType(position);
        if (viewType == 0) {
            // The camera cell is inflated fresh each time and tagged null, so it never carries an
            // ImageViewHolder.
            convertView = inflater.inflate(ResHelper.getInstance().getLayoutId(context, "yhcssdk_item_camera"), parent, false);
            convertView.setTag(null);
        } else if(viewType == 1) {
            ImageViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(ResHelper.getInstance().getLayoutId(context, "yhcssdk_item_select_image"), parent, false);
                holder = new ImageViewHolder(convertView);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
                // A recycled view with a null tag came from the camera cell, so a fresh image cell
                // is inflated instead of reusing it.
                if(holder==null){
                    convertView = inflater.inflate(ResHelper.getInstance().getLayoutId(context, "yhcssdk_item_select_image"), parent, false);
                    holder = new ImageViewHolder(convertView);
                }
            }
            if (holder != null)
                holder.bind(getItem(position));
        }
        // The cast holds because the grid gives its children AbsListView.LayoutParams; only a cell
        // whose height differs from itemSize gets the shared params.
        if (((AbsListView.LayoutParams) convertView.getLayoutParams()).height != itemSize) {
            convertView.setLayoutParams(layoutParams);
        }
        return convertView;
    }

    public void setImages(List<ImageItem> imageItems) {
        // Old selections refer to the previous set, so they are dropped before the new items load.
        selectedImages.clear();
        if (imageItems != null && imageItems.size() > 0) {
            images.clear();
            // Items are copied into this adapter's own list, so later changes to the caller's list
            // do not show here.
            images.addAll(imageItems);
        } else {
            images.clear();
        }
        // Above Android 10 (Q), paths are checked for "video"; otherwise they are checked for
        // "mp4".
        videoSuffix = Build.VERSION.SDK_INT >Build.VERSION_CODES.Q?"video":"mp4";
        notifyDataSetChanged();
    }

    public void setShowCamera(boolean showCamera) {
        // Does not notify; the grid changes only on the next notifyDataSetChanged, such as the one
        // in setImages.
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setItemSize(int size) {
        // The same size means no new params and no redraw.
        if (itemSize == size)
            return;
        itemSize = size;
        // A new params object makes getView's height check see the change and resize every cell.
        layoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
        notifyDataSetChanged();
    }

    public class ImageViewHolder {
        public ImageView imageView;
        public ImageView checkView;
        public View maskView;
        public TextView durationView;
        public LinearLayout durationContainer;

        public ImageViewHolder(View view) {
            imageView = view.findViewById(ResHelper.getInstance().getViewId(context, "iv_image"));
            checkView = view.findViewById(ResHelper.getInstance().getViewId(context, "iv_check"));
            maskView = view.findViewById(ResHelper.getInstance().getViewId(context, "mask"));
            durationContainer = view.findViewById(ResHelper.getInstance().getViewId(context, "ll_vedio"));
            durationView = view.findViewById(ResHelper.getInstance().getViewId(context, "tv_duration"));
            view.setTag(this);
        }

        public void bind(ImageItem item) {
            // Null comes from the camera position, which has nothing to bind.
            if (item == null)
                return;

            // In single-select mode the check mark is hidden and the mask is not touched.
            if (multiSelect) {
                checkView.setVisibility(View.VISIBLE);
                if (selectedImages.contains(item)) {
                    checkView.setImageResource(ResHelper.getInstance().getDrawableId(context, "yhcssdk_btn_selected"));
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setImageResource(ResHelper.getInstance().getDrawableId(context, "yhcssdk_btn_unselected"));
                    maskView.setVisibility(View.GONE);
                }
            } else {
                checkView.setVisibility(View.GONE);
            }

            // With no positive cell size, no thumbnail load is started.
            if (itemSize > 0)
                Glide.with(context)
                        .load(item.getPath())
                        .placeholder(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error"))
                        .error(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error"))
                        .override(itemSize, itemSize)
                        .centerCrop()
                        .into(imageView);

            // For example, with suffix "mp4", a path ending in "clip.mp4" shows the duration box
            // with getDuration's text.
            if (item.getPath().contains(videoSuffix)) {
                durationContainer.setVisibility(View.VISIBLE);
                durationView.setText(item.getDuration());
            } else {
                durationContainer.setVisibility(View.GONE);
            }
        }
    }

}
