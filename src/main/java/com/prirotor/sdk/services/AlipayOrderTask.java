/*
 * Handles the server's answer to the Alipay order request. A success status hands the order string
 * to an AlipayOrderThread, which reports back through the handler given here. Any other status
 * ends the flow at once with code 501 and closes the activity.
 */
package com.prirotor.sdk.services;

import android.app.Activity;
import android.os.Handler;

import app.floatwindow.ToastManager;
import app.permission.HttpCallTask;

import org.json.JSONException;
import org.json.JSONObject;

// 支付宝支付
public class AlipayOrderTask extends HttpCallTask {
	/**
	 * Receives the payment result message (what 1) from AlipayOrderThread.
	 */
	public final Handler handler;
	/**
	 * Gives access to the logger and to the listener set by the latest login, pay or real-name
	 * call.
	 */
	public final Dispatcher dispatcher;

	public AlipayOrderTask(Dispatcher dispatcher, Activity activity, String url, boolean showDialog, Handler handler) {
		super(activity, url, showDialog);
		this.dispatcher = dispatcher;
		this.handler = handler;
	}

	@Override
	public void onHandleResult(JSONObject res) throws JSONException {
		dispatcher.logger.logInfo("支付宝返回信息：" + res);
		// Only status "YHZFQM_000" starts a payment. Here "msg" holds the order string to pay.
		if ("YHZFQM_000".equals(res.getString("status"))) {
			// getString throws JSONException if "msg" is missing, so no thread is started then.
			String orderInfo = res.getString("msg");
			dispatcher.logger.logInfo("解析订单后的信息：" + orderInfo);
			// The payment runs on a new thread, and its result comes back through handler.
			new AlipayOrderThread(this, orderInfo).start();
		} else {
			// On any other status, "msg" is shown as text, reported as a failure and the activity is closed.
			ToastManager.getInstance().show(activity, res.getString("msg"));
			// Code 501 goes to whichever listener Dispatcher holds at this moment.
			dispatcher.callbackListener.callback(501, res.getString("msg"));
			activity.finish();
		}
	}
}
