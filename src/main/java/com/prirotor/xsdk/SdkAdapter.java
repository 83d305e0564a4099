/*
 * Bridges a Unity game's script calls to the NSdk platform SDK and sends the results back as
 * numbered events. Public static methods take JSON strings read through ReqData, build NSdk
 * request beans, and mostly post the NSdk call onto the current activity's UI thread. Each result
 * callback writes to one shared EvtData in the same order: reset, put fields, set the raw code as
 * private1, then fire. The game therefore sees a status of 1 or 0 measured against a success code
 * chosen per call. The account-switch listener is registered only after init succeeds.
 * Anti-addiction notices get an id and wait in a map until the game reports, by that id, that it
 * acted on them.
 */
package com.prirotor.xsdk;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.yh.commonutil.EvtData;
import com.yh.commonutil.ReqData;
import com.tordetix.nsdk.CommonEvent;
import com.tordetix.nsdk.NSAntiAddictListener;
import com.tordetix.nsdk.NSLogType;
import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.NSdkListener;
import com.tordetix.nsdk.bean.NSAntiAddictRet;
import com.tordetix.nsdk.bean.NSAppInfo;
import com.tordetix.nsdk.bean.NSBehaviorDataBean;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSRealNameResult;
import com.tordetix.nsdk.bean.NSRealNameSaveResult;
import com.tordetix.nsdk.bean.NSRoleInfo;
import com.tordetix.nsdk.bean.RealNameInfo;
import com.tordetix.nsdk.exception.NSdkException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SdkAdapter {

    /**
     * Event ids the game matches on; each result is fired under one of them through the first
     * argument of _evtData.reset.
     */
    private static final int EvtAccountSwitch = 1003;
    private static final int EvtAntiAddictRet = 1012;
    private static final int EvtCommonAction = 1101;
    private static final int EvtDirectoryPersonal = 1010;
    private static final int EvtGetVipInfo = 1006;
    private static final int EvtInit = 1001;
    private static final int EvtLogin = 1002;
    private static final int EvtPay = 1004;
    private static final int EvtQuit = 1005;
    private static final int EvtRealNameAuthentication = 1007;
    private static final int EvtReportEvent = 1102;
    private static final int EvtReportGameBehavior = 1009;
    private static final int EvtSaveRealName = 1008;
    private static final int EvtSetAntiAddiction = 1011;

    /**
     * One event object shared by every callback. Each use starts with reset and ends with fire, so
     * one event's fields are built and sent before the next reset.
     */
    private static EvtData _evtData = new EvtData(1000);
    /**
     * Anti-addiction notices waiting for the game's report, keyed by the id sent in their event;
     * access is guarded by synchronizing on the map itself.
     */
    private static Map<Integer, NSAntiAddictRet> _storedAddictRet = new HashMap<Integer, NSAntiAddictRet>();
    /**
     * Next id to hand out, counting up from 1. reportAntiAddictExecute defaults a missing id to 0,
     * which therefore never matches a stored entry.
     */
    private static int _storedAddictRetId = 1;

    /**
     * Put in the "event" field of an anti-addiction event so the game can tell which listener
     * callback raised it: 1 for a login limit, 2 for a time limit.
     */
    private static int LoginLimit = 1;
    private static int TimeLimit = 2;

    /**
     * Set true only when an init callback returns code 10. A failed init sets it back to false, so
     * a later init call asks NSdk again.
     */
    private static boolean _isInit = false;

    /**
     * Fires no event itself; the switch result comes back through the listener that
     * setAccountSwitchListener registers after a successful init.
     */
    public static void accountSwitch() {
        log("Do Account Switch");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NSdk.getInstance().accountSwitch(UnityPlayer.currentActivity);
            }
        });
    }

    public static void commonAction(String data) {
        HashMap<String, Object> hashMap = toHashMap(data);
        // The request must carry "_common_event_" naming a CommonEvent constant. A missing key or
        // an unknown name throws here on the caller's thread, before anything is posted.
        final CommonEvent event = CommonEvent.valueOf(hashMap.get("_common_event_").toString());
        // Removed so the event name is not forwarded to NSdk among the other parameters.
        hashMap.remove("_common_event_");
        log("hashMap: " + hashMap);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().commonEvent(UnityPlayer.currentActivity, event, hashMap, new NSdkListener<String>(){
                        @Override
                        public void callback(int result, String msg) {

                            log("On Common Action Result, msg: " + msg);

                            // Success here is result 0, unlike the other calls' nonzero codes. For
                            // example, result 0 fires status 1 with private1 0, and result 5 fires
                            // status 0 with private1 5; the event name is echoed so the game can
                            // tell which common action answered.
                            _evtData.reset(EvtCommonAction, (result == 0) ? 1 : 0, msg);
                            _evtData.putString("_common_event_", event.toString());
                            _evtData.setPrivate1(result);
                            _evtData.fire();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the request's "statusCode", empty if absent, to NSdk and reports under
     * EvtDirectoryPersonal, counting code 69 as success.
     */
    public static void directoryPersonal(String data) {
        ReqData reqData = ReqData.getData(data);
        final String code = reqData.asString("statusCode", "");

        log("Do Directory Personal, code: " + code);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().directoryPersonanl(UnityPlayer.currentActivity, code, new NSdkListener<String>(){
                        @Override
                        public void callback(int resultCode, String msg) {
                            log("On Directory Personal Result, code: " + resultCode + "msg: " + msg);
                            sendResponse(EvtDirectoryPersonal, resultCode, 69 == resultCode, msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs NSdk's exit flow and reports code 50 as success with an empty message. Only
     * NSdkException is caught around this call.
     */
    public static void exit() {
        log("Do Exit Game");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().exit(UnityPlayer.currentActivity, new NSdkListener<Void>() {
                        @Override
                        public void callback(int code, Void aVoid) {
                            log("Exit Game Result:" + code + ",msg: ");
                            sendResponse(EvtQuit, code, code == 50, "");
                        }
                    });
                } catch (NSdkException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the map's Integer, Boolean and String values onto _evtData under the same keys. Other
     * value types, such as the Double, Long or nested JSON values toHashMap can return, are
     * skipped; a null or empty map adds nothing. It must run between a reset and a fire for its
     * fields to be sent.
     */
    private static void fromHashMap(HashMap<String, Object> hashMap) {
        if (hashMap != null && !hashMap.isEmpty()) {
            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                Object obj = hashMap.get(key);
                if (obj instanceof Integer) {
                    _evtData.putInt(key, Integer.parseInt(obj.toString()));
                } else if (obj instanceof Boolean) {
                    _evtData.putBoolean(key, Boolean.parseBoolean(obj.toString()));
                } else if (obj instanceof String) {
                    _evtData.putString(key, obj.toString());
                }
            }
        }
    }

    /**
     * Like getExt and getSdkVersion, this asks NSdk directly on the caller's thread, with no
     * UI-thread post.
     */
    public static String getChannel() {
        return NSdk.getInstance().getChannel();
    }

    public static String getExt() {
        return NSdk.getInstance().getExt(UnityPlayer.currentActivity);
    }

    public static int getSdkType() {
        // A fixed number returned without asking NSdk.
        return 11;
    }

    public static String getSdkVersion() {
        return NSdk.getInstance().getSdkVersion();
    }

    /**
     * Fires EvtGetVipInfo with status 1 every time; a missing userId is sent as an empty string.
     */
    public static void getVipInfo(String data) {
        final String userId = ReqData.getData(data).asString("userId", "");
        log("Get VipInfo, userId: " + userId);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No VIP call exists in NSdk: the user id is echoed, as PriroTorSDK.GetVipInfo does.
                _evtData.reset(EvtGetVipInfo, 1, "");
                _evtData.putString("userId", userId);
                _evtData.fire();
            }
        });
    }

    /**
     * Reads appId and appKey, empty if absent, into NSAppInfo. Once an init has succeeded, later
     * calls skip NSdk and fire EvtInit at once.
     */
    public static void init(String data) {
        ReqData reqData = ReqData.getData(data);
        final NSAppInfo appInfo = new NSAppInfo();
        appInfo.appId = reqData.asString("appId", "");
        appInfo.appKey = reqData.asString("appKey", "");

        log("Do Init Sdk,AppId:" + appInfo.appId);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reset before the branch for the already-initialised path; the callback resets
                    // again, as other events may have been fired on the shared object meanwhile.
                    _evtData.reset(EvtInit, 1, "");

                    if (_isInit) {
                        log("Sdk had Init ,AppId:" + appInfo.appId);
                        _evtData.putString("channel", getChannel());
                        _evtData.putString("sdkVersion", getSdkVersion());
                        // No raw code is set as private1 on this path.
                        _evtData.fire();
                    } else {
                        log("Do Init Sdk2,AppId:" + appInfo.appId);
                        NSdk.getInstance().init(UnityPlayer.currentActivity, appInfo, new NSdkListener<String>() {
                            @Override
                            public void callback(int code, String msg) {
                                log("Init Sdk Result:" + code + ",msg:" + msg);
                                // Code 10 is success. For example, code 10 gives status 1,
                                // registers the account-switch listener and sets _isInit; code 11
                                // gives status 0, registers nothing and clears _isInit.
                                int status = (10 == code) ? 1 : 0;
                                if (0 != status) {
                                    setAccountSwitchListener();
                                }

                                _isInit = 0 != status;

                                _evtData.reset(EvtInit, status, "");
                                _evtData.setPrivate1(code);
                                // Channel and version are sent whether init succeeded or failed.
                                _evtData.putString("channel", getChannel());
                                _evtData.putString("sdkVersion", getSdkVersion());
                                _evtData.fire();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void log(String msg) {
        // All messages go to the info level under one tag.
        Log.i("NSdkStub", msg);
    }

    public static void login() {
        log("Do Login");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().login(UnityPlayer.currentActivity, new NSdkListener<NSLoginResult>() {
                        @Override
                        public void callback(int code, NSLoginResult nsLoginResult) {
                            // Code 20 is success. Only then does the event carry "sid" and "uid";
                            // any other code sends status 0 and the message. The raw code goes in
                            // private1 either way.
                            _evtData.reset(EvtLogin, (code == 20) ? 1 : 0, nsLoginResult.msg);
                            _evtData.setPrivate1(code);

                                if (code != 20) {
                                    log("On Login Fail,code:" + code+",msg:"+nsLoginResult.msg);
                                } else {
                                    _evtData.putString("sid", nsLoginResult.sid);
                                    _evtData.putString("uid", nsLoginResult.uid);
                                    log("On Login Success uid:" + nsLoginResult.uid);
                                }

                            _evtData.fire();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called from the anti-addiction listener's limit callbacks. Fires EvtAntiAddictRet with the
     * notice's fields and a fresh id, then keeps the notice under that id so
     * reportAntiAddictExecute can hand the same object back to NSdk.
     */
    private static void onAntiAddictEvent(int event, NSAntiAddictRet ret) {
        log("on AntiAddictionEvent, event: " + event);
        // For example, the first notice gets id 1 and leaves the counter at 2.
        final int id = _storedAddictRetId++;
        _evtData.reset(EvtAntiAddictRet, 1, "");
        _evtData.putInt("event", event);
        _evtData.putInt("type", ret.type);
        _evtData.putString("title", ret.title);
        _evtData.putString("url", ret.url);
        _evtData.putInt("modal", ret.modal);
        _evtData.putString("ruleFamily", ret.ruleFamily);
        _evtData.putString("content", ret.content);
        _evtData.putInt("id", id);

        _evtData.fire();

        // Locked because reportAntiAddictExecute reads and removes entries from its own call.
        synchronized (_storedAddictRet) {
            _storedAddictRet.put(id, ret);
        }
    }

    /**
     * Builds NSPayInfo from the request, with missing strings left empty and missing numbers as 0.
     * The result goes to EvtPay, with code 30 as success.
     */
    public static void pay(String data) {
        ReqData reqData = ReqData.getData(data);
        final NSPayInfo payInfo = new NSPayInfo();
        payInfo.gameName = reqData.asString("gameName", "");
        payInfo.productId = reqData.asString("productId", "");
        payInfo.productName = reqData.asString("productName", "");
        payInfo.productDesc = reqData.asString("productDesc","");
        payInfo.price = reqData.asInt("price", 0);
        payInfo.ratio = reqData.asInt("ratio",0);
        payInfo.buyNum = reqData.asInt("buyNum", 0);
        payInfo.coinNum = reqData.asInt("coinNum",0);
        payInfo.serverId = reqData.asInt("serverId", 0);
        payInfo.serverName = reqData.asString("serverName", "");
        payInfo.uid = reqData.asString("uid","");
        payInfo.roleId = reqData.asString("roleId","");
        payInfo.roleName = reqData.asString("roleName","");
        payInfo.roleLevel = reqData.asInt("roleLevel",0);
        payInfo.giftId = reqData.asString("giftId","");
        payInfo.privateField = reqData.asString("privateField","");

        log("Do Pay, gameName: " + payInfo.gameName + " productId: " + payInfo.productId
                + " productName: " + payInfo.productName + " uid: " + payInfo.uid + " roleId: "
                + payInfo.roleId + " roleName: " + payInfo.roleName
                + " price: " + payInfo.price + " buyNum: " + payInfo.buyNum
                + " coinNum: " + payInfo.coinNum + " serverId: " + payInfo.serverId
                + " serverName: " + payInfo.serverName);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().pay(UnityPlayer.currentActivity, payInfo, new NSdkListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            log("On Pay Result, code:"+code+",response: "+msg);
                            sendResponse(EvtPay, code, 30 == code, msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void realNameAuthentication(String data) {
        ReqData reqData = ReqData.getData(data);
        final String uid = reqData.asString("uid", "");
        log("Do RealName Authentication, uid:" + uid);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().realNameAuthentication(UnityPlayer.currentActivity, uid, new NSdkListener<NSRealNameResult>(){
                        @Override
                        public void callback(int code, NSRealNameResult nsRealNameResult) {
                            log("On RealName Authentication Result, code:" + code + " status:" + nsRealNameResult.status
                                    + " adult:" + nsRealNameResult.adult + " age: " + nsRealNameResult.age
                                    + " msg:" + nsRealNameResult.msg);

                            // Code 62 is success. The event carries the result's status, adult and
                            // age, with the raw code in private1.
                            _evtData.reset(EvtRealNameAuthentication, (code == 62) ? 1 : 0, nsRealNameResult.msg);
                            _evtData.setPrivate1(code);
                            _evtData.putString("status", nsRealNameResult.status);
                            _evtData.putString("adult", nsRealNameResult.adult);
                            _evtData.putInt("age", nsRealNameResult.age);

                            _evtData.fire();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes back the notice stored under the request's "id" and removes it, so each id is used
     * once. An absent or unknown id, including the default 0, leaves ret null, and it is passed on
     * as is. The time given to NSdk is the current time in milliseconds, read on the UI thread.
     */
    public static void reportAntiAddictExecute(String data){
        ReqData reqData = ReqData.getData(data);
        final int id = reqData.asInt("id", 0);

        NSAntiAddictRet temp = null;
        synchronized (_storedAddictRet) {
            if (_storedAddictRet.containsKey(id))
                temp = _storedAddictRet.get(id);
            _storedAddictRet.remove(id);
        }
        final NSAntiAddictRet ret = temp;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    log("On Report AntiAddict Execute ,id: " + id);
                    NSdk.getInstance().reportAntiAddictExecute(ret, System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void reportEvent(String data) {
        ReqData reqData = ReqData.getData(data);

        final String logContent = reqData.asString("logContent", "");
        // logType must name an NSLogType constant. A missing value gives valueOf an empty string,
        // which throws on the caller's thread before anything is posted.
        final NSLogType logType = NSLogType.valueOf(reqData.asString("logType", ""));
        final boolean operateFlag = reqData.asBoolean("operateFlag", false);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    log("Do report Event, logContent:" + logContent + " logType: " + String.valueOf(logType));
                    // No result event is fired for this call, and the last argument is always 0.
                    NSdk.getInstance().reportEvent(UnityPlayer.currentActivity, logContent, logType, operateFlag, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void reportGameBehaviorData(String data) {
        ReqData reqData = ReqData.getData(data);

        final NSBehaviorDataBean dataBean = new NSBehaviorDataBean();
        dataBean.uid = reqData.asString("uid", "");
        // Defaults to actionType 1 and userType 2 when the request omits them. Code 67 reports
        // success under EvtReportGameBehavior.
        dataBean.actionType = reqData.asInt("actionType", 1);
        dataBean.userType = reqData.asInt("userType", 2);

        log("Do Report GameBehavior , uid:" + dataBean.uid +" actionType:" + dataBean.actionType + " userType:" + dataBean.userType);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().reportGameBehaviorData(UnityPlayer.currentActivity, dataBean, new NSdkListener<String>(){
                        @Override
                        public void callback(int code, String msg) {
                            log("On Report GameBehavior Result, uid:" + dataBean.uid +" actionType:" + dataBean.actionType + " userType:" + dataBean.userType);
                            sendResponse(EvtReportGameBehavior, code, 67 == code, msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void saveRealNameMessage(String data) {
        ReqData reqData = ReqData.getData(data);
        final RealNameInfo realNameInfo = new RealNameInfo();
        // The account is filled from the request's "uid". cardType defaults to 1 and flag to "1".
        realNameInfo.account = reqData.asString("uid", "");
        realNameInfo.realName = reqData.asString("realName", "");
        realNameInfo.cardType = reqData.asInt("cardType", 1);
        realNameInfo.cardNum = reqData.asString("cardNum", "");
        realNameInfo.flag = reqData.asString("flag", "1");

        log("Do Save RealName , uid:" + realNameInfo.account + " cardType:" + realNameInfo.cardType);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().saveRealNameMessage(UnityPlayer.currentActivity, realNameInfo, new NSdkListener<NSRealNameSaveResult>(){
                        @Override
                        public void callback(int code, NSRealNameSaveResult result) {
                            log("On Save RealName Result:");

                            // Code 64 is success. The fields sent match those of
                            // realNameAuthentication, from the save result.
                            _evtData.reset(EvtSaveRealName, (code == 64) ? 1 : 0, result.msg);
                            _evtData.setPrivate1(code);
                            _evtData.putString("status", result.status);
                            _evtData.putString("adult", result.adult);
                            _evtData.putInt("age", result.age);

                            _evtData.fire();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The game sees status 1 or 0 from success, and the SDK's raw code in private1, so it can tell
     * failure codes apart.
     */
    private static void sendResponse(int evtId, int code, boolean success, String msg) {
        // For example, a pay code of 30 fires status 1 with private1 30, and code 31 fires status
        // 0 with private1 31.
        _evtData.reset(evtId, success? 1: 0, msg);
        _evtData.setPrivate1(code);
        _evtData.fire();
    }

    /**
     * Called only from a successful init callback, so each successful init registers the listener
     * again. Code 60 reports a switch as success under EvtAccountSwitch.
     */
    private static void setAccountSwitchListener() {
        log("Set Account Switch Listener");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().setAccountSwitchListener(new NSdkListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            log("Set Account Switch Listener Result:" + code + ",msg:" + msg);
                            sendResponse(EvtAccountSwitch, code, 60 == code, msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This and setAntiAddictGameStart call NSdk on the caller's thread and fire no event.
     */
    public static void setAntiAddictGameEnd() {
        try {
            log("Set AntiAddictGame End !!");
            NSdk.getInstance().setAntiAddictGameEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAntiAddictGameStart() {
        try {
            log("Set AntiAddictGame Start !!");
            NSdk.getInstance().setAntiAddictGameStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the uid, empty if absent, to NSdk. Any outcome arrives through the listener that
     * setAntiAddictionListener registers.
     */
    public static void setAntiAddiction(String data) {
        ReqData reqData = ReqData.getData(data);
        final String uid = reqData.asString("uid", "");
        log(" Do SetAntiAddiction ");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().setAntiAddiction(UnityPlayer.currentActivity, uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The listener is built on the caller's thread and registered on the UI thread. Success and
     * failure fire EvtSetAntiAddiction, while limit notices go to onAntiAddictEvent tagged 1 or 2.
     */
    public static void setAntiAddictionListener() {
        final NSAntiAddictListener listener = new NSAntiAddictListener() {
            @Override
            public void onFailed(String msg) {
                // Passes 0 as the raw code, so private1 is 0 here and 1 on success.
                sendResponse(EvtSetAntiAddiction, 0, false, msg);
            }

            @Override
            public void onLoginLimitNotify(NSAntiAddictRet nsAntiAddictRet) {
                onAntiAddictEvent(LoginLimit, nsAntiAddictRet);
            }

            @Override
            public void onSuccess(String msg) {
                sendResponse(EvtSetAntiAddiction, 1, true, msg);
            }

            @Override
            public void onTimeLimitNotify(NSAntiAddictRet nsAntiAddictRet) {
                onAntiAddictEvent(TimeLimit, nsAntiAddictRet);
            }
        };

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    log("Set AntiAddiction Listener !!!");
                    NSdk.getInstance().setAntiAddictionListener(UnityPlayer.currentActivity, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showToolBar(String show) {
        ReqData reqData = ReqData.getData(show);
        // A missing "show" key defaults to true, so the toolbar is shown. Both branches run on the
        // caller's thread.
        if (reqData.asBoolean("show", true)) {
            NSdk.getInstance().showToolBar(UnityPlayer.currentActivity);
        } else {
            NSdk.getInstance().hideToolBar(UnityPlayer.currentActivity);
        }
    }

    public static void submitGameInfo(String data) {
        // Every role field is read as a string, empty if absent, including roleLevel, which pay
        // reads as an int. No result event is fired.
        ReqData reqData = ReqData.getData(data);
        final NSRoleInfo roleInfo = new NSRoleInfo();
        roleInfo.roleId = reqData.asString("roleId", "");
        roleInfo.uid = reqData.asString("uid", "");
        roleInfo.roleName = reqData.asString("roleName", "");
        roleInfo.roleCtime = reqData.asString("roleCtime", "");
        roleInfo.roleLevel = reqData.asString("roleLevel", "");
        roleInfo.roleLevelMtime = reqData.asString("roleLevelMtime", "");
        roleInfo.zoneId = reqData.asString("zoneId", "");
        roleInfo.zoneName = reqData.asString("zoneName", "");
        roleInfo.dataType = reqData.asString("dataType", "");
        roleInfo.ext = reqData.asString("ext", "");

        log("Do Submit Game Info, uid:" + roleInfo.uid +
                " roleId: " + roleInfo.roleId +
                " roleName: " + roleInfo.roleName + " zoneId: " + roleInfo.zoneId + " dataType: " + roleInfo.dataType);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NSdk.getInstance().submitGameInfo(UnityPlayer.currentActivity, roleInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Turns a JSON object string into a map of its top-level keys, with values as org.json returns
     * them. Null or empty input gives an empty map. A parse error prints the trace and also gives
     * an empty map, since the JSONObject constructor fails before any key is copied.
     */
    private static HashMap<String, Object> toHashMap(String data) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        if (data != null && !data.isEmpty()) {
            try {
                JSONObject json = new JSONObject(data);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    hashMap.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hashMap;
    }
}
