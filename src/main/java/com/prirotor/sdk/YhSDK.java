/*
 * Runs the account SDK's steps through shared static state in AppConfig and the Dispatcher
 * singleton. init stores the app info, device info and server urls, then posts the init request on
 * a background executor; only a status "0" answer marks AppConfig.initialized and starts the
 * cloud-game check and the one-key login. login, startPay and realNameAuthentication each replace
 * Dispatcher.callbackListener, so Dispatcher's answer always goes to the listener of the latest
 * call. init must come first: later calls read AppConfig.appInfo and AppConfig.sdkListener, which
 * only init sets. Pages and Dispatcher report back through that listener, not through return
 * values.
 */
package com.prirotor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanListener;
import com.prirotor.sdk.activity.PermissionsManagerActivity;
import com.prirotor.sdk.bean.PermissionBean;
import com.prirotor.sdk.exception.YhSDKException;
import com.prirotor.sdk.services.Dispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.account.ActivityType;
import app.config.AppConfig;
import app.floatwindow.CustomerDialog;
import app.floatwindow.FloatWindowManager;
import app.login.Logger;
import app.login.LoginUiConfigs;
import app.login.PrefsUtil;
import app.login.RequestBuilder;
import app.login.RequestCallback2;
import app.login.ResourceProvider;
import app.permission.JsonHttpClient;
import app.permission.LoginRecordStoreImpl;
import app.permission.ResultTask;
import app.permission.ScreenMetrics;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account SDK's entry, driven by the channel (PrirotorNSdk): init, login, logout and switch, pay, real
 * name, the permission list, events and exit. The work is done by Dispatcher and the pages.
 */
public class YhSDK {
    /** The carrier's answer to pre-fetching the phone number (1022 = available). */
    public static int prefetchNumCode;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static YhSDK instance;

    public static YhSDK getInstance() {
        if (instance == null) {
            instance = new YhSDK();
        }
        return instance;
    }

    /**
     * Only stores the mode in AppConfig.runMode; init does not reset it, so it can be set before
     * or after init.
     */
    public void setSdkMode(Mode mode) {
        AppConfig.runMode = mode;
    }

    /** Sets the state the pages read and posts init: 0 when the server accepts the app, else a failure. */
    public void init(final Activity activity, AppInfo info, final YhCallbackListener<String> listener) throws Exception {
        // A null info throws before anything is stored, so AppConfig keeps the values of any
        // earlier init.
        if (info == null) {
            throw new YhSDKException(ResourceProvider.getInstance().getText(activity, "param_error"));
        }
        AppConfig.appInfo = info;
        AppConfig.sdkListener = ScreenMetrics.getDeviceInfo(activity);
        AppConfig.applyServerUrls();
        // Dispatcher keeps this activity; logout uses it later to hide the float window and clear
        // the stored token.
        Dispatcher.getInstance().activity = activity;
        // Offline, init answers 2 without a request. The AppConfig fields set above stay set, but
        // initialized is not touched.
        if (!ScreenMetrics.isNetworkConnected(activity)) {
            listener.callback(2, ResourceProvider.getInstance().getText(activity, "http_error"));
            return;
        }
        new ResultTask<String>(activity, AppConfig.initUrl()) {
            @Override
            public void onHandleResult(String result) throws Exception {
                // A null or empty reply gives a null json and answers 2 with the network-error
                // text. A status other than "0" answers 1 with the server's msg:
                // {"status":"1","msg":"x"} gives callback(1, "x").
                JSONObject json = TextUtils.isEmpty(result) ? null : new JSONObject(result);
                if (json == null || !"0".equals(json.optString("status"))) {
                    listener.callback(json == null ? 2 : 1, json == null
                            ? ResourceProvider.getInstance().getText(activity, "http_error") : json.optString("msg"));
                    return;
                }
                AppConfig.userToken = json.optString("payType");
                AppConfig.initialized = true;
                // ext is "channel|subChannel|flashId": the sub-channel for the cloud check, the one-key login's id
                String[] ext = (AppConfig.appInfo.ext == null ? "" : AppConfig.appInfo.ext).split("\\|");
                Dispatcher.getInstance().checkCloudGame(activity, ext.length > 1 ? ext[1] : "");
                // The one-key init result is only logged; the success callback below is sent
                // without waiting for it.
                OneKeyLoginManager.getInstance().init(activity, ext.length > 2 ? ext[2] : "", new ShanYanListener() {
                    @Override
                    public void onResult(int code, String message) {
                        Logger.getInstance().logInfo("one-key login init " + code + " " + message);
                    }
                });
                // Sent only once initialized is true and both follow-up calls have been started.
                listener.callback(0, json.optString("msg"));
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), RequestBuilder.buildJsonRequest(activity, info, ResourceProvider.getInstance()));
    }

