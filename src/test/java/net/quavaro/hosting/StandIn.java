package net.quavaro.hosting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Test support: starts the backend stand-in (stubs/server) on the port App.siteUrl names, and
 * gives the waits that the app's asynchronous HTTP needs under Robolectric's paused main looper.
 */
public final class StandIn {
    public static final int PORT = 8686;
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private StandIn() {
    }

    /** Starts the stand-in with the seed and every route file; a fresh store for each call. */
    public static void start() {
        // answers still on their way to an earlier test in this JVM are dropped, not handled here
        org.kymjs.kjframe.Core.getKJHttp().destroy();
        StandInServer.start(PORT, "stubs/server");
        // ButterKnife's click guard is static: a test that ends right after a bound click would
        // leave it shut for the next test in this JVM
        try {
            java.lang.reflect.Field enabled =
                    butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts name/value pairs as a form to a stand-in path, as the app would; its JSON answer. */
    public static JsonObject post(String path, String... nameValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(java.net.URLEncoder.encode(nameValues[i], "UTF-8"))
                        .append('=').append(java.net.URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(StandInServer.url() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.io.InputStream in = c.getInputStream()) {
                return com.google.gson.JsonParser.parseString(
                        new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** Waits until the screen shows a text; on failure, says what it shows instead and the last toast. */
    public static void waitShows(Activity a, String text) {
        try {
            waitUntil(text, () -> screen(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no '" + text + "' on " + screen(a) + " / toast " + toast());
        }
    }

    public static List<JsonObject> rows(String table) {
        return StandInServer.store().rows(table);
    }

    /**
     * Runs the main looper, its clock moving 50 ms a turn so the screens' delayed posts run too,
     * until the condition holds, failing after 15 s.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** Waits until the app has had every answer it asked for and handled it: no call in flight, nothing due on the main looper. */
    public static void waitAnswered() {
        waitUntil("answers", () -> calls(org.robolectric.util.ReflectionHelpers.callStaticMethod(org.kymjs.kjframe.KJHttp.class, "client"))
                + calls(org.robolectric.util.ReflectionHelpers.getField(net.quavaro.hosting.http.OkHttpClientManager.getInstance(), "mOkHttpClient")) == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static int calls(com.squareup.okhttp.OkHttpClient client) {
        return client.getDispatcher().getRunningCallCount() + client.getDispatcher().getQueuedCallCount();
    }

    /** The activity that the app asked to start next, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity, and returns its intent. */
    public static Intent waitForStart(String what) {
        final Intent[] found = new Intent[1];
        waitUntil(what, () -> (found[0] = nextStarted()) != null);
        return found[0];
    }

    /** Opens the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        assertNotNull("no activity was started", intent);
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(c, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as the seed account through the real Login_Activity; returns Main_Activity's intent. */
    public static Intent signIn() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_pwd, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        Intent main = waitForStart("Main_Activity after sign-in");
        return main;
    }

    /** Takes a right (an action's url) off the seed role in the stand-in and signs in again, so the app's stored rights lack it. */
    public static void withoutRight(String url) {
        JsonObject right = new JsonObject();
        right.addProperty("url", url);
        JsonObject none = new JsonObject();
        none.addProperty("roleid", "Role_none");
        StandInServer.store().update("roleMenu", right, none);
        signIn();
    }

    /**
     * Taps a view as a finger would: down and up at its centre, dispatched to its window's root, so
     * only a view that is laid out and shown there (not hidden, not 0 px, not off the window) gets it.
     */
    public static void tap(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || r.isEmpty()) {
            fail("not on the screen: " + v + " at " + r);
        }
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the view's scrolling parents until it is on the window, as a finger's swipe would. */
    public static void reveal(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's swipe over a view: down near its edge, moved by dy px in six steps, up. */
    public static void swipe(View v, int dy) {
        android.graphics.Rect r = new android.graphics.Rect();
        v.getGlobalVisibleRect(r);
        long t = android.os.SystemClock.uptimeMillis();
        float y = dy < 0 ? r.bottom - 5 : r.top + 5;
        for (int k = 0; k <= 7; k++) {
            int action = k == 0 ? android.view.MotionEvent.ACTION_DOWN : k == 7 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + k * 20, action, r.exactCenterX(), y + Math.min(k, 6) * dy / 6f, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A finger held on the view's centre past the long-press time. */
    public static void hold(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        v.getGlobalVisibleRect(r);
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0);
        v.getRootView().dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0);
        v.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Waits until the screen starts the album, then hands back one 64 x 48 photo (name) as picked there. */
    public static void pickFromAlbum(Activity a, String name) throws java.io.IOException {
        Intent album = waitForStart("album");
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        net.quavaro.hosting.entity.AlbumEntity picked = new net.quavaro.hosting.entity.AlbumEntity();
        picked.setPath(photo.getPath());
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("imgResult", new ArrayList<>(List.of(picked))));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a screen shows, in view order: the visible TextViews (EditTexts with their hint). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static String screen(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            if ((s == null || s.length() == 0) && v instanceof EditText && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (s != null && s.toString().trim().length() > 0) {
                out.add(s.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
