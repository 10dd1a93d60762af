/*
 * Robolectric tests walk the finance records through registering, listing, the detail screen,
 * auditing, deleting and the list's filters. saved inserts a record straight into StandInServer's
 * store in the shape the add screen saves and returns its id, so the list, detail and audit tests
 * start from known data without going through the form. pick and idle drive spinners and the main
 * looper's clock, because spinner selections and the loads they trigger run as posted work.
 * pickUnderMore and openDatePicker tap the list's 更多 popup by child position, reaching private
 * fields through ReflectionHelpers, and openDatePicker builds on pickUnderMore's taps.
 */
package net.quavaro.hosting.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import java.time.Duration;

import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Finance: register, list, detail, audit and delete, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {

    @Before
    public void setUp() {
        // UiSteps.realSpinners runs before StandIn.start and signIn, and each test starts signed
        // in.
        UiSteps.realSpinners();
        StandIn.start();
        StandIn.signIn();
    }

    static void idle(long ms) {
        // Advances the Robolectric main looper's clock by ms milliseconds, running every task
        // posted to be due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void pick(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // setSelection reports the choice through a posted callback, so the 50 ms idle lets the
        // screen react, for example filling causeSpinner after kindSpinner.
        idle(50);
    }

    /** A record as Finance_Add_Edit_Activity saves it (income 租金 1200 at 总店). */
    static String saved(String remark) {
        JsonObject o = new JsonObject();
        // Status "1" is what the screens show as 未审核; an audit sets it to "0", as auditFromDetail
        // checks.
        String[][] kv = {{"companyid", "Company_1"}, {"userid", "User_1"}, {"type", "income"}, {"kind", "1"},
                {"cause", "101"}, {"kindName", "房租收入"}, {"causeName", "租金"}, {"store", "Store_1"},
                {"storeName", "总店"}, {"tallytime", "2024-05-03"}, {"money", "1200"}, {"expendMoney", ""},
                {"remark", remark}, {"status", "1"}, {"checkstatus", "1"}, {"expendstatus", "0"},
                {"createtime", "2024-05-03 10:00:00"}, {"isdebt", "0"}};
        for (String[] p : kv) o.addProperty(p[0], p[1]);
        StandInServer.store().insert("finance", o);
        // The store gives the new row its id; it is read back from the last row, which assumes
        // inserts are appended.
        return StandIn.rows("finance").get(StandIn.rows("finance").size() - 1).get("id").getAsString();
    }

    static Finance_Main_Activity openList() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Finance_Main_Activity.class);
        i.putExtra("roleUrl", "/appMenu/Menu_201503070001.action");
        i.putExtra("isshow", "yes");
        // The list loads after opening, so the 300 ms idle gives it time before callers look at
        // rows.
        Finance_Main_Activity list = StandIn.open(i);
        idle(300);
        return list;
    }

    @Test
    public void registerIncome() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Finance_Add_Edit_Activity.class);
        i.putExtra("isEdit", "false");
        Finance_Add_Edit_Activity a = UiSteps.openSlowly(i);
        // The spinners fill from the server; more than one entry means they have loaded, and
        // position 1 is the first entry past the first.
        StandIn.waitUntil("form filled", () -> ((Spinner) a.findViewById(R.id.kindSpinner)).getCount() > 1);
        pick(a, R.id.kindSpinner, 1);
        pick(a, R.id.causeSpinner, 1);
        StandIn.type(a, R.id.editGold, "1200");
        StandIn.type(a, R.id.editRemark, "五月租金");
        a.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        // The table was empty, so the saved record is row 0.
        JsonObject rec = StandIn.rows("finance").get(0);
        assertEquals("1200", rec.get("money").getAsString());
        assertEquals("租金", rec.get("causeName").getAsString());
        assertEquals("五月租金", rec.get("remark").getAsString());
    }

    @Test
    public void emptyAmountIsNotSaved() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Finance_Add_Edit_Activity.class);
        i.putExtra("isEdit", "false");
        Finance_Add_Edit_Activity a = UiSteps.openSlowly(i);
        StandIn.waitUntil("form filled", () -> ((Spinner) a.findViewById(R.id.kindSpinner)).getCount() > 1);
        pick(a, R.id.kindSpinner, 1);
        pick(a, R.id.causeSpinner, 1);
        a.findViewById(R.id.okbtn).performClick();
        // No toast is waited on here, so a fixed 500 ms idle gives any save time to land before
        // checking that none did.
        idle(500);
        assertTrue(StandIn.rows("finance").isEmpty());
    }

    @Test
    public void listShowsRecordAndOpensDetail() {
        saved("五月租金");
        Finance_Main_Activity list = openList();
        StandIn.waitUntil("list row", () -> StandIn.screen(list).contains("五月租金"));
        String screen = StandIn.screen(list);
        // Passing the screen text as the message shows what was on screen when the check fails.
        assertTrue(screen, screen.contains("¥  收:1200") && screen.contains("租金") && screen.contains("未审核"));
        android.widget.ListView lv = list.findViewById(R.id.financelistview);
        // Position 1, matching child 1, is the row clicked; the test relies on the saved record
        // being there.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent detail = StandIn.waitForStart("detail");
        assertEquals(Finance_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        Finance_Detail_Activity d = StandIn.open(detail);
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("¥  收:1200"));
        assertTrue(StandIn.screen(d).contains("总店"));
    }

    /** 财务管理 from the home grid, 更多 → 审核 → 已审核: only the record whose audit passed is left. */
    @Test
    public void moreAuditedListsOnlyTheAuditedRecord() {
        // The first record is audited through the server call itself with status "0", so only it
        // counts as audited; the second stays at "1".
        StandIn.post("financeController/checkFinance.action", "id", saved("五月租金"), "status", "0", "auditname", "演示管理员");
        saved("六月押金");
        Main_Activity main = StandIn.open(StandIn.signIn());
        StandIn.waitShows(main, "财务管理");
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.scrollMainCont);
        // The home grid's cells are searched by label, so the test does not depend on where 财务管理
        // sits.
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.widget.TextView t = grid.getChildAt(i).findViewById(R.id.adapterMainTextView);
            if ("财务管理".equals(t.getText().toString())) StandIn.tap(t);
        }
        Finance_Main_Activity list = StandIn.open(StandIn.waitForStart("Finance_Main_Activity"));
        // mainCont is a private field of the list screen, read by reflection to get the fragment
        // whose thisCont holds the rows shown.
        Finance_List_Fragment rows = ReflectionHelpers.getField(list, "mainCont");
        StandIn.waitUntil("both records", () -> rows.thisCont.size() == 2);
        pickUnderMore(list, rows, 2, 1); // 审核 → 已审核
        StandIn.waitUntil("audited only", () -> rows.thisCont.size() == 1);
        StandIn.waitShows(list, "备注：五月租金");
    }

    /** The detail of a saved, unaudited rent income, opened as the list opens it. */
    private static Finance_Detail_Activity unauditedDetail() {
        String id = saved("五月租金");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Finance_Detail_Activity.class);
        i.putExtra("id", id);
        // The kind and cause names go in as the list passes them, and the wait below holds until
        // the unaudited status shows.
        i.putExtra("kind", "房租收入");
        i.putExtra("cause", "租金");
        Finance_Detail_Activity d = StandIn.open(i);
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("未审核"));
        return d;
    }

    @Test
    public void auditFromDetail() {
        Finance_Detail_Activity d = unauditedDetail();
        d.findViewById(R.id.detail_check).performClick();
        Finace_Check_Activity c = StandIn.open(StandIn.waitForStart("audit"));
        c.findViewById(R.id.addbtn).performClick();
        StandIn.waitUntil("audited", () -> "审核成功".equals(StandIn.toast()));
        // The audit changes the stored status from "1" to "0" and records the auditor's name.
        assertEquals("0", StandIn.rows("finance").get(0).get("status").getAsString());
        assertEquals("演示管理员", StandIn.rows("finance").get(0).get("auditname").getAsString());
        // Coming back from the audit screen makes the detail reload, which is why it then shows
        // 已审核.
        UiSteps.returnTo(d, c);
        StandIn.waitUntil("detail reloaded", () -> StandIn.screen(d).contains("已审核"));
    }

    /** 审核 from the detail, then the phone's back key on the audit screen: the detail stays, unaudited. */
    @Test
    public void backFromAuditKeepsDetail() {
        Finance_Detail_Activity d = unauditedDetail();
        d.findViewById(R.id.detail_check).performClick();
        Finace_Check_Activity c = StandIn.open(StandIn.waitForStart("audit"));
        // Back without submitting: the stored status stays "1".
        c.onBackPressed();
        UiSteps.returnTo(d, c);
        assertEquals("1", StandIn.rows("finance").get(0).get("status").getAsString());
        assertTrue(StandIn.screen(d).contains("未审核"));
    }

    /** Shared-let income for room 1 of a house: the record names that room's renter. */
    @Test
    public void sharedIncomeNamesTheRoomsRenter() {
        // A shared-let house with two rooms and room 1 let to 李四; both calls return ids compared
        // at the end.
        String house = net.quavaro.hosting.share.ShareFixtures.house("101", "301", 2);
        String renter = net.quavaro.hosting.share.ShareFixtures.let(house, 1, "李四", "13600000003");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Finance_Add_Edit_Activity.class);
        i.putExtra("isEdit", "false");
        Finance_Add_Edit_Activity a = UiSteps.openSlowly(i);
        StandIn.waitUntil("form filled", () -> ((Spinner) a.findViewById(R.id.kindSpinner)).getCount() > 1);
        a.findViewById(R.id.kind2).performClick(); // 合租
        idle(50);
        pick(a, R.id.kindSpinner, 1);
        pick(a, R.id.causeSpinner, 1);
        pick(a, R.id.areaSpinner, 1); // 东城区
        pick(a, R.id.addrSpinner, 1); // 东直门
        // The house spinner only fills once area and address are picked, so its count is waited
        // on.
        StandIn.waitUntil("houses", () -> ((Spinner) a.findViewById(R.id.roomSpinner)).getCount() > 1);
        pick(a, R.id.roomSpinner, 1);
        Spinner rooms = a.findViewById(R.id.roomNumSpinner);
        // More than two entries means both rooms are listed; the renter's room is then found by
        // name rather than by position.
        StandIn.waitUntil("rooms", () -> rooms.getCount() > 2);
        for (int r = 1; r < rooms.getCount(); r++) {
            if (String.valueOf(rooms.getItemAtPosition(r)).contains("李四")) pick(a, R.id.roomNumSpinner, r);
        }
        StandIn.type(a, R.id.editGold, "1600");
        a.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        JsonObject rec = StandIn.rows("finance").get(0);
        assertEquals(house, rec.get("houseid").getAsString());
        assertEquals(renter, rec.get("tenantsid").getAsString());
    }

    @Test
    public void deleteFromDetail() {
        String id = saved("多收的钱");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Finance_Detail_Activity.class);
        i.putExtra("id", id);
        Finance_Detail_Activity d = StandIn.open(i);
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("多收的钱"));
        d.findViewById(R.id.detail_delete).performClick();
        android.app.AlertDialog dlg = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the delete; the detail then finishes.
        dlg.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil("deleted", () -> "删除成功".equals(StandIn.toast()));
        assertTrue(StandIn.rows("finance").isEmpty());
        assertTrue(d.isFinishing());
    }

    /** 更多 in the list, then the rows given of its two lists (a kind, then its choice), as a finger picks them. */
    private static void pickUnderMore(Finance_Main_Activity list, Finance_List_Fragment rows, int kind, int choice) {
        // Child 6 of mid_list is the 更多 cell; kind and choice are child positions in the popup's
        // first and second lists, tapped in that order as a finger would.
        StandIn.tap(((android.view.ViewGroup) list.findViewById(R.id.mid_list)).getChildAt(6)); // 更多
        // viewFind is the popup, a private field of the fragment.
        FinanceExViewFind more = ReflectionHelpers.getField(rows, "viewFind");
        StandIn.tap(((android.widget.ListView) more.findViewById(R.id.listView)).getChildAt(kind));
        StandIn.tap(((android.widget.ListView) more.findViewById(R.id.listView2)).getChildAt(choice));
    }

    /** 更多 → 时间 → 选择时间 in the list, as a finger picks it; the date picker it opens. */
    private static android.app.Dialog openDatePicker(Finance_Main_Activity list, Finance_List_Fragment rows) {
        pickUnderMore(list, rows, 3, 1); // 时间 → 选择时间
        StandIn.waitAnswered(); // the list behind the picker reloads
        // The latest dialog is the date picker the last tap opened.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** This month picked under 更多 → 时间; the picker opened again and cancelled: the list keeps to this month. */
    @Test
    public void cancellingTheDatePickerKeepsThePickedMonth() {
        saved("五月租金");
        String now = saved("本月租金");
        // The second record's tallytime is moved to the first day of the current month, matched by
        // id, so only it falls in the month the picker opens on.
        JsonObject match = new JsonObject();
        match.addProperty("id", now);
        JsonObject thisMonth = new JsonObject();
        thisMonth.addProperty("tallytime", java.time.LocalDate.now().withDayOfMonth(1).toString());
        StandInServer.store().update("finance", match, thisMonth);
        Finance_Main_Activity list = openList();
        Finance_List_Fragment rows = ReflectionHelpers.getField(list, "mainCont");
        // Both records show before any filter is applied.
        StandIn.waitUntil("both records", () -> rows.thisCont.size() == 2);
        StandIn.tap(openDatePicker(list, rows).findViewById(R.id.notice_ok)); // the picker opens on this month
        StandIn.waitUntil("this month only", () -> rows.thisCont.size() == 1);
        // Cancelling the second picker must leave the month filter from the first in place, so one
        // row remains.
        StandIn.tap(openDatePicker(list, rows).findViewById(R.id.notice_cancel));
        StandIn.waitAnswered();
        StandIn.waitShows(list, "备注：本月租金");
        assertEquals(1, rows.thisCont.size());
    }
}
