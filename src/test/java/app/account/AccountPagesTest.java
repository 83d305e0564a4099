/*
 * Drives the SDK's account pages as a player would: each test opens a page through the SDK or by
 * intent, types into its fields, taps its buttons and then checks callback strings, toasts,
 * dialogs and the records in AccountEndpoints and PagesEndpoints. Every callback lands in results
 * as "code value", so awaitResult can compare the newest one. Robolectric does not launch started
 * pages by itself; next takes the intent the code started and builds it, while show builds a page
 * straight from a layout id and extras. A test must clear results before a step whose answer it
 * awaits.
 */
package app.account;

import static com.prirotor.sdk.YhSDKTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirotor.sdk.AppInfo;
import com.prirotor.sdk.YhSDK;
import com.prirotor.sdk.YhSDKActivity;
import com.prirotor.sdk.YhSDKTest;
import com.prirotor.sdk.services.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.floatwindow.CodeCheckDialog;
import app.floatwindow.CustomerDialog;
import app.login.ResourceProvider;
import app.login.ResourceUtil;
import app.login.UiFactory;
import standin.AccountEndpoints;
import standin.PagesEndpoints;
import standin.StandInServer;
import start.Start;

/** The account screens as YhSDKActivity shows them, typed into and tapped as a player, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * Every callback as "code value": code 0 with an empty value becomes "0 ". Tests read it by
     * index, so its order is the order the callbacks came in.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * A bare Activity used as the game's activity for init and login and as the source of system
     * services.
     */
    private Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before the first setUp.
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so it can host the SDK's
        // init and login.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Start.forgetApplication();
        AppInfo info = new AppInfo();
        info.appId = AccountEndpoints.APP_ID;
        info.appKey = AccountEndpoints.APP_KEY;
        info.ext = "1|2|3";
        // init answers once through its own listener; waiting for that answer and then clearing
        // keeps it out of what the tests read.
        YhSDK.getInstance().init(game, info, (code, value) -> results.add(code + " " + value));
        await(() -> !results.isEmpty());
        results.clear();
        // From here on callbacks go to results through Dispatcher, replacing the listener given to
        // init.
        Dispatcher.getInstance().callbackListener = (code, value) -> results.add(code + " " + value);
    }

    @After
    public void forgetSession() {
        YhSDK.getInstance().logout(); // no float or session is left to the next test
        new YhSDKTest().forgetSession();
    }

    /** The login UI as the SDK's login opens it when no session is stored. */
    private YhSDKActivity loginPage() throws Exception {
        YhSDK.getInstance().login(game, (code, value) -> results.add(code + " " + value));
        // With no stored session the login starts ACCOUNT_LOGIN_ACTIVITY; next fails here if some
        // other page was started.
        return next("ACCOUNT_LOGIN_ACTIVITY");
    }

    /**
     * Extras come as key, value pairs: show(id, "uid", "1") puts uid=1. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static YhSDKActivity show(String layoutId, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YhSDKActivity.class).putExtra("layoutId", layoutId);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(YhSDKActivity.class, intent).setup().get();
    }

    /** Waits for the page the code opens next, and shows it. */
    private static YhSDKActivity next(String layoutId) throws Exception {
        // A one-slot array lets the lambda pass the started intent back out, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the oldest started intent, so each call consumes one page
        // start; the wait retries until one is there.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Checks the page kind before building it, so a wrong page fails here rather than later on
        // a missing view.
        assertEquals(layoutId, started[0].getStringExtra("layoutId"));
        return Robolectric.buildActivity(YhSDKActivity.class, started[0]).setup().get();
    }

    /**
     * Resolves the id from its resource name at run time and fails with that name when the page
     * has no such view.
     */
    private static <T extends android.view.View> T view(Activity page, String id) {
        T view = page.findViewById(ResourceUtil.getInstance().getIdId(page, id));
        assertNotNull(id, view);
        return view;
    }

    private static void type(Activity page, String id, String text) {
        ((EditText) view(page, id)).setText(text);
    }

    /**
     * Zeroing both lastClickTime fields before each click lets the tests tap back to back without
     * a check against the previous click time holding the tap back.
     */
    private static void tap(Activity page, String id) {
        if (page instanceof YhSDKActivity) {
            ((YhSDKActivity) page).page.lastClickTime = 0;
        }
        UiFactory.getInstance().lastClickTime = 0;
        ((android.view.View) view(page, id)).performClick();
        // Runs what the click posted to the main looper, such as toasts and page starts, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The agreement checkbox. The forms refuse to send while it is unticked, as the last row of
     * the refused-input table shows.
     */
    private static void tick(Activity page) {
        ((CheckBox) view(page, "yhsdk_protocol_layout_checkbox")).setChecked(true);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * Looks up the key through ResourceProvider with the game as context; keys marked "@" in the
     * tables go through getString2 instead.
     */
    private String text(String key) {
        return ResourceProvider.getInstance().getString(game, key);
    }

    /**
     * The wait passes on any entry and only the newest is compared, so an entry left from an
     * earlier step would be checked in place of the new answer.
     */
    private void awaitResult(String expected) throws Exception {
        await(() -> !results.isEmpty());
        assertEquals(expected, results.get(results.size() - 1));
    }

    /** Types a code the server sent to the phone and taps the page's button. */
    private static void typeCode(YhSDKActivity page, String phone, String field, String button) throws Exception {
        // The code is known only once the server has stored it under that phone, so waiting for
        // the key keeps null from being typed.
        await(() -> PagesEndpoints.codes.containsKey(phone));
        type(page, field, PagesEndpoints.codes.get(phone));
        tap(page, button);
    }

    private void fillRegister(YhSDKActivity page, String name, String pwd, String again) {
        type(page, "yhsdk_account_register_et_account", name);
        type(page, "yhsdk_account_register_et_pwd", pwd);
        type(page, "yhsdk_account_register_et_pwd_again", again);
    }

    @Test
    public void registerFromTheLoginPageThenASecondRegistrationPassesTheCaptcha() throws Exception {
        // Cleared so this device counts as new and the first registration is not asked for the
        // image captcha.
        PagesEndpoints.registeredDevices.clear();
        tap(loginPage(), "yhsdk_account_login_tv_register");
        YhSDKActivity page = next("ACCOUNT_REGISTER_ACTIVITY");
        fillRegister(page, "newbie01", "secret12", "secret12");
        tick(page);
        tap(page, "yhsdk_activity_account_register_btn_submit");
        awaitResult("0 ");
        assertEquals("secret12", AccountEndpoints.accounts.get("newbie01").password);
        NotificationManager notifications = game.getSystemService(NotificationManager.class);
        // Exactly one notification is expected after the first registration.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // the same device again: the server asks for the image captcha first
        results.clear();
        Dispatcher.getInstance().openAccountRegister(game);
        page = next("ACCOUNT_REGISTER_ACTIVITY");
        fillRegister(page, "newbie02", "secret12", "secret12");
        tick(page);
        tap(page, "yhsdk_activity_account_register_btn_submit");
        CodeCheckDialog dialog = (CodeCheckDialog) ShadowDialog.getLatestDialog();
        android.view.View submit = dialog.findViewById(ResourceUtil.getInstance().getIdId(page, "yhsdk_dialog_layout_submit"));
        // A wrong code must leave the dialog open; the right one is then read back from the
        // dialog's generator.
        dialog.codeInput.setText("1");
        submit.performClick();
        assertTrue(dialog.isShowing());
        dialog.codeInput.setText(dialog.generator.code);
        submit.performClick();
        awaitResult("0 ");
        assertTrue(AccountEndpoints.accounts.containsKey("newbie02"));
    }

    @Test
    public void theRegisterAndLoginFormsRefuseBadInputAndATakenNameGetsASuggestion() throws Exception {
        // Opened directly with an empty account and validate 0, so no earlier page is needed.
        YhSDKActivity page = show("ACCOUNT_REGISTER_ACTIVITY", "uid", "1", "account", "", "validate", "0", "validateCode", "");
        // Each row is name, password, repeat, expected toast. The rows run in order on the same
        // page, and the last row is valid input with the agreement still unticked.
        String[][] cases = {
                {"", "secret12", "secret12", "login_uid_is_empty"},
                {"abc", "secret12", "secret12", "login_uid_is_empty"},
                {"abc_12", "secret12", "secret12", "login_uid_is_empty"},
                {"newbie09", "", "secret12", "register_pwd_is_null"},
                {"newbie09", "abc", "abc", "register_pwd_is_null"},
                {"newbie09", "secret12", "secret13", "@yhsdk_pwd_not_the_same"},
                {"newbie09", "secret12", "secret12", "@yhsdk_read_protocol_tips"}};
        for (String[] c : cases) {
            fillRegister(page, c[0], c[1], c[2]);
            tap(page, "yhsdk_activity_account_register_btn_submit");
            String expected = c[3].startsWith("@") ? ResourceUtil.getInstance().getString2(page, c[3].substring(1)) : text(c[3]);
            // The message names the row, for example "abc/secret12/secret12", so a failing case
            // can be told apart.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], expected, toast());
        }
        YhSDKActivity login = show("ACCOUNT_LOGIN_ACTIVITY");
        String[][] loginCases = {
                {"", "secret12", "login_uid_is_empty"},
                {"player_1", "secret12", "login_uid_is_empty"},
                {"player01", "abc", "register_pwd_is_null"},
                {"player01", "secret12", "@yhsdk_read_protocol_tips"}};
        for (String[] c : loginCases) {
            type(login, "yhsdk_account_login_et_account", c[0]);
            type(login, "yhsdk_account_login_et_pwd", c[1]);
            tap(login, "yhsdk_activity_login_btn_login");
            String expected = c[2].startsWith("@") ? ResourceUtil.getInstance().getString2(page, c[2].substring(1)) : text(c[2]);
            assertEquals(c[0] + "/" + c[1], expected, toast());
        }
        // None of the refused forms reached a callback.
        assertTrue(results.isEmpty());

        // leaving the name field with a taken name: the server suggests a free one and the page opens again with it
        EditText name = view(page, "yhsdk_account_register_et_account");
        name.setText(AccountEndpoints.SEED_ACCOUNT);
        // Calling the listener with false acts as the field losing focus, which sends the name to
        // the server.
        name.getOnFocusChangeListener().onFocusChange(name, false);
        YhSDKActivity again = next("ACCOUNT_REGISTER_ACTIVITY");
        String suggested = ((EditText) view(again, "yhsdk_account_register_et_account")).getText().toString();
        // The suggestion starts with the taken name but differs from it, and the toast shows it as
        // well.
        assertTrue(suggested, suggested.startsWith(AccountEndpoints.SEED_ACCOUNT) && !suggested.equals(AccountEndpoints.SEED_ACCOUNT));
        assertTrue(toast().contains(suggested));
    }

    @Test
    public void phoneLoginWithTheSmsCodeAfterAWrongOne() throws Exception {
        tap(loginPage(), "yhsdk_account_login_tv_phone");
        YhSDKActivity page = next("PHONE_LOGIN_ACTIVITY");
        String phone = "13900000001";
        type(page, "yhsdk_phone_login_et_account", phone);
        tap(page, "yhsdk_phone_login_tv_get_code");
        await(() -> PagesEndpoints.codes.containsKey(phone));
        TextView countdown = view(page, "yhsdk_phone_login_tv_get_code");
        // Once the countdown shows 60, one second of main-looper time must bring it to 59.
        await(() -> countdown.getText().toString().contains("60"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(countdown.getText().toString(), countdown.getText().toString().contains("59"));
        tick(page);
        // Picks a code that cannot match: if the real code is "1111" it types "2222", otherwise
        // "1111".
        type(page, "yhsdk_phone_login_et_code", PagesEndpoints.codes.get(phone).equals("1111") ? "2222" : "1111");
        tap(page, "yhsdk_activity_phone_login_btn_enter");
        // 202 is the refused-code answer; the same page is then used to type the right code.
        awaitResult("202 验证码错误");
        results.clear();
        typeCode(page, phone, "yhsdk_phone_login_et_code", "yhsdk_activity_phone_login_btn_enter");
        awaitResult("0 ");
        // The phone login leaves an account stored under the number itself.
        assertEquals(phone, AccountEndpoints.accounts.get(phone).phone);
    }

    @Test
    public void aGuestLogsInThenBindsAPhoneAndANextGuestBindsAnAccount() throws Exception {
        tap(loginPage(), "yhsdk_account_login_tv_guest");
        YhSDKActivity page = next("GUEST_LOGIN_ACTIVITY");
        tick(page);
        tap(page, "yhsdk_btn_use_guest_login");
        awaitResult("0 ");
        // The guest's uid as the SDK reports it, compared later with the account the phone is
        // bound to.
        String guestUid = AppConfig.sdkListener.uid;

        // results is not cleared in this test, so later waits count entries: 1 is the guest login,
        // 2 the phone bind, 3 the second guest, 4 the account bind.
        page = show("GUEST_LOGIN_ACTIVITY", "guestLoginFlag", "1");
        tap(page, "yhsdk_btn_up_to_yh_account");
        tap(next("GUEST_BIND_TYPE_ACTIVITY"), "yhsdk_activity_guest_bind_type_btn_next");
        page = next("GUEST_BIND_PHONE_ACTIVITY");
        String phone = "13900000002";
        type(page, "yhsdk_guest_bind_phone_et_account", phone);
        tap(page, "yhsdk_guest_bind_phone_tv_get_code");
        tick(page);
        typeCode(page, phone, "yhsdk_guest_bind_phone_et_code", "yhsdk_guest_bind_phone_btn_enter");
        await(() -> results.size() == 2);
        assertEquals("0 ", results.get(1));
        // Binding keeps the guest's uid: the account that holds the phone has it.
        assertEquals(guestUid, AccountEndpoints.accounts.values().stream().filter(a -> phone.equals(a.phone)).findFirst().get().uid);

        // a new guest binds an account name and password instead
        page = show("GUEST_LOGIN_ACTIVITY");
        tick(page);
        tap(page, "yhsdk_btn_use_guest_login");
        await(() -> results.size() == 3);
        // Ticking the account radio makes the next button open GUEST_BIND_ACCOUNT_ACTIVITY instead
        // of the phone page.
        page = show("GUEST_BIND_TYPE_ACTIVITY");
        ((RadioButton) view(page, "yhsdk_guest_bind_rb_account")).setChecked(true);
        tap(page, "yhsdk_activity_guest_bind_type_btn_next");
        page = next("GUEST_BIND_ACCOUNT_ACTIVITY");
        type(page, "yhsdk_bind_account_et_account", "bound001");
        type(page, "yhsdk_bind_account_et_pwd", "secret12");
        type(page, "yhsdk_bind_account_et_pwd_again", "secret12");
        tick(page);
        tap(page, "yhsdk_activity_bind_account_btn_submit");
        await(() -> results.size() == 4);
        assertEquals("0 ", results.get(3));
        // The bound name carries the uid of the guest logged in second.
        assertEquals(AppConfig.sdkListener.uid, AccountEndpoints.accounts.get("bound001").uid);
    }

    @Test
    public void findThePasswordByAccountThenLogInWithTheNewOne() throws Exception {
        // Seeds an account with a phone, since finding the password by account sends the code to
        // that phone.
        AccountEndpoints.addAccount("finder01", "oldpass1").phone = "13700000001";
        tap(loginPage(), "yhsdk_account_login_tv_forget_pwd");
        YhSDKActivity page = next("FIND_PWD_ACTIVITY");
        type(page, "yhsdk_forget_pwd_et", "finder01");
        tap(page, "yhsdk_forget_password_btn_sure");
        page = next("FIND_PWD_VCODE_ACTIVITY");
        typeCode(page, "13700000001", "yhsdk_find_password_et_number", "yhsdk_find_password_btn_sure");
        page = next("RESET_PASSWORD_ACTIVITY");
        type(page, "yhsdk_reset_password_et_pwd", "newpass1");
        type(page, "yhsdk_reset_password_et_pwd_again", "newpass1");
        tap(page, "yhsdk_reset_password_btn_sure");
        // The reset confirms with a CustomerDialog; its yes button leads back to the login page
        // with the new password filled in.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomerDialog);
        ((CustomerDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        page = next("ACCOUNT_LOGIN_ACTIVITY");
        assertEquals("newpass1", ((EditText) view(page, "yhsdk_account_login_et_pwd")).getText().toString());
        tick(page);
        tap(page, "yhsdk_activity_login_btn_login");
        awaitResult("0 ");

        // by phone: the code goes to the phone, and the reset page opens once it is typed
        page = show("FIND_PWD_ACTIVITY");
        ((RadioButton) view(page, "yhsdk_rb_phone")).setChecked(true);
        type(page, "yhsdk_forget_pwd_et", "13700000001");
        tap(page, "yhsdk_forget_password_btn_sure");
        page = next("PHONE_VERIFY_ACTIVITY");
        typeCode(page, "13700000001", "yhsdk_find_password_et_number", "yhsdk_find_password_btn_sure");
        // The reset page reached by phone carries fromTag "1".
        assertEquals("1", next("RESET_PASSWORD_ACTIVITY").getIntent().getStringExtra("fromTag"));
    }

    @Test
    public void anAccountThatIsNotActivatedLogsInWithItsActivationCode() throws Exception {
        AccountEndpoints.addAccount("active01", "secret12");
        // The account is flagged on the server, and the returned code is what unlocks it; its
        // login leads to the activation page instead of a result.
        String code = PagesEndpoints.requireActivation("active01");
        YhSDKActivity page = loginPage();
        type(page, "yhsdk_account_login_et_account", "active01");
        type(page, "yhsdk_account_login_et_pwd", "secret12");
        tick(page);
        tap(page, "yhsdk_activity_login_btn_login");
        page = next("ACTIVATION_CODE_ACTIVITY");
        type(page, "yhsdk_activaton_code_et_code", code);
        tap(page, "yhsdk_btn_submit_activation_code");
        awaitResult("0 ");
        // active reads 0 once the code has been accepted.
        assertEquals(0, AccountEndpoints.accounts.get("active01").active);
    }

    @Test
    public void afterRepeatedWrongPasswordsTheLoginGoesThroughTheImageCode() throws Exception {
        // Opened directly with the seed credentials; the right image code is read from the page's
        // generator.
        YhSDKActivity page = show("PWD_ERROR_ACTIVITY", "username", AccountEndpoints.SEED_ACCOUNT, "password", AccountEndpoints.SEED_PASSWORD);
        PwdErrorPage pwdError = (PwdErrorPage) page.page;
        type(page, "yhsdk_error_pwd_et_code", "1");
        tap(page, "yhsdk_error_password_btn_sure");
        // A wrong image code only brings a toast and sends no login.
        assertEquals(ResourceUtil.getInstance().getString2(page, "yhsdk_error_pwd_vcode"), toast());
        type(page, "yhsdk_error_pwd_et_code", pwdError.generator.code);
        tap(page, "yhsdk_error_password_btn_sure");
        awaitResult("0 ");
    }

    @Test
    public void theAgreementPageShowsTheUserAgreement() {
        AgreementPage page = (AgreementPage) show("AGREEMENT_ACTIVITY").page;
        // The page's web view must have loaded AppConfig.contractUrl last.
        assertEquals(AppConfig.contractUrl, shadowOf(page.webView).getLastLoadedUrl());
    }
}
