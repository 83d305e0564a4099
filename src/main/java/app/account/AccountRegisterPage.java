/*
 * Builds the account-name registration form from the host Activity's launch extras and an inflated
 * layout, then submits it. createView fills the fields and limits what can be typed. It checks the
 * name each time the name box loses focus and asks Dispatcher whether that name exists. The submit
 * tap goes to RegisterClickListener, which reads uidEdit, pwdEdit, validate, validateCode and
 * codeDialog straight from this page, so createView must run before any submit. submitRegister
 * first stores a server timestamp in AppConfig.lastRequestTime on a background task, and only then
 * calls Dispatcher.completeRegistration with the typed name and password.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.NumberKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.config.AppConfig;
import app.floatwindow.CodeCheckDialog;
import app.floatwindow.ToastManager;
import app.login.LinkSpan;
import app.login.Logger;
import app.login.ResourceUtil;
import app.login.Validator;
import app.permission.ResultTask;

import com.prirotor.sdk.services.Dispatcher;

import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 账号注册
 */
public final class AccountRegisterPage extends BasePage {
    /**
     * Name box; public so RegisterClickListener can validate it and submitRegister can read its
     * text.
     */
    public EditText uidEdit;
    /**
     * Password box, read by RegisterClickListener for its checks and by submitRegister for the
     * value sent.
     */
    public EditText pwdEdit;
    /*外部参数*/
    public String uid = "";
    /**
     * Launch extra that decides whether a verification code is needed: RegisterClickListener
     * submits directly only when it equals "0", otherwise it opens a CodeCheckDialog.
     */
    public String validate = "";
    /**
     * Launch extra passed to CodeCheckDialog when a code is required, and to checkAccountExists
     * together with the name.
     */
    public String validateCode = "";
    /**
     * Set in createView; submitRegister needs it for the ResultTask and for its toasts.
     */
    public Activity activity;
    /* 验证码弹窗 */
    public CodeCheckDialog codeDialog;


