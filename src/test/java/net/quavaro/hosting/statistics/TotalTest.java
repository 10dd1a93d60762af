package net.quavaro.hosting.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.centralized.CenFixtures;
import net.quavaro.hosting.share.ShareFixtures;
import net.quavaro.hosting.whole.WholeFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The analysis screen's tabs and today's achievement list (the vacancy tab: RentTest). */
@RunWith(RobolectricTestRunner.class)
public class TotalTest {

    private Statistics_Total_Activity a;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        StatisticsFixtures.housesAndRenter();
        a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Statistics_Total_Activity.class));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowTheirFigures() {
        // The rent tab opens first: one renter and two houses today.
        StandIn.waitUntil("rent tab", () -> "1间".equals(text(R.id.rentCount)));
        assertEquals("2套", text(R.id.getCount));

        a.findViewById(R.id.total3).performClick();
        StandIn.waitUntil("global tab", () -> StandIn.screen(a).contains("2500元/套"));
        assertTrue(StandIn.screen(a), StandIn.screen(a).contains("男:100%  女:0%"));
        // the renter's deposit 3600 against the landlords' 3000 and 0
        assertEquals("2100元", text(R.id.depositeprice_housing));
    }

    /** The global tab tapped, the user away until its figures come: back, the bar of 整租 shows its 50%. */
    @Test
    public void globalTabAnsweredWhileAwayShowsItsBars() {
        StatisticsFixtures.put("tenants", "id", "Tenants_2", "housingid", "Hosting_2", "name", "钱租客", "financeMechanism", "1");
        ActivityController<Statistics_Total_Activity> c = Robolectric.buildActivity(Statistics_Total_Activity.class).setup();
        StandIn.waitAnswered();
        c.get().findViewById(R.id.total3).performClick();
        c.pause().stop();
        // as Android stops a stopped activity's window, which Robolectric leaves out: nothing on it is laid out
        Object window = ReflectionHelpers.callInstanceMethod(c.get().getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(window, "setWindowStopped", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        StandIn.waitAnswered();
        ReflectionHelpers.callInstanceMethod(window, "setWindowStopped", ReflectionHelpers.ClassParameter.from(boolean.class, false));
        c.restart().start().resume();
        StandIn.waitAnswered();
        android.view.View bar = c.get().findViewById(R.id.ratio1).findViewById(R.id.tvbar);
        assertEquals(((android.view.View) bar.getParent()).getWidth() / 2, bar.getWidth());
    }

    @Test
    public void todaysRentersOpenFromTheRentTab() {
        StandIn.waitUntil("rent tab", () -> "1间".equals(text(R.id.rentCount)));
        a.findViewById(R.id.newRent).performClick();
        Activity_Achievement_GetToday t = StandIn.open(StandIn.waitForStart("Activity_Achievement_GetToday"));
        StandIn.waitUntil("today's renter", () -> StandIn.screen(t).contains("赵租客"));
        assertTrue(StandIn.screen(t), StandIn.screen(t).contains("今日新出房") && StandIn.screen(t).contains("月付"));
    }

    @Test
    public void todaysLetsAndDepositsNameTheirRooms() {
        // today, as their forms post them: a shared room let, centralized 301 let paid quarterly, a renter of a whole-let
        // house of 东城分店 renewed; deposits on that house, the shared room 2 and 302
        String shared = ShareFixtures.house("101", "301", 2, "houseArea", "1");
        ShareFixtures.let(shared, 1, "孙租客", "13600000003");
        String whole = WholeFixtures.house("3307", "1", "101", "store", "Store_2");
        StandIn.post("AppTenantsContinueController/tenantExtension.action", "tenantsId", WholeFixtures.renter(whole, "周租客"), "leaseStarttime1",
                StatisticsFixtures.day(0), "leaseEndtime1", StatisticsFixtures.day(364), "rentsMoney", "3600", "tenantsContractNature", "extension_ht", "userid", "User_1");
        CenFixtures.building();
        String renter = StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_1", "houseId", "FH_1", "userid", "User_1",
                "name", "钱租客", "phone", "13700000002", "rentsMoney", "1500", "paymentMethods", "2",
                "leaseStarttime1", StatisticsFixtures.day(0), "leaseEndtime1", StatisticsFixtures.day(364), "limitYear", "1", "limitMonth", "0", "limitDay", "0")
                .get("tenantsId").getAsString();
        for (String[] d : new String[][]{{"housing", whole}, {"cotenant", shared + "R2"}, {"focus", "FR_2"}}) {
            StandIn.post("AppEarnestController/SaveEarnest.action", "id", "", "type", d[0], "fkId", d[1], "userid", "User_1",
                    "companyid", "Company_1", "earnestMoney", "600", "depositMoney", "600", "name", "甘定好", "phone", "13600000002");
        }
        Statistics_Total_Activity s = StatisticsFixtures.analysis();
        StandIn.waitAnswered();
        assertEquals("2间 2间", ((TextView) s.findViewById(R.id.newD)).getText() + " " + ((TextView) s.findViewById(R.id.monthD)).getText());
        Activity_Achievement_GetToday t = today(s, R.id.newRent, "今日新出房");
        StandIn.waitUntil("shared let", () -> rows(t).contains("孙租客"));
        assertTrue(rows(t), rows(t).contains("东直门  301  【1】"));
        String east = store(t, 2);
        assertTrue(east, east.contains("周租客") && !east.contains("孙租客"));
        Activity_Achievement_GetToday d = today(s, R.id.newbook, "今日新收定");
        StandIn.waitUntil("deposits", () -> !rows(d).isEmpty());
        assertEquals(rows(d), 2, rows(d).split("\n").length);
        assertTrue(rows(d), rows(d).contains("东城分店") && rows(d).contains("东城区  东直门  3307") && rows(d).contains("东城区  东直门  301  【2】"));
        east = store(d, 2);
        assertTrue(east, east.contains("3307") && !east.contains("【2】"));
        assertTrue(store(today(s, R.id.newrenewal, "今日租客续约"), 2).contains("周租客"));

        // 集中式 on the analysis screen: its 今日新出房 and 今日新收定, the rooms' area by name, of 总店
        centralized(s);
        Activity_Achievement_GetToday c = today(s, R.id.newRent, "今日新出房");
        StandIn.waitUntil("centralized let", () -> rows(c).contains("钱租客"));
        assertTrue(rows(c), rows(c).contains("东城区  幸福路8号  A座  【301】") && rows(c).contains("季付") && rows(c).contains("总店"));
        assertTrue(store(c, 1).contains("钱租客"));
        Activity_Achievement_GetToday b = today(s, R.id.newGet, "今日新收定");
        StandIn.waitUntil("deposit", () -> rows(b).contains("幸福路8号"));
        assertTrue(rows(b), rows(b).contains("东城区  幸福路8号  A座  【302】") && rows(b).contains("总店"));
        assertTrue(store(b, 1).contains("【302】"));

        // 301's renter renews today, as the renewal form posts it: 今日新续租 names the room and area, of 总店
        StandIn.post("AppFocusTenantsContinueController/focusTenantsContinue.action", "tenantsId", renter, "leaseStarttime1", StatisticsFixtures.day(365),
                "leaseEndtime1", StatisticsFixtures.day(729), "rentsMoney", "1600", "PaymentMethods", "2", "tenantsContractNature", "extension_ht", "userid", "User_1");
        Activity_Achievement_GetToday r = today(s, R.id.newrenewal, "今日新续租");
        StandIn.waitUntil("renewal", () -> rows(r).contains("幸福路8号"));
        assertTrue(rows(r), rows(r).contains("东城区  幸福路8号  A座  【301】"));
        assertTrue(store(r, 1).contains("【301】"));
    }

    @Test
    public void todaysListsKeepThePickedArea() {
        // today: a renter of a shared house of 西城区, one of a whole-let house of 东城区, 301 of the building (东城区) let
        ShareFixtures.let(ShareFixtures.house("101", "301", 1, "houseArea", "2"), 1, "孙租客", "13600000003");
        WholeFixtures.renter(WholeFixtures.house("3307", "1", "101"), "周租客");
        CenFixtures.building();
        StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_1", "houseId", "FH_1", "userid", "User_1", "name", "钱租客",
                "phone", "13700000002", "rentsMoney", "1500", "paymentMethods", "2", "leaseStarttime1", StatisticsFixtures.day(0), "leaseEndtime1", StatisticsFixtures.day(364));
        Statistics_Total_Activity s = StatisticsFixtures.analysis();
        Activity_Achievement_GetToday t = today(s, R.id.newRent, "今日新出房");
        StandIn.waitUntil("lets", () -> rows(t).contains("孙租客") && rows(t).contains("周租客"));
        String west = area(t, 2);
        assertTrue(west, west.contains("孙租客") && !west.contains("周租客") && !west.contains("赵租客"));

        centralized(s);
        Activity_Achievement_GetToday c = today(s, R.id.newRent, "今日新出房");
        StandIn.waitUntil("centralized let", () -> rows(c).contains("钱租客"));
        assertTrue(area(c, 1).contains("钱租客"));
        west = area(c, 2);
        assertTrue(west, !west.contains("钱租客"));
    }

    /** The analysis screen's mode menu → 集中式, its tiles answered. */
    static void centralized(Statistics_Total_Activity s) {
        StandIn.tap(s.findViewById(R.id.shb_ll));
        ShareFixtures.later(50);
        StandIn.tap(((ViewGroup) s.findViewById(R.id.rv)).getChildAt(1));
        StandIn.waitAnswered();
    }

    /** Taps a tile of the analysis screen's achievement tab and opens the today list it starts. */
    public static Activity_Achievement_GetToday today(Statistics_Total_Activity s, int tile, String list) {
        StandIn.waitAnswered(); // the tab's figures have come: while they load, its loading cover takes the tap
        StandIn.reveal(s.findViewById(tile));
        StandIn.tap(s.findViewById(tile));
        return StandIn.open(StandIn.waitForStart(list));
    }

    /** The list's filter 店面 → the store of row n (1 总店, 2 东城分店); the rows it then shows. */
    private static String store(Activity_Achievement_GetToday t, int n) {
        StandIn.waitAnswered();
        ViewGroup tabs = t.findViewById(R.id.vacancy_detail_pop);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (StandIn.texts(tabs.getChildAt(i)).contains("店面")) {
                StandIn.tap(tabs.getChildAt(i));
            }
        }
        net.quavaro.hosting.whole.ExViewStore stores = ReflectionHelpers.getField(t, "viewStore");
        StandIn.tap(((android.widget.ListView) stores.findViewById(R.id.listView)).getChildAt(n));
        StandIn.waitAnswered();
        return rows(t);
    }

    /** The list's filter 区域 (its first tab) → area n of the left list (1 东城区, 2 西城区), any block; the rows it then shows. */
    private static String area(Activity_Achievement_GetToday t, int n) {
        StandIn.waitAnswered();
        StandIn.tap(((ViewGroup) t.findViewById(R.id.vacancy_detail_pop)).getChildAt(0));
        net.quavaro.hosting.whole.ExViewArea areas = ReflectionHelpers.getField(t, "viewArea");
        StandIn.tap(((android.widget.ListView) areas.findViewById(R.id.listView)).getChildAt(n));
        StandIn.tap(((android.widget.ListView) areas.findViewById(R.id.listView2)).getChildAt(0));
        StandIn.waitAnswered();
        return rows(t);
    }

    /** The rows of a today list (or another swipe_target list) as its adapter makes them (the list lays out only those that fit). */
    @SuppressWarnings("unchecked")
    public static String rows(android.app.Activity t) {
        RecyclerView list = t.findViewById(R.id.swipe_target);
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            out.append(String.join(" | ", StandIn.texts(row.itemView))).append("\n");
        }
        return out.toString();
    }
}
