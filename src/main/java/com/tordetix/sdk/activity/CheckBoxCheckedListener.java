/*
 * Reacts to a checkbox toggle on the registration form by copying the new state onto the submit
 * button and swapping the checkbox background between a checked and an unchecked image loaded
 * through the form's resources.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.CheckBoxListener;

class CheckBoxCheckedListener extends CheckBoxListener {
    final RegisterForm form;
    final ActionButton submitButton;
    final Activity activity;

    CheckBoxCheckedListener(RegisterForm form, Activity context, ActionButton submitButton, Activity activity) {
        super(context);
        this.form = form;
        this.submitButton = submitButton;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The button state is set before the image is loaded, so it follows the box even if
        // loading the image throws.
        this.submitButton.setChecked(isChecked);
        Drawable drawable;
        if (isChecked) {
            drawable = this.form.resources.load(activity, "yhsdk_checkbox_checked.png");
        } else {
            drawable = this.form.resources.load(activity, "yhsdk_checkbox_uncheck.png");
        }
        button.setBackgroundDrawable(drawable);
    }
}
