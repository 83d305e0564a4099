/*
 * Shows a password-reset form inflated from a layout resource and, once both entries pass
 * validation, submits the new password through the Dispatcher. createView reads fromTag, mobile
 * and verify_code from the launching intent; sendResetRequest later sends these together with the
 * confirm field's text. Submitting first runs a ResultTask against AppConfig.timestampUrl() and
 * records the returned time in AppConfig.lastRequestTime. Only then does it call
 * registerWithMobile or syncTimeThenRegister, depending on fromTag. The navigation bar's back
 * control starts the account login activity.
 */
package app.account;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.config.AppConfig;
import app.floatwindow.ToastManager;
import app.login.Logger;
import app.login.ResourceUtil;
import app.login.Validator;
import app.permission.ResultTask;

import com.prirotor.sdk.services.Dispatcher;

import java.util.concurrent.Executors;

public class ResetPasswordPage extends BasePage {
    public EditText passwordField;
    public EditText confirmField;
    /**
     * Defaults to "1" but createView replaces it with the intent extra; a missing extra makes it
     * null, which sendResetRequest treats like any value other than "1".
     */
    public String fromTag = "1";
    public Activity activity;
    public String mobile;
    public String verifyCode;

    /**
     * Static accessors giving outside code access to the page's fields and to sendResetRequest.
     */
    public static EditText getPasswordField(ResetPasswordPage page) {
        return page.passwordField;
    }

    public static EditText getConfirmField(ResetPasswordPage page) {
        return page.confirmField;
    }

    public static void triggerResetRequest(ResetPasswordPage page) {
        page.sendResetRequest();
    }

    public static String getFromTag(ResetPasswordPage page) {
        return page.fromTag;
    }

    public static Activity getHostActivity(ResetPasswordPage page) {
        return page.activity;
    }

    public static String getMobile(ResetPasswordPage page) {
        return page.mobile;
    }

    public static String getVerifyCode(ResetPasswordPage page) {
        return page.verifyCode;
    }

    @Override
    public View createView(final Activity activity) {
        this.activity = activity;
        this.fromTag = activity.getIntent().getStringExtra("fromTag");
        this.mobile = activity.getIntent().getStringExtra("mobile");
        this.verifyCode = activity.getIntent().getStringExtra("verify_code");
        // Layout and view IDs are resolved by name at runtime through ResourceUtil, so these names
        // must match resources packaged with the app.
        View ui = LayoutInflater.from(activity).inflate(ResourceUtil.getInstance().getLayoutId(activity, "yhsdk_activity_reset_password"), null);
        ui.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_view_layout_navigationbar_back_root")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tap is ignored when BasePage's isRapidClick reports it; otherwise the
                // account login activity is started with no extra data.
                if (!ResetPasswordPage.this.isRapidClick()) {
                    Dispatcher.getInstance().startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, null);
                }
            }
        });
        this.passwordField = (EditText) ui.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_reset_password_et_pwd"));
        this.confirmField = (EditText) ui.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_reset_password_et_pwd_again"));
        this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Typing is capped at 12 characters, which is the same upper bound the submit check
        // enforces; the lower bound of 6 is enforced only on submit.
        this.passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        this.confirmField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // Each key listener limits typing to ASCII letters and digits, and its input type repeats
        // the no-suggestion password flags set above so the field stays masked.
        this.passwordField.setKeyListener(new NumberKeyListener() {
            public char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }

            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
        });
        this.confirmField.setKeyListener(new NumberKeyListener() {
            public char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }

            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
        });
        ui.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_reset_password_btn_sure")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks stop at the first failure, each with its own toast: either field empty,
                // either length outside 6 to 12, either failing isAlphanumeric, then a mismatch;
                // e.g. "abc12" in both fields gets the length message.
                if (TextUtils.isEmpty(ResetPasswordPage.this.passwordField.getText().toString()) || TextUtils.isEmpty(ResetPasswordPage.this.confirmField.getText().toString())) {
                    ToastManager.getInstance().show(activity, ResetPasswordPage.this.settings.getString(activity, "findpwd_password_null"));
                } else if (!Validator.isLengthInRange(ResetPasswordPage.this.passwordField.getText().toString(), 6, 12) || !Validator.isLengthInRange(ResetPasswordPage.this.confirmField.getText().toString(), 6, 12)) {
                    ToastManager.getInstance().show(activity, ResetPasswordPage.this.settings.getString(activity, "verifyinfo_password_length"));
                } else if (!Validator.isAlphanumeric(ResetPasswordPage.this.passwordField.getText().toString()) || !Validator.isAlphanumeric(ResetPasswordPage.this.confirmField.getText().toString())) {
                    ToastManager.getInstance().show(activity, ResetPasswordPage.this.settings.getString(activity, "verifyinfo_password_letter"));
                } else if (!ResetPasswordPage.this.confirmField.getText().toString().equals(ResetPasswordPage.this.passwordField.getText().toString())) {
                    ToastManager.getInstance().show(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_pwd_not_the_same"));
                } else {
                    // Errors thrown while starting the request are logged rather than shown to the
                    // user.
                    try {
                        ResetPasswordPage.this.sendResetRequest();
                    } catch (Exception e) {
                        Logger.getInstance().logErrorWithThrowable("[密码找回重置密码验证码] 提交异常：", e);
                    }
                }
            }
        });
        return ui;
    }

    public final void sendResetRequest() {
        // The timestamp request runs first, and the password submission happens only inside its
        // result handler.
        new ResultTask(this.activity, AppConfig.timestampUrl()) {
            public void onHandleResult(String result) throws Exception {
                // An empty response falls back to the device clock; otherwise the body is parsed
                // as a long.
                AppConfig.lastRequestTime = TextUtils.isEmpty(result) ? System.currentTimeMillis() : Long.parseLong(result);
                try {
                    // fromTag "1" registers with the mobile number, code, new password and the
                    // intent's status extra; any other value, null included, uses the intent's
                    // account extra and passes the mobile last.
                    if ("1".equals(ResetPasswordPage.this.fromTag)) {
                        // The confirm field's text is sent, which equals the password field after
                        // the submit checks.
                        Dispatcher.getInstance().registerWithMobile(ResetPasswordPage.this.activity, ResetPasswordPage.this.mobile, ResetPasswordPage.this.verifyCode, ResetPasswordPage.this.confirmField.getText().toString(), ResetPasswordPage.this.activity.getIntent().getStringExtra("status"));
                    } else {
                        Dispatcher.getInstance().syncTimeThenRegister(ResetPasswordPage.this.activity, ResetPasswordPage.this.activity.getIntent().getStringExtra("account"), ResetPasswordPage.this.verifyCode, ResetPasswordPage.this.confirmField.getText().toString(), ResetPasswordPage.this.mobile);
                    }
                } catch (Exception e) {
                    Logger.getInstance().logErrorWithThrowable("[重置密码验证码gettimestamp] 提交异常：", e);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{""});
    }
}
