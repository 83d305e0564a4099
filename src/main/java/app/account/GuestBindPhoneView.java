/*
 * Builds the page where a guest account is bound to a phone number: the user enters an 11-digit
 * number, requests a 4-digit code, ticks the agreement box and submits. createView inflates the
 * layout and wires every widget, and the listeners share state through the public fields.
 * phoneNumber keeps the number a code was requested for, codeSent gates submission, and
 * countingDown follows the countdown. The code button hands a 60-second CountDownTimer, the enter
 * button and the phone field to Dispatcher.syncTimeThenRequestSms. The enter button re-runs
 * validatePhone and the code checks before it calls Dispatcher.verifyPhoneCode.
 */
package app.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.config.AppConfig;
import app.floatwindow.ToastManager;
import app.login.LinkSpan;
import app.login.Logger;
import app.login.ResourceUtil;

import com.prirotor.sdk.services.Dispatcher;

import java.util.regex.Pattern;

public final class GuestBindPhoneView extends BasePage {

    /**
     * Number captured when a code was last requested, and null before that; afterTextChanged
     * compares the phone field against it.
     */
    public String phoneNumber = null;
    public boolean countingDown = false;
    public EditText phoneEdit = null, codeEdit = null;
    public TextView codeButton = null;
    /**
     * Set to true by the code button once validatePhone passes; while it is false the enter button
     * only shows the phone_reg_tips toast.
     */
    public Boolean codeSent = false;

    @Override
    public View createView(final Activity activity) {
        // Layouts, view ids, strings and colours are resolved by name through ResourceUtil, so
        // each name here must match a resource in the package.
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getInstance().getLayoutId(activity, "yhsdk_activity_guest_bind_phone"), null);
        phoneEdit = (EditText) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_guest_bind_phone_et_account"));
        // The 11-character limit set below matches validatePhone's pattern: a 1, a digit from 3 to
        // 9, then nine more digits.
        phoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // 设置输入长度。
        phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

