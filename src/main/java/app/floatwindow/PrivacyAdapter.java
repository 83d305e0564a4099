/*
 * Binds a list of PrivacyButton items to a RecyclerView, with one inflated button per item. Each
 * cell is sized from the parent width and the item count, and clicks are reported through
 * ButtonClickListener with the item's type. setListener must be called before any click, because
 * onClick calls the listener without a null check. The list is kept by reference, so changes made
 * through the public field show up on the next bind.
 */
package app.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.login.ResourceUtil;

import com.tordetix.nsdk.privacy.PrivacyButton;

import java.util.List;

/**
 * Lays out privacy dialog buttons from a list of PrivacyButton.
 */
public class PrivacyAdapter extends RecyclerView.Adapter<PrivacyAdapter.ButtonViewHolder> {
    public List<PrivacyButton> buttons;
    public LayoutInflater inflater;
    public Context context;
    public ButtonClickListener listener;
    public PrivacyAdapter(Context context, List<PrivacyButton> buttons) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.buttons = buttons;
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }
    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(ResourceUtil.getInstance().getLayoutId(context, "yhsdk_layout_pricaybtm"), parent, false);
        ButtonViewHolder buttonViewHolder = new ButtonViewHolder(view);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics(); // 获取屏幕显示参数
        int screenHeight = metrics.heightPixels; // 屏幕高度（像素）
        int screenWidth = metrics.widthPixels; // 屏幕宽度（像素）
        // The parent width is read at creation time; if the RecyclerView has not been laid out
        // yet, it is 0 and each cell width becomes 0.
        int parentWidth = parent.getWidth();
        int count = buttons.size();
        ViewGroup.LayoutParams layoutParams = buttonViewHolder.itemView.getLayoutParams();
        // In landscape, two or more buttons each get half the parent width and a single button
        // gets all of it; in portrait each button gets an equal share, such as 900 / 3 = 300
        // pixels; a square screen keeps the inflated width.
        if (screenWidth > screenHeight) {
            if (count >=2) layoutParams.width =  parentWidth / 2;
            else if (count < 2) layoutParams.width =  parentWidth / count;
        }
        if (screenWidth < screenHeight) {
            layoutParams.width =  parentWidth / count;
        }

        buttonViewHolder.button = (Button) view.findViewById(ResourceUtil.getInstance().getIdId(context, "yh_button_agr_ref"));
        return buttonViewHolder;
    }
    @Override
    public void onBindViewHolder(ButtonViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final PrivacyButton button = buttons.get(position);
        boolean highLight = button.isHighLight();
        holder.button.setText(button.getName());
        // The background changes only when the item's index equals its 1-based position; otherwise
        // the existing background stays, which for a recycled holder can be one set for an earlier
        // item.
        if (button.getIndex() == (position + 1)){
            if (!highLight) {
                holder.button.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(context, "yhsdk_btn_bg_gray"));
            }else {
                holder.button.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(context, "yhsdk_btn_bg_blue"));
            }
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = button.getType();
                // Passes the bound position and the item's type as a string; the listener is null
                // until setListener is called.
                listener.onButtonClick(position,String.valueOf(type));
            }
        });
    }
    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public Button button;
        public ButtonViewHolder(View itemView) {
            super(itemView);
        }
    }
    public interface ButtonClickListener {
        void onButtonClick(int position, String type);
    }
    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }
}
