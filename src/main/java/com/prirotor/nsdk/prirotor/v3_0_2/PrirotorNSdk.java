/*
 * Adapts the YhSDK channel library to the BaseSdk interface: each call from the game is forwarded
 * to the YhSDK singleton, and each channel callback code is translated into the numeric codes and
 * result beans handed to nsdk. The inherited state field moves through Initing, Inited, Login and
 * Logined, and both login and startPay check it before doing any work. init turns the game config
 * into appInfo before initSDK passes it to the channel. A login requested before init finishes is
 * recorded in loginPending and replayed from the init callback. Anti-addiction notices are cached
 * in antiAddictRet so that reportAntiAddictExecute can hand the channel's own object back to
 * Dispatcher.
 */
package com.prirotor.nsdk.prirotor.v3_0_2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.floatwindow.FloatWindowManager;

import com.prirotor.sdk.AppInfo;
import com.prirotor.sdk.LogType;
import com.prirotor.sdk.Mode;
import com.prirotor.sdk.YhCallbackListener;
import com.prirotor.sdk.YhSDK;
import com.prirotor.sdk.YhSDKAntiAddictListener;
import com.prirotor.sdk.YhSDKAntiAddictRet;
import com.prirotor.sdk.exception.YhSDKException;
import com.prirotor.sdk.services.Dispatcher;
import com.tordetix.nsdk.CommonEvent;
import com.tordetix.nsdk.NSLogType;
import com.tordetix.nsdk.SDKState;
import com.tordetix.nsdk.base.BaseSdk;
import com.tordetix.nsdk.base.ChannelLifecycle;
import com.tordetix.nsdk.bean.NSAntiAddictRet;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSRealNameInfo;
import com.tordetix.nsdk.bean.NSRealNameResult;
import com.tordetix.nsdk.tool.Logger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 银汉SDK渠道实现（v3_0_2）
 */
public class PrirotorNSdk extends BaseSdk implements ChannelLifecycle {

    private YhSDK yhSdk = null;
    /**
     * Filled by parseAppInfo during init; initSDK reads appId and appKey from it, so init must
     * have run first.
     */
    private AppInfo appInfo = null;
    // 初始化完成后是否需要登录
    boolean loginPending = false;

    /**
     * Holds the latest notice from either listener method, and a newer notice replaces it; while
     * it is still null, reportAntiAddictExecute does nothing.
     */
    YhSDKAntiAddictRet antiAddictRet;
    // 防沉迷中心
    private YhSDKAntiAddictListener antiAddictListener = new YhSDKAntiAddictListener() {
        @Override
        public void onLoginLimitNotify(YhSDKAntiAddictRet yhSDKAntiAddictRet) {
            antiAddictRet = yhSDKAntiAddictRet;
            // The bean gets a fixed id of 0L and two empty trailing strings, so the raw channel
            // object is kept in antiAddictRet as well.
            NSAntiAddictRet nsAntiAddictRet = new NSAntiAddictRet(0L, yhSDKAntiAddictRet.type, yhSDKAntiAddictRet.title,
                    yhSDKAntiAddictRet.content, yhSDKAntiAddictRet.url, yhSDKAntiAddictRet.modal, yhSDKAntiAddictRet.ruleFamily, "", "");
            nsdk.onLoginLimitNotifyCallback(nsAntiAddictRet);
        }

        @Override
        public void onTimeLimitNotify(YhSDKAntiAddictRet yhSDKAntiAddictRet) {
            antiAddictRet = yhSDKAntiAddictRet;
            // Built the same way as the login-limit notice; only the nsdk callback differs.
            NSAntiAddictRet nsAntiAddictRet = new NSAntiAddictRet(0L, yhSDKAntiAddictRet.type, yhSDKAntiAddictRet.title,
                    yhSDKAntiAddictRet.content, yhSDKAntiAddictRet.url, yhSDKAntiAddictRet.modal, yhSDKAntiAddictRet.ruleFamily, "", "");
            nsdk.onTimeLimitNotifyCallback(nsAntiAddictRet);
        }
    };

    public PrirotorNSdk() {
        yhSdk = YhSDK.getInstance();
    }

    @Override
    public void init(Activity activity, Map<String, String> gameInfo, Bundle savedInstanceState) {
        // Order matters: appInfo and the SDK mode must be set before initSDK hands appInfo to the
        // channel.
        parseAppInfo(gameInfo);
        // The listener is registered before init, so notices raised during or after init reach
        // this wrapper.
        yhSdk.setAntiAddictListener(antiAddictListener);
        initSDK(activity);
    }

