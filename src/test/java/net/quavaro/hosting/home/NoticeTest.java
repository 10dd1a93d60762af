/*
 * Robolectric tests for the reminders: the totals chart, the reminder lists it opens, and the bill
 * SMS sent from a row. setUp signs in and lets a whole-let house to 赵租客 at 3600 a month starting
 * two days ago, so every test begins with one rent two days overdue; tests add debts, ended
 * leases, centralized rooms or stores on top. Dates are built with day, relative to today, so the
 * overdue counts do not depend on the day the tests run. Each test opens the chart, checks a
 * bucket, taps a notice to start Notice_Main_Activity, and checks the rows it lists.
 */
package net.quavaro.hosting.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;

import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.centralized.CenFixtures;
import net.quavaro.hosting.whole.WholeFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Reminders: the totals chart, the list it opens, and the bill message sent from a row. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Ids of the house and renter setUp creates, used by the debt tests.
     */
    private String house;
    private String renter;

    private static String day(int n) {
        // ISO date n days from today, e.g. day(-2) is two days ago and day(363) nearly a year on;
        // LocalDate.toString gives yyyy-MM-dd.
        return LocalDate.now().plusDays(n).toString();
    }

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        // let two days ago at 3600 a month, paid monthly: the first rent is two days overdue
        house = WholeFixtures.house("101", "1", "101");
        renter = WholeFixtures.renter(house, "赵租客", "rentsMoney", "3600", "leaseStarttime1", day(-2), "leaseEndtime1", day(363));
    }

    @Test
    public void overdueRentIsChartedListedAndBilled() {
        Notice_Total_Chart_Activity chart = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Notice_Total_Chart_Activity.class));
        // 2 days overdue: the 1-3 days bucket holds the whole sum.
        StandIn.waitUntil("income buckets", () -> "3600元".equals(((TextView) chart.findViewById(R.id.money2)).getText().toString()));
        // Only one rent is in the buckets, so the 1-3 days bucket holds 3600 of 3600, which is
        // 100%.
        assertEquals("100%", ((TextView) chart.findViewById(R.id.num2)).getText().toString());

        chart.findViewById(R.id.rentNotice).performClick();
        Notice_Main_Activity list = StandIn.open(StandIn.waitForStart("Notice_Main_Activity"));
        StandIn.waitUntil("reminder row", () -> StandIn.screen(list).contains("赵租客"));

        list.findViewById(R.id.sendMsg).performClick();
        Notice_Sms_Dialog_Activity sms = StandIn.open(StandIn.waitForStart("Notice_Sms_Dialog_Activity"));
        // The bill text names the rent of 3600 set in setUp.
        StandIn.waitUntil("bill text", () -> StandIn.screen(sms).contains("您本期租金3600元"));
        sms.findViewById(R.id.send1).performClick();
        StandIn.waitUntil("sent", () -> "发送成功".equals(StandIn.toast()));
        assertEquals("13700000001", StandIn.rows("remindSms").get(0).get("phone").getAsString());
    }

    @Test
    public void debtReminderNamesTheRenterAndCountsFromTheDueDate() {
        // entered five days ago, due today: charted and listed as due today, not yet overdue
        WholeFixtures.debt(house, renter, "500", day(-5), day(0));
        Notice_Total_Chart_Activity chart = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Notice_Total_Chart_Activity.class));
        // dmoney1 is the due-today debt bucket, holding the 500 debt.
        StandIn.waitUntil("debt buckets", () -> "500元".equals(((TextView) chart.findViewById(R.id.dmoney1)).getText().toString()));
        chart.findViewById(R.id.debtNotice).performClick();
        Notice_Main_Activity list = StandIn.open(StandIn.waitForStart("Notice_Main_Activity"));
        StandIn.waitUntil("debt row", () -> StandIn.screen(list).contains("500元"));
        String s = StandIn.screen(list);
        // Five days since entry but due today, so the row says 尚未逾期 and never 逾期5天; the house's
        // address 东直门 and the renter's name also show.
        assertTrue(s, s.contains("赵租客") && s.contains("东直门") && s.contains("尚未逾期") && !s.contains("逾期5天"));
    }

    @Test
    public void wholeLetDebtIsNotChartedOrListedAsCentralized() {
        // a whole-let debt due today; from the home's 提醒, switched to 集中式 (no centralized record)
        WholeFixtures.debt(house, renter, "680", day(-5), day(0));
        Main_Activity main = StandIn.open(StandIn.signIn());
        StandIn.waitShows(main, "整租管理");
        // The home's update control starts the chart screen.
        StandIn.tap(main.findViewById(R.id.update));
        Notice_Total_Chart_Activity chart = StandIn.open(StandIn.waitForStart("Notice_Total_Chart_Activity"));
        TextView dueToday = chart.findViewById(R.id.dmoney1);
        StandIn.waitUntil("debt buckets", () -> "680元".equals(dueToday.getText().toString()));
        StandIn.reveal(chart.findViewById(R.id.editbtn));
        StandIn.tap(chart.findViewById(R.id.editbtn));
        RecyclerView modes = chart.findViewById(R.id.rv);
        StandIn.reveal(modes);
        // Adapter position 1 of the mode list is 集中式.
        StandIn.tap(modes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll)); // 集中式
        // Switching modes reloads the buckets, and the whole-let 680 drops out, leaving 0元.
        StandIn.waitUntil("centralized buckets", () -> "0元".equals(dueToday.getText().toString()));
        StandIn.reveal(chart.findViewById(R.id.debtNotice));
        StandIn.tap(chart.findViewById(R.id.debtNotice));
        Notice_Main_Activity list = StandIn.open(StandIn.waitForStart("Notice_Main_Activity"));
        TextView total = list.findViewById(R.id.total);
        StandIn.waitUntil("debt list", () -> total.getText().toString().contains("今日总欠款"));
        // The centralized debt list has zero rows.
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("合计：0条"));
    }

    @Test
    public void leaseAndContractWhoseEndHasComeShowDaysOverdueAndTerm() {
        // a second house: its landlord contract ended 30 days ago, its renter's one-year lease 3 days ago;
        // 赵租客's lease ends in 363 days and is not listed
        String h2 = WholeFixtures.house("202", "2", "202", "hostingCreatetime1", day(-395), "hostingEndtime1", day(-30));
        // A lease from 368 to 3 days ago, 365 days, shown as the term 1年0月 and as 逾期3天.
        WholeFixtures.renter(h2, "钱租客", "leaseStarttime1", day(-368), "leaseEndtime1", day(-3));
        Notice_Total_Chart_Activity chart = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Notice_Total_Chart_Activity.class));
        chart.findViewById(R.id.outNotice).performClick();
        Notice_Main_Activity list = StandIn.open(StandIn.waitForStart("Notice_Main_Activity"));
        StandIn.waitShows(list, "钱租客");
        String s = WholeFixtures.rows(list, R.id.listView);
        // 赵租客's lease ends in 363 days, so it must not be listed.
        assertTrue(s, s.contains("逾期3天") && s.contains("1年0月") && s.contains("月付") && s.contains("德胜门") && !s.contains("赵租客"));

        // title2 switches the list to landlord contracts, where h2's contract ended 30 days ago.
        list.findViewById(R.id.title2).performClick();
        StandIn.waitShows(list, "逾期30天");
        s = WholeFixtures.rows(list, R.id.listView);
        assertTrue(s, s.contains("德胜门"));
    }

    @Test
    public void overdueBucketListsOnlyTheLeasesOfItsBar() {
        // leases ended 2 and 5 days ago: one in the 1-3 days bar, one in the 4-7 days bar
        WholeFixtures.renter(WholeFixtures.house("202", "2", "202"), "钱租客", "leaseStarttime1", day(-367), "leaseEndtime1", day(-2));
        // A lease ended 5 days ago falls in the 4-7 days bar.
        WholeFixtures.renter(WholeFixtures.house("203", "2", "202"), "孙租客", "leaseStarttime1", day(-370), "leaseEndtime1", day(-5));
        Notice_Total_Chart_Activity chart = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Notice_Total_Chart_Activity.class));
        StandIn.waitShows(chart, "3600元"); // the totals' answer handled: the loading cover is off the chart
        StandIn.reveal(chart.findViewById(R.id.outNotice));
        StandIn.tap(chart.findViewById(R.id.outNotice));
        Notice_Main_Activity list = StandIn.open(StandIn.waitForStart("Notice_Main_Activity"));
        StandIn.waitUntil("both leases", () -> WholeFixtures.rows(list, R.id.listView).contains("钱租客") && WholeFixtures.rows(list, R.id.listView).contains("孙租客"));

        StandIn.tap(((ViewGroup) list.findViewById(R.id.customExpendMyTabView)).getChildAt(0)); // 超期
        // The bucket popup is delayExView inside the list's private fragment, both reached by
        // reflection.
        DelayExView buckets = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "fragment"), "delayExView");
        ListView options = buckets.findViewById(R.id.listView);
        // Child 2 of the options list is 4-7天.
        StandIn.tap(options.getChildAt(2)); // 4-7天
        // Waits until the 2-day lease leaves the list; 孙租客, 5 days over, must stay.
        StandIn.waitUntil("4-7 days", () -> !WholeFixtures.rows(list, R.id.listView).contains("钱租客"));
        assertTrue(WholeFixtures.rows(list, R.id.listView), WholeFixtures.rows(list, R.id.listView).contains("孙租客"));
    }

    /** The first list's full-window guide goes at a finger's tap in its middle, and the next list opens without it. */
    @Test
    public void guideGoesAtATapAndStaysGone() {
        Notice_Total_Chart_Activity chart = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Notice_Total_Chart_Activity.class));
        StandIn.waitShows(chart, "3600元");
        android.app.AlertDialog guide = null;
        // The same list is opened twice from the chart; the guide is only handled on the first
        // pass.
        for (int i = 0; i < 2; i++) {
            StandIn.reveal(chart.findViewById(R.id.rentNotice));
            StandIn.tap(chart.findViewById(R.id.rentNotice));
            StandIn.open(StandIn.waitForStart("Notice_Main_Activity"));
            if (i == 0) {
                guide = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
                // A tap on the guide's content view dismisses it.
                StandIn.tap(guide.findViewById(android.R.id.content));
                assertTrue(!guide.isShowing());
            }
        }
        // No newer AlertDialog appeared on the second open, so the latest is still the first
        // guide.
        assertEquals(guide, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void centralizedLeaseEndingIsListed() {
        // a room let through the centralized renter form, its lease ended five days ago
        CenFixtures.building();
        // The renter is added through the server call, not the form, with a lease ended five days
        // ago.
        StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_1", "houseId", "FH_1", "userid", "User_1",
                "name", "孙租客", "phone", "13600000002", "rentsMoney", "1500", "leaseStarttime1", day(-370), "leaseEndtime1", day(-5));
        Notice_Total_Chart_Activity chart = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Notice_Total_Chart_Activity.class));
        chart.findViewById(R.id.editbtn).performClick();
        RecyclerView modes = (RecyclerView) chart.findViewById(R.id.rv);
        // The RecyclerView is measured and laid out by hand so that its view holders exist for
        // findViewHolderForAdapterPosition.
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 2000);
        // Position 1 is 集中式, as in wholeLetDebtIsNotChartedOrListedAsCentralized.
        modes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll).performClick();
        // With the centralized mode chosen, the ended-lease list must include the room's renter.
        chart.findViewById(R.id.outNotice).performClick();
        Notice_Main_Activity list = StandIn.open(StandIn.waitForStart("Notice_Main_Activity"));
        StandIn.waitShows(list, "孙租客");
    }

    /** Eleven stores: the filter shows five and the more cell; a tap on it shows the other six, all of them, and the more cell goes. */
    @Test
    public void moreShowsAllSixHiddenStores() {
        // Store_1 and Store_2 are already there; the loop adds Store_3 to Store_11, eleven in all,
        // each ranked by its number.
        String stores = "Store_1,Store_2";
        for (int i = 3; i <= 11; i++) {
            StandInServer.store().insert("store", CenFixtures.rec("id", "Store_" + i, "storeName", "分店" + i, "companyid", "Company_1", "rank", "" + i));
            stores += ",Store_" + i;
        }
        // The signed-in user is given all eleven stores, and signIn runs again after the change.
        StandInServer.store().update("user", CenFixtures.rec("phone", StandIn.PHONE), CenFixtures.rec("store", stores));
        StandIn.signIn();
        Notice_Total_Chart_Activity chart = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Notice_Total_Chart_Activity.class));
        StandIn.waitShows(chart, "3600元");
        StandIn.reveal(chart.findViewById(R.id.rentNotice));
        StandIn.tap(chart.findViewById(R.id.rentNotice));
        Notice_Main_Activity list = StandIn.open(StandIn.waitForStart("Notice_Main_Activity"));
        StandIn.waitShows(list, "赵租客");
        StandIn.tap(list.findViewById(R.id.find));
        DrawerLayout drawer = list.findViewById(R.id.drawerLayout);
        for (int i = 0; i < 50; i++) { // the slide runs on draw passes, which Robolectric leaves out
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        GridView grid = list.findViewById(R.id.gridView);
        // Five stores plus the more cell.
        assertEquals(6, grid.getCount());
        // Child 5 is the more cell.
        StandIn.tap(grid.getChildAt(5)); // the more cell
        // Waits until the new stores are in the adapter and every item has a child view, so the
        // texts read below cover all of them.
        StandIn.waitUntil("stores added", () -> grid.getCount() > 6 && grid.getChildCount() == grid.getCount());
        String shown = String.join(" ", StandIn.texts(grid));
        assertTrue(shown, shown.contains("分店6") && shown.contains("分店11"));
        // Eleven stores plus one last cell, whose item view is hidden since no stores are left to
        // show.
        assertEquals(12, grid.getCount());
        assertEquals(android.view.View.GONE, grid.getChildAt(11).findViewById(R.id.item).getVisibility()); // no more cell: all shown
    }
}
