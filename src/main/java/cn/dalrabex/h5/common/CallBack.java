/*
 * Groups the callback interfaces of the H5 WeChat pay flow: result callbacks that carry a code and
 * a message, and one that receives the order number.
 */
package cn.dalrabex.h5.common;

/**
 * Listeners of the H5 WeChat pay: the pay result, and the order number once the pay page is signed.
 */
public class CallBack {

	public interface PayResultListener {
		void doSuccess(int code, String msg);

		void doFail(int code, String msg);

		void doCancel(int code, String msg);
	}

	/** outTradeNo of the signed order, or "" when signing failed. */
	public interface PayWxURLListenter {
		void doFinished(String outTradeNo);
	}
}
