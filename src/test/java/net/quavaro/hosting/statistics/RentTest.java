package net.quavaro.hosting.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.centralized.CenFixtures;
import net.quavaro.hosting.home.DataTotalActivity;
import net.quavaro.hosting.share.ShareFixtures;
import net.quavaro.hosting.whole.WholeFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Rent and trusteeship performance, opened from the data overview, a renter's detail, and the vacancy analysis. */
@RunWith(RobolectricTestRunner.class)
public class RentTest {

    private String vacantHouse;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        vacantHouse = StatisticsFixtures.letHouses();
    }

    private DataTotalActivity overview() {
        return StandIn.open(new Intent(RuntimeEnvironment.getApplication(), DataTotalActivity.class));
    }

    @Test
    public void rentReportShowsProfitAndDetail() {
        // the other house let from 210 days before it was added today: no days vacant before that lease
        WholeFixtures.renter(vacantHouse, "钱租客", "rentsMoney", "2000", "leaseStarttime1", StatisticsFixtures.day(-210), "leaseEndtime1", StatisticsFixtures.day(155));
        // the first renter renews from the lease's end, as the renewal form posts: the let, and its vacancy, began as before
        String renter = StandIn.rows("tenants").stream().filter(t -> "赵租客".equals(t.get("name").getAsString())).findFirst().get().get("id").getAsString();
        StandIn.post("AppTenantsContinueController/tenantExtension.action", "tenantsId", renter, "oldTime", StatisticsFixtures.day(375),
                "leaseStarttime1", StatisticsFixtures.day(375), "leaseEndtime1", StatisticsFixtures.day(740), "rentsMoney", "3600", "PaymentMethods", "1",
                "tenantsContractNature", "extension_ht", "tenantsDepositMoney", "3600", "userid", "User_1", "companyid", "Company_1");
        overview().findViewById(R.id.outHoseAchievement).performClick();
        Statistics_Rent_Activity a = StandIn.open(StandIn.waitForStart("Statistics_Rent_Activity"));
        // 3600 rent - 3000 landlord price; the house added today stands vacant 10 days until the lease, 10 * 3000 / 30 lost.
        StandIn.waitUntil("rent totals", () -> StandIn.screen(a).contains("总理论利润:600"));
        String s = StandIn.screen(a);
        assertTrue(s, s.contains("空置天数:10") && s.contains("总损失金额:1000") && s.contains("业务员：演示管理员"));
        // the contract natures by name: the renewed let and the new one
        String rows = WholeFixtures.rows(a, R.id.listview);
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
        Statistics_Rent_Activity a = StatisticsFixtures.home(R.id.outHoseAchievement, false, "Statistics_Rent_Activity");
        StandIn.waitUntil("shared row", () -> WholeFixtures.rows(a, R.id.listview).contains("| 1600 |"));
        String rows = WholeFixtures.rows(a, R.id.listview);
        assertTrue(rows, rows.contains("| 1600 | 总店 东直门 301【1】"));
        // 店面 → 总店: the whole-let and the shared-let row, both of houses of 总店
        assertEquals("共:2套", pickFirstStore(a));
    }

    @Test
    public void centralizedRowNamesItsRoomAndSigningDay() {
        // room 301 let through the centralized renter form, signed today
        CenFixtures.building();
        StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_1", "houseId", "FH_1", "userid", "User_1", "signingTime", StatisticsFixtures.day(0),
                "name", "钱租客", "phone", "13700000002", "rentsMoney", "1500", "depositMoney", "1500", "paymentMethods", "2",
                "leaseStarttime1", StatisticsFixtures.day(0), "leaseEndtime1", StatisticsFixtures.day(364), "limitYear", "1", "limitMonth", "0", "limitDay", "0");
        Statistics_Rent_Activity a = StatisticsFixtures.home(R.id.newRentAchievement, true, "Statistics_Rent_Activity");
        StandIn.waitUntil("centralized row", () -> WholeFixtures.rows(a, R.id.listview).contains("| 1500 |"));
        String rows = WholeFixtures.rows(a, R.id.listview);
        assertTrue(rows, rows.contains("总店 幸福路8号 【301】") && rows.contains(StatisticsFixtures.day(0)));
        assertEquals("共:1套", pickFirstStore(a));
    }

    @Test
    public void searchFindsTheRenterTyped() {
        WholeFixtures.renter(vacantHouse, "钱租客", "rentsMoney", "2000", "leaseStarttime1", StatisticsFixtures.day(0), "leaseEndtime1", StatisticsFixtures.day(364));
        Statistics_Rent_Activity a = StatisticsFixtures.home(R.id.outHoseAchievement, false, "Statistics_Rent_Activity");
        StandIn.waitShows(a, "共:2套");
        search(a, "钱租客");
        assertEquals("共:1套", text(a, R.id.date5));
        String rows = WholeFixtures.rows(a, R.id.listview);
        assertTrue(rows, rows.contains("| 2000 |") && !rows.contains("| 3600 |"));

        // the trusteeship report's search box: the landlord phone of the house numbered 202
        overview().findViewById(R.id.incomeHoseAchievement).performClick();
        Statistics_Trusteeship_Activity t = StandIn.open(StandIn.waitForStart("Statistics_Trusteeship_Activity"));
        StandIn.waitShows(t, "共:2条");
        search(t, "139000020");
        assertTrue(StandIn.screen(t), StandIn.screen(t).contains("共:1条") && StandIn.screen(t).contains("总托价:2000"));
    }

    /** Types the text in the report's search box and presses enter; waits for the answer. */
    private static void search(android.app.Activity a, String text) {
        EditText box = a.findViewById(R.id.topSearch);
        StandIn.tap(box);
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StandIn.waitAnswered();
    }

    @Test
    public void typePickedWhileTheListLoadsIsApplied() {
        ShareFixtures.let(ShareFixtures.house("101", "301", 1), 1, "孙租客", "13600000003");
        assertEquals("共:1套", text(sharedPickedWhileLoading(R.id.outHoseAchievement, "Statistics_Rent_Activity"), R.id.date5));
        String s = StandIn.screen(sharedPickedWhileLoading(R.id.incomeHoseAchievement, "Statistics_Trusteeship_Activity"));
        assertTrue(s, s.contains("共:1条"));
    }

    /** Opens a report from the overview and picks 类型 → 合租 while its first page's answer is still on its way. */
    private android.app.Activity sharedPickedWhileLoading(int button, String what) {
        com.squareup.okhttp.OkHttpClient client = ReflectionHelpers.callStaticMethod(org.kymjs.kjframe.KJHttp.class, "client");
        android.app.Activity a;
        synchronized (StandInServer.store()) {
            overview().findViewById(button).performClick();
            a = StandIn.open(StandIn.waitForStart(what));
            StandIn.waitUntil("first page asked", () -> client.getDispatcher().getRunningCallCount() > 0);
            ViewGroup tabs = a.findViewById(R.id.mid_list);
            StandIn.tap(tabs.getChildAt(4)); // 类型, after two dividers
            ExViewProperty types = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "mainCont"), "viewProperty");
            StandIn.tap(((ListView) types.findViewById(R.id.listView)).getChildAt(2)); // 合租
        }
        StandIn.waitAnswered();
        return a;
    }

    /** The filter tab 店面 → its first store (总店); the count the report then shows. */
    private static String pickFirstStore(Statistics_Rent_Activity a) {
        pickFirstStore(a, "mainCont");
        return text(a, R.id.date5);
    }

    /** The list's 店面 tab → 总店, its store list held by the activity's field holder; waits for the filtered answer. */
    static void pickFirstStore(android.app.Activity a, String holder) {
        ViewGroup tabs = a.findViewById(R.id.mid_list);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (StandIn.texts(tabs.getChildAt(i)).contains("店面")) {
                StandIn.tap(tabs.getChildAt(i));
            }
        }
        ExViewStore stores = ReflectionHelpers.getField(ReflectionHelpers.getField(a, holder), "viewStore");
        StandIn.tap(((ListView) stores.findViewById(R.id.listView)).getChildAt(1));
        StandIn.waitUntil("filtered", () -> StandIn.texts(tabs).contains("总店"));
        StandIn.waitAnswered();
    }

    @Test
    public void trusteeshipReportTotalsHouses() {
        overview().findViewById(R.id.incomeHoseAchievement).performClick();
        Statistics_Trusteeship_Activity a = StandIn.open(StandIn.waitForStart("Statistics_Trusteeship_Activity"));
        StandIn.waitUntil("host totals", () -> StandIn.screen(a).contains("总托价:5000"));
        assertTrue(StandIn.screen(a).contains("共:2条"));

        // by the trust's start month, as the picker sends it ("yyyy-3"): the house taken in from March
        LocalDate march = StatisticsFixtures.march();
        WholeFixtures.house("303", "1", "101", "joePrice", "1500", "hostingCreatetime1", march.withDayOfMonth(5).toString(),
                "hostingEndtime1", march.plusYears(1).withDayOfMonth(4).toString());
        a.findViewById(R.id.switchTV).performClick();
        StandIn.waitShows(a, "共:3条");
        StatisticsFixtures.pickMonth(a, march);
        StandIn.waitShows(a, "总托价:1500");
        assertTrue(StandIn.screen(a), StandIn.screen(a).contains("共:1条"));
    }

    /** From the home by finger: 统计分析 → 空置分析, once its figures are in. */
    private static Statistics_Total_Activity vacancyTab() {
        Statistics_Total_Activity a = StatisticsFixtures.analysis();
        StandIn.tap(a.findViewById(R.id.total0)); // 空置分析
        StandIn.waitUntil("vacancy tab", () -> a.findViewById(R.id.vacancy_vacancyroundtable_times1) != null
                && !"".equals(text(a, R.id.vacancy_vacancyroundtable_times1)));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void roomLetFromItsDepositIsNotBooked() {
        // deposits on a whole-let house, a shared room and 301, as the deposit form posts them, each then let; 302 keeps its deposit
        CenFixtures.building();
        String shared = ShareFixtures.house("101", "301", 1);
        for (String[] d : new String[][]{{"housing", vacantHouse}, {"cotenant", shared + "R1"}, {"focus", "FR_1"}, {"focus", "FR_2"}}) {
            StandIn.post("AppEarnestController/SaveEarnest.action", "id", "", "type", d[0], "fkId", d[1], "userid", "User_1",
                    "companyid", "Company_1", "earnestMoney", "600", "depositMoney", "600", "name", "甘定好", "phone", "13600000002");
        }
        WholeFixtures.renter(vacantHouse, "甘定好", "rentsMoney", "2000", "leaseStarttime1", StatisticsFixtures.day(0), "leaseEndtime1", StatisticsFixtures.day(364));
        ShareFixtures.let(shared, 1, "孙租客", "13600000003");
        StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_1", "houseId", "FH_1", "userid", "User_1",
                "name", "甘定好", "phone", "13600000002", "rentsMoney", "1500", "leaseStarttime1", StatisticsFixtures.day(0), "leaseEndtime1", StatisticsFixtures.day(364));
        Statistics_Total_Activity a = vacancyTab();
        assertEquals("0 0 1", text(a, R.id.vacancy_whole_reserve) + " " + text(a, R.id.vacancy_share_reserve) + " " + text(a, R.id.vacancy_cen_reserve));
        StandIn.tap(a.findViewById(R.id.ll_jizhong));
        Activity_VacantStatistics s = StandIn.open(StandIn.waitForStart("Activity_VacantStatistics"));
        assertEquals("0 0 1", storeRow(s, R.id.tv_zengzu_yiding, R.id.tv_hezu_yiding, R.id.tv_jizhong_yiding));
    }

    /** The figures of the first store's row of 空置统计, once it shows. */
    private static String storeRow(Activity_VacantStatistics s, int... ids) {
        StandIn.waitShows(s, "总店");
        android.view.View store = ((ViewGroup) s.findViewById(R.id.vacant_statistics_list)).getChildAt(0);
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() == 0 ? "" : " ").append(((TextView) store.findViewById(id)).getText());
        }
        return out.toString();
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
                renter.get("housingid").getAsString(), "userid", "User_1", "companyid", "Company_1", "checkOutTime", StatisticsFixtures.day(0), "type", "housing");
        StandIn.post("AppChekcOutController/approvecheckouthold.action", "id", StandIn.rows("checkout").get(0).get("id").getAsString(),
                "approve", "0", "userid", "User_1");
        // a house and a shared room on leases ended without a check-out, and 301 with a check-out saved, not passed: let, as the lists count them
        WholeFixtures.renter(WholeFixtures.house("404", "1", "101"), "孙租客", "leaseStarttime1", StatisticsFixtures.day(-365), "leaseEndtime1", StatisticsFixtures.day(-1));
        ShareFixtures.let(ShareFixtures.house("101", "301", 1), 1, "孙租客", "13600000003");
        StandIn.post("AppChekcOutController/focussaveNewCheckOut.action", "roomId", "FR_1", "userid", "User_1", "tenantsId",
                StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_1", "houseId", "FH_1", "userid", "User_1", "name", "钱租客",
                        "phone", "13700000002", "leaseStarttime1", StatisticsFixtures.day(0), "leaseEndtime1", StatisticsFixtures.day(364)).get("tenantsId").getAsString());
        Statistics_Total_Activity again = vacancyTab();
        assertEquals("2 0 1", text(again, R.id.vacancy_whole_unrent) + " " + text(again, R.id.vacancy_share_unrent) + " " + text(again, R.id.vacancy_cen_unrent));
        assertEquals("2间", text(again, R.id.vacancy_vacancyroundtable_times1));
        StandIn.reveal(again.findViewById(R.id.vacancy_vacancy_detail_iv));
        StandIn.tap(again.findViewById(R.id.vacancy_vacancy_detail_iv));
        Activity_Vacancy_Detail vacant = StandIn.open(StandIn.waitForStart("Activity_Vacancy_Detail"));
        StandIn.waitShows(vacant, "整租 | 0天");
        assertFalse(TotalTest.rows(vacant), TotalTest.rows(vacant).contains("404") || TotalTest.rows(vacant).contains("合租"));
        StandIn.tap(vacant.findViewById(R.id.vacancy_detail_headiv));
        StandIn.waitShows(vacant, "302 | 1600 | 集中");
        assertFalse(TotalTest.rows(vacant), TotalTest.rows(vacant).contains("301 |"));
        StandIn.reveal(again.findViewById(R.id.ll_zhengzu));
        StandIn.tap(again.findViewById(R.id.ll_zhengzu));
        assertEquals("2 0 1", storeRow(StandIn.open(StandIn.waitForStart("Activity_VacantStatistics")),
                R.id.tv_zengzu_weizu, R.id.tv_hezu_weizu, R.id.tv_jizhong_weizu));
    }
}
