package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs: a house's debts, its balance, income and expense lists. */
@RunWith(RobolectricTestRunner.class)
public class WholeMoneyTest {
    @Before
    public void setUp() {
        W.start();
    }

    @After
    public void tearDown() {
        W.stop();
    }

    /** Opens a list of the house's menu (the detail's add button). */
    static Activity fromMenu(Whole_Detail_Activity d, int item, String what) {
        ((View) d.findViewById(R.id.share).getParent()).findViewById(R.id.addbtn).performClick();
        WholeDetailTest.menu(item);
        return StandIn.open(StandIn.waitForStart(what));
    }

    /** Picks today in the date picker a field opens. */
    static void today(Activity a, int field) {
        W.click(a, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.notice_ok).performClick();
    }

    @Test
    public void addADebtThenSeeItInTheListAndItsDetail() {
        String house = W.house("101", "1", "101");
        String renter = W.renter(house, "张租客");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.add_debet);
        Activity f = StandIn.open(StandIn.waitForStart("debt form"));
        today(f, R.id.debet_time);
        today(f, R.id.debet_backtime);
        StandIn.type(f, R.id.debet_money, "500");
        StandIn.type(f, R.id.debet_remark, "物业费未交");
        W.click(f, R.id.save);
        assertEquals("费用类型不能为空", StandIn.toast());
        W.pick(f, R.id.ownkindspiner, 1);
        W.click(f, R.id.save);
        W.until("saved", () -> f.isFinishing());
        assertEquals("添加成功", StandIn.toast());

        Activity list = fromMenu(d, R.id.menu_debt, "debt list");
        W.until("debt listed", () -> W.shows(list, "物业费未交"));
        assertTrue(W.shows(list, "房东未还欠款：500"));
        ListView lv = (ListView) list.findViewById(R.id.listview);
        lv.performItemClick(null, 1, 0);
        Activity detail = StandIn.open(StandIn.waitForStart("debt detail"));
        W.until("debt shown", () -> W.shows(detail, "物业费未交"));
        assertTrue(W.shows(detail, "未还") && W.shows(detail, "房东") && W.shows(detail, "他人欠公司"));

        // an unpaid debt can be written off as bad, with a cause
        W.click(detail, R.id.morebtn);
        WholeDetailTest.menu(R.id.save);
        assertEquals("坏账原因必须填写！", StandIn.toast());
        StandIn.type(detail, R.id.bad_debet_et, "房东失联");
        W.click(detail, R.id.morebtn);
        WholeDetailTest.menu(R.id.save);
        W.until("bad debt", () -> detail.isFinishing());
        assertEquals("保存成功!", StandIn.toast());
        JsonObject debt = StandIn.rows("debt").get(0);
        assertEquals("4", debt.get("status").getAsString());
        assertEquals("房东失联", debt.get("badcause").getAsString());
    }

    /** A money record of the house, posted as the finance form (Finance_Add_Edit_Activity) posts a new one (fixture). */
    static void money(String house, String type, String cause, String amount, String remark) {
        boolean in = "income".equals(type);
        StandIn.post("financeController/saveFinance.action", "source", "android", "area", "1", "store", "Store_1", "roomnumber", "",
                "housenumber", "101", "tallytime", "2024-05-03", "type", type, "cause", cause, "kind", "1", "isdebt", "0",
                "roomid", "", "houses", "1", "leaseType", "housing", "houseid", house, "payee", "1", "loginname", "13800000000",
                "remark", remark, "refundtime", "", "debtmoney", "", "identity", "", "debtType", "", "payStatus", "", "budgetid", "",
                "handle", "insert", "userid", "User_1", "companyid", "Company_1", "money", in ? amount : "",
                "expendMoney", in ? "" : amount);
    }

    @Test
    public void balanceListsTheHouseMoneyAndFiltersByType() {
        String house = W.house("101", "1", "101");
        money(house, "income", "101", "1200", "五月租金");
        money(house, "expend", "101", "3000", "付房东");
        Whole_Detail_Activity d = WholeDetailTest.open(house, "");
        W.until("detail", () -> W.shows(d, "租客定金"));
        Activity list = fromMenu(d, R.id.menu_balance, "balance list");
        W.until("records", () -> W.shows(list, "五月租金") && W.shows(list, "付房东"));
        assertTrue(W.shows(list, "收:1200") && W.shows(list, "支:3000") && W.shows(list, "房租支出  房东租金"));
        assertTrue(W.shows(list, "收入：1200") && W.shows(list, "支出：3000") && W.shows(list, "结余：-1800"));
        ExViewBalanceType type = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "mainCont"), "viewType");
        ListView options = type.findViewById(R.id.listView);
        options.getAdapter().getView(2, null, options).performClick(); // 支出
        W.until("expenses only", () -> !W.shows(list, "五月租金"));
        assertTrue(W.shows(list, "付房东"));
    }

    @Test
    public void incomeListShowsTheHouseIncome() {
        String house = W.house("101", "1", "101");
        money(house, "income", "101", "1200", "五月租金");
        money(house, "expend", "101", "3000", "付房东");
        Whole_Detail_Activity d = WholeDetailTest.open(house, "");
        W.until("detail", () -> W.shows(d, "租客定金"));
        Activity list = fromMenu(d, R.id.menu_income, "income list");
        W.until("income", () -> W.shows(list, "1200"));
        assertTrue(W.shows(list, "2024-05-03"));
        assertFalse(W.shows(list, "3000"));
    }

    @Test
    public void expenseListShowsTheHouseExpenses() {
        String house = W.house("101", "1", "101");
        money(house, "income", "101", "1200", "五月租金");
        money(house, "expend", "101", "3000", "付房东");
        Whole_Detail_Activity d = WholeDetailTest.open(house, "");
        W.until("detail", () -> W.shows(d, "租客定金"));
        Activity list = fromMenu(d, R.id.menu_expend, "expense list");
        // the form posts an expense's sum as expendMoney (WholeLetTest changes such a sum)
        W.until("expense", () -> W.shows(list, "3000"));
        assertTrue(W.shows(list, "2024-05-03"));
        assertFalse(W.shows(list, "1200"));
    }
}
