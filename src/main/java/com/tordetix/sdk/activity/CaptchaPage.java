package com.tordetix.sdk.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordetix.sdk.account.CaptchaGenerator;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * After four failed logins (PWD_ERROR_ACTIVITY, extras username and password): the player types the captcha's letters,
 * then the login is sent again.
 */
final class CaptchaPage extends BasePage {

    @Override
    public LinearLayout createContent(Activity activity) {
        ImageView captcha = new ImageView(activity);
        CaptchaClickListener refresh = new CaptchaClickListener(this, captcha);
        refresh.onClick(captcha);
        captcha.setOnClickListener(refresh);
        EditText code = PageFrame.field(activity, "请输入图中的字母", null);
        return PageFrame.wrap(activity, PageFrame.text(activity, "密码错误次数过多，请输入验证码"), captcha, PageFrame.row(activity, code),
                PageFrame.row(activity, PageFrame.button(activity, resourceLoader.getString(activity, "login_account_btn"), () -> {
                    if (!CaptchaGenerator.getInstance().checkCode(PageFrame.text(code))) {
                        ToastHelper.getInstance().show(activity, "验证码错误");
                        refresh.onClick(captcha);
                        return;
                    }
                    RequestDispatcher.getInstance().resetFailCount();
                    RequestDispatcher.getInstance().registerWithPassword(activity, activity.getIntent().getStringExtra("username"),
                            activity.getIntent().getStringExtra("password"));
                })));
    }
}
