/*
 * Calls YhSDK's public methods as a channel would, with recorder() storing each callback as "code
 * value" in results, and also runs bridge lines through Start.replay. StandInServer starts once
 * for the class. Around each test, forgetSession clears application state and
 * AppConfig.initialized, and setUp builds a plain Activity to act as the game. Pages the SDK opens
 * are found through the shadow application's next started intent and built with Robolectric.
 * Unlike the other tests, await here idles the main looper and sleeps 10 ms between checks instead
 * of settling Start.
 */
package com.prirotor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prirotor.sdk.activity.PermissionsManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.config.AppConfig;
import app.floatwindow.CustomerDialog;
import app.floatwindow.FloatWindowManager;
import app.login.AesCipher;
import app.login.PrefsUtil;
import app.login.ResourceUtil;
import standin.AccountEndpoints;
import standin.StandInServer;
import start.Start;

import com.unity3d.player.UnityPlayer;

/** The jobs of the account SDK, from its public calls as the channel makes them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class YhSDKTest {
    /**
     * Each callback is appended in order, so index 0 is always init's answer in the tests that
     * call init().
     */
    private final List<String> results = new ArrayList<>();
    private final Start start = new Start();
    private Activity game;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        forgetSession();
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.messages.clear();
    }

    /** The SDK's statics outlive a test's application (a stored token would make the next login automatic). */
    @After
    public void forgetSession() {
        Start.forgetApplication();
        AppConfig.initialized = false;
    }

    private YhCallbackListener<String> recorder() {
        // For example, a wrong password gives "201 账号或密码错误" and exit's yes gives "0 ".
        return (code, value) -> results.add(code + " " + value);
    }

    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs the main looper's queued work, then sleeps 10 ms so that background
            // network threads can answer; the limit is ten seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void init() throws Exception {
        AppInfo info = new AppInfo();
        info.appId = AccountEndpoints.APP_ID;
        info.appKey = AccountEndpoints.APP_KEY;
        info.ext = "1|2|3";
        YhSDK.getInstance().init(game, info, recorder());
        // Init counts as done once its callback arrives, whatever the code.
        await(() -> !results.isEmpty());
    }

    /** The page the SDK opened last, hosted by YhSDKActivity. */
    private YhSDKActivity openedPage(String layoutId) {
        // getNextStartedActivity removes the intent it returns, so each opened page can be read
        // only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened", intent);
        assertEquals(layoutId, intent.getStringExtra("layoutId"));
        return Robolectric.buildActivity(YhSDKActivity.class, intent).setup().get();
    }

    private void typeAndLogin(YhSDKActivity page, String account, String password) {
        ResourceUtil res = ResourceUtil.getInstance();
        ((EditText) page.findViewById(res.getIdId(page, "yhsdk_account_login_et_account"))).setText(account);
        ((EditText) page.findViewById(res.getIdId(page, "yhsdk_account_login_et_pwd"))).setText(password);
        ((CheckBox) page.findViewById(res.getIdId(page, "yhsdk_protocol_layout_checkbox"))).setChecked(true);
        page.findViewById(res.getIdId(page, "yhsdk_activity_login_btn_login")).performClick();
    }

    private void replay(String... lines) throws Exception {
        start.replay(Arrays.asList(lines));
    }

    private static long unity(String typeAndCode) {
        return UnityPlayer.messages.stream().filter(m -> m.contains(typeAndCode)).count();
    }

    @Test
    public void loginThroughTheBridgeOnTheAccountPageThenWithTheStoredTokenThenAfterASwitch() throws Exception {
        // the player agreed to the privacy policy on an earlier start
        app.getSharedPreferences("versionfile", 0).edit().putString("stats", "1").commit();
        replay("PriroTorSDK.initSDK " + AccountEndpoints.APP_ID + "|" + AccountEndpoints.APP_KEY);
        await(() -> AppConfig.initialized);
        assertEquals("WAUI", AppConfig.userToken);
        game = UnityPlayer.currentActivity;
        // This event is reported before login and is expected later among the server's events.
        YhSDK.getInstance().reportEvent(game, "android.permission.CAMERA", LogType.PHONE_PERMISSIONS, true, 2);

        // no stored token and no carrier: the account login page opens, the player types and taps login
        String[] typed = {"type yhsdk_account_login_et_account " + AccountEndpoints.SEED_ACCOUNT,
                "type yhsdk_account_login_et_pwd " + AccountEndpoints.SEED_PASSWORD,
                "tap yhsdk_protocol_layout_checkbox", "tap yhsdk_activity_login_btn_login"};
        replay("PriroTorSDK.login");
        assertEquals(1023, YhSDK.prefetchNumCode);
        replay(typed);
        // unity() counts substrings, so 1, 2 and 3 here are the first, second and third successful
        // logins seen in all messages.
        await(() -> unity("\"type\":2,\"code\":20") == 1);
        AccountEndpoints.Account seed = AccountEndpoints.accounts.get(AccountEndpoints.SEED_ACCOUNT);
        assertEquals(seed.uid, AppConfig.sdkListener.uid);
        assertEquals(seed.token, PrefsUtil.getString(app, "token", ""));
        // Only the token is stored after login; no password is kept in userInfo.
        assertFalse(app.getSharedPreferences("userInfo", 0).contains("password"));
        // the float shows while logged in, and goes with the game's stop
        assertNotNull(FloatWindowManager.smallWindow);
        YhSDK.getInstance().onStop(game);
        assertNull(FloatWindowManager.smallWindow);
        YhSDK.getInstance().onResume(game);
        assertNotNull(FloatWindowManager.smallWindow);
        // the reported event went up with the login log
        await(() -> AccountEndpoints.events.stream().anyMatch(e -> e.toString().contains("android.permission.CAMERA")));

        // the next login takes the stored token, after the auto-login notice
        replay("PriroTorSDK.login");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> unity("\"type\":2,\"code\":20") == 2);
        assertEquals(seed.token, PrefsUtil.getString(app, "token", ""));

        // a switch ends the session and the login page opens again
        replay("PriroTorSDK.accountSwitch");
        // The switch clears the stored token, so the next login needs the page again.
        assertEquals("", PrefsUtil.getString(app, "token", ""));
        replay(typed);
        await(() -> unity("\"type\":2,\"code\":20") == 3);
    }

    @Test
    public void aWrongPasswordFailsWithTheServersMessageAndTheFifthTryGoesToThePasswordErrorPage() throws Exception {
        init();
        YhSDK.getInstance().login(game, recorder());
        // Idling lets login start the page's intent before openedPage reads it.
        shadowOf(Looper.getMainLooper()).idle();
        YhSDKActivity page = openedPage("ACCOUNT_LOGIN_ACTIVITY");
        for (int i = 1; i <= 4; i++) {
            typeAndLogin(page, AccountEndpoints.SEED_ACCOUNT, "wrong123");
            int n = i + 1;
            await(() -> results.size() == n);
            // results.get(i) is this try's answer, because index 0 holds init's result.
            assertEquals("201 账号或密码错误", results.get(i));
            // Resetting the click time gets past the page's guard against fast repeated taps.
            page.page.lastClickTime = 0;
        }
        typeAndLogin(page, AccountEndpoints.SEED_ACCOUNT, "wrong123");
        // The fifth wrong try opens PWD_ERROR_ACTIVITY instead of giving a 201 answer.
        openedPage("PWD_ERROR_ACTIVITY");
    }

    @Test
    public void initWithoutNetworkFails() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A null active network makes init fail before any request is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        init();
        assertFalse(results.get(0).startsWith("0 "));
        assertFalse(AppConfig.initialized);
    }

    @Test
    public void aesFieldsDecodeAtTheServer() throws Exception {
        String key = "0123456789abcdef";
        String text = "密码pass1234-longer-than-one-block";
        // The text is longer than one AES block and includes non-ASCII characters, so padding and
        // UTF-8 handling are both round-tripped.
        assertEquals(text, AccountEndpoints.decrypt(AesCipher.encrypt(text, key), key));
    }

    @Test
    public void exitAnswersZeroOnYesAndOneOnNo() {
        YhSDK.getInstance().exit(game, recorder());
        ((CustomerDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        YhSDK.getInstance().exit(game, recorder());
        ((CustomerDialog) ShadowDialog.getLatestDialog()).noButton.performClick();
        // Yes answers 0 and no answers 1, each with an empty value.
        assertEquals(List.of("0 ", "1 "), results);
    }

    @Test
    public void openPermissionManagerShowsTheServersList() throws Exception {
        init();
        YhSDK.getInstance().openPermissionManager(game, recorder());
        // Two results means init's answer plus this call's answer.
        await(() -> results.size() == 2);
        assertEquals("0 ", results.get(1));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsManagerActivity.class.getName(), intent.getComponent().getClassName());
        PermissionsManagerActivity page = Robolectric.buildActivity(PermissionsManagerActivity.class, intent).setup().get();
        // The list shows the two rows the server returns.
        assertEquals(2, page.listView.getAdapter().getCount());
    }
}