    /** Logs in with the stored token, else opens the login UI: the carrier one-key login, or the account page. */
    public void login(final Activity activity, YhCallbackListener<String> listener) throws Exception {
        // Replaces any listener left by an earlier login, pay or real-name call.
        final Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callbackListener = listener;
        // The handler and listeners below capture the application context, not the activity.
        final Context context = activity.getApplicationContext();
        // The handler runs on the main thread. Only message 0 opens the login UI; any other value
        // is left to Dispatcher's own handling.
        dispatcher.autoLogin(activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    openLoginUi(context);
                }
            }
        });
    }

    /**
     * Pre-fetches the phone number and keeps the carrier's code in prefetchNumCode. Any code other
     * than 1022 falls back to the account login page. With 1022 it picks the tall or wide theme
     * from AppInfo.isPortait and opens the carrier's auth page, whose result goes to
     * Dispatcher.handleChangePhone along with AppConfig.lastRequestTime.
     */
    private void openLoginUi(final Context context) {
        final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.getPhoneInfo(new ShanYanListener() {
            @Override
            public void onResult(int code, String result) {
                prefetchNumCode = code;
                if (code != 1022) {
                    Dispatcher.getInstance().startYhActivity(context, ActivityType.ACCOUNT_LOGIN_ACTIVITY, null);
                    return;
                }
                manager.setAuthThemeConfig(AppConfig.appInfo.isPortait
                        ? LoginUiConfigs.buildLoginConfigTall(context) : LoginUiConfigs.buildLoginConfig(context));
                manager.openLoginAuth(new ShanYanListener() {
                    @Override
                    public void onResult(int code, String result) {
                        Dispatcher.getInstance().handleChangePhone(context, code, result, AppConfig.lastRequestTime);
                    }
                });
            }
        });
    }

    /** Shows the float icon while a player is logged in. */
    public void showToolBar(Activity activity) {
        // Before init, or after logout empties uid, nothing is shown, so onResume shows no float
        // icon to a player who is not logged in.
        if (AppConfig.sdkListener == null || TextUtils.isEmpty(AppConfig.sdkListener.uid)) {
            return;
        }
        // Hides every float window before showing the small one, so repeated onResume calls end
        // with only the small window shown.
        FloatWindowManager.hideAll(activity);
        FloatWindowManager.showSmallWindow(activity);
    }

    /** Ends the session: hides the float, forgets uid and token, stops the anti-addiction timer. */
    public void logout() {
        Dispatcher dispatcher = Dispatcher.getInstance();
        // Without a Dispatcher activity (init never ran), neither the float window nor the stored
        // token is touched; the in-memory uid and token are still cleared.
        if (dispatcher.activity != null) {
            FloatWindowManager.hideAll(dispatcher.activity);
            PrefsUtil.putString(dispatcher.activity, "token", "");
        }
        if (AppConfig.sdkListener != null) {
            // An empty uid makes showToolBar return early, so the float icon stays hidden after
            // logout.
            AppConfig.sdkListener.uid = "";
            AppConfig.sdkListener.token = "";
        }
        // Always runs, even before init.
        dispatcher.stopAntiAddictTimer();
    }

    public void accountSwitch(Context context, YhCallbackListener<String> listener) {
        // Always answers 0 right after logout; the context is not used, and the next login is left
        // to the caller.
        logout();
        listener.callback(0, "");
    }

    public void startPay(Activity activity, String cpOrderId, String uid, String goodsName, int price, String gameName,
                         YhCallbackListener<String> listener) throws Exception {
        // Replaces any earlier order; the pay pages read this one, reached through
        // checkPayPermission.
        AppConfig.orderInfo = new OrderInfo(cpOrderId, uid, goodsName, price, gameName);
        // This listener also replaces the one set by login, so later login answers from Dispatcher
        // go here too.
        Dispatcher.getInstance().callbackListener = listener;
        Dispatcher.getInstance().checkPayPermission(activity);
    }

    public void realNameAuthentication(Activity activity, YhCallbackListener<String> listener) throws Exception {
        Dispatcher.getInstance().callbackListener = listener;
        // Needs init first: it reads AppConfig.sdkListener.uid.
        Dispatcher.getInstance().realNameAuthentication(activity, AppConfig.sdkListener.uid);
    }

    /** The channel's listener for the anti-addiction notices (login and play-time limits). */
    public void setAntiAddictListener(YhSDKAntiAddictListener listener) {
        Dispatcher.getInstance().antiAddictListener = listener;
    }

    /** Fetches the permission list and opens the permission page with it: 0 when it opened. */
    public void openPermissionManager(final Activity activity, final YhCallbackListener<String> listener) throws YhSDKException {
        // sdkListener is set only by init, so this call needs init first.
        if (AppConfig.sdkListener == null) {
            throw new YhSDKException(ResourceProvider.getInstance().getText(activity, "param_error"));
        }
        // The request body is a JSON object built from the params for this app's package name.
        String body = new JSONObject(RequestBuilder.buildPackageParams(activity.getPackageName())).toString();
        JsonHttpClient.getInstance().post(AppConfig.phoneAuthListUrl(), body, new RequestCallback2<PermissionBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                listener.callback(2, ResourceProvider.getInstance().getText(activity, "http_error"));
            }

            @Override
            public void onSuccess(Response response, PermissionBean result) {
                // A reply that parses to no bean, or has no authList, answers 3. Network failure
                // and server error both answer 2, with different texts.
                if (result == null || result.getAuthList() == null) {
                    listener.callback(3, ResourceProvider.getInstance().getText(activity, "result_format_error"));
                    return;
                }
                Intent intent = new Intent(activity, PermissionsManagerActivity.class);
                // Copied into an ArrayList because the extra must be Serializable; AuthListBean
                // implements Serializable, so the whole list can go in the intent.
                intent.putExtra("authList", new ArrayList<PermissionBean.AuthListBean>(result.getAuthList()));
                activity.startActivity(intent);
                // Code 0 is sent once the page has been asked to start, not once it is shown or
                // closed.
                listener.callback(0, "");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                listener.callback(2, ResourceProvider.getInstance().getText(activity, "response_error"));
            }
        });
    }

    /** Keeps an event for Dispatcher.uploadLoginLog to send. */
    public void reportEvent(Activity activity, String event, LogType type, boolean isOnline, int days) throws YhSDKException {
        try {
            JSONObject log = new JSONObject();
            log.put("event", event);
            log.put("logType", type.name());
            log.put("isOnline", isOnline);
            log.put("days", days);
            log.put("time", System.currentTimeMillis());
            new LoginRecordStoreImpl(activity).addRecord(log);
        } catch (JSONException e) {
            throw new YhSDKException(e.getMessage());
        }
    }

    /** Asks the player to confirm: 0 = quit, 1 = stay. */
    public void exit(Activity activity, final YhCallbackListener<String> listener) {
        ResourceProvider texts = ResourceProvider.getInstance();
        final CustomerDialog dialog = new CustomerDialog(activity);
        dialog.setTitleText(texts.getText(activity, "exit_title"));
        dialog.setMessageText(texts.getText(activity, "exit_confirm"));
        dialog.setYesButton(texts.getText(activity, "exit_yes"), new CustomerDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                listener.callback(0, "");
            }
        });
        dialog.setNoButton(texts.getText(activity, "exit_no"), new CustomerDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                listener.callback(1, "");
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the float icon again once the player is logged in; see showToolBar.
     */
    public void onResume(Activity activity) {
        showToolBar(activity);
    }

    /**
     * Hides every float window whenever the host activity stops, logged in or not.
     */
    public void onStop(Activity activity) {
        FloatWindowManager.hideAll(activity);
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // Cleanup is left to Dispatcher.
        Dispatcher.getInstance().onDestroy(activity);
    }
}
