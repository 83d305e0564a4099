/*
 * Turns the recovery form into one of two Dispatcher requests, chosen by the radio group at tap
 * time. The input is trimmed and must not be empty. A phone number must pass a pattern check
 * before syncTimeThenVerifyPhone. An account goes to requestRecoveryPhone as typed. The back
 * button returns to account login with no extras.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.prirotor.sdk.services.Dispatcher;

import java.util.regex.Pattern;

import app.floatwindow.ToastManager;
import app.login.Logger;
import app.login.ResourceUtil;

/**
 * First step of password recovery (layout yhsdk_activity_forget_password): the player picks
 * account or phone and types it. An account asks the server for its bound phone (a code is then
 * sent there); a phone number gets a code directly.
 */
public class FindPwdPage extends BasePage {

    @Override
    public View createView(final Activity activity) {
        final ResourceUtil res = ResourceUtil.getInstance();
        View view = LayoutInflater.from(activity).inflate(res.getLayoutId(activity, "yhsdk_activity_forget_password"), null);
        final EditText input = (EditText) view.findViewById(res.getIdId(activity, "yhsdk_forget_pwd_et"));
        final RadioGroup typeGroup = (RadioGroup) view.findViewById(res.getIdId(activity, "yhsdk_rg_type"));
        // The phone button's id is resolved once, and the checked id is compared with it on every
        // tap, so switching type after typing still takes effect.
        final int phoneId = res.getIdId(activity, "yhsdk_rb_phone");
        view.findViewById(res.getIdId(activity, "yhsdk_view_layout_navigationbar_back_root")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dispatcher.getInstance().startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, null);
            }
        });
        view.findViewById(res.getIdId(activity, "yhsdk_forget_password_btn_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isRapidClick flags is dropped before any check.
                if (isRapidClick()) {
                    return;
                }
                String text = input.getText().toString().trim();
                boolean byPhone = typeGroup.getCheckedRadioButtonId() == phoneId;
                if (TextUtils.isEmpty(text)) {
                    // The empty-input toast names the field of the chosen type, phone or account.
                    ToastManager.getInstance().show(activity, settings.getString(activity, byPhone ? "phone_num_is_empty" : "login_uid_is_empty"));
                    return;
                }
                if (byPhone) {
                    // The number must be exactly 11 digits: a 1, then a digit from 3 to 9, then
                    // nine more digits. A number starting 12, or one of 10 digits, fails.
                    if (!Pattern.matches("^[1][3-9][0-9]{9}$", text)) {
                        ToastManager.getInstance().show(activity, settings.getString(activity, "phone_num_format_error"));
                        return;
                    }
                    Dispatcher.getInstance().syncTimeThenVerifyPhone(activity, text);
                    // Returning here keeps the account request below from being sent for a phone.
                    return;
                }
                // A throwing request is logged only; no toast tells the player.
                try {
                    Dispatcher.getInstance().requestRecoveryPhone(activity, text);
                } catch (Exception e) {
                    Logger.getInstance().logErrorWithThrowable("[ 找回密码 ] 提交信息异常：", e);
                }
            }
        });
        return view;
    }
}
