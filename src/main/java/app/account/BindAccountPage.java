/*
 * Builds the guest account-binding form. It has a username field and two password fields that
 * accept only ASCII letters and digits, up to 12 characters each. It also has a protocol checkbox
 * with two tappable agreement links, a back control and a submit button. When the username field
 * loses focus, its text is checked locally; if it passes, checkAccount sends a signed availability
 * request. The reply either confirms the name or replaces the field text with the server's
 * suggestion. Submit re-checks every rule and only then passes username and password to
 * guestBindAccount; each failed rule just shows a toast and returns.
 */
package app.account;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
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
import app.floatwindow.ToastManager;
import app.login.LinkSpan;
import app.login.Logger;
import app.login.Md5Util;
import app.login.ResourceUtil;
import app.login.Validator;
import app.permission.HttpCallTask;

import com.prirotor.sdk.services.Dispatcher;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *用户名绑定页面
 */
public final class BindAccountPage extends BasePage
{
    /**
     * Inflates the layout and wires every listener. The final locals captured by the anonymous
     * listeners are the only state they share, so the page keeps no fields of its own.
     */
    @Override
    public View createView(final Activity activity)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(ResourceUtil.getInstance().getLayoutId(activity, "yhsdk_activity_guest_bind_account"), null);

        TextView titleView = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_view_layout_navigationbar_title"));
        titleView.setText(ResourceUtil.getInstance().getString2(activity, "yhsdk_guest_bind_account"));
        /**
         * 账号
         */
        final EditText accountInput = (EditText) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_bind_account_et_account"));
        // Moves the cursor to the end of any text the layout prefilled, so typing appends rather
        // than inserts.
        accountInput.setSelection(accountInput.getText().length());
        // The 12-character cap matches the upper bound of the 4–12 length rule checked later, so
        // only the lower bound can fail while typing.
        accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // 只支持输入数字和大小写字母
        accountInput.setKeyListener(new NumberKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                char[] numberChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                return numberChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
        });


        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus leaves the field, giving early feedback; it never blocks
                // submission, which is why the submit handler repeats these checks.
                if (!hasFocus) {

                    // The chain stops at the first failing rule. Empty, wrong length and
                    // non-alphanumeric input all show the same login_uid_is_empty text; for
                    // example, "abc" fails the 4–12 length test.
                    if(accountInput != null && TextUtils.isEmpty(accountInput.getText())) {
                        ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "login_uid_is_empty"));
                        return;
                    } else if(!Validator.isLengthInRange(accountInput.getText().toString(), 4, 12)){
                        ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "login_uid_is_empty"));
                        return;
                    } else if(!Validator.isAlphanumeric(accountInput.getText().toString())) {
                        ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "login_uid_is_empty"));
                        return;
                    }else if (Validator.isDigits(accountInput.getText().toString())&&accountInput.getText().toString().length()==11){
                        ToastManager.getInstance().show(activity, "用户名不能为11位纯数字");
                        return ;
                    }
                    else {
                        // Only a name that passes every local rule reaches the network check. An
                        // exception while building or launching that request is logged and toasted
                        // with its message appended.
                        try {
                            BindAccountPage.checkAccount(activity, accountInput.getText().toString(), accountInput);
                        } catch (Exception e) {
                            Logger.getInstance().logErrorWithThrowable("用户名注册时提交信息异常：",e);
                            ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "register_excep_toast")+e.getMessage());
                        }
                    }
                }
            }
        });

        // Masked text entry with the same 12-character cap and letter-or-digit key listener as the
        // username.
        final EditText pwdInput = (EditText) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_bind_account_et_pwd"));
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        pwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // 只支持输入数字和大小写字母
        pwdInput.setKeyListener(new NumberKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                char[] numberChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                return numberChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
        });

        // The confirmation field is set up exactly like the password field, so the two strings can
        // be compared directly on submit.
        final EditText pwdAgainInput = (EditText) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_bind_account_et_pwd_again"));
        pwdAgainInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        pwdAgainInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // 只支持输入数字和大小写字母
        pwdAgainInput.setKeyListener(new NumberKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                char[] numberChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                return numberChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
        });

        //阅读协议
        final TextView protocolText = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_protocol_layout_protocol"));
        view.findViewById(ResourceUtil.getInstance().getIdId(activity, "activity_yh_protocol_view_navigationbar_include"));
        // The link spans use fixed character offsets: 7 to 22 for the license title and 23 to the
        // end for the protocol title. The resource string must place the titles at those
        // positions, and setSpan throws if the string is shorter than 23 characters.
        SpannableString protocol = new SpannableString(ResourceUtil.getInstance().getString2(activity, "yhsdk_read_protocol_text"));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue"));
        // Each LinkSpan pairs a title string with a URL from AppConfig; the matching
        // ForegroundColorSpan gives the same range its blue colour.
        LinkSpan linkSpan = new LinkSpan(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_game_server_license_title"),  AppConfig.licenseUrl);
        LinkSpan linkSpan1 = new LinkSpan(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_game_server_protocol_title"),  AppConfig.contractUrl);
        protocol.setSpan(colorSpan, 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setSpan(linkSpan, 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setSpan(colorSpan2, 23, protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setSpan(linkSpan1, 23, protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setText(protocol);
        // Without LinkMovementMethod, taps on the clickable spans would not be delivered to the
        // TextView.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        // Back reopens the guest bind type screen with no extras.
        view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_view_layout_navigationbar_back_root")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dispatcher.getInstance().startYhActivity(activity,ActivityType.GUEST_BIND_TYPE_ACTIVITY,null);
            }
        });


        final CheckBox protocolCheckBox = (CheckBox) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_protocol_layout_checkbox"));
        // The checkbox shows its state by swapping its background drawable; submit reads
        // isChecked() directly, so the drawable is cosmetic only.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    protocolCheckBox.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yhsdk_icon_selected"));
                } else {
                    protocolCheckBox.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yhsdk_icon_unselected"));
                }
            }
        });
        Button submitBtn = (Button) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_activity_bind_account_btn_submit"));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same three username rules as the focus check, re-run because that
                // check only warns.
                if (accountInput != null && TextUtils.isEmpty(accountInput.getText())) {
                    ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "login_uid_is_empty"));
                    return;
                } else if (!Validator.isLengthInRange(accountInput.getText().toString(), 4, 12)) {
                    ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "login_uid_is_empty"));
                    return;
                } else if (!Validator.isAlphanumeric(accountInput.getText().toString())) {
                    ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "login_uid_is_empty"));
                    return;
                }
                // Password rules, in order: both fields non-empty, both 6–12 characters, both
                // alphanumeric. All three share the register_pwd_is_null text; for example,
                // "abc12" (5 characters) fails the length test.
                if(TextUtils.isEmpty(pwdInput.getText())||TextUtils.isEmpty(pwdAgainInput.getText())){
                    ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "register_pwd_is_null"));
                    return ;
                }
                if(!Validator.isLengthInRange(pwdInput.getText().toString(), 6, 12)||
                        !Validator.isLengthInRange(pwdAgainInput.getText().toString(), 6, 12)) { // 密码长度为6~12个字符
                    ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "register_pwd_is_null"));
                    return;
                }
                else{ // 密码只能是字母或者数字
                    if (!(Validator.isAlphanumeric(pwdInput.getText().toString()) && Validator.isAlphanumeric(pwdAgainInput.getText().toString()))) {
                        ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "register_pwd_is_null"));
                        return;
                    }
                }
                // Equality is tested only after both entries are individually valid. The 11-digit
                // username rule runs next, after the password checks.
                if(!pwdAgainInput.getText().toString().equals(pwdInput.getText().toString())){
                    ToastManager.getInstance().show(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_pwd_not_the_same"));
                    return ;
                }else if (Validator.isDigits(accountInput.getText().toString())&&accountInput.getText().toString().length()==11){
                    ToastManager.getInstance().show(activity, "用户名不能为11位纯数字");
                    return ;
                }
                // The agreement checkbox is checked last, so its tip appears only once every field
                // is valid.
                if (!protocolCheckBox.isChecked()) {
                    ToastManager.getInstance().show(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_read_protocol_tips"));
                    return;
                }
                // The account and the plain password go to guestBindAccount. Any exception it
                // throws is logged and toasted rather than propagated to the click handler.
                try {
                    Dispatcher.getInstance().guestBindAccount(activity, accountInput.getText().toString(),pwdInput.getText().toString());
                } catch (Exception e) {
                    Logger.getInstance().logErrorWithThrowable("用户名注册时提交信息异常：",e);
                    ToastManager.getInstance().show(activity, BindAccountPage.this.settings.getText(activity, "register_excep_toast")+e.getMessage());
                }
            }
        });
        return view;
    }

    /**
     * 检查用户名是否可用
     */
    public static void checkAccount(final Activity activity,final String account,final EditText input) throws Exception{
        // Delegates straight to checkAccountAvailable. The request runs asynchronously, so this
        // returns before any reply arrives, and the outcome is reported only through toasts and
        // the input field.
        checkAccountAvailable(activity,account,input);
    }

    /**
     * 用户名唯一性检查
     */
    public static void checkAccountAvailable(final Activity activity,final String account,final EditText input) throws Exception{
        // The fixed type value 4 appears both in the signed string and in the JSON body; the two
        // must agree.
        int type = 4;
        String appId = String.valueOf(AppConfig.appInfo.appId );
        String ext = AppConfig.appInfo.ext;
        String version = "3.0.5";
        String ip = AppConfig.sdkListener.ip;
        String mac = AppConfig.sdkListener.mac;
        String imei = AppConfig.sdkListener.imei;
        String key = AppConfig.appInfo.appKey;
        // The sign source is key=value pairs joined by "&" in a fixed order, with "||" and the app
        // key after the last pair, for example "appId=…&type=4&account=abc1&…&imei=…||<key>".
        // Reordering fields or changing separators changes the MD5 result.
        StringBuilder md5Str = new StringBuilder();
        md5Str.append("appId=").append(appId).append("&");
        md5Str.append("type=").append(type).append("&");
        md5Str.append("account=").append(account).append("&");
        md5Str.append("ext=").append(ext).append("&");
        md5Str.append("version=").append(version).append("&");
        md5Str.append("ip=").append(ip).append("&");
        md5Str.append("mac=").append(mac).append("&");
        md5Str.append("imei=").append(imei).append("||");
        md5Str.append(key);
        // getBytes() uses the platform default charset, so the digest depends on that encoding for
        // any non-ASCII value.
        String sign = Md5Util.md5(md5Str.toString().getBytes());
        // The body repeats the signed fields plus sign but never includes the app key. Here appId
        // is put as its raw value, while the signed string used its String.valueOf form.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appId", AppConfig.appInfo.appId);
        jsonObject.put("type", type);
        jsonObject.put("account", account);
        jsonObject.put("ext", ext);
        jsonObject.put("version", version);
        jsonObject.put("ip", ip);
        jsonObject.put("mac", mac);
        jsonObject.put("imei", imei);
        jsonObject.put("sign", sign);

        // The JSON body is posted on a new cached thread pool, and onHandleResult receives the
        // parsed reply object.
        new HttpCallTask(activity, AppConfig.caccountRegisterUrl(), false) {
            @Override
            public void onHandleResult(JSONObject jsonObject) throws JSONException {
                // getString throws JSONException if status is missing. Only "YHYZXX_000" counts as
                // available; any other status is treated as taken, and msg is written into the
                // field as the suggested name.
                String status = jsonObject.getString("status");
                if ("YHYZXX_000".equals(status)) {
                    ToastManager.getInstance().show(activity,"账号可用");
                } else {
                    ToastManager.getInstance().show(activity, "您输入的账号已存在，系统推荐账号："+jsonObject.optString("msg"));
                    input.setText(jsonObject.optString("msg"));
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), jsonObject.toString());
    }
}
