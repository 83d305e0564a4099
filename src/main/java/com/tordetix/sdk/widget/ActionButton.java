package com.tordetix.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A button that handles its own tap: onClick, or onAction where a subclass overrides that instead.
 */
public class ActionButton extends Button implements View.OnClickListener {

    public ActionButton(Context context, String text) {
        super(context);
        setText(text);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /** The button with the id. */
    public ActionButton(Context context, String text, int id) {
        this(context, text);
        setId(id);
    }

    /** A button that needs a ticked box (an agreement) is enabled only while it is ticked. */
    public void setChecked(boolean checked) {
        setEnabled(checked);
    }

    @Override
    public void onClick(View view) {
        onAction(view);
    }

    public void onAction(View view) {
    }

    public void setMargins(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }
}