        // Four characters, the same length the enter button's ^[0-9]{4}$ check requires.
        codeEdit = (EditText) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_guest_bind_phone_et_code"));
        codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
        // 获得验证码
        codeButton = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_guest_bind_phone_tv_get_code"));
        final Button enterButton = (Button) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_guest_bind_phone_btn_enter"));
        view.findViewById(ResourceUtil.getInstance().getIdId( activity, "yhsdk_view_layout_navigationbar_back_root"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A repeated tap caught by isRapidClick is dropped before navigating.
                        if (isRapidClick()) {
                            return;
                        }
                        // 返回绑定方式选择。
                        Dispatcher.getInstance().startYhActivity(
                                activity, ActivityType.GUEST_BIND_TYPE_ACTIVITY, null);
                    }
                });
        // 倒计时1分钟
        final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            // Runs every 1000 ms across the 60000 ms span, and disables the button on every tick
            // so no new request can start. The seconds value is millisUntilFinished / 1000,
            // zero-padded below 10: 9400 ms gives 9, shown as "09", and 42000 ms gives "42". index
            // is where %s sits in the template before formatting, and the black span runs from
            // index + 3 to the end. If %s is at 0, the span covers position 3 onward.
            public void onTick(long millisUntilFinished) {
                long countDown = millisUntilFinished / 1000;
                codeButton.setClickable(false);
                String result = settings.getLocalString(activity, "phone_vcode_countdowntimer");
                int index = result.indexOf("%s");
                if(countDown < 10) {
                    result = String.format(result, "0" + countDown);
                }
                else {
                    result = String.format(result, "" + countDown);
                }
                SpannableStringBuilder styledText = new SpannableStringBuilder(result);
                ForegroundColorSpan bgSpan = new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_buttom_text_black"));
                styledText.setSpan(bgSpan, index + 3, result.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                codeButton.setText(styledText);
            }
            // Restores the clickable blue yhsdk_get_text label and re-enables the phone field that
            // the code button disabled. afterTextChanged also calls it directly.
            public void onFinish() {
                codeButton.setClickable(true);
                String result = ResourceUtil.getInstance().getString2(activity, "yhsdk_get_text");
                SpannableStringBuilder styledText = new SpannableStringBuilder(result);
                ForegroundColorSpan bgSpan = new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue"));
                styledText.setSpan(bgSpan, 0, result.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                codeButton.setText(styledText);
                phoneEdit.setEnabled(true);
            }
        };
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // If the text equals the number last requested for, the finish routine runs at once
            // and countingDown becomes true. Any other text, or any text before the first request
            // while phoneNumber is null, sets countingDown to false and puts back the plain label.
            @Override
            public void afterTextChanged(Editable s) {
                // 判断号码是否改变
                if (phoneNumber != null && s != null && phoneNumber.equals(s.toString())) {
                    countingDown = true;
                    countDownTimer.onFinish();
                }

                else {
                    countingDown = false;
                    codeButton.setText(ResourceUtil.getInstance()
                            .getString2(activity, "yhsdk_get_text"));
                }
            }
        });

        // 单击获取验证码时
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validatePhone shows its own toast on bad input and returns false, so nothing
                // else happens. The phone field stays disabled until onFinish runs.
                if (validatePhone(activity)) {
                    phoneEdit.setEnabled(false);
                    codeSent = true;
                    try {
                        // Saved before the request so a later edit back to this same number can be
                        // recognised.
                        phoneNumber = phoneEdit.getText().toString();
                        // 获取验证码
                        Dispatcher.getInstance().syncTimeThenRequestSms(
                                activity,
                                enterButton,
                                countDownTimer,
                                phoneEdit,
                                countingDown,
                                AppConfig.registerVerifyCodeUrl());
                        // Dispatcher received countingDown as an argument before this line, so it
                        // got the value from before this click.
                        countingDown = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 读协议
        final TextView protocolView = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_protocol_layout_protocol"));
        // The blue colour and link spans use fixed offsets into yhsdk_read_protocol_text:
        // characters 7 to 22 link to AppConfig.licenseUrl, and 23 to the end link to
        // AppConfig.contractUrl. If the string changes, these offsets must change with it.
        // LinkMovementMethod, set below, is what lets taps reach the LinkSpans.
        SpannableString text = new SpannableString(ResourceUtil.getInstance().getString2(activity, "yhsdk_read_protocol_text"));
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue"));
        ForegroundColorSpan colorSpan1 =
                new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue"));
        LinkSpan licenseSpan = new LinkSpan(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_game_server_license_title"), AppConfig.licenseUrl);
        LinkSpan protocolSpan = new LinkSpan(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_game_server_protocol_title"), AppConfig.contractUrl);
        text.setSpan(colorSpan, 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(licenseSpan, 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(colorSpan1, 23, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(protocolSpan, 23, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolView.setText(text);
        // 谷歌自带的方法
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());

        final CheckBox agreeBox = (CheckBox) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_protocol_layout_checkbox"));
        // Only swaps the background icon between the selected and unselected drawables; the enter
        // button reads isChecked itself.
        agreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) // 勾选时
                    agreeBox.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yhsdk_icon_selected"));
                else // 取消勾选
                    agreeBox.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yhsdk_icon_unselected"));
            }
        });

        // 绑定手机按钮
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }

                // Checks run in this order: rapid tap, phone format, codeSent, empty code,
                // four-digit format, agreement. The first one that fails shows a toast and the
                // rest are skipped.
                if(!validatePhone(activity))
                    return;

                // 未发送验证码
                if(!codeSent) {
                    ToastManager.getInstance().show(activity, settings.getLocalString(activity, "phone_reg_tips"));
                }
                else {
                    ToastManager toastManager = ToastManager.getInstance();
                    // 校验验证码
                    // 验证码为空
                    if(TextUtils.isEmpty(codeEdit.getText())) {
                        toastManager.show(activity, settings.getLocalString(activity, "phone_vcode_input_hint"));;
                        return;
                    }
                    // 验证码格式不正确
                    else if(!Pattern.matches("^[0-9]{4}$", codeEdit.getText().toString())){
                        toastManager.show(activity, settings.getLocalString(activity, "phone_vcode_format_error"));
                        return;
                    }
                    else if(!agreeBox.isChecked()) { // 没有勾选协议
                        toastManager.show(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_read_protocol_tips"));
                    }
                    else { // 验证输入的验证码
                        try {
                            // Exceptions are logged, and the toast appends e.getMessage() to the
                            // register_excep_toast text.
                            Dispatcher.getInstance().verifyPhoneCode(
                                    activity,
                                    phoneEdit.getText().toString(),
                                    codeEdit.getText().toString(),
                                    "");
                        } catch (Exception e) {
                            Logger.getInstance().logErrorWithThrowable("[游客登录手机注册] 提交信息异常：", e);
                            toastManager.show(
                                    activity,
                                    settings.getLocalString(activity, "register_excep_toast") + e.getMessage());
                        }
                    }
                }
            }
        });
        return view;
    }

    // 手机号码格式验证
    public final boolean validatePhone(final Activity activity) {
        // An empty field gives phone_num_is_empty. Otherwise the value must match the pattern:
        // "13812345678" passes (1, 3, then nine digits), while "12812345678" fails on the second
        // digit and "1381234567" has too few digits. Returns true without showing any toast.
        ToastManager toastManager = ToastManager.getInstance();
        String phone = phoneEdit.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            toastManager.show(activity, settings.getLocalString(activity, "phone_num_is_empty"));;
            return false;
        }
        else if(!Pattern.matches("^[1][3-9][0-9]{9}$", phone)) {
            ToastManager.getInstance().show(activity, settings.getLocalString(activity, "phone_num_format_error"));
            return false;
        }
        return true;
    }
}
