package com.tordetix.sdk.activity;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordetix.sdk.report.DrawableLoader;

/**
 * The switch-account login (SWITCH_ACCOUNT_ACTIVITY): account and password, 登录 (answered as a switch), 失败回调 (201)
 * and 取消 (206).
 */
final class LoginDialog extends BasePage {
    EditText usernameField;
    EditText passwordField;
    ImageView clearButton;
    ImageView passwordToggle;
    final DrawableLoader resources = resourceLoader;

    @Override
    public LinearLayout createContent(Activity activity) {
        usernameField = PageFrame.field(activity, resources.getString(activity, "uid_edtx_hint"), new UsernameKeyListener(this));
        usernameField.setOnFocusChangeListener(new FocusClearListener(this));
        passwordField = PageFrame.field(activity, resources.getString(activity, "pwd_edtx_hint"), new AlphanumericKeyListener(this));
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordField.addTextChangedListener(new ClearIconWatcher(this));
        clearButton = new ImageView(activity);
        clearButton.setImageDrawable(resources.load(activity, "yhsdk_del_normal.png"));
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(v -> passwordField.setText(""));
        passwordToggle = new ImageView(activity);
        passwordToggle.setImageDrawable(resources.load(activity, "yhsdk_reset_pwd.png"));
        passwordToggle.setVisibility(View.GONE);
        passwordToggle.setOnClickListener(v -> passwordField.setTransformationMethod(
                passwordField.getTransformationMethod() == null ? PasswordTransformationMethod.getInstance() : null));
        return PageFrame.wrap(activity, PageFrame.row(activity, usernameField),
                PageFrame.row(activity, passwordField, clearButton, passwordToggle),
                PageFrame.row(activity, new LoginSubmitClickListener(this, activity, resources.getString(activity, "login_account_btn"), activity),
                        new LoginFailClickListener(this, activity, "失败回调", activity),
                        new CancelLoginClickListener(this, activity, "取消", View.generateViewId(), activity)));
    }
}
