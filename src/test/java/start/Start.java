/*
 * Drives an app script under Robolectric: run() reads the file named by start.file and hands its
 * lines to replay(), which opens screens, types, taps, pauses and resumes, or calls a bridge
 * method by reflection through call(), then settles after every line. settle() is where changes
 * are noticed: it idles the main looper, turns each started Intent into an activity on the screens
 * stack, drops finished activities (returning a PhotoPickerActivity result to the screen beneath),
 * and prints new toasts, dialogs and list rows, repeating until its summed counters stay unchanged
 * for 300 ms. find() and await() look a target up by id name or text on the newest showing dialog
 * first, then on the top screen, settling between tries. The screens list, the lists map and the
 * toast and dialog counts are shared by these methods for one run.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.PhotoPickerActivity;
import standin.StandInServer;

/**
 * The start: does Unity's part under Robolectric. It starts the stand-in server, builds the host activity (the
 * launcher PriroTorSDK, or the one a "host <class>" line names), then replays the file named by -Dstart.file, one
 * line each: a bridge call "Class.method arg|arg", "type <id-name> <text>" or "tap <id-name>" on the screen on top
 * ("tap <text>" taps the view, link or list row showing that text), "return" (the player comes back to it from
 * another app), or "installed <package>" (that app is on the device).
 * It prints each UnitySendMessage (UnityPlayer does), each screen opened (activity, layoutId or mode), web page
 * loaded, toast, dialog and change of a list's rows; where the app's own code throws, the trace, and it stops.
 * Run: mvn -q test -Dtest=Start -Dstart.file=start/init_login.txt (the README says more).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.PageShadow.class, qualifiers = "w360dp-h780dp") // a phone's screen
public class Start {
    /**
     * Prefixes tried in order to resolve a call's class name; the empty one lets a fully qualified
     * name through, and the first prefix whose class loads wins, so a simple name present in two
     * packages always resolves to the earlier package.
     */
    private static final String[] PACKAGES = {"", "com.prirotor.jstgd.", "com.prirotor.xsdk.", "com.prirotor.xcustomer.",
            "com.yh.nad.", "com.prirotor.util."};
    /**
     * Activities opened, oldest first; the last is the screen on top, and finished ones are
     * removed in settle.
     */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * Each list view's last printed text, so a list is printed again only when its rows change;
     * entries are never removed.
     */
    private final Map<View, String> lists = new HashMap<>();
    /**
     * How many toasts and dialogs have been printed so far, compared with the shadows' totals so
     * that only new ones are printed.
     */
    private int toasts, dialogs;
    /**
     * The last GET_CONTENT intent, kept so the picker's result can be delivered against that same
     * intent to the screen that asked.
     */
    private Intent picking;

    public Start() {
        // Runs before each test method, so every run starts without the SDK statics of an earlier
        // one.
        forgetApplication();
    }

    /**
     * Each run has a new application: the float windows, session and preferences that the SDK kept in statics from
     * an earlier one went with it (a stored token would make the next login automatic).
     */
    public static void forgetApplication() {
        app.floatwindow.FloatWindowManager.smallWindow = null;
        app.floatwindow.FloatWindowManager.bigWindow = null;
        app.floatwindow.FloatWindowManager.bigWindowLayout = null;
        com.prirotor.sdk.services.Dispatcher.instance = null;
        com.prirotor.sdk.services.Dispatcher.sessionStore = null;
        com.prirotor.sdk.services.Dispatcher.userPrefs = null;
        com.prirotor.sdk.services.Dispatcher.prefsEditor = null;
        app.login.PrefsUtil.prefs = null;
    }

    @Test
    public void run() throws Exception {
        // Only unchecked exceptions are printed as a crash; checked ones, such as an IOException
        // from an unreadable start.file or a reflective failure, leave run() and fail the test.
        try {
            replay(Files.readAllLines(Paths.get(System.getProperty("start.file"))));
        } catch (RuntimeException e) { // the app's own code threw: on a device its process ends here
            System.out.print("crash ");
            e.printStackTrace(System.out);
        }
    }

    /** Replays the lines, as the start does. */
    public void replay(List<String> lines) throws Exception {
        // Started before the first line, so even a host activity's first requests find
        // StandInServer running.
        StandInServer.start();
        for (String line : lines) {
            line = line.trim();
            // Blank lines and # comments are skipped without being echoed or settled.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // At most three parts, so the text of a type line keeps its spaces: "type name Ann
            // Lee" gives "type", "name" and "Ann Lee".
            String[] words = line.split(" ", 3);
            if (words[0].equals("host")) {
                // A host line becomes the bottom screen only if it comes before every other kind
                // of line; otherwise the launcher is already open and the host goes above it.
                open(new Intent(RuntimeEnvironment.getApplication(), Class.forName(words[1])));
            } else if (words[0].equals("installed")) {
                PackageInfo app = new PackageInfo();
                app.packageName = words[1];
                // Registered with the shadow package manager, so the app's later lookups of that
                // package find it.
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
            } else {
                if (screens.isEmpty()) {
                    // The first line that needs a screen opens the launcher when no host line has
                    // opened one.
                    open(new Intent(RuntimeEnvironment.getApplication(), Class.forName("com.prirotor.jstgd.PriroTorSDK")));
                }
                if (words[0].equals("return")) { // the player comes back from another app (a payment app)
                    Activity top = screens.get(screens.size() - 1);
                    // Pausing and then resuming the same activity replays the lifecycle of coming
                    // back from another app, so its onPause and onResume run once each.
                    new Instrumentation().callActivityOnPause(top);
                    new Instrumentation().callActivityOnResume(top);
                } else if (words[0].equals("tap")) {
                    String target = line.substring(4); // a text may hold spaces
                    // If the target never appears, await returns null and the NullPointerException
                    // from tap ends the replay through run's crash branch.
                    tap(await(target), target);
                } else if (words[0].equals("type")) {
                    ((TextView) await(words[1])).setText(words.length > 2 ? words[2] : "");
                } else {
                    // Any other first word is taken as a bridge call, with the whole line.
                    call(line);
                }
            }
            // Settling after every line lets the next line act on the screens, dialogs and
            // messages the previous one produced.
            settle();
        }
    }

    private void call(String line) throws Exception {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        // Everything after the first space is split on "|", and the limit of -1 keeps trailing
        // empty arguments: "UnionAd.showAd {}" gives one argument, "A.b x|" gives two ("x" and
        // ""), and a line without a space gives none.
        String[] args = space < 0 ? new String[0] : line.substring(space + 1).split("\\|", -1);
        // The last dot separates class from method, so "UnionAd.isAdReady" looks up class UnionAd
        // under each prefix and method isAdReady.
        int dot = name.lastIndexOf('.');
        Class<?> type = null;
        for (String pkg : PACKAGES) {
            try {
                type = Class.forName(pkg + name.substring(0, dot));
                break;
            } catch (ClassNotFoundException e) {
                // the next package
            }
        }
        for (Method method : type.getMethods()) {
            // Methods match by name and argument count only; if two public overloads share both,
            // whichever getMethods lists first is used, and Java leaves that order unspecified.
            if (method.getName().equals(name.substring(dot + 1)) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> p = method.getParameterTypes()[i];
                    // int and boolean arguments are trimmed and parsed, String[] ones are split on
                    // commas ("a,b" gives {a, b}), and every other parameter gets the raw string,
                    // so a parameter of any other type makes invoke fail.
                    values[i] = p == int.class ? Integer.parseInt(args[i].trim()) : p == boolean.class
                            ? Boolean.parseBoolean(args[i].trim()) : p == String[].class ? args[i].split(",") : args[i];
                }
                // A null receiver, so only static methods can be called this way.
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) {
                    // Non-void results are printed, null as "null".
                    System.out.println("returns " + result);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no such bridge call: " + line);
    }

    /** The view to tap or type into; work still under way (a server's answer) may bring it. */
    private View await(String idName) throws Exception {
        View view = find(idName);
        // Up to ten more lookups, each after a settle, so a view that appears only once a server
        // answers can still be found; a single settle may take up to 15 seconds.
        for (int tries = 0; view == null && tries < 10; tries++) {
            settle();
            view = find(idName);
        }
        return view;
    }

    /** The screen on top. */
    public Activity top() {
        // Throws IndexOutOfBoundsException while no screen is open.
        return screens.get(screens.size() - 1);
    }

    /** A finger on the view: on the link showing that text, or on a list's row where the view takes no click. */
    private static void tap(View view, String text) {
        // A link whose text equals the target takes the tap itself, as a finger on that part of
        // the text would.
        ClickableSpan link = link(view, text);
        if (link != null) {
            link.onClick(view);
            return;
        }
        // The condition tests the tapped view, not row: only a view that takes no click climbs its
        // ancestors, looking for the one whose parent is an AdapterView, and that row is then
        // clicked as a list item at its position.
        for (View row = view; !view.isClickable() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Reached for a clickable view, or for one that is not inside any list.
        view.performClick();
    }

    /** The link (clickable span) of the view's text that shows that text, or null. */
    private static ClickableSpan link(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                // The text the span covers must equal the target exactly; a span covering more or
                // less does not match.
                if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                    return span;
                }
            }
        }
        return null;
    }

    /** The view of that id name on the dialog or screen on top; without such an id, the view showing that text. */
    private View find(String idName) {
        Activity top = screens.get(screens.size() - 1);
        // getIdentifier returns 0 when the app defines no id of that name, and the name is then
        // matched as text instead.
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest dialogs first, skipping dismissed ones, so a dialog over the screen wins over the
        // screen below it.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = !shown.get(i).isShowing() ? null : id != 0 ? shown.get(i).findViewById(id)
                    : withText(shown.get(i).getWindow().getDecorView(), idName);
            if (view != null) {
                return view;
            }
        }
        return id != 0 ? top.findViewById(id) : withText(top.getWindow().getDecorView(), idName);
    }

    private static View withText(View view, String text) {
        // A TextView, buttons included, matches on its whole text or on one of its links; children
        // are searched depth first and the first match wins.
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || link(view, text) != null)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void open(Intent intent) throws Exception {
        if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) { // the device's picker, answering the screen on top
            picking = intent;
            // The picker intent is redirected to PhotoPickerActivity; the original is kept so the
            // result can be delivered against it.
            intent = new Intent(intent).setClass(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class);
        }
        String page = ""; // the page the activity shows
        // Adds the extras that name the page, such as " mode=x" for an intent carrying mode x.
        for (String key : new String[] {"layoutId", "mode"}) {
            page += intent.hasExtra(key) ? " " + key + "=" + intent.getExtras().get(key) : "";
        }
        // An intent without a component, such as one meant for another app, is printed whole and
        // not opened.
        String target = intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName();
        System.out.println("screen " + target + page);
        if (intent.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(target).asSubclass(Activity.class);
            // Built through setup (create, start and resume), then pushed as the new top.
            screens.add(Robolectric.buildActivity(type, intent).setup().get());
        }
    }

    /** Runs the main thread's work until nothing new has happened for a while (the servers answer meanwhile). */
    public void settle() throws Exception {
        // The loop ends after 300 ms with nothing new, or after 15 s in all, whichever comes
        // first.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            // One sum of every counter watched; if it differs after a pass, or a worker is busy,
            // the quiet period starts over.
            int before = UnityPlayer.messages.size() + StandInServer.received.size() + screens.size() + toasts + dialogs;
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            // Every activity the app started during this pass is opened, in the order started.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(next);
            }
            screens.removeIf(activity -> {
                if (activity.isFinishing()) {
                    System.out.println("closed " + activity.getClass().getName());
                    if (activity instanceof PhotoPickerActivity) {
                        // When PhotoPickerActivity finishes, its result code and data go to the
                        // screen just below it, as onActivityResult would deliver them.
                        shadowOf(screens.get(screens.indexOf(activity) - 1)).receiveResult(picking,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                }
                return activity.isFinishing();
            });
            // If several toasts appear in one pass, all are counted but only the newest text is
            // printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Prints each dialog shown since the last print, with its class and texts, continuing
            // from the count already printed.
            for (; dialogs < shown.size(); dialogs++) {
                StringBuilder texts = new StringBuilder();
                texts(shown.get(dialogs).getWindow().getDecorView(), texts);
                System.out.println("dialog " + shown.get(dialogs).getClass().getName() + texts);
            }
            if (!screens.isEmpty()) {
                rows(top().getWindow().getDecorView());
            }
            if (busy() || UnityPlayer.messages.size() + StandInServer.received.size() + screens.size() + toasts + dialogs
                    != before) {
                quietSince = System.currentTimeMillis();
            }
            // A short pause lets worker threads and StandInServer progress between passes.
            Thread.sleep(40);
        }
    }

    /** Whether a worker thread (a task's pool, OkHttp) is running: an answer may still come. */
    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            // Workers are recognised only by these thread name prefixes; RUNNABLE or BLOCKED
            // counts as working, while an idle pool thread waiting for a task does not.
            if ((name.startsWith("pool-") || name.startsWith("AsyncTask") || name.startsWith("OkHttp"))
                    && (thread.getState() == Thread.State.RUNNABLE || thread.getState() == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /** Prints the rows that a list or grid of the screen on top shows, when they change (a hot question's answer). */
    private void rows(View view) {
        if (view instanceof AbsListView) {
            StringBuilder texts = new StringBuilder();
            texts(view, texts);
            // put returns the previous text, or null the first time, so a list prints when it
            // first has rows and whenever they change; an emptied list is recorded but not
            // printed.
            if (!texts.toString().equals(lists.put(view, texts.toString())) && texts.length() > 0) {
                System.out.println("list " + view.getClass().getSimpleName() + texts);
            }
        }
        // The walk continues into every group, lists included, so nested lists are checked too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rows(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are appended in tree order, each after " | ", giving for example " | OK |
            // Cancel"; empty texts are left out.
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Prints each URL that a web view loads, shown on a screen or not (the H5 pay page is not). */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // Prints before delegating, so ShadowWebView still records the load.
            System.out.println("page " + url);
            super.loadUrl(url, headers);
        }
    }
}
