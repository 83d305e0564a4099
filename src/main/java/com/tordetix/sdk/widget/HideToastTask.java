/*
 * Posted by ToastHelper to cancel its current toast and clear the reference, so the next show
 * builds a fresh Toast.
 */
package com.tordetix.sdk.widget;

class HideToastTask implements Runnable{
    final ToastHelper helper;
    HideToastTask(ToastHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.toast != null) {
            helper.toast.cancel();
            helper.toast = null;
        }
    }
}
