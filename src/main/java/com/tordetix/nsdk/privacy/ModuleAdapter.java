/*
 * Shows one tile per PrivacyModule in a RecyclerView. onCreateViewHolder builds each tile in code,
 * a vertical LinearLayout with an icon and two labels, and sets its width from the list width and
 * the orientation. bindViewHolder tags the tile with its module and starts an IconLoadTask, which
 * calls back into loadBitmap on a worker thread to fetch the icon over HTTP, then fills the icon
 * and both labels on the UI thread.
 */
package com.tordetix.nsdk.privacy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Adapter that shows one tile (icon, name, description) per {@link PrivacyModule}.
 */
public class ModuleAdapter extends RecyclerView.Adapter {
    Context context;
    private List<PrivacyModule> modules;
    private LayoutInflater inflater;
    /**
     * These hold only the most recently created tile's views; onCreateViewHolder copies them into
     * the holder before returning.
     */
    private LinearLayout container;
    private ImageView icon;
    private TextView nameLabel;
    private TextView contentLabel;


    public ModuleAdapter(Context context, List<PrivacyModule> modules) {
        inflater = LayoutInflater.from(context);
        this.modules = modules;
        this.context = context;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, e.g. a 2500-byte body arrives
     * as 1024 + 1024 + 452, then closes both streams; an IOException goes to the caller.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * Returns null when the URL is malformed, the request fails or the bytes do not decode as an
     * image: each exception is printed and swallowed, and the connection is disconnected in
     * finally.
     */
    public Bitmap loadBitmap(String url) {
        URL imageUrl = null;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);//不使用缓存
            conn.connect();
            InputStream is = conn.getInputStream();//获得图片的数据流
            byte[] data = readStream(is);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    @SuppressLint("ResourceType")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)

    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ModuleViewHolder viewHolder;

        container = new LinearLayout(context);
        container.setId(320);
        // Each tile is 90 dip high with a 5 dip right margin and right padding, its children
        // centred in a vertical stack.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 90F)
        );
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 5F), 0);
        container.setLayoutParams(layoutParams);
        container.setGravity(Gravity.CENTER);
        container.setPadding(0, 0, DensityUtil.dip2px(context, 5F), 0);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor("#D0E4FF"));
        container.setOutlineProvider(new ModuleOutlineProvider(this));
        container.setClipToOutline(true);
        icon = new ImageView(context);
        container.addView(icon);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        iconParams.gravity = Gravity.CENTER;

        icon.setLayoutParams(iconParams);
        nameLabel = new TextView(context);
        container.addView(nameLabel);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        nameParams.gravity = Gravity.CENTER;
        nameLabel.setLayoutParams(nameParams);
        // Label text set here stays until IconLoadTask.showResult writes the module's name and
        // content.
        nameLabel.setText("电话");
        nameLabel.setTextSize(10F);
        nameLabel.setTextColor(Color.parseColor("#080808"));
        contentLabel = new TextView(context);
        container.addView(contentLabel);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        contentParams.setMargins(0, DensityUtil.dip2px(context, 2F), 0, 0);
        contentLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLabel.setLayoutParams(contentParams);
        contentLabel.setText("获取手机状态");
        contentLabel.setTextSize(10F);
        contentLabel.setTextColor(Color.parseColor("#080808"));
        viewHolder = new ModuleViewHolder(this, container);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // Uses the parent's laid-out width, where ButtonAdapter reads the measured width.
        int width = parent.getWidth();
        int count = modules.size();
        // This is the container's LayoutParams object, so setting width resizes the tile; on a
        // square screen neither branch runs and the width stays MATCH_PARENT.
        ViewGroup.LayoutParams itemParams = viewHolder.itemView.getLayoutParams();
        // landscape fits up to five tiles per row, portrait three
        if (screenWidth > screenHeight) {
            // n is min(count, 5): a 2000 px list gives 400 px tiles for seven modules and 2000 / 3
            // = 666 px for three.
            int n = 0;
            if (count < 5) {
                n = count;
            } else {
                n = 5;
            }
            itemParams.width = width / n;
        } else if (screenWidth < screenHeight) {
            // Portrait always divides by three, whatever the count, e.g. 1080 / 3 = 360 px.
            itemParams.width = width / 3;
        }
        viewHolder.icon = icon;
        viewHolder.nameLabel = nameLabel;
        viewHolder.contentLabel = contentLabel;
        return viewHolder;
    }

    /**
     * The tag is set before the task starts because IconLoadTask.showResult compares it with its
     * module to detect rebinding. Icon and labels are not reset here; they change only when the
     * load finishes.
     */
    public void bindViewHolder(final ModuleViewHolder holder, int position) {
        final PrivacyModule module = this.modules.get(position);
        holder.itemView.setTag(module);
        // Each bind gets its own cached thread pool, so loads for different tiles do not queue
        // behind one another.
        Executor executor = Executors.newCachedThreadPool();
        new IconLoadTask(this, holder, module).executeOnExecutor(executor, new String[]{module.getIcon()});
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ModuleViewHolder) holder, position);
    }
}
