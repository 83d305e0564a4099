/*
 * On a background thread, posts the first argument of execute, made into text with String.valueOf,
 * and then gives the trimmed answer body to onHandleResult on the main thread.
 */
package app.permission;

import android.app.Activity;
import android.os.AsyncTask;

import app.login.HttpPoster;
import app.login.Logger;

/**
 * Posts the body to the url and hands the answer's text to onHandleResult on the main thread ("" when
 * the request failed).
 */
public abstract class ResultTask<T> extends AsyncTask<Object, Integer, String> {
    public Activity activity;
    private final String url;

    public ResultTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public abstract void onHandleResult(String result) throws Exception;

    @Override
    protected String doInBackground(Object... params) {
        HttpPoster.HttpResult result = HttpPoster.postJson(url, 6000, String.valueOf(params[0]));
        // A non-200 status or a null body becomes "", so onHandleResult must treat "" as a
        // failure.
        return result.code == 200 && result.body != null ? result.body.trim() : "";
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            onHandleResult(result);
        } catch (Exception e) {
            // An exception from onHandleResult is only logged.
            Logger.getInstance().logErrorWithThrowable(url, e);
        }
    }
}
