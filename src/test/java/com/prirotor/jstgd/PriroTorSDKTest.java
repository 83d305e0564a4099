/*
 * Runs PriroTorSDK's Unity-facing calls through Start.replay under the launcher activity and reads
 * each answer from UnityPlayer.messages. Every message is a prefix, a space and a JSON object;
 * result turns one into "type code", json gives the whole object. The launch step inits the SDK
 * and taps the consent button, then clears the messages so each test counts only its own.
 */
package com.prirotor.jstgd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.floatwindow.FloatWindowManager;

import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.bean.NSAntiAddictRet;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import start.Start;

/** PriroTorSDK's jobs as Unity calls them, under the launcher activity; each answer is read where Unity reads it. */
@RunWith(RobolectricTestRunner.class)
public class PriroTorSDKTest {
    private final Start start = new Start();

    @Before
    public void launch() throws Exception {
        // Taps the button labelled 同意 that follows initSDK.
        replay("PriroTorSDK.initSDK 10001|nsdk-app-key-10001", "tap 同意");
        UnityPlayer.messages.clear();
    }

    private void replay(String... lines) throws Exception {
        start.replay(Arrays.asList(lines));
    }

    /** The i-th message as "type code", and the whole message. */
    static String result(int i) throws Exception {
        // For a message with type 5 and code 1 this gives "5 1".
        return json(i).getInt("type") + " " + json(i).getInt("code");
    }

    static JSONObject json(int i) throws Exception {
        String message = UnityPlayer.messages.get(i);
        // Everything up to the first space is skipped, leaving the JSON.
        return new JSONObject(message.substring(message.indexOf(' ') + 1));
    }

    @Test
    public void channelValuesComeFromTheSettings() {
        // The getters return the configured values: channel "1001@1@10001", app id 10001, channel
        // 1001, sub-channel 1.
        assertEquals("1001@1@10001", PriroTorSDK.getChannel());
        assertEquals("10001", PriroTorSDK.getAppId());
        assertEquals("1001", PriroTorSDK.getChannelId());
        assertEquals("1", PriroTorSDK.getSubChannelId());
        assertEquals("3.0.2", PriroTorSDK.getSdkVersion());
        assertEquals("1001|1|0", PriroTorSDK.GetExt());
        assertEquals(PriroTorSDK.GetExt(), PriroTorSDK.getExt());
    }

    @Test
    public void vipRealNameMessageAndPermissions() throws Exception {
        replay("PriroTorSDK.GetVipInfo vip3", "PriroTorSDK.SubmitRealNameMessage u1|Li Lei|1|11010119900307123X|1",
                "PriroTorSDK.showMessage hello",
                "PriroTorSDK.requestPermissions android.permission.READ_PHONE_STATE|phone");
        // VIP info answers 5 1 and echoes its argument in ext; the accepted real-name save answers
        // 9 0.
        assertEquals("5 1", result(0));
        assertEquals("vip3", json(0).getString("ext"));
        assertEquals("9 0", result(1));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[] {"android.permission.READ_PHONE_STATE"},
                shadowOf(UnityPlayer.currentActivity).getLastRequestedPermission().requestedPermissions);
        // The shorter ID number is refused and answers 9 1 as the third message.
        replay("PriroTorSDK.SubmitRealNameMessage u1|Li Lei|1|110101|1"); // a number the save refuses
        assertEquals("9 1", result(2));
    }

    @Test
    public void antiAddictNoticesReachUnityWithTheirTiming() throws Exception {
        replay("PriroTorSDK.setAntiAddictionListener", "PriroTorSDK.setAntiAddiction {\"uid\":\"u1\"}");
        // Two callbacks follow, but only one more message arrives: the time-limit notice as 10 2,
        // with its timing of 2 in ext.
        assertEquals("11 1", result(0));
        NSdk.getInstance().onTimeLimitNotifyCallback(new NSAntiAddictRet(0L, 2, "t", "c", "", 1, "xg_guest", "", ""));
        NSdk.getInstance().onLoginLimitNotifyCallback(new NSAntiAddictRet(0L, 0, "t", "c", "", 1, "xg_guest", "", ""));
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals("10 2", result(1));
        assertEquals(2, new JSONObject(json(1).getString("ext")).getInt("timing"));
    }

    @Test
    public void exitAsksThePlayerAndStayingAnswers61() throws Exception {
        replay("PriroTorSDK.exitGame", "tap no");
        // Declining the exit prompt answers 7 61.
        assertEquals("7 61", result(0));
    }

    @Test
    public void loginSwitchPayAndRealNameReachUnity() throws Exception {
        String[] login = {"type yhsdk_account_login_et_account player01", "type yhsdk_account_login_et_pwd pass1234",
                "tap yhsdk_protocol_layout_checkbox", "tap yhsdk_activity_login_btn_login"};
        replay("PriroTorSDK.login");
        replay(login);
        replay("PriroTorSDK.accountSwitch");
        replay(login);
        // the channel reads its uid under a blank key, so the game's uid is "1001_" and pay answers "not logged in"
        replay("PriroTorSDK.Pay s1|game|p1|gem|desc|1001_|r1|role|ext|extension|6|10|1|60|1|5");
        replay("PriroTorSDK.hideToolBar");
        assertNull(FloatWindowManager.smallWindow);
        replay("PriroTorSDK.showToolBar");
        assertNotNull(FloatWindowManager.smallWindow);
        replay("PriroTorSDK.realNameAuthentication 1001_", "tap yhsdk_view_layout_navigationbar_close");
        // Two logins each answer 2 20, between them the switch answers 6 0, pay answers 4 31 and
        // closing the real-name page answers 8 66 with status SMZ_NORECORD.
        assertEquals(Arrays.asList("2 20", "6 0", "2 20", "4 31", "8 66"),
                Arrays.asList(result(0), result(1), result(2), result(3), result(4)));
        assertEquals("SMZ_NORECORD", new JSONObject(json(4).getString("ext")).getString("status"));
        assertEquals("1001_", json(0).getString("uid"));
    }
}
