package net.quavaro.hosting.statistics;

import static org.junit.Assert.assertTrue;


import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Receivables, payables and debts, opened from the data overview (dispersed houses). */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        Fx.housesAndRenter();
        String month = Fx.day(0).substring(0, 8);
        Fx.put("income", "id", "Income_1", "housingId", "Hosting_1", "type1", "整租", "name", "赵租客",
                "payDate", month + "01", "payMoney", "3600", "trueMoney", "1000", "payStatus", "2");
        Fx.put("expend", "id", "Expend_1", "housingId", "Hosting_1", "type1", "整租", "name", "李房东",
                "payDate", month + "01", "payMoney", "3000", "trueMoney", "3000", "payStatus", "3");
        Fx.put("debt", "id", "Debt_1", "housingId", "Hosting_1", "debtName", "赵租客", "debtType", "租金",
                "debtMoney", "500", "debtTime", Fx.day(0), "refundData", Fx.day(5), "status", "1");
    }

    @Test
    public void receivablesShowDueOpenAndReceived() {
        Statistics_Receivable_Activity a = Fx.from(R.id.revecive_rent, "Statistics_Receivable_Activity");
        StandIn.waitUntil("income totals", () -> StandIn.screen(a).contains("总应收入:3600"));
        String s = StandIn.screen(a);
        assertTrue(s, s.contains("未收金额：2600") && s.contains("已收金额：1000"));
    }

    @Test
    public void payablesShowPaid() {
        Statistics_Payable_Activity a = Fx.from(R.id.payment_rent, "Statistics_Payable_Activity");
        StandIn.waitUntil("expend totals", () -> StandIn.screen(a).contains("总应支出：3000"));
        assertTrue(StandIn.screen(a).contains("未付金额：0"));
    }

    @Test
    public void debtsOfThisMonthAreListed() {
        Statistics_Debt_List_Activity a = Fx.from(R.id.renter_arrears, "Statistics_Debt_List_Activity");
        StandIn.waitUntil("debts", () -> StandIn.screen(a).contains("共计：1条"));
        assertTrue(StandIn.screen(a), StandIn.screen(a).contains("赵租客"));
    }
}
