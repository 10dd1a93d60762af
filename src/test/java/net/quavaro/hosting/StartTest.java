/*
 * Drives Welcome_Activity from a fresh launch and checks which screen it starts next in each case:
 * first launch, a launch over a running task, a newer version on the server, and a stored user
 * that is signed in again, refused, locked, or cannot reach the backend. Each test starts a fresh
 * StandInServer. The relaunch tests first sign in through the real login so that a user row with
 * id "1" exists locally, then change the server or the local row before launching again. The next
 * screen is read from the started intent rather than by opening it.
 */
package net.quavaro.hosting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.DatabaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** The start: Welcome_Activity's version check and its way on (guide, login, or a new sign-in). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    /** Waits for the next started activity, letting the app's delayed posts (1 s polls) run. */
    static Intent next(String what) {
        // This does the same as StandIn.waitForStart.
        final Intent[] found = new Intent[1];
        StandIn.waitUntil(what, () -> {
            return (found[0] = StandIn.nextStarted()) != null;
        });
        return found[0];
    }

    static String launched(Intent i) {
        // getShortClassName drops the package prefix but keeps the leading dot, so
        // ".Guide_Activity" becomes "Guide_Activity". A class in a subpackage would keep its
        // subpackage, as in "x.Foo".
        return i.getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    @Test
    public void firstLaunchOpensGuideThenLaterLaunchesOpenLogin() {
        Robolectric.buildActivity(Welcome_Activity.class).setup();
        assertEquals("Guide_Activity", launched(next("guide")));
        // The second launch in the same test sees whatever the first launch stored locally, and
        // that is what makes it skip the guide.
        Robolectric.buildActivity(Welcome_Activity.class).setup();
        assertEquals("Login_Activity", launched(next("login")));
    }

    /** A launch over the running app (not its task's root) closes itself, as Android then destroys it. */
    @Test
    public void aLaunchOverTheRunningAppClosesQuietly() {
        org.robolectric.android.controller.ActivityController<Welcome_Activity> again = Robolectric.buildActivity(Welcome_Activity.class);
        // This must be set before setup(), because the task-root check runs during creation.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        assertTrue(again.get().isFinishing());
        // Destroying the activity only after finishing it mirrors what Android does. Nothing may
        // be started by then.
        again.destroy();
        assertNull(StandIn.nextStarted());
    }

    @Test
    public void newerVersionShowsTheUpdateNoticeAndGoesNoFurther() {
        JsonObject v = new JsonObject();
        v.addProperty("version", "99");
        v.addProperty("versionName", "9.9");
        StandInServer.store().insert("appVersion", v);
        JsonObject notice = new JsonObject();
        notice.addProperty("content", "修复了若干问题");
        notice.addProperty("createtime", "2030-01-01 00:00:00");
        StandInServer.store().insert("systemNotice", notice);

        Robolectric.buildActivity(Welcome_Activity.class).setup();
        StandIn.waitUntil("update notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // Three seconds of looper time covers the welcome screen's delayed posts. Even then, no
        // next screen may be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("no screen opens while the update is pending", StandIn.nextStarted());
    }

    @Test
    public void relaunchWithStoredUserSignsInAgainAndOpensMain() {
        StandIn.signIn();
        // The local user row is what makes the next launch try to sign in again.
        assertNotNull(DatabaseUtil.findById(UserEntity.class, "1"));
        Robolectric.buildActivity(Welcome_Activity.class).setup();
        assertEquals("Main_Activity", launched(next("main after login review")));
    }

    @Test
    public void relaunchWithAStalePasswordShowsTheRefusalAndReturnsToLogin() {
        StandIn.signIn();
        UserEntity user = (UserEntity) DatabaseUtil.findById(UserEntity.class, "1");
        user.setPwd("0123456789abcdef0123456789abcdef"); // the password was changed elsewhere
        // The login is repeated with this local password, and the server refuses it.
        DatabaseUtil.update(user);
        Robolectric.buildActivity(Welcome_Activity.class).setup();
        assertEquals("Login_Activity", launched(next("login after the refused review")));
        assertEquals("密码错误", StandIn.toast());
        // The refused sign-in also deletes the local user.
        assertNull(DatabaseUtil.findById(UserEntity.class, "1"));
    }

    @Test
    public void relaunchWithALockedAccountReturnsToLoginAndKeepsNoUser() {
        StandIn.signIn();
        JsonObject match = new JsonObject();
        match.addProperty("phone", StandIn.PHONE);
        JsonObject locked = new JsonObject();
        locked.addProperty("status", "2"); // the account was locked by the admin
        StandInServer.store().update("user", match, locked);
        Robolectric.buildActivity(Welcome_Activity.class).setup();
        assertEquals("Login_Activity", launched(next("login after the locked review")));
        // The toast comes from handling the answer, which may still be running after
        // Login_Activity has been started.
        StandIn.waitAnswered();
        assertEquals("帐户已被锁定，请联系管理员", StandIn.toast());
        assertNull(DatabaseUtil.findById(UserEntity.class, "1"));
    }

    @Test
    public void relaunchWithTheBackendDownGivesUpAndReturnsToLogin() {
        StandIn.signIn();
        // Stopping the server makes the login request fail to connect, which takes the error path.
        StandInServer.stop();
        Robolectric.buildActivity(Welcome_Activity.class).setup();
        assertEquals("Login_Activity", launched(next("login after the failed review")));
        assertEquals("登陆出错，请重新登录", StandIn.toast());
    }
}
