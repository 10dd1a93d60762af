/*
 * Checks the renewal lists: renewals of renters in whole-let, shared and centralized houses, and
 * landlord contracts that are ending. setUp gives every test a whole-let house whose landlord
 * contract ends today. Its renter, on a year's lease at 2900 that ended yesterday, is renewed from
 * today at 3100 through the action the renewal form posts to. Each test adds its own lets and
 * renewals the same way, then opens a list from the overview or the home and reads its count and
 * rows. The counts that tests expect include setUp's renewal, so changing setUp shifts every
 * count.
 */
package net.quavaro.hosting.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;


import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.centralized.CenFixtures;
import net.quavaro.hosting.share.ShareFixtures;
import net.quavaro.hosting.whole.WholeFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Renewals of this month: renters' new leases with their old rent, landlords' ending contracts. */
@RunWith(RobolectricTestRunner.class)
public class RenewTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        // a landlord contract ending today; its renter's lease of a year at 2900 renewed from today at 3100
        String house = WholeFixtures.house("101", "1", "101", "houseName", "李房东", "hostingCreatetime1", StatisticsFixtures.day(-365),
                "hostingEndtime1", StatisticsFixtures.day(0));
        String renter = WholeFixtures.renter(house, "赵租客", "rentsMoney", "2900", "leaseStarttime1", StatisticsFixtures.day(-365), "leaseEndtime1", StatisticsFixtures.day(-1));
        // oldTime carries the old lease's end and the rent rises to 3100; the tests below expect
        // 2900.0, the rent before this renewal, as the old rent.
        StandIn.post("AppTenantsContinueController/tenantExtension.action", "tenantsId", renter, "houseId", house,
                "oldTime", StatisticsFixtures.day(-1), "leaseStarttime1", StatisticsFixtures.day(0), "limitYear", "1", "limitMonth", "0", "limitDay", "0",
                "rentsMoney", "3100", "leaseEndtime1", StatisticsFixtures.day(364), "PaymentMethods", "1", "tenantsContractNature", "extension_ht",
                "tenantsDepositMoney", "3100", "remark2", "3", "signingTime1", StatisticsFixtures.day(0), "userid", "User_1", "companyid", "Company_1",
                "salesmanName", "演示管理员", "salesmanId", "User_1", "name", "赵租客", "phone", "13700000001");
    }

    @Test
    public void renterRenewalShowsOldRent() {
        // and a shared room's renter renewed from today at 1700, as the renewal form posts it
        String house = ShareFixtures.house("101", "301", 1);
        // The shared renewal posts only the lease dates, rent, payment method and nature: no
        // oldTime and no term fields.
        StandIn.post("AppCotenantTenantsContinueController/addTenantsContinue.action", "tenantsId", ShareFixtures.let(house, 1, "孙租客", "13600000003"),
                "houseId", house, "leaseStarttime1", StatisticsFixtures.day(0), "leaseEndtime1", StatisticsFixtures.day(364), "rentsMoney", "1700", "PaymentMethods", "1",
                "tenantsContractNature", "extension_ht", "userid", "User_1", "companyid", "Company_1");
        Statistics_Renter_Renew_List_Activity a = StatisticsFixtures.home(R.id.renter_renew, false, "Statistics_Renter_Renew_List_Activity");
        // 2 counts setUp's whole-let renewal together with this shared one.
        StandIn.waitUntil("renewal", () -> StandIn.screen(a).contains("共计：2"));
        String s = WholeFixtures.rows(a, R.id.listView);
        // 2900.0 is setUp's old rent written as a double; the shared row names the road and puts
        // room 1 in brackets.
        assertTrue(s, s.contains("原租金:") && s.contains("2900.0") && s.contains("东直门 301【1】"));
    }

    @Test
    public void roomRenewalShowsOldRent() {
        // a centralized room's renter of a year at 2600, renewed from today at 2850 as the renewal form posts it
        CenFixtures.building();
        // The add action answers with the new renter's id, which the renewal post needs.
        String renter = StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_1", "houseId", "FH_1", "userid", "User_1",
                "name", "钱租客", "phone", "13700000002", "rentsMoney", "2600", "depositMoney", "2600", "leaseStarttime1", StatisticsFixtures.day(-365),
                "leaseEndtime1", StatisticsFixtures.day(-1)).get("tenantsId").getAsString();
        StandIn.post("AppFocusTenantsContinueController/focusTenantsContinue.action", "tenantsId", renter, "oldTime", StatisticsFixtures.day(-1),
                "leaseStarttime1", StatisticsFixtures.day(0), "limitYear", "1", "limitMonth", "0", "limitDay", "0", "rentsMoney", "2850",
                "leaseEndtime1", StatisticsFixtures.day(364), "PaymentMethods", "1", "tenantsContractNature", "extension_ht", "userid", "User_1",
                "companyid", "Company_1", "name", "钱租客", "phone", "13700000002");
        Statistics_Renter_Renew_List_Activity a = StatisticsFixtures.home(R.id.renter_renew_focus, true, "Statistics_Renter_Renew_List_Activity");
        StandIn.waitUntil("renewal", () -> StandIn.screen(a).contains("共计：1"));
        String s = StandIn.screen(a);
        // The old rent of 2600 and the new rent of 2850 both show, along with the centralized
        // building's address and the room.
        assertTrue(s, s.contains("原租金:") && s.contains("2600.0") && s.contains("2850.0") && s.contains("东城区 幸福路8号 A座【301】"));
        // 店面 → 总店, the room's store: the renewal stays
        RentTest.pickFirstStore(a, "fragment");
        // Filtering by the room's own store keeps the single renewal and its renter.
        assertTrue(StandIn.screen(a), StandIn.screen(a).contains("共计：1") && StandIn.screen(a).contains("钱租客"));
    }

    @Test
    public void earlierLetsRenewedTodayCountToday() {
        // a shared room and centralized 301 let 40 days ago (last month); the shared one renewed today from its renter's 更多 → 续租 by finger,
        // 301 as the renewal form posts it
        String house = ShareFixtures.house("101", "301", 1, "houseArea", "1");
        String shared = ShareFixtures.let(house, 1, "李四", "13600000003");
        CenFixtures.building();
        String focus = StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_1", "houseId", "FH_1", "userid", "User_1",
                "name", "钱租客", "phone", "13700000002", "rentsMoney", "1500", "leaseStarttime1", StatisticsFixtures.day(-40), "leaseEndtime1", StatisticsFixtures.day(324))
                .get("tenantsId").getAsString();
        for (String id : new String[]{shared, focus}) {
            // Backdating createtime to 40 days ago puts both lets in an earlier month, so only
            // their renewals can count for today.
            StandInServer.store().update("cotenantTenant", CenFixtures.rec("id", id), CenFixtures.rec("createtime", StatisticsFixtures.day(-40) + " 10:00:00"));
        }
        // The property is set only while the renewal form is in use; it is cleared again once the
        // save's toast has shown.
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the renewal form's spinners pick as on a device
        // The form is opened from the shared renter's menu, the same path a user takes, rather
        // than by a post.
        Activity r = ShareFixtures.fromRenterMenu(house, shared, R.id.share_renewal_ll, "renewal"); // 更多 → 续租
        StandIn.waitAnswered();
        StandIn.type(r, R.id.renter_id, "110101199001011237"); // what the let's form took and the fixture left out
        for (int id : new int[]{R.id.qqnum, R.id.email, R.id.emergency, R.id.emergencyphone, R.id.wechart, R.id.address, R.id.career}) {
            StandIn.type(r, id, "x1");
        }
        // Index 1 of the term's year spinner is picked before saving.
        ShareFixtures.pick(r, R.id.activity_renewal_contractperiod_year_sp, 1);
        StandIn.reveal(r.findViewById(R.id.activity_renewal_save_tv));
        StandIn.tap(r.findViewById(R.id.activity_renewal_save_tv));
        // The toast text is the only sign of success the test checks; the wait fails if the toast
        // never appears.
        StandIn.waitUntil("renewed", () -> "续租成功".equals(StandIn.toast()));
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // The centralized renewal is posted with no oldTime and starts on day 325, the day after
        // the 1500 lease ends.
        StandIn.post("AppFocusTenantsContinueController/focusTenantsContinue.action", "tenantsId", focus, "leaseStarttime1", StatisticsFixtures.day(325),
                "leaseEndtime1", StatisticsFixtures.day(689), "rentsMoney", "1600", "PaymentMethods", "1", "tenantsContractNature", "extension_ht", "userid", "User_1");
        // Main → 统计分析: with the whole-let renewal of the setup, two today and this month; the shared one's row names its room
        Statistics_Total_Activity s = StatisticsFixtures.analysis();
        StandIn.waitAnswered();
        // Today's and this month's whole-let and shared renewals are setUp's and the shared one, 2
        // of each; the backdated lets add nothing.
        assertEquals("2套 2套", ((TextView) s.findViewById(R.id.newEqu)).getText() + " " + ((TextView) s.findViewById(R.id.monthEqu)).getText());
        // TotalTest.today opens the today list from the newrenewal button and checks its title.
        Activity t = TotalTest.today(s, R.id.newrenewal, "今日租客续约");
        StandIn.waitAnswered();
        assertTrue(TotalTest.rows(t), TotalTest.rows(t).contains("东城区  东直门  301  【1】"));
        // 集中式: its tiles and 今日新续租
        TotalTest.centralized(s);
        // Only 301's renewal counts on the centralized tiles, both today and this month.
        assertEquals("1间 1间", ((TextView) s.findViewById(R.id.newD)).getText() + " " + ((TextView) s.findViewById(R.id.monthD)).getText());
        Activity c = TotalTest.today(s, R.id.newrenewal, "今日新续租");
        StandIn.waitAnswered();
        assertTrue(TotalTest.rows(c), TotalTest.rows(c).contains("钱租客"));
    }

    @Test
    public void landlordContractEndingIsListed() {
        // setUp's landlord contract ends today, so it is the one ending contract listed.
        Statistics_Host_Renew_List_Activity a = StatisticsFixtures.from(R.id.landlord_renew, "Statistics_Host_Renew_List_Activity");
        StandIn.waitUntil("ending contract", () -> StandIn.screen(a).contains("共计：1"));
        assertTrue(StandIn.screen(a), StandIn.screen(a).contains("李房东"));
    }
}
