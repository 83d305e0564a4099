package com.prirotor.sdk;

/**
 * 说明: 防沉迷功能触发时使用的监听回调
 */
public interface YhSDKAntiAddictListener {

  /**
   * 防沉迷登录限制触发时的回调
   *
   * @param antiAddictRet 触发的规则
   */
  void onLoginLimitNotify(YhSDKAntiAddictRet antiAddictRet);

  /**
   * 防沉迷游戏时长触发时的回调
   *
   * @param antiAddictRet 触发的规则
   */
  void onTimeLimitNotify(YhSDKAntiAddictRet antiAddictRet);
}
