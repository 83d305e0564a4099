/*
 * Hosts a payment flow behind a dimmed full-screen overlay. onCreate opens the payment web view
 * with this activity as its listener; doFinished stores the returned trade id in checkParams, and
 * each later onResume with that id set queries the order status. The success, cancel and fail
 * callbacks report to the dispatcher's payCallback and finish the activity. Order, app and device
 * data all come from the static SdkConfig fields, which must be filled before launch.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.dalrabex.h5.common.CallBack;
import cn.dalrabex.h5.manager.WebViewManager;
import cn.dalrabex.h5.model.CheckParam;
import cn.dalrabex.h5.model.SignParam;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.Logger;

public class YhTransParentActivity extends Activity implements CallBack.PayResultListener,
		CallBack.PayWxURLListenter {

	/**
	 * Trade id from the payment page: null until doFinished delivers a non-empty result, and set
	 * back to null by any final callback; it is not saved in the instance state, so a recreated
	 * activity starts a new payment.
	 */
	private String checkParams;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Logger.getInstance().info("YhTransPayActivity----->onCreate");
		LinearLayout view = new LinearLayout(this);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);
		view.setBackgroundColor(Color.BLACK);
		// An alpha of 100 out of 255 leaves the black background about 39% opaque.
		view.getBackground().setAlpha(100);
		setContentView(view);
		
		if(checkParams == null)
		{
			getWeiXinUrl();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		Logger.getInstance().info("YhTransPayActivity----->onPause");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.getInstance().info("----->onReume isYYWEIXINLOADE END =");
		// onResume also runs straight after onCreate, when checkParams is normally still null, so
		// the query only runs on a resume that follows doFinished.
		if (checkParams != null) {
			checkOrder();
			return;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.getInstance().info("YhTransPayActivity----->onDestroy");
	}

	/**
	 * 打开微信支付页面
	 */
	protected void getWeiXinUrl() {
		SignParam sp = new SignParam();
		sp.setAppId(SdkConfig.appInfo.appId);
		sp.setAppKey(SdkConfig.appInfo.appKey);
		sp.setCpOrderId(SdkConfig.orderInfo.cpOrderId);// cp订单ID
		sp.setExt("商品详情");
		sp.setGoodsName(SdkConfig.orderInfo.goodsName);
		sp.setPrice("" + SdkConfig.orderInfo.price);
		sp.setType("4");// 支付类型
		sp.setUid(SdkConfig.orderInfo.uid);
		sp.setVersion("3.0.6");
		sp.setServiceUrl(SdkConfig.payUrl);
		sp.setServiceType("http://pay-service.example");
		Log.i("NSdk","before showPriroTorWxWebView");
		// Passes this activity as both host and listener, so the web view reports back through
		// doFinished and the pay result callbacks.
		WebViewManager.getInstance().showPriroTorWxWebView(activity,sp, this);
	}

	/**
	 * 查询订单状态
	 */
	protected void checkOrder() {
		CheckParam cp = new CheckParam();
		cp.setAppId(SdkConfig.appInfo.appId);
		cp.setAppKey(SdkConfig.appInfo.appKey);
		cp.setGoodsName(SdkConfig.orderInfo.goodsName);
		cp.setImei(SdkConfig.deviceInfo.imei);
		cp.setMac(SdkConfig.deviceInfo.mac);
		cp.setOutTrade(checkParams);
		cp.setType("4");
		cp.setVersion("3.0.6");
		Log.i("YYSDK", "check =" + cp.toString());
		WebViewManager.getInstance().queryOrder(cp, this);
	}


	@Override
	public void doFinished(String result) {
		// Null or empty results are ignored, leaving any earlier trade id in place.
		if (!TextUtils.isEmpty(result)) {
			checkParams = result;
			Log.i("yhwxp","checkParams = "+result);
		} 
	}

	@Override
	public void doSuccess(int code, String message) {
		// Result codes sent to payCallback are 500 for success, 502 for cancel and 501 for fail.
		// Clearing checkParams stops a later resume from querying again.
		RequestDispatcher.getInstance().payCallback.callback(500,message);
		if (checkParams != null) {
			checkParams = null;
		}
		activity.finish();
	}

	@Override
	public void doCancel(int code, String message) {
		RequestDispatcher.getInstance().payCallback.callback(502,message);
		if (checkParams != null) {
			checkParams = null;
		}
		activity.finish();
	}

	@Override
	public void doFail(int code, String message) {
		RequestDispatcher.getInstance().payCallback.callback(501,message);
		if (checkParams != null) {
			checkParams = null;
		}
		activity.finish();
	}

}
