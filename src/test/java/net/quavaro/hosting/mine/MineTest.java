/*
 * Checks the profile pages for the signed-in user. open builds a screen and idles, and changePwd
 * drives the password form. The other tests seed rows or tap through to the next screen and read
 * what it shows. Starts are read back through StandIn.nextStarted or waitForStart and, where the
 * next screen matters, opened from that intent. The Mine tab is hosted as a fragment through
 * UiSteps.host instead of as an activity.
 */
package net.quavaro.hosting.mine;

import static net.quavaro.hosting.finance.UiSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.quavaro.hosting.Login_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.finance.UiSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Mine: the profile screens, password, salary, performance, notes and about pages. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    static <T extends android.app.Activity> T open(Class<T> c) {
        // Every caller receives the screen only after idle(100), so its first load has had that
        // time to run.
        T a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), c));
        idle(100);
        return a;
    }

    /**
     * Sets all three fields before the single tap and returns the screen, so callers can read the
     * outcome afterwards.
     */
    static Change_Pwd_Activity changePwd(String oldPwd, String newPwd, String confirm) {
        Change_Pwd_Activity a = open(Change_Pwd_Activity.class);
        a.oldInput.setText(oldPwd);
        a.newInput.setText(newPwd);
        a.confirmInput.setText(confirm);
        a.findViewById(R.id.okbtn).performClick();
        return a;
    }

    @Test
    public void mineScreenOpensItsPages() {
        Mine_Activity a = open(Mine_Activity.class);
        String screen = StandIn.screen(a);
        // The header must show the signed-in user's name and phone.
        assertTrue(screen, screen.contains("演示管理员") && screen.contains("13800000000"));
        a.findViewById(R.id.changePwd).performClick();
        assertEquals(Change_Pwd_Activity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        a.findViewById(R.id.mysalary_ll).performClick();
        assertEquals(MySalary_Activity_temp.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        // Signing out starts Login_Activity and finishes this screen, so back cannot return to it.
        a.findViewById(R.id.outbtn).performClick();
        assertEquals(Login_Activity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePassword() {
        changePwd("123456", "654321", "654321");
        StandIn.waitUntil("changed", () -> "修改成功".equals(StandIn.toast()));
        // The stored password value changes to this exact string once the change succeeds.
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", StandIn.rows("user").get(0).get("password").getAsString());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        changePwd("111111", "654321", "654321");
        StandIn.waitUntil("refused", () -> "保存失败：原密码错误".equals(StandIn.toast()));
        // The expected value differs from the one changePassword leaves, so the refused attempt
        // wrote no new password.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", StandIn.rows("user").get(0).get("password").getAsString());
    }

    @Test
    public void mismatchedConfirmIsNotSent() {
        changePwd("123456", "654321", "654322");
        // The toast is read after a fixed idle rather than a wait, so it must appear within that
        // time.
        idle(300);
        assertEquals("确认密码不一致", StandIn.toast());
    }

    @Test
    public void salaryListAndDetail() {
        JsonObject s = new JsonObject();
        // Alternating keys and values for the salary row; month, store and totlemoney make up the
        // list line.
        String[] kv = {"id", "Salary_1", "userid", "User_1", "companyid", "Company_1", "month", "2024-05", "store", "总店",
                "username", "演示管理员", "registername", "财务", "time", "2024-06-05", "totlemoney", "7800", "remark", "五月工资"};
        for (int i = 0; i < kv.length; i += 2) s.addProperty(kv[i], kv[i + 1]);
        // The income items total 8000 and the deductions 200, and totlemoney 7800 is their
        // difference. The list shows it with two decimals as 7800.00（元）.
        s.add("income", items("基本工资", "6000", "提成", "2000", "合计", "8000"));
        s.add("expend", items("社保", "200", "合计", "200"));
        StandInServer.store().insert("salary", s);
        MySalary_Activity_temp list = open(MySalary_Activity_temp.class);
        StandIn.waitUntil("salary row", () -> StandIn.screen(list).contains("2024-05  总店  7800.00（元）"));
        ListView lv = list.findViewById(R.id.mysalary_list);
        // Tapping the first row starts the detail screen with the row's id as an extra.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent detail = StandIn.waitForStart("salary detail");
        assertEquals("Salary_1", detail.getStringExtra("id"));
        SalaryDetailActivity d = StandIn.open(detail);
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("五月工资"));
        String screen = StandIn.screen(d);
        assertTrue(screen, screen.contains("7800.00（元）") && screen.contains("6000.00") && screen.contains("200.00"));
    }

    /**
     * Builds title and money objects from alternating arguments; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    static JsonArray items(String... tm) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < tm.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("title", tm[i]);
            o.addProperty("money", tm[i + 1]);
            a.add(o);
        }
        return a;
    }

    @Test
    public void performanceOpensItsDetail() {
        Activity_MyPerformance a = open(Activity_MyPerformance.class);
        a.findViewById(R.id.activity_myperformance_tv_out).performClick();
        Intent i = StandIn.nextStarted();
        // The default of -1 tells a missing extra apart from type 0.
        assertEquals(0, i.getIntExtra("type", -1));
        Activity_MyPerformanceDetail d = StandIn.open(i);
        assertTrue(StandIn.screen(d).contains("出房业绩"));
    }

    @Test
    public void updateNotesAndDetail() {
        Update_Function_List_Activity list = open(Update_Function_List_Activity.class);
        StandIn.waitUntil("notes", () -> StandIn.screen(list).contains("版本说明"));
        assertTrue(StandIn.screen(list).contains("2024-01"));
        ListView lv = list.findViewById(R.id.listview);
        // The second row is tapped, and its detail screen loads the note's content after it opens.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Update_Funtion_Detail_Activity d = StandIn.open(StandIn.waitForStart("note detail"));
        StandIn.waitUntil("content", () -> StandIn.screen(d).contains("当前为 1.0 版本。"));
    }

    @Test
    public void mineTabOpensAboutHelpAndDisclaimer() {
        // UiSteps.host places the fragment in an ActivityBase, so its views are found through host
        // and the starts it makes are read as an activity's would be.
        ActivityBase host = UiSteps.host(new Mine_Fragment());
        assertTrue(StandIn.screen(host).contains("姓名:演示管理员"));
        // linearLayout34, 35 and 36 open the about, help and disclaimer pages in turn, and each
        // start is read straight after its click.
        host.findViewById(R.id.linearLayout34).performClick();
        About_Us_Activity about = StandIn.open(StandIn.nextStarted());
        assertTrue(StandIn.screen(about).contains("关于团队"));
        host.findViewById(R.id.linearLayout35).performClick();
        assertEquals(Use_Help_Activity.class.getName(), StandIn.open(StandIn.nextStarted()).getClass().getName());
        host.findViewById(R.id.linearLayout36).performClick();
        Disclaimer_Activity dis = StandIn.open(StandIn.nextStarted());
        assertTrue(StandIn.screen(dis).contains("全房通"));
    }
}
