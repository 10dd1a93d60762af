package net.quavaro.hosting.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.share.ShareFixtures;
import net.quavaro.hosting.whole.WholeFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Receivables, payables, the finance tab and debts, over a house added and let through the screens' posts. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private String house;
    private String renter;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        // landlord price 2400 and rent 2900, both paid monthly for a year from today: 12 payments, 12 receipts
        house = WholeFixtures.house("101", "1", "101", "houseName", "李房东", "joePrice", "2400", "hostingCreatetime1", StatisticsFixtures.day(0),
                "hostingEndtime1", StatisticsFixtures.day(365));
        renter = WholeFixtures.renter(house, "赵租客", "rentsMoney", "2900", "leaseStarttime1", StatisticsFixtures.day(0), "leaseEndtime1", StatisticsFixtures.day(365));
    }

    @Test
    public void receivablesShowDueOpenAndReceived() {
        StatisticsFixtures.pay("income", house + "-", "1000", "2");
        Statistics_Receivable_Activity a = StatisticsFixtures.from(R.id.revecive_rent, "Statistics_Receivable_Activity");
        StandIn.waitUntil("income totals", () -> StandIn.screen(a).contains("总应收入:34800"));
        String s = StandIn.screen(a);
        assertTrue(s, s.contains("未收金额：33800") && s.contains("已收金额：1000"));
        // each row shows its amount due, the part-paid one too
        String rows = WholeFixtures.rows(a, R.id.listview);
        assertTrue(rows, rows.contains("已收部分 | 剩余欠款：1900 | 2900 |") && rows.contains("未收 | 2900 |"));

        // the time tab's picker sends March as "yyyy-3": the one receipt of the year's lease due that March
        StatisticsFixtures.pickMonth(a, StatisticsFixtures.march());
        StandIn.waitShows(a, "共：1条");
        assertTrue(StandIn.screen(a), StandIn.screen(a).contains("总应收入:2900"));
    }

    @Test
    public void centralizedReceivablesThirdTabIsStatus() {
        Statistics_Receivable_Activity a = StatisticsFixtures.home(R.id.revecive_rent, true, "Statistics_Receivable_Activity");
        StandIn.waitShows(a, "共：");
        ViewGroup tabs = a.findViewById(R.id.mid_list);
        assertEquals(List.of("时间", "店面", "状态"), StandIn.texts(tabs));
        StandIn.tap(tabs.getChildAt(4)); // the third tab, after two dividers
        View status = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "mainCont"), "viewPay");
        assertTrue(StandIn.texts(status).toString(), status.isShown() && StandIn.texts(status).containsAll(List.of("未收", "已收部分", "已收完")));
    }

    @Test
    public void payablesShowPaid() {
        StatisticsFixtures.pay("expend", house, "2400", "3");
        Statistics_Payable_Activity a = StatisticsFixtures.from(R.id.payment_rent, "Statistics_Payable_Activity");
        StandIn.waitUntil("expend totals", () -> StandIn.screen(a).contains("总应支出：28800"));
        assertTrue(StandIn.screen(a), StandIn.screen(a).contains("未付金额：26400"));
        // an unpaid row shows its amount due
        assertTrue(WholeFixtures.rows(a, R.id.listview), WholeFixtures.rows(a, R.id.listview).contains("未支出 | 2400 |"));
    }

    @Test
    public void sharedPayableRowShowsLandlordPhoneBySharedRight() {
        // a shared-let house paid to its landlord monthly
        ShareFixtures.house("101", "301", 1, "paymentMethod", "1");
        // a role that may see shared-let landlords' phones but not whole-let ones'
        StandIn.withoutRight("/housingController/showHouserPhone.action");
        Statistics_Payable_Activity a = StatisticsFixtures.home(R.id.payment_rent, false, "Statistics_Payable_Activity");
        StandIn.waitShows(a, "赵房东 ***");
        ListView list = a.findViewById(R.id.listview);
        StandIn.reveal(landlord(list));
        StandIn.tap(landlord(list));
        assertTrue(StandIn.toast(), StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("13900000009"));
    }

    /** The landlord text of the first row laid out in the list that shows 赵房东. */
    private static View landlord(ListView list) {
        int row = 0;
        while (!StandIn.texts(list.getChildAt(row)).contains("赵房东 ***")) {
            row++;
        }
        return list.getChildAt(row).findViewById(R.id.store);
    }

    @Test
    public void financeTabShowsThisMonthsReceipts() {
        StatisticsFixtures.pay("income", house + "-", "1000", "2");
        Statistics_Total_Activity a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Statistics_Total_Activity.class));
        a.findViewById(R.id.total2).performClick();
        StandIn.waitUntil("finance tab", () -> a.findViewById(R.id.count1) != null
                && "2900".equals(((TextView) a.findViewById(R.id.count1)).getText().toString()));
        assertEquals("1000.0", ((TextView) a.findViewById(R.id.money1)).getText().toString());
    }

    @Test
    public void debtsNameTheRenter() {
        WholeFixtures.debt(house, renter, "500", StatisticsFixtures.day(0), StatisticsFixtures.day(10));
        // and one of a shared room's renter
        String shared = ShareFixtures.house("101", "301", 1);
        WholeFixtures.debt(shared, shared + "R1", ShareFixtures.let(shared, 1, "孙租客", "13600000003"), "300", StatisticsFixtures.day(0), StatisticsFixtures.day(10));
        // and one of the landlord, from the house's landlord tab: no renter's debt
        StandIn.post("AppDebtController/saveDebt.action", "userid", "User_1", "housingId", house, "leasetype", "entire", "identity", "landlord",
                "debtType", "1", "debtTime", StatisticsFixtures.day(0), "debtMoney", "800", "refundData", StatisticsFixtures.day(10), "remark", "押金未退");
        Statistics_Debt_List_Activity a = StatisticsFixtures.home(R.id.renter_arrears, false, "Statistics_Debt_List_Activity");
        StandIn.waitAnswered();
        StandIn.waitShows(a, "共计：2条");
        // the kind the debt form chose, the road by name and the shared one's room
        String s = WholeFixtures.rows(a, R.id.listview);
        assertTrue(s, s.contains("租客：赵租客【他人欠公司】") && s.contains("东城区 东直门 101") && s.contains("东直门 301【1】"));
    }
}
