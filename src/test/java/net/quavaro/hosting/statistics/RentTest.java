package net.quavaro.hosting.statistics;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.home.DataTotalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rent and trusteeship performance, opened from the data overview, and a renter's detail. */
@RunWith(RobolectricTestRunner.class)
public class RentTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        Fx.housesAndRenter();
    }

    private DataTotalActivity overview() {
        return StandIn.open(new Intent(RuntimeEnvironment.getApplication(), DataTotalActivity.class));
    }

    @Test
    public void rentReportShowsProfitAndDetail() {
        overview().findViewById(R.id.outHoseAchievement).performClick();
        Statistics_Rent_Activity a = StandIn.open(StandIn.waitForStart("Statistics_Rent_Activity"));
        // 3600 rent - 3000 landlord price; 10 vacant days cost 10 * 3000 / 30.
        StandIn.waitUntil("rent totals", () -> StandIn.screen(a).contains("总理论利润:600"));
        String s = StandIn.screen(a);
        assertTrue(s, s.contains("空置天数:10") && s.contains("总损失金额:1000") && s.contains("业务员：张三"));

        ListView list = (ListView) a.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Statistics_Rent_Detail_Activity d = StandIn.open(StandIn.waitForStart("Statistics_Rent_Detail_Activity"));
        assertTrue(StandIn.screen(d), StandIn.screen(d).contains("ZZ1-001") && StandIn.screen(d).contains("10天"));
    }

    @Test
    public void trusteeshipReportTotalsHouses() {
        overview().findViewById(R.id.incomeHoseAchievement).performClick();
        Statistics_Trusteeship_Activity a = StandIn.open(StandIn.waitForStart("Statistics_Trusteeship_Activity"));
        StandIn.waitUntil("host totals", () -> StandIn.screen(a).contains("总托价:5000"));
        assertTrue(StandIn.screen(a).contains("共:2条"));
    }
}
