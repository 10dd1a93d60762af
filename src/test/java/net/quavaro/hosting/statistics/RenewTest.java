package net.quavaro.hosting.statistics;

import static org.junit.Assert.assertTrue;


import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Renewals of this month: renters' new leases with their old rent, landlords' ending contracts. */
@RunWith(RobolectricTestRunner.class)
public class RenewTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        Fx.housesAndRenter();
        Fx.put("tenants", "id", "Tenants_2", "housingid", "Hosting_1", "name", "赵租客", "phone", "13700000001",
                "rentsMoney", "3800", "leaseStarttime", Fx.day(0), "leaseEndtime", Fx.day(730),
                "tenantsContractNature", "extension_ht", "createtime", Fx.day(0) + " 11:00:00");
        Fx.put("tenants", "id", "Tenants_0", "housingid", "Hosting_1", "name", "赵租客", "phone", "13700000001",
                "rentsMoney", "3500", "leaseStarttime", Fx.day(-365), "leaseEndtime", Fx.day(-1));
    }

    @Test
    public void renterRenewalShowsOldRent() {
        Statistics_Renter_Renew_List_Activity a = Fx.from(R.id.renter_renew, "Statistics_Renter_Renew_List_Activity");
        StandIn.waitUntil("renewal", () -> StandIn.screen(a).contains("共计：1"));
        String s = StandIn.screen(a);
        assertTrue(s, s.contains("原租金:") && s.contains("3500"));
    }

    @Test
    public void landlordContractEndingIsListed() {
        Statistics_Host_Renew_List_Activity a = Fx.from(R.id.landlord_renew, "Statistics_Host_Renew_List_Activity");
        StandIn.waitUntil("ending contract", () -> StandIn.screen(a).contains("共计：1"));
        assertTrue(StandIn.screen(a), StandIn.screen(a).contains("李房东"));
    }
}
