/*
 * Callbacks for anti-addiction: the channel's limit notices, and the answer that
 * NSdk.setAntiAddiction gives.
 */
package com.tordetix.nsdk;

import com.tordetix.nsdk.bean.NSAntiAddictRet;

/**
 * Anti-addiction notices of the channel, and the answer to NSdk.setAntiAddiction.
 */
public interface NSAntiAddictListener {
    void onLoginLimitNotify(NSAntiAddictRet ret);

    void onTimeLimitNotify(NSAntiAddictRet ret);

    /**
     * Gets the uid that was passed to NSdk.setAntiAddiction, once a login has set the Logined
     * state.
     */
    void onSuccess(String msg);

    /**
     * Gets a plain reason text, such as "not logged in".
     */
    void onFailed(String msg);
}
