/*
 * Runs the customer-service flow end to end under Robolectric against StandInServer. Unity-style
 * calls go to CsAdapter, the YhCSActivity pages they open are driven in their modes, and answers
 * are read back from UnityPlayer.messages and from the requests the server records. The field game
 * is the activity whose next started intent next() reads, so tests point it at whichever page just
 * launched something. setUp restarts the server, resets the base URL and clears the Unity
 * messages, because tests change these shared statics.
 */
package com.prirotor.xcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import app.picker.adapter.ImageGridAdapter;
import app.support.adapter.ChatMessageAdapter;

import com.prirotor.cs.sdk.Constants;
import com.prirotor.cs.sdk.activity.YhCSActivity;
import com.prirotor.cs.sdk.activity.YhCSImagePickerActivity;
import com.prirotor.cs.sdk.activity.YhCSPreviewActivity;
import com.prirotor.cs.sdk.bean.ChatDBHelperBean;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import start.Start;

@RunWith(RobolectricTestRunner.class)
public class CsAdapterTest {
    /**
     * A full player profile, with which init answers Status 1. The failing-init test leaves out
     * channel, role, user and server fields.
     */
    static final String PLAYER = "{\"gameId\":7,\"gameKey\":\"k7\",\"channel\":\"1\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"userId\":\"u1\",\"serverId\":\"s1\"}";
    Activity game;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Constants.setBaseUrl(Constants.RELEASE_URL);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Pages opened by CsAdapter are started from UnityPlayer.currentActivity, which is why
        // next() finds their intents on game.
        UnityPlayer.currentActivity = game;
        UnityPlayer.messages.clear();
    }

    /**
     * Polls at most 800 times. Each round is a 10 ms real sleep plus 100 ms of main-looper time,
     * so a condition gets about 8 s of wall time and 80 s of posted delays. The final assert fails
     * the test if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The BaseData of the last event of the type sent to Unity, with ExtraData's fields added; null if none. */
    static JSONObject event(int type) {
        JSONObject found = null;
        // Iteration holds the list's monitor so it does not overlap other code that locks the same
        // list.
        synchronized (UnityPlayer.messages) {
            // Every message is scanned and the last match kept, so a later event of the same type
            // replaces an earlier one.
            for (String line : UnityPlayer.messages)
                try {
                    // The JSON starts at the first '{' after the method prefix. Lines that fail to
                    // parse or lack EventType are dropped by the catch.
                    JSONObject json = new JSONObject(line.substring(line.indexOf('{')));
                    JSONObject base = new JSONObject(json.getString("BaseData"));
                    if (base.getInt("EventType") == type) {
                        // ExtraData is attached as its raw string, which is why callers test it
                        // with contains.
                        found = base.put("ExtraData", json.optString("ExtraData"));
                    }
                } catch (Exception ignored) {
                }
        }
        return found;
    }

    <T extends Activity> T next(Class<T> type, String mode) {
        // Takes the next intent started from game, not from the newest page. It checks the target
        // class and, when mode is given, the mode extra, then builds the page from that exact
        // intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        if (mode != null)
            assertEquals(mode, intent.getStringExtra("mode"));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Brings a player into the chat page. init must answer event 1000 with Status 1 before start
     * opens HOME, and start posts to the main looper, hence the idle. The contact button is
     * clicked on home, so game becomes home for next() to find the CHAT intent, and it stays home
     * afterwards.
     */
    YhCSActivity chat() throws Exception {
        CsAdapter.init(PLAYER);
        await(() -> event(1000) != null);
        assertEquals(1, event(1000).getInt("Status"));
        CsAdapter.start(PLAYER);
        shadowOf(Looper.getMainLooper()).idle();
        YhCSActivity home = next(YhCSActivity.class, YhCSActivity.HOME);
        home.findViewById(id(home, "yhcssdk_fragment_seek_advice_btn_contact")).performClick();
        game = home;
        return next(YhCSActivity.class, YhCSActivity.CHAT);
    }

    static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    static ChatMessageAdapter chatAdapter(Activity chat) {
        return (ChatMessageAdapter) ((ListView) chat.findViewById(id(chat, "yhcssdk_fragment_customerchat_listview"))).getAdapter();
    }

    @Test
    public void initThenAMessageAndTheAgentsAnswerReachUnity() throws Exception {
        YhCSActivity chat = chat();
        ((EditText) chat.findViewById(id(chat, "yhcssdk_fragment_customerchat_et_content"))).setText("where is my order");
        chat.findViewById(id(chat, "yhcssdk_fragment_customerchat_btn_send")).performClick();
        ChatMessageAdapter adapter = chatAdapter(chat);
        // The newly sent message is the adapter's last row, and the same bean object is watched
        // until its status reaches 0.
        ChatDBHelperBean sent = adapter.messages.get(adapter.getCount() - 1);
        await(() -> sent.getStatus() == 0);
        // Event 1001 must arrive with "1" inside its ExtraData before the answer is checked. The
        // answer is then the last row: type 1, quoting the text sent.
        await(() -> event(1001) != null && event(1001).optString("ExtraData").contains("\"1\""));
        ChatDBHelperBean answer = adapter.messages.get(adapter.getCount() - 1);
        assertEquals(1, answer.getType());
        assertTrue(answer.getContent().contains("where is my order"));
    }

    @Test
    public void failedInitReportsItsCodeAndStartOpensTheLoginExceptionForm() throws Exception {
        // With only gameId and gameKey, init answers Status 0 with Private1 3.
        CsAdapter.init("{\"gameId\":7,\"gameKey\":\"k7\"}");
        await(() -> event(1000) != null);
        assertEquals(0, event(1000).getInt("Status"));
        assertEquals(3, event(1000).getInt("Private1"));
        // start with a channel but no role or user opens the LOGIN_EXCEPTION form instead of HOME,
        // with its spinner preselected on 登录问题.
        CsAdapter.start("{\"gameId\":7,\"gameKey\":\"k7\",\"channel\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        YhCSActivity form = next(YhCSActivity.class, YhCSActivity.LOGIN_EXCEPTION);
        assertEquals("登录问题", ((Spinner) form.findViewById(id(form, "yhcssdk_rep_selcets"))).getSelectedItem());
        ((EditText) form.findViewById(id(form, "yhcssdk_fragment_exception_data_et_content"))).setText("cannot log in");
        form.findViewById(id(form, "yhcssdk_fragment_exception_data_btn_submit")).performClick();
        // Success is visible only as the toast text 提交成功, so the wait polls the latest toast.
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedSendIsResentFromItsStatusIcon() throws Exception {
        YhCSActivity chat = chat();
        // With this base URL the send ends at status -1. RELEASE_URL is put back before the retry,
        // so only the resend can reach the server.
        Constants.setBaseUrl("http://api.gamesdk.example:4999/cs/");
        ((EditText) chat.findViewById(id(chat, "yhcssdk_fragment_customerchat_et_content"))).setText("hello");
        chat.findViewById(id(chat, "yhcssdk_fragment_customerchat_btn_send")).performClick();
        ChatMessageAdapter adapter = chatAdapter(chat);
        int position = adapter.getCount() - 1;
        ChatDBHelperBean sent = adapter.messages.get(position);
        await(() -> sent.getStatus() == -1);
        Constants.setBaseUrl(Constants.RELEASE_URL);
        ListView list = chat.findViewById(id(chat, "yhcssdk_fragment_customerchat_listview"));
        // getView with no convert view builds a fresh row for the failed message. Clicking its
        // status icon resends the same bean, whose status then turns to 0.
        adapter.getView(position, null, list).findViewById(id(chat, "yhcssdk_customerchat_right_message_status")).performClick();
        await(() -> sent.getStatus() == 0);
    }

    @Test
    public void hotQuestionsAnswerAndFeedbackShowsInTheRecords() throws Exception {
        YhCSActivity chat = chat();
        // chat() left game on the home page, which holds the hot-question grid, the query list and
        // the feedback form.
        YhCSActivity home = (YhCSActivity) game;
        android.widget.GridView hot = home.findViewById(id(home, "yhcssdk_fragment_main_hot_gridview"));
        // The hot questions arrive asynchronously and three are expected. Picking the first fills
        // the query list with two entries.
        await(() -> hot.getAdapter().getCount() == 3);
        hot.performItemClick(null, 0, 0);
        assertEquals(2, ((ListView) home.findViewById(id(home, "yhcssdk_fragment_query_listview"))).getAdapter().getCount());
        ((EditText) home.findViewById(id(home, "yhcssdk_fragment_exception_data_et_content"))).setText("lost my sword");
        home.findViewById(id(home, "yhcssdk_fragment_exception_data_btn_submit")).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        home.findViewById(id(home, "yhcssdk_fragment_feedback_tv")).performClick();
        YhCSActivity records = next(YhCSActivity.class, YhCSActivity.RECORDS);
        ListView list = records.findViewById(id(records, "yhcssdk_fragment_feedback_listview"));
        await(() -> list.getAdapter().getCount() > 0);
        // Clicking the last record starts DETAILS from the records page, so game moves there. The
        // intent is read directly because that page is only created, not set up.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        game = records;
        Intent opened = shadowOf(records).getNextStartedActivity();
        assertEquals(YhCSActivity.DETAILS, opened.getStringExtra("mode"));
        // created only: laying its rows out throws (FeedbackDetailsAdapter looks up the icon under a blank id)
        YhCSActivity details = Robolectric.buildActivity(YhCSActivity.class, opened).create().get();
        ListView messages = details.findViewById(id(details, "yhcssdk_fragment_feedback_listview"));
        // The chosen record's details must list two messages.
        await(() -> messages.getAdapter().getCount() == 2);
    }

    @Test
    public void picturesPickedInThePickerAreSentAsAttachments() throws Exception {
        YhCSActivity chat = chat();
        // Inserts two images, each in its own folder, and writes three bytes at the DATA path
        // MediaStore reports, so each row points at a file that exists.
        for (int i = 0; i < 2; i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, "shot" + i + ".png");
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/shots" + i);
            Uri uri = chat.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            try (Cursor cursor = chat.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                cursor.moveToNext();
                File file = new File(cursor.getString(0));
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), new byte[]{1, 2, 3});
            }
        }
        chat.findViewById(id(chat, "yhcssdk_fragment_customerchat_imageview")).performClick();
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        YhCSImagePickerActivity picker = Robolectric.buildActivity(YhCSImagePickerActivity.class, asked).setup().get();
        android.widget.GridView grid = picker.findViewById(id(picker, "yhcssdk_picker_grid"));
        // The two folders give three entries in the folder list.
        assertEquals(3, ((ListView) picker.findViewById(id(picker, "yhcssdk_picker_folders"))).getAdapter().getCount());
        String kept = ((ImageGridAdapter) grid.getAdapter()).getItem(1).getPath();
        // Tapping 0, then 1, then 0 again leaves only item 1 selected, and kept is its path.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 0, 0);
        // The preview is started from the picker, so game moves there. Its pager shows only the
        // one selected image, and tapping the photo closes it.
        picker.findViewById(id(picker, "yhcssdk_preview")).performClick();
        game = picker;
        YhCSPreviewActivity preview = next(YhCSPreviewActivity.class, null);
        ViewPager pager = preview.findViewById(id(preview, "yhcssdk_preview_pager"));
        assertEquals(1, pager.getAdapter().getCount());
        pager.getChildAt(0).findViewById(id(preview, "iv_photo")).performClick();
        assertTrue(preview.isFinishing());
        // Done returns PATHS with the single kept path. That result is then delivered to chat as
        // the picker's answer.
        picker.findViewById(id(picker, "yhcssdk_done")).performClick();
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra(YhCSImagePickerActivity.PATHS);
        assertEquals(1, paths.size());
        assertEquals(kept, paths.get(0));
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ChatMessageAdapter adapter = chatAdapter(chat);
        ChatDBHelperBean sent = adapter.messages.get(adapter.getCount() - 1);
        // The picture goes out as a message whose attachment is the picked path. Once it is sent,
        // tapping its row opens a one-page preview.
        assertEquals(kept, sent.getAttachmentUrl());
        await(() -> sent.getStatus() == 0);
        ((ListView) chat.findViewById(id(chat, "yhcssdk_fragment_customerchat_listview"))).performItemClick(null, adapter.messages.indexOf(sent), 0);
        game = chat;
        assertEquals(1, ((ViewPager) next(YhCSPreviewActivity.class, null).findViewById(id(chat, "yhcssdk_preview_pager"))).getAdapter().getCount());
    }

    /**
     * Builds an incoming message of type 1 and media type 2 with the given text and attachment.
     */
    static ChatDBHelperBean answer(String content, String attachment) {
        ChatDBHelperBean bean = new ChatDBHelperBean();
        bean.setType(1);
        bean.setContent(content);
        bean.setAttachmentUrl(attachment);
        bean.setMediaType(2);
        return bean;
    }

    /**
     * The bitmap shown in a row's left image view, or null when that view holds no BitmapDrawable.
     */
    static Bitmap shown(View row) {
        Drawable drawable = ((ImageView) row.findViewById(id((Activity) row.getContext(), "yhcssdk_customerchat_left_imageview"))).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void aVideoThumbnailThatArrivesLateStaysOffTheRowReusedForAnotherMessage() throws Exception {
        YhCSActivity chat = chat();
        String video = "http://media.gamesdk.example/clip.mp4";
        // The retriever returns a 4 by 4 frame for this URL, so a thumbnail can be produced
        // locally.
        ShadowMediaMetadataRetriever.addFrame(video, new HashMap<String, String>(), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ChatMessageAdapter adapter = chatAdapter(chat);
        adapter.messages.add(answer("", video));
        adapter.messages.add(answer("see the clip", null));
        ListView list = chat.findViewById(id(chat, "yhcssdk_fragment_customerchat_listview"));
        int clip = adapter.getCount() - 2;
        // reused is bound to the video, then rebound to the text message before any thumbnail
        // arrives. A fresh row for the video then waits for its own thumbnail.
        View reused = adapter.getView(clip, null, list);
        adapter.getView(clip + 1, reused, list);
        View row = adapter.getView(clip, null, list);
        await(() -> shown(row) != null);
        // The sleep and idle let any pending thumbnail deliver; the rebound row must still show no
        // bitmap.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(reused));
    }

    static List<String> received() {
        // Copies under the list's monitor so the test reads a snapshot while requests keep
        // arriving.
        synchronized (StandInServer.received) {
            return new ArrayList<>(StandInServer.received);
        }
    }

    @Test
    public void priroTorSdkSignsInWithItsKeyAndOpensTheSameCustomerService() throws Exception {
        Start start = new Start();
        // Only requests after this index count, since the server's list also holds earlier
        // requests.
        int before = received().size();
        // initSDK's argument is the app id and key joined by '|'. The customer-service init names
        // its fields channelId and accountId rather than channel and userId.
        start.replay(Arrays.asList("PriroTorSDK.initSDK 10001|nsdk-app-key-10001",
                "PriroTorSDK.initCustomerServiceSdk {\"gameId\":8,\"channelId\":2,\"roleId\":\"r2\",\"accountId\":\"a2\",\"url\":\"\"}"));
        // no answer reaches Unity: once signed in, the SDK polls for the agent's answers
        await(() -> received().subList(before, received().size()).stream().anyMatch(line -> line.startsWith("/cs/messages ")));
        start.replay(Arrays.asList("PriroTorSDK.lanuchCustomerService {\"url\":\"\"}"));
        // Launching must reach the hot-question request before the sign-in is inspected.
        await(() -> received().subList(before, received().size()).stream().anyMatch(line -> line.startsWith("/cs/hot ")));
        List<String> received = received();
        int init = -1;
        // Keeps the last /cs/init request. substring(9) drops the nine characters of "/cs/init "
        // in front of its JSON body.
        for (int i = 0; i < received.size(); i++)
            if (received.get(i).startsWith("/cs/init "))
                init = i;
        JSONObject signIn = new JSONObject(received.get(init).substring(9));
        // The key sent is not the app key. channelId and accountId arrive as channel and userId,
        // and serverId is "1" though the input sets none.
        assertEquals("YOUR_CS_KEY", signIn.getString("gameKey"));
        assertEquals("2", signIn.getString("channel"));
        assertEquals("a2", signIn.getString("userId"));
        assertEquals("1", signIn.getString("serverId"));
    }
}
