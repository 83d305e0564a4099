package com.tordetix.sdk.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.sdk.account.RequestDispatcher;

/**
 * Finding a password by phone (PHONE_VERIFY_ACTIVITY, extra contract = the phone): the code sent, a new password;
 * 重新获取 asks again once the 60 s countdown is over.
 */
final class PhoneVerifyPage extends BasePage {
    TextView resendCodeView;
    private CountDownTimer timer;

    boolean isRepeatedClick() {
        return isClickBlocked();
    }

    @Override
    public LinearLayout createContent(Activity activity) {
        String phone = activity.getIntent().getStringExtra("contract");
        resendCodeView = PageFrame.text(activity, "");
        timer = new VcodeCountDownTimer(this, 60000, 1000, activity).start();
        resendCodeView.setOnClickListener(new ResendVcodeClickListener(this, activity, phone, timer));
        EditText code = PageFrame.field(activity, "验证码", null);
        EditText password = PageFrame.field(activity, "新密码(6-12位)", new AlphaNumericPasswordKeyListener(this));
        return PageFrame.wrap(activity, PageFrame.text(activity, "验证码已发送至 " + phone), PageFrame.row(activity, code, resendCodeView),
                PageFrame.row(activity, password), PageFrame.row(activity, PageFrame.button(activity, "重置密码", () -> {
                    RequestDispatcher.getInstance().getAccountHelper(activity);
                    RequestDispatcher.getInstance().resetPhonePassword(activity, phone, PageFrame.text(code), PageFrame.text(password), null);
                })));
    }

    @Override
    public void onDestroy() {
        timer.cancel();
    }
}
