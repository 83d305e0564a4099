/*
 * Covers the pay paths: the order checks, each pay way on the pay page, and the test-pay dialogs.
 * Orders made during a test are found in PayEndpoints. pay() logs in, opens the pay page with
 * openStarted, picks a way and taps 立即支付, leaving each test to wait for that way's own answer.
 * Some tests change static settings in SdkConfig or DialogHelper before paying.
 */
package com.tordetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.prirotor.sdk.exception.YhSDKException;
import com.tordetix.sdk.activity.YhTransParentActivity;
import com.tordetix.sdk.widget.DialogHelper;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.PayEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * uid matches the player01 account the driver logs in with; price is an int, and 0 fails the
     * amount check below.
     */
    static OrderInfo order(String cpOrderId, int price) {
        OrderInfo order = new OrderInfo();
        order.cpOrderId = cpOrderId;
        order.uid = "player01";
        order.goodsName = "60钻石";
        order.gameName = "检测游戏";
        order.price = price;
        return order;
    }

    /** Logs in, opens the pay page for an order, picks the pay way by its view id and taps 立即支付. */
    static ActivityController<? extends Activity> pay(CheckSdkDriver driver, String cpOrderId, String wayId) throws Exception {
        driver.init();
        driver.login("player01", "secret1");
        YhSDK.getInstance().startPay(driver.game, order(cpOrderId, 600), driver.listener("pay"));
        ActivityController<? extends Activity> page = CheckSdkDriver.openStarted(driver.game);
        // A null way leaves the page's default choice, which both WeChat tests rely on.
        if (wayId != null) {
            View way = page.get().findViewById(page.get().getResources().getIdentifier(wayId, "id", page.get().getPackageName()));
            way.performClick();
        }
        Thread.sleep(1000); // the pay button ignores a tap within a second of the page's last one
        CheckSdkDriver.tap(page.get(), "立即支付");
        return page;
    }

    @Test
    public void startPayRejectsAnOrderWithoutIdOrPrice() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        try {
            // The checks throw from the call itself, so reaching fail() means a call returned.
            YhSDK.getInstance().startPay(driver.game, order("", 600), driver.listener("pay"));
            fail();
        } catch (YhSDKException e) {
            assertEquals("订单号不能为空", e.getMessage());
        }
        try {
            // The amount check is reached through startTestPay with a valid id, so both entry
            // points get checked.
            YhSDK.getInstance().startTestPay(driver.game, order("o1", 0), driver.listener("pay"));
            fail();
        } catch (YhSDKException e) {
            assertEquals("支付金额必须大于0", e.getMessage());
        }
    }

    @Test
    public void alipayOnThePortraitPageEndsUnpaid() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        // The flag goes back to false right after pay() returns, so later tests see the default;
        // the answer is awaited afterwards.
        SdkConfig.portrait = true; // as a portrait game's AppInfo sets it
        Activity page = pay(driver, "o-ali", "rly_alipay").get();
        SdkConfig.portrait = false;
        driver.awaitHeard("pay");
        // Only the last entry is compared, so the init and login callbacks before it do not
        // matter.
        assertEquals("pay 501 支付失败", driver.heard.get(driver.heard.size() - 1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void unionPayEndsUnpaidWhenThePluginAnswersCancel() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        pay(driver, "o-union", "img_unionpay");
        CheckSdkDriver.await(() -> CheckSdkDriver.dialogMessage().equals("用户取消了支付"));
        // lastOrderNumber is the number the plugin was given, and keys that order among
        // PayEndpoints.orders.
        assertEquals("NOTPAY", PayEndpoints.orders.get(UPPayAssistEx.lastOrderNumber).transStatus);
        // The 502 answer is heard only after this negative button.
        CheckSdkDriver.tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("pay 502 用户取消了支付", driver.heard.get(driver.heard.size() - 1));
    }

    @Test
    public void weChatThroughUlopayIsUnpaidWhenThePlayerComesBack() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        SdkConfig.payTypes = "YAU"; // the server offers WeChat through ulopay only
        ActivityController<? extends Activity> page = pay(driver, "o-wx", null);
        // The page hands off with an ACTION_VIEW intent; pausing and resuming the page plays the
        // player coming back, which answers 502 未支付.
        CheckSdkDriver.await(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(page.get()).getNextStartedActivity().getAction());
        page.pause().resume();
        assertEquals("pay 502 未支付", driver.heard.get(driver.heard.size() - 1));
        // Restores the payTypes value the other tests pay with.
        SdkConfig.payTypes = "WAU";
    }

    @Test
    public void weChatH5IsUnpaidWhenThePlayerComesBackAndCancels() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(driver.game.getPackageManager()).installPackage(weChat); // the device has WeChat
        // The order count before paying lets the wait notice the new order.
        int orders = PayEndpoints.orders.size();
        Activity page = pay(driver, "o-h5", null).get();
        // With WeChat present the pay page finishes and starts YhTransParentActivity, built here
        // from that queued intent.
        assertTrue(page.isFinishing());
        ActivityController<? extends Activity> web = Robolectric.buildActivity(YhTransParentActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        // Waits until the order exists and the latest dialog has closed, then pause and resume
        // play the player's return.
        CheckSdkDriver.await(() -> PayEndpoints.orders.size() > orders && !ShadowDialog.getLatestDialog().isShowing());
        web.pause().resume();
        CheckSdkDriver.await(() -> CheckSdkDriver.dialogTitle().equals("微信支付取消"));
        CheckSdkDriver.tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("pay 502 未支付", driver.heard.get(driver.heard.size() - 1));
    }

    @Test
    public void testPayShowsTheHintThenTheOrder() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        driver.login("player01", "secret1");
        YhSDK.getInstance().startTestPay(driver.game, order("o-test", 600), driver.listener("pay"));
        CheckSdkDriver.tapInDialog("关闭窗口");
        YhSDK.getInstance().startTestPay(driver.game, order("o-test", 600), driver.listener("pay"));
        assertTrue(CheckSdkDriver.dialogMessage().contains("price=600"));
        CheckSdkDriver.tapDialog(DialogInterface.BUTTON_NEUTRAL);
        // Entries 0 and 1 are the init and login callbacks; the neutral button then yields 503 and
        // 501, in that order.
        assertEquals("[pay 503 支付无回调，关闭支付界面, pay 501 支付失败]", driver.heard.subList(2, 4).toString());
    }

    @Test
    public void testPayOrderCancelAnswersCancel() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        driver.login("player01", "secret1");
        DialogHelper.enableCancelHint = false; // as after 关闭窗口 on the hint: the order shows at once
        YhSDK.getInstance().startTestPay(driver.game, order("o-cancel", 600), driver.listener("pay"));
        // With the hint off, the first call shows the order directly and its negative button
        // answers 502 支付取消.
        CheckSdkDriver.tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("pay 502 支付取消", driver.heard.get(driver.heard.size() - 1));
    }
}
