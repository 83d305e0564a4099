/*
 * Abstract AsyncTask base: execute() with a JSON string runs the POST in doInBackground, and
 * onPostExecute then calls exactly one of the two subclass hooks.
 */
package cn.dalrabex.h5.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.login.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a JSON body to the url off the main thread and hands the JSON answer (or an error text) to the subclass on the
 * main thread.
 */
public abstract class HttpPostTask extends AsyncTask<String, Integer, HttpPoster.HttpResult> {

	protected final Activity activity;
	protected final String url;

	public HttpPostTask(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected HttpPoster.HttpResult doInBackground(String... params) {
		// Only the first execute() argument is the body; with none, an empty string is posted.
		return HttpPoster.postJson(url, 6000, params.length > 0 ? params[0] : "");
	}

	@Override
	protected void onPostExecute(HttpPoster.HttpResult result) {
		// A non-200 code or an empty body is an error too, so a 200 answer with an empty body
		// reports "http 200".
		if (result == null || result.code != 200 || TextUtils.isEmpty(result.body)) {
			onHandleError(result == null ? "no answer" : "http " + result.code);
			return;
		}
		// A JSONException thrown by the subclass's own onHandleResult also lands in onHandleError,
		// after whatever that handler had already done.
		try {
			onHandleResult(new JSONObject(result.body));
		} catch (JSONException e) {
			onHandleError(e.getMessage());
		}
	}

	protected abstract void onHandleError(String msg);

	protected abstract void onHandleResult(JSONObject json) throws JSONException;
}
