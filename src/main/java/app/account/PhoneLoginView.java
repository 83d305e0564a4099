/*
 * Builds the phone-number login page. It has a phone field, a four-digit code field, a code button
 * driven by a 60-second countdown, protocol links with an agreement checkbox, and controls that
 * open the account or guest login activities. A valid number must be sent a code first: the send
 * handler records the number in phone, sets codeRequested and locks the phone field. Later edits
 * to the phone field are compared with the recorded number through phoneMatched. The enter button
 * calls the mobile-code login only after the phone, code-request, code-format and checkbox checks
 * all pass.
 */
package app.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirotor.sdk.services.Dispatcher;

import java.util.HashMap;
import java.util.regex.Pattern;

import app.config.AppConfig;
import app.login.LinkSpan;
import app.login.Logger;
import app.login.ResourceUtil;
import app.floatwindow.ToastManager;

public final class PhoneLoginView extends BasePage {

    /**
     * Number that was in the phone field at the last code request; it stays null until the first
     * request.
     */
    private String phone = null;
    /**
     * True while the phone field still holds the recorded number. It is passed to the SMS request
     * and reset by the text watcher.
     */
    private boolean phoneMatched = false;
    private EditText phoneInput = null;
    private EditText codeInput = null;
    private TextView codeButton = null;
    /**
     * The enter button refuses to log in while this is false.
     */
    private Boolean codeRequested = false; // 是否已点击获取验证码

