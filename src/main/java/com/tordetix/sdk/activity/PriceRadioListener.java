/*
 * Makes two radio groups behave as one set of price choices and shows the chosen price. When a
 * button in one group is checked, any check in the other group is cleared. priceText is then
 * filled from the owner's "pay_card_price" format string, using the checked button's content
 * description.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 通过该类的监听器，把其它RadioGroup的选中选项设为false
 * 
 */
class PriceRadioListener implements RadioGroup.OnCheckedChangeListener {
    
    final CardPayPage owner;
    
    final RadioGroup group;
    
    final RadioGroup group1;
    
    final TextView priceText;
    
    final Activity activity;
    
    PriceRadioListener(CardPayPage owner, RadioGroup group, RadioGroup group1, TextView priceText, Activity activity) {
        this.owner = owner;
        this.group = group;
        this.group1 = group1;
        this.priceText = priceText;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group0, int checkedId) {
        // checkedId is looked up in both groups; the group that does not hold it returns null.
        RadioButton tmpRadioButton = group.findViewById(checkedId);
        RadioButton tmpRadioButton1 = group1.findViewById(checkedId);
        
        if (group0 == group) {
            // 如果group1中有选中的选项并且点击的是group中的选项，就清空group1中的选择
            if (group1.getCheckedRadioButtonId() != -1 && tmpRadioButton != null && tmpRadioButton.isChecked()) {
                // clearCheck reports -1 to any listener on group1. Neither group finds a view for
                // -1, so that second call changes nothing.
                group1.clearCheck();
            }
            
        } else if (group1 == group0) {
            if (group.getCheckedRadioButtonId() != -1 && tmpRadioButton1 != null && tmpRadioButton1.isChecked()) {
                group.clearCheck();
            }
        }
        // The text updates only for a button that is really checked, so a clear event keeps the
        // last price. For example, a content description of "30" is placed into the
        // "pay_card_price" format.
        if (tmpRadioButton != null && tmpRadioButton.isChecked()) {
            priceText.setText(String.format(owner.resourceLoader.getString(activity, "pay_card_price"), tmpRadioButton.getContentDescription()));
        }
        if (tmpRadioButton1 != null && tmpRadioButton1.isChecked()) {
            priceText.setText(String.format(owner.resourceLoader.getString(activity, "pay_card_price"), tmpRadioButton1.getContentDescription()));
        }
        
    }

}
