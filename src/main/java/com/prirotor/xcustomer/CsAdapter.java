/*
 * Bridges calls from Unity to a customer-service SDK and reports SDK results back as events. init
 * parses a request string into app and role info and starts SDK initialization on the UI thread.
 * Its callbacks push results through one shared event object and record success in isInit. start
 * reads that flag later: after a successful init it opens the full service, otherwise it falls
 * back to a login-exception dialog built only from game fields. The full path is taken only when
 * init has run and answered with code 0 before start.
 */
package com.prirotor.xcustomer;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.yh.commonutil.EvtData;
import com.yh.commonutil.ReqData;
import com.prirotor.cs.sdk.YhCSSdkAppInfo;
import com.prirotor.cs.sdk.activity.YhCustomerServiceSDK;
import com.prirotor.cs.sdk.exception.YhCustomerServiceSDKException;
import com.prirotor.cs.sdk.listener.YhCallbackListener;

public class CsAdapter {
    /**
     * Every event shares this id; the constants below tell the events apart as the type passed to
     * reset.
     */
    private static final int EventId = 100;//事件id
    private static final int EvtInitResult = 1000;//初始化客服回调事件
    private static final int EvtNewMessage = 1001;//新的消息事件
    private static final int EvtAccessResult = 1002;//进入新的事件
    /**
     * One instance is reused for every event, so each send must reset it before adding fields and
     * firing.
     */
    private static EvtData _evtData = new EvtData(EventId);
    /**
     * Stays false until an init callback reports code 0, and goes back to false on any later
     * nonzero init result.
     */
    private static Boolean isInit=false;

    public static void init(String data) {
        log("Do service Init !!!");
        // Keys missing from the request fall back to the defaults below: 0 for gameId and empty
        // strings otherwise.
        ReqData reqData = ReqData.getData(data);

        final YhCSSdkAppInfo appInfo = new YhCSSdkAppInfo();
        appInfo.gameId = reqData.asInt("gameId", 0);
        appInfo.gameKey = reqData.asString("gameKey", "");
        appInfo.channel = reqData.asString("channel", "");
        appInfo.roleId = reqData.asString("roleId", "");
        appInfo.roleName = reqData.asString("roleName", "");
        appInfo.userId = reqData.asString("userId", "");
        appInfo.serverId = reqData.asString("serverId", "");

        final Boolean isDebug = reqData.asBoolean("isDebug", false);
        // The SDK call is posted to the UI thread, so init returns before initialization finishes,
        // and the outcome only arrives through the callback.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    YhCustomerServiceSDK.getInstance().initCustomerService(UnityPlayer.currentActivity, appInfo, isDebug, new YhCallbackListener<String>() {
                        /**
                         * 初始化SDK回调方法，返回码为0表示成功
                         */
                        @Override
                        public void callback(int code, String message) {
                            log("On service Init  !!!");
                            sendResponse(EvtInitResult, code, (code == 0), message);
                            isInit=(code == 0);

                        }

                        /**
                         * 是否有新的回答消息通知,isNewAnswer=true表示有个新的回答消息
                         */
                        @Override
                        public void notifyMessage(boolean isNewAnswer) {
                            log("On service notifyMessage  !!!");
                            // Status is fixed at 1 and the message is empty; the real flag travels
                            // as the isNewAnswer field.
                            _evtData.reset(EvtNewMessage, 1, "");
                            _evtData.putBoolean("isNewAnswer", isNewAnswer);
                            _evtData.fire();

                        }
                    });
                } catch (YhCustomerServiceSDKException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void log(String msg) {
        Log.i("NSdkStub", msg);
    }

    /**
     * Success is carried as status 1 or 0, while the raw SDK code goes into the private slot. For
     * example, code 0 fires status 1 with private 0, and code 5 fires status 0 with private 5.
     */
    private static void sendResponse(int type, int code, boolean status, String message) {
        _evtData.reset(type, status ? 1 : 0, message);
        _evtData.setPrivate1(code);
        _evtData.fire();
    }

    public static void start(final String data) {
        log("Do service start  !!!");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This flag is false if init was never called, has not answered yet, or
                    // failed.
                    if (isInit)
                    {
                        //开启客服功能
                        YhCustomerServiceSDK.getInstance().startCustomerService(UnityPlayer.currentActivity);
                    }
                    else
                    {
                        //游戏角色信息未完成提供，兼容客服系统需求，启动客服系统
                        startCSLoginExceptionDialog(data);
                    }
                } catch (YhCustomerServiceSDKException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads only gameId, gameKey, channel and isDebug from the request, ignoring the role and user
     * fields that init uses.
     */
    private  static  void startCSLoginExceptionDialog(String data)
    {
        log("Do startCSLoginExceptionDialog !!!");
        ReqData reqData = ReqData.getData(data);
        final boolean isDebug = reqData.asBoolean("isDebug", false);

        final YhCSSdkAppInfo appInfo = new YhCSSdkAppInfo();
        appInfo.gameId = reqData.asInt("gameId", 0);
        appInfo.gameKey = reqData.asString("gameKey", "");
        appInfo.channel = reqData.asString("channel", "");

        // When called from start's runnable this already runs on the UI thread, where
        // Activity.runOnUiThread executes the task at once instead of queueing it.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            //游戏角色信息未完成提供，兼容客服系统需求，启动客服系统
            try {
                YhCustomerServiceSDK.getInstance().startCSLoginExceptionDialog(UnityPlayer.currentActivity, appInfo, isDebug);
            } catch (YhCustomerServiceSDKException e) {
                e.printStackTrace();
            }
            }
        });
    }

}
