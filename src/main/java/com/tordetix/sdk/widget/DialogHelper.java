/*
 * Shows the SDK's test dialogs: an options menu, the interface check report, a pay-callback test
 * panel, an exit confirmation, a plain message box and an order summary shown before payment. Each
 * show method builds an AlertDialog and hands button presses to a small listener class, passing in
 * this helper and, where given, the caller's YhCallbackListener. The dialogs reach back into this
 * helper from those listeners; for example, OptionClickListener calls showInterfaceInfo and
 * showMessage. The order summary text is also recorded through RoleDataReporter, and the options
 * menu later reads those records back.
 */
package com.tordetix.sdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tordetix.sdk.OrderInfo;
import com.prirotor.sdk.YhCallbackListener;
import com.tordetix.sdk.report.ApiCheckTool;
import app.login.ResourceUtil;
import com.tordetix.sdk.report.RoleDataReporter;

public class DialogHelper {
    public static boolean alwaysShowHint = true;
    public static boolean enableCancelHint = true;
    private static DialogHelper instance;
    /**
     * Static and shared. showOptionsMenu, showMessage and showOrderConfirm overwrite it on every
     * call, while the other show methods use a local builder and leave it unchanged.
     */
    public static AlertDialog.Builder builder;
    /**
     * Replaced on each call to showInterfaceInfo with the latest report from ApiCheckTool, and
     * kept on the shared instance after the dialog is shown.
     */
    CharSequence message;// 当前接口接入情况

    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    public interface ResultCallback {
        void onResult(String result);
    }

