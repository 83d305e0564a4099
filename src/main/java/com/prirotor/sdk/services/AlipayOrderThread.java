/*
 * Runs the blocking Alipay pay call off the calling thread and posts its raw result string to the
 * task's handler. The parent task supplies the activity, the logger and the handler.
 */
package com.prirotor.sdk.services;

import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

public class AlipayOrderThread extends Thread {
	public final String orderInfo;
	public final AlipayOrderTask parent;

	public AlipayOrderThread(AlipayOrderTask parent, String orderInfo) {
		this.parent = parent;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// Gives this worker thread a Looper, which Android needs before a Handler can be created
		// on it.
		Looper.prepare();
		// pay() blocks until the payment flow ends, so it runs here on its own thread instead of
		// the caller's thread.
		final String result = new PayTask(parent.activity).pay(orderInfo, true);
		parent.dispatcher.logger.logInfo("[支付宝] RQF_PAY=1,result=\"" + result + "\"");
		Message msg = new Message();
		// The raw result string goes back as obj with what = 1, and the handler's own thread reads
		// it.
		msg.what = 1;
		msg.obj = result;
		// Sent even when the result is null or shows a failure; reading it is the handler's job.
		parent.handler.sendMessage(msg);
	}
}
