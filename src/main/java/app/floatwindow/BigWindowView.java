/*
 * A LinearLayout that holds the edge-tucked float, inflated from the left layout when side is 0
 * and from the right layout for any other value. A tap anywhere on it calls
 * FloatWindowManager.resetWindows with the construction context.
 */
package app.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.login.ResourceUtil;

/**
 * The float tucked against a screen edge (side 0 left, 1 right); a tap brings the small icon back.
 */
public class BigWindowView extends LinearLayout {

    public final int side;

    public BigWindowView(final Context context, int side) {
        super(context);
        this.side = side;
        String layout = side == 0 ? "yhsdk_layout_hide_float_left" : "yhsdk_layout_hide_float_right";
        // Inflating with this as root attaches the layout's views as children of this layout.
        LayoutInflater.from(context).inflate(ResourceUtil.getInstance().getLayoutId(context, layout), this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.resetWindows(context);
            }
        });
    }
}
