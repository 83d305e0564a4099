/*
 * Exercises CrashSdk's JSON entry points against StandInServer: init posts once and sets _isInit,
 * each upload posts its type to /crashsdk/report, and a refused init leaves the flag clear so the
 * next initCrash posts again. Posts are read back from StandInServer.received, where each line is
 * the path, a space and the JSON body.
 */
package com.prirotor.jstgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.DataEndpoints;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CrashSdkTest {
    private static final String MEM = ",\"luaMem\":\"1024\",\"monoMem\":\"2048\",\"unityMem\":\"4096\"";

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // _isInit is static, so each test resets it before calling initCrash.
        CrashSdk._isInit = false;
    }

    /** Waits for a post to the path whose key has the value, and returns its body. */
    static JSONObject awaitPost(String path, String key, String value) throws Exception {
        // Up to 500 rounds of 20 ms, about ten seconds, before it fails with the key, value and
        // path.
        for (int i = 0; i < 500; i++) {
            // The list is locked while scanned, and the same lock guards the final check in the
            // first test.
            synchronized (StandInServer.received) {
                for (String line : StandInServer.received) {
                    if (line.startsWith(path + " ")) {
                        // Drops the path and its space: "/crashsdk/report {...}" leaves the JSON
                        // text.
                        JSONObject body = new JSONObject(line.substring(path.length() + 1));
                        if (value.equals(body.optString(key))) {
                            // Removing the matched line means a later wait for the same value
                            // finds only a newer post; returning at once keeps the loop from
                            // touching the list after the removal.
                            StandInServer.received.remove(line);
                            return body;
                        }
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no post " + key + "=" + value + " to " + path);
    }

    static void await(BooleanSupplier condition) throws Exception {
        // Idles the main looper between polls so work posted there runs; fails if the condition
        // still does not hold after about ten seconds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void initsOnceThenUploadsEachReport() throws Exception {
        String init = "{\"gameId\":\"7\",\"gameKey\":\"k\",\"url\":\"" + DataEndpoints.CRASH_URL + "\"}";
        CrashSdk.initCrash(init);
        assertEquals("k", awaitPost("/crashsdk/report", "type", "init").getString("gameKey"));
        await(() -> CrashSdk._isInit);
        // A second init with the same settings must not post again, which the check on received at
        // the end confirms.
        CrashSdk.initCrash(init);

        CrashSdk.errorUpload("{\"gameId\":\"7\",\"name\":\"NullReference\"" + MEM + "}");
        JSONObject error = awaitPost("/crashsdk/report", "type", "error");
        assertEquals("NullReference", error.getString("name"));
        // No stackTrace was sent, so an empty string is posted; memory figures given as strings
        // arrive as numbers.
        assertEquals("", error.getString("stackTrace"));
        assertEquals(1024, error.get("luaMem"));
        CrashSdk.functionUpload("{\"gameId\":\"7\",\"fps\":\"30\"" + MEM + "}");
        assertEquals("30", awaitPost("/crashsdk/report", "type", "function").getString("fps"));
        CrashSdk.activeUpload("{\"gameId\":\"7\",\"action\":\"open\"" + MEM + "}");
        assertEquals("open", awaitPost("/crashsdk/report", "type", "active").getString("action"));
        CrashSdk.updateGameInfo("{\"gameId\":\"7\",\"uid\":\"u1\"" + MEM + "}");
        assertEquals("u1", awaitPost("/crashsdk/report", "type", "gameInfo").getString("uid"));
        synchronized (StandInServer.received) {
            assertFalse(StandInServer.received.toString().contains("\"type\":\"init\""));
        }
    }

    @Test
    public void aRefusedInitIsTriedAgainAndAnUploadWithoutMemoryFiguresSendsZero() throws Exception {
        // An init without gameId is posted but refused: after 300 ms and an idle, _isInit is still
        // false.
        CrashSdk.initCrash("{\"gameKey\":\"k\",\"url\":\"" + DataEndpoints.CRASH_URL + "\"}");
        awaitPost("/crashsdk/report", "type", "init");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CrashSdk._isInit);
        CrashSdk.initCrash("{\"gameId\":\"7\",\"url\":\"" + DataEndpoints.CRASH_URL + "\"}");
        awaitPost("/crashsdk/report", "type", "init");
        await(() -> CrashSdk._isInit);

        // Only luaMem is given; the missing monoMem is posted as 0.
        CrashSdk.errorUpload("{\"gameId\":\"7\",\"name\":\"partial\",\"luaMem\":\"1\"}");
        JSONObject error = awaitPost("/crashsdk/report", "name", "partial");
        assertEquals(1, error.get("luaMem"));
        assertEquals(0, error.get("monoMem"));
    }
}
