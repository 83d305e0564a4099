/*
 * Sends HTTP requests asynchronously through one shared OkHttpClient and delivers every outcome on
 * the main thread. enqueue calls onRequestBefore on the caller's thread, then OkHttp's background
 * callback picks a route. Transport errors go to notifyFailure with the original request. Non-2xx
 * replies and Gson parse errors go to notifyError. Successful bodies, either raw text or parsed
 * into callback.mType, go to notifySuccess. post wraps a JSON string into a POST request and feeds
 * it into enqueue.
 */
package app.permission;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.login.RequestCallback2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 将结果返回给主线程处理的网络框架
 */
public class JsonHttpClient
{
    /**
     * Static and reassigned by every constructor call; getInstance keeps construction to a single
     * time.
     */
    public static OkHttpClient client;
    public static JsonHttpClient instance;
    public Gson gson;
    public Handler mainHandler;

    public JsonHttpClient()
    {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        gson = new Gson();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static JsonHttpClient getInstance()
    {
        if (instance == null)
        {
            synchronized (JsonHttpClient.class)
            {
                // The second check inside the lock stops two threads that both saw null from each
                // building a client.
                if (instance == null)
                {
                    instance = new JsonHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 发送网络请求
     */
    public void enqueue(final Request request, final RequestCallback2 callback)
    {
        // Runs synchronously before the call is queued, so it precedes any result callback.
        callback.onRequestBefore();
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                JsonHttpClient.this.notifyFailure(request, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // isSuccessful is true only for 2xx status codes.
                if (response.isSuccessful())
                {
                    // string() reads the whole body into memory, and the body can be consumed only
                    // once.
                    String dataStr = response.body().string();
                    // A String target skips Gson and passes the raw body text through.
                    if (callback.mType == String.class)
                    {
                        notifySuccess(response, dataStr, callback);
                    }
                    else
                    {
                        try
                        {
                            Object object = gson.fromJson(dataStr, callback.mType);
                            notifySuccess(response, object, callback);
                        }
                        catch (JsonParseException e)
                        {
                            // 解析错误
                            e.printStackTrace();
                            // The response is passed along with the parse exception, so the
                            // handler still sees the 2xx status.
                            notifyError(response, callback, e);
                        }

                    }
                }
                else
                {
                    // Non-2xx replies reach onError with a null exception, letting the handler
                    // tell them apart from parse failures.
                    notifyError(response, callback, null);
                }
            }
        });
    }

    //切换线程
    public final void notifySuccess(final Response response, final Object object, final RequestCallback2 callback)
    {
        //成功回调
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onSuccess(response, object);
            }
        });
    }

    public final void notifyError(final Response response, final RequestCallback2 callback, final Exception e)
    {
        //失败回调
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(response, response.code(), e);
            }
        });
    }

    public final void notifyFailure(final Request request, final RequestCallback2 callback, final Exception e)
    {
        //失败回调
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // No response exists on transport failure, so the original request is handed back
                // instead.
                callback.onFailure(request, e);
            }
        });
    }

    /**
     * post请求
     */
    public void post(String url, String json, RequestCallback2 callback)
    {
        // Declares the body as UTF-8 JSON; the json string is sent as given.
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        enqueue(request, callback);
    }
}
