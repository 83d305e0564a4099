/*
 * Ends the icon's slide-out. It clears the animating flag, sets state 3 and shows the tab, and
 * only then removes the small window, because showBigWindow measures the small icon when it builds
 * a new tab.
 */
package com.tordetix.sdk.widget;

import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener {

    final SmallFloatView owner;

    SlideOutAnimationListener(SmallFloatView instance) {
        this.owner = instance;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SmallFloatView.isAnimating = false;
        FloatWindowMgr.state = 3;
        FloatWindowMgr.showBigWindow(owner.context);
        FloatWindowMgr.removeSmallWindow(owner.context);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
