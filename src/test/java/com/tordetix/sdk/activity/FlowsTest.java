/*
 * Walks the account screens reached from the login page, with CheckEndpoints holding accounts,
 * phones, sent codes and card orders. setUp builds a driver, runs init and adds player02 with
 * phone 13800000002, so each test starts initialized but logged out. Tests move page to page with
 * openAfterTap or openStarted, type by field index and wait on callbacks, toasts or endpoint maps.
 * Fields are chosen by index in layout order, so a layout change shifts which field gets which
 * text.
 */
package com.tordetix.sdk.activity;

import static com.tordetix.sdk.CheckSdkDriver.await;
import static com.tordetix.sdk.CheckSdkDriver.find;
import static com.tordetix.sdk.CheckSdkDriver.openStarted;
import static com.tordetix.sdk.CheckSdkDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordetix.sdk.CheckSdkDriver;
import com.tordetix.sdk.OrderInfo;
import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.account.CaptchaGenerator;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.account.SessionStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.CheckEndpoints;

/** The check SDK's account flows, each from the screen a player reaches it from, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FlowsTest {
    private CheckSdkDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new CheckSdkDriver();
        driver.init();
        CheckEndpoints.ACCOUNTS.put("player02", "secret2");
        CheckEndpoints.PHONES.put("13800000002", "player02");
    }

    /** The login page, opened by YhSDK.login. */
    private Activity loginPage() throws Exception {
        // A second login call within a second is ignored, so the pause keeps this call from being
        // dropped after an earlier one.
        Thread.sleep(1000);
        YhSDK.getInstance().login(driver.game, driver.listener("login"));
        return openStarted(driver.game).get();
    }

    private static void type(Activity page, int field, String text) {
        // field indexes EditTexts in the layout order find returns.
        find(page.getWindow().getDecorView(), EditText.class).get(field).setText(text);
    }

    /** Taps the view showing the text, then waits for the stand-in's answer to reach the screen. */
    private static void tapAndWait(Activity page, String text, BooleanSupplier done) throws Exception {
        tap(page, text);
        await(done);
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private void heard(String prefix) throws Exception {
        driver.awaitHeard(prefix);
    }

    @Test
    public void captchaAfterFourFailedLoginsThenLogin() throws Exception {
        Activity page = loginPage();
        // Four failed tries; the fifth tap is not awaited because it starts the captcha page.
        for (int i = 0; i < 4; i++) {
            driver.logIn(page, "player01", "wrong1", "login");
        }
        tap(page, "登录");
        Activity captcha = openStarted(page).get();
        // Field 2 takes the captcha; "????" is refused with a toast.
        type(captcha, 2, "????");
        tap(captcha, "登录");
        assertTrue(toasted("验证码错误"));
        // The expected code is read from CaptchaGenerator's field code by reflection and typed
        // lowercased; field 1 gets the right password, so only the code decides.
        Field code = CaptchaGenerator.class.getDeclaredField("code");
        code.setAccessible(true);
        type(captcha, 1, "secret1");
        type(captcha, 2, ((String) code.get(CaptchaGenerator.getInstance())).toLowerCase());
        tap(captcha, "登录");
        heard("login 0 ");
        assertTrue(captcha.isFinishing());
    }

    @Test
    public void quickRegistrationOffersAnAccountAndRegistersIt() throws Exception {
        Activity register = openAfterTap(loginPage(), "快速注册");
        // The register page opens with an account already offered in field 0.
        String offered = find(register.getWindow().getDecorView(), EditText.class).get(0).getText().toString();
        type(register, 0, "player01");
        tap(register, "检查账号");
        register = openStarted(register).get();
        String suggested = find(register.getWindow().getDecorView(), EditText.class).get(0).getText().toString();
        // Checking the taken player01 leads to another register page whose suggestion is neither
        // player01 nor the first offer.
        assertFalse(suggested.equals("player01") || suggested.equals(offered));
        type(register, 1, "pass99");
        tap(register, "注册");
        heard("login 0 ");
        // Registering adds an exact "login 300 " entry, with an empty message, beside the login 0
        // answer.
        assertTrue(driver.heard.contains("login 300 "));
        assertEquals("pass99", CheckEndpoints.ACCOUNTS.get(suggested));
    }

    private static Activity openAfterTap(Activity page, String text) throws Exception {
        tap(page, text);
        return openStarted(page).get();
    }

    @Test
    public void phoneRegistrationCountsDownAndTakesOnlyTheCodeSent() throws Exception {
        Activity form = openAfterTap(openAfterTap(loginPage(), "快速注册"), "手机注册");
        // "1380000" has 7 digits, so no code is requested.
        type(form, 0, "1380000");
        tap(form, "获取验证码");
        assertTrue(toasted("请输入11位手机号"));
        type(form, 0, "13900000009");
        // The wait ends when CODES holds a code for the number, so the request reached
        // CheckEndpoints.
        tapAndWait(form, "获取验证码", () -> CheckEndpoints.CODES.containsKey("13900000009"));
        TextView codeButton = find(form.getWindow().getDecorView(), Button.class).get(0);
        // The first Button is the code button; during the countdown it is not clickable.
        await(() -> codeButton.getText().toString().endsWith("秒后重新获取"));
        assertFalse(codeButton.isClickable());
        // Picks a code sure to differ from the one sent: if the sent code is 000000, 111111 is
        // typed, otherwise 000000.
        type(form, 1, "000000".equals(CheckEndpoints.CODES.get("13900000009")) ? "111111" : "000000");
        type(form, 2, "phone99");
        CheckBox agree = find(form.getWindow().getDecorView(), CheckBox.class).get(0);
        // Unchecking the agreement disables the ActionButton; it is checked again before the login
        // tap.
        agree.setChecked(false);
        assertFalse(find(form.getWindow().getDecorView(), com.tordetix.sdk.widget.ActionButton.class).get(0).isEnabled());
        agree.setChecked(true);
        tapAndWait(form, "登录", () -> toasted("验证码错误"));
        // 61 s of looper time ends the countdown; the button then reads 重新获取 with two trailing
        // spaces, and tapping it sends a fresh code into CODES.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取  ", codeButton.getText().toString());
        tapAndWait(form, "重新获取  ", () -> toasted("验证码已发送"));
        type(form, 1, CheckEndpoints.CODES.get("13900000009"));
        tap(form, "登录");
        heard("login 0 ");
        // The account is stored under the phone number with the typed password.
        assertEquals("phone99", CheckEndpoints.ACCOUNTS.get("13900000009"));
    }

    @Test
    public void forgottenPasswordByAccountResetsItThroughThePhoneAndLogsIn() throws Exception {
        Activity login = loginPage();
        type(login, 0, "player02");
        // The account typed on the login page carries over, so the next page offers 手机找回 with
        // player02's phone from setUp.
        Activity type = openAfterTap(login, "忘记密码");
        resetAndLogIn(openAfterTap(type, "手机找回 13800000002"), "newpw22");
    }

    /** Types the code sent to player02's phone and the new password, resets, and logs in from the dialog. */
    private void resetAndLogIn(Activity page, String password) throws Exception {
        type(page, 0, CheckEndpoints.CODES.get("13800000002"));
        type(page, 1, password);
        tapAndWait(page, "重置密码", () -> CheckSdkDriver.dialogMessage().startsWith("密码已重置"));
        CheckSdkDriver.tapDialog(DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button starts the login from the reset page; openStarted builds
        // it, and the login 0 answer follows.
        openStarted(page);
        heard("login 0 ");
        assertEquals(password, CheckEndpoints.ACCOUNTS.get("player02"));
        // The sid is the text after "login 0 " in the last entry: "login 0 s1" gives "s1". It must
        // equal the sid the account helper holds.
        String sid = driver.heard.get(driver.heard.size() - 1).substring("login 0 ".length());
        assertEquals(sid, RequestDispatcher.getInstance().getAccountHelper(page).getSid());
    }

    @Test
    public void forgottenPasswordByPhoneRefusesAWrongCodeThenResets() throws Exception {
        Activity login = loginPage();
        type(login, 0, "13800000002");
        Activity verify = openAfterTap(login, "忘记密码");
        // With a phone number typed, 忘记密码 opens the verify page directly; "x" is refused with 203
        // and the password stays secret2.
        type(verify, 0, "x");
        type(verify, 1, "newpw33");
        tapAndWait(verify, "重置密码", () -> driver.heard.contains("login 203 验证码错误"));
        assertEquals("secret2", CheckEndpoints.ACCOUNTS.get("player02"));
        // Removing the stored code lets the wait below notice the new one 重新获取 sends; 61 s ends
        // the countdown first.
        CheckEndpoints.CODES.remove("13800000002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tapAndWait(verify, "重新获取  ", () -> CheckEndpoints.CODES.containsKey("13800000002"));
        resetAndLogIn(verify, "newpw33");
    }

    @Test
    public void accountManageSwitchesAccountOnTheLoginDialog() throws Exception {
        Activity manage = openAfterTap(loginPage(), "账号管理");
        // This screen refuses "abc" like the main login page, and its accepted login answers 204,
        // not 0.
        Activity dialog = openAfterTap(manage, "切换账号");
        type(dialog, 0, "abc");
        type(dialog, 1, "secret1");
        tap(dialog, "登录");
        assertTrue(toasted("请输入4-12位账号"));
        type(dialog, 0, "player01");
        tap(dialog, "登录");
        heard("login 204 ");
        assertTrue(dialog.isFinishing());
        assertTrue(YhSDK.getInstance().isLogined());
    }

    @Test
    public void cardPayMakesAnUnpaidOrder() throws Exception {
        driver.login("player01", "secret1");
        OrderInfo order = new OrderInfo();
        order.cpOrderId = "card-1";
        order.uid = "player01";
        // With price 2500, the 20元 card is refused with 点卡面额不足 and the 30元 card is taken.
        order.price = 2500;
        order.goodsName = "钻石";
        order.gameName = "测试游戏";
        YhSDK.getInstance().startPay(driver.game, order, driver.listener("pay"));
        Activity card = openAfterTap(openStarted(driver.game).get(), "点卡支付");
        tap(card, "20元");
        assertNotNull(find(card.getWindow().getDecorView(), TextView.class).stream().filter(v -> "点卡面额：20元".contentEquals(v.getText())).findFirst().orElse(null));
        type(card, 1, "1234567890123");
        type(card, 2, "pw");
        tapAndWait(card, "提交", () -> toasted("点卡面额不足"));
        tap(card, "30元");
        tapAndWait(card, "提交", () -> CheckEndpoints.CARD_ORDERS.containsKey("card-1"));
        // The card order is stored as price|face value|card number.
        assertEquals("2500|30|1234567890123", CheckEndpoints.CARD_ORDERS.get("card-1"));
        await(card::isFinishing);
        assertFalse(driver.heard.stream().anyMatch(h -> h.startsWith("pay 500")));
    }

    @Test
    public void dropdownListsSavedAccountsFillsOneAndDeletesOne() throws Exception {
        // Logging in first saves player01, so the dropdown lists it.
        driver.login("player01", "secret1");
        Activity page = loginPage();
        // The first ImageView with a click listener opens the popup, whose content view is the
        // ListView of saved accounts.
        find(page.getWindow().getDecorView(), ImageView.class).stream()
                .filter(View::hasOnClickListeners).findFirst().get().performClick();
        ListView list = (ListView) shadowOf(page.getApplication())
                .getLatestPopupWindow().getContentView();
        int saved = list.getAdapter().getCount();
        View row = null;
        // Rows are built through the adapter from index 0 until one whose first TextView shows
        // player01.
        for (int i = 0; row == null; i++) {
            View each = list.getAdapter().getView(i, null, list);
            row = "player01".contentEquals(find(each, TextView.class).get(0).getText()) ? each : null;
        }
        // Tapping the row's text fills the saved password into field 1; its first ImageView then
        // deletes the entry, leaving one row fewer and no "player01" in the saved list.
        find(row, TextView.class).get(0).performClick();
        assertEquals("secret1", find(page.getWindow().getDecorView(), EditText.class).get(1).getText().toString());
        find(row, ImageView.class).get(0).performClick();
        assertEquals(saved - 1, list.getAdapter().getCount());
        assertFalse(RequestDispatcher.getInstance().getAccountHelper(page).getAccountList(SessionStore.AccountType.account)
                .toString().contains("\"player01\""));
    }

    @Test
    public void keyListenersTakeOnlyTheirCharacters() {
        // From "a b_1!" the username listener removes the space and !, giving "ab_1"; the
        // alphanumeric one also drops _, giving "ab1"; the register password listener drops - and
        // _ from "a-b_1".
        assertEquals("ab_1", String.valueOf(new UsernameKeyListener(null).filter("a b_1!", 0, 6, new SpannableStringBuilder(), 0, 0)));
        assertEquals("ab1", String.valueOf(new AlphanumericKeyListener(null).filter("a b_1!", 0, 6, new SpannableStringBuilder(), 0, 0)));
        assertEquals("ab1", String.valueOf(new RegisterPasswordKeyListener(null).filter("a-b_1", 0, 5, new SpannableStringBuilder(), 0, 0)));
    }
}
