/*
 * Adapter over HttpPostTask that forwards onHandleError to onError and onHandleResult to onSuccess
 * unchanged, so subclasses implement those two public methods and keep the same main-thread
 * routing.
 */
package cn.dalrabex.h5.utils;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpPostTask under the hook names onError/onSuccess.
 */
public abstract class JsonResponseHandler extends HttpPostTask {

	public JsonResponseHandler(Activity activity, String url) {
		super(activity, url);
	}

	@Override
	protected void onHandleError(String msg) {
		onError(msg);
	}

	@Override
	protected void onHandleResult(JSONObject json) throws JSONException {
		onSuccess(json);
	}

	public abstract void onError(String msg);

	public abstract void onSuccess(JSONObject json) throws JSONException;
}
