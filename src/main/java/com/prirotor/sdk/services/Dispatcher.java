/*
 * Runs the SDK's login, registration, password recovery, real-name, anti-addiction and payment
 * flows from one shared singleton. Most flows build a body with a JsonParameters subclass, which
 * signs the app, entry and device fields with MD5. They post it with an HttpCallTask whose
 * onHandleResult branches on the reply status: it opens the next YhSDKActivity screen, shows a
 * dialog, or reports through handleResult or callbackListener. Flows that AES-encrypt fields
 * derive the key from AppConfig.lastRequestTime, which the syncTimeThen methods fetch from the
 * server before calling them. After a successful login, handleResult queries real-name status and
 * then asks for an anti-addiction check, whose reply starts a Timer of timing reports while a
 * Handler counts seconds into elapsedSeconds. Static fields and AppConfig hold the state these
 * flows share: the instance, the login record store, preferences and the popup guard.
 */
package com.prirotor.sdk.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.config.AppConfig;
import app.account.ActivityType;
import app.floatwindow.AutoLoginDialog;
import app.floatwindow.CustomerDialog;
import app.floatwindow.NotificationHelper;
import app.floatwindow.ToastManager;
import app.login.AesCipher;
import app.login.DesCipher;
import app.login.HttpPoster;
import app.login.Logger;
import app.login.Md5Util;
import app.login.PrefsUtil;
import app.login.RequestBuilder;
import app.login.RequestCallback2;
import app.login.ResourceProvider;
import app.login.ResourceUtil;
import app.model.PayResult;
import c.d.a.model.SignedLoginRequest;
import c.d.a.model.SignedPostRequest;
import app.permission.HttpCallTask;
import app.permission.JsonHttpClient;
import app.permission.LoginRecordStore;
import app.permission.LoginRecordStoreImpl;
import app.permission.ResultTask;
import app.permission.ScreenMetrics;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.unionpay.UPPayAssistEx;
import com.prirotor.sdk.AppInfo;
import com.prirotor.sdk.YhCallbackListener;
import com.prirotor.sdk.YhSDK;
import com.prirotor.sdk.YhSDKActivity;
import com.prirotor.sdk.YhSDKAntiAddictListener;
import com.prirotor.sdk.YhSDKAntiAddictRet;
import com.prirotor.sdk.exception.YhSDKException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one mutable state for the SDK, reached through getInstance() and through static fields, so
 * callers in different places share the same timers, counters and listener.
 */
public final class Dispatcher {
    /**
     * Timer running TimingReportTask; null means no timing is active, which endAntiAddictGame
     * checks first and startAntiAddictGame uses to refuse a second start.
     */
    public Timer antiAddictTimer;
    /**
     * Receives the result codes of the flows, such as 0 on login, 201 to 204 on login or
     * registration failures, 500 to 503 from payment and 603 or 604 from real-name queries. It
     * starts null and must be set before any flow reaches a callback, or that call throws
     * NullPointerException.
     */
    public YhCallbackListener<String> callbackListener = null;
    /**
     * Optional; dispatchRuleFamily skips it when it is null.
     */
    public YhSDKAntiAddictListener antiAddictListener;
    /**
     * Created along with the Dispatcher, so it binds to the Looper of the thread that first calls
     * getInstance(), and SecondCounter runs on that thread.
     */
    public CounterHandler handler = new CounterHandler();
    /**
     * Non-null while a one-second count is posted, which keeps start calls from posting a second
     * chain.
     */
    public SecondCounter timeRunnable;
    public TimingReportTask antiAddictTask;
    /**
     * Seconds played since the last timing report; SecondCounter adds one each second, and
     * reportTiming sends it and then sets it back to 0, so each report covers only its own
     * interval.
     */
    public int elapsedSeconds = 0;
    public RefreshUiListenter refreshListener;
    /**
     * Wrong-password replies in account login raise it, and the successful account and auto-login
     * paths set it back to 0.
     */
    public int failCount = 0;
    public Logger logger = null;

    /**
     * Game activity used for dialogs, popups, device info and the toolbar. reportTiming,
     * requestAntiAddictionCheck, showAntiAddictPopup and TimingReportTask read it, so it has to be
     * set before anti-addiction starts; the toolbar calls skip while it is null.
     */
    public Activity activity = null;

    public static Dispatcher instance = null;
    /**
     * Remaining play time in seconds from the last anti-addiction reply; times 1000 it becomes the
     * timer period when that is below 300000 ms.
     */
    public long availableTime = 0;
    /**
     * True once the timer runs with a period under five minutes, so later short-time replies do
     * not restart it again; endAntiAddictGame clears it.
     */
    public boolean timerScheduled = false;
    /**
     * Static guard that lets only one anti-addiction dialog or web popup be visible;
     * showAntiAddictPopup sets it and the close handlers clear it through setPopupShown.
     */
    public static boolean popupShown = false;

    /**
     * Shared login record store. obtainSessionStore creates it on first need from whatever context
     * it gets, and several flows refresh the reference through that method before they use it.
     */
    public static LoginRecordStore sessionStore;
    /**
     * The "userInfo" preferences and their editor are cached on the first saveUserInfo call and
     * reused afterwards.
     */
    public static SharedPreferences userPrefs = null;
    public static SharedPreferences.Editor prefsEditor = null;

    /**
     * Only takes the logger; getInstance() is the usual way in, and any further instance would
     * have its own timers and counters.
     */
    public Dispatcher() {
        logger = Logger.getInstance();
    }

    /**
     * Stops the second counter and the timer, then sends a final report with endTiming 1 that
     * carries the seconds counted since the last report. Without a running timer it only logs;
     * this also keeps a repeated call, such as a second zero-time timing reply, from sending
     * another final report.
     */
    public final void endAntiAddictGame() {
        if (antiAddictTimer == null) {
            logger.logError("setAntiAddictGameEnd faile,you need to call setAntiAddictGameStart(),then call setAntiAddictGameEnd()");
            return;
        }
        if (timeRunnable != null) {
            handler.removeCallbacks(timeRunnable);
            timeRunnable = null;
        }
        if (antiAddictTimer != null) {
            antiAddictTimer.cancel();
            antiAddictTimer = null;
        }
        logger.logError("setAntiAddictGameEnd success，本次耗时：" + elapsedSeconds + "");
        reportTiming(1);
        // Cleared so that a later short remaining time in handleAntiAddictResult may restart the
        // timer.
        timerScheduled = false;
    }

    /**
     * Starts anti-addiction timing for a logged-in user when the mode from handleAntiAddictResult
     * is 1, 2 or 3; mode 0 only logs and any other mode does nothing. The timer runs
     * TimingReportTask at once and then every min(availableTime, 300 s). For example,
     * availableTime 120 gives a 120000 ms period and sets timerScheduled, 900 gives the 300000 ms
     * cap, and 0 schedules nothing.
     */
    public final void startAntiAddictGame() {
        switch (AppConfig.antiAddictionMode) {
            case 0:
                logger.logError("anti addiction have been open,but no need control");
                return;

            case 1:
            case 2:
            case 3:
                // Without a uid there is no user to time, so nothing is scheduled.
                if (TextUtils.isEmpty(AppConfig.sdkListener.uid)) {
                    logger.logError("setAntiAddictGameStart failed,user no login");
                    return;
                }
                if (antiAddictTimer == null) {
                    antiAddictTimer = new Timer();
                    antiAddictTask = new TimingReportTask();
                    long delay = availableTime * 1000;
                    // Five minutes or more left uses the fixed five-minute period and leaves
                    // timerScheduled as it is.
                    if (delay >= 300000) {
                        antiAddictTimer.schedule(antiAddictTask, 0, 300000);
                    } else if (delay > 0) {
                        antiAddictTimer.schedule(antiAddictTask, 0, delay);
                        // Marks the short-period case so handleAntiAddictResult does not restart
                        // the timer on every report.
                        timerScheduled = true;
                    } else { // no time left: nothing to count down, and no timer is left set
                        antiAddictTimer.cancel();
                        antiAddictTimer = null;
                        // Leaves the switch before the second counter is posted, so no counting
                        // starts either.
                        break;
                    }
                } else {
                    logger.logError("setAntiAddictGameStart() method have been call,no need to call again,if you need to stop,please call setAntiAddictGameEnd() method");
                }
                // Runs whether the timer was just made or already existed, so a repeated call
                // still restarts a counter that had been removed.
                if (timeRunnable == null) {
                    timeRunnable = new SecondCounter();
                    // A zero delay runs the first increment as soon as the handler's thread is
                    // free; SecondCounter then reposts itself every second.
                    handler.postDelayed(timeRunnable, 0);
                }
                break;
        }
    }

