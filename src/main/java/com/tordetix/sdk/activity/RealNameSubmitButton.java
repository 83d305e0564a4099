/*
 * Checks the real-name form on tap and sends it. The checks run in order, and the first one that
 * fails shows a localized toast and stops. Input that passes goes to
 * RequestDispatcher.verifyRealName with the account taken from the owning page, and any exception
 * from that call is logged and shown in a toast.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.Logger;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ToastHelper;

class RealNameSubmitButton extends ActionButton {
    final RealNameAuthView owner;
    final EditText realName;
    final Activity activity;
    final EditText identity;

    RealNameSubmitButton(RealNameAuthView owner, Context context, String str, EditText realName, Activity activity, EditText identity) {
        super(context, str);
        this.owner = owner;
        this.realName = realName;
        this.activity = activity;
        this.identity = identity;
    }

    @Override
    public void onAction(View view) {
        ToastHelper helper = ToastHelper.getInstance();
        // The name check is skipped when no name field was passed, but the ID checks always run.
        if (this.realName != null && TextUtils.isEmpty(this.realName.getText())) {
            helper.show(this.activity, owner.resourceLoader.getString(this.activity, "realname_name_null"));
        } else if (TextUtils.isEmpty(this.identity.getText())) {
            helper.show(this.activity,
                    owner.resourceLoader.getString(this.activity, "realname_idcard_null"));
        } else if (this.identity.getText().toString().length() != 15 &&
                this.identity.getText().toString().length() != 18) {
            helper.show(this.activity,
                    owner.resourceLoader.getString(this.activity, "realname_idcard_length_invalidate"));
        } else {
            //请求实名认证
            try {
                RequestDispatcher.getInstance().verifyRealName(this.activity, owner.account, this.realName.getText().toString(), 1,
                        this.identity.getText().toString(), 9);
                return;
            } catch (Exception e) {
                Logger.getInstance().error("实名认证提交信息异常：", e);
                // The toast adds the exception message after the localized text.
                helper.show(this.activity, owner.resourceLoader.getString(this.activity, "realname_excep_toast") + e.getMessage());
            }
        }
    }
}
