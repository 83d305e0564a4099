/*
 * Checks PriroTorSDK's data-SDK calls and its photo picking. Each data call must show up as a post
 * to /datasdk/report carrying the fields set by initDataSdk. The photo test starts the picker
 * through ToolKit and hands Robolectric a result, then reads what reaches UnityPlayer.messages.
 */
package com.prirotor.jstgd;

import static com.prirotor.jstgd.CrashSdkTest.awaitPost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prirotor.util.ToolKit;
import com.unity3d.player.UnityPlayer;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.DataEndpoints;
import standin.StandInServer;

/** PriroTorSDK's data-SDK calls and its forwarding of activity results to ToolKit. */
@RunWith(RobolectricTestRunner.class)
public class DataSdkBridgeTest {
    private static final String PATH = "/datasdk/report";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // A live PriroTorSDK activity, built fresh for each test, to start the picker and receive
        // its result.
        activity = Robolectric.buildActivity(PriroTorSDK.class).setup().get();
    }

    @Test
    public void reportsEachDataSdkCallToTheDataUrl() throws Exception {
        PriroTorSDK.initDataSdk("{\"serverUrl\":\"" + DataEndpoints.DATA_URL + "\",\"uid\":\"u1\",\"account\":\"acc\"}");
        JSONObject init = awaitPost(PATH, "event", "init");
        assertEquals("u1", init.getString("userId"));
        assertEquals("acc", init.getString("userAccount"));
        // The remaining fields come from defaults: version 1.0.0, server type game, intervalMs -1.
        assertEquals("1.0.0", init.getString("gameClientVersion"));
        assertEquals("game", init.getString("serverType"));
        assertEquals(-1, init.getInt("intervalMs"));

        PriroTorSDK.dataSdkUpdateUserInfo("{\"roleId\":\"r2\"}");
        // Later events still carry the uid given to init.
        assertEquals("u1", awaitPost(PATH, "roleId", "r2").getString("userId"));
        PriroTorSDK.dataSdkUpdateServerIp("{\"serverIp\":\"10.0.0.1\",\"serverType\":\"battle\"}");
        assertEquals("battle", awaitPost(PATH, "event", "serverIp").getString("serverType"));
        PriroTorSDK.dataSdkClientPatch("{\"latestVersion\":\"1.2\",\"patchSize\":300}");
        JSONObject patch = awaitPost(PATH, "event", "patch");
        // A patch event posts type 1 with the size it was given.
        assertEquals(1, patch.getInt("type"));
        assertEquals(300, patch.getInt("patchSize"));
        PriroTorSDK.dataSdkModelReg();
        awaitPost(PATH, "event", "model");
        PriroTorSDK.dataSdkDynamic();
        assertEquals(1, awaitPost(PATH, "event", "dynamic").getInt("type"));
        PriroTorSDK.dataSdkUploadLogs("boot ok");
        assertEquals("boot ok", awaitPost(PATH, "event", "logs").getString("logs"));
    }

    @Test
    public void handsThePickedPhotoToToolKit() throws Exception {
        ToolKit.SelectPhoto("{\"id\":3}");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A real 40×30 PNG in the files directory, so the result points at an image that can be
        // read.
        File photo = new File(activity.getFilesDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Cleared so the picker's answer is message 0.
        UnityPlayer.messages.clear();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String event = UnityPlayer.messages.get(0);
        // The answer carries SdkType 11 and the name cache_image.jpeg.
        assertTrue(event, event.contains("\"SdkType\":11") && event.contains("cache_image.jpeg"));
    }
}
