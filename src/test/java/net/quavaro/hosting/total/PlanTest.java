/*
 * Exercises the work-plan screens. setUp signs in and builds a Plan_List_Activity, kept in list,
 * for the tests to add from. A personal plan is saved as one content string of lines, each tagged
 * (nofinish) or (finish) and joined by commas. Tests check that string in the workPlan rows and
 * the 已完成(n/m) count on the list. Other tests add a company plan, drive the form by taps from the
 * home screen, and delete plans on the server while a list or detail shows them, expecting an
 * empty screen rather than a crash.
 */
package net.quavaro.hosting.total;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.xListView.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Work plans — the list, adding a personal plan, a reminder and a company plan, the detail. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    /**
     * Built anew in setUp for each test. add() opens its menu, and some tests feed it a result by
     * hand to make it reload.
     */
    Activity list;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        list = Robolectric.buildActivity(Plan_List_Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Opens the add menu of the list and picks one of its buttons. */
    Activity add(int button) {
        // addbtn opens an AlertDialog menu. The chosen button is looked up through the dialog's
        // window, because it belongs to the dialog and not to the activity.
        list.findViewById(R.id.addbtn).performClick();
        AlertDialog dlg = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dlg.getWindow().findViewById(button).performClick();
        return StandIn.open(StandIn.waitForStart("add screen"));
    }

    @Test
    public void personalPlanShowsInListAndDetail() {
        Activity add = add(R.id.plan);
        // The form has at least two input rows in group, since children 0 and 1 are used. Each row
        // gets one plan line.
        LinearLayout group = (LinearLayout) add.findViewById(R.id.group);
        ((CustomInput) group.getChildAt(0).findViewById(R.id.input)).setText("拜访王房东");
        ((CustomInput) group.getChildAt(1).findViewById(R.id.input)).setText("整理合同");
        add.findViewById(R.id.addbtn).performClick();
        StandIn.waitUntil("saved", () -> "编辑成功".equals(StandIn.toast()));
        JsonObject plan = StandIn.rows("workPlan").get(0);
        // Both lines are stored as unfinished.
        assertEquals("拜访王房东(nofinish),整理合同(nofinish),", plan.get("content").getAsString());
        ((Plan_List_Activity) list).onActivityResult(7, 7, new android.content.Intent().putExtra("result", "person"));
        // 0 of the 2 lines are finished.
        StandIn.waitShows(list, "已完成(0/2)");
        assertTrue(StandIn.screen(list).contains("整理合同"));
        android.os.Bundle b = new android.os.Bundle();
        b.putString("id", plan.get("id").getAsString());
        // Type 0 is passed for the personal plan just saved. The company-plan test below passes 2.
        b.putString("type", "0");
        Activity detail = StandIn.open(new android.content.Intent(list, Plan_Detial_Activity.class).putExtras(b));
        StandIn.waitShows(detail, "拜访王房东");
        android.widget.ListView lines = (android.widget.ListView) detail.findViewById(R.id.listview);
        // Clicking the first line marks it finished. savebtn then stores the change and closes the
        // detail, which the next wait checks.
        lines.performItemClick(lines.getChildAt(0), 0, 0);
        detail.findViewById(R.id.savebtn).performClick();
        StandIn.waitUntil("finished", () -> detail.isFinishing());
        // Only the first line changes to (finish).
        assertEquals("拜访王房东(finish),整理合同(nofinish)", StandIn.rows("workPlan").get(0).get("content").getAsString());
        ((Plan_List_Activity) list).onActivityResult(7, 7, new android.content.Intent().putExtra("result", "person"));
        // After the same forced onActivityResult, the count becomes 1 of 2.
        StandIn.waitShows(list, "已完成(1/2)");
    }

    /** By finger from the home's 计划: 添加 puts 计划4 under 计划3, each line as wide as the form, and the lines typed are saved. */
    @Test
    public void personalPlanLinesStandOneUnderAnother() {
        // The value signIn returns is opened as the home screen. Everything after this goes by
        // taps, as a finger would.
        net.quavaro.hosting.Main_Activity main = StandIn.open(StandIn.signIn());
        StandIn.waitShows(main, "整租管理");
        StandIn.tap(main.findViewById(R.id.layout1)); // 计划
        Activity plans = StandIn.open(StandIn.waitForStart("plan list"));
        StandIn.tap(plans.findViewById(R.id.addbtn));
        StandIn.tap(ShadowAlertDialog.getLatestDialog().findViewById(R.id.plan));
        Activity add = StandIn.open(StandIn.waitForStart("add screen"));
        // One tap on add makes a fourth row, so the loop below reads rows 0 to 3.
        StandIn.tap(add.findViewById(R.id.add));
        LinearLayout group = (LinearLayout) add.findViewById(R.id.group);
        for (int i = 0; i < 4; i++) {
            android.view.View line = group.getChildAt(i);
            // Each row must be as wide as the group. Each row must also start at or below the
            // bottom of the row before it, so the rows stack and do not overlap.
            assertEquals(group.getWidth(), line.getWidth());
            assertTrue(i == 0 || line.getTop() >= group.getChildAt(i - 1).getBottom());
            // Tapping the input first focuses it, as a user would before typing.
            StandIn.tap(line.findViewById(R.id.input));
            ((CustomInput) line.findViewById(R.id.input)).setText("事" + (i + 1));
        }
        StandIn.tap(add.findViewById(R.id.addbtn));
        StandIn.waitUntil("saved", () -> "编辑成功".equals(StandIn.toast()));
        // All four lines are saved in the order typed.
        assertEquals("事1(nofinish),事2(nofinish),事3(nofinish),事4(nofinish)", StandIn.rows("workPlan").get(0).get("content").getAsString());
    }

    @Test
    public void emptyPersonalPlanIsRefused() {
        Activity add = add(R.id.plan);
        // No line was typed. The refusal toast is checked at once, and no workPlan row may be
        // stored.
        add.findViewById(R.id.addbtn).performClick();
        assertEquals("请至少填写一天计划", StandIn.toast());
        assertTrue(StandIn.rows("workPlan").isEmpty());
    }

    @Test
    public void companyPlanShowsOnItsTab() {
        Activity add = add(R.id.cplan);
        // The company form shows the [标题] and [内容] labels. The whole screen text is the message if
        // the check fails.
        assertTrue(StandIn.screen(add), StandIn.screen(add).contains("[内容]") && StandIn.screen(add).contains("[标题]"));
        StandIn.type(add, R.id.title, "三月目标");
        StandIn.type(add, R.id.content, "签约二十套");
        add.findViewById(R.id.addbtn).performClick();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        // A new list is built because the one from setUp loaded before this plan existed.
        Activity again = Robolectric.buildActivity(Plan_List_Activity.class).setup().get();
        again.findViewById(R.id.companyplan).performClick();
        StandIn.waitShows(again, "签约二十套");
    }

    /** A personal plan deleted elsewhere while the list shows it: a tap on its row opens an empty detail, no crash. */
    @Test
    public void personalPlanDeletedMeanwhileOpensEmpty() {
        // planType 1 is stored for the personal plan. It is inserted straight into the store,
        // without the add screen.
        String id = storePlan("1", "拜访王房东(nofinish)");
        Activity again = Robolectric.buildActivity(Plan_List_Activity.class).setup().get();
        StandIn.waitShows(again, "拜访王房东");
        // The delete happens after the list shows the row, so the list still holds the plan when
        // its row is tapped.
        StandIn.post("appWorkPlanController/deletePlan.action", "id", id);
        XListView lv = (XListView) again.findViewById(R.id.listView);
        StandIn.tap(lv.getChildAt(1)); // the header is row 0
        Activity detail = StandIn.open(StandIn.waitForStart("plan detail"));
        StandIn.waitAnswered();
        assertFalse(StandIn.screen(detail).contains("拜访王房东"));
    }

    /** A company plan deleted elsewhere before its detail opens: the detail shows nothing of it, no crash. */
    @Test
    public void companyPlanDeletedMeanwhileOpensWithoutIt() {
        // planType 3 is stored for a company plan. It is deleted before the detail is opened with
        // type 2.
        String id = storePlan("3", "签约二十套");
        StandIn.post("appWorkPlanController/deletePlan.action", "id", id);
        android.os.Bundle b = new android.os.Bundle();
        b.putString("id", id);
        b.putString("type", "2");
        Activity detail = StandIn.open(new android.content.Intent(list, Plan_Detial_Activity.class).putExtras(b));
        StandIn.waitAnswered();
        assertFalse(StandIn.screen(detail).contains("签约二十套"));
    }

    /** The only company plan deleted elsewhere, then its tab pulled down: its row goes. */
    @Test
    public void companyTabEmptiedByRefreshDropsTheRow() {
        String id = storePlan("3", "签约二十套");
        Activity again = Robolectric.buildActivity(Plan_List_Activity.class).setup().get();
        StandIn.tap(again.findViewById(R.id.companyplan));
        // fragment is a field of the activity read by reflection, to reach its viewPager and its
        // company tab fragment3.
        Plan_List_Fragment tabs = ReflectionHelpers.getField(again, "fragment");
        for (int i = 0; i < 50; i++) { // the slide runs on draw passes, which Robolectric leaves out
            // Each call advances the pager's pending scroll toward the company tab by one step.
            // The loop is bounded at 50 steps.
            tabs.viewPager.computeScroll();
            StandIn.waitUntil("frame", () -> true);
        }
        StandIn.waitShows(again, "签约二十套");
        StandIn.post("appWorkPlanController/deletePlan.action", "id", id);
        Plan_List_Fragment3 company = ReflectionHelpers.getField(tabs, "fragment3");
        // A pull of 400 on the company tab's own list refreshes it. The server has no plan left,
        // so the row must go.
        StandIn.swipe(company.getView().findViewById(R.id.listView), 400); // 下拉刷新
        StandIn.waitAnswered();
        assertFalse(StandIn.screen(again).contains("签约二十套"));
    }

    /** Stores a plan of the seed user; its id. */
    private static String storePlan(String planType, String content) {
        // Company, user, title and times are fixed. Only planType and content vary, and the id is
        // taken from the row the store returns.
        JsonObject plan = new JsonObject();
        plan.addProperty("companyid", "Company_1");
        plan.addProperty("userid", "User_1");
        plan.addProperty("planType", planType);
        plan.addProperty("title", "三月目标");
        plan.addProperty("content", content);
        plan.addProperty("time", "1704067200000");
        plan.addProperty("createtime", "1704067200000");
        return StandInServer.store().insert("workPlan", plan).get("id").getAsString();
    }
}
