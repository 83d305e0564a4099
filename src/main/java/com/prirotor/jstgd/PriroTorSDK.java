/*
 * Bridges a Unity game to several Android SDKs. Static methods, called from Unity, forward
 * requests to the NSdk singleton, the data-reporting SDK and the customer-service SDK, most of
 * them posted to the UI thread. Outcomes come back through SendMessage, which turns an SDKResult
 * (action type, code, sid, uid, ext) into JSON and delivers it to a fixed Unity object and method.
 * The activity's lifecycle overrides pass each event on to NSdk. Every static call depends on the
 * shared field `me`, which onCreate sets, and initSDK must run before account-switch results can
 * reach Unity.
 */
package com.prirotor.jstgd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.yh.commonutil.EvtData;
import com.yh.commonutil.ReqData;
import com.yh.nad.UnionAd;
import com.prirotor.cs.sdk.Constants;
import com.prirotor.cs.sdk.activity.YhCustomerServiceSDK;
import com.prirotor.dataSdk.YhDataSDK;
import com.prirotor.notch.NotchActivity;
import com.prirotor.util.ToolKit;
import com.tordetix.nsdk.NSAntiAddictListener;
import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.NSdkListener;
import com.tordetix.nsdk.bean.NSAntiAddictRet;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSRealNameResult;
import com.tordetix.nsdk.bean.NSRealNameSaveResult;
import com.tordetix.nsdk.bean.NSRoleInfo;
import com.tordetix.nsdk.bean.RealNameInfo;
import com.tordetix.nsdk.exception.NSdkException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each lifecycle override below calls the superclass first and then the matching NSdk hook with
 * `me`, so NSdk sees every event after the base activity has handled it.
 */
public class PriroTorSDK extends NotchActivity {
    /**
     * Set only in onCreate, from UnityPlayer.currentActivity. Any static bridge call made before
     * onCreate passes null on to NSdk, Toast and the permission checks.
     */
    static Activity me;

    /**
     * Written by initSDK from the Unity caller's arguments. getAppId does not read these; it
     * parses the channel string instead.
     */
    static String appId, appKey;
    /**
     * SendMessage uses gameObject and callBackFunc as the UnitySendMessage target. They are public
     * and mutable, so a change takes effect on the next message sent.
     */
    public static String gameObject = "PriroTorAndroidSDK";
    public static String callBackFunc = "CallBackFunc";
    /**
     * Holds the last text passed to showMessage. It is written on the caller's thread before the
     * toast is posted.
     */
    public static String message = "";

    //动作类型 1=初始化,2=登录,3=注销,4=充值,5=VIP信息,6=切换账号,7=退出游戏,8=实名认证,9-提交实名信息,10-防沉迷结果,11-设置防沉迷
    public static final int ActionInit = 1, ActionLogin = 2, ActionLogout = 3,ActionPay = 4,ActionVipInfo = 5,ActionAccountSwitch = 6,
                            ActionQuit = 7,ActionRealNameAuthentication = 8,ActionSubmitRealName = 9,ActionAntiAddictRet = 10,ActionSetAntiAddiction = 11;
    private NSAntiAddictListener antiCallBackAddictListener;
    //是否执行过防沉迷回调
    private boolean mAntiAddictExecuteState = false;

    /**
     * Log tag used when setAntiAddiction fails; initSDK logs under the same literal text.
     */
    private static final String TAG = "Unity";

    private static EvtData evtData = new EvtData(100);

    /**
     * Request code used by requestPermissions. onRequestPermissionsResult hands every request code
     * to NSdk without filtering on this value.
     */
    public static int permissionCode = 231;//requestPermissions

    /**
     * 渠道参数
     */
    public static String GetExt() {
        // Makes the same call as getExt further down; both names just return NSdk.getExt for `me`.
        return NSdk.getInstance().getExt(me);
    }

