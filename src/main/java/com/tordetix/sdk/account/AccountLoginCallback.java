/*
 * Handles the reply to an account-password login. A success stores the sid, saves the credentials,
 * finishes the login page and notifies the dispatcher's callbacks. A failure shows the server's
 * message and reports it unless an account switch is in progress. All shared state, such as the
 * failure count and callbacks, lives on the dispatcher.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * Handles the account login reply. YHDL_000 logs in, YHDL_001 counts a failure, and any other
 * status only reports it.
 */
class AccountLoginCallback extends AccountRequestCallback {
    AccountLoginCallback(RequestDispatcher dispatcher, Activity activity,
                       String url, CharSequence account, CharSequence passwd) {
        super(activity, url);
        m = dispatcher;
        this.account = account;
        this.password = passwd;
    }

    @Override
    protected void onResponse(JSONObject json) throws JSONException {
        // getString throws JSONException when status is absent, so no branch runs.
        String status = json.getString("status");
        if ("YHDL_000".equals(status)) {
            String sid = json.getString("sid");
            // The sid goes into the device info and the account helper before the account is
            // saved, so the saved session matches it.
            SdkConfig.deviceInfo.sid = sid;
            RequestDispatcher.accountHelper.setSid(sid);
            // Credentials are saved under the account type, converted from CharSequence when
            // saved.
            RequestDispatcher.accountHelper.saveAccount(SessionStore.AccountType.account, account.toString(), password.toString());
            // The toolbar is shown only when the dispatcher holds a context.
            if (m.context != null) {
                YhSDK.getInstance().showToolBar(m.context);
            }
            // The login page closes before any callback fires.
            activity.finish();
            // A successful login resets the failure counter that YHDL_001 raises.
            m.failCount = 0;
            // Marks that an account has been logged in through this dispatcher.
            m.accountSwitched = true;

            // During a switch, code 204 goes to the switch callback first; the login callback
            // below still runs.
            if (SdkConfig.accountSwitching) {
                m.switchAccountCallback.callback(204, "切换账号成功");
            }

            // On success the login callback always receives 0 and the sid, whether or not a switch
            // is in progress.
            m.loginCallback.callback(0, sid);

            // Runs last, after both callbacks.
            m.listener.onAccountSwitched();
        } else if ("YHDL_001".equals(status)) {
            // Only YHDL_001 increments failCount; other error statuses leave it unchanged.
            m.failCount++;
            ToastHelper.getInstance().show(activity, json.getString("msg"));
            // While switching accounts, failures are shown as a toast but not reported to
            // loginCallback.
            if (SdkConfig.accountSwitching) {

                return;
            }

            m.loginCallback.callback(201, json.getString("msg"));

        } else {
            // Same reporting as YHDL_001, but failCount is not increased.
            ToastHelper.getInstance().show(activity, json.getString("msg"));
            if (SdkConfig.accountSwitching) {
                return;
            }
            m.loginCallback.callback(201, json.getString("msg"));
        }
    }

    /**
     * The dispatcher owning failCount, accountSwitched, the callbacks and the listener that this
     * handler updates.
     */
    final RequestDispatcher m;
    final CharSequence account;
    final CharSequence password;
}
