/*
 * A lazily created singleton holds the whole customer-service session. init posts a sign-in, and a
 * code 0 answer stores the token and starts a poll that repeats every POLL_MS while that token
 * stays current. Every request goes through call, which adds the app info and token on the calling
 * thread, posts on one background thread so requests go out one at a time in order, and returns
 * the JSON answer (or a code -1 answer on any failure) on the main thread. Poll results and sent
 * messages go into messages, and each change runs onChatChanged.
 */
package com.prirotor.cs.sdk.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.prirotor.cs.sdk.Constants;
import com.prirotor.cs.sdk.YhCSSdkAppInfo;
import com.prirotor.cs.sdk.bean.ChatDBHelperBean;
import com.prirotor.cs.sdk.exception.YhCustomerServiceSDKException;
import com.prirotor.cs.sdk.listener.YhCallbackListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


/**
 * The customer-service SDK: signs the player in to the customer-service server, polls it for the agent's answers,
 * sends the player's messages and opens the customer-service screens (YhCSActivity).
 */
public class YhCustomerServiceSDK {
    static final long POLL_MS = 5000;
    private static YhCustomerServiceSDK instance;
    private static final Gson gson = new Gson();

    final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so a second request waits until the first has finished.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    YhCSSdkAppInfo appInfo = new YhCSSdkAppInfo();
    private YhCallbackListener<String> listener;
    private boolean debug;
    /**
     * Null until a sign-in succeeds; a poll stops once the token no longer matches the one its
     * request was sent with.
     */
    String token;
    /**
     * Highest message id taken from a poll; the next poll asks for ids after it.
     */
    private long lastId;
    /** The session's chat, oldest first; the open chat screen shows this list. */
    public final List<ChatDBHelperBean> messages = new ArrayList<>();
    /** Run on the main thread when the chat changes; set by the open chat screen. */
    Runnable onChatChanged;

    /** The answer to one request, on the main thread; a failed request answers code -1. */
    interface Reply {
        void done(JSONObject answer);
    }

    /**
     * Instances come from getInstance, which creates one on first use and returns the same one
     * afterwards.
     */
    protected YhCustomerServiceSDK() {
    }

    public static synchronized YhCustomerServiceSDK getInstance() {
        if (instance == null)
            instance = new YhCustomerServiceSDK();
        return instance;
    }

    public void initCustomerService(Activity activity, YhCSSdkAppInfo info, boolean isDebug, YhCallbackListener<String> listener) throws YhCustomerServiceSDKException {
        if (activity == null || info == null)
            throw new YhCustomerServiceSDKException("activity and app info are required");
        debug = isDebug;
        init(info, listener);
    }

    /** PriroTorSDK's init: the same sign-in with loose arguments, the key from Constants.key and no listener. */
    public void initSDKWithGameId(int cpId, int channelId, String zoneId, String roleId, String roleName, String accountNo, String serviceUrl) {
        YhCSSdkAppInfo info = new YhCSSdkAppInfo();
        info.gameId = cpId;
        info.channel = String.valueOf(channelId);
        info.serverId = zoneId;
        info.roleId = roleId;
        info.roleName = roleName;
        info.userId = accountNo;
        // The base URL is set before init because call fixes each request's URL when the request
        // is built.
        Constants.setBaseUrl(serviceUrl);
        init(info, null);
    }

    private void init(YhCSSdkAppInfo info, YhCallbackListener<String> l) {
        appInfo = info;
        listener = l;
        // Clearing the token first makes any poll still in flight for an earlier session drop its
        // answer and stop.
        token = null;
        // a new sign-in starts a new chat
        messages.clear();
        lastId = 0;
        chatChanged();
        call("init", new JSONObject(), new Reply() {
            @Override
            public void done(JSONObject answer) {
                int code = answer.optInt("code", -1);
                // The poll starts only after a successful sign-in; on failure the listener still
                // gets the code and msg.
                if (code == 0) {
                    token = answer.optString("token");
                    main.postDelayed(poll, POLL_MS);
                }
                if (listener != null)
                    listener.callback(code, answer.optString("msg"));
            }
        });
    }

