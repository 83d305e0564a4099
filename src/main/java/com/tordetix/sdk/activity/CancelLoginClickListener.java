/*
 * Cancel button for login that is built with a view id. A click reports code 206 through
 * RequestDispatcher's login callback when no account switch is under way, and then finishes the
 * activity in every case.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ToastHelper;

class CancelLoginClickListener extends ActionButton {

    /**
     * id is passed on unchanged to ActionButton.
     */
    CancelLoginClickListener(LoginDialog host, Context context, String buttonText, int id, Activity activity) {
        super(context, buttonText, id);
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(RequestDispatcher.getInstance().loginCallback == null){
            ToastHelper.getInstance().show(activity, "登陆回调监听未设置");
        }
        // While SdkConfig.accountSwitching is true no cancel result is reported, yet the activity
        // still closes.
        if(!SdkConfig.accountSwitching && RequestDispatcher.getInstance().loginCallback != null){
            RequestDispatcher.getInstance().loginCallback.callback(206, "登录取消");
        }
        activity.finish();
    }

    final LoginDialog host;
    final Activity activity;
}
