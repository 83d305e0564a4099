/*
 * Handles the resend-code tap on the phone verification page. A tap is ignored when the owner
 * reports a repeated click; otherwise RequestDispatcher is asked to send a code to the stored
 * phone number, and the countdown timer is passed along. A failure is logged and shown as a
 * localized toast instead of being thrown.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.Logger;
import com.tordetix.sdk.widget.ToastHelper;

class ResendVcodeClickListener implements View.OnClickListener {
    final PhoneVerifyPage owner;
    final Activity activity;
    final CountDownTimer reGetVcodeTimer;
    final String phone;

    ResendVcodeClickListener(PhoneVerifyPage owner, Activity activity, String phone, CountDownTimer reGetVcodeTimer) {
        this.owner = owner;
        this.activity = activity;
        this.phone = phone;
        this.reGetVcodeTimer = reGetVcodeTimer;
    }

    @Override
    public void onClick(View v) {
        if (owner.isRepeatedClick()) {
            return;
        }
        try {
            RequestDispatcher.getInstance().sendVerifyCode(this.activity, this.phone, this.reGetVcodeTimer);
        } catch (Exception e) {
            Logger.getInstance().error("[手机登录提交验证码] 重新获取验证码异常：", e);
            ToastHelper.getInstance().show(this.activity, owner.resourceLoader.getString(this.activity, "phone_vcode_excpt_toast"));
        }
    }
}
