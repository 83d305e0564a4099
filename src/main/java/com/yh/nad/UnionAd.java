/*
 * Bridges Unity and a rewarded-video ad SDK through static methods that take JSON strings. With
 * initType 0, init stores the app and placement ids, then on the UI thread initializes GDTAdSdk
 * and builds one RewardVideoAD. That ad's listener forwards each callback to a handler, which
 * fires an event through the shared EvtData. With initType 1, init instead sets up GDTAction
 * tracking. loadAd and the server-option command of setAdParams need the ad object to exist, and
 * logAction is ignored until tracking is set up. The ad object and _isAdLoaded together decide
 * whether an ad is ready.
 */
package com.yh.nad;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.qq.gdt.action.GDTAction;
import com.unity3d.player.UnityPlayer;
import com.yh.commonutil.AdBase;
import com.yh.commonutil.AdDefine;
import com.yh.commonutil.EvtData;
import com.yh.commonutil.ReqData;

import java.util.Map;

import org.json.JSONObject;

public class UnionAd extends AdBase {
    public final static int AdChannelYLH = 4;
    public static String AdLogTag =  "NAD_YLH";
    private static boolean NeedShowAd = false;
    private static boolean gdtActionInited = false;
    /**
     * One event object is shared by every handler, and each fire resets it first, so no event
     * carries another's fields.
     */
    private static EvtData _eventData = new EvtData(AdDefine.SdkTypeAd);

    private static String _adPosId = "";
    private static String _appId = "";

    private static RewardVideoAD _rewardVideoAd;
    /**
     * Set only by the load callback. Cleared on show, before each load, and when showAd starts
     * playback.
     */
    private static boolean _isAdLoaded = false;//是否加载完毕(不是提前发送load,要等都加载完毕)

    private static void FireEvent(int evtType){
        _eventData.reset(evtType);
        _eventData.fire();
    }
    private static void FireEvent(int evtType,int status,String msg){
        _eventData.reset(evtType,status,msg);
        _eventData.fire();
    }
    /**
     * Fires EventAdLoad just as the load callback does, but leaves _isAdLoaded untouched. Unity
     * can therefore get a load event once when the ad loads and again when its video is cached.
     */
    private static void OnAdCached(){
        Log.i(AdLogTag,"OnAdCached");
        FireEvent(AdDefine.EventAdLoad);
    }

    /**
     * Only this callback sets _isAdLoaded, which isAdReady requires.
     */
    private static void OnAdLoaded(){
        Log.i(AdLogTag,"OnAdLoaded");
        _isAdLoaded = true;
        FireEvent(AdDefine.EventAdLoad);
    }
    private static void OnAdShowed(){
        Log.i(AdLogTag,"OnAdShowed");
        _isAdLoaded = false;
        FireEvent(AdDefine.EventAdDisplay);
    }

    private static void OnAdExposed(){
        Log.i(AdLogTag,"OnAdExposed");
        FireEvent(AdDefine.EventAdExposed);
    }
    private static void OnAdClicked(){
        Log.i(AdLogTag,"OnAdClicked");
        FireEvent(AdDefine.EventAdClick);
    }

    private static void OnAdClosed(){
        Log.i(AdLogTag,"OnAdClosed");
        FireEvent(AdDefine.EventAdHide);
    }
    //只有完成播放才发
    private static void OnAdVideoCompleted(){
        Log.i(AdLogTag,"OnAdVideoCompleted");
        FireEvent(AdDefine.EventAdVideoEnd);
    }

    /**
     * Takes the SDK's transId entry, or an empty string when it is absent, and sends it as an
     * extra under the lowercase key transid. The put must follow reset, because reset clears the
     * extras.
     */
    private static void OnAdRewarded(Map<String, Object> info){
        String transId = "";
        if(info.containsKey("transId")){
            transId = info.get("transId").toString();
        }

        Log.i(AdLogTag,"OnAdRewarded,transId:"+transId);

        _eventData.reset(AdDefine.EventAdRewarded);
        _eventData.putString("transid",transId);
        _eventData.fire();
    }
    /**
     * The SDK error code travels in Status and its message in Message.
     */
    private static void OnAdError(int errCode,String msg){
        Log.i(AdLogTag,"OnAdError:"+errCode+",msg:"+msg);
        FireEvent(AdDefine.EventAdVideoError,errCode,msg);
    }

