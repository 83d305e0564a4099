/*
 * Builds the password-reset code page for the phone number passed in the "contract" intent extra.
 * It shows that number masked, starts a 60-second resend countdown as soon as the view is built,
 * and submits the entered code for a password reset. The countdown is kept in countDownTimer so
 * the resend handler can hand it to the dispatcher and onDestroy can cancel it. Submitting
 * requires a non-empty four-digit code and goes through syncTimeThenResetPassword with the code
 * trimmed.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirotor.sdk.services.Dispatcher;

import java.util.regex.Pattern;

import app.login.Logger;
import app.login.ResourceUtil;
import app.login.Validator;
import app.floatwindow.ToastManager;

public final class PhoneVerifyView extends BasePage {
    private TextView codeButton = null;
    private TextView phoneText = null;
    private EditText codeInput = null;
    // The resend countdown, cancelled when the page is destroyed.
    private CountDownTimer countDownTimer = null;

    @Override
    public View createView(final Activity activity) {
        Intent intent = activity.getIntent();
        final String phone = intent.getStringExtra("contract");

        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getInstance().getLayoutId(activity, "yhsdk_activity_phone_verify_code"), null);
        view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_view_layout_navigationbar_back_root")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                // Back opens account login with no extras, unlike the login page, which passes
                // enterFlag.
                Dispatcher.getInstance().startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, null);
            }
        });
        phoneText = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_activity_find_pwd_phone_num"));
        phoneText.setText("手机号码：" + Validator.maskPhoneNumber(phone));
        codeInput = (EditText) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_find_password_et_number"));
        // Brings up a numeric keyboard and caps the code at four characters. The submit regex
        // still enforces exactly four digits.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});//验证码长度4
        codeButton = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_find_password_tv_get_code"));

        // The code button starts out disabled and counting down as soon as the page is built.
        startCountdown(activity, phone, codeButton);

        view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_find_password_btn_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }

                // Empty input shows the input hint. Non-empty input must match four digits before
                // the reset call, so 123 gets the format-error toast.
                if (codeInput != null && !TextUtils.isEmpty(codeInput.getText())) {
                    if (!Pattern.matches("^[0-9]{4}$", codeInput.getText().toString())) {
                        ToastManager toastManager = ToastManager.getInstance();
                        toastManager.show(activity, settings.getString(activity, "phone_vcode_format_error"));
                        return;
                    }
                    try {
                        // Sends the trimmed code with "" and "1" as the last two arguments. Any
                        // exception from the call is discarded without a message.
                        Dispatcher.getInstance().syncTimeThenResetPassword(activity, phone, codeInput.getText().toString().trim(), "", "1");
                    } catch (Exception ignored) {
                    }
                } else {
                    ToastManager toastManager = ToastManager.getInstance();
                    toastManager.show(activity, settings.getString(activity, "phone_vcode_input_hint"));
                }
            }
        });

        return view;
    }

    /**
     * Creates and starts the 60-second timer, stores it in the field, and makes textView the
     * resend button. The button is unclickable while ticks run and becomes clickable again in
     * onFinish.
     */
    public final void startCountdown(final Activity activity, final String phone, final TextView textView) {

        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onFinish() {
                textView.setClickable(true);
                String tip = ResourceUtil.getInstance().getString2(activity, "yhsdk_get_text");
                SpannableStringBuilder sp1 = new SpannableStringBuilder(tip);
                sp1.setSpan(new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue")), 0, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(sp1);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are truncated and padded to two digits, so 5400 ms shows as 05.
                long seconds = millisUntilFinished / 1000;
                textView.setClickable(false);
                String tip = settings.getString(activity, "phone_vcode_countdowntimer");
                int index = tip.indexOf("%s");
                if (seconds < 10) {
                    String secondStr = "0" + seconds;
                    tip = String.format(tip, secondStr);
                } else {
                    tip = String.format(tip, "" + seconds);
                }
                SpannableStringBuilder sp = new SpannableStringBuilder(tip);
                // Uses the same offset rule as the login page, colouring from three characters
                // past %s to the end. Here the tail is blue rather than black.
                sp.setSpan(new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue")), index + 3, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(sp);
            }
        };

        countDownTimer.start();

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isRapidClick()) {
                    return;
                }

                try {
                    // The stored timer is passed to the dispatcher with the phone number. A
                    // failure is logged and reported with the exception toast.
                    Dispatcher.getInstance().sendMobileCode(activity, phone, countDownTimer);
                } catch (Exception e) {
                    Logger.getInstance().logErrorWithThrowable("[重置密码获取验证码] 重新获取验证码异常：", e);
                    ToastManager toastManager = ToastManager.getInstance();
                    toastManager.show(activity, settings.getString(activity, "phone_vcode_excpt_toast"));
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before createView has built the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
