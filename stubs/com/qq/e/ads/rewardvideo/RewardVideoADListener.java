// Stand-in for Tencent's ad SDK (com.qq.e): the rewarded video ad's callbacks.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onADClick();

    void onADClose();

    void onError(AdError error);

    void onReward(Map<String, Object> info);

    void onVideoComplete();
}
