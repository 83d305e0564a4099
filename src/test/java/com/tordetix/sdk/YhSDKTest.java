package com.tordetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YhSDKTest {

    @Test
    public void initThenLoginWithAccount() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        YhSDK.getInstance().init(driver.game, CheckSdkDriver.appInfo(), driver.listener("init"));
        driver.awaitHeard("init");
        assertEquals("init 0 初始化成功", driver.heard.get(0));

        YhSDK.getInstance().login(driver.game, driver.listener("login"));
        Activity page = CheckSdkDriver.openStarted(driver.game).get();
        List<EditText> fields = CheckSdkDriver.find(page.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("player01");
        fields.get(1).setText("secret1");
        CheckSdkDriver.tap(page, "登录");
        driver.awaitHeard("login");
        assertTrue(driver.heard.get(1).startsWith("login 0 "));
        assertTrue(YhSDK.getInstance().isLogined());
        assertTrue(page.isFinishing());
        CheckSdkDriver.await(() -> CheckSdkDriver.dialogTitle().startsWith("接口接入"));
        assertEquals("接口接入/触发情况(覆盖安装请先清空)", CheckSdkDriver.dialogTitle());
    }
}
