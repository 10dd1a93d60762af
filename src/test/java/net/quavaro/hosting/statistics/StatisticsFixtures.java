/*
 * Builds the data for statistics tests and opens the statistics screens. Data goes in through
 * StandIn.post to the app's actions (pay, and letHouses via WholeFixtures) or straight into the
 * StandIn store (put, housesAndRenter). All dates come from day as ISO days relative to today, so
 * the figures the tests expect hold on any run date. The openers either start DataTotalActivity by
 * intent (from) or sign in and tap through Main_Activity (home, analysis). They then wait for the
 * started activity by its class name and open it.
 */
package net.quavaro.hosting.statistics;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.home.DataTotalActivity;
import net.quavaro.hosting.whole.WholeFixtures;

import standin.StandInServer;

/** Houses, renters and payments for the figures of the statistics screens, and the ways to open them. */
public final class StatisticsFixtures {
    private StatisticsFixtures() {
    }

    /** Opens the statistics overview, clicks one of its buttons and opens the screen it starts. */
    static <T extends android.app.Activity> T from(int button, String what) {
        // Opened straight by intent, so the overview stays in its default mode.
        DataTotalActivity overview = StandIn.open(new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), DataTotalActivity.class));
        overview.findViewById(button).performClick();
        // what names the activity class that the click is expected to start.
        return StandIn.open(StandIn.waitForStart(what));
    }

    /** From the home by finger: 数据统计 → (集中式 on the title's menu) → the button; the screen it starts. */
    public static <T extends android.app.Activity> T home(int button, boolean centralized, String what) {
        // signIn's result is opened as the home screen that the taps start from.
        Main_Activity main = StandIn.open(StandIn.signIn());
        // Waits until the home shows 整租管理 before any tap is made.
        StandIn.waitShows(main, "整租管理");
        StandIn.tap(main.findViewById(R.id.total));
        DataTotalActivity overview = StandIn.open(StandIn.waitForStart("DataTotalActivity"));
        if (centralized) {
            StandIn.tap(overview.findViewById(R.id.title_right_btn));
            // The mode group is reached by reflection through the overview's popup field and its
            // conditionRg field.
            android.widget.RadioGroup modes = org.robolectric.util.ReflectionHelpers.getField(
                    org.robolectric.util.ReflectionHelpers.getField(overview, "popup"), "conditionRg");
            StandIn.tap(modes.getChildAt(1)); // 集中式
        }
        StandIn.tap(overview.findViewById(button));
        return StandIn.open(StandIn.waitForStart(what));
    }

    /** From the home by finger: 统计分析; the analysis screen it opens. */
    public static Statistics_Total_Activity analysis() {
        Main_Activity main = StandIn.open(StandIn.signIn());
        StandIn.waitShows(main, "整租管理");
        StandIn.tap(main.findViewById(R.id.read));
        return StandIn.open(StandIn.waitForStart("Statistics_Total_Activity"));
    }

    static String day(int n) {
        // Gives an ISO yyyy-MM-dd date, with a negative n for past days; for example, day(-1) is
        // yesterday.
        return LocalDate.now().plusDays(n).toString();
    }

    /** The first of the next March (this month when it is March). */
    static LocalDate march() {
        // Starts at the first of this month and adds months until it reaches March; in April the
        // loop runs eleven times, ending in next year's March.
        LocalDate march = LocalDate.now().withDayOfMonth(1);
        while (march.getMonthValue() != 3) {
            march = march.plusMonths(1);
        }
        return march;
    }

    /** Picks a month on the screen's time tab (its first filter), as a user turns the date picker and presses OK. */
    static void pickMonth(android.app.Activity a, LocalDate month) {
        ((android.view.ViewGroup) a.findViewById(net.quavaro.hosting.R.id.mid_list)).getChildAt(0).performClick();
        // The dialog the tab opened is taken as the latest one, so no other dialog may open in
        // between.
        net.quavaro.hosting.common.DatePickerDialog picker =
                (net.quavaro.hosting.common.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(net.quavaro.hosting.R.id.datePicker))
                .updateDate(month.getYear(), month.getMonthValue() - 1, 1);
        // DatePicker months count from 0, so March is set as 2 and the day is always 1; pressing
        // OK sends the pick to the screen.
        picker.findViewById(net.quavaro.hosting.R.id.notice_ok).performClick();
    }

    /**
     * Pays the first open receipt (income, of "houseId-roomId") or payment (expend, of the house)
     * as the finance form (Finance_Add_Edit_Activity) does when one is picked from its list:
     * payStatus 2 = part, 3 = all.
     */
    static void pay(String type, String id, String amount, String payStatus) {
        // Takes the first entry of the list for this id; get(0) throws if the list is empty.
        String budget = StandIn.post("financeController/" + type + "ForFinanceList", "id", id, "leaseType", "entire",
                "companyid", "Company_1").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        boolean in = "income".equals(type);
        // houseid is the id up to its first dash, so "H-" gives H and an id with no dash stays
        // whole; the amount goes into money for income and into expendMoney for expend.
        StandIn.post("financeController/saveFinance.action", "source", "android", "area", "1", "store", "Store_1",
                "tallytime", day(0), "type", type, "cause", "101", "kind", "1", "isdebt", "0", "leaseType", "entire",
                "houseid", id.split("-")[0], "payee", "1", "remark", "", "payStatus", payStatus, "budgetid", budget,
                "handle", "insert", "userid", "User_1", "companyid", "Company_1", "money", in ? amount : "",
                "expendMoney", in ? "" : amount);
    }

    static void put(String table, String... kv) {
        JsonObject o = new JsonObject();
        // kv holds key and value pairs; an odd number of arguments throws at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        StandInServer.store().insert(table, o);
    }

    /**
     * Two whole-let houses taken in today (landlord prices 3000 and 2000, vacant for 10 and 40
     * days) and a renter of the first from today at 3600 a month.
     */
    static void housesAndRenter() {
        // Rows are written straight into the store, all with the same createtime of today at ten.
        String now = day(0) + " 10:00:00";
        // Hosting_1's contract ends today and its vacancyTime is 10 days back.
        put("hosting", "id", "Hosting_1", "store", "Store_1", "storeName", "总店", "houseCode", "ZZ1-001",
                "houseName", "李房东", "housingPhone", "13900000001", "joePrice", "3000", "hostingDepositMoney", "3000",
                "custodyMoney", "100", "createtime", now, "hostingCreatetime", day(-365), "hostingEndtime", day(0),
                "vacancyTime", day(-10), "propertyAdrr", "演示小区", "houseNumber", "1-101", "salesmanName", "张三");
        put("hosting", "id", "Hosting_2", "store", "Store_1", "storeName", "总店", "houseCode", "ZZ1-002",
                "houseName", "王房东", "joePrice", "2000", "createtime", now, "vacancyTime", day(-40),
                "propertyAdrr", "演示小区", "houseNumber", "2-202");
        // Tenants_1 is in status 1, on a lease from today to a year on.
        put("tenants", "id", "Tenants_1", "housingid", "Hosting_1", "name", "赵租客", "phone", "13700000001",
                "rentsMoney", "3600", "tenantsDepositMoney", "3600", "paymentMethods", "1", "leaseStarttime", day(0), "leaseEndtime", day(365),
                "createtime", now, "salesmanName", "张三", "sex", "男", "age", "30", "limitYear", "1", "limitMonth", "0",
                "status", "1");
    }

    /**
     * Two whole-let houses added today through the add form (landlord prices 3000 and 2000, 10
     * days rent-free), the first let through the renter form at 3600 a month from 10 days on; the
     * other's id.
     */
    static String letHouses() {
        // Only the second house sets joePrice; the first keeps WholeFixtures' default.
        String first = WholeFixtures.house("101", "1", "101");
        // The lease starts on day 10, so the first house stands vacant for 10 days after it is
        // added.
        WholeFixtures.renter(first, "赵租客", "rentsMoney", "3600", "leaseStarttime1", day(10), "leaseEndtime1", day(375));
        // Returns the id of the second house, which stays unlet.
        return WholeFixtures.house("202", "1", "101", "joePrice", "2000");
    }
}
