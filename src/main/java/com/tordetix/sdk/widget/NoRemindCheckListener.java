/*
 * Checkbox handler that turns off DialogHelper's shared alwaysShowHint flag once checked;
 * unchecking does not turn it back on.
 */
package com.tordetix.sdk.widget;

import android.widget.CompoundButton;

class NoRemindCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DialogHelper owner;

    NoRemindCheckListener(DialogHelper instance) {
        this.owner = instance;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            DialogHelper.alwaysShowHint = false;
        }
    }
}
