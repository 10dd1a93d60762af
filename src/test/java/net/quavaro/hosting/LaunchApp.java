/*
 * Drives the app from its launcher screen to the signed-in home tab, printing each screen's text
 * on the way. launch opens each screen with StandIn.open, prints it with show, and reacts to the
 * guide and login screens. It then waits, through next, for whichever screen the current one
 * starts, and the loop ends once a Main_Activity is open. Both show and next run the main looper,
 * so callbacks posted by a screen take effect before its text is read.
 */
package net.quavaro.hosting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (not a test; surefire runs it only when named): starts the backend stand-in,
 * launches the app as Android does (App, then the manifest's launcher activity), signs in by
 * typing the account into Login_Activity and prints what each screen shows, down to
 * Main_Activity's home tab.
 *
 *     mvn -q -o test -Dtest=LaunchApp -Dphone=13800000000 -Dpassword=123456
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        // System properties override the StandIn account, so -Dphone and -Dpassword pick the
        // account to sign in with.
        String phone = System.getProperty("phone", StandIn.PHONE);
        String password = System.getProperty("password", StandIn.PASSWORD);
        StandIn.start();
        // Robolectric has made the manifest's Application (App); the launcher activity comes next.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = StandIn.open(launcher);
        show(screen);
        // Screens that start another screen on their own need no handling here; next simply waits
        // for whatever intent comes out of them.
        while (!(screen instanceof Main_Activity)) {
            Intent next = next(screen.getClass().getSimpleName() + " to open a screen");
            screen = StandIn.open(next);
            show(screen);
            // The guide screen moves on only when its start button is tapped.
            if (screen instanceof Guide_Activity) {
                screen.findViewById(R.id.guide_start).performClick();
            } else if (screen instanceof Login_Activity) {
                System.out.println("  typing phone " + phone + " and the password, then tapping sign-in");
                StandIn.type(screen, R.id.login_phone, phone);
                StandIn.type(screen, R.id.login_pwd, password);
                screen.findViewById(R.id.login_btn).performClick();
                final Activity login = screen;
                // Each check advances the main looper by 100 ms. Sign-in has answered once the
                // login screen is finishing or a toast has been shown.
                StandIn.waitUntil("the sign-in's answer", () -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return login.isFinishing() || StandIn.toast() != null;
                });
                // A toast without a finishing screen means the sign-in was refused, so the run
                // prints the message and stops before reaching Main_Activity.
                if (!login.isFinishing()) {
                    System.out.println("  sign-in refused: " + StandIn.toast());
                    return;
                }
            }
        }
        final Activity main = screen;
        // Main_Activity appears before its menu is filled. The home tab counts as ready once its
        // text includes 整租管理.
        StandIn.waitUntil("the home tab", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return StandIn.screen(main).contains("整租管理");
        });
        // The fragment in mainCont is the tab on show, printed by class name.
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.mainCont);
        System.out.println("  home tab (" + tab.getClass().getSimpleName() + "): " + StandIn.screen(main));
    }

    private static void show(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(a.getClass().getSimpleName() + ": " + StandIn.screen(a));
    }

    private static Intent next(String what) {
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        final Intent[] found = new Intent[1];
        StandIn.waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (found[0] = StandIn.nextStarted()) != null;
        });
        return found[0];
    }
}
