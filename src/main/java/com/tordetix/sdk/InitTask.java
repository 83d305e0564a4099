/*
 * Runs the init request off the main thread, then handles the reply on it. The progress dialog is
 * always dismissed first. The listener receives one code: 0 for success, 1 when the server's
 * status is not "0", 2 for a non-200 HTTP reply, and 3 for an unparsable body.
 */
package com.tordetix.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.prirotor.sdk.AppInfo;
import com.prirotor.sdk.YhCallbackListener;
import app.login.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the signed init request; on status "0" the SDK is initialized with the app's settings and the
 * pay types the server allows ("payType", letters W, Y, A, U).
 */
class InitTask extends AsyncTask<String, Void, HttpPoster.HttpResult> {
    final YhSDK sdk;
    final YhCallbackListener<String> listener;
    final Context context;
    final ProgressDialog dialog;
    final AppInfo info;

    InitTask(YhSDK sdk, YhCallbackListener<String> listener, Context context, ProgressDialog dialog, AppInfo info) {
        this.sdk = sdk;
        this.listener = listener;
        this.context = context;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    protected HttpPoster.HttpResult doInBackground(String... params) {
        // params[0] is the JSON body; 6000 is the timeout passed to HttpPoster.
        return HttpPoster.postJson(SdkConfig.getInitUrl(), 6000, params[0]);
    }

    @Override
    protected void onPostExecute(HttpPoster.HttpResult result) {
        dialog.dismiss();
        // Any code other than 200 ends here, before the body is parsed.
        if (result.code != 200) {
            listener.callback(2, sdk.resLoader.getString(context, "http_error"));
            return;
        }
        try {
            JSONObject json = new JSONObject(result.body);
            // The server's msg is passed on; optString gives an empty string when msg is absent.
            if (!"0".equals(json.getString("status"))) {
                listener.callback(1, json.optString("msg"));
                return;
            }
            // The config is stored before initialized is set and before the listener runs, so code
            // inside the callback sees a complete config.
            SdkConfig.appInfo = info;
            // A missing payType gives an empty string, so no pay letters are allowed.
            SdkConfig.payTypes = json.optString("payType");
            sdk.initialized = true;
            listener.callback(0, sdk.resLoader.getString(context, "init_success"));
        } catch (JSONException e) {
            // Also catches a missing status, since getString throws when the key is absent.
            sdk.logger.error("[ init ] 初始化返回格式错误：", e);
            listener.callback(3, sdk.resLoader.getString(context, "result_format_error"));
        }
    }
}
