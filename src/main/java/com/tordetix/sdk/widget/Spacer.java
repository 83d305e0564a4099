/*
 * Holds SpacerView, a blank full-width View whose height is a fixed share of the screen height,
 * built for one Activity and returned by getView.
 */
package com.tordetix.sdk.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.tordetix.sdk.SdkConfig;

/**
 * Empty headers that keep a page's rows off its top edge.
 */
public final class Spacer {

    public static class SpacerView {
        private final View view;

        public SpacerView(Activity activity) {
            view = new View(activity);
            // Height is 5% of SdkConfig.Screen.height, truncated to int: a 1920 px screen gives 96
            // px.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (SdkConfig.Screen.height * 0.05d)));
        }

        public View getView() {
            return view;
        }
    }
}
