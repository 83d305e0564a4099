/*
 * Checks the float icon's life cycle: it shows only after a login, snaps to a screen edge when
 * dragged, tucks into a side tab after idling and comes back on a tap on that tab. Every SDK call
 * and page step goes through Start.replay lines, and time passes only on the main looper's clock.
 */
package app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import app.config.AppConfig;
import start.Start;

/** The float toolbar that each login and Unity's showToolBar/hideToolBar drive through YhSDK. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {
    private final Start start = new Start();

    /**
     * Clears the window statics and the uid that an earlier test's login left, then stores stats=1
     * in versionfile before initSDK is replayed, so each test starts logged out.
     */
    @Before
    public void startWithConsentKeptAndNoOneLoggedIn() throws Exception {
        // what an earlier test's session left in the statics
        FloatWindowManager.smallWindow = null;
        FloatWindowManager.bigWindow = null;
        if (AppConfig.sdkListener != null) {
            AppConfig.sdkListener.uid = "";
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("versionfile", 0).edit().putString("stats", "1").commit();
        start.replay(Arrays.asList("PriroTorSDK.initSDK 10001|nsdk-app-key-10001"));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each event has downTime and eventTime 0 and no modifiers; only the action and the position
     * vary.
     */
    private static void touch(SmallFloatView icon, int action, float x, float y) {
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void afterALoginTheIconIsDraggedToAnEdgeTucksInWhenIdleAndATapOnTheTabBringsItBack() throws Exception {
        start.replay(Arrays.asList("PriroTorSDK.login", "type yhsdk_account_login_et_account player01",
                "type yhsdk_account_login_et_pwd pass1234", "tap yhsdk_protocol_layout_checkbox",
                "tap yhsdk_activity_login_btn_login"));
        SmallFloatView icon = FloatWindowManager.smallWindow;
        idle(1000);
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, 250, 200);
        touch(icon, MotionEvent.ACTION_UP, 250, 200);
        // Released at x 250, the icon ends flush with the right edge and posX keeps that x; y 190
        // equals the 200 − 10 the pointer moved.
        assertEquals(FloatWindowManager.screenWidth - icon.getWidth(), icon.params.x);
        assertEquals(190, icon.params.y);
        assertEquals(icon.params.x, FloatWindowManager.posX, 0);

        // Still the same icon 2.9 s after the drag, gone by 3.4 s and replaced by a tab on side 1.
        idle(2900);
        assertSame(icon, FloatWindowManager.smallWindow);
        idle(500);
        assertNull(FloatWindowManager.smallWindow);
        assertEquals(1, FloatWindowManager.bigWindow.side);
        // A tap on the tab brings the icon back and removes the tab.
        FloatWindowManager.bigWindow.performClick();
        assertNotNull(FloatWindowManager.smallWindow);
        assertNull(FloatWindowManager.bigWindow);

        start.replay(Arrays.asList("PriroTorSDK.hideToolBar"));
        assertNull(FloatWindowManager.smallWindow);
        start.replay(Arrays.asList("PriroTorSDK.showToolBar"));
        assertNotNull(FloatWindowManager.smallWindow);
    }

    @Test
    public void noIconWithoutALogin() throws Exception {
        // Without a login, showToolBar must leave the icon absent.
        start.replay(Arrays.asList("PriroTorSDK.showToolBar"));
        assertNull(FloatWindowManager.smallWindow);
    }
}
