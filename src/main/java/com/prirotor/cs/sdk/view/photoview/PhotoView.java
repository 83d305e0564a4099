/*
 * Image view that turns a plain click into a photo-tap call; it adds no zoom or gesture handling
 * of its own.
 */
package com.prirotor.cs.sdk.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.photo.PhotoTapListener;

/** A full-screen picture that reports a tap. */
public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final PhotoTapListener listener) {
        // A null listener removes the click listener; otherwise every click is passed on as a tap,
        // together with this view.
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoTap(v);
            }
        });
    }
}
