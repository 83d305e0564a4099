/*
 * Builds the real-name verification panel: a note, a name row, an ID row, a line showing the
 * account, and a submit button, stacked vertically under a title. The account comes from the
 * intent's "account" extra and is kept in a field. RealNameSubmitButton reads that field when
 * submitting, together with the two EditTexts it was given. Cancelling reports back through the
 * dispatcher's real-name callback.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.DensityUtil;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ItemView;

final class RealNameAuthView extends BasePage {
    /**
     * createContent replaces this with the intent extra. If the extra is missing, the value
     * becomes null and the account line shows "null" after its label.
     */
    String account = "";

    @Override
    public LinearLayout createContent(Activity activity) {
        this.account = activity.getIntent().getStringExtra("account");
        EditText realNameField =
                DensityUtil.getInstance().createEditText(activity, this.resourceLoader.getString(activity, "realname_realname"), InputType.TYPE_CLASS_TEXT, "");
        LinearLayout realNameLayout = DensityUtil.getInstance().createInputRow(activity, true, new View[]{realNameField});

        EditText identityField =
                DensityUtil.getInstance().createEditText(activity, this.resourceLoader.getString(activity, "realname_idcard"), InputType.TYPE_CLASS_TEXT, "");
        // 18 is the longest ID accepted. The submit check also allows 15, and IdCardKeyListener
        // limits input to digits and X or x.
        identityField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        identityField.setKeyListener(new IdCardKeyListener(this));
        LinearLayout identityLayout = DensityUtil.getInstance().createInputRow(activity, true, new View[]{identityField});

        ActionButton submitButton = new RealNameSubmitButton(this, activity,
                this.resourceLoader.getString(activity, "realname_submit"), realNameField, activity, identityField);

        // The button gets a margin of 5% of the screen height above and below: 96 px on a screen
        // 1920 px tall.
        submitButton.setMargins(0, (int) (SdkConfig.Screen.height * 0.05d), 0, (int) (SdkConfig.Screen.height * 0.05d));
        ItemView titleItemView = DensityUtil.getInstance().createTitle(activity, "realname_title");

        TextView tipsTextView = new TextView(activity);
        tipsTextView.setText(this.resourceLoader.getString(activity, "realname_note"));
        // setTextSize(float) takes the value in sp units.
        tipsTextView.setTextSize(DensityUtil.getInstance().scaleTextSize(12.0f, true));
        tipsTextView.setTextColor(Color.parseColor("#333333"));

        LinearLayout tipsLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Puts 2.5% of the screen height above the account line, which is 48 px on a screen 1920
        // px tall.
        layoutParams.setMargins(0, (int) (SdkConfig.Screen.height * 0.025d), 0, 0);
        tipsLayout.setLayoutParams(layoutParams);

        TextView uidTextView = new TextView(activity);
        uidTextView.setText(this.resourceLoader.getString(activity, "realname_uid") + account);
        uidTextView.setTextSize(DensityUtil.getInstance().scaleTextSize(12.0f, true));
        uidTextView.setTextColor(Color.BLACK);
        tipsLayout.addView(uidTextView);

        LinearLayout nameInputLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams2 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(0, (int) (SdkConfig.Screen.height * 0.01d), 0, (int) (SdkConfig.Screen.height * 0.01d));
        nameInputLayout.setLayoutParams(layoutParams2);
        // Children stack top to bottom in the order they are added: note, name row, ID row,
        // account line, button.
        nameInputLayout.setOrientation(LinearLayout.VERTICAL);
        nameInputLayout.setGravity(Gravity.LEFT);
        nameInputLayout.addView(tipsTextView);
        nameInputLayout.addView(realNameLayout);
        nameInputLayout.addView(identityLayout);
        nameInputLayout.addView(tipsLayout);
        nameInputLayout.addView(submitButton);
        return DensityUtil.getInstance().createPanel(activity, titleItemView, new View[]{nameInputLayout});
    }

    @Override
    public void onCancel() {
        // The base cancellation runs first, then code 605 with a user-cancelled message goes to
        // realNameCallback.
        super.onCancel();
        RequestDispatcher.getInstance().realNameCallback.callback(605, "用户取消实名认证");
    }
}
