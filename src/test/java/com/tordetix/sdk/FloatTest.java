/*
 * Checks the float toolbar shown after login and the lifecycle calls. Float views are read
 * straight from the shadow window manager and driven with synthetic touches. FloatWindowMgr.state
 * is static, so each assertion reads it right after the call that sets it.
 */
package com.tordetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prirotor.sdk.exception.YhSDKException;
import com.tordetix.sdk.report.ApiCheckTool;
import com.tordetix.sdk.widget.FloatWindowMgr;
import com.tordetix.sdk.widget.HideFloatView;
import com.tordetix.sdk.widget.SmallFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.stream.Collectors;

import standin.CheckEndpoints;

@RunWith(RobolectricTestRunner.class)
public class FloatTest {

    /** The float views on the screen: the small float or the collapsed tab. */
    static List<View> floats(Context context) {
        // Only SmallFloatView and HideFloatView count, so other windows of the same manager are
        // ignored; tests take the first entry.
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(v -> v instanceof SmallFloatView || v instanceof HideFloatView)
                .collect(Collectors.toList());
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time, at (10, 10) with no meta state; a down then an up with no
        // move between is the tap the tests use.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void floatCollapsesAfterThreeSecondsAndItsTapOpensTheMenu() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        driver.login("player01", "secret1");
        assertEquals(1, FloatWindowMgr.state);
        // Login leaves state 1. The looper clock advances until state 3, and a click on the
        // ImageView of the first float sets state 1 again.
        CheckSdkDriver.await(() -> FloatWindowMgr.state == 3);
        CheckSdkDriver.find(floats(driver.game).get(0), ImageView.class).get(0).performClick();
        assertEquals(1, FloatWindowMgr.state);
        SmallFloatView small = (SmallFloatView) floats(driver.game).get(0);
        touch(small, MotionEvent.ACTION_DOWN);
        touch(small, MotionEvent.ACTION_UP);
        assertEquals("操作选项", CheckSdkDriver.dialogTitle());
        // The size before the tap lets the wait see the one new report, and get(reports) reads
        // exactly that report.
        int reports = CheckEndpoints.REPORTS.size();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        CheckSdkDriver.await(() -> CheckEndpoints.REPORTS.size() > reports);
        assertEquals("1001", CheckEndpoints.REPORTS.get(reports).get("gameId").getAsString());
        assertTrue(CheckSdkDriver.dialogMessage().startsWith("总计接口17个"));
    }

    @Test
    public void lifecycleCallsAreRecordedAndDestroyEndsTheSession() throws Exception {
        CheckSdkDriver driver = new CheckSdkDriver();
        driver.init();
        driver.login("player01", "secret1");
        // Clearing first means only the calls below count as triggered.
        ApiCheckTool.getInstance().clearCheckState();
        YhSDK sdk = YhSDK.getInstance();
        sdk.onSdkPause(driver.game);
        assertEquals(0, FloatWindowMgr.state);
        sdk.onSdkResume(driver.game);
        assertEquals(1, FloatWindowMgr.state);
        sdk.onSdkRestart(driver.game);
        sdk.onSdkStop(driver.game);
        // The count of 13 rests on the calls made since clearCheckState; onStop and onResume, just
        // called, must not be listed.
        String missing = ApiCheckTool.getInstance().checkInterfaces(driver.game, 1).toString();
        assertTrue(missing.startsWith("未接入/未触发接口13个"));
        assertFalse(missing.contains("onStop") || missing.contains("onResume"));
        sdk.onSdkDestory(driver.game);
        assertEquals(0, floats(driver.game).size());
        // A second login call within a second is ignored, so the pause lets this call reach the
        // SDK's check, which throws now that destroy has ended the session.
        Thread.sleep(1000);
        try {
            sdk.login(driver.game, driver.listener("login"));
            fail();
        } catch (YhSDKException e) {
            assertEquals("SDK 未初始化", e.getMessage());
        }
    }
}
