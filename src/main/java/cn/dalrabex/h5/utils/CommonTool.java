/*
 * Static helpers for Android checks: whether a network is connected, whether the package
 * com.tencent.mm is installed, a one-second double-tap guard, and an MD5 digest handed to Md5Util.
 */
package cn.dalrabex.h5.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.login.Md5Util;

public class CommonTool {

	private static long lastClickTime = 0;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True for a second tap within one second of the last one. */
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		// Every call stores its own time, even a fast one, so taps at 0, 800 and 1600 ms give
		// false, true, true; the very first call compares against 0 and is false.
		boolean fast = now - lastClickTime < 1000;
		lastClickTime = now;
		return fast;
	}

	public static boolean isWxAppInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String calcMD5(byte[] data) {
		return Md5Util.md5(data);
	}
}
