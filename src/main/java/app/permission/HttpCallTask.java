/*
 * Posts a JSON body on a background thread, then passes the parsed answer to the subclass on the
 * main thread; the body is the first argument given to execute. A non-200 status, or a body that
 * is not a JSON object, is logged and shown as a toast from ResourceProvider texts, and
 * onHandleResult is not called. Any progress dialog is closed first in every case.
 */
package app.permission;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.floatwindow.ToastManager;
import app.login.HttpPoster;
import app.login.Logger;
import app.login.ResourceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a JSON body to the url and hands the JSON answer to onHandleResult on the main thread; a failed
 * request or an answer that is not JSON shows a toast. With showProgress a progress dialog is shown meanwhile.
 */
public abstract class HttpCallTask extends AsyncTask<String, Integer, HttpPoster.HttpResult> {
    public Activity activity;
    private final String url;
    private final boolean showProgress;
    private ProgressDialog progress;

    public HttpCallTask(Activity activity, String url, boolean showProgress) {
        this.activity = activity;
        this.url = url;
        this.showProgress = showProgress;
    }

    public abstract void onHandleResult(JSONObject json) throws JSONException;

    @Override
    protected void onPreExecute() {
        if (showProgress && activity != null && !activity.isFinishing()) {
            // The dialog is indeterminate and cannot be cancelled, so it stays until
            // onPostExecute. It is skipped while the activity is finishing.
            progress = ProgressDialog.show(activity, null, null, true, false);
        }
    }

    @Override
    protected HttpPoster.HttpResult doInBackground(String... params) {
        // Only the first argument given to execute is posted.
        return HttpPoster.postJson(url, 6000, params[0]);
    }

    @Override
    protected void onPostExecute(HttpPoster.HttpResult result) {
        if (progress != null) {
            progress.dismiss();
        }
        if (result.code != 200) {
            Logger.getInstance().logError(url + " failed: " + result.code + " " + result.body);
            ToastManager.getInstance().show(activity, ResourceProvider.getInstance().getText(activity, "http_error"));
            return;
        }
        try {
            onHandleResult(new JSONObject(result.body));
        } catch (JSONException e) {
            Logger.getInstance().logErrorWithThrowable(url, e);
            ToastManager.getInstance().show(activity, ResourceProvider.getInstance().getText(activity, "result_format_error"));
        }
    }
}
