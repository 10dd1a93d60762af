package net.quavaro.hosting.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Reminders: the totals chart, the list it opens, and the bill message sent from a row. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        JsonObject in = new JsonObject();
        in.addProperty("id", "Income_1");
        in.addProperty("type1", "整租");
        in.addProperty("name", "赵租客");
        in.addProperty("phone", "13700000001");
        in.addProperty("payDate", LocalDate.now().minusDays(2).toString());
        in.addProperty("payMoney", "3600");
        in.addProperty("payStatus", "1");
        StandInServer.store().insert("income", in);
    }

    @Test
    public void overdueRentIsChartedListedAndBilled() {
        Notice_Total_Chart_Activity chart = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Notice_Total_Chart_Activity.class));
        // 2 days overdue: the 1-3 days bucket holds the whole sum.
        StandIn.waitUntil("income buckets", () -> "3600元".equals(((TextView) chart.findViewById(R.id.money2)).getText().toString()));
        assertEquals("100%", ((TextView) chart.findViewById(R.id.num2)).getText().toString());

        chart.findViewById(R.id.rentNotice).performClick();
        Notice_Main_Activity list = StandIn.open(StandIn.waitForStart("Notice_Main_Activity"));
        StandIn.waitUntil("reminder row", () -> StandIn.screen(list).contains("赵租客"));

        list.findViewById(R.id.sendMsg).performClick();
        Notice_Sms_Dialog_Activity sms = StandIn.open(StandIn.waitForStart("Notice_Sms_Dialog_Activity"));
        StandIn.waitUntil("bill text", () -> StandIn.screen(sms).contains("您本期租金3600元"));
        sms.findViewById(R.id.send1).performClick();
        StandIn.waitUntil("sent", () -> "发送成功".equals(StandIn.toast()));
        assertEquals("13700000001", StandIn.rows("remindSms").get(0).get("phone").getAsString());
    }
}
