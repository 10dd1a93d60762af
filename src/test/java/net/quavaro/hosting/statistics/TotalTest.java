package net.quavaro.hosting.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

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
}
