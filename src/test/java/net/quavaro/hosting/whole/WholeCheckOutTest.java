package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: check-out records, their review. */
@RunWith(RobolectricTestRunner.class)
public class WholeCheckOutTest {
    @Before
    public void setUp() {
        W.start();
    }

    @After
    public void tearDown() {
        W.stop();
    }

    @Test
    public void reviewACheckOutFromTheRecords() {
        String house = W.house("101", "1", "101");
        String renter = W.renter(house, "张租客");
        W.post("AppChekcOutController/saveNewCheckOut.action", "tenantsId", renter, "housingId", house, "userid", "User_1",
                "companyid", "Company_1", "checkOutTime", "2024-08-01", "whyCheck", "到期", "backmoney", "4000", "type", "housing");
        String checkout = StandIn.rows("checkout").get(0).get("id").getAsString();
        // Opened with the extras the record list passes (the shared list route does not yet join whole-let renters).
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_CheckOutRecoderDetailForWhole.class);
        i.putExtra("checkoutid", checkout);
        i.putExtra("type", "housing");
        Activity detail = Robolectric.buildActivity(Activity_CheckOutRecoderDetailForWhole.class, i).setup().get();
        W.until("detail", () -> W.shows(detail, "2024-08-01"));
        W.click(detail, R.id.checkout_deny);
        assertEquals("审核不通过时，必须填写意见！", StandIn.toast());
        W.click(detail, R.id.checkout_pass);
        W.until("reviewed", () -> detail.isFinishing());
        assertEquals("审核成功！", StandIn.toast());
        assertEquals("0", StandIn.rows("checkout").get(0).get("approve").getAsString());
        Whole_Detail_Activity d = WholeDetailTest.open(house, renter);
        W.until("house free again", () -> W.shows(d, "租客定金"));
        assertFalse(W.shows(d, "张租客"));
    }
}
