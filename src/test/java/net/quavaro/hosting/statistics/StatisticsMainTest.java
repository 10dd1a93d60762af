/*
 * Opens Statistics_Main_Activity over the houses and renter stored by
 * StatisticsFixtures.housesAndRenter and checks the month totals it prints. Each test first waits
 * for one total to appear and only then asserts on others, because the figures arrive after the
 * screen opens.
 */
package net.quavaro.hosting.statistics;

import android.content.Intent;

import net.quavaro.hosting.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics landing screen: this month's totals over the stored houses and renters. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsMainTest {

    /**
     * Every test starts with StandIn.start, a signed-in user and the same houses and renter, so
     * one test's stored rows never carry into another.
     */
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        StatisticsFixtures.housesAndRenter();
    }

    @Test
    public void monthTotalsShow() {
        Statistics_Main_Activity a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Statistics_Main_Activity.class));
        // Waiting on the rent total first shows the page has loaded, so the 总托价 check below reads
        // a filled screen rather than a half-loaded one.
        StandIn.waitUntil("month totals", () -> StandIn.screen(a).contains("总租金:3600"));
        String s = StandIn.screen(a);
        org.junit.Assert.assertTrue(s, s.contains("总托价:5000"));
    }

    @Test
    public void monthTotalsKeepCents() {
        // a second renter of this month, of the other house, at a rent with cents
        StatisticsFixtures.put("tenants", "id", "Tenants_2", "housingid", "Hosting_2", "name", "钱租客", "phone", "13700000002",
                "rentsMoney", "1200.5", "tenantsDepositMoney", "1200", "paymentMethods", "1", "leaseStarttime", StatisticsFixtures.day(0),
                "leaseEndtime", StatisticsFixtures.day(365), "createtime", StatisticsFixtures.day(0) + " 11:00:00", "status", "1");
        Statistics_Main_Activity a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Statistics_Main_Activity.class));
        // The wait matches the prefix 4800, so it passes as soon as the whole part of the sum
        // shows. The assertion then requires the cents as well: the fixture rent of 3600 plus this
        // renter's 1200.5 gives 4800.5.
        StandIn.waitUntil("month totals", () -> StandIn.screen(a).contains("总租金:4800"));
        org.junit.Assert.assertTrue(StandIn.screen(a), StandIn.screen(a).contains("总租金:4800.5"));
    }
}
