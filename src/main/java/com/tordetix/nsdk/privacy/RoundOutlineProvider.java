/*
 * Clips a view to a rectangle with rounded corners. The radius is kept in dp and converted to
 * pixels each time an outline is asked for, using the given context's density. Subclasses choose
 * their radius through the protected constructor.
 */
package com.tordetix.nsdk.privacy;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the corners of the view it outlines; the privacy dialog's panel uses a radius of 10.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final Context context;
    private final float radius;

    public RoundOutlineProvider(PrivacyDialog dialog) {
        // Uses the dialog's context; at density 2 the 10dp radius becomes 20px.
        this(dialog.context, 10);
    }

    protected RoundOutlineProvider(Context context, float radius) {
        this.context = context;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The outline always spans the whole view, from the origin to its current width and
        // height.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dip2px(context, radius));
    }
}
