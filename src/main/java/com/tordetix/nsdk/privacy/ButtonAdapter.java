/*
 * Builds the row of choice buttons for a RecyclerView. onCreateViewHolder makes each item in code,
 * a 40 dip high horizontal LinearLayout holding one Button, and sets its width from the list's
 * measured width and the screen orientation. bindViewHolder then gives the button its
 * PrivacyButton's name, an optional background colour and a ButtonClickListener, which reports
 * taps to the ButtonSelectListener passed to setListener.
 */
package com.tordetix.nsdk.privacy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Adapter that builds one button per {@link PrivacyButton}.
 */
public class ButtonAdapter extends RecyclerView.Adapter {

    Context context;
    private List<PrivacyButton> buttons;
    private LayoutInflater inflater;
    /**
     * container and button hold only the most recently created views; each holder keeps its own
     * button reference, so later creations leave earlier items untouched.
     */
    private LinearLayout container;
    private Button button;
    ButtonSelectListener listener;
    private int buttonType;

    public ButtonAdapter(Context context, List<PrivacyButton> buttons) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.buttons = buttons;
    }

    @Override
    @SuppressLint("ResourceType")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ButtonViewHolder viewHolder;
        Log.e("TAG", "onCreateViewHolder:mDataBean----> " + buttons);
        container = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40F)
        );
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        button = new Button(context);
        container.addView(button);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 36F)
        );
        // The button is 36 dip high with a 36 dip right margin inside its 40 dip row.
        buttonParams.setMargins(0, 0, DensityUtil.dip2px(context, 36F), 0);
        button.setLayoutParams(buttonParams);
        button.setTextSize(12f);
        button.setTextColor(Color.BLACK);
        button.setText("取消");
        button.setGravity(Gravity.CENTER);
        // Drawing is clipped to the outline from ButtonOutlineProvider; both outline calls need
        // API 21, which the TargetApi annotation covers.
        button.setOutlineProvider(new ButtonOutlineProvider(this));
        button.setClipToOutline(true);
        viewHolder = new ButtonViewHolder(this, container);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // The list makes its items while it is measured, before it is laid out: only the measured width is known.
        int width = parent.getMeasuredWidth();


        int count = buttons.size();
        // This is the same LayoutParams object set on the container, so assigning its width
        // resizes the item. On a square screen neither branch runs and the width stays
        // MATCH_PARENT.
        ViewGroup.LayoutParams itemParams = viewHolder.itemView.getLayoutParams();

        // landscape shows at most two buttons per row, portrait all of them
        if (screenWidth > screenHeight) {
            // c is min(count, 2): a measured width of 1080 with three buttons gives 1080 / 2 = 540
            // px per item.
            int c = 0;
            if (count >= 2) {
                c = 2;
            } else if (count < 2) {
                c = count;
            }
            itemParams.width = width / c;
        } else if (screenWidth < screenHeight) {
            // Portrait splits the width across all buttons, e.g. 1080 / 3 = 360 px each.
            itemParams.width = width / count;
        }
        viewHolder.button = button;
        Log.e("TAG", "onCreateViewHolder:viewHolder.bt----> ");
        return viewHolder;
    }

    /**
     * Can be called after binding, because ButtonClickListener reads this field only when a tap
     * happens.
     */
    public void setListener(ButtonSelectListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(final ButtonViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final PrivacyButton pb = this.buttons.get(position);
        this.buttonType = pb.getType();
        boolean highLight=pb.isHighLight();

        holder.button.setText(pb.getName());
        // Index is 1-based: the button at position 1 is coloured only if its index is 2, and
        // highLight picks one of two fixed colours. Otherwise the background is left as it was.
        if (pb.getIndex()==(position+1)){
            if (!highLight){
                holder.button.setBackgroundColor(Color.parseColor("#A6A6A6"));
            }else {
                holder.button.setBackgroundColor(Color.parseColor("#508ADA"));
            }
        }
        // Replaced on every bind, so a recycled holder reports the PrivacyButton and position
        // bound last.
        holder.button.setOnClickListener(new ButtonClickListener(this, pb, position));
    }

    @Override
    public int getItemCount() {
        return this.buttons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        bindViewHolder((ButtonViewHolder) holder, position);
    }
}
