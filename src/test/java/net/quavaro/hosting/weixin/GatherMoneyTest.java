/*
 * Checks the WeChat payment list. Payments are seeded in the store, some moved to another payState
 * or time through pay, and the list's summary line must count every row but sum only what arrived.
 * The time filter inside the list's fragment is then driven by hand to narrow the list to today's
 * payments.
 */
package net.quavaro.hosting.weixin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.time.Duration;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Money gathered over WeChat. */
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
        pay("Paylog_12", "1400", "2", WeixinRecords.TIME); // 支付失败
        pay("Paylog_13", "900", "1", WeixinRecords.TIME); // 发起支付
        // Only this payment gets the current time, so it alone is left when the 今天 filter is
        // chosen below.
        pay("Paylog_14", "300", "3", System.currentTimeMillis());
        Weixin_Gather_Money_List_Activity list = Robolectric.buildActivity(Weixin_Gather_Money_List_Activity.class).setup().get();
        // the list is asked for 200 ms after the view is made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Worked sum: 2000 + 1500.5 + 9 × 100 + 300 = 4700.5. The 1400 and 900 payments count
        // among the 14 rows but not in the amount, since their payState is 2 or 1.
        StandIn.waitUntil("rows", () -> StandIn.screen(list).contains("共14条，共实到帐金额：4700.5元"));
        assertTrue(StandIn.screen(list).contains("支付成功"));
        // The filter view is reached through the private fields fragment and exViewTime by
        // reflection, so renaming either field breaks this lookup.
        GmExViewTime time = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "fragment"), "exViewTime");
        ListView options = time.findViewById(R.id.listView);
        // A fresh view for option 1 is made from the filter's adapter and clicked, so the option
        // list itself needs no layout.
        options.getAdapter().getView(1, null, options).performClick(); // 今天
        StandIn.waitUntil("today", () -> StandIn.screen(list).contains("共1条，共实到帐金额：300元"));
    }

    /** A payment in the given state (1 started, 2 failed, 3 paid) made at the given time. */
    static void pay(String id, String netFee, String state, long time) {
        // The payment is first inserted as paid with a fixed name, then its payState and
        // createtime are overwritten in the row matched by id.
        WeixinRecords.payment(id, "王五", netFee);
        JsonObject match = new JsonObject();
        match.addProperty("id", id);
        JsonObject changes = new JsonObject();
        changes.addProperty("payState", state);
        changes.addProperty("createtime", time);
        StandInServer.store().update("paylog", match, changes);
    }
}
