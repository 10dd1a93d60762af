/*
 * Shared helpers that drive Robolectric screens step by step, each UI action followed by a short
 * idle of the paused main looper so posted work and listeners run before the next step. openSlowly
 * holds the StandIn store's lock while a screen opens to hold server answers back. host mounts a
 * fragment in a bare ActivityBase, and returnTo delivers a finished screen's result to its caller.
 * insert and lastId seed and read tables directly.
 */
package net.quavaro.hosting.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import java.time.Duration;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.MenuDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** UI steps that the tests of several screens share. */
public final class UiSteps {
    private UiSteps() {
    }

    /**
     * Moves the main looper's clock forward by ms and runs what falls due; every other helper here
     * relies on it so that delayed callbacks fire.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Chooses a spinner entry as a tap would. */
    public static void pick(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        idle(50);
    }

    /** Taps the entry with this text in the menu dialog (MenuDialog) shown last. */
    public static void menu(String text) {
        idle(50);
        // Only the newest dialog is checked, so the menu must be the latest one shown; the entry
        // is found with indexOf, which needs an exact, equal match.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no menu shown", d instanceof MenuDialog && d.isShowing());
        int i = ((MenuDialog) d).items.indexOf(text);
        assertTrue("menu has no " + text + ": " + ((MenuDialog) d).items, i >= 0);
        ListView lv = d.findViewById(R.id.listView);
        // The click passes a null view and uses the entry's index as both position and id.
        lv.performItemClick(null, i, i);
        idle(50);
    }

    /**
     * Spinners tell their listener about a new selection when they are laid out, as on a phone
     * (the screens build dependent spinners after the one they listen to).
     */
    public static void realSpinners() {
        // Only a system property is set, and it stays set for the rest of the JVM run unless
        // something clears it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Opens a screen while the stand-in holds its answers back (its store is locked), then lets
     * 50 ms of the screen's own time pass first, as on a phone where the network is slower than
     * the screen's start-up (e.g. Finance_Add_Edit_Activity makes its handler 25 ms after onStart).
     */
    public static <T extends Activity> T openSlowly(android.content.Intent intent) {
        T a;
        // Holding the store's monitor keeps back any server work that synchronizes on the same
        // store while the screen opens and 50 ms pass; the lock is released on return, letting the
        // held answers through.
        synchronized (StandInServer.store()) {
            a = StandIn.open(intent);
            idle(50);
        }
        return a;
    }

    /** Shows a fragment as the content of a plain screen, as its hosts do with initContent. */
    public static ActivityBase host(FragmentBase fragment) {
        // setup takes the activity through create, start and resume; the layout is then set and
        // the fragment is given the activity as context and activity before initContent, in that
        // order.
        ActivityBase a = Robolectric.buildActivity(ActivityBase.class).setup().get();
        a.setContentView(R.layout.base_activity);
        fragment.setContext(a);
        fragment.setActivity(a);
        a.initContent(fragment);
        idle(100);
        return a;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    public static void returnTo(Activity caller, Activity finished) {
        // Fails the test if the finished screen never called finish, so a result is delivered only
        // from a screen that closed itself.
        assertTrue("screen still open", finished.isFinishing());
        // The finished screen's starting intent is passed so the shadow can match it to the
        // caller's startActivityForResult request, along with the result code and intent the
        // finished screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle(100);
    }

    /** A stored record, as the back office or an earlier screen left it. */
    public static JsonObject insert(String table, String... kv) {
        JsonObject o = new JsonObject();
        // kv is read as key, value pairs: insert(t, "a", "1", "b", "2") stores {a: "1", b: "2"};
        // an odd count fails on the last key with an index error.
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        StandInServer.store().insert(table, o);
        return o;
    }

    public static String lastId(String table) {
        // The last row is the latest insert only if the store appends; an empty table throws an
        // index error.
        return StandIn.rows(table).get(StandIn.rows(table).size() - 1).get("id").getAsString();
    }
}
