// Stand-in for Tencent's ad SDK (com.qq.e): the SDK's start with the media app id.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        // Only stores and logs appId.
        GDTAdSdk.appId = appId;
        Log.i("GDTAdSdk", "init " + appId);
    }
}
