/*
 * Holds the integer codes shared between the native ad code and Unity: the SDK kind, a config
 * flag, the ad kinds, and the event types that EvtData sends as EventType inside BaseData.
 */
package com.yh.commonutil;

public class AdDefine {
    public static final String AdLogTag = "NAD";
    public static final int SdkTypeAd = 1;//广告

    public static final int AdConfigRequestPermission = 1;//请求权限

    // AD
    public static final int AdTypeNone = 0;
    public static final int AdTypeInterstitial = 1;//插页
    public static final int AdTypeRewarded = 2;//激励视频
    /**
     * AdTypeMax is one past AdTypeRewarded, the highest ad kind defined here.
     */
    public static final int AdTypeMax = 3;

    // Ad事件
    public static final int EventAdInit = 1;//初始化
    public static final int EventAdLoad = 2;//加载,尝试加载并不代表一定成功,需要监听事件
    public static final int EventAdDisplay = 3;//显示图片、视频
    public static final int EventAdHide = 4;//关闭Ad
    public static final int EventAdClick = 5;//点击了Ad
    public static final int EventAdRewarded = 6;//播放了激励视频,可以奖励玩家了(部分视频是看到一定时间即执行)
    public static final int EventAdSkip = 7;//跳过了视频
    public static final int EventAdVideoEnd = 8;//视频播放结束
    public static final int EventAdVideoError = 9;//视频播放发生Err
    public static final int EventAdExposed = 10;//视频已曝光
    /**
     * UnionAd fires this when showAd is called while no ad is ready.
     */
    public static final int EventNotReady = 11;//广告未就绪

}
