/*
 * Builds the captcha login page. The captcha image is drawn by calling the refresh listener once
 * before the listener is attached, and it is redrawn on each tap and after each wrong answer. The
 * login button checks the typed code with CaptchaGenerator before anything is sent. Only a match
 * resets the dispatcher's fail count and sends accountLogin with the field contents.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordetix.sdk.account.CaptchaGenerator;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * After four failed logins (PWD_ERROR_ACTIVITY, extras username and password): the player may correct them, types the
 * captcha's letters, and the login is sent again.
 */
final class CaptchaPage extends BasePage {

    @Override
    public LinearLayout createContent(Activity activity) {
        ImageView captcha = new ImageView(activity);
        CaptchaClickListener refresh = new CaptchaClickListener(this, captcha);
        // Draws the first captcha now; otherwise the image stays empty until the first tap.
        refresh.onClick(captcha);
        captcha.setOnClickListener(refresh);
        // Both key listeners get null instead of a page.
        EditText account = PageFrame.field(activity, resourceLoader.getString(activity, "uid_edtx_hint"), new UidKeyListener(null));
        account.setText(activity.getIntent().getStringExtra("username"));
        EditText password = PageFrame.field(activity, resourceLoader.getString(activity, "pwd_edtx_hint"), new LoginPasswordKeyListener(null));
        password.setText(activity.getIntent().getStringExtra("password"));
        EditText code = PageFrame.field(activity, "请输入图中的字母", null);
        return PageFrame.wrap(activity, PageFrame.text(activity, "密码错误次数过多，请输入验证码"), PageFrame.row(activity, account),
                PageFrame.row(activity, password), captcha, PageFrame.row(activity, code),
                PageFrame.row(activity, PageFrame.button(activity, resourceLoader.getString(activity, "login_account_btn"), () -> {
                    // On a wrong code nothing is sent to the server.
                    if (!CaptchaGenerator.getInstance().checkCode(PageFrame.text(code))) {
                        ToastHelper.getInstance().show(activity, "验证码错误");
                        // A new image replaces the old one, so a wrong answer cannot be retried
                        // against the same letters.
                        refresh.onClick(captcha);
                        return;
                    }
                    // Runs before accountLogin, so the count starts from zero for this attempt.
                    RequestDispatcher.getInstance().resetFailCount();
                    // The Editable contents are passed directly, and AccountLoginParams converts
                    // them to strings only when its params are built.
                    RequestDispatcher.getInstance().accountLogin(activity, account.getText(), password.getText());
                })));
    }
}
