/*
 * Runs after DelayedShowCallback's delay: logs, then asks DialogHelper to show interface info in
 * the owner's context with the value 1.
 */
package com.tordetix.sdk;

import com.tordetix.sdk.widget.DialogHelper;

class DelayedShowRunnable implements Runnable {
    final DelayedShowCallback owner;

    DelayedShowRunnable(DelayedShowCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sdk.logger.debug("MethodDialog show()");
        DialogHelper.getInstance().showInterfaceInfo(owner.context, 1);
    }
}