    /**
     * Reads the extras before anything else, because the name box is pre-filled from "account" and
     * the focus check forwards uid, validate and validateCode.
     */
    @Override
    public View createView(final Activity context) {
        this.activity = context;
        Intent extras = context.getIntent();
        // 获取启动参数
        uid = extras.getStringExtra("uid");
        String account = extras.getStringExtra("account");
        validate = extras.getStringExtra("validate");
        validateCode = extras.getStringExtra("validateCode");

        // Inflated with a null parent; the caller attaches the returned view.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getInstance().getLayoutId(context, "yhsdk_activity_account_register"), null);

        //设置标题
        TextView textView = view.findViewById(ResourceUtil.getInstance().getIdId(context, "yhsdk_view_layout_navigationbar_title"));
        textView.setText(ResourceUtil.getInstance().getString2(context, "yhsdk_account_register"));

        //用户名
        uidEdit = view.findViewById(ResourceUtil.getInstance().getIdId(context, "yhsdk_account_register_et_account"));
        // Places the cursor at the end of whatever the box holds at this point, before the account
        // extra is set below.
        uidEdit.setSelection(uidEdit.getText().length());
        // Caps the name at 12 characters, the same upper bound the length checks use.
        uidEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // Typed keys are limited to ASCII digits and letters, and the keyboard is asked for plain
        // text without suggestions.
        uidEdit.setKeyListener(new NumberKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                return digits.toCharArray();
            }

            @Override
            public int getInputType() {
                return (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }
        });
        // Pre-fills the name from the "account" extra; the length filter set above already
        // applies, so longer text is cut to 12 characters.
        uidEdit.setText(account);
        uidEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ToastManager toastManager = ToastManager.getInstance();
                // Checks run only when focus leaves the box, in this order: not empty, 4 to 12
                // characters, letters and digits only, not 11 digits. The first three share the
                // login_uid_is_empty message. For example "abc" fails on length, while "player01"
                // passes all four and reaches checkAccountExists.
                if (!hasFocus) {
                    // 此处为失去焦点时的处理内容
                    if (uidEdit != null && TextUtils.isEmpty(uidEdit.getText())) {
                        ToastManager.getInstance().show(context, settings.getString(context, "login_uid_is_empty"));
                        return;
                    }
                    if (!Validator.isLengthInRange(uidEdit.getText().toString(), 4, 12)) {
                        ToastManager.getInstance().show(context, settings.getString(context, "login_uid_is_empty"));
                        return;
                    }
                    if (!Validator.isAlphanumeric(uidEdit.getText().toString())) {
                        ToastManager.getInstance().show(context, settings.getString(context, "login_uid_is_empty"));
                        return;
                    }
                    // An 11-character name made only of digits, such as "13800138000", is refused;
                    // names of 10 or 12 digits pass.
                    if (Validator.isDigits(uidEdit.getText().toString()) && uidEdit.getText().toString().length() == 11) {
                        ToastManager.getInstance().show(context, "用户名不能为11位纯数字");
                        return;
                    }
                    // Only exceptions thrown synchronously by checkAccountExists are caught here;
                    // they are logged and shown with the exception message appended.
                    try {
                        Dispatcher.getInstance().checkAccountExists(context, uidEdit.getText().toString(), uid, validate, validateCode);
                    } catch (Exception e) {
                        Logger.getInstance().logErrorWithThrowable("用户名注册时提交信息异常：", e);
                        toastManager.show(context, settings.getString(context, "register_excep_toast") + e.getMessage());
                    }
                }
            }
        });

        //密码框
        pwdEdit = view
                .findViewById(ResourceUtil.getInstance().getIdId(context, "yhsdk_account_register_et_pwd"));
        // This input type masks the characters and turns off suggestions.
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Same 12-character cap and letters-and-digits key set as the name box;
        // RegisterClickListener also requires at least 6 characters.
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        pwdEdit.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }

            @Override
            public char[] getAcceptedChars() {
                String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                return digits.toCharArray();
            }
        });

        //重复密码
        final EditText pwdEditAgain = view.findViewById(
                ResourceUtil.getInstance().getIdId(context, "yhsdk_account_register_et_pwd_again"));
        // Confirmation box set up like pwdEdit; it stays local and is passed to
        // RegisterClickListener, which compares it with pwdEdit.
        pwdEditAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        pwdEditAgain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        pwdEditAgain.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }

            @Override
            public char[] getAcceptedChars() {
                String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                return digits.toCharArray();
            }
        });

        TextView protocolTextView = view.findViewById(ResourceUtil.getInstance().getIdId(context, "yhsdk_protocol_layout_protocol"));
        view.findViewById(ResourceUtil.getInstance().getIdId(context, "activity_yh_protocol_view_navigationbar_include"));

        // The spans use fixed offsets into the resource text. Characters 7 to 21 become the
        // license link and 23 to the end become the agreement link, so that text must be at least
        // 23 characters long or setSpan throws.
        SpannableString ss = new SpannableString(ResourceUtil.getInstance().getString2(context, "yhsdk_read_protocol_text"));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(context, "yhsdk_bg_color_blue"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(context, "yhsdk_bg_color_blue"));
        LinkSpan licenseLink = new LinkSpan(context, ResourceUtil.getInstance().getString2(context, "yhsdk_game_server_license_title"), AppConfig.licenseUrl);
        LinkSpan agreementLink = new LinkSpan(context, ResourceUtil.getInstance().getString2(context, "yhsdk_game_server_protocol_title"), AppConfig.contractUrl);

        // Each range gets both a blue colour span and a LinkSpan. colorSpan2 is a separate object
        // because setting one span instance again on the same text moves it instead of adding a
        // second range.
        ss.setSpan(colorSpan, 7, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(licenseLink, 7, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan2, 23, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(agreementLink, 23, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolTextView.setText(ss);
        // LinkMovementMethod lets taps on the text reach the link spans.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        //后退，返回登录页面
        View inputbackview = view.findViewById(
                ResourceUtil.getInstance().getIdId(context, "yhsdk_view_layout_navigationbar_back_root"));
        // Back opens the account login page through Dispatcher instead of finishing the Activity.
        inputbackview.setOnClickListener(v -> {
            Dispatcher.getInstance().startYhActivity(context, ActivityType.ACCOUNT_LOGIN_ACTIVITY, null);
        });

        final CheckBox checkBox = view.findViewById(ResourceUtil.getInstance().getIdId(context, "yhsdk_protocol_layout_checkbox"));
        // Only swaps the box's background image; RegisterClickListener reads the checked state
        // itself before submitting.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(context, "yhsdk_icon_selected"));
                } else {
                    checkBox.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(context, "yhsdk_icon_unselected"));
                }
            }
        });

        //注册按钮
        Button btnSubmit = view.findViewById(
                ResourceUtil.getInstance().getIdId(context, "yhsdk_activity_account_register_btn_submit"));
        // The confirmation box and checkbox are locals, so they are passed in; the name and
        // password boxes are read from this page.
        btnSubmit.setOnClickListener(new RegisterClickListener(this, context, pwdEditAgain, checkBox));

        return view;
    }

    /**
     * Called by RegisterClickListener with null when no code is needed, or by RegisterCallback
     * with the CodeCheckDialog result. The network work runs in the ResultTask, so only errors
     * thrown while starting it reach the callers' catch blocks.
     */
    public final void submitRegister(String registerToken) {
        // Each call builds a new cached thread pool to run the timestamp request.
        new ResultTask(activity, AppConfig.timestampUrl()) {
            @Override
            public void onHandleResult(String result) throws JSONException {
                //获取服务器端时间戳
                if (TextUtils.isEmpty(result)) {
                    // An empty answer falls back to the device clock.
                    AppConfig.lastRequestTime = System.currentTimeMillis();
                } else {
                    // A non-numeric answer makes parseLong throw here, outside the try below, so
                    // completeRegistration is not called.
                    AppConfig.lastRequestTime = Long.parseLong(result);
                }
                // Exceptions from completeRegistration are logged and shown in a toast.
                try {
                    // Sends the current text of both boxes along with uid from the launch extras;
                    // registerToken may be null.
                    Dispatcher.getInstance().completeRegistration(activity,
                            uidEdit.getText().toString(), pwdEdit.getText().toString(), uid, registerToken);
                } catch (Exception e) {
                    Logger.getInstance().logErrorWithThrowable("[ 账号登录 ] 提交信息异常：", e);
                    ToastManager.getInstance().show(activity, settings.getString(activity, "register_excep_toast") + e.getMessage());
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), "");
    }
}
