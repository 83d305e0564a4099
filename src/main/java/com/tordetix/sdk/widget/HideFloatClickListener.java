/*
 * Tap handler on the tab: removes both overlay windows, shows the small icon again and sets state
 * 1.
 */
package com.tordetix.sdk.widget;

import android.view.View;

class HideFloatClickListener implements View.OnClickListener {

    final HideFloatView view;

    HideFloatClickListener(HideFloatView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        FloatWindowMgr.hideAllWindows(this.view.context);
        FloatWindowMgr.showSmallWindow(this.view.context);
        FloatWindowMgr.state = 1;
    }
}
