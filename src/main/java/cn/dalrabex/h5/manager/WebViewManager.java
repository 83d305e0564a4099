/*
 * Runs the payment flow as a process-wide singleton whose public fields carry state between calls.
 * showPriroTorWxWebView validates input and builds the signed body and endpoint URLs.
 * httpPostWxView then posts the body through PaySignCallback and sets PayUrls.payInProgress.
 * queryOrder must come afterwards, because it posts through PayStatusCallback only while that flag
 * is set. Results reach the caller through resultListener, which queryOrder assigns.
 */
package cn.dalrabex.h5.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.dalrabex.h5.common.CallBack;
import cn.dalrabex.h5.common.PayUrls;
import cn.dalrabex.h5.model.CheckParam;
import cn.dalrabex.h5.model.SignParam;
import cn.dalrabex.h5.utils.CommonTool;
import cn.dalrabex.h5.utils.HttpPostTask;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class WebViewManager {

	public static WebViewManager instance;
	public Activity currentActivity;//当前的Activit
	public PayWebView payWebView; // 支付页面的WebView
	public String  wxSignUrl, wxQueryUrl,orderParams,wxPayParams;
	public String serviceType; // 支付页面请求的Referer
	public CallBack.PayResultListener resultListener;// 回调结果
	public CallBack.PayWxURLListenter wxUrlListener;//回调结果

	/**
	 * Reused while the activity stays the same; it is reset when a different activity starts a
	 * payment, so it gets rebuilt for that activity.
	 */
	public ProgressDialog loadingDialog = null;

	/**
	 * Creates the manager on the first call under the class lock; every later call returns that
	 * same object.
	 */
	public static WebViewManager getInstance(){
		if (instance == null) {
			synchronized (WebViewManager.class) {
				if (instance == null) {
					instance = new WebViewManager();
				}
			}
		}
		return instance;
	}



	/***
	 * 发送请求url
	 */
	public final void httpPostWxView(final Activity context) {
		showLoading("支付加载中...");
		if (!CommonTool.isNetworkAvailable(context)) {
			dissmissLoading();
			Toast.makeText(context, "网络不稳定，请检查您的网络", Toast.LENGTH_SHORT).show();
			return;
		} else {
			HttpPostTask task = new PaySignCallback(this,context,wxSignUrl,context);
			task.executeOnExecutor(Executors.newCachedThreadPool(), wxPayParams);
			// Set when the request is submitted, not when it succeeds, so queryOrder accepts one
			// query even after a failed sign request.
			PayUrls.payInProgress = true;
		}
	}

	/**
	 * 展示微信支付页面
	 * @param context
	 * @param params
	 */
	public void  showPriroTorWxWebView(Activity context, SignParam params, CallBack.PayWxURLListenter listener ){
		// The body and listener are stored before the click and null checks, so even calls that
		// return early overwrite them.
		wxPayParams= params ==null ? null : getWXParams(context,params);
		wxUrlListener = listener;
		//防止多次点击
		if(CommonTool.isFastClick()){
			return;
		}
		if(context ==null){
			return;
		}
		if(currentActivity != context){
			loadingDialog = null;
		}
		currentActivity = context;
		if(!CommonTool.isWxAppInstalled(context)){
			Toast.makeText(context, "未检测到微信客户端，请先安装微信！", Toast.LENGTH_SHORT).show();
		}
		if(params ==null){
			Toast.makeText(currentActivity, "请求参数不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(params.getServiceUrl())){
			Toast.makeText(currentActivity, "服务器参数不能为空" ,Toast.LENGTH_SHORT).show();
			return;
		}
		// Plain concatenation: a base URL ending in /api/ gives /api/pay/sign/wechat here and
		// /api/pay/query/wechat on the next line.
		wxSignUrl = PayUrls.buildSignUrl(params.getServiceUrl());
		wxQueryUrl =	PayUrls.buildQueryUrl(params.getServiceUrl());
		serviceType = params.getServiceType();
		httpPostWxView(currentActivity);
	}

	/**
	 * 查询订单接口
	 * @param checkParam
	 */
	public void queryOrder(CheckParam checkParam, CallBack.PayResultListener callback){
		resultListener = callback;
		orderParams = getCheckOrderParams(currentActivity, checkParam);

		if(currentActivity ==null){
			return;
		}
		// Without an earlier httpPostWxView the flag is false and the call does nothing.
		if(PayUrls.payInProgress == true){
			if (payWebView != null) {
				payWebView = null;
			}

			if (TextUtils.isEmpty(orderParams)) {
				Toast.makeText(currentActivity, "请求参数不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			showLoading("订单查询中..."); // 显示加载框
			if(CommonTool.isNetworkAvailable(currentActivity)){
				HttpPostTask task = new PayStatusCallback(this,currentActivity,wxQueryUrl);
				task.executeOnExecutor(Executors.newCachedThreadPool(), orderParams);
				// Cleared only once the query is actually sent; after a network failure the flag
				// stays set, so the user can query again.
				PayUrls.payInProgress = false;
			}
			else{
				dissmissLoading();
				Toast.makeText(currentActivity, "网络不稳定，请检查您的网络", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 获得订单查询商户参数和签名
	 * @param activity
	 * @param params
	 * @return
	 */
	private String getCheckOrderParams(Activity activity, CheckParam params){
		JSONObject json = new JSONObject();// 组装json
		// The sign input is appId and outTradeNo as query pairs followed by || and the app key,
		// e.g. appId=a&outTradeNo=o||k; its UTF-8 bytes are MD5-hashed.
		String signOri = "appId=" + params.getAppId()+ "&" + "outTradeNo="+params.getOutTrade()+ "||" + params.getAppKey();
		try {
			json.put("appId",params.getAppId());
			json.put("type",params.getType());
			json.put("version", params.getVersion());
			json.put("outTradeNo", params.getOutTrade());
			json.put("mac", params.getMac());
			json.put("imei", params.getImei());
			json.put("goodsName", params.getGoodsName());
			String sign = CommonTool.calcMD5(signOri.getBytes("UTF-8"));
			json.put("sign", sign);
		} catch (Exception e) {
			Toast.makeText(activity, "微信签名异常", Toast.LENGTH_LONG).show();
		}
		return json.toString();
	}

	/**
	 * 获得微信参数和签名
	 * @param activity
	 * @param signParam
	 * @return
	 */
	public static String getWXParams(Activity activity, SignParam signParam ) {
		JSONObject json = new JSONObject();// 组装json
		// Same scheme over five fields in fixed order, followed by ||appKey; type, ext and version
		// are sent but not signed.
		String signOri = "appId="+ signParam.getAppId() + "&"+ "cpOrderId="+ signParam.getCpOrderId() + "&" + "uid="
				+ signParam.getUid()+ "&"+"price="+signParam.getPrice()+"&" + "goodsName="
				+ signParam.getGoodsName() + "||" + signParam.getAppKey();
		try {
			json.put("appId", signParam.getAppId());
			json.put("cpOrderId", signParam.getCpOrderId());
			json.put("uid", signParam.getUid());
			json.put("price", signParam.getPrice());
			json.put("goodsName", signParam.getGoodsName());
			json.put("type", signParam.getType());
			json.put("ext", signParam.getExt());
			json.put("version", signParam.getVersion());
			String sign = CommonTool.calcMD5(signOri.getBytes("UTF-8"));
			json.put("sign", sign);
		} catch (Exception e) {
			Toast.makeText(activity, "微信签名异常", Toast.LENGTH_LONG).show();
		}
		return json.toString();
	}




	/**
	 * 显示loading
	 * @param msg=提示信息  input
	 */
	private void showLoading(String msg) {
		try {

			if(currentActivity ==null){
				return ;
			}

			// Built once and reused; only the message changes between the payment-loading and
			// order-query phases.
			if (loadingDialog == null) {
				loadingDialog = new ProgressDialog(currentActivity,ProgressDialog.STYLE_SPINNER);
				loadingDialog.setCancelable(false);
			}
			loadingDialog.setMessage(msg);

			if(currentActivity.isFinishing()){
				Log.e("yhwxpay", "activity already finish");
				return;
			}


			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * dismiss loading
	 */
	public final void dissmissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/***
	 * 关闭支付，请重新支付
	 */
	public final void showRePayDialog(Activity mContext) {
		// The check is on currentActivity, but the dialog is built on mContext, which
		// PayStatusCallback passes as currentActivity.
		if(currentActivity ==null){
			return ;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("微信支付取消");
		builder.setMessage("是否继续完成支付？");
		builder.setNegativeButton("取消", new CancelPayListener(this));// 取消支付，设置为失败
		builder.setPositiveButton("继续",new RetryPayListener(this,mContext));// 请重新支付
		// Not cancelable, so the user must either retry or trigger doCancel.
		builder.setCancelable(false);
		builder.create().show();
	}


}
