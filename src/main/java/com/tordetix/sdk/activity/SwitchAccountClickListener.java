/*
 * Action button on the login page that reports a simulated switch-account failure, code 204, to
 * the SDK login callback, then closes the activity.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ToastHelper;

class SwitchAccountClickListener extends ActionButton {
    final LoginPage loginPage;
    final Activity activity;

    SwitchAccountClickListener(final LoginPage loginPage, final Context context, final String label, final Activity activity) {
        super(context, label);
        this.loginPage = loginPage;
        this.activity = activity;
    }

    @Override
    public void onAction(final View view) {
        ToastHelper.getInstance().show(this.activity, "回调登陆失败，并关闭窗口");
        // When loginCallback is missing, a second toast is shown instead of a call; the activity
        // is finished in both cases.
        if (RequestDispatcher.getInstance().loginCallback == null) {
            ToastHelper.getInstance().show(this.activity, "登陆回调监听未设置");
        } else {
            RequestDispatcher.getInstance().loginCallback.callback(204, "模拟回调切换账号失败");
        }
        this.activity.finish();
    }
}