    /**
     * 角色信息提交
     *
     * @param roleId
     * @param uid
     * @param roleName
     * @param roleCtime
     * @param roleLevel
     * @param roleLevelMtime
     * @param zoneId
     * @param zoneName
     * @param dataType
     * @param ext
     */
    public static void submitGameInfo(String roleId, String uid,
                                      String roleName, String roleCtime, String roleLevel,
                                      String roleLevelMtime, String zoneId, String zoneName,
                                      String dataType, String ext) {
        // Fields are copied on the calling thread. The final roleinfo is captured by the Runnable,
        // so the actual submission happens later on the UI thread.
        final NSRoleInfo roleinfo = new NSRoleInfo();
        roleinfo.roleId = roleId;
        roleinfo.uid = uid;
        roleinfo.roleName = roleName;
        roleinfo.roleCtime = roleCtime;
        roleinfo.roleLevel = roleLevel;
        roleinfo.roleLevelMtime = roleLevelMtime;
        roleinfo.zoneId = zoneId;
        roleinfo.zoneName = zoneName;
        roleinfo.dataType = dataType;
        roleinfo.ext = ext;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from the submission is only printed. Unity receives no result
                // message for role submission, success or failure.
                try {
                    NSdk.getInstance().submitGameInfo(me, roleinfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置防沉迷结果
     */
    public static void setAntiAddiction(final String params) {
        // Runs on the caller's thread, with no UI-thread hop. A failure is only logged under TAG
        // and is not reported to Unity.
        try {
            NSdk.getInstance().setAntiAddiction(me, params);
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }
    }

    /**
     * 游戏内防沉迷信息提示关闭执行的回调函数
     */
    public static void setAntiAddictGameEnd() {
        // Called directly on the caller's thread with no try block, so any unchecked exception
        // from NSdk reaches the caller. The same holds for setAntiAddictGameStart.
        NSdk.getInstance().setAntiAddictGameEnd();
    }

    /**
     * 游戏内防沉迷信息开始执行的回调函数
     */
    public static void setAntiAddictGameStart() {
        NSdk.getInstance().setAntiAddictGameStart();
    }

    /**
     * Unity receives ActionSubmitRealName with code 0 when the save callback answers 64, and code 1
     * when it answers another code or saveRealNameMessage throws.
     */
    public static void SubmitRealNameMessage(String account,String realName,int cardType,String cardNum,String flag){
        // Each argument is copied field by field into the RealNameInfo. The save call is made on
        // the caller's thread, not the UI thread.
        RealNameInfo realNameInfo = new RealNameInfo();
        realNameInfo.account = account;
        realNameInfo.realName = realName;
        realNameInfo.cardType = cardType;
        realNameInfo.cardNum = cardNum;
        realNameInfo.flag = flag;
        try {
            NSdk.getInstance().saveRealNameMessage(me, realNameInfo, new NSdkListener<NSRealNameSaveResult>() {
                @Override
                public void callback(int code, NSRealNameSaveResult realNameSaveResult) {
                    SendMessage(new SDKResult(ActionSubmitRealName,code == 64 ? 0 : 1,"",""));
                }
            });
        } catch (NSdkException e) {
            SendMessage(new SDKResult(ActionSubmitRealName,1,"",""));
            e.printStackTrace();

        }
    }

    /**
     * 发送消息给unity
     * @param sdkResult
     */
    public  static  void  SendMessage(SDKResult sdkResult){
        // Example: SendMessage(new SDKResult(ActionInit,0,"","")) delivers
        // {"type":1,"code":0,"sid":"","uid":""} plus ext to gameObject.callBackFunc. If ext is
        // left null, org.json's put removes that key, so Unity sees no ext field.
        String msg = ToJsonString(sdkResult);
        UnityPlayer.UnitySendMessage(PriroTorSDK.gameObject, PriroTorSDK.callBackFunc, msg);
    }
    /**
     * 获取用户的防沉迷信息，获取到user_id之后调用
     */
    public static void setAntiAddictionListener() {
        // Both limit notifications go through executeInstruction: a login limit with timing 1, a
        // time limit with timing 2. onSuccess and onFailed report ActionSetAntiAddiction with code
        // 0 or 1, and a failure also carries the SDK's message in ext.
        NSAntiAddictListener mAntiAddictListener = new NSAntiAddictListener() {

            //登录限制通知
            @Override
            public void onLoginLimitNotify(NSAntiAddictRet ret) {
                executeInstruction(1, ret);
            }

            //时长限制通知
            @Override
            public void onTimeLimitNotify(NSAntiAddictRet ret) {
                executeInstruction(2, ret);
            }

            @Override
            public void onSuccess(String msg) {
                SendMessage(new SDKResult(ActionSetAntiAddiction,0,"",""));
            }

            @Override
            public void onFailed(String msg) {
                SDKResult sdkResult = new SDKResult(ActionSetAntiAddiction,1,"","");
                sdkResult.ext = msg;
                SendMessage(sdkResult);
            }
        };

        // If registration throws NSdkException, the exception is swallowed and Unity receives no
        // ActionSetAntiAddiction message.
        try{
            NSdk.getInstance().setAntiAddictionListener(me, mAntiAddictListener);
        }catch (NSdkException exception){

        }
    }

    /**
     * A ret with type 0 is ignored completely, with no message and no report. Otherwise Unity gets
     * ActionAntiAddictRet with code set to the ret type and ext holding the ret's fields plus
     * timing. Example: a time-limit notice with type 3 gives code 3 and ext containing "type":3
     * and "timing":2.
     */
    public static void executeInstruction(int status, NSAntiAddictRet retInfo) {
        if (retInfo.type != 0) {
            SDKResult sdkResult = new SDKResult(ActionAntiAddictRet, retInfo.type, "", "");
            JSONObject object = new JSONObject();
            try {
                object.put("type",retInfo.type);
                object.put("title", retInfo.title);
                object.put("content", retInfo.content);
                object.put("url", retInfo.url);
                object.put("modal", retInfo.modal);
                object.put("ruleFamily", retInfo.ruleFamily);
                object.put("timing", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sdkResult.ext = object.toString();
            SendMessage(sdkResult);
            // The execution report uses the wall-clock milliseconds taken after the message to
            // Unity has been dispatched.
            NSdk.getInstance().reportAntiAddictExecute(retInfo, System.currentTimeMillis());
        }
    }

    //region
    public  static  void  GetVipInfo(String vipInfo){
        // A null input becomes "", so ext is always present in the JSON that Unity receives.
        final String  vip = vipInfo == null ? "" : vipInfo;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The code is fixed at 1 for this action. The data itself is just echoed back
                // through ext on the UI thread.
                SDKResult sdkResult = new SDKResult(ActionVipInfo,1,"","");
                sdkResult.ext = vip;
                SendMessage(sdkResult);
            }
        });
    }
    /**
     * init
     *
     * @param appId:
     * @param appKey:
     */
    public static void initSDK(String appId, String appKey) {
        Log.e("Unity", "InitSDK !!!!!!!!!!!!!!!!!!!!!!~~~~~~~~~~~~~~");
        PriroTorSDK.appId = appId;
        PriroTorSDK.appKey = appKey;
        // The account-switch listener is registered before NSdk.init. ActionInit with code 0 is
        // sent as soon as init returns, without waiting for any init result.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setAccountSwitchListener();
                NSdk.getInstance().init(me);
                SendMessage(new SDKResult(ActionInit,0,"",""));
            }
        });
    }

    /**
     * The login callback passes NSdk's code, sid, uid and message to Unity unchanged. An
     * NSdkException thrown by the call itself is reported as ActionLogin with code 21.
     */
    public static void login() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    NSdk.getInstance().login(me, new NSdkListener<NSLoginResult>() {
                        @Override
                        public void callback(int code, NSLoginResult result) {
                            SDKResult sdkResult = new SDKResult(ActionLogin, code, result.sid, result.uid);
                            sdkResult.ext = result.msg;
                            SendMessage(sdkResult);
                        }
                    });
                } catch (NSdkException e) {
                    SendMessage(new SDKResult(ActionLogin, 21, "", ""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void accountSwitch(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends nothing to Unity itself; the outcome arrives through the listener that
                // setAccountSwitchListener registers during initSDK.
                NSdk.getInstance().accountSwitch(me);
            }
        });
    }

    /**
     * Callback code 60 becomes ActionAccountSwitch with code 0 and the SDK's ext placed in the sid
     * slot. Code 61 shows ext as a toast. Any other code is ignored.
     */
    static void setAccountSwitchListener(){
        NSdk.getInstance().setAccountSwitchListener(new NSdkListener<String>() {
            @Override
            public void callback(int code, String ext) {
                if(code== 60){
                    SendMessage(new SDKResult(ActionAccountSwitch,0,ext,""));
                }else if(code== 61){
                    showMessage(ext);
                }
            }
        });
    }

    /**
     * Called on the caller's thread. Every callback forwards NSdk's code to Unity with ext set to
     * the result's JSON (status, adult, age, msg). An NSdkException from the call is reported with
     * code 63.
     */
    public static void realNameAuthentication(final String uid){
        try {
            NSdk.getInstance().realNameAuthentication(me,uid,new NSdkListener<NSRealNameResult>() {

                @Override
                public void callback(int code, NSRealNameResult realNameResult) {
                    if(code == 62){
                        // A toast appears only for code 62 with one of these two status values.
                        // Every other status or code falls straight through to the Unity message.
                        if(realNameResult.status.equals("YYNOREALNAME_001")){
                            showMessage("为了给未成年人创建更好的学习环境，以及给您更优的游戏体验，请前往渠道方进行实名认证");
                        }else if(realNameResult.status.equals("SMZ_NORECORD")){
                            showMessage("实名认证失败");
                        }
                    }
                    SDKResult sdkResult = new SDKResult(ActionRealNameAuthentication,code,"","");
                    sdkResult.ext = ToJsonString(realNameResult);
                    SendMessage(sdkResult);
                }
            });
        }catch (NSdkException exception){
            SendMessage(new SDKResult(ActionRealNameAuthentication,63,"",""));
            exception.printStackTrace();
        }
    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public static String getChannel() {
        return NSdk.getInstance().getChannel();
    }

    /**
     * 获取 SDK 版本
     *
     * @return
     */
    public static String getSdkVersion() {
        return NSdk.getInstance().getSdkVersion();
    }

    /**
     * 获取 APP ID
     *
     * @return
     */
    public static String getAppId() {
        // The channel string is split on "@". For "a@b@c", getAppId returns "c", getChannelId "a"
        // and getSubChannelId "b".
        String appInfo = NSdk.getInstance().getChannel();
        String[] res = appInfo.split("@");
        return res[2];
    }

    public static String getChannelId() {
        String appInfo = NSdk.getInstance().getChannel();
        String[] res = appInfo.split("@");
        return res[0];
    }

    public static String getSubChannelId() {
        String appInfo = NSdk.getInstance().getChannel();
        String[] res = appInfo.split("@");
        return res[1];
    }

    /**
     * 获取扩展信息
     *
     * @return
     */
    public static String getExt() {
        // Identical to GetExt; both delegate to NSdk with `me`.
        return NSdk.getInstance().getExt(me);
    }

    /**
     * 渠道支付
     *
     * @param serverName
     * @param gameName
     * @param productId
     * @param productName
     * @param productDesc
     * @param uid
     * @param roleId
     * @param roleName
     * @param ext
     * @param extension
     * @param price
     * @param ratio
     * @param buyNum
     * @param coinNum
     * @param serverId
     * @param roleLevel
     */
    public static void Pay(String serverName, String gameName, String productId,
                           String productName, String productDesc, String uid,
                           String roleId, String roleName, String ext, String extension,
                           int price, int ratio, int buyNum, int coinNum, int serverId,
                           int roleLevel) {
        // Each argument is copied into NSPayInfo on the calling thread. The extension argument
        // goes into privateField, and giftId is set to a fixed literal.
        final NSPayInfo payinfo = new NSPayInfo();
        payinfo.serverName = serverName;
        payinfo.gameName = gameName;
        payinfo.giftId = "giftId";


        payinfo.productId = productId;
        payinfo.productName = productName;
        payinfo.productDesc = productDesc;
        payinfo.price = price;
        payinfo.ratio = ratio;
        payinfo.buyNum = buyNum;

        payinfo.coinNum = coinNum;
        payinfo.serverId = serverId;
        payinfo.uid = uid;
        payinfo.roleId = roleId;
        payinfo.roleName = roleName;
        payinfo.roleLevel = roleLevel;
        payinfo.privateField = extension;
        // The pay call is not wrapped in a try block. The callback forwards NSdk's code to Unity
        // with the SDK's message in ext.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                NSdk.getInstance().pay(me, payinfo, new NSdkListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        SDKResult sdkResult = new SDKResult(ActionPay, code, "", "");
                        sdkResult.ext = msg;
                        SendMessage(sdkResult);
                    }
                });
            }
        });
    }

    /**
     * 退出游戏
     */
    public static void exitGame() {
        // If exit throws NSdkException, the exception is only printed and Unity receives no
        // ActionQuit message.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    NSdk.getInstance().exit(me, new NSdkListener<Void>() {
                        @Override
                        public void callback(int code, Void result) {
                            SendMessage(new SDKResult(ActionQuit, code, "", ""));
                        }
                    });
                } catch (NSdkException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // endregion
    public static void requestPermissions(String[] _permissions, String _desc) {
        // Below API 23 the method returns immediately, because Activity.requestPermissions only
        // exists from that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        ArrayList<String> missingPermissions = new ArrayList<String>();
        for (int i = 0; i < _permissions.length; i++) {
            // Keeps only the permissions not yet granted. If three are asked for and one is
            // already granted, only the other two are requested.
            if (me.checkCallingOrSelfPermission(_permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(_permissions[i]);
            }
        }
        // When every permission is already granted, nothing is requested and no result callback
        // follows.
        if (missingPermissions.size() == 0) return;

        final String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The answer arrives in onRequestPermissionsResult with permissionCode, which
                // forwards it to NSdk.
                me.requestPermissions(permissions, permissionCode);
            }
        });
    }

    //公用方法

    public static void showMessage(final String msg) {
        message = msg;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(me, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs on the caller's thread, with no UI-thread hop. hideToolBar behaves the same way.
     */
    public static void showToolBar() {
        NSdk.getInstance().showToolBar(me);
    }

    public static void hideToolBar() {
        NSdk.getInstance().hideToolBar(me);
    }

    //region 日志打印

    public static void initDataSdk(String params){
        // The parameter string is parsed into a ReqData. A null result aborts without any message
        // to Unity, and each missing key falls back to the second argument of asString or asInt.
        final ReqData reqData = ReqData.getData(params);
        if(reqData==null) return;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    String serverId = reqData.asString("serverId","");
                    String account = reqData.asString("account","");
                    String uid = reqData.asString("uid","");
                    String roleId = reqData.asString("roleId","");
                    String regChannel = reqData.asString("regChannel","");
                    String loginChannel = reqData.asString("loginChannel","");
                    String registerTime = reqData.asString("registerTime","");
                    String gameId = reqData.asString("gameId","");
                    String gameVersion = reqData.asString("gameVersion","");
                    String sdkVersion = NSdk.getInstance().getSdkVersion();
                    String gameClientVersion = reqData.asString("clientVersion","1.0.0");//客户端版本号
                    String dataUrl = reqData.asString("serverUrl","");//数据上报地址
                    String serverIp =reqData.asString("serverIp","");//IP上报地址
                    String serverType =reqData.asString("serverType","game");//服务器类型
                    // ipEnable is read from the key "code" (default 1) and intervalTime from
                    // "cycleMs" (default -1). Both are passed straight to dataSdkInit.
                    int ipEnable=reqData.asInt("code",1);
                    int intervalTime = reqData.asInt("cycleMs",-1);
                    // Several keys are renamed on the way in: account becomes userAccount, uid
                    // becomes userId, and regChannel becomes registerChannel. serverUrl, serverIp
                    // and serverType go to dataSdkInit as separate arguments rather than inside
                    // this JSON.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("serverId",serverId);
                    jsonObject.put("userAccount",account);
                    jsonObject.put("userId",uid);//用户id
                    jsonObject.put("roleId",roleId);
                    jsonObject.put("registerChannel",regChannel);
                    jsonObject.put("loginChannel",loginChannel);
                    jsonObject.put("registerTime",registerTime);//用户注册时间
                    jsonObject.put("gameId",gameId);
                    jsonObject.put("gameVersion",gameVersion);
                    jsonObject.put("sdkVersion",sdkVersion);//sdk版本号，通过NSdk.getInstance().getSdkVersion();接口获取
                    jsonObject.put("gameClientVersion",gameClientVersion);//客户端版本号
                    YhDataSDK.getInstance().dataSdkInit(UnityPlayer.currentActivity,dataUrl,jsonObject.toString(),ipEnable,intervalTime,serverIp,serverType);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The raw parameter string is handed to the data SDK without any parsing here.
     */
    public static void dataSdkUpdateUserInfo(String params){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    YhDataSDK.getInstance().updateUserInfo(params);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    public static void dataSdkUpdateServerIp(String params){
        // If getData returns null, the first call on reqData inside run throws. That exception is
        // caught and printed, so nothing is updated.
        final ReqData reqData = ReqData.getData(params);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    String serverIp =reqData.asString("serverIp","");
                    String serverType =reqData.asString("serverType","");
                    YhDataSDK.getInstance(). updateNetworkServerIp(serverIp,serverType);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Missing keys default to patch type 1 and to size and download time 0.
     */
    public static void dataSdkClientPatch(String params){
        final ReqData reqData = ReqData.getData(params);
        if(reqData==null)return;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    int patchType = reqData.asInt("type",1);
                    String version = reqData.asString("latestVersion","");
                    int patchSize = reqData.asInt("patchSize",0);
                    int downloadTime = reqData.asInt("downloadTime",0);
                    String reason = reqData.asString("reason","");
                    YhDataSDK.getInstance().client_patch(UnityPlayer.currentActivity, patchType, version, patchSize, downloadTime, reason);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    public static void dataSdkModelReg(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    YhDataSDK.getInstance().model_reg(UnityPlayer.currentActivity);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static void dataSdkDynamic(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // A static call whose second argument is fixed at 1.
                    YhDataSDK.dynamic_sdk(UnityPlayer.currentActivity,1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The raw log string is forwarded on the UI thread; exceptions are only printed.
     */
    public static void dataSdkUploadLogs(String logs){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    YhDataSDK.getInstance().upLoadOtherLogs(logs);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
//endregion

    //region 在线客服
    public static void initCustomerServiceSdk(String params){
        // Constants.key is assigned on the caller's thread, so it is already set before the
        // UI-thread init runs.
        final ReqData reqData = ReqData.getData(params);
        if(reqData==null) return;
        Constants.key = "YOUR_CS_KEY";
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Any key missing from params takes the default shown, for example channelId 1
                    // and serverId "1".
                    int cpId = reqData.asInt("gameId",80161);
                    int channelId = reqData.asInt("channelId",1);
                    String zoneId = reqData.asString("serverId","1");
                    String roleId = reqData.asString("roleId","");
                    String roleName = reqData.asString("roleName","");
                    String accountNo = reqData.asString("accountId","");
                    String serviceUrl = reqData.asString("url","");
                    YhCustomerServiceSDK.getInstance().initSDKWithGameId(cpId,channelId,zoneId,roleId,roleName,accountNo,serviceUrl);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs only the "url" key. A null ReqData returns early and nothing is launched.
     */
    public static void lanuchCustomerService(String params){
        final ReqData reqData = ReqData.getData(params);
        if (reqData==null) return;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    String serviceUrl = reqData.asString("url","");
                    YhCustomerServiceSDK.getInstance().launchCustomerService(me,serviceUrl);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //endregion

    //json处理
    public static String ToJsonString(SDKResult sdkResult){
        // A JSONException is caught and whatever was put so far is still returned. Null sid, uid
        // or ext values are dropped from the output, not written as JSON null.
        JSONObject object = new JSONObject();
        try {
            object.put("type",sdkResult.type);
            object.put("code",sdkResult.code);
            object.put("sid",sdkResult.sid);
            object.put("uid",sdkResult.uid);
            object.put("ext",sdkResult.ext);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return object.toString();
    }
    /**
     * Builds the same kind of flat JSON for a real-name result; realNameAuthentication uses it as
     * ext.
     */
    public static String ToJsonString(NSRealNameResult realNameResult){
        JSONObject object = new JSONObject();
        try {
            object.put("status",realNameResult.status);
            object.put("adult",realNameResult.adult);
            object.put("age",realNameResult.age);
            object.put("msg",realNameResult.msg);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `me` is taken from UnityPlayer.currentActivity, not from `this`, and only after
        // super.onCreate has run.
        me = UnityPlayer.currentActivity;
    }

    @Override
    protected void onStart() {
        super.onStart();
        NSdk.getInstance().onStart(me);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NSdk's resume runs before the event log, and a START_APP action is logged on every
        // resume, not only on first launch. Exceptions from building or logging it are only
        // printed.
        NSdk.getInstance().onResume(me);
        //事件上报
        try{
            JSONObject object = new JSONObject();
            object.put("ActionType","START_APP");
            UnionAd.logAction(object.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NSdk.getInstance().onPause(me);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NSdk.getInstance().onStop(me);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NSdk.getInstance().onNewIntent(me, intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NSdk.getInstance().onRestart(me);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        NSdk.getInstance().onSaveInstanceState(me, outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        NSdk.getInstance().onRestoreInstanceState(me, savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NSdk.getInstance().onDestroy(me);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ToolKit sees the activity result before NSdk does, and both receive every request code.
        ToolKit.OnActivityResult(requestCode, resultCode, data);
        NSdk.getInstance().onActivityResult(me, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass handles the back press before NSdk is told about it.
        NSdk.getInstance().onBackPressed(me);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NSdk.getInstance().onConfigurationChanged(me, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to NSdk, including those for permissionCode
        // requested by requestPermissions.
        NSdk.getInstance().onRequestPermissionsResult(me, requestCode, permissions, grantResults);
    }
}
