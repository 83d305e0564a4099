/*
 * Holds a game's app ID, key, extra string and portrait-orientation flag.
 */
package com.prirotor.sdk;

public class AppInfo {

	/**
	 * 游戏初始ID
	 */
	public String appId;
	/**
	 * 游戏秘钥
	 */
	public String appKey;

	public String ext;

	/**
	 * 是否竖屏
	 */
	public boolean isPortait;

}
