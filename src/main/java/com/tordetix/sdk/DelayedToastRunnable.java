/*
 * Carries one message from DelayedToastCallback and, when the delay expires, shows it through
 * DialogHelper.showMessage in the owner's context.
 */
package com.tordetix.sdk;

import com.tordetix.sdk.widget.DialogHelper;

class DelayedToastRunnable implements Runnable {
    final DelayedToastCallback owner;
    final String message;

    DelayedToastRunnable(DelayedToastCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        DialogHelper.getInstance().showMessage(owner.context, message);
    }
}