    public void showOptionsMenu(Context context) {
        SpannableString rmAccountHint = new SpannableString("注销账号 \n" + "账号注销，不拉起登陆框，回调切换账号成功");
        // The span runs from index 4 to the end. The four-character title stays full size, and the
        // space, newline and description after it are drawn at 70%. The other four entries repeat
        // this because each title is also four characters.
        rmAccountHint.setSpan(new RelativeSizeSpan(0.7f), 4, rmAccountHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString switchAccountHint = new SpannableString("切换账号 \n" + "账号切换，拉起登陆框，回调切换账号成功");
        switchAccountHint.setSpan(new RelativeSizeSpan(0.7f), 4, switchAccountHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString showApiHint = new SpannableString("测试结果 \n" +
                "显示当前所接入的接口数，覆盖安装先清空");
        showApiHint.setSpan(new RelativeSizeSpan(0.7f), 4, showApiHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString roleDataHint = new SpannableString("角色信息 \n" +
                "记录最近五次进服，创角，升级上传的角色参数信息");
        roleDataHint.setSpan(new RelativeSizeSpan(0.7f), 4, roleDataHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString payDataHint = new SpannableString("支付信息 \n" +
                "记录最近五次支付接口传入的参数信息");
        payDataHint.setSpan(new RelativeSizeSpan(0.7f), 4, payDataHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Array order fixes the "which" index that OptionClickListener switches on (0 cancel
        // account, 1 switch account, 2 test result, 3 role info, 4 pay info), so reorder both
        // together.
        CharSequence[] list = new CharSequence[]{rmAccountHint, switchAccountHint, showApiHint, roleDataHint, payDataHint};
        builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("操作选项");
        builder.setItems(list, new OptionClickListener(this, context));
        builder.create().show();
    }

    /**
     * 检查当前接入的接口情况
     *
     * @param context
     */
    public void showInterfaceInfo(Context context, int resultCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // The report depends on resultCode; the options menu path passes 0.
        message = ApiCheckTool.getInstance().checkInterfaces(context, resultCode);
        builder.setTitle("接口接入/触发情况(覆盖安装请先清空)");
        builder.setMessage(message);
        builder.setPositiveButton("关闭", new DismissListener(this));
        builder.setNeutralButton("复制", new CopyTextListener(this, context));
        builder.setNegativeButton("清空", new ClearCheckStateListener(this));
        // Back and outside taps are ignored, so the dialog closes only through its three buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 测试模拟当前支付的回调
     *
     * @param orderInfo
     * @param context
     */
    public void showPayTestDialog(Context context, OrderInfo orderInfo, YhCallbackListener<String> resultCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // The layout and view ids are looked up by name at runtime, so the layout resource must
        // contain views named tv_message, btn_closed and cb_show.
        View rootView = View.inflate(context, ResourceUtil.getInstance().getLayoutId(context, "yysdk_layout_dialog_style"), null);
        TextView tv_message = rootView.findViewById(ResourceUtil.getInstance().getIdId(context, "tv_message"));
        Button btn_closed = rootView.findViewById(ResourceUtil.getInstance().getIdId(context, "btn_closed"));
        CheckBox cb_show = rootView.findViewById(ResourceUtil.getInstance().getIdId(context, "cb_show"));
        tv_message.setText("测试客户端支付回调情况(仅针对长尾渠道接入)：\n1、返回商品列表无需支付结果提示;\n2、返回商品列表无加载或加载时长不能超过5s");
        btn_closed.setText("关闭窗口");
        cb_show.setText("测试通过，不再提示");
        builder.setView(rootView);
        // The dialog is created before the close listener is attached so that
        // PayNoCallbackListener can be given this exact dialog instance.
        AlertDialog dialog = builder.create();
        cb_show.setOnCheckedChangeListener(new NoRemindCheckListener(this));
        btn_closed.setOnClickListener(new PayNoCallbackListener(this, resultCallback, dialog));
        dialog.show();
    }

    /**
     * 提示用户是否退出游戏
     */
    public void showExitConfirm(Context context, final YhCallbackListener<String> resultCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示");
        builder.setMessage("是否退出游戏？");
        // Both buttons hand resultCallback to their listener, so either choice is routed to the
        // caller through its own listener class.
        builder.setPositiveButton("确定", new ExitGameListener(this, resultCallback));
        builder.setNegativeButton("取消", new CancelExitListener(this, resultCallback));
        builder.create().show();
    }

    public void showMessage(Context context, String message) {
        builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // A null message throws a NullPointerException here, before any dialog is built.
        builder.setMessage(message.toString());
        builder.setPositiveButton("关闭", new DismissDialogListener(this));
        builder.create().show();
    }

    /**
     * 显示订单信息供核对
     */
    public void showOrderConfirm(Context context, OrderInfo orderInfo, final YhCallbackListener<String> resultCallback) {
        // 512 is only the starting capacity; the builder grows if the order fields are longer.
        StringBuilder stringBuilder = new StringBuilder(512);
        stringBuilder.append("\nuid=" + orderInfo.uid + "\n");
        stringBuilder.append("roleId=" + orderInfo.roleId + "\n");
        stringBuilder.append("roleName=" + orderInfo.roleName + "\n");
        stringBuilder.append("roleLevel=" + orderInfo.roleLevel + "\n");
        stringBuilder.append("gameName=" + orderInfo.gameName + "\n");
        stringBuilder.append("productId=" + orderInfo.productId + "\n");
        stringBuilder.append("goodsName=" + orderInfo.goodsName + "\n");
        stringBuilder.append("productDesc=" + orderInfo.productDesc + "\n");
        stringBuilder.append("serverId=" + orderInfo.serverId + "\n");
        stringBuilder.append("serverName=" + orderInfo.serverName + "\n");
        stringBuilder.append("price=" + orderInfo.price + "\n");
        stringBuilder.append("ratio=" + orderInfo.ratio + "\n");
        stringBuilder.append("buyNum=" + orderInfo.buyNum + "\n");
        stringBuilder.append("coinNum=" + orderInfo.coinNum + "\n");
        stringBuilder.append("giftId=" + orderInfo.giftId + "\n");
        stringBuilder.append("privateField=" + orderInfo.privateField + "\n");
        // The same text the user is about to see is recorded, and option 4 of the options menu
        // later reads it back through getPayLogs.
        RoleDataReporter.getInstance().recordPay(stringBuilder);// 保存最近的几次支付情况
        builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage(stringBuilder);
        builder.setPositiveButton("下一步", new StartPayListener(this, context, orderInfo, resultCallback));
        builder.setNeutralButton("支付失败", new PayFailedListener(this, resultCallback));
        builder.setNegativeButton("取消", new PayCancelledListener(this, resultCallback));
        // The dialog cannot be cancelled, so the user must leave it through next, failed or
        // cancel, each of which receives resultCallback.
        builder.setCancelable(false);
        builder.create().show();
    }
}
