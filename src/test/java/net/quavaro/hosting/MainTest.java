/*
 * Checks Main_Activity once the StandIn account is signed in. setUp opens the screen from
 * StandIn.signIn and waits until the home menu text is on screen, so every test starts from a
 * filled home tab. find searches the view tree for a text, tab reports the fragment class in
 * mainCont, and click taps a view and returns the short class name of any screen it started.
 */
package net.quavaro.hosting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.DatabaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main_Activity after the seed account's sign-in: the tabs, the side menu, the home menu, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private Main_Activity main;

    @Before
    public void setUp() {
        StandIn.start();
        main = StandIn.open(StandIn.signIn());
        StandIn.waitUntil("home menu", () -> find(main.getWindow().getDecorView(), "整租管理") != null);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the argument, or
     * null. Visibility is not checked, so a view inside a hidden branch can still be found.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private String tab() {
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment switches are posted, so the looper is idled before reading which fragment holds
        // mainCont.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.mainCont);
        return f.getClass().getSimpleName();
    }

    private String click(int id) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debouncing lets one click through per pass
        main.findViewById(id).performClick();
        Intent next = StandIn.nextStarted();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void tabsSwitchTheContent() {
        assertEquals("Home_Fragment", tab());
        main.findViewById(R.id.m2Txt).performClick();
        assertEquals("Goout_Sign_List_Fragment", tab());
        main.findViewById(R.id.m4Txt).performClick();
        assertEquals("Contacts_List_Fragment", tab());
        main.findViewById(R.id.m6Txt).performClick();
        assertEquals("Setting_Main_Fragment", tab());
        main.findViewById(R.id.m5Txt).performClick();
        // The m5 tab only shows a toast; the shown tab stays as it was until m1 is tapped.
        assertEquals("功能开发中...", StandIn.toast());
        main.findViewById(R.id.m1Txt).performClick();
        assertEquals("Home_Fragment", tab());
        // The selected tab's text takes the highlight color, checked here as an exact ARGB value.
        assertEquals(0xff158dfb, ((TextView) main.findViewById(R.id.m1Txt)).getCurrentTextColor());
    }

    @Test
    public void sideMenuShowsTheUserAndOpensItsEntries() {
        main.findViewById(R.id.layout).performClick(); // the home header's menu button
        DrawerLayout dl = main.findViewById(R.id.dl);
        // Fifty passes of 20 ms give the drawer one second of looper time. Each pass calls
        // computeScroll by hand to move the slide.
        for (int i = 0; i < 50; i++) { // the slide runs on draw passes, which Robolectric leaves out
            dl.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(dl.isDrawerOpen(main.findViewById(R.id.mine)));
        // The drawer header shows the signed-in user's name, department/position and phone from
        // the StandIn account.
        assertEquals("演示管理员", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("运营部/管理员", ((TextView) main.findViewById(R.id.position)).getText().toString());
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.phone)).getText().toString());
        assertEquals(".mine.Change_Pwd_Activity", click(R.id.changePwd));
        assertEquals(".total.Contacts_Record_Mistake_List_Activity", click(R.id.myrule));
        assertEquals(".mine.MySalary_Activity_temp", click(R.id.mysalary_ll));
    }

    @Test
    public void signOutClearsTheUserAndReturnsToLogin() {
        assertNotNull(DatabaseUtil.findById(UserEntity.class, "1"));
        // Sign-out starts Login_Activity, finishes this screen and removes the user row with id 1.
        assertEquals(".Login_Activity", click(R.id.outbtn));
        assertTrue(main.isFinishing());
        assertNull(DatabaseUtil.findById(UserEntity.class, "1"));
    }

    @Test
    public void eachHomeMenuEntryOpensItsModule() {
        // LinkedHashMap keeps insertion order, so the entries are tapped in the order listed.
        Map<String, String> modules = new LinkedHashMap<>();
        modules.put("整租管理", ".whole.Whole_List_Activity");
        modules.put("合租管理", ".share.Share_List_Activity");
        modules.put("财务管理", ".finance.Finance_Main_Activity");
        modules.put("考勤打卡", ".clock.Clock_Main_Activity");
        modules.put("维修保洁", ".repair.Repair_Main_Activity");
        modules.put("工作任务", ".task.Task_List_Activity");
        modules.put("外勤管理", ".goout.Goout_Sign_List_Activity");
        modules.put("工作日志", ".workdialog.ActivityWorkDiaryMain");
        modules.put("微公告", ".weixin.Weixin_Mian_Activity");
        modules.put("预订管理", ".reserve.Reserve_List_Activity");
        modules.put("集中式公寓", ".centralized.Cen_List_Activity");
        modules.put("审批管理", ".total.Check_List_Activity");
        View root = main.getWindow().getDecorView();
        for (Map.Entry<String, String> m : modules.entrySet()) {
            View v = find(root, m.getKey());
            while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
            v.performClick();
            Intent next = StandIn.nextStarted();
            // The menu text is the assertion message, so a failure names the entry that opened
            // nothing or the wrong screen.
            assertNotNull(m.getKey(), next);
            assertEquals(m.getKey(), m.getValue(), next.getComponent().getShortClassName());
        }
    }
}
