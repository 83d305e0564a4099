/*
 * Scheduled by DelayedActivityShowCallback; when the delay ends it passes the owner's activity and
 * the value 1 to DialogHelper.showInterfaceInfo.
 */
package com.tordetix.sdk;

import com.tordetix.sdk.widget.DialogHelper;

class DelayedActivityShowRunnable implements Runnable {
    final DelayedActivityShowCallback owner;

    DelayedActivityShowRunnable(DelayedActivityShowCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogHelper.getInstance().showInterfaceInfo(owner.activity, 1);
    }
}
