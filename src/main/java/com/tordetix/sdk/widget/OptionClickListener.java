/*
 * Handles taps on the options menu built by DialogHelper.showOptionsMenu. The "which" index
 * follows that menu's array order, 0 to 4. The onClick parameter shadows the field, so the code
 * reaches the helper through this.dialog.
 */
package com.tordetix.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.RoleDataReporter;

class OptionClickListener implements DialogInterface.OnClickListener{
    final DialogHelper dialog;
    final Context context;
    OptionClickListener(DialogHelper dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 账号注销
                // Reports code 204 straight through the switch-account callback without opening
                // any login screen.
                RequestDispatcher.getInstance().switchAccountCallback.callback(204, "账号注销成功");
                break;
            case 1:// 账号切换
                // Casts the stored context, so this option throws ClassCastException if the menu
                // was opened with a non-Activity context.
                YhSDK.getInstance().accountSwitch((Activity) context);
                break;
            case 2:// 测试结果
                this.dialog.showInterfaceInfo(context, 0);
                break;
            case 3:// 角色信息
                // If no role events have been recorded, a toast explains what to trigger first
                // instead of opening an empty dialog.
                if (RoleDataReporter.getInstance().getEventLogs() != null) {
                    this.dialog.showMessage(context, RoleDataReporter.getInstance().getEventLogs().toString());
                } else {
                    Toast.makeText(context, "请先调用/触发上传角色信息接口", Toast.LENGTH_LONG).show();
                }
                break;
            case 4:// 支付信息
                // Reads the records that DialogHelper.showOrderConfirm stores through recordPay.
                if (RoleDataReporter.getInstance().getPayLogs() != null) {
                    this.dialog.showMessage(context, RoleDataReporter.getInstance().getPayLogs().toString());
                } else {
                    Toast.makeText(context, "请先调用/触发支付接口", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
