/*
 * Builds a page where the user picks a payment method, sends the chosen payment to the SDK
 * Dispatcher, and turns the returned result into a dialog plus a status callback. createView
 * copies the order from AppConfig.orderInfo, fills the labels, and picks a default payType from
 * the letters found in AppConfig.userToken through isPayTypeAvailable. The pay button acts on
 * payType, and for types 0, 2 and 3 it first sets the static requestType, which tells
 * onActivityResult which result format to parse. handleAlipayResult reads a pay_result extra and
 * handleUnionPayResult reads a respCode extra. Each shows a non-cancelable dialog whose button
 * reports a code through Dispatcher's callbackListener and finishes the activity.
 */
package app.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalrabex.h5.utils.CommonTool;

import com.prirotor.sdk.OrderInfo;
import com.prirotor.sdk.YhSDKActivity;
import com.prirotor.sdk.activity.YhTransParentActivity;
import com.prirotor.sdk.services.Dispatcher;

import app.config.AppConfig;
import app.floatwindow.ToastManager;
import app.login.Logger;
import app.login.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayChooser extends BasePage {
    // 1: 按pay_result处理返回结果, 2: 按respCode处理返回结果
    public static Integer requestType = 0;
    /**
     * Order fields are copied from AppConfig.orderInfo in createView and passed unchanged to every
     * payment call the pay button makes.
     */
    public String cpOrderId;
    public String uid;
    public String gameName;
    public String goodsName;
    /**
     * Shown divided by 100.0, so a price of 1299 is displayed as ￥12.99.
     */
    public int price;
    /**
     * Set in createView; the dialog in handleAlipayResult finishes this stored activity rather
     * than its own parameter.
     */
    public Activity activity;
    public Button payButton;
    public ImageView backImage;
    public TextView accountText;
    public TextView productNameText;//购买商品
    public TextView payAmountText;//支付金额
    public ImageView tencentCheck;
    public ImageView alipayCheck;
    /**
     * Values used in the code are -1 (nothing available), 0, 1, 2, 3 and 4, and the pay button
     * branches on each.
     */
    public int payType;//0 微信支付,1支付宝
    public RelativeLayout alipayLayout;
    public RelativeLayout tencentLayout;
    public String tag = "h5pay";
    /**
     * Kept as a field so the dialog listener reads the final code when the button is clicked; the
     * method's resultCode parameter is a separate value.
     */
    public int resultCode;
    public int unionPayResultCode;

    public void handleAlipayResult(final Activity activity, int requestCode, int resultCode, Intent data) {

        // A null intent returns without a dialog or callback, so the caller gets no result from
        // this method.
        if (data == null) {
            return;
        }

        String msg = "";
        // 获取返回的pay_result
        String payResult = data.getExtras().getString("pay_result");
        // Defaults to 501, so a pay_result outside success/fail/cancel keeps 501 and shows an
        // empty message.
        this.resultCode = 501;
        if (payResult.equalsIgnoreCase("success")) {
            // 支付成功

            if (data.hasExtra("result_data")) {
                String resultData = data.getExtras().getString("result_data");
                // A malformed result_data, or one without a sign or data key, throws JSONException
                // and is swallowed here, leaving 501 and an empty message.
                try {
                    // 缺少sign或data时按失败处理
                    JSONObject json = new JSONObject(resultData);

                    json.getString("sign");
                    json.getString("data");
                    this.resultCode = 500;
                    msg = "支付成功！";

                } catch (JSONException e) {

                }

            } else {
                // Success without result_data is accepted as is, with no sign check.
                this.resultCode = 500;
                msg = "支付成功！";
            }

        } else if (payResult.equalsIgnoreCase("fail")) {
            this.resultCode = 501;
            msg = "支付失败！";
        } else if (payResult.equalsIgnoreCase("cancel")) {

            this.resultCode = 502;
            msg = "用户取消了支付";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setCancelable(false);
        // msg is copied into a final local so the anonymous listener can capture it.
        final String text = msg;
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The callback is sent before finish, so the listener gets the code while the
                // activity still exists.
                Dispatcher.getInstance().callbackListener.callback(PayChooser.this.resultCode, text);
                PayChooser.this.activity.finish();
            }
        });
        builder.create().show();
    }

    public void handleUnionPayResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // Needs respCode and respMsg extras; null data is already filtered out by
        // onActivityResult.
        String str = data.getExtras().getString("respCode");
        String respMsg = data.getExtras().getString("respMsg");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("支付结果");
        // Any respCode other than 00/01/02/03 keeps 501 and shows an empty message.
        unionPayResultCode = 501;
        StringBuilder text = new StringBuilder();
        if (str.equals("00")) {
            text.append("支付成功");
            unionPayResultCode = 500;
        } else if (str.equals("02")) {
            text.append("支付取消");
            unionPayResultCode = 502;
        } else if (str.equals("01")) {
            text.append("支付失败");
            text.append("\n");
            // Only failure ("01") and unknown ("03") add respMsg as a second line.
            text.append("原因:" + respMsg);
            unionPayResultCode = 501;
        } else if (str.equals("03")) {
            unionPayResultCode = 503;
            text.append("未知");
            text.append("\n");
            text.append("原因:" + respMsg);
        }

        final String message = text.toString();
        builder.setMessage(text.toString());
        builder.setInverseBackgroundForced(true);
        builder.setCancelable(false);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here the callback runs before dismiss, then the activity passed to this method
                // is finished.
                Dispatcher.getInstance().callbackListener.callback(PayChooser.this.unionPayResultCode, message);
                dialog.dismiss();
                activity.finish();
            }
        });
        builder.create().show();
    }

    @Override
    public View createView(final Activity activity) {
        this.activity = activity;
        Log.i(tag, "cpOrderId==" + AppConfig.orderInfo.cpOrderId);
        // AppConfig.orderInfo must be set before this page is created; it is also read directly on
        // the line above.
        OrderInfo orderInfo = AppConfig.orderInfo;
        this.cpOrderId = orderInfo.cpOrderId;
        this.uid = orderInfo.uid;
        this.gameName = orderInfo.gameName;
        this.goodsName = orderInfo.goodsName;
        this.price = orderInfo.price;

        // The layout and view ids are looked up by name through ResourceUtil rather than through
        // generated R constants.
        View subView = LayoutInflater.from(activity)
                .inflate(ResourceUtil.getInstance().getLayoutId(activity, "yhsdk_new_pay_layout"), null);
        backImage = (ImageView) subView.findViewById(ResourceUtil.getInstance().getIdId(activity, "img_back"));
        accountText = (TextView) subView.findViewById(ResourceUtil.getInstance().getIdId(activity, "tv_account"));
        productNameText = (TextView) subView.findViewById(ResourceUtil.getInstance().getIdId(activity, "tv_productName"));
        payAmountText = (TextView) subView.findViewById(ResourceUtil.getInstance().getIdId(activity, "tv_payNum"));
        payButton = (Button) subView.findViewById(ResourceUtil.getInstance().getIdId(activity, "btn_pay"));
        accountText.setText(uid);
        productNameText.setText(goodsName);
        // The amount is shown as a double, so 600 shows as ￥6.0.
        payAmountText.setText("￥" + price / 100.0);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the back image reports 502 and finishes without starting any
                // payment.
                Dispatcher.getInstance().callbackListener.callback(502, "支付取消");
                activity.finish();
            }
        });

        alipayLayout = (RelativeLayout) subView.findViewById(ResourceUtil.getInstance().getIdId(activity, "rly_alipay"));
        tencentLayout = (RelativeLayout) subView.findViewById(ResourceUtil.getInstance().getIdId(activity, "rly_tencent"));
        alipayCheck = (ImageView) subView.findViewById(ResourceUtil.getInstance().getIdId(activity, "rbtn_alipay"));
        tencentCheck = (ImageView) subView.findViewById(ResourceUtil.getInstance().getIdId(activity, "rbtn_tencent"));


        if (isPayTypeAvailable("W") || isPayTypeAvailable("I")) {
            if (isPayTypeAvailable("W")) {
                payType = 0;
            } else if (isPayTypeAvailable("I") || AppConfig.realNameChecked) {
                payType = 3;
            }

        } else if (isPayTypeAvailable("A"))
            payType = 1;
        else if (isPayTypeAvailable("U"))
            payType = 2;
        else
            payType = -1;

        // This label is set before the deviceFlag check, which may replace it.
        payButton.setText("使用微信支付 ￥ " + price / 100.0 + "元");
        // deviceFlag "1" hides the first option and forces payType 1, overriding the token-based
        // default.
        if ("1".equals(AppConfig.deviceFlag)) {
            tencentLayout.setVisibility(View.GONE);
            alipayCheck.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yhsdk_btn_checkbox_on"));
            payType = 1;
            payButton.setText("使用支付宝支付 ￥ " + price / 100.0 + "元");
        }
        tencentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Choosing this option re-checks the token on each click, and realNameChecked
                // alone is enough to select 3 when W is absent.
                if (isPayTypeAvailable("W")) {
                    payType = 0;
                } else if (isPayTypeAvailable("I") || AppConfig.realNameChecked) {
                    payType = 3;
                } else {
                    payType = -1;
                }

                // The two check images are switched by hand so they behave as a pair of radio
                // buttons.
                tencentCheck.setBackgroundResource(ResourceUtil.getInstance()
                        .getDrawableId(activity, "yhsdk_btn_checkbox_on"));
                alipayCheck.setBackgroundResource(ResourceUtil.getInstance()
                        .getDrawableId(activity, "yhsdk_btn_checkbox_off"));
                payButton.setText("使用微信支付 ￥ " + price / 100.0 + "元");
            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // realNameChecked also enables type 1 when A is absent from the token.
                if (isPayTypeAvailable("A") || AppConfig.realNameChecked) {
                    payType = 1;
                } else
                    payType = -1;
                tencentCheck.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity,
                        "yhsdk_btn_checkbox_off"));
                alipayCheck.setBackgroundResource(ResourceUtil.getInstance()
                        .getDrawableId(activity, "yhsdk_btn_checkbox_on"));

                payButton.setText("使用支付宝支付 ￥ " + price / 100.0 + "元");
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.getInstance().logInfo("choosePay =" + payType);
                // Repeated fast clicks are rejected with a toast before any payment starts.
                if (isRapidClick()) {
                    ToastManager.getInstance().show(activity, "您的手速过快，请稍后再试!");
                    return;
                }
                if (!CommonTool.isNetworkAvailable(activity)) {
                    ToastManager.getInstance().show(activity, "网络不稳定，请检查您的网络");
                    return;
                }

                if (payType == 0) {
                    // requestType is set before the install check, so it stays 2 even when the
                    // method returns early.
                    requestType = 2;
                    Log.i("NSdk", "官方微信支付");
                    try {
                        boolean isWxInstalled = CommonTool.isWxAppInstalled(activity);
                        if (!isWxInstalled) {
                            ToastManager.getInstance().show(activity, "未检测到微信客户端，请先安装微信！");
                            return;
                        }
                        // Hands off to the transparent activity and closes this page immediately.
                        Intent intent = new Intent(activity, YhTransParentActivity.class);
                        activity.startActivity(intent);
                        activity.finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (payType == 1) {
                    try {
                        // Type 1 leaves requestType unchanged, so onActivityResult acts on
                        // whatever value it already holds.
                        Dispatcher.getInstance().launchPayment(activity, cpOrderId, uid, price, goodsName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (payType == 2) {
                    // requestType 1 routes the result to handleAlipayResult, which parses
                    // pay_result.
                    requestType = 1;
                    try {
                        Dispatcher.getInstance().submitPayment(activity, cpOrderId, uid, price, goodsName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (payType == 3) {
                    requestType = 2;
                    try {

                        boolean isWxInstalled = CommonTool.isWxAppInstalled(activity);
                        if (!isWxInstalled) {
                            ToastManager.getInstance().show(activity, "未检测到微信客户端，请先安装微信！");
                            return;
                        }
                        // Type 3 goes through Dispatcher.launchEmptyPayment after the same install
                        // check as type 0.
                        Dispatcher.getInstance().launchEmptyPayment(activity, cpOrderId, uid, price, goodsName);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (payType == 4) {
                    // Opens YhSDKActivity on the card-pay layout, passing the order in extras,
                    // then closes this page.
                    Intent intent = new Intent(activity, YhSDKActivity.class);
                    intent.putExtra("layoutId", ActivityType.CARDPAY_ACTIVITY.toString());
                    intent.putExtra("cpOrderId", cpOrderId);
                    intent.putExtra("uid", uid);
                    intent.putExtra("price", price);
                    intent.putExtra("gameName", gameName);
                    intent.putExtra("goodsName", goodsName);
                    activity.startActivity(intent);
                    activity.finish();

                } else if (payType == -1) {
                    // With -1 the user stays on the page and only sees a toast.
                    ToastManager.getInstance().show(activity, "正在维护，请选择其他支付方式！");
                }
            }
        });

        return subView;
    }

    public final boolean isPayTypeAvailable(String type) {

        Log.i(tag, "type =" + type);
        String userToken = AppConfig.userToken;

        // Available means the token contains the letter as a substring, so a token "WA" allows W
        // and A but not U; a null token allows nothing.
        if ((userToken == null) || (userToken != null && !userToken.contains(type)))
            return false;
        return true;
    }

    @Override
    public void onBind(Activity activity) {
        super.onBind(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // A null result finishes the activity without sending any callback.
        if (intent == null) {
            activity.finish();
            return;
        }

        if (requestType == 1) {
            this.handleAlipayResult(activity, requestCode, resultCode, intent);
            // requestType is reset to 0 after each handled result, so a later result is ignored
            // until another payment sets it again.
            requestType = 0;
        } else if (requestType == 2) {
            this.handleUnionPayResult(activity, requestCode, resultCode, intent);
            requestType = 0;
        }
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {
        super.onKeyEvent(keyCode, event);
        // Back sends 502 but does not finish the activity here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            Dispatcher.getInstance().callbackListener.callback(502, "取消支付");

    }
}
