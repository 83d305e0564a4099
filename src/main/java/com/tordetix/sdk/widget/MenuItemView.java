package com.tordetix.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.sdk.bean.MenuItem;

/**
 * A row of menu entries: an entry with a target opens that page; one without starts a quick (guest) registration.
 */
public class MenuItemView extends LinearLayout {

    public MenuItemView(Context context, MenuItem... items) {
        super(context);
        setOrientation(HORIZONTAL);
        for (MenuItem item : items) {
            TextView entry = new TextView(context);
            entry.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, item.weight > 0 ? item.weight : 1));
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(0, 20, 0, 20);
            entry.setText(item.text);
            entry.setTextColor(Color.rgb(105, 155, 235));
            ItemHolder holder = new ItemHolder(context, item);
            entry.setOnClickListener(item.target != null ? new OpenPageClickListener(holder) : new QuickRegisterClickListener(holder));
            addView(entry);
        }
    }

    /** An entry and the context it was shown in. */
    public static class ItemHolder {
        public final Context context;
        public final MenuItem item;

        ItemHolder(Context context, MenuItem item) {
            this.context = context;
            this.item = item;
        }
    }

    /** The entry with the text, opening the target (null: quick registration). */
    public static MenuItem item(String text, com.tordetix.sdk.activity.ActivityId target) {
        MenuItem item = new MenuItem();
        item.text = text;
        item.target = target;
        return item;
    }
}