    private static void InitRewardAdInternal(){
        Log.i(AdLogTag,"InitRewardAd,AdPosId:"+_adPosId);
        // The listener only forwards: each SDK callback maps to one handler above.
        _rewardVideoAd = new RewardVideoAD(UnityPlayer.currentActivity, _adPosId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                OnAdLoaded();
            }

            @Override
            public void onVideoCached() {
                OnAdCached();
            }

            @Override
            public void onADShow() {
                OnAdShowed();
            }

            @Override
            public void onADExpose() {
                OnAdExposed();
            }

            @Override
            public void onADClick() {
               OnAdClicked();
            }

            @Override
            public void onADClose() {
                OnAdClosed();
            }

            @Override
            public void onError(AdError e) {
                OnAdError(e.getErrorCode(),e.getErrorMsg());
            }

            @Override
            public void onReward(Map<String, Object> map) {
                OnAdRewarded(map);
            }


            @Override
            public void onVideoComplete() {
                OnAdVideoCompleted();
            }
        });
    }

    /**
     * SDK setup and ad creation run on the UI thread, so _rewardVideoAd stays null until that
     * posted task has run.
     */
    private static void MainThreadInit(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.i(AdLogTag,"Init AdSdk,AppId:"+_appId);
                GDTAdSdk.init(UnityPlayer.currentActivity.getApplicationContext(), _appId);

                InitRewardAdInternal();
            }
        });
    }
    /**
     * Integer form of readiness: 1 or 0.
     */
    public static int isAdValid(){
        return isAdReady(0)?1:0;
    }

    public static int GetAdExpireTime(){
        if(_rewardVideoAd == null) {
            return 0;
        }
        return 0;
    }
    /**
     * Ready means the ad was created, a load callback has arrived since the last show or reload,
     * it has not been shown, and the SDK's own validity check passes. adType is not read.
     */
    public static boolean isAdReady(int adType){
        if(_rewardVideoAd == null )
            return false;
        if(!_isAdLoaded)
            return false;
        if(_rewardVideoAd.hasShown())
            return false;
        return _rewardVideoAd.isValid();
    }

    public static void init(String jsonConfig){

        ReqData config = ReqData.getData(jsonConfig);
        if(config == null){
            Log.i(AdLogTag,"Init,Read Config Failed,Check Config!");
            return;
        }
        // initType 0 sets up ads, 1 sets up action tracking, and any other value does nothing.
        int  initType = config.asInt("initType",0);

        if(initType == 0){
            // A second ad init is skipped once the ad object exists.
            if(_rewardVideoAd != null)
                return;
            _adPosId = config.asString("adid","");
            _appId = config.asString("appid","");

            Log.i(AdLogTag,"Init Ad,AdPosId:"+_adPosId + ",appId:"+_appId);

            _eventData.setPrivate1(AdDefine.AdTypeRewarded);

            MainThreadInit();

            // Fired on the calling thread right after the UI task is posted, so it does not mean
            // the SDK has finished initializing.
            FireEvent(AdDefine.EventAdInit);
        }else if(initType == 1){
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initGdtAction(config);
                }
            });
        }
    }

    /**
     * Both actionId and secretKey must be present. If either is missing, the flag stays false and
     * logAction keeps ignoring calls.
     */
    private static void initGdtAction(ReqData data){
        String actionSetId = data.asString("actionId",null);
        if(actionSetId == null) {
            Log.i(AdLogTag, "Init Gdt Action,Read Action SetId Failed,Check Config!");
            return;
        }
        String secretKey = data.asString("secretKey",null);
        if(secretKey == null) {
            Log.i(AdLogTag, "Init Gdt Action,Read Secret Key Failed,Check Config!");
            return;
        }
        Log.i(AdLogTag,"Init GDTAction,setId:"+actionSetId);
        GDTAction.init(UnityPlayer.currentActivity,  actionSetId, secretKey);
        gdtActionInited = true;
    }

    public static void unInit(){}

    /**
     * Parsing happens on the calling thread, and the command runs on the UI thread. cmd 1 sets a
     * nonzero channel. cmd 2 attaches server-side verification options made of a userId and
     * optional data. Other values do nothing.
     */
    public static void setAdParams(String jsonParam){
        final ReqData config = ReqData.getData(jsonParam);
        if(config == null){
            Log.i(AdLogTag,"Set AdParams,Read Params Failed,Check Params!");
            return;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int cmd = config.asInt("cmd",0);
                if(cmd == 1){
                    int channel = config.asInt("channel",0);
                    if(channel != 0){
                        Log.i(AdLogTag,"Set Channel:"+channel);
                        GlobalSetting.setChannel(channel);
                    }
                }else if(cmd == 2){
                    //设置回调选项
                    String userId = config.asString("userId","");
                    // Without a userId, or before the ad object exists, the options are not set.
                    if(userId.isEmpty()){
                        Log.i(AdLogTag,"Set ServerOptions,but userId is empty");
                        return;
                    }
                    if(_rewardVideoAd == null){
                        Log.i(AdLogTag,"Set ServerOptions,but Ad Not Inited");
                        return;
                    }
                    String extraData = config.asString("data","");
                    Log.i(AdLogTag,"Set ServerOptions,userId:"+userId+",data:"+extraData);
                    //SSV(服务器回调)
                    ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
                    builder.setCustomData(extraData);
                    builder.setUserId(userId);
                    _rewardVideoAd.setServerSideVerificationOptions(builder.build());
                }

            }});
    }

    /**
     * Passed to GDTAction on the UI thread. Unlike logAction, this does not check whether tracking
     * was set up.
     */
    public static void setUserUniqueId(final String userUniqueId){
        Log.i(AdLogTag,"SetUserUniqueid:"+userUniqueId);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTAction.setUserUniqueId(userUniqueId);
            }
        });
    }


    /**
     * The whole parsed request is handed to the SDK as extra user data for this load.
     */
    public static void loadAd(String jsonParam){
        Log.i(AdLogTag, "LoadAd ,config:" + jsonParam);
        final ReqData reqData = ReqData.getData(jsonParam);
        if(reqData == null){
            Log.i(AdLogTag,"LoadAd,Read Config Failed,Check Config!");
            return;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_rewardVideoAd == null) {
                    return;
                }
                // An ad that is already ready is kept, and no new load starts.
                if (isAdReady(0)) {
                    return;
                }
                // Clearing the flag first keeps isAdReady false until this load's callback
                // arrives.
                _isAdLoaded = false;
                GlobalSetting.setExtraUserData(reqData.data());
                _rewardVideoAd.loadAD();
            }
        });

    }

    /**
     * The JSON parameter is only logged. Unity gets EventNotReady when no ad is ready. Otherwise
     * the flag is cleared before showing, so isAdReady reports false until another load completes.
     */
    public static void showAd(String jsonParam){
        Log.i(AdLogTag,"ShowAd config:"+jsonParam);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isAdReady(0)){
                    _isAdLoaded = false;
                    _rewardVideoAd.showAD(UnityPlayer.currentActivity);
                    return;
                }
                Log.i(AdLogTag,"Ad Not Ready,Load First");
                FireEvent(AdDefine.EventNotReady);
            }
        });

    }

    public static int getAdChannel(){
        return AdChannelYLH;
    }

    /**
     * Expects a JSON object whose ActionType names the action, with the other keys as its
     * parameters. For {"ActionType":"A","n":1}, action A is logged with {"n":1}. With only
     * ActionType present, the action is logged without parameters. Parse errors and a missing
     * ActionType are caught and logged.
     */
    public static void logAction(final String actionJson){
        Log.i(AdLogTag,"LogAction:"+actionJson);
        if(!gdtActionInited){
            Log.i(AdLogTag,"GDT Action Is Not Inited,LogAction Ignore");
            return;
        }

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject json = new JSONObject(actionJson);
                    String action = json.getString("ActionType");
                    if(action == null){
                        return;
                    }
                    // Removing ActionType before the length check keeps it out of the parameters.
                    json.remove("ActionType");
                    Log.i(AdLogTag,"LogAction:"+action+",params:"+json.toString());
                    if(json.length() == 0){
                        GDTAction.logAction(action);
                    }else {
                        GDTAction.logAction(action,json);
                    }
                }catch (Exception e){
                    Log.i(AdLogTag,"LogAction Exception:"+e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }
}
