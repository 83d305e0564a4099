/*
 * Offers two reset routes for one account and sends the chosen one to requestResetPassword with a
 * type code: 1 with the phone, 2 with the mail address. The phone button shows a masked number,
 * while the mail button shows the address in full. Each button is hidden when its extra is empty
 * or missing, so the page may show one route or none.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirotor.sdk.services.Dispatcher;

import app.floatwindow.PrimaryButton;
import app.floatwindow.SecondaryButton;
import app.login.Logger;
import app.login.Validator;

/**
 * Choice of where the reset code of the "account" extra goes: the bound phone or the bound mail
 * (extras phone, email). A missing address hides its button.
 */
public class FindPwdTypePage extends BasePage {

    @Override
    public View createView(final Activity activity) {
        Intent intent = activity.getIntent();
        final String account = intent.getStringExtra("account");
        final String phone = intent.getStringExtra("phone");
        final String email = intent.getStringExtra("email");
        TextView tips = new TextView(activity);
        tips.setText(settings.getString(activity, "findpwd_type_tips"));
        // Masking is skipped for an empty phone, whose button is hidden below anyway.
        PrimaryButton phoneButton = new PrimaryButton(activity, settings.getString(activity, "findpwd_by_phone") + " " + (TextUtils.isEmpty(phone) ? "" : Validator.maskPhoneNumber(phone))) {
            @Override
            public void onButtonClick(View v) {
                request(activity, account, 1, phone);
            }
        };
        SecondaryButton mailButton = new SecondaryButton(activity, settings.getString(activity, "findpwd_by_email") + " " + email) {
            @Override
            public void onButtonClick(View v) {
                request(activity, account, 2, email);
            }
        };
        phoneButton.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        mailButton.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
        return sdkHelper.createVerticalSection(activity, sdkHelper.createIconTitleBar(activity, "findpwd_type_title"), tips, phoneButton, mailButton);
    }

    /**
     * The contract value is the phone for type 1 and the email for type 2. A failure is logged and
     * the page stays.
     */
    public void request(Activity activity, String account, int type, String contract) {
        try {
            Dispatcher.getInstance().requestResetPassword(activity, account, type, contract);
        } catch (Exception e) {
            Logger.getInstance().logErrorWithThrowable("[ 找回密码 ] 提交信息异常：", e);
        }
    }
}
