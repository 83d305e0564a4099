/*
 * Tests ToolKit's photo picking and vibration under a UnityPlayerActivity, reading each result
 * from UnityPlayer.messages. setUp clears that list so it holds only this test's events. The photo
 * path runs from SelectPhoto to the started GET_CONTENT intent, then to OnActivityResult with that
 * intent's request code, and ends in one Unity event per accepted result.
 */
package com.prirotor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolKitTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlayer.messages.clear();
    }

    /** The last event sent to Unity, with its BaseData and ExtraData objects in place of their strings. */
    private static JSONObject lastEvent() throws Exception {
        String message = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        // Each message is the prefix "MonoSdk.OnSdkEvent " followed by JSON in which BaseData and
        // ExtraData are themselves JSON strings. The prefix length is cut off before parsing.
        JSONObject event = new JSONObject(message.substring("MonoSdk.OnSdkEvent ".length()));
        event.put("BaseData", new JSONObject(event.getString("BaseData")));
        // A missing ExtraData becomes an empty object, so has and getString work on every event.
        event.put("ExtraData", new JSONObject(event.optString("ExtraData", "{}")));
        return event;
    }

    @Test
    public void selectsAPhotoAndReportsTheSavedFile() throws Exception {
        ToolKit.SelectPhoto("{\"id\":5}");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // << binds tighter than |, so the expected code is 123 shifted into the top byte with the
        // id 5 in the low bits.
        assertEquals(5 | 123 << 24, picker.requestCode);

        File photo = new File(activity.getFilesDir(), "photo.png");
        ImageIO.write(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        // A 1000 by 600 PNG is fed back as the picked content. The event must carry type 11,
        // Status 0, the same id "5" and the path of the file saved as cs_cache/cache_image.jpeg
        // under the cache directory.
        ToolKit.OnActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject event = lastEvent();
        assertEquals(11, event.getInt("SdkType"));
        assertEquals(0, event.getJSONObject("BaseData").getInt("Status"));
        assertEquals("5", event.getJSONObject("ExtraData").getString("id"));
        File saved = new File(event.getJSONObject("ExtraData").getString("file"));
        assertEquals(new File(activity.getCacheDir(), "cs_cache/cache_image.jpeg"), saved);
        assertTrue(saved.length() > 0);

        // A cancel with no data still answers, with Status 1 and no file, making the second
        // message.
        ToolKit.OnActivityResult(picker.requestCode, Activity.RESULT_CANCELED, null);
        event = lastEvent();
        assertEquals(1, event.getJSONObject("BaseData").getInt("Status"));
        assertFalse(event.getJSONObject("ExtraData").has("file"));
        // A request code without the 123 top byte is ignored, so the count stays at the two events
        // above.
        ToolKit.OnActivityResult(5, Activity.RESULT_OK, null);
        assertEquals(2, UnityPlayer.messages.size());
    }

    @Test
    public void vibratesWithThePatternsTimings() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(ToolKit.isVibrate());
        // Only the number before each colon reaches the pattern: "0:0,200:255,100" gives timings
        // 0, 200 and 100. A repeat of -1 means the pattern plays once.
        ToolKit.vibrate("0:0,200:255,100", -1);
        ToolKit.startVibrate();
        assertArrayEquals(new long[] {0, 200, 100}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        ToolKit.cancelVibrate();
        assertTrue(shadowOf(vibrator).isCancelled());
    }
}
