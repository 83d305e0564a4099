/*
 * Forwards crash, error, frame-rate and activity reports from a Unity game to YhCrashSdk. Each
 * public method parses its request string with ReqData and returns silently on null. It then moves
 * to the UI thread of UnityPlayer.currentActivity to build a JSON payload and call the matching
 * SDK method. initCrash builds its own payload, while the other four start from getCommonInfo and
 * add their own keys. The shared _isInit flag is set only by initCrash's callback and read only by
 * initCrash itself, so the upload methods run regardless of it.
 */
package com.prirotor.jstgd;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.yh.commonutil.ReqData;

import crash_sdk.YhCrashSdk;

import listener.CrashSdkListener;

import org.json.JSONObject;

public class CrashSdk {
	private static final String TAG = "Unity";
	public static void initCrash(String reqDataStr)
	{
		final ReqData reqData = ReqData.getData(reqDataStr);
		if(reqData==null) return;

		// Checked on the calling thread before the UI post, but set only from the SDK callback, so
		// a second call made before that callback arrives still reaches the SDK.
		if(_isInit) return;
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					
					// Missing keys become empty strings, except url, which has a fixed default.
					// gameKey and url are sent only by this method, since getCommonInfo does not
					// read them.
					String gameId = reqData.asString("gameId", "");
					String gameKey = reqData.asString("gameKey", "");
					String project = reqData.asString("project", "");
					String clientVersion = reqData.asString("clientVersion", "");
					String version = reqData.asString("version", "");
					String channelId = reqData.asString("channelId", "");
					String subChannelId = reqData.asString("subChannelId", "");
					String url = reqData.asString("url", "http://203.0.113.10:7750");
					String batchNo = reqData.asString("batchNo", "");
					
					JSONObject json = new JSONObject();
					json.put("gameId", gameId);
					json.put("gameKey", gameKey);
					json.put("project", project);
					json.put("clientVersion", clientVersion);
					json.put("version", version);
					json.put("channelId", channelId);
					json.put("subChannelId", subChannelId);
					json.put("url", url);
					json.put("batchNo", batchNo);
					// Any JSONException from the puts above is caught below, and in that case the
					// SDK is never called.
					YhCrashSdk.getInstance().initCrash(UnityPlayer.currentActivity, json.toString(), new CrashSdkListener() {
						public void callback(int code, String message) {
							
							// Only code 0 counts as success, and the message argument is ignored.
							// Resetting to false on failure lets a later initCrash call try again.
							if(code == 0){
								_isInit = true;
								Log.e(TAG, "CrashSdk Init Success !!!! ");
							}
							else{
								_isInit = false;
								Log.e(TAG, "CrashSdk Init failure !!!! ");
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Sends the shared fields only and passes no listener, so the log line below is written
	 * whether or not the SDK succeeds. It does not check _isInit.
	 */
	public static void updateGameInfo(String reqDataStr)
	{
		final ReqData reqData = ReqData.getData(reqDataStr);
		if(reqData==null) return;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					JSONObject json = getCommonInfo(reqData);
					YhCrashSdk.getInstance().updateGameInfo(UnityPlayer.currentActivity, json.toString());
					Log.e(TAG, "CrashSdk updateGameInfo !!!! ");
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				
			}
		});
		
	}
	
	/**
	 * Adds four error-description fields to the common payload. Keys absent from the request are
	 * sent as empty strings rather than left out.
	 */
	public static void errorUpload(String reqDataStr)
	{
		final ReqData reqData = ReqData.getData(reqDataStr);
		if(reqData==null) return;

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					JSONObject json = getCommonInfo(reqData);
					
					String from = reqData.asString("from", "");
					String name = reqData.asString("name", "");
					String message = reqData.asString("message", "");
					String stackTrace = reqData.asString("stackTrace", "");
					
					json.put("from",from);
					json.put("name",name);
					json.put("message",message);
					json.put("stackTrace",stackTrace);

					YhCrashSdk.getInstance().errorUpload(UnityPlayer.currentActivity,json.toString(), new CrashSdkListener() {
						public void callback(int code, String message) {
							if(code == 0){
								Log.e(TAG, "CrashSdk Error Upload Success !!!! ");
								
							}
							else{

								Log.e(TAG, "CrashSdk Error Upload Failure !!!! ");
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * fps, frames and degree are passed through as strings, unlike the memory fields, which
	 * getCommonInfo turns into numbers.
	 */
	public static void functionUpload(String reqDataStr)
	{
		final ReqData reqData = ReqData.getData(reqDataStr);
		if(reqData==null) return;

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					JSONObject json = getCommonInfo(reqData);
					
					String fps = reqData.asString("fps", "");
					String frames = reqData.asString("frames", "");
					String degree = reqData.asString("degree", "");
					
					json.put("fps",fps);
					json.put("frames",frames);
					json.put("degree",degree);

					YhCrashSdk.getInstance().functionUpload(UnityPlayer.currentActivity,json.toString(), new CrashSdkListener() {
						public void callback(int code, String message) {
							if(code == 0){
								Log.e(TAG, "CrashSdk Function Upload Success !!!! ");
								
							}
							else{

								Log.e(TAG, "CrashSdk Function Upload Failure !!!! ");
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * args is forwarded as one string, and any structure inside it is left for the receiver to
	 * parse.
	 */
	public static void activeUpload(String reqDataStr)
	{
		final ReqData reqData = ReqData.getData(reqDataStr);
		if(reqData==null) return;

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					JSONObject json = getCommonInfo(reqData);
					
					String action = reqData.asString("action", "");
					String args = reqData.asString("args", "");
					
					json.put("action",action);
					json.put("args",args);

					YhCrashSdk.getInstance().activeUpload(UnityPlayer.currentActivity,json.toString(), new CrashSdkListener() {
						public void callback(int code, String message) {
							if(code == 0){
								Log.e(TAG, "CrashSdk Active Upload Success !!!! ");
								
							}
							else{

								Log.e(TAG, "CrashSdk Active Upload Failure !!!! ");
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
 
	/**
	 * Reads a fixed set of keys, each defaulting to an empty string except the three memory keys,
	 * which default to "0". The put calls sit in a try that only prints a failure, so a partly
	 * filled object can be returned.
	 */
	static JSONObject  getCommonInfo(ReqData reqData) {
		
		
		String gameId = reqData.asString("gameId", "");
		String project = reqData.asString("project", "");
		String platform = reqData.asString("platform", "");
		String identifier = reqData.asString("identifier", "");
		String version = reqData.asString("version", "");
		String clientVersion = reqData.asString("clientVersion", "");
		String channelId = reqData.asString("channelId", "");
		String subChannelId = reqData.asString("subChannelId", "");
		String batchNo = reqData.asString("batchNo", "");
		String cpuCore = reqData.asString("cpuCore", "");
		String cpuType = reqData.asString("cpuType", "");
		String memSize = reqData.asString("memSize", "");
		String macAddr = reqData.asString("macAddr", "");
		String brand = reqData.asString("brand", "");
		String model = reqData.asString("model", "");
		String os = reqData.asString("os", "");
		String logLevel = reqData.asString("logLevel", "");
		String reportType = reqData.asString("reportType", "");
		String time = reqData.asString("time", "");
		// For example, luaMem "2048" is sent as the number 2048, while "2048.5" or a value past
		// Long.MAX_VALUE makes parseLong throw just as text does.
		String luaMem = reqData.asString("luaMem", "0");
		String monoMem = reqData.asString("monoMem", "0");
		String unityMem = reqData.asString("unityMem", "0");
		// These parses sit outside the try below. A missing memory field is sent as 0; a non-numeric
		// one throws out of this method, and the caller's catch drops the whole upload.
		Long luaMemValue = Long.parseLong(luaMem);
		Long monoMemValue = Long.parseLong(monoMem);
		Long unityMemValue = Long.parseLong(unityMem);
		String uid = reqData.asString("uid", "");
		String ulv = reqData.asString("ulv", "");
		String uname = reqData.asString("uname", "");
		String serverName = reqData.asString("serverName", "");
		String serverIP = reqData.asString("serverIP", "");
		String wifi = reqData.asString("wifi", "");
		String timestamp = reqData.asString("timestamp", "");
		JSONObject json = new JSONObject();
		try {
			
			json.put("gameId", gameId );
			json.put("project", project );
			json.put("platform", platform );
			json.put("identifier", identifier );
			json.put("version", version );
			json.put("clientVersion", clientVersion );
			json.put("channelId", channelId );
			json.put("subChannelId", subChannelId );
			json.put("batchNo", batchNo );
			json.put("cpuCore", cpuCore );
			json.put("cpuType", cpuType );
			json.put("memSize", memSize );
			json.put("macAddr", macAddr );
			json.put("brand", brand );
			json.put("model", model );
			json.put("os", os );
			json.put("logLevel", logLevel );
			json.put("reportType", reportType );
			json.put("time", time );
			// The memory values go in as Long objects, so the JSON carries numbers, not quoted
			// strings.
			json.put("luaMem", luaMemValue );
			json.put("monoMem", monoMemValue );
			json.put("unityMem", unityMemValue );
			json.put("uid", uid );
			json.put("ulv", ulv );
			json.put("uname", uname );
			json.put("serverName", serverName );
			json.put("serverIP", serverIP );
			json.put("wifi", wifi );
			json.put("timestamp", timestamp );

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}

	/**
	 * Written only by initCrash's SDK callback: true after a success, false after a failure.
	 */
	static boolean _isInit = false;
	
}