    /**
     * Sets AppConfig.forceLogin and shows a message dialog whose only button dismisses it;
     * saveLoginInfo calls it when a login reply carries a notice.
     */
    public final void showNoticeDialog(Context context, String message) {
        AppConfig.forceLogin = true;
        final CustomerDialog dialog = new CustomerDialog(context);
        dialog.setTitleText("");
        dialog.setMessageText(message);
        dialog.setYesButton(ResourceUtil.getInstance().getString2(context, ""), new CustomerDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the server time before registerWithAccount, so the AES key and the timestamp entry
     * both come from the same fresh lastRequestTime. An empty reply falls back to the device
     * clock. A non-numeric reply makes parseLong throw out of onHandleResult, and then nothing is
     * registered.
     */
    public void syncTimeThenRegister(final Activity mActivity, final String account, final String vcode, final String password, final String mobile) {
        new ResultTask(mActivity, AppConfig.timestampUrl()) {

            @Override
            public void onHandleResult(String result) throws Exception {
                AppConfig.lastRequestTime = TextUtils.isEmpty(result) ? System.currentTimeMillis() : Long.parseLong(result);
                registerWithAccount(mActivity, account, vcode, password, mobile);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    /**
     * Logs in with username and password taken from Intent extras; only the password is
     * AES-encrypted. Both extras must be present, since a missing password throws
     * NullPointerException before any request. The status picks one of these: success, which
     * stores the token, replaces the saved record, finishes and reports 0; the login screen again
     * with the credentials filled in; one of two real-name screens; or a 201 callback.
     */
    public void loginFromIntent(final Activity activity) throws Exception {
        Intent intent = activity.getIntent();
        final String username = intent.getStringExtra("username");
        final String password = intent.getStringExtra("password");

        // Key derivation shared by the encrypting flows: MD5 of lastRequestTime, "||" and the app
        // key, lowercased, then its first 16 characters as the AES key. With lastRequestTime 42
        // the digest input is "42||" followed by the app key, and the same 42 goes out as the
        // timestamp entry.
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String passwords = AesCipher.encrypt(password.toString(), key.substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entryList = new ArrayList<Entry>();
                entryList.add(new Entry("account", username));
                entryList.add(new Entry("password", passwords));
                entryList.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                entryList.add(new Entry("code", ""));
                return entryList;
            }
        }.create();
        new HttpCallTask(activity, AppConfig.normalLoginUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                if ("".equals(json.getString("status"))) {
                    String uid = json.getString("");
                    AppConfig.sdkListener.token = uid;
                    // Removing before saving keeps one record per username, holding the latest
                    // password.
                    obtainSessionStore(activity).removeRecord(username.toString());
                    obtainSessionStore(activity).saveRecord(LoginRecordStore.LoginType.account, username.toString(), password.toString());
                    activity.finish();
                    failCount = 0;
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    callbackListener.callback(0, uid);
                } else if ("".equals(json.getString("status"))) {
                    // Counts the failure, then reopens the account login screen with the same
                    // username and password filled in.
                    failCount += 1;
                    Map<String, String> linkage = new HashMap<String, String>();
                    linkage.put("username", username);
                    linkage.put("password", password);
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, linkage);
                } else if ("".equals(json.getString("status"))) {
                    String token = json.getString("");
                    AppConfig.sdkListener.token = token;
                    // The two real-name branches differ only in sdkReady, true here and false
                    // below, and in the extra finish() call.
                    AppConfig.sdkReady = true;
                    getSessionStore().removeRecord(username.toString());
                    getSessionStore().saveRecord(LoginRecordStore.LoginType.account, username.toString(), password.toString());
                    failCount = 0;
                    HashMap<String, String> linkage = new HashMap<String, String>();
                    linkage.put("account", username.toString());
                    linkage.put("flag", "login");
                    Dispatcher.getInstance().startYhActivity(activity, ActivityType.REAL_NAME_ACTIVITY2, linkage);
                    activity.finish();
                } else if ("".equals(json.getString("status"))) {
                    String token = json.getString("");
                    AppConfig.sdkListener.token = token;
                    AppConfig.sdkReady = false;
                    getSessionStore().removeRecord(username.toString());
                    getSessionStore().saveRecord(LoginRecordStore.LoginType.account, username.toString(), password.toString());
                    failCount = 0;
                    HashMap<String, String> linkage = new HashMap<String, String>();
                    linkage.put("account", username.toString());
                    linkage.put("flag", "login");
                    Dispatcher.getInstance().startYhActivity(activity, ActivityType.REAL_NAME_ACTIVITY2, linkage);
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    callbackListener.callback(201, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Registers with mobile, SMS code and password; the number and the password are AES-encrypted
     * with the lastRequestTime key. On success the mobile is saved as an account record without a
     * password, and a dialog leads to the account login screen with the number and password filled
     * in. A second status reports 203; other statuses only toast.
     */
    public void registerWithMobile(final Activity activity, final String mobile, final String vcode, final String password, final String contract) throws Exception {
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String passwords = AesCipher.encrypt(password, key.substring(0, 16));
        final String mobiles = AesCipher.encrypt(mobile, key.substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("mobile", mobiles));
                entries.add(new Entry("vcode", vcode));
                entries.add(new Entry("password", passwords));
                entries.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                return entries;
            }
        }.create();

        new HttpCallTask(activity, AppConfig.passwordResetCUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                if ("".equals(json.getString("status"))) {

                    Dispatcher.getSessionStore().saveRecord(LoginRecordStore.LoginType.account, mobile, null);

                    ResourceProvider.getInstance();
                    String message = json.optString("msg");
                    final CustomerDialog dialog = new CustomerDialog(activity);
                    dialog.setTitleText("");
                    dialog.setMessageText(message);
                    String buttonText = ResourceUtil.getInstance().getString2(activity, "");
                    dialog.setYesButton(buttonText, new CustomerDialog.YesClickListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("username", mobile);
                            map.put("password", password);
                            map.put("type", "");
                            startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, map);
                        }
                    });
                    // Outside touches and Back are both blocked below, so only the button leaves
                    // this dialog and moves on to login.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true for Back consumes the key, so the dialog stays until
                            // its button is pressed.
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                    dialog.show();
                } else if ("".equals(json.getString("status"))) {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    callbackListener.callback(203, json.getString("msg"));
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    public void resetFailCount() {
        failCount = 0;
    }

    /**
     * Modal dialog for blocked-login statuses: outside touch, cancel and Back are all disabled.
     * The button dismisses it and reports 204 with the same message through handleResult, which
     * for a non-zero code only forwards it to callbackListener.
     */
    public final void showBlockingDialog(final Context context, final String message) {
        final CustomerDialog dialog = new CustomerDialog(context);
        dialog.setTitleText("");
        dialog.setMessageText(message);
        final String btnText = ResourceUtil.getInstance().getString2(context, "");
        dialog.setYesButton(btnText, new CustomerDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                handleResult(204, message);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.show();
    }

    /**
     * Pre-registers an account with mobile, SMS code and password; all but the code are
     * AES-encrypted, and lastRequestTime should come from the sync in syncTimeThenRegister.
     * Success shows a dialog whose button opens account login with the plain account and password
     * filled in; other statuses toast the message.
     */
    public void registerWithAccount(final Activity activity, final String account, final String vcode, final String password, final String mobile) throws Exception {
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String passwords = AesCipher.encrypt(password, key.substring(0, 16));
        final String accounts = AesCipher.encrypt(account, key.substring(0, 16));
        final String mobiles = AesCipher.encrypt(mobile, key.substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("account", accounts));
                entries.add(new Entry("mobile", mobiles));
                entries.add(new Entry("vcode", vcode));
                entries.add(new Entry("password", passwords));
                entries.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                return entries;
            }
        }.create();

        new HttpCallTask(activity, AppConfig.preRegisterUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                // json.get returns the raw value, so this match needs the status to arrive as a
                // JSON string; a numeric status comes back as a Number and never equals a String.
                if ("".equals(json.get("status"))) {
                    ResourceProvider provider = ResourceProvider.getInstance();
                    final CustomerDialog dialog = new CustomerDialog(activity);
                    dialog.setTitleText("");
                    dialog.setMessageText(json.getString("msg"));
                    String buttonText = provider.getText(activity, "register_phone_login");
                    dialog.setYesButton(buttonText, new CustomerDialog.YesClickListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("username", account);
                            map.put("password", password);
                            map.put("type", "");
                            startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, map);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Returns null until obtainSessionStore or setSessionStore has stored a store.
     */
    public static LoginRecordStore getSessionStore() {
        return sessionStore;
    }

    /**
     * Returns the store it was given, which callers chain into getSessionStore-style use.
     */
    public static LoginRecordStore setSessionStore(LoginRecordStore store) {
        return sessionStore = store;
    }

    /**
     * Handles the one-key login result; only code 1000 goes on. It reads the token from the result
     * and builds a body with app id, type 4, token, ext, ip, mac and imei. The sign is the MD5 of
     * those fields in a fixed order ending in "||" and the app key, so the sign string and the
     * JSON must change together. The body goes to getPhone, and the carrier is logged from the
     * token; other codes and JSON errors are only logged.
     */
    public void handleChangePhone(Context context, int code, String result, long lastRequestTime) {
        logger.logError("--- ShanYan_changePhone ---");
        if (code == 1000) {
            try {
                JSONObject json = new JSONObject(result);
                JSONObject jo = new JSONObject();
                jo.put("appId", AppConfig.appInfo.appId);
                jo.put("type", "4");
                jo.put("token", json.optString("token"));
                jo.put("version", "3.0.5");
                jo.put("", ScreenMetrics.getDeviceInfo(context).ip);
                jo.put("mac", ScreenMetrics.getDeviceInfo(context).mac);
                jo.put("imei", ScreenMetrics.getDeviceInfo(context).imei);
                jo.put("", AppConfig.appInfo.ext);
                jo.put("sign", Md5Util.md5(
                        ("appId=" + AppConfig.appInfo.appId + "&type=4&token=" + json.optString("token") + "" + AppConfig.appInfo.ext + "&version=3.0.5&ip=" + ScreenMetrics.getDeviceInfo(context).ip + "&mac=" + ScreenMetrics.getDeviceInfo(
                                context).mac + "&imei=" + ScreenMetrics.getDeviceInfo(context).imei + "||" + AppConfig.appInfo.appKey).getBytes()));
                getPhone(context, jo.toString());

                logCarrierAbility(json.optString("token"));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("VVV", "" + e.toString());
            }
        } else {
            logger.logError("" + code + "" + result);
        }
    }

    /**
     * Posts a system notification after registration: the content template gets the username
     * through String.format, and the URL passed along is the secure-auth URL with from=yhsdk and
     * the username as query parameters.
     */
    public final void showRegisterNotification(Activity activity, String username) {
        ResourceProvider provider = ResourceProvider.getInstance();
        String title = provider.getText(activity, "register_finish_notifi_title");
        String content = String.format(provider.getText(activity, "register_finish_notifi_content"), username);
        String url = AppConfig.secureAuthUrl() + "?from=yhsdk&username=" + username;
        new NotificationHelper(activity).show(title, content, url);
    }


    /**
     * Creates the singleton on first call without locking. That first call must be on a thread
     * with a Looper, because the handler field is a Handler built with no arguments.
     */
    public static Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    /**
     * Asks the server whether the current user may play. SignedPostRequest derives the user fields
     * and signature from the device imei, the ip and the app ext value, and those fields are
     * copied into the JSON. The request goes out with flag "checkAntiAddiction", which tells
     * handleAntiAddictResult to start timing rather than adjust it. activity must be set, since
     * device info is read from it.
     */
    public final void requestAntiAddictionCheck() {
        String imei = ScreenMetrics.getDeviceInfo(activity).imei;
        String ip = ScreenMetrics.getDeviceInfo(activity).ip;
        String appId = AppConfig.appInfo.ext;
        SignedPostRequest signedPostRequest = new SignedPostRequest(imei, ip, appId);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", signedPostRequest.appId);
            jsonObject.put("userId", signedPostRequest.uid);
            jsonObject.put("realNameStatus", signedPostRequest.realNameStatus);
            jsonObject.put("userType", signedPostRequest.userType);
            jsonObject.put("adult", signedPostRequest.adult);
            jsonObject.put("age", signedPostRequest.age);
            jsonObject.put("imei", signedPostRequest.imei);
            jsonObject.put("version", signedPostRequest.sdkVersion);
            jsonObject.put("", signedPostRequest.userId);
            jsonObject.put("", signedPostRequest.account);
            jsonObject.put("sign", signedPostRequest.signature);
        } catch (JSONException e) {
            Logger.getInstance().logErrorWithThrowable("", e);
            return;
        }

        postAntiAddictRequest(activity, AppConfig.antiAddictionVerifyUrl(), jsonObject.toString(), "checkAntiAddiction");
    }

    /**
     * Shared sender for the check and the timing reports; flag travels with the call so
     * handleAntiAddictResult can tell which request a reply answers.
     */
    public final void postAntiAddictRequest(Activity activity, String url, String body, final String flag) {
        new HttpCallTask(activity, url, false) {
            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                handleAntiAddictResult(flag, json);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), body);
    }

    /**
     * Stops the counter and the timer without a final report; timerScheduled, elapsedSeconds and
     * availableTime keep their values.
     */
    public void onDestroy(Activity activity) {
        logger.logInfo("=====onDestroy=====");
        if (timeRunnable != null) {
            handler.removeCallbacks(timeRunnable);
            timeRunnable = null;
        }
        if (antiAddictTimer != null) {
            antiAddictTimer.cancel();
            antiAddictTimer = null;
        }
    }

    /**
     * Posts the one-key login body to the flash-login URL with a 6000 limit and maps the outcome.
     * No result reports 202, HTTP code 0 and unknown codes report 2, and an empty or unparsable
     * 200 body reports 3. On a parsed body it first closes the one-key auth screen and removes its
     * listeners, then branches on status, active and force.
     */
    public final void getPhone(final Context context, String jsonParam) {
        logger.logError("--- ShanYan_getPhone ---");
        // Makes sure the record store exists before saveLoginInfo or later flows use it.
        sessionStore = obtainSessionStore(context);

        new AsyncTask<String, Integer, HttpPoster.HttpResult>() {

            @Override
            public HttpPoster.HttpResult doInBackground(String... params) {
                try {
                    return HttpPoster.postJson(AppConfig.flashLoginUrl(), 6000, params[0]);
                } catch (Exception e) {
                    logger.logErrorWithThrowable("[ getPhone ] getPhone网络异常：", e);
                    return null;
                }
            }

            @Override
            public void onPostExecute(HttpPoster.HttpResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    handleResult(202, ResourceProvider.getInstance().getText(context, ""));
                    return;
                }
                logger.logInfo("" + result.code);
                switch (result.code) {
                    case 0:
                        handleResult(2, ResourceProvider.getInstance().getText(context, "http_error"));
                        break;
                    case 200:
                        if (TextUtils.isEmpty(result.body)) {
                            handleResult(3, ResourceProvider.getInstance().getText(context, "result_format_error"));
                            return;
                        }
                        try {
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                            OneKeyLoginManager.getInstance().removeAllListener();
                            JSONObject json = new JSONObject(result.body);
                            logger.logError("response_data========" + json.optString("status"));
                            String status = json.optString("status");
                            AppConfig.loginType = json.optInt("active");
                            if ("".equals(status)) {
                                AppConfig.forceLogin = true;
                                String uid = json.optString("");
                                PrefsUtil.putString(context, "account", "");
                                saveLoginInfo(context, json);
                                Log.i("TAG", "getPhone:active=== " + AppConfig.loginType);
                                // active 0 ends the login with handleResult(0); any other value
                                // opens the activation-code screen instead.
                                if (AppConfig.loginType == 0) {
                                    handleResult(0, uid);
                                } else {
                                    Dispatcher.getInstance().startYhActivity(context.getApplicationContext(), ActivityType.ACTIVATION_CODE_ACTIVITY, null);
                                }
                            } else if (!("".equals(status)) && !("".equals(status))) {
                                if ("".equals(json.getString("status"))) {
                                    showBlockingDialog(context, json.optString("msg"));
                                } else {
                                    YhSDK.prefetchNumCode = 1023;
                                    String message = json.optString("msg");
                                    handleResult(202, message);
                                }
                            } else {
                                // force "2" finishes the login without the real-name screen. Any
                                // other value opens REAL_NAME_ACTIVITY, with sdkReady true only
                                // for "0".
                                if (!"2".equals(json.getString("force"))) {
                                    AppConfig.sdkReady = "0".equals(json.getString("force"));
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("force", json.getString("force"));
                                    map.put("flag", "login");
                                    Dispatcher.getInstance().startYhActivity(context.getApplicationContext(), ActivityType.REAL_NAME_ACTIVITY, map);
                                } else {
                                    String uid = json.getString("");
                                    Log.i("TAG", "getPhone:实名不弹框，active=== " + AppConfig.loginType);
                                    if (AppConfig.loginType == 0) {
                                        handleResult(0, uid);
                                    } else {
                                        Dispatcher.getInstance().startYhActivity(context.getApplicationContext(), ActivityType.ACTIVATION_CODE_ACTIVITY, null);
                                    }

                                }
                                // Runs after either force branch, so the token and uid are stored
                                // in both cases.
                                saveLoginInfo(context, json);
                            }
                        } catch (JSONException e) {
                            handleResult(3, ResourceProvider.getInstance().getText(context, "result_format_error"));
                        }
                        break;
                    default:
                        handleResult(2, ResourceProvider.getInstance().getText(context, "response_error"));
                        break;
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Same stop as onDestroy. handleAntiAddictResult calls it just before restarting with a
     * shorter period, so the old timer and counter are not left running beside the new ones.
     */
    public final void stopAntiAddictTimer() {
        if (timeRunnable != null) {
            handler.removeCallbacks(timeRunnable);
            timeRunnable = null;
        }
        if (antiAddictTimer != null) {
            antiAddictTimer.cancel();
            antiAddictTimer = null;
        }
    }

    /**
     * Notifies the listener of a limit, then always shows the popup. The family is matched by its
     * hashCode against the listed values, all of which take one branch. With flag
     * "checkAntiAddiction" the listener gets onLoginLimitNotify, and otherwise onTimeLimitNotify.
     * A family outside the list reaches only the popup.
     */
    public final void dispatchRuleFamily(YhSDKAntiAddictRet ret, String flag) {
        String ruleFamily = ret.ruleFamily;
        // every known rule family ends in the same popup
        switch (ruleFamily.hashCode()) {
            case -2026973898:
            case -1747225410:
            case -1730106652:
            case -1574080376:
            case -1462853613:
            case -1049655950:
            case 473843133:
            case 2129122700:
                ruleFamily.equals("");
                if (antiAddictListener != null && "checkAntiAddiction".equals(flag)) {
                    antiAddictListener.onLoginLimitNotify(ret);
                } else if (antiAddictListener != null) {
                    antiAddictListener.onTimeLimitNotify(ret);
                }
                break;
            default:
                break;
        }
        showAntiAddictPopup(ret, flag);
    }

    /**
     * Starts password recovery for an account: a reply carrying a bound phone continues with
     * requestResetPassword using reset type 1, and a reply without one is toasted. A second status
     * offers a dialog that dials the customer-service number from resources through ACTION_DIAL
     * with FLAG_ACTIVITY_NEW_TASK. Other statuses toast the message.
     */
    public void requestRecoveryPhone(final Activity activity, final String username) throws Exception {
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("account", username));
                return entries;
            }
        }.create();

        new HttpCallTask(activity, AppConfig.passwordResetUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                if ("".equals(json.getString("status"))) {
                    try {
                        if (!TextUtils.isEmpty(json.optString("phone"))) {
                            Dispatcher.getInstance().requestResetPassword(activity, username, 1, json.optString("phone"));
                        } else {
                            ToastManager.getInstance().show(activity, json.getString("msg"));
                        }
                    } catch (Exception e) {
                        // A failure from requestResetPassword, such as in its signing, is printed
                        // and recovery stops there.
                        e.printStackTrace();
                    }


                } else if ("".equals(json.getString("status"))) {
                    final ResourceProvider provider = ResourceProvider.getInstance();

                    final CustomerDialog dialog = new CustomerDialog(activity);
                    dialog.setTitleText("");

                    dialog.setMessageText(json.getString("msg") + ",是否拨打客服电话" + provider.getText(activity, "findpwd_customer_phone") + "");
                    String buttonText = "";
                    dialog.setYesButton(buttonText, new CustomerDialog.YesClickListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("" + provider.getText(activity, "findpwd_customer_phone")));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    String noText = "";
                    dialog.setNoButton(noText, new CustomerDialog.NoClickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Tells the server that a popup instruction was shown. The body carries the instruction id and
     * an MD5 sign of the id, a "|" and the string from DesCipher.decodeCharCodes; the reply is
     * only logged.
     */
    public final void reportAntiAddictExecute(YhSDKAntiAddictRet ret, long showTime) {
        new Handler();
        JSONObject jsonObject = new JSONObject();
        String signText = ret.id + "|" + DesCipher.decodeCharCodes("");
        try {
            jsonObject.put("", ret.id);
            jsonObject.put("sign", Md5Util.md5(signText.getBytes()));
        } catch (JSONException e) {
            Logger.getInstance().logErrorWithThrowable("", e);
            return;
        }
        new HttpCallTask(activity, AppConfig.antiAddictionReportUrl(), false) {
            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                String status = json.optString("status");
                logger.logInfo("reportNSExecute call back result，status：" + status + "  ，message：" + json.optString("msg"));
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonObject.toString());
    }

    /**
     * Sends the encrypted number to start phone verification, and on success opens the verify
     * screen with the plain number under "contract". It relies on lastRequestTime, which
     * syncTimeThenVerifyPhone refreshes first.
     */
    public void startPhoneVerify(final Activity activity, final String contract) throws Exception {
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String contracts = AesCipher.encrypt(contract, key.substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("mobile", contracts));
                entries.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                return entries;
            }
        }.create();

        new HttpCallTask(activity, AppConfig.passwordResetStartUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                Map<String, String> linkage = new HashMap<String, String>();
                linkage.put("contract", contract);
                if ("".equals(json.get("status"))) {
                    startYhActivity(activity, ActivityType.PHONE_VERIFY_ACTIVITY, linkage);
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Writes one string into the "userInfo" preferences. commit() writes synchronously on the
     * calling thread; the prefs and editor are static and kept from the first call, so later
     * activities reuse them.
     */
    public void saveUserInfo(Activity mActivity, String key, String value) {
        if (userPrefs == null) {
            userPrefs = mActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        }

        if (prefsEditor == null) {
            prefsEditor = userPrefs.edit();
        }
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    /**
     * Logs in with phone and SMS code. Success stores active, the display number under "account"
     * and the login info. With force other than "2" it then opens the real-name screen; with "2"
     * it ends with handleResult(0) when active is 0, or opens the activation screen otherwise. A
     * blocked status shows the modal dialog, and anything else toasts and reports 202.
     */
    public void loginByMobileCode(final Activity activity, final String mobile, final String vcode, final String d, final String number) throws Exception {
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String mobiles = AesCipher.encrypt(mobile, key.substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> list = new ArrayList<Entry>();
                list.add(new Entry("mobile", mobiles));
                list.add(new Entry("vcode", vcode));
                list.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                return list;
            }
        }.create();
        new HttpCallTask(activity, AppConfig.mobileCodeLoginUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                String status = json.optString("status");
                if ("".equals(status) || "".equals(status) || "".equals(status)) {
                    AppConfig.loginType = json.optInt("active");
                    String uid = json.optString("");
                    Log.i("TAG", "onHandleResult:手机号登录成功，保存账号： " + number);
                    PrefsUtil.putString(activity, "account", number);
                    saveLoginInfo(activity, json);
                    // Exceptions here are only printed, so the toolbar step below still runs.
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (!"2".equals(json.optString("force"))) {
                            map.put("force", json.optString("force"));
                            map.put("flag", "login");
                            Dispatcher.getInstance().startYhActivity(activity, ActivityType.REAL_NAME_ACTIVITY, map);
                            activity.finish();
                        } else {
                            if (json.getInt("active") == 0) {
                                Log.e("TAG", "onPostExecute:已激活，进行登录 ");
                                handleResult(0, uid);
                            } else {
                                Log.e("TAG", "");
                                Dispatcher.getInstance().startYhActivity(activity.getApplicationContext(), ActivityType.ACTIVATION_CODE_ACTIVITY, null);
                            }
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //显示悬浮按钮
                    if (Dispatcher.this.activity != null) {
                        YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                    }
                } else if ("".equals(json.getString("status"))) {
                    showBlockingDialog(activity, json.optString("msg"));
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    handleResult(202, json.optString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Requests a server-suggested account before registration. On success the uid, account,
     * validate flag and validateCode go to the register screen as string extras; validate is read
     * as an int and turned into text for that.
     */
    public void openAccountRegister(final Activity activity) throws Exception {
        String jsonParam = new JsonParameters() {
            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                return entries;
            }
        }.create();
        new HttpCallTask(activity, AppConfig.preRegisterUrl(), false) {
            @Override
            public void onHandleResult(JSONObject json) throws JSONException {

                if ("".equals(json.getString("status"))) {
                    Log.e("TAG", "onHandleResult: validate--->" + json.getInt("validate"));
                    Map linkage = new HashMap<String, String>();
                    linkage.put("uid", json.getString("uid"));
                    linkage.put("account", json.getString("account"));
                    linkage.put("validate", json.getInt("validate") + "");
                    linkage.put("validateCode", json.getString("validateCode"));
                    startYhActivity(activity, ActivityType.ACCOUNT_REGISTER_ACTIVITY, linkage);
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Reports success with the token stored by the latest login.
     */
    public void notifyCallbackSuccess() {
        callbackListener.callback(0, AppConfig.sdkListener.token);
    }

    /**
     * Requests an SMS code for the number typed in phoneContractEt, sent encrypted to the URL the
     * caller picks. Success starts the caller's countdown; failure re-enables the number field.
     * syncTimeThenRequestSms refreshes lastRequestTime before calling this.
     */
    public void requestSmsCode(final Activity activity, final Button button, final CountDownTimer timer, final EditText phoneContractEt, boolean isRepost, String registerCodeUrl) throws Exception {
        final String phoneContract = phoneContractEt.getText().toString();
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String contracts = AesCipher.encrypt(phoneContract, key.substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("mobile", contracts));
                entries.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                return entries;
            }
        }.create();
        ResourceProvider.getInstance();
        new HttpCallTask(activity, registerCodeUrl, false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                String status = json.getString("status");
                logger.logError("message code = " + json.toString());
                if ("".equals(status)) {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    timer.start();
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    phoneContractEt.setEnabled(true);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Refreshes lastRequestTime from the server, with the device clock as the fallback for an
     * empty reply, then runs resetPassword.
     */
    public void syncTimeThenResetPassword(final Activity activity, final String mobile, final String vcode, final String account, final String flag) {
        new ResultTask(activity, AppConfig.timestampUrl()) {

            @Override
            public void onHandleResult(String result) throws Exception {
                AppConfig.lastRequestTime = TextUtils.isEmpty(result) ? System.currentTimeMillis() : Long.parseLong(result);
                resetPassword(activity, mobile, vcode, account, flag);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    /**
     * Guest login with only the common signed fields. On success saveLoginInfo runs before
     * handleResult(0), because handleResult picks its real-name path from the AppConfig.userType
     * stored there. A blocked status shows the modal dialog; other statuses toast and report 204.
     */
    public void loginAsGuest(final Activity activity) throws Exception {
        String jsonParam = new JsonParameters() {
            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                return entries;
            }
        }.create();
        new HttpCallTask(activity, AppConfig.guestLoginUrl(), false) {
            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                String status = json.optString("status");
                logger.logError("---guestLogin---" + status);
                if ("".equals(status) || "".equals(status)) {
                    String uid = json.optString("");
                    saveLoginInfo(activity, json);
                    handleResult(0, uid);
                    if (Dispatcher.this.activity != null) {
                        YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                    }
                    activity.finish();
                } else if ("".equals(json.getString("status"))) {
                    showBlockingDialog(activity, json.optString("msg"));
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    handleResult(204, json.optString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Logs which carrier served the one-key login, read from the second character of the token.
     */
    public final void logCarrierAbility(String carrierCode) {
        // At least three characters are needed; a token such as "ab" returns without logging.
        if (TextUtils.isEmpty(carrierCode) || carrierCode.length() <= 2) {
            return;
        }
        // 运营商代码（0=电信，1=联通，2=移动）
        String carrier = carrierCode.substring(1, 2);
        int carrierValue = -1;
        // For token "a2bc" the second character is "2", giving carrierValue 1; a character outside
        // 1 to 3 leaves -1, and nothing is logged.
        switch (carrier) {
            case "3":
                carrierValue = 0;
                break;
            case "2":
                carrierValue = 1;
                break;
            case "1":
                carrierValue = 2;
                break;
        }
        switch (carrierValue) {
            case 0:
                Log.i("VVV", "该能力由中国电信提供");
                break;
            case 1:
                Log.i("VVV", "该能力由中国联通提供");
                break;
            case 2:
                Log.i("VVV", "该能力由中国移动提供");
                break;
        }
    }

    /**
     * Offers to log in again with the saved token; with no token it sends message 0 to the
     * caller's handler at once. Otherwise it builds the signed body and the request task, then
     * shows a dialog naming the saved account (userType 1) or the guest flag. The yes button sends
     * 0 without any request, and the no button runs the task. Network, HTTP, empty-body, JSON and
     * unknown-status failures also send 0.
     */
    public void autoLogin(final Context context, final Handler handler) {
        sessionStore = obtainSessionStore(context);
        String token = PrefsUtil.getString(context, "token", "");
        if (TextUtils.isEmpty(token)) {
            handler.sendEmptyMessage(0);
        } else {
            try {
                final JSONObject jo = new JSONObject();
                jo.put("appId", AppConfig.appInfo.appId);
                jo.put("type", "4");
                jo.put("token", PrefsUtil.getString(context, "token", ""));
                jo.put("", AppConfig.appInfo.ext);
                jo.put("version", "3.0.5");
                jo.put("", ScreenMetrics.getDeviceInfo(context).ip);
                jo.put("mac", ScreenMetrics.getDeviceInfo(context).mac);
                jo.put("imei", ScreenMetrics.getDeviceInfo(context).imei);
                jo.put("sign", Md5Util.md5(
                        ("appId=" + AppConfig.appInfo.appId + "&type=4&token=" + PrefsUtil.getString(context, "token", "") + "" + AppConfig.appInfo.ext + "&version=3.0.5&ip=" + ScreenMetrics.getDeviceInfo(context).ip + "&mac=" + ScreenMetrics.getDeviceInfo(
                                context).mac + "&imei=" + ScreenMetrics.getDeviceInfo(context).imei + "||" + AppConfig.appInfo.appKey).getBytes()));

                // Built before the dialog but started only from the no button, so nothing is sent
                // unless the user picks it.
                final AsyncTask<String, Integer, HttpPoster.HttpResult> task = new AsyncTask<String, Integer, HttpPoster.HttpResult>() {

                    @Override
                    public HttpPoster.HttpResult doInBackground(String... params) {
                        try {
                            return HttpPoster.postJson(AppConfig.autoLoginUrl(), 6000, params[0]);
                        } catch (Exception e) {
                            logger.logErrorWithThrowable("[ autoLogin ] autoLogin网络异常：", e);
                            return null;
                        }
                    }

                    @Override
                    public void onPostExecute(HttpPoster.HttpResult result) {
                        super.onPostExecute(result);
                        if (result == null) {
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        logger.logInfo("" + result.code);
                        switch (result.code) {
                            case 0:
                                handler.sendEmptyMessage(0);
                                break;
                            case 200:
                                if (TextUtils.isEmpty(result.body)) {
                                    handler.sendEmptyMessage(0);
                                    return;
                                }

                                try {
                                    JSONObject json = new JSONObject(result.body);
                                    AppConfig.loginType = json.optInt("active");
                                    if ("".equals(json.getString("status"))) {
                                        AppConfig.forceLogin = true;
                                        String uid = json.getString("");
                                        saveLoginInfo(context, json);
                                        if (Dispatcher.this.activity != null) {
                                            YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                                        }
                                        failCount = 0;
                                        if (json.getInt("active") == 0) {
                                            handleResult(0, uid);
                                        } else {
                                            Log.e("TAG", "");
                                            Dispatcher.getInstance().startYhActivity(context.getApplicationContext(), ActivityType.ACTIVATION_CODE_ACTIVITY, null);

                                        }

                                    } else if ("".equals(json.getString("status"))) {
                                        // force "2" reports 0 at once; other values open the
                                        // real-name screen, with sdkReady true only for "0".
                                        if (!"2".equals(json.getString("force"))) {
                                            AppConfig.sdkReady = "0".equals(json.getString("force"));
                                            failCount = 0;
                                            //显示悬浮按钮
                                            if (Dispatcher.this.activity != null) {
                                                YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                                            }
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("force", json.getString("force"));
                                            map.put("flag", "login");
                                            Dispatcher.getInstance().startYhActivity(context.getApplicationContext(), ActivityType.REAL_NAME_ACTIVITY, map);
                                        } else {
                                            String uid = json.getString("");

                                            failCount = 0;
                                            if (Dispatcher.this.activity != null) {
                                                YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                                            }
                                            handleResult(0, uid);
                                        }
                                        // Saved after either force branch, so both keep the new
                                        // token.
                                        saveLoginInfo(context, json);
                                    } else if ("".equals(json.getString("status"))) {
                                        String uid = json.getString("");
                                        saveLoginInfo(context, json);
                                        failCount = 0;
                                        if (Dispatcher.this.activity != null) {
                                            YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                                        }
                                        handleResult(0, uid);
                                    } else if ("".equals(json.getString("status"))) {
                                        showBlockingDialog(context, json.optString("msg"));
                                    } else {
                                        handler.sendEmptyMessage(0);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(0);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(0);
                                break;
                        }
                    }
                };


                String content;
                // userType defaults to 1 when unset, which shows the saved account rather than the
                // guest flag.
                if (PrefsUtil.getInt(context, "userType", 1) == 1) {
                    content = "" + PrefsUtil.getString(context, "account", "");
                } else {
                    content = "" + PrefsUtil.getString(context, "guestFlag", "");
                }
                final AutoLoginDialog dialog = new AutoLoginDialog(context);
                dialog.setMessage(content + "");
                dialog.setYesListener(new AutoLoginDialog.OnYesClickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        handler.sendEmptyMessage(0);
                    }
                });
                dialog.setNoListener(new AutoLoginDialog.OnNoClickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                        // 自动登录
                        task.executeOnExecutor(Executors.newCachedThreadPool(), jo.toString());
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                logger.logError("" + e.toString());
            }
        }
    }

    /**
     * Queries the real-name status of the given uid and reports through callbackListener. Status
     * "0" gives 603 with the whole JSON, and "SMZ_NORECORD" opens the real-name screen with force
     * "1" and flag "realname". Other statuses give 604, and an unreadable status gives 3. The sign
     * is the MD5 of "appId=<id>&uid=<uid>||<appKey>" in UTF-8.
     */
    public void realNameAuthentication(final Activity activity, final String uid) throws Exception {
        logger.logInfo("---account----" + uid);
        JSONObject jsonObject = new JSONObject();
        StringBuilder builder = new StringBuilder();
        String key = AppConfig.appInfo.appKey;
        builder.append("appId=").append(AppConfig.appInfo.appId).append("&").append("uid=").append(uid).append("||").append(key);
        try {
            jsonObject.put("appId", AppConfig.appInfo.appId);
            jsonObject.put("uid", uid);
            jsonObject.put("type", 6);
            jsonObject.put("sign", Md5Util.md5(builder.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("", e);
        }
        new HttpCallTask(activity, AppConfig.realNameStatusUrl(), false) {
            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                logger.logInfo("---message----" + json.toString());
                try {
                    if ("0".equals(json.getString("status"))) {
                        callbackListener.callback(603, json.toString());
                    } else if ("SMZ_NORECORD".equals(json.getString("status"))) {
                        Intent intent = new Intent(activity, YhSDKActivity.class);
                        intent.putExtra("layoutId", ActivityType.REAL_NAME_ACTIVITY.toString());
                        intent.putExtra("force", "1");
                        intent.putExtra("flag", "realname");
                        activity.startActivity(intent);
                    } else {
                        callbackListener.callback(604, json.toString());
                    }
                } catch (JSONException e) {
                    logger.logError("realNameAuthentication  " + e.toString());
                    callbackListener.callback(3, "");
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonObject.toString());
    }

    /**
     * Uploads the stored login records with the current uid; a null or empty list sends nothing.
     * All three result callbacks only log, so a failed upload is not retried here.
     */
    public void uploadLoginLog(Context context) {
        List<JSONObject> list = getInstance().obtainSessionStore(context).getRecordList();
        if (list != null && list.size() != 0) {
            JsonHttpClient client = JsonHttpClient.getInstance();
            Map<String, Object> map = RequestBuilder.buildLogParams(AppConfig.sdkListener.uid, list);
            String body = new JSONObject(map).toString();
            client.post(AppConfig.logSubmitUrl(), body, new RequestCallback2<String>() {
                @Override
                public void onError(Response response, int code, Exception e) {
                    Logger.getInstance().logError("onError---" + response.toString());
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    Logger.getInstance().logError("uploadLog onFailure---" + e.getMessage());
                }

                @Override
                public void onSuccess(Response response, String result) {
                    Logger.getInstance().logError("reportLog back:-------" + result);
                }

                @Override
                public void onRequestBefore() {
                }
            });
        }
    }

    /**
     * Refreshes lastRequestTime from the server, then runs startPhoneVerify with the same number.
     */
    public void syncTimeThenVerifyPhone(final Activity mActivity, final String contract) {
        new ResultTask(mActivity, AppConfig.timestampUrl()) {

            @Override
            public void onHandleResult(String result) throws Exception {
                AppConfig.lastRequestTime = TextUtils.isEmpty(result) ? System.currentTimeMillis() : Long.parseLong(result);
                startPhoneVerify(mActivity, contract);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    /**
     * Checks the SMS code for a number; on success it opens the reset-password screen with
     * fromTag, number, code and account. It relies on lastRequestTime set by
     * syncTimeThenResetPassword.
     */
    public void resetPassword(final Activity activity, final String mobile, final String vcode, final String account, final String flag) throws Exception {
        final String mobiles = AesCipher.encrypt(mobile,
                Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes()).toLowerCase().substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("mobile", mobiles));
                entries.add(new Entry("vcode", vcode));
                entries.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                return entries;
            }
        }.create();
        new HttpCallTask(activity, AppConfig.verifyCodeCheckUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                if ("".equals(json.get("status"))) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("fromTag", flag);
                    map.put("mobile", mobile);
                    map.put("verify_code", vcode);
                    map.put("account", account);
                    Dispatcher.getInstance().startYhActivity(activity, ActivityType.RESET_PASSWORD_ACTIVITY, map);
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Looks up the real-name status of the logged-in uid and stores adult, age and realNameStatus
     * in AppConfig before calling requestAntiAddictionCheck. Status "0" takes adult and age from
     * the reply with status 1, and "SMZ_NORECORD" uses adult 2, age 0, status 2. A network
     * failure, another status or bad JSON stops before the check, so no timing starts.
     */
    public final void queryRealNameStatus() throws Exception {
        JSONObject jsonObject = new JSONObject();
        StringBuilder builder = new StringBuilder();
        String key = AppConfig.appInfo.appKey;
        builder.append("appId=").append(AppConfig.appInfo.appId).append("&").append("uid=")
                .append(AppConfig.sdkListener.uid).append("||").append(key);
        try {
            jsonObject.put("appId", AppConfig.appInfo.appId);
            jsonObject.put("uid", AppConfig.sdkListener.uid);
            jsonObject.put("type", 6);
            jsonObject.put("sign", Md5Util.md5(builder.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("", e);
        }
        new AsyncTask<String, Integer, HttpPoster.HttpResult>() {

            @Override
            public HttpPoster.HttpResult doInBackground(String... params) {
                try {
                    return HttpPoster.postJson(AppConfig.realNameStatusUrl(), 6000, params[0]);
                } catch (Exception e) {
                    logger.logErrorWithThrowable("[ query real name ] autoLogin网络异常：", e);
                    return null;
                }
            }

            @Override
            public void onPostExecute(HttpPoster.HttpResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result.body);
                    logger.logError("--getRNMsg---" + result.body);
                    if ("0".equals(json.getString("status"))) {
                        // parseInt, unlike optInt, throws on a non-numeric adult; the catch below
                        // logs it, and no check is sent.
                        AppConfig.adult = Integer.parseInt(json.optString("adult"));
                        AppConfig.age = json.optInt("age");
                        AppConfig.realNameStatus = 1;
                        requestAntiAddictionCheck();
                    } else if ("SMZ_NORECORD".equals(json.optString("status"))) {
                        AppConfig.adult = 2;
                        AppConfig.age = 0;
                        AppConfig.realNameStatus = 2;
                        requestAntiAddictionCheck();
                    } else {
                        logger.logError("[ query real name ] faile：" + json.optString("msg"));
                    }
                } catch (JSONException | NumberFormatException e) {
                    logger.logError("query real name  " + e.toString());
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonObject.toString());
    }

    /**
     * Posts the signed pay body to the Alipay sign URL; a success status is only logged, and no
     * payment screen starts from here.
     */
    public void createOrder(Activity activity, final String cpOrderId, final String uid, final int price, final String goodsName) throws Exception {
        JSONObject jo = signedPayBody(cpOrderId, uid, price, goodsName);
        new HttpCallTask(activity, AppConfig.alipaySignUrl(), true) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                if ("".equals(json.getString("status"))) {
                    String message = json.getString("msg");
                    logger.logVerbose("" + cpOrderId + "" + uid + "" + price + "" + message + "" + goodsName);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jo.toString());
    }

    /**
     * Binds the current guest to an account and password, both sent as given. Success saves the
     * pair as an account record along with the new login info. It then opens the real-name screen
     * unless force is "2"; with "2" it reports 0 with a value from the reply and finishes.
     */
    public void guestBindAccount(final Activity activity, final String account, final String pwd) throws Exception {
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("account", account));
                entries.add(new Entry("password", pwd));
                return entries;
            }
        }.create();
        new HttpCallTask(activity, AppConfig.guestBindUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                if ("".equals(json.optString("status"))) {
                    ToastManager.getInstance().show(activity, ResourceProvider.getInstance().getText(activity, "register_success"));
                    setSessionStore(obtainSessionStore(activity));
                    getSessionStore().saveRecord(LoginRecordStore.LoginType.account, account, pwd);
                    saveLoginInfo(activity, json);
                    if (Dispatcher.this.activity != null) {
                        YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                    }
                    logger.logInfo("----guest bind account ----" + AppConfig.loggedOut + "--account--" + account);
                    // force "2" skips the real-name screen; any other value opens it with that
                    // force value.
                    if (!"2".equals(json.optString("force"))) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("force", json.optString("force"));
                        map.put("flag", "login");
                        Dispatcher.getInstance().startYhActivity(activity, ActivityType.REAL_NAME_ACTIVITY, map);
                    } else {
                        handleResult(0, json.optString(""));
                        activity.finish();
                    }
                } else if ("".equals(json.getString("status"))) {
                    showBlockingDialog(activity, json.optString("msg"));
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    handleResult(204, json.optString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Applies the anti-addiction reply for both the check and the timing reports. A status other
     * than "0" stops early. Otherwise channelAnti, mode, voucher and availableTime are stored, and
     * a channelAnti other than 1 or a mode of 0 stops there. If instructions exist, only the first
     * entry becomes a YhSDKAntiAddictRet for dispatchRuleFamily. If there are none, the check
     * starts timing and a timing reply adjusts it by the remaining time.
     */
    public final void handleAntiAddictResult(String flag, JSONObject json) {
        try {
            String status = json.getString("status");
            logger.logInfo(flag + " back message -- " + json.toString());
            if (!"0".equals(status)) {
                logger.logError(flag + " back  status= " + status + "-- message=" + json.optString("msg"));
                return;
            }

            AppConfig.channelAnti = json.optInt("channelAnti");
            AppConfig.antiAddictionMode = json.optInt("anti");
            AppConfig.voucher = json.optString("voucher");
            availableTime = json.optLong("available");

            // The values are stored before these exits, so a later startAntiAddictGame sees mode 0
            // and stays idle.
            if (AppConfig.channelAnti != 1) {
                return;
            }

            if (AppConfig.antiAddictionMode == 0) {
                return;
            }
            try {
                JSONArray instructions = json.optJSONArray("instructions");
                if (instructions != null && instructions.length() > 0) {
                    JSONObject item = instructions.getJSONObject(0);

                    long id = item.optLong("");
                    int type = item.optInt("type");
                    String title = item.optString("title");
                    String content = item.optString("content");
                    String url = item.optString("url");
                    int modal = item.optInt("modal");
                    String ruleFamily = item.optString("ruleFamily");
                    YhSDKAntiAddictRet antiAddictRet = new YhSDKAntiAddictRet(id, type, title, content, url, modal, ruleFamily);
                    dispatchRuleFamily(antiAddictRet, flag);
                } else {
                    if (flag.equals("checkAntiAddiction")) {
                        startAntiAddictGame();
                    } else {
                        // Timing reply examples: available 600 gives 600000 ms and leaves the
                        // five-minute timer alone. Available 0 ends timing with a final report.
                        // Available 90 gives 90000 ms and, unless the period is already short,
                        // stops and restarts so the next report comes after 90 s.
                        long delay = availableTime * 1000;
                        if (delay >= 300000) {
                            logger.logError("--------1-----");
                        } else if (delay <= 0) {
                            logger.logError("--------2-----");
                            // The final report from endAntiAddictGame comes back here with the
                            // same zero time; the timer is null by then, so the second call only
                            // logs.
                            endAntiAddictGame();
                        } else {
                            logger.logError("--------3-----");
                            // Keeps every short-period report from restarting the timer;
                            // startAntiAddictGame also sets the flag in this case.
                            if (!timerScheduled) {
                                logger.logError("--------4-----");
                                stopAntiAddictTimer();
                                startAntiAddictGame();
                                timerScheduled = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.logError(flag + " parse json exception：" + e.getMessage());
            }
        } catch (JSONException e) {
            logger.logError(flag + "-->JSONException 解析失败：ret.message -- " + json.toString());
            e.printStackTrace();
        }
    }

    /**
     * Shows one instruction at a time, guarded by popupShown. Tips and logout types get a dialog
     * that cannot be cancelled, and the open-URL type gets a centred PopupWindow with a
     * JavaScript-enabled WebView on ret.url; other types show nothing. Closing with modal 1
     * finishes activity and ends the process with System.exit(0); otherwise the guard is cleared
     * for the next popup.
     */
    public void showAntiAddictPopup(final YhSDKAntiAddictRet ret, final String flag) {
        if (ret.type == YhSDKAntiAddictRet.TYPE_TIPS || ret.type == YhSDKAntiAddictRet.TYPE_LOGOUT) {
            // While a popup is open, any further instruction is dropped, not queued.
            if (!popupShown) {
                popupShown = true;
                final CustomerDialog dialog = new CustomerDialog(activity);
                dialog.setTitleText(ret.title);
                dialog.setMessageText(ret.content);
                String buttonText = ResourceUtil.getInstance().getString2(activity, "");
                dialog.setYesButton(buttonText, new CustomerDialog.YesClickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        if (ret.modal == 1) {
                            try {
                                if (activity != null) {
                                    activity.finish();
                                }
                                System.exit(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        setPopupShown(false);
                    }
                });

                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                dialog.show();
                // Reported as soon as the dialog is shown, not when it closes.
                reportAntiAddictExecute(ret, System.currentTimeMillis());
            }
        } else if (ret.type == YhSDKAntiAddictRet.TYPE_OPEN_URL) {
            if (!popupShown) {
                popupShown = true;
                LayoutInflater inflater = LayoutInflater.from(activity);
                View popupView = inflater.inflate(ResourceUtil.getInstance().getLayoutId(activity, "yhsdk_pop_window_web_layout"), null);
                WebView webView = popupView.findViewById(ResourceUtil.getInstance().getIdId(activity, ""));
                Button button = popupView.findViewById(ResourceUtil.getInstance().getIdId(activity, "pop_window_close"));
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(ret.url);
                // Fixed at 1000 by 1000 pixels whatever the screen size.
                final PopupWindow popupWindow = new PopupWindow(popupView, 1000, 1000);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ret.modal == 1) {
                            try {
                                if (activity != null) {
                                    activity.finish();
                                }
                                System.exit(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        popupWindow.dismiss();
                        setPopupShown(false);
                    }
                });
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                reportAntiAddictExecute(ret, System.currentTimeMillis());
            }
        }
    }

    public static void setPopupShown(boolean shown) {
        popupShown = shown;
    }

    /**
     * Sends the seconds counted since the last report together with the voucher from the last
     * reply and endTiming, which is 0 from TimingReportTask and 1 from endAntiAddictGame. It uses
     * flag "requestTiming", so the reply adjusts timing rather than starting it.
     */
    public final void reportTiming(int endTiming) {
        String imei = ScreenMetrics.getDeviceInfo(activity).imei;
        String ip = ScreenMetrics.getDeviceInfo(activity).ip;
        String appId = AppConfig.appInfo.ext;
        SignedLoginRequest signedLoginRequest = new SignedLoginRequest(imei, elapsedSeconds, AppConfig.voucher, endTiming, ip, appId);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", signedLoginRequest.appId);
            jsonObject.put("userId", signedLoginRequest.uid);
            jsonObject.put("realNameStatus", signedLoginRequest.realNameStatus);
            jsonObject.put("userType", signedLoginRequest.userType);
            jsonObject.put("adult", signedLoginRequest.adult);
            jsonObject.put("age", signedLoginRequest.age);
            jsonObject.put("imei", signedLoginRequest.imei);
            jsonObject.put("version", signedLoginRequest.sdkVersion);
            jsonObject.put("", signedLoginRequest.userId);
            jsonObject.put("", signedLoginRequest.account);
            jsonObject.put("spent", signedLoginRequest.spent);
            jsonObject.put("voucher", signedLoginRequest.voucher);
            jsonObject.put("endTiming", signedLoginRequest.endTiming);
            jsonObject.put("sign", signedLoginRequest.signature);
        } catch (JSONException e) {
            Logger.getInstance().logErrorWithThrowable("", e);
            return;
        }

        postAntiAddictRequest(activity, AppConfig.antiAddictionTimingUrl(), jsonObject.toString(), "requestTiming");
        // Zeroed only after posting, so with a 300 s period each report carries about 300; a JSON
        // failure returns before this, and those seconds go into the next report.
        elapsedSeconds = 0;
    }

    /**
     * Reports only when channelAnti is 1; 0 logs and any other value does nothing.
     */
    public void reportAntiAddictIfNeeded(YhSDKAntiAddictRet ret, long timestamp) {
        switch (AppConfig.channelAnti) {
            case 0:
                logger.logError("anti addiction not open,no need to report execute");
                return;
            case 1:
                reportAntiAddictExecute(ret, timestamp);
                return;
            default:
                break;
        }
    }

    /**
     * Account login: without network it toasts and stops, and it saves the typed name under
     * "userName" first. When started from the phone-login screen it skips the server and reports 0
     * with the token from the intent. Otherwise account and password are AES-encrypted with the
     * lastRequestTime key. The status then picks success, wrong password (failCount up, 201), the
     * real-name paths by force, a blocked dialog, or another failure (failCount up, 201).
     */
    public void loginWithAccount(final Activity activity, final CharSequence username, final CharSequence password) throws Exception {
        if (!ScreenMetrics.isNetworkConnected(activity)) {
            Toast.makeText(activity, "网络连接不可用,请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        saveUserInfo(activity, "userName", username.toString());

        Intent intent = activity.getIntent();
        sessionStore = obtainSessionStore(activity);
        if (ActivityType.PHONE_LOGIN_ACTIVITY.toString().equals(intent.getStringExtra("from"))) {
            String token = intent.getStringExtra("");
            AppConfig.sdkListener.token = token;
            callbackListener.callback(0, token);
            activity.finish();
            return;
        }
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String passwords = AesCipher.encrypt(password.toString(), key.substring(0, 16));
        final String accounts = AesCipher.encrypt(username.toString(), key.substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entryList = new ArrayList<Entry>();
                entryList.add(new Entry("account", accounts));
                entryList.add(new Entry("password", passwords));
                entryList.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                entryList.add(new Entry("code", ""));
                return entryList;
            }
        }.create();
        new HttpCallTask(activity, AppConfig.normalLoginUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                logger.logInfo("account login实名策略====" + json.optString("status"));
                if ("".equals(json.getString("status"))) {
                    AppConfig.loginType = json.optInt("active");
                    AppConfig.forceLogin = true;
                    String uid = json.getString("");
                    // Remove-then-save keeps one record per username, holding the latest password.
                    getSessionStore().removeRecord(username.toString());
                    getSessionStore().saveRecord(LoginRecordStore.LoginType.account, username.toString(), password.toString());
                    Log.i("TAG", "" + username.toString());
                    PrefsUtil.putString(activity, "account", username.toString());
                    saveLoginInfo(activity, json);
                    //显示悬浮按钮
                    if (Dispatcher.this.activity != null) {
                        YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                    }
                    if (AppConfig.loginType == 0) {
                        Log.e("TAG", "onPostExecute:已激活，进行登录 ");
                        handleResult(0, uid);
                    } else {
                        Log.e("TAG", "");
                        Dispatcher.getInstance().startYhActivity(activity.getApplicationContext(), ActivityType.ACTIVATION_CODE_ACTIVITY, null);
                    }
                    activity.finish();
                    failCount = 0;
                } else if ("".equals(json.getString("status"))) {
                    failCount += 1;
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    handleResult(201, json.getString("msg"));
                } else if ("".equals(json.getString("status"))) {
                    // force "2" completes login right away; other values open the real-name
                    // screen, with sdkReady true only for "0".
                    if (!"2".equals(json.getString("force"))) {
                        AppConfig.sdkReady = "0".equals(json.getString("force"));
                        getSessionStore().removeRecord(username.toString());
                        getSessionStore().saveRecord(LoginRecordStore.LoginType.account, username.toString(), password.toString());
                        Log.i("TAG", "onHandleResult:登录完成，需弹出实名框,保存账号： " + username.toString());
                        PrefsUtil.putString(activity, "account", username.toString());
                        saveLoginInfo(activity, json);
                        failCount = 0;
                        //显示悬浮按钮
                        if (Dispatcher.this.activity != null) {
                            YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                        }
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("force", json.optString("force"));
                        map.put("flag", "login");
                        Dispatcher.getInstance().startYhActivity(activity, ActivityType.REAL_NAME_ACTIVITY, map);
                    } else {
                        String uid = json.getString("");
                        getSessionStore().removeRecord(username.toString());
                        getSessionStore().saveRecord(LoginRecordStore.LoginType.account, username.toString(), password.toString());

                        Log.i("TAG", "onHandleResult:登录完成,不用提示，保存账号： " + username.toString());
                        PrefsUtil.putString(activity, "account", username.toString());
                        saveLoginInfo(activity, json);

                        failCount = 0;
                        //显示悬浮按钮
                        if (Dispatcher.this.activity != null) {
                            YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                        }
                        handleResult(0, uid);
                        activity.finish();
                    }
                } else if ("".equals(json.getString("status"))) {
                    showBlockingDialog(activity, json.optString("msg"));
                } else {
                    failCount += 1;
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    handleResult(201, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Checks a chosen account name. The first status only toasts; otherwise the reply's msg is
     * taken as the suggested account, and the register screen reopens with it plus the earlier
     * uid, validate and validateCode.
     */
    public void checkAccountExists(final Activity activity, final String account, final String uid, final String validate, final String validateCode) throws Exception {
        String jsonParam = new JsonParameters() {
            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("account", account));
                return entries;
            }
        }.create();
        new HttpCallTask(activity, AppConfig.caccountRegisterUrl(), false) {
            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                if ("".equals(json.getString("status"))) {
                    ToastManager.getInstance().show(activity, "");
                } else {
                    ToastManager.getInstance().show(activity, "您输入的账号已存在，系统推荐账号：" + json.getString("msg"));
                    Map<String, String> linkage = new HashMap<String, String>();
                    linkage.put("uid", uid);
                    linkage.put("account", json.getString("msg"));
                    linkage.put("validateCode", validateCode);
                    linkage.put("validate", validate);
                    startYhActivity(activity, ActivityType.ACCOUNT_REGISTER_ACTIVITY, linkage);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Completes registration for the pre-registered uid with the new account (sent as given), the
     * AES-encrypted password and the code. Success saves the record, the account name and the
     * login info, then shows the toolbar and a system notification. It then either opens real-name
     * (force not "2", with sdkReady false) or reports 0 and finishes.
     */
    public void completeRegistration(final Activity activity, final CharSequence account, final CharSequence password, final CharSequence uid, final String code) throws Exception {
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String passwords = AesCipher.encrypt(password.toString(), key.substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("uid", uid.toString()));
                entries.add(new Entry("password", passwords));
                entries.add(new Entry("newAccount", account.toString()));
                entries.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                entries.add(new Entry("code", code));
                return entries;
            }
        }.create();

        new HttpCallTask(activity, AppConfig.registerUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                Log.e("TAG", "" + json.optString("status"));
                if ("".equals(json.getString("status"))) {
                    Log.i("TAG", "onHandleResult:注册成功，账号标记为未激活账号 ");
                    AppConfig.loginType = json.optInt("active");
                    ToastManager.getInstance().show(activity, ResourceProvider.getInstance().getText(activity, "register_success"));
                    setSessionStore(obtainSessionStore(activity));
                    getSessionStore().saveRecord(LoginRecordStore.LoginType.account, account.toString(), password.toString());
                    Log.i("TAG", "" + account.toString());
                    PrefsUtil.putString(activity, "account", account.toString());
                    saveLoginInfo(activity, json);
                    //显示悬浮按钮
                    if (Dispatcher.this.activity != null) {
                        YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                    }
                    // A notification failure is printed and does not stop the steps after it.
                    try {
                        showRegisterNotification(activity, account.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logger.logInfo("" + AppConfig.loggedOut + "--account--" + account);
                    if (!"2".equals(json.optString("force"))) {
                        saveUserInfo(activity, "userName", account.toString());
                        AppConfig.sdkReady = false;
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("force", json.optString("force"));
                        map.put("flag", "login");
                        Dispatcher.getInstance().startYhActivity(activity, ActivityType.REAL_NAME_ACTIVITY, map);
                    } else {
                        handleResult(0, json.getString(""));
                        activity.finish();
                    }
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Refreshes lastRequestTime from the server, then runs requestSmsCode with the same arguments
     * so the encrypted number matches the timestamp sent.
     */
    public void syncTimeThenRequestSms(final Activity mActivity, final Button regBtn, final CountDownTimer timer, final EditText phoneEdit, final boolean isRepost, final String registerCodeUrl) {
        new ResultTask(mActivity, AppConfig.timestampUrl()) {
            @Override
            public void onHandleResult(String result) throws Exception {
                AppConfig.lastRequestTime = TextUtils.isEmpty(result) ? System.currentTimeMillis() : Long.parseLong(result);
                requestSmsCode(mActivity, regBtn, timer, phoneEdit, isRepost, registerCodeUrl);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    /**
     * Phone-code login on the same URL as loginByMobileCode, but it stores no account name or
     * active value, reports 204 on failure, and calls finish() itself only in the force "2" path.
     */
    public void verifyPhoneCode(final Activity activity, final String mobile, final String vcode, final String d) throws Exception {
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String mobiles = AesCipher.encrypt(mobile, key.substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> list = new ArrayList<Entry>();
                list.add(new Entry("mobile", mobiles));
                list.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                list.add(new Entry("vcode", vcode));
                return list;
            }
        }.create();
        new HttpCallTask(activity, AppConfig.mobileCodeLoginUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                if ("".equals(json.optString("status"))) {
                    String uid = json.optString("");
                    saveLoginInfo(activity, json);
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (!"2".equals(json.optString("force"))) {
                            map.put("force", json.optString("force"));
                            map.put("flag", "login");
                            Dispatcher.getInstance().startYhActivity(activity, ActivityType.REAL_NAME_ACTIVITY, map);
                        } else {
                            handleResult(0, uid);
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //显示悬浮按钮
                    if (Dispatcher.this.activity != null) {
                        YhSDK.getInstance().showToolBar(Dispatcher.this.activity);
                    }
                } else if ("".equals(json.getString("status"))) {
                    showBlockingDialog(activity, json.optString("msg"));
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                    handleResult(204, json.optString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Copies a login reply into AppConfig.sdkListener and the preferences: uid and userType, plus
     * guestFlag only when userType is 2. Callers run it before handleResult(0), which reads
     * AppConfig.userType. A non-empty notice in the reply opens showNoticeDialog on the stored
     * activity, and with AppConfig.autoCheck the stored login records are uploaded.
     */
    public final void saveLoginInfo(Context context, JSONObject json) {
        AppConfig.sdkListener.token = json.optString("");
        AppConfig.sdkListener.uid = json.optString("uid");
        AppConfig.userType = json.optInt("userType");
        // The preference token, which autoLogin reads later, comes from the reply's "token" field.
        PrefsUtil.putString(context, "token", json.optString("token"));
        PrefsUtil.putString(context, "uid", json.optString("uid"));
        PrefsUtil.putInt(context, "userType", json.optInt("userType"));
        if (json.optInt("userType") == 2) {
            PrefsUtil.putString(context, "guestFlag", json.optString("guestFlag"));
        }
        String messageConnect = json.optString("");
        if (!TextUtils.isEmpty(messageConnect)) {
            logger.logError("已在其他游戏实名~~~~~");
            showNoticeDialog(activity, messageConnect);
        }
        if (AppConfig.autoCheck) {
            uploadLoginLog(context);
        }
    }

    /**
     * Requests an SMS code for password reset. Whatever the status, the reply message is toasted
     * and the countdown is started when one is given.
     */
    @SuppressLint("StaticFieldLeak")
    public void sendMobileCode(final Activity activity, final String contract, final CountDownTimer timer) throws Exception {
        sessionStore = obtainSessionStore(activity);
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String contracts = AesCipher.encrypt(contract.toString(), key.substring(0, 16));
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("mobile", contracts));
                entries.add(new Entry("timestamp", AppConfig.lastRequestTime + ""));
                return entries;
            }
        }.create();
        new HttpCallTask(activity, AppConfig.resetPasswordUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                ToastManager.getInstance().show(activity, json.getString("msg"));
                if (timer != null) {
                    timer.start();
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Asks the server to start a reset of the given type for an account, and carries the plain
     * contract to the next screen. One status opens the verification-code screen with the account,
     * another opens the finish screen marked findpwd_email_finish, and others toast.
     */
    public void requestResetPassword(final Activity activity, final String account, final int type, final String contract) throws Exception {
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> entries = new ArrayList<Entry>();
                entries.add(new Entry("account", account));
                entries.add(new Entry("resetType", "" + type));
                return entries;
            }
        }.create();

        new HttpCallTask(activity, AppConfig.passwordResetBUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                Map<String, String> linkage = new HashMap<String, String>();
                linkage.put("contract", contract);
                if ("".equals(json.get("status"))) {
                    linkage.put("account", account);
                    startYhActivity(activity, ActivityType.FIND_PWD_VCODE_ACTIVITY, linkage);
                } else if ("".equals(json.get("status"))) {
                    linkage.put("findpwd_finish", "findpwd_email_finish");
                    startYhActivity(activity, ActivityType.FIND_PWD_FINISH_ACTIVITY, linkage);
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    /**
     * Checks whether the pending order in AppConfig.orderInfo may be paid. Status 501 or 512 asks
     * the user to go to real-name (force "0", flag "pay"), and declining reports 502. Status "0"
     * opens the pay screen, and anything else reports 501 with the message.
     */
    public void checkPayPermission(final Activity activity) throws Exception {
        Log.e("TAG", "");
        String jsonParam = new JsonParameters() {

            @Override
            public List<Entry> other() {
                List<Entry> list = new ArrayList<Entry>();
                list.add(new Entry("uid", AppConfig.orderInfo.uid));
                list.add(new Entry("userType", AppConfig.userType + ""));
                list.add(new Entry("money", AppConfig.orderInfo.price + ""));
                return list;
            }
        }.create();

        new HttpCallTask(activity, AppConfig.realNamePayVerifyUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                Log.e("TAG", "" + json.toString());
                if ("501".equals(json.getString("status")) || "512".equals(json.getString("status"))) {
                    Log.e("TAG", "onHandleResult:支付前请实名 ");
                    final CustomerDialog dialog = new CustomerDialog(activity);
                    dialog.setTitleText("");
                    dialog.setMessageText(json.optString("msg"));
                    String buttonText = ResourceUtil.getInstance().getString2(activity, "yhsdk_go_to_realname");
                    dialog.setYesButton(buttonText, new CustomerDialog.YesClickListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent(activity, YhSDKActivity.class);
                            intent.putExtra("layoutId", ActivityType.REAL_NAME_ACTIVITY.toString());
                            intent.putExtra("force", "0");
                            intent.putExtra("flag", "pay");
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    String noText = ResourceUtil.getInstance().getString2(activity, "");
                    dialog.setNoButton(noText, new CustomerDialog.NoClickListener() {
                        @Override
                        public void onNoClick() {
                            Dispatcher.getInstance().callbackListener.callback(502, "");
                            dialog.dismiss();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                Dispatcher.getInstance().callbackListener.callback(502, "");
                                dialog.dismiss();
                            }
                            // Returning false lets the dialog also handle Back in its usual way
                            // after 502 is reported.
                            return false;
                        }
                    });
                    dialog.show();
                } else if ("0".equals(json.getString("status"))) {
                    Log.e("TAG", "onHandleResult: 已实名，可支付");
                    Intent intent = new Intent(activity, YhSDKActivity.class);
                    intent.putExtra("layoutId", ActivityType.PAY_ACTIVITY.toString());
                    activity.startActivity(intent);
                } else {
                    Log.e("TAG", "onHandleResult:支付失败 ");
                    Dispatcher.getInstance().callbackListener.callback(501, json.optString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonParam);
    }

    public void launchPayment(final Activity activity, final String cpOrderId, final String uid, final int price, final String goodsName) throws Exception {
        JSONObject jo = signedPayBody(cpOrderId, uid, price, goodsName);
        // Handler() with no argument binds to the calling thread's Looper, so launchPayment must
        // be called on a thread that has one.
        final Handler payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 1 carries a result string mapped by resultStatus: 6001 reports 502; 9000
                // toasts pay_success and reports 500; 8000 toasts pay_confirm and reports 503;
                // anything else toasts pay_failure and reports 501. Other what values report 503,
                // and every path finishes activity.
                switch (msg.what) {
                    case 1: {
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultInfo = payResult.resultStatus;
                        ResourceProvider provider = ResourceProvider.getInstance();
                        if (TextUtils.equals(resultInfo, "6001")) {
                            Dispatcher.getInstance().callbackListener.callback(502, "");
                            activity.finish();
                        } else if (TextUtils.equals(resultInfo, "9000")) {
                            ToastManager.getInstance().show(activity, provider.getText(activity, "pay_success"));
                            Dispatcher.getInstance().callbackListener.callback(500, "");
                            activity.finish();
                        } else if (TextUtils.equals(resultInfo, "8000")) {
                            ToastManager.getInstance().show(activity, provider.getText(activity, "pay_confirm"));
                            Dispatcher.getInstance().callbackListener.callback(503, "");
                            activity.finish();
                        } else {
                            ToastManager.getInstance().show(activity, provider.getText(activity, "pay_failure"));
                            Dispatcher.getInstance().callbackListener.callback(501, "");
                            activity.finish();
                        }
                        break;
                    }
                    default: {
                        Dispatcher.getInstance().callbackListener.callback(503, "");
                        activity.finish();
                        break;
                    }
                }
            }
        };
        // AlipayOrderTask gets this Dispatcher, the sign URL and payHandler; the signed pay body
        // is its input.
        AsyncTask<String, Integer, HttpPoster.HttpResult> task = new AlipayOrderTask(this, activity, AppConfig.alipaySignUrl(), true, payHandler);
        logger.logVerbose("" + cpOrderId + "" + uid + "" + price + "" + goodsName);
        task.executeOnExecutor(Executors.newCachedThreadPool(), jo.toString());
    }

    /**
     * 充值卡支付
     *
     * @param cardOriginAmount 卡的面值
     */
    public void submitCardRecharge(final Activity activity, final String cpOrderId, final String uid, final int subChannel, final int cardOriginAmount, final String cardNo, final String cardPasswd) throws Exception {
        // The card fields are joined as subChannel|amount|number|password; for example 3, 50,
        // "111" and "222" give "3|50|111|222". That text is DES-encrypted, and the sign covers the
        // app id, order id, uid, card type 0, the encrypted info and the app key.
        logger.logVerbose("" + uid + "" + subChannel + "，充值卡面额=" + cardOriginAmount);
        JSONObject jo = new JSONObject();
        StringBuilder builder = new StringBuilder();
        StringBuilder builder1 = new StringBuilder();
        AppInfo appInfo = AppConfig.appInfo;
        String appId = appInfo.appId;
        String key = appInfo.appKey;
        builder1.append(subChannel);
        builder1.append("|");
        builder1.append(cardOriginAmount);
        builder1.append("|");
        builder1.append(cardNo);
        builder1.append("|");
        builder1.append(cardPasswd);

        String desEncrypt;
        try {
            // Keys longer than 8 characters are cut to their first 8, the DES key length.
            if (key.length() > 8) {
                desEncrypt = DesCipher.encrypt(key.substring(0, 8), builder1.toString());
            } else {
                desEncrypt = DesCipher.encrypt(key, builder1.toString());
            }
        } catch (Exception e) {
            throw new Exception("", e);
        }

        builder.append("appId=").append(appId).append("&").append("").append(cpOrderId).append("&").append("uid=").append(uid).append("&").append("cardType=").append(0).append("&").append("cardInfo=").append(desEncrypt).append("||").append(key);
        try {
            jo.put("appId", appId);
            jo.put("", cpOrderId);
            jo.put("uid", uid);
            jo.put("cardType", 0);
            jo.put("cardInfo", desEncrypt);
            jo.put("type", 4);
            jo.put("", AppConfig.appInfo.ext);
            jo.put("version", "3.0.5");
            jo.put("sign", Md5Util.md5(builder.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("", e);
        }
        AsyncTask<String, Integer, HttpPoster.HttpResult> task = new HttpCallTask(activity, AppConfig.szfSignUrl(), true) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                String msg = json.getString("msg");
                // Every reply shows its message, whether the order succeeded or not.
                ToastManager.getInstance().show(activity, msg);
                if ("".equals(json.getString("status"))) {
                    // Used only for onFinish, which closes the activity 1.5 s after a successful
                    // reply; the ticks do nothing.
                    CountDownTimer countDownTimer = new CountDownTimer(1500, 100) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            activity.finish();
                        }
                    };
                    countDownTimer.start();
                }
            }
        };
        logger.logVerbose("" + cpOrderId + "" + uid + "" + subChannel);
        task.executeOnExecutor(Executors.newCachedThreadPool(), jo.toString());

    }

    /**
     * Asks whether the sub-channel is a cloud game; on status "0" the reply's result string is
     * stored as AppConfig.deviceFlag, and otherwise nothing changes.
     */
    public void checkCloudGame(Activity activity, String subChannel) throws Exception {
        JSONObject jo = new JSONObject();
        StringBuilder builder = new StringBuilder();
        String key = AppConfig.appInfo.appKey;
        builder.append("appId=").append(AppConfig.appInfo.appId).append("&").append("subChannelId=").append(subChannel).append("||").append(key);
        try {
            jo.put("appId", AppConfig.appInfo.appId);
            jo.put("subChannelId", subChannel);
            jo.put("sign", Md5Util.md5(builder.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("", e);
        }
        new HttpCallTask(activity, AppConfig.cloudCheckUrl(), false) {
            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                logger.logInfo("[ checkCloudGame ] call back：" + json.toString());
                if ("0".equals(json.getString("status"))) {
                    AppConfig.deviceFlag = json.optString("result");
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jo.toString());
    }

    /**
     * Submits name and ID number, both AES-encrypted with the lastRequestTime key, signed over
     * every field in a fixed order. On status "0" with loginType 0, flag login reports 0 with the
     * stored token, and flag realname reports 603. Flag pay opens the pay screen only when isPay
     * is "0". With another loginType the activation screen opens. The caller finishes on success;
     * failures toast.
     */
    public void verifyRealNameCard(final Activity activity, String realName, int cardType, String cardId, final String flag) throws Exception {
        String md5 = Md5Util.md5((AppConfig.lastRequestTime + "||" + AppConfig.appInfo.appKey).getBytes());
        String key = md5.toLowerCase();
        final String realNames = AesCipher.encrypt(realName, key.substring(0, 16));
        final String cardIds = AesCipher.encrypt(cardId, key.substring(0, 16));
        JSONObject jo = new JSONObject();
        StringBuilder sign = new StringBuilder();
        String appKey = AppConfig.appInfo.appKey;
        sign.append("appId=").append(AppConfig.appInfo.appId).append("&").append("type=").append(4).append("&").append("uid=").append(AppConfig.sdkListener.uid).append("&").append("realName=").append(realNames).append("&").append("cardType=").append(cardType).append("&").append("cardNum=").append(cardIds).append("&").append("timestamp=").append(AppConfig.lastRequestTime).append("&").append("").append(AppConfig.appInfo.ext).append("&").append("version=").append("3.0.5").append("&").append("").append(AppConfig.sdkListener.ip).append("&").append("mac=").append(AppConfig.sdkListener.mac).append("&").append("imei=").append(AppConfig.sdkListener.imei).append("||").append(appKey);
        try {
            jo.put("appId", AppConfig.appInfo.appId);
            jo.put("type", 4);
            jo.put("uid", AppConfig.sdkListener.uid);
            jo.put("realName", realNames);
            jo.put("cardType", cardType);
            jo.put("cardNum", cardIds);
            jo.put("timestamp", AppConfig.lastRequestTime);
            jo.put("", AppConfig.appInfo.ext);
            jo.put("version", "3.0.5");
            jo.put("", AppConfig.sdkListener.ip);
            jo.put("mac", AppConfig.sdkListener.mac);
            jo.put("imei", AppConfig.sdkListener.imei);
            jo.put("sign", Md5Util.md5(sign.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("", e);
        }

        new HttpCallTask(activity, AppConfig.realNameSaveUrl(), false) {

            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                if ("0".equals(json.getString("status"))) {
                    AppConfig.forceLogin = true;
                    if (AppConfig.loginType == 0) {
                        if (flag.equals("login")) {
                            logger.logError("--- register and realname success ---");
                            handleResult(0, AppConfig.sdkListener.token);
                        } else if (flag.equals("pay")) {
                            if (json.has("isPay") && "0".equals(json.getString("isPay"))) {
                                Intent intent = new Intent(activity, YhSDKActivity.class);
                                intent.putExtra("layoutId", ActivityType.PAY_ACTIVITY.toString());
                                activity.startActivity(intent);
                            } else {
                                ToastManager.getInstance().show(activity, json.getString("msg"));
                            }
                        } else if (flag.equals("realname")) {
                            callbackListener.callback(603, json.toString());
                        }
                    } else {
                        Log.e("TAG", "");
                        Dispatcher.getInstance().startYhActivity(activity.getApplicationContext(), ActivityType.ACTIVATION_CODE_ACTIVITY, null);
                    }
                    activity.finish();
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jo.toString());
    }

    /**
     * Loads real-name screen data and keeps listener for the reply. On success the cardTypeList
     * keys are parsed as integers and sorted; keys "3", "1", "2" give 1, 2, 3. Their labels in
     * that order fill AppConfig.cardTypes and the list passed to getUiInfoSuccess. Keys must be
     * numeric, since parseInt throws otherwise. Failure calls getUiInfoFail and toasts.
     */
    public void getUiInfo(final Activity activity, RefreshUiListenter listener) throws YhSDKException {
        refreshListener = listener;
        final ResourceProvider provider = ResourceProvider.getInstance();
        String md5 = Md5Util.md5((("appId=" + AppConfig.appInfo.appId + "&type=4&version=3.0.5&ip=" + AppConfig.sdkListener.ip + "&mac=" + AppConfig.sdkListener.mac + "&imei=" + AppConfig.sdkListener.imei + "||" + AppConfig.appInfo.appKey).getBytes()));
        JSONObject jo = new JSONObject();
        try {
            jo.put("appId", AppConfig.appInfo.appId);
            jo.put("type", 4);
            jo.put("version", "3.0.5");
            jo.put("", AppConfig.sdkListener.ip);
            jo.put("mac", AppConfig.sdkListener.mac);
            jo.put("imei", AppConfig.sdkListener.imei);
            jo.put("sign", md5);
        } catch (JSONException e) {
            // A body that cannot be built fails at once with the param_error text, before any
            // request.
            throw new YhSDKException(provider.getText(activity, "param_error"));
        }
        new HttpCallTask(activity, AppConfig.realNameInitUrl(), false) {
            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                String message = json.optString("msg");
                if ("".equals(json.optString("status"))) {
                    String label = json.optString("realNameTip");
                    JSONObject object = json.getJSONObject("cardTypeList");
                    Iterator<String> iterator = object.keys();
                    LinkedHashMap<Integer, String> map = new LinkedHashMap<Integer, String>();
                    List<Integer> list = new ArrayList<Integer>();
                    while (iterator.hasNext()) {
                        list.add(Integer.parseInt(iterator.next()));

                    }
                    Collections.sort(list);
                    for (int i : list) {
                        // Looked up by the string form of each sorted key, since JSON keys are
                        // strings.
                        map.put(i, object.get(i + "").toString());
                    }
                    AppConfig.cardTypes = map;
                    List<String> cardList = new ArrayList<String>(map.values());
                    refreshListener.getUiInfoSuccess(message, label, cardList);
                } else {
                    refreshListener.getUiInfoFail(message);
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jo.toString());
    }


    /**
     * Opens the SDK activity with a layout and string extras. From an Activity it carries over the
     * caller's enterFlag and finishes the caller after starting. From any other context it adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity outside an activity
     * context. A null map adds no extras.
     */
    public void startYhActivity(Context context, ActivityType layoutId, Map<String, String> map) {
        Intent intent = new Intent(context, YhSDKActivity.class);
        if (context instanceof Activity) {
            Intent callerIntent = ((Activity) context).getIntent();
            intent.putExtra("enterFlag", callerIntent.getStringExtra("enterFlag"));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("layoutId", layoutId.toString());
        if (map != null) {
            for (Map.Entry<String, String> item : map.entrySet()) {
                intent.putExtra(item.getKey(), item.getValue());
            }
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            logger.logError("----activity---");
            ((Activity) context).finish();
        }
    }

    /**
     * The first call creates the store from its context; later calls return that same object,
     * whatever context they pass.
     */
    public LoginRecordStore obtainSessionStore(Context context) {
        if (sessionStore == null) {
            sessionStore = new LoginRecordStoreImpl(context);
        }
        return sessionStore;
    }

    /**
     * Funnel for login results. Code 0 with userType 1 queries real-name status, which on a usable
     * reply runs the anti-addiction check. Code 0 with userType 2 sets adult 2, age 0 and status 2
     * and checks at once. The callback then fires with the same code, before any asynchronous
     * query returns.
     */
    public void handleResult(int resultCode, String resultDesc) {
        if (resultCode == 0 && AppConfig.userType == 1) {
            try {
                // A signing failure is only printed; the callback below still fires.
                queryRealNameStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 0 && AppConfig.userType == 2) {
            AppConfig.adult = 2;
            AppConfig.age = 0;
            AppConfig.realNameStatus = 2;
            requestAntiAddictionCheck();
        }
        callbackListener.callback(resultCode, resultDesc);
    }

    /** The signed body of a pay-sign request (Alipay, UnionPay). */
    public JSONObject signedPayBody(String cpOrderId, String uid, int price, String goodsName) throws Exception {
        JSONObject jo = new JSONObject();
        StringBuilder builder = new StringBuilder();
        AppInfo appInfo = AppConfig.appInfo;
        String appId = appInfo.appId;
        String appKey = appInfo.appKey;
        // Example sign input: the app id, the order id, uid, price=600 and goodsName=Gem joined as
        // written, then "||" and the app key; the MD5 of its UTF-8 bytes becomes sign.
        builder.append("appId=").append(appId).append("&").append("").append(cpOrderId).append("&").append("uid=").append(uid).append("&").append("price=").append(price).append("&").append("goodsName=").append(goodsName).append("||").append(appKey);
        try {
            jo.put("appId", appId);
            jo.put("", cpOrderId);
            jo.put("uid", uid);
            jo.put("price", price);
            jo.put("goodsName", goodsName);
            jo.put("type", 4);
            jo.put("", AppConfig.appInfo.ext);
            jo.put("version", "3.0.5");
            jo.put("sign", Md5Util.md5(builder.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new Exception("", e);
        }
        return jo;
    }

    /** UnionPay: signs the order at the server, then hands its order number to the UnionPay plugin. */
    public void submitPayment(final Activity activity, String cpOrderId, String uid, int price, String goodsName) throws Exception {
        new HttpCallTask(activity, AppConfig.unionPaySignUrl(), true) {
            @Override
            public void onHandleResult(JSONObject json) throws JSONException {
                // The msg of a success reply is what is handed on as the order number.
                // signedPayBody runs as the execute argument, so a signing failure throws from
                // submitPayment before anything is sent.
                if ("YHZFQM_000".equals(json.getString("status"))) {
                    UPPayAssistEx.startPay(activity, null, null, json.getString("msg"), "00");
                } else {
                    ToastManager.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), signedPayBody(cpOrderId, uid, price, goodsName).toString());
    }

    public void launchEmptyPayment(Activity activity, String cpOrderId, String uid, int price, String goodsName) throws Exception {
    }

    /**
     * One key/value pair of a request body; entries appear in the sign string in list order.
     */
    public class Entry {
        public String key;
        public String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Base for signed request bodies: subclasses supply only other(), and create() adds the shared
     * app, version and device fields and the sign. The private constructor limits subclasses to
     * code inside Dispatcher.
     */
    public abstract class JsonParameters {
        private JsonParameters() {
        }

        /**
         * Builds the sign string "appId=<id>&type=4", then "&key=value" for each entry in order,
         * then the ext, version, ip, mac and imei with their separators as written, then "||" and
         * the app key. The MD5 of that string becomes sign. With entries account=a and password=p
         * the string starts "appId=<id>&type=4&account=a&password=p", so reordering other()
         * changes the sign.
         */
        public String create() throws Exception {
            List<Entry> entries = other();
            StringBuilder builder = new StringBuilder();
            builder.append("appId=").append(AppConfig.appInfo.appId).append("&type=").append(4);

            for (Entry entry : entries) {
                builder.append("&" + entry.key + "=").append(entry.value);
            }

            String sign = Md5Util.md5(builder.append("").append(AppConfig.appInfo.ext).append("&version=").append("3.0.5").append("").append(AppConfig.sdkListener.ip).append("&mac=").append(AppConfig.sdkListener.mac).append("&imei=").append(AppConfig.sdkListener.imei).append("||").append(AppConfig.appInfo.appKey).toString().getBytes());

            try {
                JSONObject json = new JSONObject();
                json.put("appId", AppConfig.appInfo.appId);
                json.put("type", 4);
                for (Entry entry : entries) {
                    json.put(entry.key, entry.value);
                }

                json.put("", AppConfig.appInfo.ext);
                json.put("version", "3.0.5");
                json.put("", AppConfig.sdkListener.ip);
                json.put("mac", AppConfig.sdkListener.mac);
                json.put("imei", AppConfig.sdkListener.imei);
                json.put("sign", sign);
                return json.toString();
            } catch (JSONException e) {
                throw new Exception("", e);
            }
        }

        public abstract List<Entry> other();
    }

    /**
     * Runs on the Timer's background thread and moves reportTiming to activity's UI thread, where
     * it reads and resets elapsedSeconds and starts the request task. activity must be non-null by
     * the first run, which comes right after scheduling.
     */
    public class TimingReportTask extends TimerTask {
        private TimingReportTask() {
        }

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reportTiming(0);
                }
            });
        }
    }

    /**
     * Adds one to elapsedSeconds and reposts the runnable held in timeRunnable one second later;
     * removing it from the handler ends the chain. After 90 runs with no report in between,
     * elapsedSeconds is 90.
     */
    public class SecondCounter implements Runnable {
        private SecondCounter() {
        }

        @Override
        public void run() {
            elapsedSeconds++;
            handler.postDelayed(timeRunnable, 1000);
        }
    }

    /**
     * Receives getUiInfo results: the reply message, the realNameTip label and the card-type names
     * in key order, or else the failure message.
     */
    public interface RefreshUiListenter {
        void getUiInfoSuccess(String message, String label, List<String> cardList);

        void getUiInfoFail(String message);
    }

    /**
     * Handler used only to post SecondCounter; it handles no messages, and its private constructor
     * means only Dispatcher creates one.
     */
    public static class CounterHandler extends Handler {
        private CounterHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
