/*
 * Base for the account requests. A subclass supplies onResponse, and the caller runs execute with
 * the JSON body as its first argument. doInBackground posts that body to url on a worker thread.
 * onPostExecute runs on the main thread, parses the reply and passes it on. A non-200 code, a body
 * that is not a JSON object, and any JSONException thrown by onResponse all end the same way: the
 * url and error are logged and the "http_error" string is shown as a toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.os.AsyncTask;

import com.tordetix.sdk.report.DrawableLoader;
import app.login.HttpPoster;
import com.tordetix.sdk.report.Logger;
import com.tordetix.sdk.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts params[0] to the url off the main thread and hands the JSON reply to onResponse on it.
 */
abstract class AccountRequestCallback extends AsyncTask<String, Void, HttpPoster.HttpResult> {
    final Activity activity;
    /**
     * Always the same Activity as activity; both are set from the one constructor argument.
     */
    final Activity hostActivity;
    final String url;

    AccountRequestCallback(Activity activity, String url) {
        this.activity = activity;
        this.hostActivity = activity;
        this.url = url;
    }

    protected abstract void onResponse(JSONObject json) throws JSONException;

    @Override
    protected HttpPoster.HttpResult doInBackground(String... params) {
        // Only params[0] is posted, so execute must be called with at least one string; 6000 is
        // passed to postJson as given.
        return HttpPoster.postJson(url, 6000, params[0]);
    }

    @Override
    protected void onPostExecute(HttpPoster.HttpResult result) {
        try {
            // A failed status is thrown as JSONException so it takes the same log-and-toast path
            // as an unparsable body.
            if (result.code != 200) {
                throw new JSONException("HTTP " + result.code);
            }
            onResponse(new JSONObject(result.body));
        } catch (JSONException e) {
            Logger.getInstance().error("[" + url + "] 返回异常：", e);
            ToastHelper.getInstance().show(activity, DrawableLoader.getInstance().getString(activity, "http_error"));
        }
    }
}
