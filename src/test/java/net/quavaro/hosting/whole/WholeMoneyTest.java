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

/** Jobs: a house's debts, its balance, income and expense lists (made from the contract and lease terms). */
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

    /**
     * A house (landlord price 2400 a month, paid monthly, 2024-01-01 to 2027-01-01: 36 payments)
     * let to 张租客 (rent 2900 a month, paid monthly, 2024-02-01 to 2025-02-01: 12 receipts), both
     * posted as their add screens post them (fixture); the house's id.
     */
    static String letHouse() {
        String house = W.house("101", "1", "101", "joePrice", "2400");
        W.renter(house, "张租客", "rentsMoney", "2900");
        return house;
    }

    @Test
    public void balanceListsTheHouseMoneyAndFiltersByType() {
        String house = letHouse();
        Whole_Detail_Activity d = WholeDetailTest.open(house, "");
        W.until("detail", () -> W.shows(d, "张租客"));
        Activity list = fromMenu(d, R.id.menu_balance, "balance list");
        W.until("records", () -> W.shows(list, "收:2900") && W.shows(list, "支:2400"));
        assertTrue(W.shows(list, "房租收入  租金") && W.shows(list, "房租支出  房东租金") && W.shows(list, "2024-01-01"));
        assertTrue(W.shows(list, "收入：34800") && W.shows(list, "支出：86400") && W.shows(list, "结余：-51600"));
        ExViewBalanceType type = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "mainCont"), "viewType");
        ListView options = type.findViewById(R.id.listView);
        options.getAdapter().getView(2, null, options).performClick(); // 支出
        W.until("expenses only", () -> !W.shows(list, "收:2900"));
        assertTrue(W.shows(list, "支:2400"));
        // a row opens its detail: the landlord payment it names
        ((ListView) list.findViewById(R.id.financelistview)).performItemClick(null, 1, 0);
        Activity detail = StandIn.open(StandIn.waitForStart("finance detail"));
        W.until("payment shown", () -> W.shows(detail, "¥  支:2400"));
        assertTrue(W.shows(detail, "房东租金") && W.shows(detail, "未支出") && W.shows(detail, "东直门101"));
    }

    @Test
    public void incomeListShowsTheRentersReceipts() {
        Whole_Detail_Activity d = WholeDetailTest.open(letHouse(), "");
        W.until("detail", () -> W.shows(d, "张租客"));
        Activity list = fromMenu(d, R.id.menu_income, "income list");
        W.until("income", () -> W.rows(list, R.id.listview).contains("第1次缴纳"));
        String rows = W.rows(list, R.id.listview);
        assertTrue(rows, rows.contains("2024-02-01") && rows.contains("2900") && rows.contains("第2次缴纳"));
        assertFalse(rows.contains("2400"));
    }

    @Test
    public void expenseListShowsTheLandlordPayments() {
        Whole_Detail_Activity d = WholeDetailTest.open(letHouse(), "");
        W.until("detail", () -> W.shows(d, "张租客"));
        Activity list = fromMenu(d, R.id.menu_expend, "expense list");
        W.until("expense", () -> W.rows(list, R.id.listview).contains("第1次付款"));
        String rows = W.rows(list, R.id.listview);
        assertTrue(rows, rows.contains("2024-01-01") && rows.contains("2400"));
        assertFalse(rows.contains("2900"));
    }
}
