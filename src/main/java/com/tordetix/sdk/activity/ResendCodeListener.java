/*
 * Resend taps pass the owner's fast-click check, then ask the request dispatcher for a new reset
 * code; any failure is logged and the owner's localized error text is shown as a toast.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.Logger;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * Handles taps on the resend view by asking for the code again for the stored account and phone number.
 */
class ResendCodeListener implements android.view.View.OnClickListener {

    final String account;
    final String phone;
    final Activity activity;
    final FindPwdVcodePage owner;

    ResendCodeListener(FindPwdVcodePage owner, Activity activity, String account, String phone) {
        this.owner = owner;
        this.activity = activity;
        this.account = account;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the owner's fast-click window are dropped without sending a
        // request.
        if (owner.isFastClick()) {
            return;
        }
        try {
        	RequestDispatcher.getInstance().chooseResetType(activity,account ,1,this.phone);
        } catch (Exception e) {
            Logger.getInstance().error("[手机登录提交验证码] 重新获取验证码异常：", e);
            ToastHelper.getInstance().show(activity, owner.resHelper.getString(activity, "phone_vcode_excpt_toast"));
        }
    }
}
