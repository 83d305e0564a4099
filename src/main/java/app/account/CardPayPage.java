/*
 * Lays out the prepaid-card form in code and turns the player's input into one submitCardRecharge
 * call. The radio ids are offset by one so the checked id maps back to the card type index. The
 * price comes from the intent as an int. Submitting leaves the activity open for another try; only
 * cancel finishes it.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirotor.sdk.services.Dispatcher;

import app.floatwindow.PrimaryButton;
import app.floatwindow.SecondaryButton;
import app.floatwindow.ToastManager;
import app.login.Logger;

/**
 * Prepaid card pay for the order in the extras (cpOrderId, uid, int price, goodsName): the player
 * picks the card type (its index is the sub channel), types the card number and password, and the
 * card is charged for the order's price. Cancel reports 502.
 */
public class CardPayPage extends BasePage {

    /**
     * Number of radio buttons built; the strings pay_card_type_0 to pay_card_type_2 must exist for
     * them.
     */
    public static final int CARD_TYPES = 3;

    @Override
    public View createView(final Activity activity) {
        Intent intent = activity.getIntent();
        final String cpOrderId = intent.getStringExtra("cpOrderId");
        final String uid = intent.getStringExtra("uid");
        // A missing price extra reads as 0, which is then shown and sent as the charge.
        final int price = intent.getIntExtra("price", 0);
        TextView order = new TextView(activity);
        // pay_card_price must hold one format specifier that accepts an int, which price fills;
        // the goods name goes in front of it.
        order.setText(intent.getStringExtra("goodsName") + "  " + String.format(settings.getString(activity, "pay_card_price"), price));
        final RadioGroup types = new RadioGroup(activity);
        types.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < CARD_TYPES; i++) {
            RadioButton type = new RadioButton(activity);
            // Button i gets id i + 1. For example, the third type has id 3 and is sent as index 2.
            type.setId(i + 1);
            type.setText(settings.getString(activity, "pay_card_type_" + i));
            types.addView(type);
        }
        // The first type (id 1) starts checked, so a valid type index is sent even if the player
        // never taps a type.
        types.check(1);
        final EditText cardNo = sdkHelper.createInputField(activity, settings.getString(activity, "pay_card_no"), InputType.TYPE_CLASS_NUMBER, "");
        final EditText cardPwd = sdkHelper.createInputField(activity, settings.getString(activity, "pay_card_pwd"), InputType.TYPE_CLASS_NUMBER, "");
        PrimaryButton pay = new PrimaryButton(activity, settings.getString(activity, "pay_card_submit")) {
            @Override
            public void onButtonClick(View v) {
                // Both fields only have to be non-empty; their content is not checked further
                // here.
                if (TextUtils.isEmpty(cardNo.getText()) || TextUtils.isEmpty(cardPwd.getText())) {
                    ToastManager.getInstance().show(activity, settings.getString(activity, "pay_card_empty"));
                    return;
                }
                try {
                    // The checked id minus one restores the zero-based type index that becomes the
                    // sub channel.
                    Dispatcher.getInstance().submitCardRecharge(activity, cpOrderId, uid, types.getCheckedRadioButtonId() - 1, price,
                            cardNo.getText().toString(), cardPwd.getText().toString());
                } catch (Exception e) {
                    // A throwing submit is only logged, and the form stays up.
                    Logger.getInstance().logErrorWithThrowable("[ 充值卡支付 ] 提交信息异常：", e);
                }
            }
        };
        SecondaryButton cancel = new SecondaryButton(activity, settings.getString(activity, "pay_card_cancel")) {
            @Override
            public void onButtonClick(View v) {
                // Code 502 reaches the listener before the activity finishes, so the caller learns
                // of the cancel.
                Dispatcher.getInstance().callbackListener.callback(502, "取消支付");
                activity.finish();
            }
        };
        return sdkHelper.createVerticalSection(activity, null, order, types,
                sdkHelper.createHorizontalRow(activity, true, cardNo), sdkHelper.createHorizontalRow(activity, true, cardPwd), pay, cancel);
    }
}
