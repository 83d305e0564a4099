// Stand-in for the ShanYan carrier one-key login SDK (vendor SDK, not on Maven Central). This machine has no SIM
// card and no carrier: init succeeds, and pre-fetching the phone number answers "not available" (code 1023), so
// the auth page is never opened. Only the members the project calls.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ShanYanListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    public static final int NOT_AVAILABLE = 1023;
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private ShanYanUIConfig config;
    private ShanYanListener loginListener;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, ShanYanListener listener) {
        listener.onResult(1022, "init ok");
    }

    public void getPhoneInfo(ShanYanListener listener) {
        listener.onResult(NOT_AVAILABLE, "{\"message\":\"no carrier network\"}");
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    public void openLoginAuth(ShanYanListener listener) {
        loginListener = listener;
        listener.onResult(NOT_AVAILABLE, "{\"message\":\"no carrier network\"}");
    }

    /**
     * Empty because no auth page ever opens here; ShanYan's version closes the auth page.
     */
    public void finishAuthActivity() {
    }

    public void removeAllListener() {
        loginListener = null;
    }
}
