/*
 * Exercises real-name verification and anti-addiction through the bridge script run by
 * Start.replay. last() reads the newest Unity message of a given type: type 2 for login, type 8
 * for real-name answers and type 10 for anti-addiction notices. setUp marks the privacy terms
 * agreed, initialises with the anti-addiction listener registered and creates a fresh account, so
 * no earlier real-name record or play time applies; logout in @After ends the session. await
 * settles Start until a condition holds or ten seconds pass. Two tests build YhSDKActivity
 * directly with layout extras to reach the ID-type pages.
 */
package com.prirotor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirotor.sdk.services.Dispatcher;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;
import app.floatwindow.DropDownPopup;
import standin.AccountEndpoints;
import standin.PagesEndpoints;
import standin.RealNameEndpoints;
import start.Start;

/** Real-name verification and anti-addiction, from the bridge as Unity calls it, with input typed on the pages. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * The counter is static so that it keeps rising across test instances and each account name
     * differs.
     */
    private static int accounts;
    private final Start start = new Start();
    private AccountEndpoints.Account account;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        if (AppConfig.sdkListener != null) {
            AppConfig.sdkListener.uid = ""; // the player starts logged out
        }
        // Cleared so that the wait below sees this test's init and not a flag left from before.
        AppConfig.initialized = false;
        // the player agreed to the privacy terms at an earlier start
        RuntimeEnvironment.getApplication().getSharedPreferences("versionfile", 0).edit().putString("stats", "1").commit();
        start.replay(Arrays.asList("PriroTorSDK.initSDK " + AccountEndpoints.APP_ID + "|" + AccountEndpoints.APP_KEY,
                "PriroTorSDK.setAntiAddictionListener"));
        await(() -> AppConfig.initialized);
        // The name is "rn", the counter, then nanoTime mod 100000; the second test, for example,
        // gets "rn2" followed by up to five digits.
        account = AccountEndpoints.addAccount("rn" + ++accounts + System.nanoTime() % 100000, "pass1234");
    }

    @After
    public void logout() {
        YhSDK.getInstance().logout(); // no float or session is left to the next test
    }

    private void replay(String... lines) throws Exception {
        start.replay(Arrays.asList(lines));
    }

    private void login() throws Exception {
        replay("PriroTorSDK.login", "type yhsdk_account_login_et_account " + account.account,
                "type yhsdk_account_login_et_pwd pass1234", "tap yhsdk_protocol_layout_checkbox",
                "tap yhsdk_activity_login_btn_login");
        // Login counts as done once any type 2 message has reached Unity.
        await(() -> last(2) != null);
    }

    private void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The deadline is ten seconds of wall time; a condition that never holds fails with "timed
        // out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            start.settle();
        }
    }

    /** The last message of that type to Unity, or null. */
    private static JSONObject last(int type) throws Exception {
        // The search runs newest first, so a later answer of the same type hides earlier ones.
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            String m = UnityPlayer.messages.get(i);
            JSONObject json = new JSONObject(m.substring(m.indexOf(' ') + 1));
            if (json.getInt("type") == type) {
                return json;
            }
        }
        return null;
    }

    private static int age(String card) {
        // Characters 7 to 14 of the number are read as yyyyMMdd. For 110101201201011231 that is
        // 20120101, so the age is the whole years from 2012-01-01 to today, which is the value the
        // server is expected to return.
        return Period.between(LocalDate.parse(card.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE),
                LocalDate.now()).getYears();
    }

    @Test
    public void realNameAuthenticationOpensThePageAndTheTypedNumberGivesAgeAndAdult() throws Exception {
        replay("PriroTorSDK.realNameAuthentication x"); // before login: the server knows no such user
        // Before login, the answer is code 63 with no page.
        assertEquals(63, last(8).getInt("code"));
        login();
        replay("PriroTorSDK.realNameAuthentication x", "type yhsdk_real_name_et_name 李雷",
                "type yhsdk_real_name_et_card_number 110101201201011234", "tap yhsdk_btn_submit_real_name");
        assertEquals("证件号码格式错误", ShadowToast.getTextOfLatestToast()); // a wrong check character
        String minor = "110101201201011231";
        Thread.sleep(1000); // the page takes no second tap within a second
        replay("type yhsdk_real_name_et_card_number " + minor, "tap yhsdk_btn_submit_real_name");
        // Code 62 is the successful verification, and the ext JSON carries status, adult and age.
        await(() -> last(8).getInt("code") == 62);
        JSONObject ext = new JSONObject(last(8).getString("ext"));
        assertEquals("0", ext.getString("status"));
        assertEquals("0", ext.getString("adult"));
        assertEquals(age(minor), ext.getInt("age"));

        // now the server has the record: the answer comes without a page
        UnityPlayer.messages.clear();
        replay("PriroTorSDK.realNameAuthentication x");
        assertEquals(62, last(8).getInt("code"));
        assertEquals(age(minor), new JSONObject(last(8).getString("ext")).getInt("age"));
        // No activity was started, which shows that the answer came without opening the real-name
        // page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void skippingThePageAnswers66() throws Exception {
        login();
        replay("PriroTorSDK.realNameAuthentication x", "tap yhsdk_btn_not_real_name");
        assertEquals(66, last(8).getInt("code"));
    }

    @Test
    public void aPhoneLoginThatTheServerAsksARealNameForEndsOnTheRealNamePage() throws Exception {
        // This policy value makes the server ask for a real name at login; finally restores "2" so
        // later tests log in without it.
        RealNameEndpoints.policy = "1";
        try {
            // The suffix lies between 1000 and 9999 whenever nanoTime is non-negative, giving an
            // 11-digit number that differs from run to run.
            String phone = "1390000" + (System.nanoTime() % 9000 + 1000);
            replay("PriroTorSDK.login", "tap yhsdk_account_login_tv_phone", "type yhsdk_phone_login_et_account " + phone,
                    "tap yhsdk_phone_login_tv_get_code");
            // The code is sent asynchronously, so the test waits until the server has recorded one
            // for this phone.
            await(() -> PagesEndpoints.codes.containsKey(phone));
            replay("type yhsdk_phone_login_et_code " + PagesEndpoints.codes.get(phone),
                    "tap yhsdk_protocol_layout_checkbox", "tap yhsdk_activity_phone_login_btn_enter");
            assertNull(last(2)); // the login waits for the real-name page
            replay("type yhsdk_real_name_et_name 王芳", "type yhsdk_real_name_et_card_number 110101199003071233",
                    "tap yhsdk_btn_submit_real_name");
            await(() -> last(2) != null);
            assertEquals(20, last(2).getInt("code"));
            // Index 1 of the stored record is the card number, filed under the uid the listener
            // holds after login.
            assertEquals("110101199003071233", RealNameEndpoints.records.get(AppConfig.sdkListener.uid)[1]);
        } finally {
            RealNameEndpoints.policy = "2";
        }
    }

    /** The views of a page built in code, in order. */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // The loop condition also checks for a ViewGroup, so a leaf simply ends the recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    private static View button(View root, String text) {
        // This takes the first TextView whose text matches exactly; get() throws if there is none,
        // which fails the test.
        return views(root, TextView.class, new ArrayList<>()).stream()
                .filter(v -> v.getText().toString().equals(text)).findFirst().get();
    }

    @Test
    public void theIdTypePagesTakeTheTypeFromTheServersListAndSubmit() throws Exception {
        login();
        replay("PriroTorSDK.realNameAuthentication x", "tap yhsdk_btn_not_real_name"); // the listener is the bridge's
        for (String layout : new String[] {"REAL_NAME_ACTIVITY2", "REAL_NAME_ACTIVITY3"}) {
            UnityPlayer.messages.clear();
            // Nulled so that the await below waits for this page's own fetch of the type list.
            AppConfig.cardTypes = null;
            // Without this pause, the one-second tap guard could swallow the first tap on the
            // second page.
            Thread.sleep(1000); // no second tap within a second
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), YhSDKActivity.class)
                    .putExtra("layoutId", layout).putExtra("flag", "realname").putExtra("account", account.account);
            YhSDKActivity page = Robolectric.buildActivity(YhSDKActivity.class, intent).setup().get();
            View root = page.getWindow().getDecorView();
            await(() -> AppConfig.cardTypes != null);
            // Tapping the type field opens DropDownPopup, filled with the server's two types.
            button(root, "身份证").performClick();
            ListView list = (ListView) DropDownPopup.popup.getContentView();
            assertEquals(2, list.getCount());
            shadowOf(list).performItemClick(1);
            // Picking a row dismisses the popup and sets the static field back to null.
            assertNull(DropDownPopup.popup);
            List<EditText> fields = views(root, EditText.class, new ArrayList<>());
            fields.get(0).setText("陈小明");
            fields.get(1).setText("810000199001011230"); // a residence permit number: the type chosen
            button(root, "提交").performClick();
            await(() -> last(8) != null);
            assertEquals(62, last(8).getInt("code"));
            assertEquals("1", new JSONObject(last(8).getString("ext")).getString("adult"));
        }
    }

    @Test
    public void theIdTypePageCancelsOnBackAndNotWhenThePlayerComesBack() throws Exception {
        login();
        replay("PriroTorSDK.realNameAuthentication x", "tap yhsdk_btn_not_real_name"); // the listener is the bridge's
        UnityPlayer.messages.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YhSDKActivity.class)
                .putExtra("layoutId", "REAL_NAME_ACTIVITY3").putExtra("flag", "realname").putExtra("account", account.account);
        // The pause and resume stand for the player leaving and coming back, which must not send a
        // cancel.
        YhSDKActivity page = Robolectric.buildActivity(YhSDKActivity.class, intent).setup().pause().resume().get();
        start.settle();
        assertNull(last(8));
        // Back on the page is what sends the cancel, code 66.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> last(8) != null);
        assertEquals(66, last(8).getInt("code"));
    }

    @Test
    public void theTimerCountsThePlayTimeDownToTheTimeNoticeAndTheNextLoginGetsTheLoginNotice() throws Exception {
        login();
        replay("PriroTorSDK.setAntiAddictGameStart");
        // Game start creates the timer, and game end below sets it back to null.
        assertNotNull(Dispatcher.getInstance().antiAddictTimer);
        // Idling the main looper for the tourist's whole allowance runs the timer to zero, which
        // triggers the time notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(RealNameEndpoints.TOURIST_SECONDS));
        replay("PriroTorSDK.setAntiAddictGameEnd");
        assertNull(Dispatcher.getInstance().antiAddictTimer);
        await(() -> last(10) != null);
        JSONObject notice = new JSONObject(last(10).getString("ext"));
        assertEquals(2, last(10).getInt("code"));
        assertEquals("xg_tourist_noplay", notice.getString("ruleFamily"));
        assertEquals(2, notice.getInt("timing"));
        // The server's remaining time for this uid is used up by the reported play.
        assertTrue(RealNameEndpoints.available.get(account.uid) <= 0);

        // after the activity's end, a start with no time left schedules nothing and leaves no timer set
        YhSDK.getInstance().onDestroy(UnityPlayer.currentActivity);
        replay("PriroTorSDK.setAntiAddictGameStart");
        assertNull(Dispatcher.getInstance().antiAddictTimer);
        replay("PriroTorSDK.setAntiAddictGameEnd");

        // the next login (with the stored token) is told that the time is gone
        UnityPlayer.messages.clear();
        replay("PriroTorSDK.login");
        // The five idle seconds let the auto-login notice pass before the stored-token login
        // reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> last(10) != null);
        assertEquals(1, new JSONObject(last(10).getString("ext")).getInt("timing"));
    }
}
