/*
 * Builds and runs the SDK payment screen. createContent copies the order from SdkConfig.orderInfo,
 * inflates a portrait or landscape layout and picks a default pay method from SdkConfig.payTypes;
 * it also wires listener classes that write payMethod and the selection marks back into this page.
 * Results arrive on paths that share callbackResult as the code reported to the SDK pay callback.
 * onActivityResult routes by the static resultType to the H5 or UnionPay handler, each showing a
 * non-cancelable dialog whose button reports the result. callback stores trade numbers so that the
 * next onResume queries the order state.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ulopay.android.h5_library.manager.CheckOderManager;
import com.tordetix.sdk.RequestCallback;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.Logger;
import app.login.ResourceUtil;
import com.tordetix.sdk.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class PayPage extends BasePage implements RequestCallback {
    /**
     * Set by callback and passed to CheckOderManager in onResume; both trade numbers stay null
     * until callback runs.
     */
    private String tradeNo;
    private String merchantOrderNo;

    String goodsName;
    int price;
    Activity activity;
    /**
     * Selected method, read by PayButtonClickListener: 0 is WeChat through YhTransParentActivity,
     * 1 Alipay, 2 UnionPay, and 3 WeChat through RequestDispatcher.payWeChat. A fresh page starts
     * at 0.
     */
    int payMethod;
    private Button payButton;
    //微信选择
    ImageView tencentSelectedIcon;
    private ImageView tencentIcon;
    //支付宝选择
    ImageView alipaySelectedIcon;
    private ImageView alipayIcon;
    //银联支付选择
    ImageView unionpaySelectedIcon;
    private ImageView unionpayIcon;
    //竖屏支付相关
    private RelativeLayout portraitAlipayLayout;
    private RelativeLayout portraitTencentLayout;
    private RelativeLayout portraitUnionpayLayout;
    ImageView portraitAlipayCheck;
    ImageView portraitTencentCheck;
    ImageView portraitUnionpayCheck;
    private ImageView backButton;
    private TextView accountText;
    private TextView productNameText;
    private TextView payNumText;
    /**
     * Static, so it is shared by every PayPage instance and keeps its value until onActivityResult
     * resets it to 0 after handling a result.
     */
    static Integer resultType = 0; // 1 由 handleH5PayResult 处理，2 由 handleUnionPayResult 处理
    /**
     * Set by callback and cleared by PayStateQueryListener when the queried state arrives, so a
     * later onResume does not query again.
     */
    boolean awaitingPayResult = false;
    String payResultMessage = "";
    private String logTag = "h5pay";
    private String gameName;
    /**
     * Code reported to the SDK pay callback: 500 success, 501 failure, 502 cancel or unpaid, 503
     * unknown or closed. The result handlers write it, and it is read when the user confirms.
     */
    int callbackResult;
    int resultCode;
    String userId;
    String cpOrderId;

    /**
     * Returns false when SdkConfig.payTypes is null, otherwise whether it contains the given code;
     * the option listeners pass "A", "U", "W" and "Y".
     */
    boolean isPayTypeEnabled(final String type) {
        Log.i(this.logTag, "type =" + type);
        return SdkConfig.payTypes != null && SdkConfig.payTypes.contains(type);
    }

    @Override
    public LinearLayout createContent(final Activity activity) {
        this.activity = activity;
        // Copies the order values into fields once, so the rest of the page works from these
        // copies.
        this.cpOrderId = SdkConfig.orderInfo.cpOrderId;
        this.userId = SdkConfig.orderInfo.uid;
        this.gameName = SdkConfig.orderInfo.gameName;
        this.goodsName = SdkConfig.orderInfo.goodsName;
        this.price = SdkConfig.orderInfo.price;

        LinearLayout content = new LinearLayout(activity);
        // Both layouts must contain views with the ids img_back, tv_account, tv_productName,
        // tv_payNum and btn_pay, because they are looked up below and used without a null check.
        if (SdkConfig.portrait) {
            content = createPortraitLayout(activity);
        } else {
            content = createLandscapeLayout(activity);
        }

        //返回按钮
        backButton = content.findViewById(ResourceUtil.getInstance().getIdId(activity, "img_back"));
        //账号ID
        accountText = content.findViewById(ResourceUtil.getInstance().getIdId(activity, "tv_account"));
        //商品名
        productNameText = content.findViewById(ResourceUtil.getInstance().getIdId(activity, "tv_productName"));
        //支付金额
        payNumText = content.findViewById(ResourceUtil.getInstance().getIdId(activity, "tv_payNum"));
        //立即支付按钮
        payButton = content.findViewById(ResourceUtil.getInstance().getIdId(activity, "btn_pay"));

        accountText.setText(this.userId);
        productNameText.setText(this.goodsName);
        // price is held in hundredths of the shown unit: 1250 divides to 12.5 and shows as
        // "￥12.5", while 600 shows as "￥6.0".
        payNumText.setText("￥" + this.price / 100.0d);
        backButton.setOnClickListener(new CancelPayClickListener(this));

        payButton.setOnClickListener(new PayButtonClickListener(this));
        // Appends a MenuItemView for the point-card option, tied to ActivityId.CARD_PAY_ACTIVITY,
        // after the inflated layout.
        content.addView(new com.tordetix.sdk.widget.MenuItemView(activity, com.tordetix.sdk.widget.MenuItemView.item("点卡支付", ActivityId.CARD_PAY_ACTIVITY)));

        return content;

    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent intent) {
        // A null intent is ignored and leaves resultType as it was.
        if (intent == null) {
            return;
        }
        if (PayPage.resultType == 1) {
            handleH5PayResult(activity, requestCode, resultCode, intent);
        } else {
            // Any other resultType, including 0, returns early without resetting it.
            if (PayPage.resultType != 2) {
                return;
            }
            handleUnionPayResult(activity, requestCode, resultCode, intent);
        }
        // Resets the shared flag so that a later, unrelated result is not routed to a pay handler.
        resultType = 0;

    }

    @Override
    public void onResume() {
        Logger.getInstance().debug("onResume callled and call is:" + this.awaitingPayResult);
        // The order state is queried on resume only after callback has stored tradeNo and
        // merchantOrderNo; PayStateQueryListener then reports the result and finishes the
        // activity.
        if (this.awaitingPayResult) {
            new CheckOderManager().checkState(this.activity, this.merchantOrderNo, this.tradeNo, new PayStateQueryListener(this));
        }
        Logger.getInstance().debug("on end of onResume callled and call is:" + this.awaitingPayResult);
    }


    @Override
    public void onPrepare(Activity activity) {
        ActivityHelper.prepare(activity);
    }

    protected void handleH5PayResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (intent == null) {
            return;
        }

        String payResult = intent.getExtras().getString("pay_result");
        String retMsg = "";
        // Defaults to failure, so an unrecognized pay_result value reports 501 with an empty
        // message.
        this.callbackResult = 501;
        if (payResult.equalsIgnoreCase("success")) {
            // When result_data is present, success counts only if it parses as JSON holding both
            // sign and data strings. For example, {"sign":"x"} alone throws JSONException and is
            // reported as a failure with 501.
            if (intent.hasExtra("result_data")) {
                String result = intent.getExtras().getString("result_data");
                // 读取 sign 和 data 字段，缺失时视为支付失败
                try {
                    JSONObject resultJson = new JSONObject(result);
                    resultJson.getString("sign");
                    resultJson.getString("data");
                    this.callbackResult = 500;
                    retMsg = "支付成功！";
                } catch (JSONException e) {
                    retMsg = "支付失败！";
                }
            } else {
                this.callbackResult = 500;
                retMsg = "支付成功！";
            }
        } else if (payResult.equalsIgnoreCase("fail")) {
            this.callbackResult = 501;
            retMsg = "支付失败！";
        } else if (payResult.equalsIgnoreCase("cancel")) {
            this.callbackResult = 502;
            retMsg = "用户取消了支付";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("支付结果通知");
        builder.setMessage(retMsg);
        builder.setInverseBackgroundForced(true);
        // The dialog is non-cancelable, so the result reaches the pay callback only through the
        // button's PayResultDialogListener, which reads callbackResult when tapped.
        builder.setCancelable(false);
        builder.setNegativeButton("确定", new PayResultDialogListener(this, retMsg, activity));
        builder.create().show();
    }

    /**
     * 横屏布局
     */
    public LinearLayout createLandscapeLayout(Activity activity) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout mLayout = new LinearLayout(activity);


        // The root of the inflated layout must be a LinearLayout, since it is cast here.
        mLayout = (LinearLayout) LayoutInflater.from(activity).inflate(ResourceUtil.getInstance().getLayoutId(activity, "yysdk_layout_landscape_pay"), null);
        mLayout.setLayoutParams(lp);

        alipayIcon = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "img_alipay"));
        tencentIcon = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "img_tencent"));
        unionpayIcon = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "img_unionpay"));
        alipaySelectedIcon = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "img_alipay_selected"));
        tencentSelectedIcon = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "img_tencent_selected"));
        unionpaySelectedIcon = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "img_unionpay_selected"));

        // Default method priority: "W" or sdkReady gives 0, then "Y" gives 3, "A" gives 1 and "U"
        // gives 2. Only the Alipay and UnionPay cases move the selection marks here.
        if (isPayTypeEnabled("W") || SdkConfig.sdkReady) {
            payMethod = 0;
        } else if (isPayTypeEnabled("Y")) {
            payMethod = 3;
        } else if (isPayTypeEnabled("A")) {
            payMethod = 1;

            tencentSelectedIcon.setVisibility(View.INVISIBLE);

            alipaySelectedIcon.setVisibility(View.VISIBLE);


            unionpaySelectedIcon.setVisibility(View.INVISIBLE);
        } else if (isPayTypeEnabled("U")) {
            payMethod = 2;

            tencentSelectedIcon.setVisibility(View.INVISIBLE);

            alipaySelectedIcon.setVisibility(View.INVISIBLE);


            unionpaySelectedIcon.setVisibility(View.VISIBLE);
        } else {
            // With no offered type, payMethod keeps its current value (0 on a fresh page) and only
            // a toast is shown.
            ToastHelper.getInstance().showShort(activity, "正在维护，请选择其他支付方式！");
        }

        // Each option listener rechecks availability when tapped and writes payMethod and the
        // marks back into this page.
        tencentIcon.setOnClickListener(new WechatOptionClickListener(this, activity));
        alipayIcon.setOnClickListener(new AlipayOptionClickListener(this, activity));
        unionpayIcon.setOnClickListener(new UnionpayOptionClickListener(this, activity));

        return mLayout;
    }


    @Override
    public void onDestroy() {
        Logger.getInstance().debug("----->onDestroy");
    }

    protected void handleUnionPayResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        String respCode = intent.getExtras().getString("respCode");
        String respMsg = intent.getExtras().getString("respMsg");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("支付结果");

        // Maps respCode as follows: "00" gives 500, "02" gives 502, "01" gives 501 with the reason
        // from respMsg, and "03" gives 503 with the reason. Any other code leaves 501 and an empty
        // message.
        callbackResult = 501;

        StringBuilder resultMsgBuilder = new StringBuilder();
        if (respCode.equals("00")) {
            resultMsgBuilder.append("支付成功");
            callbackResult = 500;
        } else if (respCode.equals("02")) {
            resultMsgBuilder.append("支付取消");
            callbackResult = 502;
        } else if (respCode.equals("01")) {
            resultMsgBuilder.append("支付失败");
            resultMsgBuilder.append("\n");
            resultMsgBuilder.append("原因:" + respMsg);
            callbackResult = 501;
        } else if (respCode.equals("03")) {
            callbackResult = 503;
            resultMsgBuilder.append("未知");
            resultMsgBuilder.append("\n");
            resultMsgBuilder.append("原因:" + respMsg);
        }

        final String resultMessage = resultMsgBuilder.toString();
        builder.setMessage(resultMsgBuilder.toString());
        builder.setInverseBackgroundForced(true);

        builder.setCancelable(false);
        // 添加按钮
        builder.setNegativeButton("确定", new PayResultDialogListener(this, resultMessage, activity));
        builder.create().show();
    }

    @Override
    public void callback(String payType, String tradeNo, String merchantOrderNo) {
        Logger.getInstance().debug("----->callback--->" + "");
        // Runs as the RequestCallback passed to payWeChat. It only records the numbers; the order
        // check waits for the next onResume.
        this.awaitingPayResult = true;

        this.tradeNo = tradeNo;
        this.merchantOrderNo = merchantOrderNo;
    }


    public LinearLayout createPortraitLayout(Activity activity) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout mLayout = new LinearLayout(activity);


        // Inflates the portrait layout; as with the landscape one, its root is cast to
        // LinearLayout.
        mLayout = (LinearLayout) LayoutInflater.from(activity).inflate(ResourceUtil.getInstance().getLayoutId(activity, "yysdk_layout_portait_pay"), null);
        mLayout.setLayoutParams(lp);


        portraitAlipayLayout = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "rly_alipay"));
        portraitTencentLayout = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "rly_tencent"));
        portraitUnionpayLayout = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "rly_unionpay"));
        portraitAlipayCheck = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "rbtn_alipay"));
        portraitTencentCheck = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "rbtn_tencent"));
        portraitUnionpayCheck = mLayout.findViewById(ResourceUtil.getInstance().getIdId(activity, "rbtn_unionpay"));

        // Uses the same default priority as the landscape layout, but shown through checkbox
        // drawables instead of visibility. The "W"/sdkReady and "Y" cases leave the check boxes as
        // inflated.
        if (isPayTypeEnabled("W") || SdkConfig.sdkReady) {
            payMethod = 0;
        } else if (isPayTypeEnabled("Y")) {
            payMethod = 3;
        } else if (isPayTypeEnabled("A")) {
            payMethod = 1;
            portraitTencentCheck.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_off"));
            portraitAlipayCheck.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_on"));
            portraitUnionpayCheck.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_off"));
        } else if (isPayTypeEnabled("U")) {
            payMethod = 2;
            portraitTencentCheck.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_off"));
            portraitAlipayCheck.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_off"));
            portraitUnionpayCheck.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_on"));
        } else {
            ToastHelper.getInstance().showShort(activity, "正在维护，请选择其他支付方式！");
        }

        portraitTencentLayout.setOnClickListener(new PortraitWechatOptionClickListener(this, activity));
        portraitAlipayLayout.setOnClickListener(new PortraitAlipayOptionClickListener(this, activity));
        portraitUnionpayLayout.setOnClickListener(new PortraitUnionpayOptionClickListener(this, activity));

        return mLayout;
    }

    /** Marks the given portrait check box and clears the other two. */
    void checkPortrait(ImageView checked) {
        // Uses the activity field, so createContent must have run first. A checked view that is
        // none of the three clears all of them.
        for (ImageView check : new ImageView[]{portraitTencentCheck, portraitAlipayCheck, portraitUnionpayCheck}) {
            check.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity,
                    check == checked ? "yysdk_btn_checkbox_on" : "yysdk_btn_checkbox_off"));
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Reports cancellation with the same 502 code as the back button, after super.onCancel.
        RequestDispatcher.getInstance().payCallback.callback(502, "支付取消！");

    }

}
