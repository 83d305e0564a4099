package com.prirotor.notch;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity player activity that the host activities PriroTorSDK and SActivity extend.
 */
public class NotchActivity extends UnityPlayerActivity {
}
