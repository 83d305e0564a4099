/*
 * Handles an order-creation response for a payment. On status YHZFQM_000 it parses the msg field
 * as a nested JSON object and copies its fields into a ServerRequest. When both the return and
 * result codes read SUCCESS and a prepay id exists, it opens the prepay URL in a WebViewManager
 * view and passes it to the caller's callback. Any other status, or a return code other than
 * SUCCESS, only shows a toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.text.TextUtils;

import com.ulopay.android.h5_library.manager.WebViewManager;
import com.tordetix.sdk.RequestCallback;
import com.tordetix.sdk.bean.ServerRequest;
import com.tordetix.sdk.report.Logger;
import com.tordetix.sdk.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
class WeChatOrderCallback extends AccountRequestCallback {

	/**
	 * 请求页面
	 */
	final Activity activity;
	
	
	/** 回调接口 */
	final RequestCallback callback;
	
	/**
	 * 
	 * 创建一个新的实例
	 * @param context
	 * @param requestApi
	 * @param context1 请求页面
	 */
	WeChatOrderCallback(RequestDispatcher dispatcher, Activity context,
			String requestApi, Activity context1, RequestCallback callback) {
		super(context, requestApi);
		this.activity = context1;		
		this.callback = callback;
	}

	@Override
	protected void onResponse(JSONObject resp) throws JSONException {
		Logger.getInstance().debug("银联微信生成订单返回：" + resp.toString());
		String status = resp.getString("status");
		if ("YHZFQM_000".equals(status)) {
			JSONObject resp2 = new JSONObject(resp.getString("msg"));
			// "".endsWith(x) is true only when x is empty, so this exits when sign is missing or
			// blank.
			if ("".endsWith(resp2.optString("sign", ""))) {
				Logger.getInstance().error("解析微信订单失败：" + resp.getString("msg"));
				ToastHelper.getInstance().show(hostActivity, "生成订单失败");
				return ;
			}
			// Fields go into setters with unrelated names: return_code into orderId, result_code
			// into token, prepay_id into serverUrl, prepay_url into channel, return_msg into
			// timestamp. The checks below read them back through those getters.
			ServerRequest msg = new ServerRequest();
			msg.setUserId(resp2.optString("sign", ""));
			msg.setServerUrl(resp2.optString("prepay_id", ""));
			msg.setToken(resp2.optString("result_code", ""));
			msg.setPlatform(resp2.optString("mch_id", ""));
			msg.setChannel(resp2.optString("prepay_url", ""));
			msg.setOrderId(resp2.optString("return_code", ""));
			msg.setSign(resp2.optString("trade_type", ""));
			msg.setTimestamp(resp2.optString("return_msg", ""));
			msg.setNonce(resp2.optString("err_code", ""));
			msg.setVersion(resp2.optString("err_code_des","" ));
			msg.setExtra(resp2.optString("out_trade_no", ""));
			if ("".equals(msg)) {
				ToastHelper.getInstance().show(activity, "系统繁忙");
				return;
			}
			
			if ("SUCCESS".equalsIgnoreCase(msg.getOrderId())) {
				if ("SUCCESS".equalsIgnoreCase(msg.getToken())) {
					String prepayId = msg.getServerUrl();

					if (!TextUtils.isEmpty(msg.getServerUrl())) {
						String prepayUrl = msg.getChannel();
						// The same URL with "&type=android" appended is both shown and passed to
						// the callback, together with the "weixin" tag and the prepay id.
						String url = prepayUrl + "&type=android";
						Logger.getInstance().debug("prepay_url-->:" + url);
						new WebViewManager(activity, true).showWeiXinView(url);
						callback.callback("weixin", prepayId, prepayUrl + "&type=android");
					}
				}
			} else {
				String return_msg = msg.getTimestamp();
				ToastHelper.getInstance().show(hostActivity, return_msg);	
			}
		} else {
			ToastHelper.getInstance().show(activity, resp.getString("msg"));
		}
	}

	
}
