/*
 * Builds the sign and order-query endpoints by appending fixed paths to a service base URL, and
 * holds a shared pay-in-progress flag.
 */
package cn.dalrabex.h5.common;

public class PayUrls {
	/**
	 * 当前支付流程是否进行中
	 */
	public static Boolean payInProgress = false;

	/***
	 * 支付签名请求URL
	 */
	public static String buildSignUrl(String url) {
		return url + "pay/sign/wechat";
	}


	/***
	 * 订单查询URL
	 */
	public static String buildQueryUrl(String url) {
		return url + "pay/query/wechat";
	}



}
