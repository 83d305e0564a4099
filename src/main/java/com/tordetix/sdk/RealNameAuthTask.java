/*
 * Checks an account's real-name status over HTTP and reports to a YhCallbackListener.
 * doInBackground passes the request body to verifyRealName on a worker thread, which posts it and
 * returns the HTTP result, or null after reporting a failure itself. onPostExecute hands that to
 * handleResult on the main thread, which maps the HTTP code and JSON status to callback codes. For
 * status SMZ_NORECORD it opens the real-name form in YhSDKActivity instead and leaves reporting to
 * RequestDispatcher.realNameCallback.
 */
package com.tordetix.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.prirotor.sdk.YhCallbackListener;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.activity.ActivityId;
import app.login.HttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameAuthTask extends AsyncTask<String, Void, HttpPoster.HttpResult> {
    final YhSDK sdk;
    final YhCallbackListener listener;
    final Context context;
    final String account;

    RealNameAuthTask(YhSDK sdk, YhCallbackListener listener, Context context, String account) {
        this.sdk = sdk;
        this.listener = listener;
        this.context = context;
        this.account = account;
    }

    /**
     * On null params or any exception it calls the listener with 604 itself and returns null,
     * which handleResult then skips; these callbacks run on the worker thread.
     */
    protected HttpPoster.HttpResult verifyRealName(String... params) {
        if (params != null) {
            try {
                String baseUrl = SdkConfig.getRealNameStatusUrl();
                // params[0] is the JSON body, posted with a 6000 ms timeout; an empty argument
                // list throws here and lands in the catch as a network error.
                return HttpPoster.postJson(baseUrl, 6000, params[0]);
            } catch (Exception e) {
                sdk.logger.error("[ realNameAuthentication ] 实名认证网络异常：", e);
                listener.callback(604, sdk.resLoader.getString(context, "realname_auth_http_error"));
                return null;
            }
        } else {
            listener.callback(604, sdk.resLoader.getString(context, "param_is_null"));
            return null;
        }
    }

    protected void handleResult(HttpPoster.HttpResult result) {
        super.onPostExecute(result);
        if (result == null) {
            return;
        }
        String status;
        JSONObject jsonObject;
        // Code 0 is reported as an HTTP error with code 2, 200 is parsed, and any other code is
        // reported as a response error, also with 2.
        if (result.code == 0) {
            listener.callback(2, sdk.resLoader.getString(context, "http_error"));
        } else if (result.code == 200) {
            if (TextUtils.isEmpty(result.body)) {
                listener.callback(3, sdk.resLoader.getString(context, "result_format_error"));
                return;
            }
            try {
                jsonObject = new JSONObject(result.body);
                sdk.logger.debug("realNameAuthentication实名状态Json = " + jsonObject
                        .toString());

                // A body without a status field throws JSONException, which is reported below with
                // code 3, the same as an empty body.
                status = jsonObject.getString("status");
                // Status "0" passes the raw body on with 603; any status not listed here sends the
                // raw body with 604.
                if ("0".equals(status)) {
                    listener.callback(603, result.body);
                } else if ("SMZ_NORECORD".equals(status)) {
                    Intent intent = new Intent(context, YhSDKActivity.class);
                    // YhSDKActivity picks its layout from this extra and also receives the
                    // account.
                    intent.putExtra("layoutId", ActivityId.REAL_NAME_ACTIVITY.toString());
                    // Must be set before the activity starts; RealNameSaveHandler reports 603
                    // through realNameCallback when the form succeeds.
                    RequestDispatcher.getInstance().realNameCallback = listener;
                    intent.putExtra("account", account);
                    context.startActivity(intent);
                } else {
                    listener.callback(604, result.body);
                }
            } catch (JSONException e) {
                sdk.logger.debug("realNameAuthentication  " + e.toString());
                listener.callback(3, sdk.resLoader.getString(context, "result_format_error"));
            }
        } else {
            listener.callback(2, sdk.resLoader.getString(context, "response_error"));
            return;
        }
    }

    @Override
    protected HttpPoster.HttpResult doInBackground(String... params) {
        return verifyRealName(params);
    }

    @Override
    protected void onPostExecute(HttpPoster.HttpResult result) {
        handleResult(result);
    }
}
