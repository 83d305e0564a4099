/*
 * Runs one full session through the public YhSDK API in the order a game would: init, login, role
 * submission, real-name check, test pay and pay, the float toolbar with an account switch,
 * lifecycle calls and exit. Each step waits for its callback, screen or dialog through
 * CheckSdkDriver, and show prints each dialog so the run reads as a transcript. Later steps need
 * earlier ones: pay and the float need the login.
 */
package com.tordetix.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.prirotor.sdk.Mode;
import com.tordetix.sdk.bean.YhRoleInfo;
import com.tordetix.sdk.widget.FloatWindowMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The example of the check SDK (README): a game calls the public YhSDK API in order against the stand-in
 * servers; every callback, screen and dialog is printed. Run: mvn -B -q test -Dtest=CheckSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class CheckSdkExample {

    /** Prints the dialog shown last: its title and message, or the texts of its own view. */
    static void show() {
        // When title and message together are blank, every TextView in the last dialog's window is
        // listed instead, each followed by " | ".
        StringBuilder text = new StringBuilder(CheckSdkDriver.dialogTitle() + " " + CheckSdkDriver.dialogMessage());
        if (text.toString().isBlank()) {
            View root = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
            for (android.widget.TextView view : CheckSdkDriver.find(root, android.widget.TextView.class)) {
                text.append(view.getText()).append(" | ");
            }
        }
        System.out.println("[dialog] " + text.toString().trim().replace("\n", " / "));
    }

    @Test
    public void run() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        Activity game = driver.game;
        YhSDK sdk = YhSDK.getInstance();
        sdk.setSdkMode(Mode.release);
        sdk.init(game, CheckSdkDriver.appInfo(), driver.listener("init"));
        driver.awaitHeard("init");
        sdk.setAccountSwitchListener(game, driver.listener("switch"));
        driver.login("player01", "secret1");
        // Dialog helpers act on the dialog shown last, so this check dialog is closed before later
        // steps open theirs.
        CheckSdkDriver.await(() -> CheckSdkDriver.dialogTitle().startsWith("接口接入"));
        show();
        CheckSdkDriver.tapDialog(DialogInterface.BUTTON_POSITIVE);

        YhRoleInfo role = new YhRoleInfo();
        // dataType "1" brings the message containing 进入游戏 awaited below; YhSDKTest's "2" brings
        // 创建角色.
        role.dataType = "1";
        role.uid = "player01";
        role.roleId = "r1";
        role.roleName = "勇者";
        role.roleLevel = "1";
        sdk.submitGameInfo(game, role);
        CheckSdkDriver.await(() -> CheckSdkDriver.dialogMessage().contains("进入游戏"));
        show();

        sdk.realNameAuthentication(game, "player01", driver.listener("realname"));
        Activity form = CheckSdkDriver.openStarted(game).get();
        List<android.widget.EditText> fields = CheckSdkDriver.find(form.getWindow().getDecorView(), android.widget.EditText.class);
        fields.get(0).setText("张三");
        fields.get(1).setText("11010119900307123X");
        CheckSdkDriver.tap(form, "提交");
        driver.awaitHeard("realname");

        // The first test pay shows a hint closed with 关闭窗口; the second shows the order, closed
        // with its neutral button.
        sdk.startTestPay(game, PayTest.order("order-1", 600), driver.listener("testpay"));
        show();
        CheckSdkDriver.tapInDialog("关闭窗口");
        sdk.startTestPay(game, PayTest.order("order-1", 600), driver.listener("testpay"));
        show();
        CheckSdkDriver.tapDialog(DialogInterface.BUTTON_NEUTRAL);
        sdk.startPay(game, PayTest.order("order-2", 600), driver.listener("pay"));
        Activity pay = CheckSdkDriver.openStarted(game).get();
        // The pay way is found by its resource id name at run time; the one-second pause lets 立即支付
        // take the tap, as in PayTest.pay.
        pay.findViewById(pay.getResources().getIdentifier("img_alipay", "id", pay.getPackageName())).performClick();
        Thread.sleep(1000);
        CheckSdkDriver.tap(pay, "立即支付");
        driver.awaitHeard("pay");

        sdk.showToolBar(game);
        // await advances the looper clock until state 3. The first ImageView on the tab then
        // brings back the small float, and a down and up on it opens the menu.
        CheckSdkDriver.await(() -> FloatWindowMgr.state == 3);
        System.out.println("[float] collapsed to the edge");
        View tab = FloatTest.floats(game).get(0);
        CheckSdkDriver.find(tab, android.widget.ImageView.class).get(0).performClick();
        View small = FloatTest.floats(game).get(0);
        FloatTest.touch(small, android.view.MotionEvent.ACTION_DOWN);
        FloatTest.touch(small, android.view.MotionEvent.ACTION_UP);
        System.out.println("[dialog] " + CheckSdkDriver.dialogTitle());
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 切换账号
        // The switch starts a fresh login page, so the account is typed again and the login
        // callback awaited.
        driver.logIn(CheckSdkDriver.openStarted(game).get(), "player01", "secret1", "login");

        sdk.onSdkPause(game);
        sdk.onSdkResume(game);
        // Its positive button answers 601 and ends the login, as YhSDKTest.exitAsksAndAnswers
        // shows, before onSdkDestory.
        sdk.exit(game, driver.listener("exit"));
        show();
        CheckSdkDriver.tapDialog(DialogInterface.BUTTON_POSITIVE);
        sdk.onSdkDestory(game);
    }
}
