// Stand-in for the maker's data-reporting SDK (com.prirotor.dataSdk, a separate product that cannot be had): it
// posts each report it is given as one JSON object (the init fields, the report's fields and "event") to the data URL
// given at init, on a background thread. Reports made before init are dropped.
package com.prirotor.dataSdk;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YhDataSDK {
    private static final String TAG = "YhDataSDK";
    private static final YhDataSDK instance = new YhDataSDK();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private String url;
    private JSONObject info = new JSONObject();

    public static YhDataSDK getInstance() {
        return instance;
    }

    public static void dynamic_sdk(Activity activity, int type) throws JSONException {
        instance.report("dynamic", new JSONObject().put("type", type));
    }

    public void dataSdkInit(Activity activity, String url, String json, int ipEnable, int intervalMs,
                            String serverIp, String serverType) throws JSONException {
        this.url = url;
        info = new JSONObject(json);
        info.put("serverIp", serverIp).put("serverType", serverType);
        report("init", new JSONObject().put("ipEnable", ipEnable).put("intervalMs", intervalMs));
    }

    /** userInfo is a JSON object whose fields replace those given at init. */
    public void updateUserInfo(String userInfo) throws JSONException {
        JSONObject fields = new JSONObject(userInfo);
        merge(info, fields);
        report("userInfo", fields);
    }

    public void updateNetworkServerIp(String ip, String type) throws JSONException {
        info.put("serverIp", ip).put("serverType", type);
        report("serverIp", new JSONObject());
    }

    public void client_patch(Activity activity, int type, String version, int size, int downloadTime, String reason)
            throws JSONException {
        report("patch", new JSONObject().put("type", type).put("latestVersion", version).put("patchSize", size)
                .put("downloadTime", downloadTime).put("reason", reason));
    }

    public void model_reg(Activity activity) throws JSONException {
        report("model", new JSONObject().put("brand", Build.BRAND).put("model", Build.MODEL)
                .put("os", Build.VERSION.RELEASE));
    }

    public void upLoadOtherLogs(String logs) throws JSONException {
        report("logs", new JSONObject().put("logs", logs));
    }

    private void report(String event, JSONObject fields) throws JSONException {
        if (url == null || url.isEmpty()) {
            Log.w(TAG, "not initialised, " + event + " dropped");
            return;
        }
        JSONObject body = merge(merge(new JSONObject(), info), fields).put("event", event);
        final Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(request).execute()) {
                    Log.i(TAG, event + " answered " + response.code());
                } catch (Exception e) {
                    Log.w(TAG, event + " failed", e);
                }
            }
        });
    }

    private static JSONObject merge(JSONObject to, JSONObject from) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
        return to;
    }
}
