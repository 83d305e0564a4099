package com.prirotor.sdk;

/**
 * SDK运行模式
 *
 */
public enum Mode {

	/**
	 * 发布，发布版本apk都用release
	 */
	release,

	/**
	 * 测试,需要打印更多日志内容的测试版apk可以用debug打包
	 */
	debug
}
