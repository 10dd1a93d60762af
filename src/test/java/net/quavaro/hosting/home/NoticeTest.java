package net.quavaro.hosting.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.time.LocalDate;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.whole.W;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reminders: the totals chart, the list it opens, and the bill message sent from a row. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private String house;
    private String renter;

    private static String day(int n) {
        return LocalDate.now().plusDays(n).toString();
    }

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        // let two days ago at 3600 a month, paid monthly: the first rent is two days overdue
        house = W.house("101", "1", "101");
        renter = W.renter(house, "赵租客", "rentsMoney", "3600", "leaseStarttime1", day(-2), "leaseEndtime1", day(363));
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

    @Test
    public void debtReminderNamesTheRenterAndCountsFromTheDueDate() {
        // entered five days ago, due in ten: listed with the earlier debts, not yet overdue
        W.debt(house, renter, "500", day(-5), day(10));
        Notice_Total_Chart_Activity chart = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Notice_Total_Chart_Activity.class));
        chart.findViewById(R.id.debtNotice).performClick();
        Notice_Main_Activity list = StandIn.open(StandIn.waitForStart("Notice_Main_Activity"));
        list.findViewById(R.id.title2).performClick();
        StandIn.waitUntil("debt row", () -> StandIn.screen(list).contains("500元"));
        String s = StandIn.screen(list);
        assertTrue(s, s.contains("赵租客") && s.contains("尚未逾期") && !s.contains("逾期5天"));
    }
}
