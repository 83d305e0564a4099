// Stand-in for the maker's crash-reporting SDK (crash_sdk, a separate product that cannot be had): it posts what it
// is given as JSON, with "type" added, to the "url" of the init JSON, on a background thread, and answers the listener
// on the main thread with the reply's code and msg. Uploads before init answer code 1.
package crash_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.CrashSdkListener;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YhCrashSdk {
    private static final YhCrashSdk instance = new YhCrashSdk();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;

    public static YhCrashSdk getInstance() {
        return instance;
    }

    public void initCrash(Activity activity, String json, CrashSdkListener listener) throws JSONException {
        url = new JSONObject(json).optString("url");
        post("init", json, listener);
    }

    public void updateGameInfo(Activity activity, String json) {
        post("gameInfo", json, null);
    }

    public void errorUpload(Activity activity, String json, CrashSdkListener listener) {
        post("error", json, listener);
    }

    public void functionUpload(Activity activity, String json, CrashSdkListener listener) {
        post("function", json, listener);
    }

    public void activeUpload(Activity activity, String json, CrashSdkListener listener) {
        post("active", json, listener);
    }

    private void post(final String type, final String json, final CrashSdkListener listener) {
        if (url == null || url.isEmpty()) {
            answer(listener, 1, "not initialised");
            return;
        }
        final String to = url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String msg;
                try {
                    String body = new JSONObject(json).put("type", type).toString();
                    Request request = new Request.Builder().url(to)
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
                    try (Response response = client.newCall(request).execute()) {
                        JSONObject reply = new JSONObject(response.body().string());
                        code = reply.optInt("code", -1);
                        msg = reply.optString("msg");
                    }
                } catch (Exception e) {
                    msg = e.toString();
                }
                answer(listener, code, msg);
            }
        });
    }

    private void answer(final CrashSdkListener listener, final int code, final String msg) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(code, msg);
            }
        });
    }
}
