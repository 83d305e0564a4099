/*
 * Builds the account login panel: an account row with a saved-account dropdown, a password row
 * with a forgot-password link and a reset icon, two side-by-side buttons, and a menu.
 * createContent stores the activity and both EditTexts in fields, and the click lambdas read them
 * when a click fires rather than while the panel is built. If the launching intent carries a
 * username, both fields are filled in, and a "type" extra also starts a login at once.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.account.SessionStore;
import com.tordetix.sdk.report.DensityUtil;
import com.tordetix.sdk.report.DrawableLoader;
import com.tordetix.sdk.widget.AccountDropdown;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.MenuItemView;
import com.tordetix.sdk.widget.Spacer.SpacerView;

final class LoginPage extends BasePage {
    /**
     * Set at the start of createContent and null until then.
     */
    Activity activity = null;
    TextWatcher textWatcher = new ForgetPwdIconWatcher(this);
    String imageDir = "yhsdk/images/";
    private ActionButton loginButton = null;
    private ActionButton failCallbackButton = null;
    /**
     * Account and password inputs. They are kept as fields so the dropdown and forgot-password
     * handlers can reach them when clicked.
     */
    EditText uidField = null;
    EditText pwdField = null;
    private ImageView dropdownIcon = null;
    TextView forgetPwdView = null;
    ImageView resetPwdIcon = null;
    private boolean pwdVisible = false;
    String[] methodNames = {"init", "login", "pay", "realNameAuthentication", "accountSwitch", "setAccountSwitchListener", "exit", "onActivityResult", "onBackPressed", "onStart", "onPause", "onResume", "onStop", "logout", "onDestroy", "onRestart", "onConfigurationChanged", "submitGameInfo"};

    @Override
    public LinearLayout createContent(Activity activity) {
        this.activity = activity;
        // 账号输入框
        this.uidField = DensityUtil.getInstance().createEditText(activity, resourceLoader.getString(activity, "uid_edtx_hint"), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "yhsdk_uid_icon.png");
        // Caps the account at 12 characters, and UidKeyListener then limits which characters can
        // be typed.
        this.uidField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        this.uidField.setKeyListener(new UidKeyListener(this));
        // 下拉箭头
        LinearLayout.LayoutParams dropdownParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The right margin is 3% of the screen width, cut down to whole pixels: a screen 1080 px
        // wide gives 32.
        dropdownParams.setMargins(0, 0, (int) (SdkConfig.Screen.width * 0.03d), 0);
        this.dropdownIcon = new ImageView(activity);
        this.dropdownIcon.setLayoutParams(dropdownParams);
        this.dropdownIcon.setScaleType(ImageView.ScaleType.CENTER);
        this.dropdownIcon.setImageDrawable(DrawableLoader.getInstance().getDrawable(activity, this.imageDir + "yhsdk_btn_dropdown.png", 1.2f));

        // 账号输入框的布局
        LinearLayout uidLayout = DensityUtil.getInstance().createInputRow(activity, true, new View[]{this.uidField, this.dropdownIcon});
        // The dropdown is built on each click, so it uses the saved-account list as it stands then
        // and the row's measured height. Read during building, before layout, getHeight would
        // still be 0.
        this.dropdownIcon.setOnClickListener(v -> new AccountDropdown(activity, RequestDispatcher.getInstance().getAccountHelper(activity)
                .getAccountList(SessionStore.AccountType.account), uidLayout.getHeight()).showDropdown(uidLayout, uidField, pwdField));
        // 密码输入框
        this.pwdField = DensityUtil.getInstance().createEditText(activity, resourceLoader.getString(activity, "pwd_edtx_hint"), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "yhsdk_pwd_icon.png");
        // The same 12-character cap as the account field.
        this.pwdField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // The type from this listener replaces the password type passed to createEditText.
        this.pwdField.setKeyListener(new LoginPasswordKeyListener(this));
        // 忘记密码的文本框
        LinearLayout.LayoutParams resetPwdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        resetPwdParams.setMargins(0, 0, (int) (SdkConfig.Screen.width * 0.03d), 0);
        this.forgetPwdView = new TextView(activity);
        this.forgetPwdView.setLayoutParams(resetPwdParams);
        this.forgetPwdView.setPadding(0, 0, 0, 0);
        this.forgetPwdView.setText(resourceLoader.getString(activity, "login_fgetpwd_txvw"));
        this.forgetPwdView.setTextColor(Color.rgb(105, 155, 235));
        this.forgetPwdView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.getInstance().scaleTextSize(16.0f, false));
        this.forgetPwdView.setGravity(Gravity.CENTER);
        // 忘记密码: a phone number is looked up by phone, anything else as an account
        this.forgetPwdView.setOnClickListener(v -> PageFrame.run(activity, "找回密码", () -> {
            String id = uidField.getText().toString();
            // String.matches needs the whole text to fit, so only 11 digits starting with 1 count
            // as a phone. "12345678901" goes by phone, while "1234567890", "user_1" and empty text
            // all go to findPassword.
            if (id.matches("1\\d{10}")) {
                RequestDispatcher.getInstance().findPasswordByPhone(activity, id);
            } else {
                RequestDispatcher.getInstance().findPassword(activity, id);
            }
        }));
        this.resetPwdIcon = new ImageView(activity);
        LinearLayout.LayoutParams resetPwdIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        resetPwdIconParams.setMargins(0, 0, (int) (0.03d * SdkConfig.Screen.width), 0);
        this.resetPwdIcon.setLayoutParams(resetPwdIconParams);
        this.resetPwdIcon.setScaleType(ImageView.ScaleType.CENTER);
        this.resetPwdIcon.setImageDrawable(DrawableLoader.getInstance().getDrawable(activity, this.imageDir + "yhsdk_reset_pwd.png", 1.2f));
        // While the field is empty, the reset icon is GONE and takes no room in the row. The
        // forget-password text is made visible right after in every case, so only the icon follows
        // this check.
        if (this.pwdField.getText() == null || this.pwdField.getText().length() == 0) {
            this.resetPwdIcon.setVisibility(View.GONE);
            this.forgetPwdView.setVisibility(View.INVISIBLE);
        } else {
            this.forgetPwdView.setVisibility(View.VISIBLE);
            this.resetPwdIcon.setVisibility(View.VISIBLE);
        }
        this.forgetPwdView.setVisibility(View.VISIBLE);
        LinearLayout pwdLayout = DensityUtil.getInstance().createInputRow(activity, true, new View[]{this.pwdField, this.forgetPwdView, this.resetPwdIcon});

        // Both buttons are ActionButton subclasses that take this page and the activity. The
        // second has a fixed label rather than a resource string.
        this.loginButton = new LoginClickListener(this, activity, resourceLoader.getString(activity, "login_account_btn"), activity);
        this.failCallbackButton = new SwitchAccountClickListener(this, activity, "失败回调", activity);
        // Both button holders share one params object with weight 1, so in the horizontal row they
        // split the width evenly. The margins are raw pixels and are not scaled.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        buttonLayoutParams.setMargins(5, 5, 10, 0);
        LinearLayout accountButtonLayout = new LinearLayout(activity);
        accountButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        accountButtonLayout.setLayoutParams(buttonLayoutParams);
        LinearLayout failButtonLayout = new LinearLayout(activity);
        failButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        failButtonLayout.setLayoutParams(buttonLayoutParams);
        accountButtonLayout.addView(this.loginButton);
        failButtonLayout.addView(this.failCallbackButton);
        LinearLayout.LayoutParams allButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout allButtonLayout = new LinearLayout(activity);
        allButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        allButtonLayout.setLayoutParams(allButtonLayoutParams);
        allButtonLayout.addView(accountButtonLayout);
        allButtonLayout.addView(failButtonLayout);

        SpacerView spacerView = new SpacerView(activity);

        // Rows stack as account, password, then buttons under the spacer header.
        // Opened with an account and password: fill them in; after a password reset ("type"), log in with them.
        if (activity.getIntent().getStringExtra("username") != null) {
            uidField.setText(activity.getIntent().getStringExtra("username"));
            pwdField.setText(activity.getIntent().getStringExtra("password"));
            if (activity.getIntent().getStringExtra("type") != null) {
                PageFrame.run(activity, "登录", () -> RequestDispatcher.getInstance().login(activity));
            }
        }
        // The menu is the last row. The register item gets null as its target, and the account
        // item opens the account management activity.
        MenuItemView menu = new MenuItemView(activity, MenuItemView.item("快速注册", null),
                MenuItemView.item("账号管理", ActivityId.ACCOUNT_MANAGE_ACTIVITY));
        return DensityUtil.getInstance().createPanel(activity, spacerView.getView(), new View[]{uidLayout, pwdLayout, allButtonLayout, menu});
    }
}
