package com.tordetix.sdk.widget;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * A check box's listener that knows the context it shows its images in.
 */
public abstract class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    protected final Context context;

    public CheckBoxListener(Context context) {
        this.context = context;
    }
}
