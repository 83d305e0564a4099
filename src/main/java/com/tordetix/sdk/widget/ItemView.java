/*
 * Builds one menu row in code from MenuItem data. Builder collects a main item and a sub item, and
 * build() creates a vertical root holding a horizontal body and a one-pixel divider. The main item
 * supplies only the icon button and its click target. The sub item supplies the visible text and
 * its colour. Sizes come from SdkConfig.deviceInfo, so that must be filled in before build() runs.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.bean.MenuItem;

/**
 * 显示自定义的菜单项
 */
public class ItemView extends LinearLayout {
    /**
     * Private, so rows are created only through Builder.
     */
    private ItemView(Context context) {
        super(context);
    }

    public static class Builder {
        Context context;
        /**
         * Package-private so that ItemClickListener can read the item when it is constructed.
         */
        MenuItem item;
        private MenuItem subItem;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItem(MenuItem item) {
            this.item = item;
            return this;
        }

        public ItemView build() {
            ItemView root = new ItemView(context);
            // Row height is one eighth of the screen height, with weight 1. For example, a
            // screenHeight of 1920 gives 240 px.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (SdkConfig.deviceInfo.screenHeight * 0.125), 1);
            root.setLayoutParams(p);
            root.setOrientation(LinearLayout.VERTICAL);
            ItemView body = new ItemView(context);
            LinearLayout.LayoutParams lparm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            lparm.setMargins(0, 0, 0, 0);
            body.setLayoutParams(lparm);
            body.setOrientation(LinearLayout.HORIZONTAL);
            body.setGravity(Gravity.CENTER);
            // With no item, no icon column is added, and the row shows only the sub item's parts,
            // if any.
            if (item != null) {
                LinearLayout imglayout = new LinearLayout(context);
                LinearLayout.LayoutParams messageLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                // The left indent is 5% of the screen width; for example, 1080 gives 54 px.
                messageLinearLayoutParams.setMargins((int) (SdkConfig.deviceInfo.screenWidth * 0.05), 0, 0, 0);
                imglayout.setLayoutParams(messageLinearLayoutParams);
                imglayout.setGravity(Gravity.LEFT);
                imglayout.setOrientation(LinearLayout.HORIZONTAL);
                Button iconButton = new Button(context);
                iconButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                iconButton.setPadding(0, 0, 0, 0);
                iconButton.setText("   ");
                iconButton.setBackgroundColor(Color.rgb(250, 251, 252));
                iconButton.setGravity(Gravity.CENTER_VERTICAL);
                // Null icons leave a plain button with three spaces of text. Null entries inside
                // icons leave that side empty.
                if (item.icons != null) {
                    iconButton.setCompoundDrawablesWithIntrinsicBounds(item.icons.leftIcon, item.icons.topIcon, item.icons.rightIcon, item.icons.bottomIcon);
                }
                // Without both conditions the button is shown but does nothing. The listener keeps
                // the item of this build, so a later setItem does not change what this row opens.
                if (item.clickable && item.target != null) {
                    iconButton.setOnClickListener(new ItemClickListener(this));
                }
                imglayout.addView(iconButton);
                body.addView(imglayout);
            }
            // The sub item's text becomes the row label. Its own target and clickable fields are
            // not used here.
            if (subItem != null) {
                LinearLayout contentLine = new LinearLayout(context);
                contentLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                contentLine.setGravity(Gravity.CENTER);
                TextView textView = new TextView(context);
                textView.setText(subItem.text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, com.tordetix.sdk.report.DensityUtil.getInstance().adaptSize(22, false));// 设置文字大小
                // styleId is passed straight to setTextColor, so it must hold an ARGB colour
                // value, not a resource id.
                textView.setTextColor(subItem.styleId);
                contentLine.addView(textView);
                body.addView(contentLine);
                // This empty weight-1 filler, together with the weight-1 icon column and the
                // weight-1 text column, splits the body width into three roughly equal parts.
                LinearLayout bottomLine = new LinearLayout(context);
                bottomLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                body.addView(bottomLine);
            }
            root.addView(body);
            View divider = new ImageView(context);
            // The divider is exactly 1 px high whatever the screen density, and it spans the full
            // row width.
            divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            divider.setBackgroundColor(Color.rgb(179, 179, 179));
            root.addView(divider);
            return root;
        }

        public Builder setSubItem(MenuItem item) {
            this.subItem = item;
            return this;
        }
    }
}
