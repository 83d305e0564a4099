/*
 * Runs when the icon has sat untouched for the scheduled delay and slides it toward the nearer
 * edge: left when posX is at or left of the screen's middle, right otherwise.
 */
package com.tordetix.sdk.widget;

import com.tordetix.sdk.report.Logger;

class HideFloatRunnable implements Runnable {

    final SmallFloatView owner;

    HideFloatRunnable(SmallFloatView instance) {
        this.owner = instance;
    }

    @Override
    public void run() {
        Logger.getInstance().log("浮标3秒无点击 ");
        // 0 向左侧收起，1 向右侧收起
        if (FloatWindowMgr.posX <=  FloatWindowMgr.getScreenWidth() / 2){
            owner.slideOut(0);
        }else {
            owner.slideOut(1);
        }
    }
}