    @Override
    public View createView(final Activity activity) {
        // Views are resolved by resource name through ResourceUtil rather than through generated R
        // ids.
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getInstance().getLayoutId(activity, "yhsdk_activity_phone_login"), null);
        phoneInput = (EditText) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_phone_login_et_account"));
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//限定手机号输入长度11
        codeInput = (EditText) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_phone_login_et_code"));
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});//验证码长度4
        codeButton = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_phone_login_tv_get_code"));
        final Button enterButton = (Button) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_activity_phone_login_btn_enter"));

        // Account login gets enterFlag 2 here, and the back control passes 1. This page reads
        // enterFlag from its own intent further down, where 1 hides the navigation bar.
        view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_phone_login_tv_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops clicks that isRapidClick reports as coming too close together.
                if (isRapidClick()) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("enterFlag", "2");
                Dispatcher.getInstance().startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, map);
            }
        });

        view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_view_layout_navigationbar_back_root")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("enterFlag", "1");
                Dispatcher.getInstance().startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, map);
            }
        });

        // Counts down 60 seconds in one-second ticks. It is not started in this method. onFinish
        // restores the clickable blue "get code" label and re-enables the phone field that the
        // send handler disabled.
        final CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onFinish() {
                codeButton.setClickable(true);
                String tip = ResourceUtil.getInstance().getString2(activity, "yhsdk_get_text");
                SpannableStringBuilder sp1 = new SpannableStringBuilder(tip);
                sp1.setSpan(new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue")), 0, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                codeButton.setText(sp1);
                phoneInput.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9500 ms left gives 9.
                long seconds = millisUntilFinished / 1000;
                codeButton.setClickable(false);
                String tip = settings.getString(activity, "phone_vcode_countdowntimer");
                int index = tip.indexOf("%s");

                // Single-digit seconds are padded to two characters, so 9 becomes 09. The number
                // then has the same width as the two-character %s it replaces.
                if (seconds < 10) {
                    String secondStr = "0" + seconds;
                    tip = String.format(tip, secondStr);
                } else {
                    tip = String.format(tip, "" + seconds);
                }


                SpannableStringBuilder sp = new SpannableStringBuilder(tip);
                // Colouring starts three characters past where %s began, which is two characters
                // for the padded number plus one more. Only the text after that, up to the end,
                // turns black.
                sp.setSpan(new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_buttom_text_black")), index + 3, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                codeButton.setText(sp);
            }
        };

        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Retyping exactly the number a code was last requested for calls onFinish
                // directly, which restores the clickable label. Any other text sets phoneMatched
                // to false and resets the label to the plain "get code" string without the blue
                // span.
                if (phone != null && s != null && phone.equals(s.toString())) {
                    //当前手机号和上一次点击获取验证码的手机号相同
                    phoneMatched = true;
                    countDownTimer.onFinish();
                } else {
                    //当前手机号和上一次点击获取验证码的手机号不同
                    phoneMatched = false;
                    codeButton.setText(ResourceUtil.getInstance().getString2(activity, "yhsdk_get_text"));
                }
            }
        });

        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击“获取验证码”按钮
                if (!canSendCode(activity)) {
                    return;
                }
                // Locks the number while a code is requested; the countdown's onFinish unlocks it.
                phoneInput.setEnabled(false);
                codeRequested = true;
                try {
                    // phoneMatched is passed with the value it had before this click. It is then
                    // set to true, so a repeat click on the same unedited number passes true.
                    phone = phoneInput.getText().toString();
                    Dispatcher.getInstance().syncTimeThenRequestSms(activity, enterButton, countDownTimer, phoneInput, phoneMatched, AppConfig.mobileSendCodeUrl());
                    phoneMatched = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 协议设置
        final TextView tv = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_protocol_layout_protocol"));
        // The navigation bar include and the bottom layout are alternatives; exactly one of them
        // is shown.
        View nav = view.findViewById(ResourceUtil.getInstance().getIdId(activity, "activity_yh_protocol_view_navigationbar_include"));
        LinearLayout bottom = (LinearLayout) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "activity_phone_login_bottom_layout"));
        // enterFlag "1" hides the navigation bar and shows the bottom layout. A missing flag or
        // any other value does the reverse.
        String enterflag = activity.getIntent().getStringExtra("enterFlag");
        if ("1".equals(enterflag)) {
            nav.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);

        } else {
            nav.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        }
        String protocolText = ResourceUtil.getInstance().getString2(activity, "yhsdk_read_protocol_text");
        SpannableString ss = new SpannableString(protocolText);
        ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue"));
        LinkSpan linkSpan1 = new LinkSpan(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_game_server_license_title"), AppConfig.licenseUrl);
        LinkSpan linkSpan2 = new LinkSpan(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_game_server_protocol_title"), AppConfig.contractUrl);
        // Offsets 7–22 and 23–end are fixed positions in the yhsdk_read_protocol_text string. Each
        // range gets a blue colour span and a LinkSpan, and the character at 22 stays unlinked. If
        // that text changes, the offsets must change too. A text shorter than 23 characters makes
        // setSpan throw.
        ss.setSpan(span, 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(linkSpan1, 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span2, 23, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(linkSpan2, 23, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
        tv.setMovementMethod(LinkMovementMethod.getInstance());// 使协议链接可点击
        final CheckBox box = (CheckBox) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_protocol_layout_checkbox"));
        // Swaps the checkbox background between the selected and unselected icons to match its
        // state. The enter button reads isChecked later.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    box.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yhsdk_icon_selected"));
                } else {
                    box.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yhsdk_icon_unselected"));
                }
            }
        });

        LinearLayout guestLayout = (LinearLayout) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_phone_login_ll_guest"));

        // Guest login is offered only when AppConfig.showTips is false.
        if (AppConfig.showTips) {
            guestLayout.setVisibility(View.GONE);
        } else {
            guestLayout.setVisibility(View.VISIBLE);
        }


        view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_phone_login_tv_guest")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens guest login with guestLoginFlag 2. A failure is only printed, with no
                // message to the user.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("guestLoginFlag", "2");
                    Dispatcher.getInstance().startYhActivity(activity, ActivityType.GUEST_LOGIN_ACTIVITY, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Checks run in a fixed order and stop at the first failure, each showing its own toast.
        // The order is rapid click, phone format, code requested, code not empty, code exactly
        // four digits, and agreement checked.
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }


                if (!canSendCode(activity)) {
                    return;
                }
                if (!codeRequested) {
                    ToastManager.getInstance().show(activity, settings.getString(activity, "phone_reg_tips"));
                    return;
                }

                ToastManager toastManager = ToastManager.getInstance();
                // 判断验证码输入是否正确
                if (TextUtils.isEmpty(codeInput.getText())) {
                    toastManager.show(activity, settings.getString(activity, "phone_vcode_input_hint"));
                    return;
                }
                // The length filter only caps the code at four characters, so a short code such as
                // 123 still reaches this check and fails it.
                if (!Pattern.matches("^[0-9]{4}$", codeInput.getText().toString())) {
                    toastManager.show(activity, settings.getString(activity, "phone_vcode_format_error"));
                    return;
                }

                //如果没有选择读取协议
                if (!box.isChecked()) {
                    ToastManager.getInstance().show(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_read_protocol_tips"));
                    return;
                }

                // The phone text is passed twice, with an empty string between. An exception is
                // logged and shown in a toast with its message appended.
                try {
                    Dispatcher.getInstance().loginByMobileCode(activity, phoneInput.getText().toString(), codeInput.getText().toString(), "", phoneInput.getText().toString());
                } catch (Exception e) {
                    Logger.getInstance().logErrorWithThrowable("[手机注册] 提交信息异常：", e);
                    toastManager.show(activity, settings.getString(activity, "register_excep_toast") + e.getMessage());
                }

            }
        });

        return view;
    }

    /**
     * Validates only the phone field, showing a toast and returning false for empty or malformed
     * input. Both the send-code button and the enter button call it.
     */
    private boolean canSendCode(Activity activity) {
        ToastManager toastManager = ToastManager.getInstance();
        String text = phoneInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            toastManager.show(activity, settings.getString(activity, "phone_num_is_empty"));//手机号码为空
            return false;
        }
        // Requires exactly 11 digits, starting with 1 followed by a digit from 3 to 9. 15000000000
        // passes, 12000000000 fails on its second digit, and a 10-digit number fails on length.
        if (!Pattern.matches("^[1][3-9][0-9]{9}$", text)) {
            ToastManager.getInstance().show(activity, settings.getString(activity, "phone_num_format_error"));//手机号码格式错误
            return false;
        }
        return true;
    }

}
