/*
 * Drives the out sign-in flow end to end under Robolectric. setUp registers an out record for the
 * signed-in user. openSignIn gets from the list screen to the sign-in form, and filled supplies
 * the text and two photo paths. Each test then taps 签到 and checks what reached the store and what
 * a fresh list screen shows. The photos are real temporary files written by photo, so the form
 * sends actual files. Every test starts with StandIn.start and signIn and ends with
 * StandInServer.stop, so the setup steps run in that order each time.
 */
package net.quavaro.hosting.goout;

import static org.junit.Assert.*;

import android.app.Activity;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.entity.AlbumEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.StandInServer;

/** Field sign-in — signing in while out, the sign-in list with praise and reply. */
@RunWith(RobolectricTestRunner.class)
public class GooutTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        // The user's current out record, as the office registers it.
        JsonObject out = new JsonObject();
        out.addProperty("companyid", "Company_1");
        out.addProperty("userid", "User_1");
        // outcause is the text that filled waits to see on the form, which proves the form has
        // loaded this record before anything is typed into it.
        out.addProperty("house", "万达广场");
        out.addProperty("outKind", "看房");
        out.addProperty("outcause", "带客户看房");
        out.addProperty("store", "Store_1");
        out.addProperty("outtime", "1704067200000");
        out.addProperty("createtime", "1704067200000");
        // The record is inserted before any activity is built, so the very first tap on the list's
        // 签到 can already find it.
        StandInServer.store().insert("outManage", out);
    }

    @After
    public void tearDown() {
        // Pairs with StandIn.start in setUp, which runs again before the next test.
        StandInServer.stop();
    }

    /** A photo as the camera leaves it. */
    public static String photo(String name) throws IOException {
        // Each call makes a new temp file with a .jpg suffix, so photo_a and photo_b never share a
        // path. It writes four fixed bytes and returns the absolute path, which a photo entry's
        // setPath takes as is.
        File f = File.createTempFile(name, ".jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return f.getAbsolutePath();
    }

    Goout_Sign_In_Activity openSignIn(Activity list) {
        // The list's button is tapped again on every check until an activity start is recorded, so
        // a tap made before the list has loaded does not fail the test. The sign-in screen is then
        // built directly rather than from the recorded intent, so it receives no extras from the
        // list.
        StandIn.waitUntil("out record", () -> {
            list.findViewById(R.id.okbtn).performClick();
            return StandIn.nextStarted() != null || false;
        });
        return Robolectric.buildActivity(Goout_Sign_In_Activity.class).setup().get();
    }

    @Test
    public void signInShowsInTheList() throws IOException {
        Activity list = Robolectric.buildActivity(Goout_Sign_List_Activity.class).setup().get();
        Goout_Sign_In_Activity sign = openSignIn(list);
        filled(sign);
        sign.findViewById(R.id.okbtn).performClick();
        // The toast marks the answer as handled; only after it are the stored rows read.
        StandIn.waitUntil("signed", () -> "签到成功！".equals(StandIn.toast()));
        JsonObject row = StandIn.rows("signin").get(0);
        assertEquals("已到万达广场", row.get("signincontent").getAsString());
        // file2 must hold a path under standin-uploads, not the local temp path that photo
        // returned.
        assertTrue(row.get("file2").getAsString().contains("standin-uploads"));

        // A new list screen is built so the entry comes from a fresh load, not from the screen
        // that opened the form.
        Activity again = Robolectric.buildActivity(Goout_Sign_List_Activity.class).setup().get();
        StandIn.waitShows(again, "已到万达广场");
        assertTrue(StandIn.screen(again).contains("万达广场"));
        assertTrue(StandIn.screen(again).contains("赞 | 评论"));
        // The pattern expects a yyyy-MM-dd HH:mm:ss stamp, two spaces, then 来自. The screen text is
        // passed as the message so a failure shows what was there.
        assertTrue(StandIn.screen(again), StandIn.screen(again).matches(".*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}  来自.*"));
    }

    /** 签到 tapped, then back twice (the loading dialog, the screen) before the answer comes: the sign-in is kept. */
    @Test
    public void backBeforeTheAnswerKeepsTheSignIn() throws IOException {
        Activity list = Robolectric.buildActivity(Goout_Sign_List_Activity.class).setup().get();
        StandIn.waitUntil("out record", () -> {
            list.findViewById(R.id.okbtn).performClick();
            return StandIn.nextStarted() != null;
        });
        org.robolectric.android.controller.ActivityController<Goout_Sign_In_Activity> c =
                Robolectric.buildActivity(Goout_Sign_In_Activity.class).setup();
        Goout_Sign_In_Activity sign = c.get();
        filled(sign);
        // KJHttp's static client is read by reflection so the test can tell when the upload call
        // is actually running on its dispatcher.
        com.squareup.okhttp.OkHttpClient client =
                org.robolectric.util.ReflectionHelpers.callStaticMethod(org.kymjs.kjframe.KJHttp.class, "client");
        // Every step in this block runs while this thread holds the store's monitor, so any code
        // that synchronizes on the same store waits until the screen is already gone.
        synchronized (StandInServer.store()) {
            sign.findViewById(R.id.okbtn).performClick();
            StandIn.waitUntil("sign-in sent", () -> client.getDispatcher().getRunningCallCount() > 0);
            // The first back press dismisses the loading dialog and the second leaves the screen.
            // The controller then pauses, stops and destroys the activity, so the answer arrives
            // with no live screen.
            sign.loadingShow.onBackPressed();
            sign.onBackPressed();
            c.pause().stop().destroy();
        }
        // Only after waitAnswered is the row read, so the check sees what the answer left, not a
        // half-done state.
        StandIn.waitAnswered();
        assertEquals("已到万达广场", StandIn.rows("signin").get(0).get("signincontent").getAsString());
    }

    @Test
    public void signInWithoutPhotosIsRefused() {
        Activity list = Robolectric.buildActivity(Goout_Sign_List_Activity.class).setup().get();
        Goout_Sign_In_Activity sign = openSignIn(list);
        StandIn.waitShows(sign, "带客户看房");
        StandIn.type(sign, R.id.content, "已到万达广场");
        // The refusal is read straight after the tap with no wait, and the signin table must still
        // be empty.
        sign.findViewById(R.id.okbtn).performClick();
        assertEquals("请填写内容和选择2张照片", StandIn.toast());
        assertTrue(StandIn.rows("signin").isEmpty());
    }

    /** The sign-in form with its text and the two photos it asks for. */
    private static void filled(Goout_Sign_In_Activity sign) throws IOException {
        // Waiting for the out cause makes sure the out record has loaded first. get(0) needs the
        // form to start with one photo entry: its path is set, and a second entry is added, giving
        // the two photos the form asks for.
        StandIn.waitShows(sign, "带客户看房");
        StandIn.type(sign, R.id.content, "已到万达广场");
        sign.postImgArr.get(0).setPath(photo("photo_a"));
        AlbumEntity second = new AlbumEntity();
        second.setPath(photo("photo_b"));
        sign.postImgArr.add(second);
    }
}
