/*
 * Exercises UnionAd's static bridge under Robolectric: each test passes JSON strings to its
 * methods and checks the events posted to Unity through UnityPlayer.messages and the actions
 * recorded in GDTAction.actions. setUp gives every test a built UnityPlayerActivity, an empty
 * message list and a null _rewardVideoAd. events() idles the main looper so posted messages are
 * delivered, unpacks each one and clears the list, so consecutive calls see separate batches;
 * types() reduces a batch to its EventType values. The assertions depend on that order: each check
 * covers only what the calls since the previous check produced.
 */
package com.yh.nad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.gdt.action.GDTAction;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnionAdTest {
    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Messages left by the activity setup or an earlier test are dropped, so the first
        // events() call sees only this test's events.
        UnityPlayer.messages.clear();
        Field ad = UnionAd.class.getDeclaredField("_rewardVideoAd"); // each test starts before init, as a new process
        ad.setAccessible(true);
        // The field is static, so set takes a null receiver; without this, a value left by an
        // earlier test would still be there.
        ad.set(null, null);
    }

    /** The BaseData of each ad event sent to Unity since the last call, oldest first. */
    static List<JSONObject> events() throws Exception {
        // Work posted to the main thread runs first, so messages sent from that work are in the
        // list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> events = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            // Each message must start with this prefix and the rest is parsed as JSON; any other
            // message makes substring or the parser throw and fails the test.
            JSONObject json = new JSONObject(message.substring("MonoSdk.OnSdkEvent ".length()));
            assertEquals(1, json.getInt("SdkType"));
            // BaseData arrives as a JSON string inside the JSON, so it is parsed a second time.
            JSONObject base = new JSONObject(json.getString("BaseData"));
            // ExtraData is copied onto the returned object, as an empty string when missing, so
            // tests read every field from one object.
            base.put("ExtraData", json.optString("ExtraData"));
            events.add(base);
        }
        UnityPlayer.messages.clear();
        return events;
    }

    static List<Integer> types() throws Exception {
        List<Integer> types = new ArrayList<>();
        for (JSONObject event : events()) {
            types.add(event.getInt("EventType"));
        }
        return types;
    }

    @Test
    public void loadsShowsAndRewardsARewardedAd() throws Exception {
        UnionAd.init("{\"initType\":0,\"adid\":\"pos1\",\"appid\":\"app1\"}");
        assertEquals(Arrays.asList(1), types());
        assertEquals(0, UnionAd.isAdValid());
        UnionAd.showAd("{}");
        assertEquals(Arrays.asList(11), types());

        UnionAd.loadAd("{}");
        // Only the first event of the unfilled load is checked; any others are cleared along with
        // it.
        JSONObject error = events().get(0);
        assertEquals(9, error.getInt("EventType"));
        assertEquals(5004, error.getInt("Status"));
        // The loads before this one run with the static switch unset and this one with it set; the
        // test clears it again at its end so later tests start unset.
        RewardVideoAD.fill = true;
        UnionAd.loadAd("{\"scene\":\"shop\"}");
        // The load with a scene must give two events of type 2, after which type 2 counts as
        // ready.
        assertEquals(Arrays.asList(2, 2), types());
        assertTrue(UnionAd.isAdReady(2));
        UnionAd.setAdParams("{\"cmd\":2,\"userId\":\"u1\",\"data\":\"d\"}");

        UnionAd.showAd("{}");
        List<JSONObject> shown = events();
        // optInt turns a missing EventType into 0 instead of throwing, so a malformed event fails
        // the comparison rather than the parse.
        assertEquals("[3, 10, 8, 6]", Arrays.toString(shown.stream().mapToInt(e -> e.optInt("EventType")).toArray()));
        // The fourth event's ExtraData is itself JSON and must carry a non-empty transid once
        // setAdParams has supplied userId and data.
        assertNotEquals("", new JSONObject(shown.get(3).getString("ExtraData")).getString("transid"));
        assertFalse(UnionAd.isAdReady(2));
        // The latest dialog is clicked through the first child of its content view and then
        // dismissed; these two steps must yield events 5 and then 4.
        Dialog ad = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ad.dismiss();
        assertEquals(Arrays.asList(5, 4), types());

        UnionAd.init("{\"initType\":0,\"adid\":\"pos2\",\"appid\":\"app1\"}");
        // A second init, even with another adid, must send nothing.
        assertEquals(Arrays.asList(), types());
        RewardVideoAD.fill = false;
    }

    @Test
    public void logsActionsOnlyOnceTheActionSdkHasItsKeys() throws Exception {
        // Neither a call before any init nor one after an init without secretKey may reach
        // GDTAction.
        UnionAd.logAction("{\"ActionType\":\"START_APP\"}");
        UnionAd.init("{\"initType\":1,\"actionId\":\"set1\"}");
        UnionAd.logAction("{\"ActionType\":\"START_APP\"}");
        assertEquals(0, GDTAction.actions.size());

        UnionAd.init("{\"initType\":1,\"actionId\":\"set1\",\"secretKey\":\"key\"}");
        // The user id is appended to every action recorded after this call, as the expected
        // strings show.
        UnionAd.setUserUniqueId("u9");
        UnionAd.logAction("{\"ActionType\":\"START_APP\"}");
        UnionAd.logAction("{\"ActionType\":\"PURCHASE\",\"value\":6}");
        // An entry without ActionType must be dropped; a recorded action is its type, its
        // remaining fields as JSON (START_APP has none, hence {}), and the user id.
        UnionAd.logAction("{\"value\":6}");
        assertEquals(Arrays.asList("START_APP {} u9", "PURCHASE {\"value\":6} u9"), GDTAction.actions);
        // Action logging sends no Unity events.
        assertEquals(Arrays.asList(), types());
    }

    @Test
    public void malformedJsonAndServerOptionsBeforeInitAreLeftOut() throws Exception {
        // Params set before init give no event, and the three malformed strings must neither throw
        // nor send anything, so only the valid init's single type-1 event remains.
        UnionAd.setAdParams("{\"cmd\":2,\"userId\":\"u1\"}");
        UnionAd.init("{\"initType\":0,\"adid\":\"pos1\",\"appid\":\"app1\"}");
        UnionAd.init("{initType");
        UnionAd.setAdParams("{cmd");
        UnionAd.loadAd("{scene");
        assertEquals(Arrays.asList(1), types());
    }
}
