/*
 * Drives the SDK's payment flow through Start.replay as Unity's bridge would, then checks both
 * ends of it. lastRequest gives the path of the last request StandInServer received, and result
 * gives the type, code and ext of the last message sent to UnityPlayer. Before each test, login()
 * initialises the SDK, accepts the terms, logs the seed account in and gives it a real-name
 * record. It then empties the Unity messages so that only the pay answers remain. Which ways to
 * pay the chooser offers depends on AppConfig.userToken and on whether a WeChat package is
 * installed.
 */
package com.prirotor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.PayChooser;
import app.config.AppConfig;
import app.floatwindow.PrimaryButton;
import app.floatwindow.SecondaryButton;
import start.Start;
import standin.AccountEndpoints;
import standin.RealNameEndpoints;
import standin.StandInServer;

/** Each way to pay, from Unity's PriroTorSDK.Pay to the unpaid answer Unity gets (type 4: 31 failed, 32 cancelled). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * One Start per test instance: replay turns script lines such as "tap id" or "type id text"
     * into actions on the top page, and settle lets pending work run.
     */
    private final Start start = new Start();
    private String uid;

    @Before
    public void login() throws Exception {
        // Clearing first means a session left by an earlier test cannot make this login automatic
        // and skip the typed lines.
        forget();
        replay("PriroTorSDK.initSDK 10001|nsdk-app-key-10001", "tap 同意");
        // Init finishes asynchronously, so up to five settle rounds let it set the flag; if it
        // never does, the login lines still run and the test fails later.
        for (int i = 0; i < 5 && !AppConfig.initialized; i++) {
            start.settle();
        }
        replay("PriroTorSDK.login", "type yhsdk_account_login_et_account " + AccountEndpoints.SEED_ACCOUNT,
                "type yhsdk_account_login_et_pwd " + AccountEndpoints.SEED_PASSWORD,
                "tap yhsdk_protocol_layout_checkbox", "tap yhsdk_activity_login_btn_login");
        // The uid comes from the server's account table rather than from a login answer, and it is
        // kept so that forget can remove the record.
        uid = AccountEndpoints.accounts.get(AccountEndpoints.SEED_ACCOUNT).uid;
        // This gives the seed account a real-name record on the server, stored under its uid,
        // before any order is placed.
        RealNameEndpoints.records.put(uid, new String[] {"Li Lei", "110101199003071233"});
        // The init and login messages are dropped, so result() and the isEmpty checks see only
        // what pay sent.
        UnityPlayer.messages.clear();
    }

    /** Leaves no session, stored token or real name to the next test. */
    @After
    public void forget() {
        Start.forgetApplication();
        AppConfig.initialized = false;
        // uid is still null when forget runs from the first login(), so there is no record to
        // remove yet.
        if (uid != null) {
            RealNameEndpoints.records.remove(uid);
        }
    }

    private void replay(String... lines) throws Exception {
        start.replay(Arrays.asList(lines));
    }

    private void pay(String uid, String goods, int price) throws Exception {
        // Builds the pipe-separated Pay argument: goods is the fourth field, uid the sixth and
        // price the eleventh, and the rest are fixed. For example, pay(uid, "gems", 600) sends
        // "s1|game|p1|gems|desc|<uid>|r1|role|ext|extension|600|1|1|60|1|10".
        replay("PriroTorSDK.Pay s1|game|p1|" + goods + "|desc|" + uid + "|r1|role|ext|extension|" + price + "|1|1|60|1|10");
    }

    /** The last message to Unity as "type code". */
    private static String result() throws Exception {
        // Messages are "method json" and the JSON follows the first space; with no message yet,
        // get(-1) throws, so call this only after an answer is expected.
        String message = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        JSONObject json = new JSONObject(message.substring(message.indexOf(' ') + 1));
        // ext is joined as text, so an empty ext leaves a trailing space, as in "4 31 ".
        return json.getInt("type") + " " + json.getInt("code") + " " + json.getString("ext");
    }

    private static String lastRequest() {
        String request = StandInServer.received.get(StandInServer.received.size() - 1);
        // Only the path before the first space of a recorded request is compared.
        return request.substring(0, request.indexOf(' '));
    }

    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        // The chooser offers WeChat only once this package is in the shadow package manager;
        // without it, the install toast appears instead.
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        pay(uid, "gems", 600);
        replay("tap rly_alipay", "tap btn_pay");
        assertEquals("/pay/sign/alipay", lastRequest());
        assertEquals("4 31 ", result());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatH5QueriesTheOrderOnReturnAndCancels() throws Exception {
        installWeChat();
        pay(uid, "gems", 600);
        // No way is tapped here: with WeChat installed, the chooser's starting choice signs a
        // WeChat order.
        replay("tap btn_pay");
        assertEquals("/pay/sign/wechat", lastRequest());
        // Coming back queries the order and shows a dialog instead of answering Unity at once.
        replay("return");
        assertEquals("/pay/query/wechat", lastRequest());
        assertTrue(UnityPlayer.messages.isEmpty());
        // button2 is the dialog's negative button, and that is what sends the cancel.
        replay("tap android:id/button2");
        assertEquals("4 32 未支付", result());
    }

    @Test
    public void unionPayPluginAnswersCancel() throws Exception {
        // With userToken "U", btn_pay signs a UnionPay order without any choice being tapped.
        AppConfig.userToken = "U";
        pay(uid, "gems", 600);
        replay("tap btn_pay");
        assertEquals("/pay/sign/unionpay", lastRequest());
        replay("tap android:id/button2");
        assertEquals("4 32 用户取消了支付", result());
    }

    @Test
    public void cardPayIsRefusedThenCancelled() throws Exception {
        pay(uid, "gems", 600);
        // no tap chooses a prepaid card (payType 4): the chooser is set as that choice would set it
        ((PayChooser) ((YhSDKActivity) start.top()).page).payType = 4;
        replay("tap btn_pay");
        List<View> views = new ArrayList<>();
        // The list holds the two inputs, then the page's two buttons, in layout order: index 2
        // submits and index 3 cancels.
        collect(start.top().getWindow().getDecorView(), views);
        ((EditText) views.get(0)).setText("1234567890");
        ((EditText) views.get(1)).setText("987654");
        views.get(2).performClick();
        start.settle();
        assertEquals("/pay/sign/szf", lastRequest());
        assertEquals("充值卡无效，未支付", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000); // the page's buttons share a one-second guard against double taps
        views.get(3).performClick();
        start.settle();
        assertEquals("4 32 取消支付", result());
    }

    @Test
    public void theServerRefusesOrdersWithoutPriceGoodsOrSession() throws Exception {
        // A zero price is refused as soon as Pay is called, before any way to pay is chosen.
        pay(uid, "gems", 0);
        assertEquals("4 31 订单金额错误", result());
        // "999999" is a uid with no session, so the order is refused before the chooser.
        pay("999999", "gems", 600);
        assertEquals("4 31 用户未登录", result());
        // An empty goods name gets through to the chooser and is refused only when the order is
        // signed.
        pay(uid, "", 600);
        replay("tap rly_alipay", "tap btn_pay");
        assertEquals("4 31 订单信息不全", result());
        installWeChat();
        pay(uid, "", 600);
        replay("tap btn_pay");
        assertEquals("4 31 微信下单失败", result());
    }

    @Test
    public void payTypeLettersHideWaysToPay() throws Exception {
        AppConfig.userToken = "A";
        pay(uid, "gems", 600);
        // The last request is still the real-name check, which shows that tapping the hidden way
        // signed no order.
        replay("tap rly_tencent", "tap btn_pay");
        assertEquals("正在维护，请选择其他支付方式！", ShadowToast.getTextOfLatestToast());
        assertEquals("/realname/pay/verification", lastRequest());
        // with only "A" the chooser starts on Alipay
        pay(uid, "gems", 600);
        replay("tap btn_pay");
        assertEquals("/pay/sign/alipay", lastRequest());
        assertEquals("4 31 ", result());
    }

    @Test
    public void withoutWeChatTheChooserStaysAndOnlyBackCancels() throws Exception {
        pay(uid, "gems", 600);
        // The count is taken after Pay so that the comparison below proves btn_pay sent nothing
        // without WeChat.
        int requests = StandInServer.received.size();
        replay("tap btn_pay", "return");
        assertEquals("未检测到微信客户端，请先安装微信！", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, StandInServer.received.size());
        // A key other than back is ignored and sends nothing to Unity.
        start.top().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(UnityPlayer.messages.isEmpty());
        start.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        start.settle();
        assertEquals("4 32 取消支付", result());
    }

    @Test
    public void aRefusedUnionPayOrderLeavesTheChooserOpenWithoutACancel() throws Exception {
        AppConfig.userToken = "U";
        pay(uid, "", 600);
        // The refused order shows the server's message, and "return" then sends no cancel while
        // the chooser stays open.
        replay("tap btn_pay", "return");
        assertEquals("订单信息不全", ShadowToast.getTextOfLatestToast());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    /** The inputs and buttons of a code-built page, in order. */
    private static void collect(View view, List<View> out) {
        // Only inputs and the two button classes are kept, and the walk is depth-first so the list
        // follows the layout.
        if (view instanceof EditText || view instanceof PrimaryButton || view instanceof SecondaryButton) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
