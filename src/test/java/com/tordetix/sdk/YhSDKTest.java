/*
 * Exercises the YhSDK entry points one at a time: init, login and its page checks, account switch,
 * logout, exit, real-name and role submission. Every test builds a fresh driver, and most call
 * init first, so heard indexes rely on init at 0 and the login answer at 1. Failing checks either
 * throw YhSDKException, whose message is compared, or show a toast read through ShadowToast.
 */
package com.tordetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.prirotor.sdk.exception.YhSDKException;
import com.tordetix.sdk.bean.YhRoleInfo;
import com.tordetix.sdk.report.RoleDataReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.CheckEndpoints;

@RunWith(RobolectricTestRunner.class)
public class YhSDKTest {

    @Test
    public void initThenLoginShowsTheCheckResults() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        assertEquals("init 0 初始化成功", driver.heard.get(0));
        Activity page = driver.login("player01", "secret1");
        assertTrue(driver.heard.get(1).startsWith("login 0 "));
        assertTrue(YhSDK.getInstance().isLogined());
        assertTrue(page.isFinishing());
        CheckSdkDriver.await(() -> CheckSdkDriver.dialogTitle().startsWith("接口接入"));
        assertTrue(CheckSdkDriver.dialogMessage().contains("未接入/未触发接口"));
    }

    @Test
    public void callsRejectMissingArguments() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        try {
            // A null context throws, while an empty account below only shows a toast and returns.
            YhSDK.getInstance().realNameAuthentication(null, "player01", driver.listener("realname"));
            fail();
        } catch (YhSDKException e) {
            assertEquals("Context 不能为空", e.getMessage());
        }
        YhSDK.getInstance().realNameAuthentication(driver.game, "", driver.listener("realname"));
        assertEquals("实名认证账号不能为空", ShadowToast.getTextOfLatestToast());
        try {
            YhSDK.getInstance().init(driver.game, CheckSdkDriver.appInfo(), null);
            fail();
        } catch (YhSDKException e) {
            assertEquals("回调监听不能为空", e.getMessage());
        }
        try {
            YhSDK.getInstance().init(driver.game, null, driver.listener("init"));
            fail();
        } catch (YhSDKException e) {
            assertEquals("AppInfo 不能为空", e.getMessage());
        }
    }

    @Test
    public void wrongPasswordsFailThenTheFifthTryOpensThePasswordErrorPage() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        // driver.login makes the first wrong try and the loop three more: four 201 answers. The
        // fifth tap is not awaited; it starts PWD_ERROR_ACTIVITY, read from the page's queued
        // intent.
        Activity page = driver.login("player01", "wrong1");
        for (int i = 0; i < 3; i++) {
            driver.logIn(page, "player01", "wrong1", "login");
        }
        assertEquals(4, driver.heard.stream().filter(h -> h.equals("login 201 密码错误")).count());
        CheckSdkDriver.tap(page, "登录");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("PWD_ERROR_ACTIVITY", next.getStringExtra("layoutId"));
        // The typed password reaches that page as an intent extra.
        assertEquals("wrong1", next.getStringExtra("password"));
    }

    @Test
    public void initWithoutNetworkAnswersOne() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        // init on an initialized SDK answers at once, so destroying first makes this init run its
        // network check, which finds no active network.
        YhSDK.getInstance().onSdkDestory(driver.game);
        ConnectivityManager network = (ConnectivityManager) driver.game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        YhSDK.getInstance().init(driver.game, CheckSdkDriver.appInfo(), driver.listener("init"));
        assertEquals("[init 1 网络不可用，请检查网络]", driver.heard.toString());
    }

    @Test
    public void loginPageChecksTheFieldsBeforeAsking() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        Activity page = driver.openLoginPage();
        List<EditText> fields = CheckSdkDriver.find(page.getWindow().getDecorView(), EditText.class);
        // "abc" has 3 characters, under 4-12, and "12345" has 5, under 6-12; a single heard entry
        // afterwards, the init, shows no login answer came.
        fields.get(0).setText("abc");
        CheckSdkDriver.tap(page, "登录");
        assertEquals("请输入4-12位账号", ShadowToast.getTextOfLatestToast());
        fields.get(0).setText("player01");
        fields.get(1).setText("12345");
        CheckSdkDriver.tap(page, "登录");
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, driver.heard.size());
    }

    @Test
    public void failCallbackButtonAnswersAndCloses() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        Activity page = driver.openLoginPage();
        CheckSdkDriver.tap(page, "失败回调");
        // 失败回调 answers 204 at once and closes the page.
        assertEquals("login 204 模拟回调切换账号失败", driver.heard.get(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void accountSwitchTellsTheSwitchListenerThenTheLoginListener() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        driver.login("player01", "secret1");
        // player02 must exist before it logs in on the switched page.
        CheckEndpoints.ACCOUNTS.put("player02", "secret2");
        YhSDK.getInstance().setAccountSwitchListener(driver.game, driver.listener("switch"));
        YhSDK.getInstance().accountSwitch(driver.game);
        driver.logIn(CheckSdkDriver.openStarted(driver.game).get(), "player02", "secret2", "login");
        // The switch listener's 204 comes before the login listener's answer: indexes 2 and 3,
        // after init and the first login.
        assertEquals("switch 204 切换账号成功", driver.heard.get(2));
        assertTrue(driver.heard.get(3).startsWith("login 0 "));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        driver.login("player01", "secret1");
        YhSDK.getInstance().logout(driver.game);
        assertFalse(YhSDK.getInstance().isLogined());
        // After logout, startPay shows a toast rather than throwing.
        YhSDK.getInstance().startPay(driver.game, PayTest.order("o-out", 600), driver.listener("pay"));
        assertEquals("请先登录再支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksAndAnswers() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        // exit needs no init: the negative button answers 602, and a second exit's positive
        // answers 601 and leaves the SDK logged out.
        YhSDK.getInstance().exit(driver.game, driver.listener("exit"));
        assertEquals("是否退出游戏？", CheckSdkDriver.dialogMessage());
        CheckSdkDriver.tapDialog(DialogInterface.BUTTON_NEGATIVE);
        YhSDK.getInstance().exit(driver.game, driver.listener("exit"));
        CheckSdkDriver.tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[exit 602 [callback]:退出取消, exit 601 [callback]:退出游戏]", driver.heard.toString());
        assertFalse(YhSDK.getInstance().isLogined());
    }

    @Test
    public void realNameFormSavesAValidIdAndBackCancels() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        YhSDK.getInstance().realNameAuthentication(driver.game, "player07", driver.listener("realname"));
        Activity form = CheckSdkDriver.openStarted(driver.game).get();
        List<EditText> fields = CheckSdkDriver.find(form.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("张三");
        // "1101011990" has 10 characters, neither 15 nor 18, so the form toasts and stays; the
        // 18-character number ending in X passes.
        fields.get(1).setText("1101011990");
        CheckSdkDriver.tap(form, "提交");
        assertEquals("身份证号须为15位或18位", ShadowToast.getTextOfLatestToast());
        fields.get(1).setText("11010119900307123X");
        CheckSdkDriver.tap(form, "提交");
        driver.awaitHeard("realname");
        assertTrue(driver.heard.get(1).startsWith("realname 603 "));
        // The test awaits this 603 answer without opening a page for player07, whose ID was just
        // saved.
        YhSDK.getInstance().realNameAuthentication(driver.game, "player07", driver.listener("again"));
        driver.awaitHeard("again");
        assertTrue(driver.heard.get(2).startsWith("again 603 "));
        YhSDK.getInstance().realNameAuthentication(driver.game, "player08", driver.listener("cancel"));
        Activity other = CheckSdkDriver.openStarted(driver.game).get();
        // Pressing back on player08's form answers 605.
        other.onBackPressed();
        assertEquals("cancel 605 用户取消实名认证", driver.heard.get(3));
    }

    @Test
    public void submitGameInfoListsTheMissingFields() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        // No init comes before submitGameInfo here; dataType "2" brings the 创建角色 message.
        YhRoleInfo role = new YhRoleInfo();
        role.dataType = "2";
        role.uid = "u1";
        role.roleId = "r1";
        role.roleName = "勇者";
        role.zoneId = "0";
        YhSDK.getInstance().submitGameInfo(driver.game, role);
        CheckSdkDriver.await(() -> CheckSdkDriver.dialogMessage().contains("创建角色"));
        String message = CheckSdkDriver.dialogMessage();
        // zoneId "0" and the unset roleLevel, shown as null, are listed; the given roleId is not.
        assertTrue(message.contains("zoneId= 0") && message.contains("roleLevel= null"));
        assertFalse(message.contains("roleId="));
        role.zoneId = "7";
        YhSDK.getInstance().submitGameInfo(driver.game, role);
        // Resubmitting with zoneId "7" drops zoneId from the reporter's errorParams.
        assertFalse(RoleDataReporter.getInstance().errorParams.containsKey("zoneId"));
    }
}
