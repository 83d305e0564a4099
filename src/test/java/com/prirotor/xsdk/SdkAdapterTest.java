/*
 * Replays Unity calls to SdkAdapter through Start with SActivity as host, and reads each answer as
 * the numbered message in UnityPlayer.messages. Every test begins from a newly hosted SActivity
 * and an empty message list, so event(0) is the first answer of that test. event() squeezes
 * BaseData into "EventType Status Private1", so a whole run compares as one list of strings.
 */
package com.prirotor.xsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.floatwindow.FloatWindowManager;

import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.bean.NSAntiAddictRet;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import start.Start;

/** SdkAdapter's jobs as Unity calls them, under SActivity; each answer is read where Unity reads it. */
@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest {
    private final Start start = new Start();

    @Before
    public void host() throws Exception {
        start.replay(Arrays.asList("host com.prirotor.xsdk.SActivity"));
        UnityPlayer.messages.clear();
    }

    private void replay(String... lines) throws Exception {
        start.replay(Arrays.asList(lines));
    }

    /** The i-th message's BaseData, as "EventType Status Private1". */
    static String event(int i) throws Exception {
        JSONObject base = new JSONObject(message(i).getString("BaseData"));
        return base.getInt("EventType") + " " + base.getInt("Status") + " " + base.getInt("Private1");
    }

    static JSONObject extra(int i) throws Exception {
        return new JSONObject(message(i).optString("ExtraData", "{}"));
    }

    /** Each message's BaseData, as event(i) gives it. */
    static List<String> events() throws Exception {
        List<String> events = new ArrayList<>();
        for (int i = 0; i < UnityPlayer.messages.size(); i++) {
            events.add(event(i));
        }
        return events;
    }

    private static JSONObject message(int i) throws Exception {
        String message = UnityPlayer.messages.get(i);
        // Each message is a method name, one space, then JSON, and everything after the first
        // space is parsed.
        return new JSONObject(message.substring(message.indexOf(' ') + 1));
    }

    @Test
    public void getVipInfoEchoesTheUser() throws Exception {
        replay("SdkAdapter.getVipInfo {\"userId\":\"u7\"}");
        // getVipInfo answers at once with 1006 and Status 1, echoing the userId.
        assertEquals("1006 1 0", event(0));
        assertEquals("u7", extra(0).getString("userId"));
    }

    @Test
    public void nsdkAnswersBehaviourDirectoryAndRealNameItself() throws Exception {
        replay("SdkAdapter.reportGameBehaviorData {\"uid\":\"u1\",\"actionType\":1,\"userType\":2}",
                "SdkAdapter.directoryPersonal {\"statusCode\":\"1\"}",
                "SdkAdapter.saveRealNameMessage {\"uid\":\"u1\",\"realName\":\"Li Lei\",\"cardNum\":\"11010119900307123X\"}",
                "SdkAdapter.saveRealNameMessage {\"uid\":\"u1\",\"realName\":\"Li Lei\",\"cardNum\":\"110101\"}");
        assertEquals("1009 1 67", event(0));
        assertEquals("1010 1 69", event(1));
        // The full card number passes with adult "1" and status "0". The six-digit one is refused
        // with Status 0 and Private1 65.
        assertEquals("1008 1 64", event(2));
        assertEquals("1", extra(2).getString("adult"));
        assertEquals("0", extra(2).getString("status"));
        assertEquals("1008 0 65", event(3));
        // the real name and the card number stay out of the log
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Li Lei") || log.msg.contains("110101")));
    }

    @Test
    public void antiAddictNoticesAreNumberedAndSetupFailsBeforeLogin() throws Exception {
        replay("SdkAdapter.setAntiAddictionListener", "SdkAdapter.setAntiAddiction {\"uid\":\"u1\"}");
        // Before any login, setting anti-addiction answers 1011 with Status 0.
        assertEquals("1011 0 0", event(0));
        NSAntiAddictRet ret = new NSAntiAddictRet(0L, 1, "t", "c", "", 0, "xg_guest", "", "");
        // Each notify callback sends its own event: the notice kinds are 1 and 2, and their ids
        // are consecutive.
        NSdk.getInstance().onLoginLimitNotifyCallback(ret);
        NSdk.getInstance().onTimeLimitNotifyCallback(ret);
        assertEquals("1012 1 0", event(1));
        assertEquals(1, extra(1).getInt("event"));
        assertEquals(2, extra(2).getInt("event"));
        assertEquals(extra(1).getInt("id") + 1, extra(2).getInt("id"));
    }

    /** Unity may ask for login before init has answered: the login waits for init, and opens one login page. */
    @Test
    public void initLoginSwitchPermissionsPayRealNameAndExitReachTheChannel() throws Exception {
        // Counts /init requests from here on, since the server list keeps earlier ones.
        int inits = StandInServer.received.size();
        SdkAdapter.init("{\"appId\":\"10001\",\"appKey\":\"nsdk-app-key-10001\"}");
        // login is asked before init has answered; settle lets the pending work reach the consent
        // dialog.
        SdkAdapter.login();
        start.settle();
        String[] login = {"type yhsdk_account_login_et_account player01", "type yhsdk_account_login_et_pwd pass1234",
                "tap yhsdk_protocol_layout_checkbox", "tap yhsdk_activity_login_btn_login"};
        // getVipInfo answers while init still waits, so 1006 heads the list.
        replay("SdkAdapter.getVipInfo {\"userId\":\"u7\"}"); // another event while init waits for the consent
        // Agreeing lets init finish (1001, Private1 10). The waiting login then opens the one
        // login page that the four login steps fill in.
        replay("tap 同意");
        replay(login);
        // Switching answers 1003, and the second login gives another 1002.
        replay("SdkAdapter.accountSwitch");
        replay(login);
        replay("SdkAdapter.commonAction {\"_common_event_\":\"OPEN_PERMISSION_LIST\"}",
                "SdkAdapter.pay {\"uid\":\"1001_\",\"productName\":\"gem\",\"price\":6}",
                "SdkAdapter.realNameAuthentication {\"uid\":\"1001_\"}", "tap yhsdk_view_layout_navigationbar_close",
                "SdkAdapter.exit", "tap no");
        // Hiding the toolbar must leave no floating window.
        replay("SdkAdapter.showToolBar {\"show\":false}");
        assertNull(FloatWindowManager.smallWindow);
        List<String> events = events();
        // Pay, real-name closed from its bar, and exit refused with "no" answer Status 0, with
        // Private1 31, 66 and 61.
        assertEquals(Arrays.asList("1006 1 0", "1001 1 10", "1002 1 20", "1003 1 60", "1002 1 20", "1101 1 0", "1004 0 31",
                "1007 0 66", "1005 0 61"), events);
        assertFalse(extra(1).has("userId"));
        assertEquals("1001_", extra(2).getString("uid"));
        // Exactly one /init request went out, though login was asked first.
        assertEquals(1, StandInServer.received.subList(inits, StandInServer.received.size()).stream()
                .filter(request -> request.startsWith("/init ")).count());
    }
}
