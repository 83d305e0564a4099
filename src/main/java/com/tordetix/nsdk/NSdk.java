/*
 * Connects the game to one channel implementation, created by reflection from the "channelClass"
 * setting. Settings are read once from the asset into a map; init merges in the game's app id and
 * key, shows the privacy dialog, and only then starts the channel. Each game call stores its
 * listener in a field and calls the channel. The channel answers through the on...Callback
 * methods, which pass the result to that stored listener if there is one. Before init, login,
 * logout, exit and real-name calls throw; pay, account switch and commonEvent answer a failure
 * code; the other calls do nothing.
 */
package com.tordetix.nsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.tordetix.nsdk.base.BaseSdk;
import com.tordetix.nsdk.base.ChannelLifecycle;
import com.tordetix.nsdk.bean.NSAntiAddictRet;
import com.tordetix.nsdk.bean.NSAppInfo;
import com.tordetix.nsdk.bean.NSBehaviorDataBean;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSRealNameInfo;
import com.tordetix.nsdk.bean.NSRealNameResult;
import com.tordetix.nsdk.bean.NSRealNameSaveResult;
import com.tordetix.nsdk.bean.NSRoleInfo;
import com.tordetix.nsdk.bean.RealNameInfo;
import com.tordetix.nsdk.exception.NSdkException;
import com.tordetix.nsdk.privacy.PrivacyDialog;
import com.tordetix.nsdk.tool.Logger;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The channel framework the game talks to. It reads its settings from the asset {@link #SETTINGS}, creates the
 * channel class named there, hands each call to it and each of its answers to the game's listener.
 * Codes: init 10/11, login 20/21, pay 30 (ok), 31, 32, 35, account switch 60/61, real-name query 62/63/66,
 * real-name save 64/65, behaviour report 67, directory 69; exit gives the channel's 60 (confirmed) / 61.
 */
public class NSdk {
    public static final String SETTINGS = "nsdk_settings.properties";
    /**
     * Created when the class loads, so every caller shares one set of listeners and one channel.
     */
    private static final NSdk instance = new NSdk();

    private final Logger log = Logger.getInstance();
    /**
     * Null until first read. A failed read still stores a map, empty or partial, so the asset is
     * never read again.
     */
    private Map<String, String> settings;
    private BaseSdk channel;
    /**
     * Changed only by onInitCallback and onLoginCallback; setAntiAddiction checks it for Logined.
     */
    private SDKState state = SDKState.Default;
    /**
     * One listener for each kind of call; each new call replaces the old one, so an answer reaches
     * whichever listener was set last.
     */
    private NSdkListener<String> initListener, payListener, switchListener, commonListener;
    private NSdkListener<NSLoginResult> loginListener;
    private NSdkListener<Void> exitListener;
    private NSdkListener<NSRealNameResult> realNameListener;
    private NSAntiAddictListener antiAddictListener;

    public static NSdk getInstance() {
        return instance;
    }

    /** The settings file's keys and values, read once. */
    Map<String, String> settings(Context context) {
        if (settings == null) {
            Map<String, String> map = new HashMap<>();
            // A missing asset or a bad file is logged and leaves an empty or partial map;
            // setting() then returns "" for the missing keys.
            try (InputStream in = context.getAssets().open(SETTINGS)) {
                Properties properties = new Properties();
                properties.load(in);
                for (String key : properties.stringPropertyNames()) {
                    // Values are trimmed, so trailing spaces in the file do not reach the class
                    // name or ids.
                    map.put(key, properties.getProperty(key).trim());
                }
            } catch (Exception e) {
                log.error("NSdk settings not read", e);
            }
            settings = map;
        }
        return settings;
    }

    private String setting(String key) {
        // Reads only what settings() has already loaded. Before the first init, getChannel,
        // getSdkVersion and getExt all return "".
        String value = settings == null ? null : settings.get(key);
        return value == null ? "" : value;
    }

    /** The settings, with the app id and key given by the game in their place where set. */
    Map<String, String> gameInfo(Context context, NSAppInfo appInfo) {
        // A copy, so the game's values never change the cached settings. With appId "A" in the
        // file, a game appId of "B" gives "B", while a null or empty one keeps "A".
        Map<String, String> gameInfo = new HashMap<>(settings(context));
        if (appInfo != null && !TextUtils.isEmpty(appInfo.appId)) {
            gameInfo.put("appId", appInfo.appId);
        }
        if (appInfo != null && !TextUtils.isEmpty(appInfo.appKey)) {
            gameInfo.put("appKey", appInfo.appKey);
        }
        return gameInfo;
    }

    public void init(Activity activity) {
        init(activity, null, null);
    }

    /** Starts the channel; the app id and key given here take precedence over the settings file's. */
    public void init(Activity activity, NSAppInfo appInfo, NSdkListener<String> listener) {
        initListener = listener;
        Map<String, String> gameInfo = gameInfo(activity, appInfo);
        // The channel is created only once; a second init reuses it but shows the privacy check
        // and calls channel.init again.
        if (channel == null) {
            try {
                // A missing "channelClass" (a null name), an unknown class, or a class that is not
                // a BaseSdk all end in the catch, answer 11 and reset the state to Default.
                channel = (BaseSdk) Class.forName(gameInfo.get("channelClass")).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                log.error("channel not created", e);
                onInitCallback(11, "channel not created: " + gameInfo.get("channelClass"), SDKState.Default);
                return;
            }
        }
        // The player's consent comes first; a refusal ends the process, anything else lets init go on.
        PrivacyDialog.showIfNeeded(activity, gameInfo.get("appId"), gameInfo.get("appKey"), choice -> {
            if (!"-1".equals(choice)) {
                // The channel gets the merged map and no listener; it reports back through
                // onInitCallback.
                channel.init(activity, gameInfo, null);
            }
        });
    }

    /**
     * Used by the calls that must throw when init has not created a channel.
     */
    private BaseSdk channel() throws NSdkException {
        if (channel == null) {
            throw new NSdkException("NSdk is not initialised");
        }
        return channel;
    }

    public void login(Activity activity) throws NSdkException {
        // Reuses the stored listener, which stays null until a login call has passed one, so
        // answers before that are dropped.
        login(activity, loginListener);
    }

    public void login(Activity activity, NSdkListener<NSLoginResult> listener) throws NSdkException {
        loginListener = listener;
        // The listener is stored before the check, so a later successful call still has it even if
        // this one throws.
        channel().login(activity);
    }

    public void logout(Activity activity) throws NSdkException {
        channel().logout(activity);
    }

    public void accountSwitch(Activity activity) {
        if (channel == null) {
            // Answers 61 to the switch listener instead of throwing; nothing happens if no switch
            // listener is set.
            onAccountSwitchCallBack(61, "NSdk is not initialised");
        } else {
            channel.accountSwitch(activity);
        }
    }

    public void setAccountSwitchListener(NSdkListener<String> listener) {
        switchListener = listener;
    }

    public void pay(Activity activity, NSPayInfo payInfo) {
        pay(activity, payInfo, payListener);
    }

    public void pay(Activity activity, NSPayInfo payInfo, NSdkListener<String> listener) {
        // Stored first, so the 31 answer below reaches this listener.
        payListener = listener;
        if (channel == null) {
            onPayCallback(31, "NSdk is not initialised");
        } else {
            channel.pay(activity, payInfo);
        }
    }

    public void exitGame(Activity activity) {
        try {
            // Errors, including a missing channel, are only logged; the exit listener then gets no
            // answer.
            exit(activity, exitListener);
        } catch (NSdkException e) {
            log.error("exit", e);
        }
    }

    public void exit(Activity activity, NSdkListener<Void> listener) throws NSdkException {
        exitListener = listener;
        channel().exit(activity);
    }

    public void realNameAuthentication(Activity activity, String uid, NSdkListener<NSRealNameResult> listener)
            throws NSdkException {
        realNameListener = listener;
        // Only the uid is passed on; the answer comes back through
        // onRealNameAuthenticationCallBack.
        channel().queryChannelRealNameStatus(activity, new NSRealNameInfo(uid));
    }

    /**
     * Reads the birth date of a resident ID card number (card type 1, 18 characters) and answers 64 with the age
     * and adult "1"/"0"; a number that gives no date answers 65.
     */
    public void saveRealNameMessage(Activity activity, RealNameInfo info, NSdkListener<NSRealNameSaveResult> listener)
            throws NSdkException {
        // A null listener throws before info is read.
        if (listener == null) {
            throw new NSdkException("no listener");
        }
        NSRealNameSaveResult result = new NSRealNameSaveResult();
        // These defaults are what a 65 answer carries: status "SMZ_NORECORD", adult "0", no age.
        result.status = "SMZ_NORECORD";
        result.adult = "0";
        String card = info.cardNum == null ? "" : info.cardNum.trim();
        int age = -1;
        // Card type 1, 17 digits followed by a digit, X or x, and a non-empty name are all
        // required. Otherwise age stays -1 and the answer is 65.
        if (info.cardType == 1 && card.matches("\\d{17}[\\dXx]") && !TextUtils.isEmpty(info.realName)) {
            Calendar birth = Calendar.getInstance();
            // Non-lenient, so an impossible date is rejected instead of being rolled into the next
            // month.
            birth.setLenient(false);
            // clear() zeroes every field, including the time of day, so only year, month and day
            // count.
            birth.clear();
            // Characters 6 to 10 are the year, 10 to 12 the month and 12 to 14 the day; the month
            // is reduced by one because Calendar months start at 0.
            birth.set(Integer.parseInt(card.substring(6, 10)), Integer.parseInt(card.substring(10, 12)) - 1,
                    Integer.parseInt(card.substring(12, 14)));
            try {
                Calendar now = Calendar.getInstance();
                // The non-lenient check runs on the first birth.get, so a day such as month 2 day
                // 30 throws here and is caught below.
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                // Month times 100 plus day orders dates within a year, because a day is never
                // above 31. Born at month index 2, day 15 (value 215), and asked at index 2, day
                // 14 (value 214), 214 < 215, so the birthday is still to come and age drops by
                // one.
                if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DATE)
                        < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DATE)) {
                    age--;
                }
            } catch (IllegalArgumentException e) {
                age = -1;
            }
        }
        // A birth year after the current one also gives a negative age, so it answers 65 as well.
        if (age < 0) {
            result.msg = "invalid real name or card number";
            listener.callback(65, result);
            return;
        }
        log.log("real name saved for " + info.account);
        result.status = "0";
        result.age = age;
        // Adult from age 18 inclusive.
        result.adult = age >= 18 ? "1" : "0";
        result.msg = "ok";
        listener.callback(64, result);
    }

    /**
     * Nothing reaches the channel; the data is only logged and 67 is answered at once.
     */
    public void reportGameBehaviorData(Activity activity, NSBehaviorDataBean data, NSdkListener<String> listener) {
        log.log("behaviour uid=" + data.uid + " actionType=" + data.actionType + " userType=" + data.userType);
        listener.callback(67, "ok");
    }

    /**
     * Logs the status code and echoes it back with 69.
     */
    public void directoryPersonanl(Activity activity, String statusCode, NSdkListener<String> listener) {
        log.log("directory personal " + statusCode);
        listener.callback(69, statusCode);
    }

    public void setAntiAddictionListener(Activity activity, NSAntiAddictListener listener) throws NSdkException {
        // Rejects a null listener, so an earlier one is never replaced by null here.
        if (listener == null) {
            throw new NSdkException("no listener");
        }
        antiAddictListener = listener;
    }

    /** Answers the anti-addiction listener: success once a user has logged in. */
    public void setAntiAddiction(Activity activity, String uid) {
        if (antiAddictListener == null) {
            log.log("setAntiAddiction without a listener");
        } else if (state == SDKState.Logined) {
            antiAddictListener.onSuccess(uid);
        } else {
            antiAddictListener.onFailed("not logged in");
        }
    }

    /**
     * Before init, these anti-addiction reports are dropped silently.
     */
    public void reportAntiAddictExecute(NSAntiAddictRet ret, long time) {
        if (channel != null) {
            channel.reportAntiAddictExecute(ret, time);
        }
    }

    public void setAntiAddictGameStart() {
        if (channel != null) {
            channel.setAntiAddictGameStart();
        }
    }

    public void setAntiAddictGameEnd() {
        if (channel != null) {
            channel.setAntiAddictGameEnd();
        }
    }

    /**
     * Only logs the role info; the channel is not called.
     */
    public void submitGameInfo(Activity activity, NSRoleInfo roleInfo) {
        log.log("game info " + roleInfo);
    }

    /**
     * Float-bar calls are ignored until a channel exists.
     */
    public void showToolBar(Activity activity) {
        if (channel != null) {
            channel.showToolBar(activity);
        }
    }

    public void hideToolBar(Activity activity) {
        if (channel != null) {
            channel.hideToolBar(activity);
        }
    }

    /**
     * Ignored before init; no answer is given.
     */
    public void reportEvent(Activity activity, String eventName, NSLogType logType, boolean isOnline, int days) {
        if (channel != null) {
            channel.reportEvent(activity, eventName, logType, isOnline, days);
        }
    }

    public void commonEvent(Activity activity, CommonEvent event, Map<String, Object> map, NSdkListener<String> listener) {
        // Stored before the check, so the answer of 1 below reaches this listener.
        commonListener = listener;
        if (channel == null) {
            onCommonEventCallback(1, "NSdk is not initialised");
        } else {
            // The channel gets its own copy, so changes it makes do not reach the game's map.
            channel.commonEvent(activity, event, new HashMap<>(map));
        }
    }

    /** "channelId@subChannelId@appId" */
    public String getChannel() {
        return setting("channel");
    }

    public String getChannelId() {
        // "c1@s2@a3" gives "c1". Before settings are loaded the channel is "", and split returns
        // [""], so this returns "".
        return getChannel().split("@")[0];
    }

    public String getSdkVersion() {
        return setting("sdkVersion");
    }

    public String getExt(Activity activity) {
        return setting("ext");
    }

    // The channel's answers.

    public void onInitCallback(int code, String msg, SDKState state) {
        // The state is taken whatever the code; the listener may be null when init(activity) was
        // used.
        this.state = state;
        if (initListener != null) {
            initListener.callback(code, msg);
        }
    }

    public void onLoginCallback(int code, NSLoginResult result, SDKState state) {
        this.state = state;
        // A successful login without a uid gets one built from the channel id and sid. With
        // channel "12@3@9" and sid "abc", uid becomes "12_abc".
        if (result.ok && TextUtils.isEmpty(result.uid)) {
            result.uid = getChannelId() + "_" + result.sid;
        }
        // The state and uid are updated before the listener runs, so a setAntiAddiction call
        // inside the listener sees Logined.
        if (loginListener != null) {
            loginListener.callback(code, result);
        }
    }

    public void onAccountSwitchCallBack(int code, String msg) {
        if (switchListener != null) {
            switchListener.callback(code, msg);
        }
    }

    public void onPayCallback(int code, String msg) {
        if (payListener != null) {
            payListener.callback(code, msg);
        }
    }

    public void onExitCallBack(int code, Void result) {
        if (exitListener != null) {
            exitListener.callback(code, result);
        }
    }

    public void onRealNameAuthenticationCallBack(int code, Activity activity, NSRealNameResult result,
                                                 NSRealNameInfo info) {
        // Only the code and result reach the game; the activity and info are not used.
        if (realNameListener != null) {
            realNameListener.callback(code, result);
        }
    }

    public void onCommonEventCallback(int code, String msg) {
        if (commonListener != null) {
            commonListener.callback(code, msg);
        }
    }

    public void onLoginLimitNotifyCallback(NSAntiAddictRet ret) {
        if (antiAddictListener != null) {
            antiAddictListener.onLoginLimitNotify(ret);
        }
    }

    public void onTimeLimitNotifyCallback(NSAntiAddictRet ret) {
        if (antiAddictListener != null) {
            antiAddictListener.onTimeLimitNotify(ret);
        }
    }

    // The host activity's lifecycle, handed to a channel that follows it.

    private ChannelLifecycle lifecycle() {
        // instanceof is false for null, so every lifecycle method below does nothing before init
        // or for a channel that does not follow the lifecycle.
        return channel instanceof ChannelLifecycle ? (ChannelLifecycle) channel : null;
    }

    public void onStart(Activity activity) {
        if (lifecycle() != null) lifecycle().onStart(activity);
    }

    public void onResume(Activity activity) {
        if (lifecycle() != null) lifecycle().onResume(activity);
    }

    public void onPause(Activity activity) {
        if (lifecycle() != null) lifecycle().onPause(activity);
    }

    public void onStop(Activity activity) {
        if (lifecycle() != null) lifecycle().onStop(activity);
    }

    public void onRestart(Activity activity) {
        if (lifecycle() != null) lifecycle().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        if (lifecycle() != null) lifecycle().onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        if (lifecycle() != null) lifecycle().onBackPressed(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (lifecycle() != null) lifecycle().onNewIntent(activity, intent);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (lifecycle() != null) lifecycle().onSaveInstanceState(activity, outState);
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        if (lifecycle() != null) lifecycle().onRestoreInstanceState(activity, savedInstanceState);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (lifecycle() != null) lifecycle().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (lifecycle() != null) lifecycle().onConfigurationChanged(activity, newConfig);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (lifecycle() != null) lifecycle().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
