/*
 * Checks the privacy consent that PriroTorSDK.initSDK raises before the channel init. Agreeing
 * stores "1" under "stats" in the "versionfile" preferences and sends /init; refusing stores "-1"
 * and sends none; a /policy answer of status "1" skips the dialog. The count of /init requests
 * recorded by StandInServer shows whether init ran, so clear() empties that list before each test.
 */
package com.tordetix.nsdk.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.PrivacyEndpoints;
import standin.StandInServer;
import start.Start;

/** The consent NSdk asks for on Unity's initSDK, before the channel's init. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private final Start start = new Start();
    private PrivacyDialog dialog;

    @Before
    public void clear() {
        StandInServer.received.clear();
    }

    private void firstStart() throws Exception {
        start.replay(Arrays.asList("PriroTorSDK.initSDK 10001|nsdk-app-key-10001"));
        // The dialog appears after background work, so settling repeats up to ten times until one
        // is shown. The first shown dialog is the consent.
        for (int i = 0; i < 10 && ShadowDialog.getShownDialogs().isEmpty(); i++) {
            start.settle();
        }
        dialog = (PrivacyDialog) ShadowDialog.getShownDialogs().get(0);
    }

    private long inits() {
        return StandInServer.received.stream().filter(request -> request.startsWith("/init ")).count();
    }

    private String kept() {
        return UnityPlayer.currentActivity.getSharedPreferences("versionfile", 0).getString("stats", null);
    }

    private Object view(String name) throws Exception {
        // These views are private fields, so reflection reads them from the shown dialog.
        Field field = PrivacyDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(dialog);
    }

    @Test
    public void policyLinksOpenTheirPagesAndAgreeingIsKeptForTheNextStart() throws Exception {
        firstStart();
        start.settle();
        ModuleViewHolder tile = (ModuleViewHolder) ((RecyclerView) view("tagList")).findViewHolderForAdapterPosition(0);
        // The first module tile's icon must be a 48-pixel-wide bitmap, and the agree button,
        // second in the button list, must have been laid out.
        assertEquals(48, ((BitmapDrawable) tile.icon.getDrawable()).getBitmap().getWidth());
        ViewGroup agree = (ViewGroup) ((ViewGroup) view("buttonList")).getChildAt(1);
        assertTrue(agree.getChildAt(0).getWidth() > 0);
        TextView content = (TextView) view("contentView");
        Spanned text = (Spanned) content.getText();
        // The second PrivacyAgreeSpan opens a WebPrivacyDialog on the contract page. Closing it
        // neither agrees nor starts init.
        text.getSpans(0, text.length(), PrivacyAgreeSpan.class)[1].onClick(content);
        WebPrivacyDialog page = (WebPrivacyDialog) ShadowDialog.getLatestDialog();
        assertEquals("http://www.gamesdk.example/agreement/contract.shtml", shadowOf(page.webView).getLastLoadedUrl());
        page.dismiss();
        assertEquals(0, inits());

        // Agreeing keeps "1" and sends the first /init. A second initSDK then inits straight away,
        // and the only shown dialogs remain the consent and the web page.
        start.replay(Arrays.asList("tap 同意"));
        assertEquals("1", kept());
        assertEquals(1, inits());
        start.replay(Arrays.asList("PriroTorSDK.initSDK 10001|nsdk-app-key-10001"));
        assertEquals(2, inits());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingEndsTheProcessWithoutInit() throws Exception {
        firstStart();
        final PrivacyCallback nsdk = dialog.callback;
        // ChoiceListener ends the process right after the callback; the throw stops the run there instead.
        dialog.setCallback(choice -> {
            nsdk.onPrivacyChoice(choice);
            throw new IllegalStateException("System.exit follows");
        });
        try {
            start.replay(Arrays.asList("tap 不同意"));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("System.exit follows", e.getMessage());
        }
        // Refusing keeps "-1" and sends no /init.
        assertEquals("-1", kept());
        assertEquals(0, inits());
    }

    @Test
    public void withoutAPolicyInitGoesOnAndNothingIsKept() throws Exception {
        // A /policy answer of just status "1" lets init go on with no dialog. The finally block
        // restores the default endpoints for later tests.
        StandInServer.register("/policy", (path, body) -> "{\"status\":\"1\"}");
        try {
            start.replay(Arrays.asList("PriroTorSDK.initSDK 10001|nsdk-app-key-10001"));
            for (int i = 0; i < 10 && inits() == 0; i++) {
                start.settle();
            }
        } finally {
            PrivacyEndpoints.register();
        }
        assertEquals(1, inits());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertNull(kept());
    }

    @Test
    public void aTileRecycledForAnotherModuleKeepsItWhenTheEarlierIconComesLate() throws Exception {
        StandInServer.start();
        CountDownLatch late = new CountDownLatch(1);
        // The camera icon's answer is held until the latch opens or 5 s pass. Both branches answer
        // with an empty body.
        StandInServer.register("/privacy/icon/camera.png", (path, body) -> late.await(5, TimeUnit.SECONDS) ? "" : "");
        PrivacyModule camera = new PrivacyModule(), phone = new PrivacyModule();
        camera.setName("相机");
        camera.setIcon("http://www.gamesdk.example/privacy/icon/camera.png");
        phone.setName("电话");
        phone.setIcon("http://www.gamesdk.example/privacy/icon/phone.png");
        ModuleAdapter adapter = new ModuleAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(camera, phone));
        ModuleViewHolder tile = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(tile, 0);
        adapter.bindViewHolder(tile, 1); // scrolled: the tile now shows the phone, the camera's icon not yet come
        // Waits up to 100 rounds of 50 ms for the phone's icon to show on the tile.
        for (int i = 0; i < 100 && tile.icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only then is the camera's answer released. The tile must keep the phone's name and its
        // 48-pixel icon.
        late.countDown();
        start.settle();
        assertEquals("电话", tile.nameLabel.getText().toString());
        assertEquals(48, ((BitmapDrawable) tile.icon.getDrawable()).getBitmap().getWidth());
    }
}
