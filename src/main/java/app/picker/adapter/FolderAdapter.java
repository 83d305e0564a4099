/*
 * Feeds a folder-choice list in which row 0 is a synthetic all-images entry and rows 1..n map to
 * folders.get(position - 1). getView inflates a row or reuses a recycled one, caching a
 * FolderViewHolder in the view tag. Row 0 sums image counts across all folders and borrows the
 * first folder's cover, while every other row is filled by the holder's bind. setSelectedIndex and
 * setFolders both call notifyDataSetChanged so that rows and the selection indicator redraw.
 */
package app.picker.adapter;

import app.util.ResHelper;
import app.picker.model.ImageFolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * setFolders replaces this by reference, so it may be the caller's own list rather than this
     * initial one.
     */
    public List<ImageFolder> folders = new ArrayList<>();
    /**
     * Counts adapter positions, not folders: 0 means the all-images row, and k means folders.get(k
     * - 1).
     */
    public int selectedIndex = 0;
    /**
     * Pixel size passed to Glide's override, so covers are decoded at 72x72 and center-cropped.
     */
    public int thumbnailSize;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        thumbnailSize = 72;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        // The extra row is the all-images entry; with 3 folders the list shows 4 rows, and with
        // none it still shows 1.
        return folders.size() + 1;
    }

    @Override
    public ImageFolder getItem(int position) {
        // Row 0 has no single folder behind it, so callers must handle null here.
        if (position == 0)
            return null;
        return folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setFolders(List<ImageFolder> data) {
        if (data != null && data.size() > 0) {
            // The list is held, not copied; the else branch clears whatever list is currently
            // held, which may be one handed in by an earlier call.
            folders = data;
        } else {
            folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(ResHelper.getInstance().getLayoutId(context, "yhcssdk_item_folder"), parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            // The tag was set by the FolderViewHolder constructor when this view was first
            // inflated.
            holder = (FolderViewHolder) convertView.getTag();
        }
        if (holder != null) {
            if (position == 0) {
                holder.nameView.setText(ResHelper.getInstance().getStringId(context, "yhcssdk_all_image"));
                // Total across all folders: folders of 5 and 7 images give 12 on the all-images
                // row.
                int size = 0;
                if(this.folders!=null&&this.folders.size()>0){
                    for(ImageFolder f:folders){
                        size+=f.getImages().size();
                    }
                }
                holder.sizeView.setText(size + "张");
                // With no folders, no cover load is started for this row.
                if (this.folders.size() > 0) {
                    ImageFolder f = folders.get(0);
                    Glide.with(context)
                            .load(new File(f.getCover().getPath()))
                            .error(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error"))
                            .override(thumbnailSize, thumbnailSize)
                            .centerCrop()
                            .into(holder.thumbnail);
                }
            }else{
                holder.bind(getItem(position));
            }
            // The indicator is set on every bind, so a recycled view never keeps the indicator
            // state from its earlier position.
            if (selectedIndex == position) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public void setSelectedIndex(int i) {
        // Skips the redraw when the same row is chosen again.
        if (selectedIndex == i)
            return;
        selectedIndex = i;
        notifyDataSetChanged();
    }

    public class FolderViewHolder {
        public ImageView thumbnail;
        public TextView nameView;
        public TextView sizeView;
        public ImageView indicator;

        public FolderViewHolder(View view) {
            thumbnail =  view.findViewById(ResHelper.getInstance().getViewId(context, "cover"));
            nameView = view.findViewById(ResHelper.getInstance().getViewId(context, "name"));
            sizeView =  view.findViewById(ResHelper.getInstance().getViewId(context, "size"));
            indicator = view.findViewById(ResHelper.getInstance().getViewId(context, "indicator"));
            // Stored in the tag so that getView can reuse this holder when the row view is
            // recycled.
            view.setTag(this);
        }

        /**
         * Shows the folder's name, its image count with a fixed unit suffix, and its cover, using
         * the same drawable while loading and on failure.
         */
        public void bind(ImageFolder folder) {
            nameView.setText(folder.getName());
            sizeView.setText(folder.getImages().size() + "张");
            Glide.with(context)
                    .load(new File(folder.getCover().getPath()))
                    .placeholder(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error"))
                    .error(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error"))
                    .override(thumbnailSize, thumbnailSize)
                    .centerCrop()
                    .into(thumbnail);
        }

    }
}
