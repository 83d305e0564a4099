/*
 * Builds the quick-registration page. It has an account field prefilled from the intent, a
 * password field and three buttons. Each button calls one RequestDispatcher method. The uid extra
 * is read once and passed unchanged to both checkAccount and register. Field text is read only
 * when a button is clicked, so edits made after the page is built are sent.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordetix.sdk.account.RequestDispatcher;

/**
 * Quick registration (ACCOUNT_REGISTER_ACTIVITY, extras uid and the account the server offers): the player may change
 * the account (检查账号 asks whether it is free), sets a password and registers; or registers by phone instead.
 */
final class AccountForm extends BasePage {

    @Override
    public LinearLayout createContent(Activity activity) {
        String uid = activity.getIntent().getStringExtra("uid");
        // No key listener on the account field, unlike the password field.
        EditText account = PageFrame.field(activity, resourceLoader.getString(activity, "uid_edtx_hint"), null);
        account.setText(activity.getIntent().getStringExtra("account"));
        // The listener is handed this page.
        EditText password = PageFrame.field(activity, resourceLoader.getString(activity, "pwd_edtx_hint"), new PasswordKeyListener(this));
        // Looked up once while the page is built, and the same instance is used by all three
        // buttons.
        RequestDispatcher dispatcher = RequestDispatcher.getInstance();
        return PageFrame.wrap(activity, PageFrame.row(activity, account), PageFrame.row(activity, password), PageFrame.row(activity,
                PageFrame.button(activity, "检查账号", () -> dispatcher.checkAccount(activity, PageFrame.text(account), uid)),
                PageFrame.button(activity, "注册", () -> dispatcher.register(activity, PageFrame.text(account), PageFrame.text(password), uid)),
                PageFrame.button(activity, "手机注册", () -> dispatcher.openLayout(activity, ActivityId.PHONE_REGISTER_ACTIVITY, null))));
    }
}
