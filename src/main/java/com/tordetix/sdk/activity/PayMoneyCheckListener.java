/*
 * Swaps a radio button's background between the checked and unchecked money images whenever its
 * check state changes. Unlike the custom amount listeners, these file names carry no imagePath
 * prefix.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.tordetix.sdk.report.DrawableLoader;

/**
 * 根据选中状态切换按钮的背景图
 * 
 */
class PayMoneyCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    final CardPayPage owner;
    
    final RadioButton button;
    
    final Activity activity;
    
    PayMoneyCheckListener(CardPayPage owner, RadioButton button, Activity activity) {
        this.owner = owner;
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts on the stored button, not buttonView, so the listener belongs on that same button.
        if (isChecked) {
            button.setBackgroundDrawable(DrawableLoader.getInstance().load(activity, "yhsdk_pay_money_checked.png"));
        } else {
            button.setBackgroundDrawable(DrawableLoader.getInstance().load(activity, "yhsdk_pay_money_uncheck.png"));
        }
    }
    
}
