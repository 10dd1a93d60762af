package net.quavaro.hosting.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.centralized.CenFixtures;
import net.quavaro.hosting.home.DataTotalActivity;
import net.quavaro.hosting.share.ShareFixtures;
import net.quavaro.hosting.whole.W;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rent and trusteeship performance, opened from the data overview, a renter's detail, and the vacancy analysis. */
@RunWith(RobolectricTestRunner.class)
public class RentTest {

    private String vacantHouse;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        vacantHouse = Fx.letHouses();
    }

    private DataTotalActivity overview() {
        return StandIn.open(new Intent(RuntimeEnvironment.getApplication(), DataTotalActivity.class));
    }

    @Test
    public void rentReportShowsProfitAndDetail() {
        // the other house let from 210 days before it was added today: no days vacant before that lease
        W.renter(vacantHouse, "钱租客", "rentsMoney", "2000", "leaseStarttime1", Fx.day(-210), "leaseEndtime1", Fx.day(155));
        // the first renter renews from the lease's end, as the renewal form posts: the let, and its vacancy, began as before
        String renter = StandIn.rows("tenants").stream().filter(t -> "赵租客".equals(t.get("name").getAsString())).findFirst().get().get("id").getAsString();
        StandIn.post("AppTenantsContinueController/tenantExtension.action", "tenantsId", renter, "oldTime", Fx.day(375),
                "leaseStarttime1", Fx.day(375), "leaseEndtime1", Fx.day(740), "rentsMoney", "3600", "PaymentMethods", "1",
                "tenantsContractNature", "extension_ht", "tenantsDepositMoney", "3600", "userid", "User_1", "companyid", "Company_1");
        overview().findViewById(R.id.outHoseAchievement).performClick();
        Statistics_Rent_Activity a = StandIn.open(StandIn.waitForStart("Statistics_Rent_Activity"));
        // 3600 rent - 3000 landlord price; the house added today stands vacant 10 days until the lease, 10 * 3000 / 30 lost.
        StandIn.waitUntil("rent totals", () -> StandIn.screen(a).contains("总理论利润:600"));
        String s = StandIn.screen(a);
        assertTrue(s, s.contains("空置天数:10") && s.contains("总损失金额:1000") && s.contains("业务员：演示管理员"));
        // the contract natures by name: the renewed let and the new one
        String rows = W.rows(a, R.id.listview);
        assertTrue(rows, rows.contains("【续签】") && rows.contains("【新签】"));

        ListView list = (ListView) a.findViewById(R.id.listview);
        // the rows as the adapter makes them: the list lays out only as many as fit its height
        int row = 1;
        while (!String.join(" ", StandIn.texts(list.getAdapter().getView(row, null, list))).contains("3600")) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Statistics_Rent_Detail_Activity d = StandIn.open(StandIn.waitForStart("Statistics_Rent_Detail_Activity"));
        String detail = StandIn.screen(d);
        assertTrue(detail, detail.contains("ZZ101") && detail.contains("10天") && detail.contains("月付") && detail.contains("续签"));
    }

    @Test
    public void sharedLetRowNamesItsStore() {
        // a shared-let house of 总店 as its form posts it (the store's id only), one room let
        ShareFixtures.let(ShareFixtures.house("101", "301", 1), 1, "孙租客", "13600000003");
        StandIn.tap(overview().findViewById(R.id.outHoseAchievement));
        Statistics_Rent_Activity a = StandIn.open(StandIn.waitForStart("Statistics_Rent_Activity"));
        StandIn.waitUntil("shared row", () -> W.rows(a, R.id.listview).contains("| 1600 |"));
        String rows = W.rows(a, R.id.listview);
        assertTrue(rows, rows.contains("| 1600 | 总店 东直门 301"));
    }

    @Test
    public void trusteeshipReportTotalsHouses() {
        overview().findViewById(R.id.incomeHoseAchievement).performClick();
        Statistics_Trusteeship_Activity a = StandIn.open(StandIn.waitForStart("Statistics_Trusteeship_Activity"));
        StandIn.waitUntil("host totals", () -> StandIn.screen(a).contains("总托价:5000"));
        assertTrue(StandIn.screen(a).contains("共:2条"));

        // by the trust's start month, as the picker sends it ("yyyy-3"): the house taken in from March
        LocalDate march = Fx.march();
        W.house("303", "1", "101", "joePrice", "1500", "hostingCreatetime1", march.withDayOfMonth(5).toString(),
                "hostingEndtime1", march.plusYears(1).withDayOfMonth(4).toString());
        a.findViewById(R.id.switchTV).performClick();
        StandIn.waitShows(a, "共:3条");
        Fx.pickMonth(a, march);
        StandIn.waitShows(a, "总托价:1500");
        assertTrue(StandIn.screen(a), StandIn.screen(a).contains("共:1条"));
    }

    private static Statistics_Total_Activity vacancyTab() {
        Statistics_Total_Activity a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Statistics_Total_Activity.class));
        a.findViewById(R.id.total0).performClick();
        StandIn.waitUntil("vacancy tab", () -> a.findViewById(R.id.vacancy_vacancyroundtable_times1) != null
                && !"".equals(text(a, R.id.vacancy_vacancyroundtable_times1)));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void vacancyCountsFromTheDayAHouseWasAddedOrLeft() {
        // the house added today (10 days rent-free) stands vacant 0 days; the let one is not vacant
        Statistics_Total_Activity a = vacancyTab();
        assertEquals("2", text(a, R.id.vacancy_whole_total));
        assertEquals("1", text(a, R.id.vacancy_whole_unrent));
        assertEquals("1间", text(a, R.id.vacancy_vacancyroundtable_times1));
        a.findViewById(R.id.vacancy_vacancy_detail_iv).performClick();
        Activity_Vacancy_Detail d = StandIn.open(StandIn.waitForStart("Activity_Vacancy_Detail"));
        StandIn.waitShows(d, "整租 | 0天");
        // two centralized rooms added 30 days ago stand vacant at their rents
        CenFixtures.building();
        d.findViewById(R.id.vacancy_detail_headiv).performClick();
        StandIn.waitShows(d, "301 | 1500 | 集中 | 30天");
        a.findViewById(R.id.ll_zhengzu).performClick();
        Activity_VacantStatistics s = StandIn.open(StandIn.waitForStart("Activity_VacantStatistics"));
        StandIn.waitShows(s, "总店");

        // the renter checks out (as the check-out form posts) and the review passes it: both houses stand vacant
        com.google.gson.JsonObject renter = StandIn.rows("tenants").get(0);
        StandIn.post("AppChekcOutController/saveNewCheckOut.action", "tenantsId", renter.get("id").getAsString(), "housingId",
                renter.get("housingid").getAsString(), "userid", "User_1", "companyid", "Company_1", "checkOutTime", Fx.day(0), "type", "housing");
        StandIn.post("AppChekcOutController/approvecheckouthold.action", "id", StandIn.rows("checkout").get(0).get("id").getAsString(),
                "approve", "0", "userid", "User_1");
        Statistics_Total_Activity again = vacancyTab();
        assertEquals("2", text(again, R.id.vacancy_whole_unrent));
        assertEquals("2间", text(again, R.id.vacancy_vacancyroundtable_times1));
    }
}
