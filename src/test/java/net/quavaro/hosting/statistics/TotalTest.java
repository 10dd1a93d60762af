package net.quavaro.hosting.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.centralized.CenFixtures;
import net.quavaro.hosting.share.ShareFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analysis screen's tabs and today's achievement list (the vacancy tab: RentTest). */
@RunWith(RobolectricTestRunner.class)
public class TotalTest {

    private Statistics_Total_Activity a;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        Fx.housesAndRenter();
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
        // today, as their forms post them: a shared room let, centralized 301 let paid quarterly, a deposit on 302
        ShareFixtures.let(ShareFixtures.house("101", "301", 1), 1, "孙租客", "13600000003");
        CenFixtures.building();
        String renter = StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_1", "houseId", "FH_1", "userid", "User_1",
                "name", "钱租客", "phone", "13700000002", "rentsMoney", "1500", "paymentMethods", "2",
                "leaseStarttime1", Fx.day(0), "leaseEndtime1", Fx.day(364), "limitYear", "1", "limitMonth", "0", "limitDay", "0")
                .get("tenantsId").getAsString();
        StandIn.post("AppEarnestController/SaveEarnest.action", "id", "", "type", "focus", "fkId", "FR_2", "userid", "User_1",
                "companyid", "Company_1", "earnestMoney", "600", "depositMoney", "600", "name", "甘定好", "phone", "13600000002");
        Main_Activity main = StandIn.open(StandIn.signIn());
        StandIn.waitShows(main, "整租管理");
        StandIn.tap(main.findViewById(R.id.read));
        Statistics_Total_Activity s = StandIn.open(StandIn.waitForStart("Statistics_Total_Activity"));
        StandIn.waitAnswered();
        StandIn.reveal(s.findViewById(R.id.newRent));
        StandIn.tap(s.findViewById(R.id.newRent));
        Activity_Achievement_GetToday t = StandIn.open(StandIn.waitForStart("今日新出房"));
        StandIn.waitUntil("shared let", () -> rows(t).contains("孙租客"));
        assertTrue(rows(t), rows(t).contains("东直门  301  【1】"));

        // 集中式 on the analysis screen: its 今日新出房 and 今日新收定
        StandIn.tap(s.findViewById(R.id.shb_ll));
        ShareFixtures.later(50);
        StandIn.tap(((ViewGroup) s.findViewById(R.id.rv)).getChildAt(1));
        StandIn.waitAnswered();
        StandIn.reveal(s.findViewById(R.id.newRent));
        StandIn.tap(s.findViewById(R.id.newRent));
        Activity_Achievement_GetToday c = StandIn.open(StandIn.waitForStart("今日新出房"));
        StandIn.waitUntil("centralized let", () -> rows(c).contains("钱租客"));
        assertTrue(rows(c), rows(c).contains("幸福路8号  A座  【301】") && rows(c).contains("季付"));
        StandIn.tap(s.findViewById(R.id.newGet));
        Activity_Achievement_GetToday b = StandIn.open(StandIn.waitForStart("今日新收定"));
        StandIn.waitUntil("deposit", () -> rows(b).contains("幸福路8号"));
        assertTrue(rows(b), rows(b).contains("幸福路8号  A座  【302】"));

        // 301's renter renews today, as the renewal form posts it: 今日新续租 names the room
        StandIn.post("AppFocusTenantsContinueController/focusTenantsContinue.action", "tenantsId", renter, "leaseStarttime1", Fx.day(365),
                "leaseEndtime1", Fx.day(729), "rentsMoney", "1600", "PaymentMethods", "2", "tenantsContractNature", "extension_ht", "userid", "User_1");
        StandIn.reveal(s.findViewById(R.id.newrenewal));
        StandIn.tap(s.findViewById(R.id.newrenewal));
        Activity_Achievement_GetToday r = StandIn.open(StandIn.waitForStart("今日新续租"));
        StandIn.waitUntil("renewal", () -> rows(r).contains("幸福路8号"));
        assertTrue(rows(r), rows(r).contains("幸福路8号  A座  【301】"));
    }

    /** The rows of a today list (or another swipe_target list) as its adapter makes them (the list lays out only those that fit). */
    @SuppressWarnings("unchecked")
    static String rows(android.app.Activity t) {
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
