package com.tordetix.sdk.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.DrawableLoader;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * Registration by phone (PHONE_REGISTER_ACTIVITY): phone, 获取验证码 (a 60 s countdown), the code, a password and the
 * agreement box; 登录 registers the phone and logs in.
 */
final class RegisterForm extends BasePage {
    final DrawableLoader resources = resourceLoader;
    EditText phoneInput;
    Button verifyCodeView;
    String savedPhone;
    boolean codeReady;
    boolean requestingCode;
    private CountDownTimer timer;

    boolean validatePhone(Activity activity) {
        if (PageFrame.text(phoneInput).matches("1\\d{10}")) {
            return true;
        }
        ToastHelper.getInstance().show(activity, "请输入11位手机号");
        return false;
    }

    @Override
    public LinearLayout createContent(Activity activity) {
        phoneInput = PageFrame.field(activity, "手机号", null);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        EditText code = PageFrame.field(activity, "验证码", null);
        EditText password = PageFrame.field(activity, resources.getString(activity, "pwd_edtx_hint"), new RegisterPasswordKeyListener(this));
        ActionButton submit = PageFrame.button(activity, resources.getString(activity, "login_account_btn"), () -> {
            RequestDispatcher.getInstance().getAccountHelper(activity);
            RequestDispatcher.getInstance().registerByPhone(activity, PageFrame.text(phoneInput), PageFrame.text(code), PageFrame.text(password), null);
        });
        verifyCodeView = new Button(activity);
        verifyCodeView.setText(resources.getString(activity, "register_phone_vcode"));
        timer = new VerifyCodeTimer(this, 60000, 1000, activity);
        verifyCodeView.setOnClickListener(new GetVerifyCodeClickListener(this, activity, submit, timer));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this, submit, activity, timer));
        CheckBox agree = new CheckBox(activity);
        agree.setText("我已阅读并同意用户协议");
        agree.setOnCheckedChangeListener(new CheckBoxCheckedListener(this, activity, submit, activity));
        agree.setChecked(true);
        return PageFrame.wrap(activity, PageFrame.row(activity, phoneInput, verifyCodeView), PageFrame.row(activity, code),
                PageFrame.row(activity, password), agree, PageFrame.row(activity, submit));
    }

    @Override
    public void onDestroy() {
        timer.cancel();
    }
}
