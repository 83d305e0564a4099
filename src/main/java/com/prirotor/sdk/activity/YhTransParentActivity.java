/*
 * Runs a WeChat payment for the order held in AppConfig behind a semi-transparent black screen.
 * onCreate builds a SignParam and passes it to WebViewManager, with this activity as the listener.
 * doFinished stores the returned order number in outTradeNo, and each later onResume uses that
 * number to query the order. doSuccess, doFail and doCancel send codes 500, 501 and 502 to the
 * Dispatcher's callback listener, clear outTradeNo and close the activity.
 */
package com.prirotor.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import app.config.AppConfig;
import app.login.Logger;

import cn.dalrabex.h5.common.CallBack;
import cn.dalrabex.h5.manager.WebViewManager;
import cn.dalrabex.h5.model.CheckParam;
import cn.dalrabex.h5.model.SignParam;

import com.prirotor.sdk.services.Dispatcher;

public class YhTransParentActivity extends Activity implements CallBack.PayResultListener, CallBack.PayWxURLListenter {

    public String outTradeNo;

    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Logger.getInstance().logInfo("YhTransPayActivity----->onCreate");
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(Color.BLACK);
        // 100 of 255 makes the black backdrop about 39% opaque.
        linearLayout.getBackground().setAlpha(100); // 0~255透明度值
        this.setContentView(linearLayout);
        // outTradeNo is null in a new instance, so creating the activity always starts a new
        // payment request.
        if (outTradeNo == null) {
            getWeiXinUrl();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.getInstance().logInfo("YhTransPayActivity----->onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.getInstance().logInfo("YhTransPayActivity----->onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.getInstance().logInfo("----->onReume isYYWEIXINLOADE END =");
        // 从支付页面返回后查询订单
        if (outTradeNo != null) {
            // Runs only after doFinished has stored an order number, so the first onResume after
            // creation does not query an order.
            checkOrder();
        }
    }

    public void checkOrder() {
        CheckParam param = new CheckParam();
        // AppConfig.appInfo, orderInfo and sdkListener must all be set before this runs; if any of
        // them is null, these reads throw a NullPointerException.
        param.setAppId(AppConfig.appInfo.appId);
        param.setAppKey(AppConfig.appInfo.appKey);
        param.setGoodsName(AppConfig.orderInfo.goodsName);
        param.setImei(AppConfig.sdkListener.imei);
        param.setMac(AppConfig.sdkListener.mac);
        param.setOutTrade(outTradeNo);
        // The type and version values match the ones getWeiXinUrl sends, so the query uses the
        // same values as the order.
        param.setType("4");
        param.setVersion("3.0.5");


        Log.i("YYSDK", "check =" + param.toString());
        WebViewManager.getInstance().queryOrder(param, this);

    }

    public void getWeiXinUrl() {
        SignParam param = new SignParam();
        param.setAppId(AppConfig.appInfo.appId);
        param.setAppKey(AppConfig.appInfo.appKey);
        param.setCpOrderId(AppConfig.orderInfo.cpOrderId);
        param.setExt("商品详情");
        param.setGoodsName(AppConfig.orderInfo.goodsName);
        // The price is sent as a string, so a value of 6 is passed as "6".
        param.setPrice(AppConfig.orderInfo.price + "");
        param.setType("4");
        param.setUid(AppConfig.orderInfo.uid);
        param.setVersion("3.0.5");
        param.setServiceUrl(AppConfig.payBaseUrl);
        param.setServiceType("http://pay.service.example");

        Log.i("NSdk", "before showPriroTorWxWebView");
        // Results come back through this activity's doFinished, doSuccess, doFail and doCancel
        // methods.
        WebViewManager.getInstance().showPriroTorWxWebView(activity, param, this);
    }

    @Override
    public void doCancel(int code, String msg) {
        // The cancel path reports code 502 and passes on the library's message; its own code
        // argument is not forwarded.
        Dispatcher.getInstance().callbackListener.callback(502, msg);
        if (outTradeNo != null) {
            outTradeNo = null;
        }
        activity.finish();
    }

    @Override
    public void doFail(int code, String msg) {
        // The failure path reports code 501 with the message; the code argument, such as 100 from
        // doFinished, is not passed on.
        Dispatcher.getInstance().callbackListener.callback(501, msg);
        if (outTradeNo != null) {
            outTradeNo = null;
        }
        activity.finish();
    }

    @Override
    public void doFinished(String param) {
        // An empty or null result keeps any earlier order number; without one the order could not be placed.
        if (!TextUtils.isEmpty(param)) {
            outTradeNo = param;
            Log.i("yhwxp", "checkParams = " + param);
        } else if (outTradeNo == null) {
            // This goes through the normal failure path, so the caller gets 501 and the activity
            // closes.
            doFail(100, "微信下单失败");
        }
    }

    @Override
    public void doSuccess(int code, String msg) {
        // The success path reports code 500, then clears the order number so that no later
        // onResume queries it again.
        Dispatcher.getInstance().callbackListener.callback(500, msg);
        if (outTradeNo != null) {
            outTradeNo = null;
        }
        activity.finish();
    }
}
