package com.tordetix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
        CheckEndpoints.ACCOUNTS.put("player01", "secret1");
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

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
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The title of the dialog shown last, or "". */
    public static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getTitle());
    }

    public void awaitHeard(String prefix) throws InterruptedException {
        await(() -> heard.stream().anyMatch(h -> h.startsWith(prefix)));
    }

    /** Shows the screen the activity started last, as Android would. */
    public static ActivityController<? extends Activity> openStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("[screen] " + intent.getComponent().getShortClassName() + " " + intent.getStringExtra("layoutId"));
        return Robolectric.buildActivity(YhSDKActivity.class, intent).setup();
    }

    /** The views of the class under the root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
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

    /** Taps the view showing the text. */
    public static void tap(Activity activity, String text) {
        for (TextView view : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
