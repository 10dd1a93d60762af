package net.quavaro.hosting.weixin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job: money gathered over WeChat. */
@RunWith(RobolectricTestRunner.class)
public class GatherMoneyTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void listShowsThePaymentsAndWhatArrived() {
        WeixinRecords.payment("Paylog_1", "张三", "2000");
        WeixinRecords.payment("Paylog_2", "李四", "1500.5");
        for (int i = 3; i <= 11; i++) {
            WeixinRecords.payment("Paylog_" + i, "租客" + i, "100"); // a second page
        }
        Weixin_Gather_Money_List_Activity list = Robolectric.buildActivity(Weixin_Gather_Money_List_Activity.class).setup().get();
        // the list is asked for 200 ms after the view is made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StandIn.waitUntil("rows", () -> StandIn.screen(list).contains("共11条，共实到帐金额：4400.5元"));
        assertTrue(StandIn.screen(list).contains("支付成功"));
    }
}
