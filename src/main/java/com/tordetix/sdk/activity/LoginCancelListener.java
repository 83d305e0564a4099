/*
 * Cancel button for the login dialog: it reports a failed login through the dispatcher's login
 * callback unless accounts are being switched, then closes the activity in every case.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ToastHelper;

class LoginCancelListener extends ActionButton {
    final LoginDialog dialog;
    final Activity activity;

    LoginCancelListener(LoginDialog dialog, Context context, String label, int id, Activity activity) {
        super(context, label, id);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A missing callback only produces a toast; the activity is still finished below.
        if (RequestDispatcher.getInstance().loginCallback == null) {
            ToastHelper.getInstance().show(this.activity, "登录回调监听未设置");
        }
        // During account switching the 201 failure result is not sent.
        if (!SdkConfig.accountSwitching && RequestDispatcher.getInstance().loginCallback != null) {
            RequestDispatcher.getInstance().loginCallback.callback(
                    201, "登录失败");
        }
        this.activity.finish();
    }
}
