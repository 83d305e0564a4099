/*
 * Drives the SDK from the game's side under Robolectric, playing the host activity, the pages the
 * SDK opens and the player's taps. The constructor starts StandInServer, clears FloatWindowMgr's
 * two static windows, registers player01 and builds a host activity. SDK calls get listeners from
 * listener(name), which append to heard, and await or awaitHeard run the main looper until an
 * expected entry appears. openStarted turns each page the SDK starts into a live screen, and find
 * and tap walk its views to type and press. Tests build a fresh driver first, since every later
 * step relies on its setup.
 */
package com.tordetix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirotor.sdk.AppInfo;
import com.prirotor.sdk.YhCallbackListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CheckEndpoints;
import standin.StandInServer;

/** Plays the game's part for the example and the tests: a host activity, the pages the SDK opens, taps. */
public final class CheckSdkDriver {
    /** Each callback heard, as "name code message". */
    public final List<String> heard = new ArrayList<>();
    public final Activity game;

    public CheckSdkDriver() throws Exception {
        StandInServer.start();
        // each test has a new application: the floats shown on an earlier one went with it
        for (String window : new String[] {"smallWindow", "bigWindow"}) {
            // getDeclaredField with setAccessible reaches the fields whatever their access, and
            // set(null, null) works only because both fields are static; a wrong name throws
            // NoSuchFieldException out of the constructor.
            java.lang.reflect.Field field = com.tordetix.sdk.widget.FloatWindowMgr.class.getDeclaredField(window);
            field.setAccessible(true);
            field.set(null, null);
        }
        CheckEndpoints.ACCOUNTS.put("player01", "secret1");
        // setup() runs create, start and resume, so the activity is live before any SDK call uses
        // it.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * appId 1001 is what FloatTest later reads back as gameId in the report it triggers.
     */
    public static AppInfo appInfo() {
        AppInfo info = new AppInfo();
        info.appId = "1001";
        info.appKey = "tordetix-check-key";
        info.ext = "example";
        return info;
    }

    /** A listener that prints and records what it hears under the name. */
    public YhCallbackListener<String> listener(String name) {
        return (code, msg) -> {
            System.out.println("[" + name + "] " + code + " " + msg);
            heard.add(name + " " + code + " " + msg);
        };
    }

    /** Runs the main looper, its clock 100 ms a step, until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The 10 s cap is real time: 500 steps of 20 ms sleep, while the looper clock may advance
        // 500 × 100 ms = 50 s. If the condition never holds, the loop just ends and the caller's
        // next assertion fails. The sleep gives threads off the main looper time to answer.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The title of the dialog shown last, or "". */
    public static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Unlike dialogMessage, a dismissed dialog counts as none here, so a wait on a title ends
        // only while that dialog is on screen.
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getTitle());
    }

    public void awaitHeard(String prefix) throws InterruptedException {
        // Entries from before this call count too, so a prefix already heard ends the wait at
        // once.
        await(() -> heard.stream().anyMatch(h -> h.startsWith(prefix)));
    }

    /** Calls init (answered at once when the SDK already is initialized). */
    public void init() throws Exception {
        YhSDK.getInstance().init(game, appInfo(), listener("init"));
        awaitHeard("init");
    }

    /** Calls login and logs in on the page with the account; returns the page. */
    public Activity login(String account, String password) throws Exception {
        return logIn(openLoginPage(), account, password, "login");
    }

    /** Calls login and shows its page. */
    public Activity openLoginPage() throws Exception {
        Thread.sleep(1000); // a second login call within a second is ignored
        YhSDK.getInstance().login(game, listener("login"));
        return openStarted(game).get();
    }

    /** Types the account and password on the login page and taps 登录, then waits for the name's callback. */
    public Activity logIn(Activity page, String account, String password, String name) throws Exception {
        // Counting from the current size keeps earlier callbacks of the same name, such as a
        // failed try on this page, from ending the wait at once.
        int heardBefore = heard.size();
        List<EditText> fields = find(page.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(account);
        fields.get(1).setText(password);
        tap(page, "登录");
        await(() -> heard.subList(heardBefore, heard.size()).stream().anyMatch(h -> h.startsWith(name)));
        return page;
    }

    /** Taps the button of the dialog shown last (DialogInterface.BUTTON_POSITIVE and so on). */
    public static void tapDialog(int which) {
        // The idle runs what the click posted to the main looper before the caller checks the
        // outcome.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Shows the screen the activity started last, as Android would. */
    public static ActivityController<? extends Activity> openStarted(Activity from) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each started screen is opened
        // once; it is built as YhSDKActivity whatever component the intent names.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("[screen] " + intent.getComponent().getShortClassName() + " " + intent.getStringExtra("layoutId"));
        return Robolectric.buildActivity(YhSDKActivity.class, intent).setup();
    }

    /** The views of the class under the root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        // Depth-first pre-order: the root before its children, children by index, so indexes into
        // the result follow the layout.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Taps the view showing the text on the activity's screen. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view showing the text in the dialog shown last. */
    public static void tapInDialog(String text) {
        tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            // contentEquals compares the characters of any CharSequence, spanned text included.
            // Button extends TextView, so buttons match too, and the first match in layout order
            // wins.
            if (text.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
