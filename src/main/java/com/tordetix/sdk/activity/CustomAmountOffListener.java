/*
 * Handles check changes on the option that hides the custom amount field. When checked, it hides
 * the EditText, shows the owner's fixed amount view and gives the button the checked icon; when
 * unchecked, it only swaps the icon back.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tordetix.sdk.report.DrawableLoader;

/**
 * 选中时隐藏输入框、显示固定面额视图，并切换单选图标
 * 
 */
class CustomAmountOffListener implements CompoundButton.OnCheckedChangeListener {
    
    final PayOptionsHolder owner;
    
    final EditText text;
    
    final RadioButton button;
    
    final Activity activity;
    
    CustomAmountOffListener(PayOptionsHolder owner, EditText text, RadioButton button, Activity activity) {
        this.owner = owner;
        this.text = text;
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking leaves visibility alone, because CustomAmountOnListener sets it when its own
        // option becomes checked.
        if (isChecked) {
            text.setVisibility(View.GONE);
            owner.fixedAmountView.setVisibility(View.VISIBLE);
            // imagePath is joined directly to the file name, so any separator must already be part
            // of it.
            button.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getInstance().load(activity, owner.imagePath + "yhsdk_radio_checked.png", 1.2f), null, null, null);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getInstance().load(activity, owner.imagePath + "yhsdk_radio_uncheck.png", 1.2f), null, null, null);
        }
    }

}
