/*
 * Builds the card payment page for SdkConfig.orderInfo. Six preset values are split over two radio
 * groups of three, and a mode switch chooses between those presets and a typed amount. The mode
 * listeners share a PayOptionsHolder that carries the preset row. Nothing is read until 提交, which
 * works out the chosen amount and sends it with the order and the card fields to payCard.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordetix.sdk.OrderInfo;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account.RequestDispatcher;

/**
 * Card pay (CARD_PAY_ACTIVITY, from the pay page's 点卡支付) for SdkConfig.orderInfo: the card's value (one of six,
 * or typed), its number and password; 提交 sends them (DES) to the pay server. 其他支付方式 goes back to the pay page.
 */
final class CardPayPage extends BasePage {
    /**
     * Shown with the suffix 元, with the first three in one group and the last three in the other.
     */
    private static final int[] VALUES = {10, 20, 30, 50, 100, 300};

    boolean isBusy() {
        return isClickBlocked();
    }

    /**
     * A generated id is required because RadioGroup reports the checked button by id, and submit
     * looks the view up by that id.
     */
    private RadioButton radio(Activity activity, String text, RadioGroup group) {
        RadioButton button = new RadioButton(activity);
        button.setId(View.generateViewId());
        button.setText(text);
        group.addView(button);
        return button;
    }

    @Override
    public LinearLayout createContent(Activity activity) {
        OrderInfo order = SdkConfig.orderInfo;
        // The price is divided by 100.0 for display, so 1250 shows as ￥12.5.
        TextView priceText = PageFrame.text(activity, order.goodsName + " ￥" + order.price / 100.0d);
        RadioGroup group = new RadioGroup(activity);
        RadioGroup group1 = new RadioGroup(activity);
        for (int i = 0; i < VALUES.length; i++) {
            RadioButton value = radio(activity, VALUES[i] + "元", i < 3 ? group : group1);
            // Carries the plain number that submit reads back as the amount.
            value.setContentDescription("" + VALUES[i]);
            value.setOnCheckedChangeListener(new PayMoneyCheckListener(this, value, activity));
        }
        // One listener serves both groups; it gets both of them and the price text.
        PriceRadioListener priceListener = new PriceRadioListener(this, group, group1, priceText, activity);
        group.setOnCheckedChangeListener(priceListener);
        group1.setOnCheckedChangeListener(priceListener);
        // Shared by the two mode listeners, which reach the preset row through it.
        PayOptionsHolder options = new PayOptionsHolder();
        options.fixedAmountView = PageFrame.row(activity, group, group1);
        EditText custom = PageFrame.field(activity, "请输入点卡面额(元)", null);
        RadioGroup mode = new RadioGroup(activity);
        mode.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton fixed = radio(activity, "选择面额", mode);
        fixed.setOnCheckedChangeListener(new CustomAmountOffListener(options, custom, fixed, activity));
        RadioButton typed = radio(activity, "其他面额", mode);
        typed.setOnCheckedChangeListener(new CustomAmountOnListener(options, custom, typed, activity));
        // Checked after the listeners are attached, so the preset mode's listener runs for the
        // starting state.
        fixed.setChecked(true);
        EditText cardNumber = PageFrame.field(activity, "卡号", null);
        EditText cardPassword = PageFrame.field(activity, "卡密", null);
        TextView otherWays = PageFrame.text(activity, "其他支付方式");
        otherWays.setOnClickListener(new PayClickListener(this, order.cpOrderId, order.uid, order.price, order.gameName, order.goodsName, activity));
        return PageFrame.wrap(activity, priceText, mode, options.fixedAmountView, PageFrame.row(activity, custom), PageFrame.row(activity, cardNumber),
                PageFrame.row(activity, cardPassword), PageFrame.row(activity, PageFrame.button(activity, "提交", () -> {
                    // Uses the first group's checked id, else the second's. With neither checked
                    // the id is -1, findViewById returns null, and the amount becomes "0".
                    View checked = activity.findViewById(group.getCheckedRadioButtonId() != -1 ? group.getCheckedRadioButtonId() : group1.getCheckedRadioButtonId());
                    // In typed mode the custom field wins, even if a preset is also checked.
                    String value = typed.isChecked() ? PageFrame.text(custom) : checked == null ? "0" : checked.getContentDescription().toString();
                    // The "0" prefix keeps an empty field parseable: "" becomes "0" and gives 0,
                    // while "50" becomes "050" and gives 50.
                    RequestDispatcher.getInstance().payCard(activity, order.cpOrderId, order.uid, order.price, Integer.parseInt("0" + value),
                            PageFrame.text(cardNumber), PageFrame.text(cardPassword));
                })), otherWays);
    }
}
