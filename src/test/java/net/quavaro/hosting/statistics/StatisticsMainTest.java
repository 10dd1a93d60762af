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

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        Fx.housesAndRenter();
    }

    @Test
    public void monthTotalsShow() {
        Statistics_Main_Activity a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Statistics_Main_Activity.class));
        StandIn.waitUntil("month totals", () -> StandIn.screen(a).contains("总租金:3600"));
        String s = StandIn.screen(a);
        org.junit.Assert.assertTrue(s, s.contains("总托价:5000"));
    }
}
