/*
 * Builds the account-and-password login screen from the yhsdk_activity_login layout and wires its
 * links to other pages through Dispatcher. Saved account records from Dispatcher's session store
 * fill the form and the drop-down, but username and password extras from an earlier page take
 * precedence. The login button runs login, which checks the form and then either sends the typed
 * credentials to the PWD_ERROR_ACTIVITY page or logs in through Dispatcher inside syncTimeThen.
 * The records field is shared by createView, the drop-down and fill, and it must be loaded before
 * a row can be picked.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prirotor.sdk.services.Dispatcher;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.AppConfig;
import app.floatwindow.DropDownPopup;
import app.floatwindow.ToastManager;
import app.login.Logger;
import app.login.ResourceUtil;
import app.login.Validator;
import app.permission.LoginRecordStore;

/**
 * Account and password login (layout yhsdk_activity_login), with links to registration, phone
 * login, guest login and password recovery. After four failed logins the next try goes through the
 * image check of PwdErrorPage.
 */
public class AccountLoginPage extends BasePage {

    public EditText accountInput;
    public EditText pwdInput;
    /**
     * Starts empty, so a failed store read leaves the drop-down with nothing to show instead of a
     * null list.
     */
    public List<JSONObject> records = new ArrayList<>();

    @Override
    public View createView(final Activity activity) {
        final ResourceUtil res = ResourceUtil.getInstance();
        View view = LayoutInflater.from(activity).inflate(res.getLayoutId(activity, "yhsdk_activity_login"), null);
        accountInput = (EditText) view.findViewById(res.getIdId(activity, "yhsdk_account_login_et_account"));
        pwdInput = (EditText) view.findViewById(res.getIdId(activity, "yhsdk_account_login_et_pwd"));
        final LinearLayout uidRow = (LinearLayout) view.findViewById(res.getIdId(activity, "yhsdk_activity_login_layout_uid"));
        // bindProtocol returns the agreement check box that login later requires to be ticked.
        final CheckBox box = bindProtocol(activity, view);

        // Filled from the page that sent the player here (e.g. after a password reset), else from the last saved account.
        Intent intent = activity.getIntent();
        // A failing read is logged and records keeps its earlier value, so the page still opens.
        try {
            records = Dispatcher.getInstance().obtainSessionStore(activity).listRecords(LoginRecordStore.LoginType.account);
        } catch (Exception e) {
            Logger.getInstance().logErrorWithThrowable("读取历史账号异常：", e);
        }
        // A username extra fills both fields from the extras and skips the saved records entirely.
        if (intent.getStringExtra("username") != null) {
            accountInput.setText(intent.getStringExtra("username"));
            pwdInput.setText(intent.getStringExtra("password"));
        } else if (!records.isEmpty()) {
            // Only the first record returned by listRecords prefills the form.
            fill(records.get(0));
        }

        String enterFlag = intent.getStringExtra("enterFlag");
        // An enterFlag of "1" hides the navigation bar and shows the bottom links; any other
        // value, or none, does the opposite.
        boolean top = "1".equals(enterFlag);
        view.findViewById(res.getIdId(activity, "activity_yh_protocol_view_navigationbar_include")).setVisibility(top ? View.GONE : View.VISIBLE);
        view.findViewById(res.getIdId(activity, "activity_login_bottom_layout")).setVisibility(top ? View.VISIBLE : View.GONE);
        // The guest-login link is hidden whenever AppConfig.showTips is true.
        view.findViewById(res.getIdId(activity, "yhsdk_account_login_ll_guest")).setVisibility(AppConfig.showTips ? View.GONE : View.VISIBLE);

        view.findViewById(res.getIdId(activity, "yhsdk_view_layout_navigationbar_back_root")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button opens phone login with enterFlag 1, while the phone link below
                // opens it with enterFlag 2.
                open(activity, ActivityType.PHONE_LOGIN_ACTIVITY, "enterFlag", "1");
            }
        });
        view.findViewById(res.getIdId(activity, "yhsdk_account_login_tv_phone")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(activity, ActivityType.PHONE_LOGIN_ACTIVITY, "enterFlag", "2");
            }
        });
        view.findViewById(res.getIdId(activity, "yhsdk_account_login_tv_guest")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(activity, ActivityType.GUEST_LOGIN_ACTIVITY, "guestLoginFlag", "1");
            }
        });
        view.findViewById(res.getIdId(activity, "yhsdk_account_login_tv_forget_pwd")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(activity, ActivityType.FIND_PWD_ACTIVITY, null, null);
            }
        });
        view.findViewById(res.getIdId(activity, "yhsdk_account_login_tv_register")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isRapidClick flags is dropped. A throwing register call is logged and
                // the page stays open.
                if (isRapidClick()) {
                    return;
                }
                try {
                    Dispatcher.getInstance().openAccountRegister(activity);
                } catch (Exception e) {
                    Logger.getInstance().logErrorWithThrowable("打开注册页异常：", e);
                }
            }
        });
        view.findViewById(res.getIdId(activity, "yhsdk_iv_reset_pwd")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdInput.setText("");
            }
        });
        view.findViewById(res.getIdId(activity, "yhsdk_iv_dropdown")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are collected in record order, so a position picked in the popup indexes
                // records directly.
                List<String> names = new ArrayList<>();
                for (JSONObject record : records) {
                    names.add(record.optString("username"));
                }
                // With no saved accounts, no popup opens.
                if (names.isEmpty()) {
                    return;
                }
                // The popup is sized from the account row's height and given both inputs. The
                // picked row's record then refills them through fill.
                new DropDownPopup(activity, names, uidRow.getHeight()).showDropDown(uidRow, accountInput, pwdInput, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                        fill(records.get(position));
                    }
                });
            }
        });
        view.findViewById(res.getIdId(activity, "yhsdk_activity_login_btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRapidClick()) {
                    login(activity, box);
                }
            }
        });
        return view;
    }

    /**
     * optString yields an empty string for a missing key, so a record without a password clears
     * the password field.
     */
    public void fill(JSONObject record) {
        accountInput.setText(record.optString("username"));
        pwdInput.setText(record.optString("password"));
    }

    /**
     * A null key sends an empty map; otherwise exactly one extra goes to startYhActivity.
     */
    public void open(Activity activity, ActivityType type, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        if (key != null) {
            map.put(key, value);
        }
        Dispatcher.getInstance().startYhActivity(activity, type, map);
    }

    /** Checks the form (account 4-12 and password 6-12 letters or digits, agreement ticked), then logs in. */
    public void login(final Activity activity, CheckBox box) {
        // The account is trimmed before checking, but the password is checked exactly as typed.
        final String account = accountInput.getText().toString().trim();
        final String password = pwdInput.getText().toString();
        ToastManager toast = ToastManager.getInstance();
        // The checks run in order and the first failure shows its toast and stops. For example, a
        // 3-character account never reaches the password or agreement checks.
        if (!Validator.isLengthInRange(account, 4, 12) || !Validator.isAlphanumeric(account)) {
            toast.show(activity, settings.getString(activity, "login_uid_is_empty"));
            return;
        }
        if (!Validator.isLengthInRange(password, 6, 12) || !Validator.isAlphanumeric(password)) {
            toast.show(activity, settings.getString(activity, "register_pwd_is_null"));
            return;
        }
        if (!box.isChecked()) {
            toast.show(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_read_protocol_tips"));
            return;
        }
        // When Dispatcher's failCount is 4 or more, the typed account and password go as username
        // and password extras to the PWD_ERROR_ACTIVITY page, and no login is sent from here.
        if (Dispatcher.getInstance().failCount >= 4) {
            HashMap<String, String> map = new HashMap<>();
            map.put("username", account);
            map.put("password", password);
            Dispatcher.getInstance().startYhActivity(activity, ActivityType.PWD_ERROR_ACTIVITY, map);
            return;
        }
        // The login call runs as the TimedAction of syncTimeThen, whose run may throw.
        syncTimeThen(activity, new TimedAction() {
            @Override
            public void run() throws Exception {
                Dispatcher.getInstance().loginWithAccount(activity, account, password);
            }
        });
    }
}
