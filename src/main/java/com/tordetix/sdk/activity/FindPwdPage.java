/*
 * Builds one of two find-password layouts, chosen by the ActivityId given at construction. The
 * type layout shows the account's phone and e-mail from the intent, and its two buttons call
 * chooseResetType with 1 or 2 and the matching contact. The finish layout shows a result message
 * and a button back to account login.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.tordetix.sdk.account.RequestDispatcher;

/**
 * Finding a password by account: FIND_PWD_TYPE_ACTIVITY (extras account, phone, email) lets the player choose the
 * account's phone or e-mail; FIND_PWD_FINISH_ACTIVITY (extras contract, findpwd_finish) says where the mail went.
 */
final class FindPwdPage extends BasePage {
    private final ActivityId id;

    FindPwdPage(ActivityId id) {
        this.id = id;
    }

    @Override
    public LinearLayout createContent(Activity activity) {
        Intent intent = activity.getIntent();
        RequestDispatcher dispatcher = RequestDispatcher.getInstance();
        if (id == ActivityId.FIND_PWD_FINISH_ACTIVITY) {
            // findpwd_finish holds a resource name that DrawableLoader resolves, and the contract
            // extra is appended to the resolved text.
            return PageFrame.wrap(activity, PageFrame.text(activity, resourceLoader.getString(activity,
                    intent.getStringExtra("findpwd_finish")) + intent.getStringExtra("contract")), PageFrame.row(activity,
                    PageFrame.button(activity, "返回登录", () -> dispatcher.openLayout(activity, ActivityId.ACCOUNT_LOGIN_ACTIVITY, null))));
        }
        // Missing extras come back as null and appear as "null" in the labels.
        String account = intent.getStringExtra("account");
        String phone = intent.getStringExtra("phone");
        String email = intent.getStringExtra("email");
        return PageFrame.wrap(activity, PageFrame.text(activity, "找回账号 " + account + " 的密码"), PageFrame.row(activity,
                PageFrame.button(activity, "手机找回 " + phone, () -> dispatcher.chooseResetType(activity, account, 1, phone)),
                PageFrame.button(activity, "邮箱找回 " + email, () -> dispatcher.chooseResetType(activity, account, 2, email))));
    }
}