    @Override
    public void login(Activity activity) {
        // Any state ordered before Inited means no usable init yet, so the request is only stored
        // and no channel login starts.
        if (state.ordinal() < SDKState.Inited.ordinal()) {
            loginPending = true;
            // An init under way logs in when it ends; only a missing or failed init is started again.
            if (state != SDKState.Initing) {
                initSDK(activity);
            }
            return;
        }
        // Login is set before the asynchronous call; the callback then moves to Logined on code 0
        // or back to Inited, so a failed login can be retried without a new init.
        state = SDKState.Login;
        try {
            Logger.getInstance().debug("SDK登录接口");
            yhSdk.login(activity, new YhCallbackListener<String>() {
                @Override
                public void callback(int code, String result) {
                    if(code == 0){
                        state = SDKState.Logined;
                        // The channel's result string becomes the second field of NSLoginResult
                        // and the first stays empty; success reports 20 and failure 21.
                        nsdk.onLoginCallback(20, new NSLoginResult("", result, "登录成功", true), state);
                    } else {
                        state = SDKState.Inited;
                        nsdk.onLoginCallback(21, new NSLoginResult("", result, "登录失败：" + result, false), state);
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown by yhSdk.login is only logged, so state stays at Login and nsdk
            // gets no login callback.
            Logger.getInstance().error("银汉SDK登录异常", e);
        }
    }

    @Override
    public void logout(Activity activity) {
        // Only forwards to the channel; state is left as it was.
        yhSdk.logout();
    }

    @Override
    public void accountSwitch(final Activity activity) {
        try {
            yhSdk.accountSwitch(activity, new YhCallbackListener<String>() {
                @Override
                public void callback(int code, String result) {
                    if(code == 0) {
                        // After a successful switch, 60 is reported first; login then runs with
                        // state at least Inited, so it starts a fresh channel login and its own
                        // onLoginCallback.
                        nsdk.onAccountSwitchCallBack(60, result);
                        login(activity);
                    } else {
                        nsdk.onAccountSwitchCallBack(61, "切换账号失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void startPay(Activity activity, NSPayInfo payInfo, String MAC, String device) {
        // 判断SDK是否完成初始化
        if(state.ordinal() < SDKState.Inited.ordinal()) {
            // A payment before init is reported through the init callback with code 11, not
            // through onPayCallback.
            nsdk.onInitCallback(11, "该SDK还没有被初始", state);
            return;
        }
        String userId = payInfo.uid;
        String channelId = nsdk.getChannelId();
        // Strips the channel prefix: with channelId "7" and uid "7_1234", userId becomes "1234"; a
        // uid without the prefix is passed unchanged.
        if (payInfo.uid.startsWith(channelId + "_")) {
            userId = userId.replaceFirst(channelId + "_", "");
        }

        try {
            yhSdk.startPay(activity, MAC, userId, payInfo.productName, payInfo.price, payInfo.gameName, new YhCallbackListener<String>(){
                @Override
                public void callback(int code, String msg) {
                    // Channel codes map as 500 to 30, 501 to 31 and 502 to 32 with the channel
                    // message, and 503 to 35; any other code reports 31 with a generic message.
                    if(500 == code) {
                        nsdk.onPayCallback(30, "支付成功");
                    } else if(501 == code) {
                        nsdk.onPayCallback(31, msg);
                    } else if(502 == code) {
                        nsdk.onPayCallback(32, msg);
                    } else if(503 == code) {
                        nsdk.onPayCallback(35, "渠道没有回调");
                    } else {
                        nsdk.onPayCallback(31, "支付失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAppInfo(Map<String, String> gameInfo){
        try{
            // flashID is only used as the third part of ext.
            String flashId = gameInfo.get("flashID");
            appInfo = new AppInfo();
            appInfo.appId = gameInfo.get("appId");
            appInfo.appKey = gameInfo.get("appKey");
            // Orientation is set only when the key exists; "true" makes isPortait false, and a
            // missing key leaves AppInfo's own default.
            if (gameInfo.containsKey("landscape")) {
                // 是否横屏
                if(Boolean.parseBoolean(gameInfo.get("landscape"))){
                    appInfo.isPortait = false;
                }else{
                    appInfo.isPortait = true;
                }
            }
            //渠道标识
            String channel = nsdk.getChannel();
            // For channel "a@b", ext becomes "a|b|" followed by flashId; a channel without "@"
            // splits into one element and ext stays unset.
            String[] channels = channel.split("@");
            if(channels != null && channels.length > 1){
                appInfo.ext = channels[0] + "|" + channels[1]+"|"+flashId;
            }
            // 是否开启debug
            if(Boolean.parseBoolean(gameInfo.get("debug"))){
                yhSdk.setSdkMode(Mode.debug);
            } else {
                yhSdk.setSdkMode(Mode.release);
            }
        }catch (Exception e){
            // Any exception here is logged and init goes on with whatever appInfo holds so far.
            Logger.getInstance().error("转换成appinfo时出现异常：", e);
        }
    }

    private void initSDK(final Activity activity) {
        // Initing is set at once, so a login arriving meanwhile only sets loginPending and starts
        // no second init.
        state = SDKState.Initing;
        try {
            log.debug("initSDK====:"+appInfo.appId+"==" + appInfo.appKey);
            YhSDK.getInstance().init(activity, appInfo, new YhCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {
                    if (code == 0) {
                        state = SDKState.Inited;
                        nsdk.onInitCallback(10, "初始化成功", state);

                        // The flag is cleared before the replay, so one pending request leads to
                        // one login; it uses the activity captured when init began.
                        if(loginPending) {
                            loginPending = false;
                            login(activity);
                        }
                    } else {
                        // Falling back to Default lets the next login call start init again.
                        state = SDKState.Default;
                        nsdk.onInitCallback(11, msg, state);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown by the init call are only logged; nsdk receives no init callback
            // for them.
            Logger.getInstance().error("[银汉] 初始化异常：", e);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Of the lifecycle hooks, only resume, stop, destroy and restart are forwarded to the
        // channel.
        yhSdk.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        yhSdk.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        yhSdk.onDestroy(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {
        yhSdk.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {

    }

    @Override
    public void queryChannelRealNameStatus(final Activity activity, final NSRealNameInfo realNameInfo) {
        try {
            YhSDK.getInstance().realNameAuthentication(activity, new YhCallbackListener<String>() {
                @Override
                public void callback(int code, String response) {

                    log.debug("callback渠道返回--code="+code+"---response="+response);
                    // Code 603 carries a JSON reply: status "0" reports 62 with the adult flag and
                    // age, any other status reports 62 as SMZ_NORECORD with msg appended; if
                    // "status" is missing, getString throws and no callback is sent.
                    if(code == 603)
                    {
                        try {
                            JSONObject respobj = new JSONObject(response);
                            String status = respobj.getString("status");
                            String statusMessage = respobj.optString("msg");  //提示信息
                            if ("0".equals(status)) {
                                String adult = respobj.optString("adult");
                                int age = respobj.optInt("age");
                                nsdk.onRealNameAuthenticationCallBack(62, activity, new NSRealNameResult("0", adult, "0", "0", age, "已实名认证"), realNameInfo);
                            } else {
                                nsdk.onRealNameAuthenticationCallBack(62, activity, new NSRealNameResult("SMZ_NORECORD", "0", "0", "0", 0, "未实名认证" + statusMessage), realNameInfo);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if(code == 605){
                        nsdk.onRealNameAuthenticationCallBack(66, activity, new NSRealNameResult("SMZ_NORECORD", "0", "0", "0", 0, "用户取消实名认证"), realNameInfo);
                    }
                    else if(code == 604){
                        nsdk.onRealNameAuthenticationCallBack(63, activity, new NSRealNameResult("SMZ_NORECORD", "0", "0", "0", 0, "实名认证失败 -" + response), realNameInfo);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportAntiAddictExecute(NSAntiAddictRet antiAddictRet, long currentTime) {
        // The channel's own notice (it carries the id that NSAntiAddictRet leaves at 0).
        if (this.antiAddictRet != null) {
            // The cached channel notice is sent instead of the given bean; only currentTime is
            // taken from the parameters.
            Dispatcher.getInstance().reportAntiAddictExecute(this.antiAddictRet, currentTime);
        }
    }

    @Override
    public void commonEvent(final Activity activity, CommonEvent commonEvent, final HashMap<String, Object> map) {
        // Only OPEN_PERMISSION_LIST is handled; any other event returns without a callback.
        if(commonEvent == CommonEvent.OPEN_PERMISSION_LIST){
            try {
                yhSdk.openPermissionManager(activity, new YhCallbackListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        // Channel code 0 reports 0 and anything else reports 1, each with the
                        // channel message.
                        if(code == 0)
                            nsdk.onCommonEventCallback(0,msg);
                        else
                            nsdk.onCommonEventCallback(1,msg);
                    }
                });
            } catch (YhSDKException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAntiAddictGameStart() {
        // The start and end signals go to Dispatcher rather than through yhSdk.
        Dispatcher.getInstance().startAntiAddictGame();
    }

    @Override
    public void setAntiAddictGameEnd() {
        Dispatcher.getInstance().endAntiAddictGame();
    }

    @Override
    public void showToolBar(Activity activity) {
        yhSdk.showToolBar(activity);
    }

    @Override
    public void hideToolBar(Activity activity) {
        // Hiding uses FloatWindowManager.hideAll, while showToolBar goes through yhSdk.
        FloatWindowManager.hideAll(activity);
    }


    @Override
    public void reportEvent(final Activity activity, String eventName, final NSLogType logType, final boolean isOnline, final int days) {
        try {
            log.debug("reportEvent=============="+eventName+"======="+logType);
            LogType eventType = null;

            // Only PHONE_PERMISSIONS is forwarded to the channel; other log types are logged here
            // and go no further.
            if(logType == NSLogType.PHONE_PERMISSIONS){
                eventType = LogType.PHONE_PERMISSIONS;
                yhSdk.reportEvent(activity,eventName,eventType,isOnline,days);
            }
        }catch (YhSDKException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void exit(Activity activity) {
        yhSdk.exit(activity, new YhCallbackListener<String>() {
            @Override
            public void callback(int code, String result) {
                // On code 0, 60 is reported and System.exit(0) then ends the process; any other
                // code reports 61 and the game keeps running.
                if(code == 0){
                    nsdk.onExitCallBack(60,null);
                    System.exit(0);
                }else{
                    nsdk.onExitCallBack(61,null);
                }
            }
        });
    }
}