    /** Asks for the agent's answers after the last one seen, every POLL_MS while signed in. */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // Removing queued runs first keeps at most one poll scheduled, even when send or a new
            // sign-in also start one.
            main.removeCallbacks(poll);
            final String asked = token;
            if (asked == null)
                return;
            call("messages", put(new JSONObject(), "after", lastId), new Reply() {
                @Override
                public void done(JSONObject answer) {
                    JSONArray list = answer.optJSONArray("list");
                    int added = 0;
                    // If a new sign-in changed the token while this request was out, nothing from
                    // the old answer is added.
                    for (int i = 0; asked.equals(token) && list != null && i < list.length(); i++) {
                        ChatDBHelperBean bean = gson.fromJson(list.optJSONObject(i).toString(), ChatDBHelperBean.class);
                        // a poll sent while another was under way answers the same messages
                        if (bean.getId() > lastId) {
                            // Two polls both sent with after 5 that each answer ids 6 and 7: the
                            // first adds both and sets lastId to 7, and the second adds none.
                            lastId = bean.getId();
                            messages.add(bean);
                            added++;
                        }
                    }
                    // The screen redraws and the listener hears true only when something new
                    // arrived.
                    if (added > 0) {
                        chatChanged();
                        notifyMessage(true);
                    }
                    // Rescheduled only while the same token is current; a failed request (code -1,
                    // no list) still keeps the poll going.
                    if (asked.equals(token))
                        main.postDelayed(poll, POLL_MS);
                }
            });
        }
    };

    void notifyMessage(boolean isNewAnswer) {
        if (listener != null)
            listener.notifyMessage(isNewAnswer);
    }

    private void chatChanged() {
        if (onChatChanged != null)
            onChatChanged.run();
    }

    /** Sends the player's message (text, or an attachment at a local path); its status goes 1, then 0 or -1. */
    void send(final ChatDBHelperBean bean) {
        // A bean already in the list is sent again in place instead of being added twice.
        if (!messages.contains(bean))
            messages.add(bean);
        bean.setStatus(1);
        chatChanged();
        JSONObject body = put(new JSONObject(), "content", bean.getContent());
        put(body, "mediaType", bean.getMediaType());
        // The File object here only marks the attachment; call reads it and Base64-encodes it on
        // the worker thread before posting.
        if (bean.getAttachmentUrl() != null && !bean.getAttachmentUrl().isEmpty())
            put(body, "file", new File(bean.getAttachmentUrl()));
        call("send", body, new Reply() {
            @Override
            public void done(JSONObject answer) {
                // Status becomes 0 for code 0 and -1 for anything else, including a failed
                // request; after a success, poll.run cancels the scheduled poll and restarts the
                // cycle from this answer.
                bean.setStatus(answer.optInt("code", -1) == 0 ? 0 : -1);
                chatChanged();
                // the agent answers a message: ask at once rather than at the next poll
                if (bean.getStatus() == 0)
                    poll.run();
            }
        });
    }

    public void startCustomerService(Activity activity) throws YhCustomerServiceSDKException {
        // Needs a successful sign-in: before init has answered, or after it failed, this throws.
        if (token == null)
            throw new YhCustomerServiceSDKException("customer service is not initialised");
        YhCSActivity.open(activity, YhCSActivity.HOME, 0);
    }

    /** PriroTorSDK's start: an empty url keeps the server of the init. */
    public void launchCustomerService(Activity activity, String url) throws YhCustomerServiceSDKException {
        Constants.setBaseUrl(url);
        startCustomerService(activity);
    }

    /** The screen for players without a role: it only takes a problem report, signed with gameId, gameKey and channel. */
    public void startCSLoginExceptionDialog(Activity activity, YhCSSdkAppInfo info, boolean isDebug) throws YhCustomerServiceSDKException {
        if (activity == null || info == null)
            throw new YhCustomerServiceSDKException("activity and app info are required");
        debug = isDebug;
        // Replaces the app info without signing in or touching the token, so requests from this
        // screen carry the new info and whatever token is current.
        appInfo = info;
        YhCSActivity.open(activity, YhCSActivity.LOGIN_EXCEPTION, 0);
    }

    /** Posts the body, with the app info and session added, to the server's path; answers on the main thread. */
    void call(final String path, final JSONObject body, final Reply reply) {
        // The app info and token are read now, on the calling thread, so a later init does not
        // change a request that is already queued.
        final YhCSSdkAppInfo info = appInfo;
        put(body, "gameId", info.gameId);
        put(body, "gameKey", info.gameKey == null || info.gameKey.isEmpty() ? Constants.key : info.gameKey);
        put(body, "channel", info.channel);
        put(body, "roleId", info.roleId);
        put(body, "roleName", info.roleName);
        put(body, "userId", info.userId);
        put(body, "serverId", info.serverId);
        // JSONObject.put with a null value removes the key, so requests made before sign-in go
        // without a token.
        put(body, "token", token);
        final String url = Constants.getBaseUrl() + path;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    Object file = body.opt("file");
                    if (file instanceof File)
                        body.put("file", Base64.encodeToString(Files.readAllBytes(((File) file).toPath()), Base64.NO_WRAP));
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // getInputStream throws for an error status, which then ends in the code -1
                    // answer, like any network or JSON failure.
                    try (InputStream in = connection.getInputStream()) {
                        answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                } catch (Exception e) {
                    answer = put(new JSONObject(), "code", -1);
                    put(answer, "msg", String.valueOf(e.getMessage()));
                }
                if (debug)
                    Log.d("YhCustomerService", url + " " + answer);
                final JSONObject result = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        reply.done(result);
                    }
                });
            }
        });
    }

    /**
     * Swallows JSONException so that bodies can be built in one chain; a value that put rejects
     * just leaves its key unset.
     */
    static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
        return json;
    }
}
