package com.prirotor.sdk;

/**
 * 日志类型
 *
 */
public enum LogType {

	/**
	 * 备用
	 */
	OTHER,
	/**
	 * 手机权限
	 */
	PHONE_PERMISSIONS,
	/**
	 * 实名认证
	 */
	REAL_NAME,

	/**
	 * 手机号
	 */
	PHONE_NUMBER,
	/**
	 * 游戏账号
	 */
	ACCOUNT,
}
