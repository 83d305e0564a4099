/*
 * The tab shown in place of the small icon. Side 0 inflates the left-edge layout and any other
 * value the right-edge one. Tapping its icon brings back the small icon through
 * HideFloatClickListener.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordetix.sdk.report.LoginGuard;

public class HideFloatView extends LinearLayout {
    /**
     * Package-visible so the click listener can pass it to FloatWindowMgr.
     */
    Context context;
    private ImageView hideIcon;

    public HideFloatView(Context context,int side) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(side == 0 ? LoginGuard.getResourceId(this.context, "yysdk_layout_hide_float_left", "layout") : LoginGuard.getResourceId(this.context, "yysdk_layout_hide_float_right", "layout"), this);
        hideIcon = findViewById(LoginGuard.getResourceId(this.context, "yy_hide_float_iv", "id"));

        // 绑定点击事件
        bindClickListener();
    }

    private void bindClickListener() {
        hideIcon.setOnClickListener(new HideFloatClickListener(this));
    }
}
