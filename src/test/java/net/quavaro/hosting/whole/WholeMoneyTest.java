/*
 * Drives the house detail's money screens through Robolectric: adding and writing off a debt, the
 * 预结算 balance list with its 性质 and 房间 filters, auditing, deleting and editing one of its rows, and
 * the income and expense lists. Each test builds a house and a renter through WholeFixtures, then
 * opens Whole_Detail_Activity or Share_Detail_Activity. It reaches a list through the detail's
 * add-button menu, waits for text to show, and checks the stored rows through StandIn.rows. The
 * helpers fromMenu, balance, firstRow, pick, rows and count hold the shared navigation, so later
 * tests reuse it unchanged. WholeFixtures is started before each test and stopped after it, so
 * every test begins with empty tables.
 */
package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.share.ShareFixtures;
import net.quavaro.hosting.share.Share_Detail_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A house's debts, its balance (预结算, a shared-let house's too), income and expense lists (made from the contract and lease terms). */
@RunWith(RobolectricTestRunner.class)
public class WholeMoneyTest {
    @Before
    public void setUp() {
        // Must run before any house or renter is made, because every test builds its data through
        // WholeFixtures.
        WholeFixtures.start();
    }

    @After
    public void tearDown() {
        // Stopping after each test drops the rows it made, which lets later tests read index 0 of
        // a table as their own row.
        WholeFixtures.stop();
    }

    /** Opens a list of the house's menu (the detail's add button). */
    static Activity fromMenu(Whole_Detail_Activity d, int item, String what) {
        ((View) d.findViewById(R.id.share).getParent()).findViewById(R.id.addbtn).performClick();
        // The click above looks up the add button inside the share view's parent, which opens the
        // detail's menu. This line picks the menu entry, and the activity that entry starts is
        // opened and returned.
        WholeDetailTest.menu(item);
        return StandIn.open(StandIn.waitForStart(what));
    }

    /** Picks today in the date picker a field opens. */
    static void today(Activity a, int field) {
        WholeFixtures.click(a, field);
        // The field's click has just shown the picker, so the latest dialog is that picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the date the picker already shows without changing it, which is why the helper
        // yields today.
        picker.findViewById(R.id.notice_ok).performClick();
    }

    @Test
    public void addADebtThenSeeItInTheListAndItsDetail() {
        String house = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(house, "张租客");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.add_debet);
        Activity f = StandIn.open(StandIn.waitForStart("debt form"));
        today(f, R.id.debet_time);
        today(f, R.id.debet_backtime);
        StandIn.type(f, R.id.debet_money, "500");
        StandIn.type(f, R.id.debet_remark, "物业费未交");
        // The fee type has not been picked yet, so this first save is refused with a toast and the
        // form stays open.
        WholeFixtures.click(f, R.id.save);
        assertEquals("费用类型不能为空", StandIn.toast());
        // Item 1 of the fee-type spinner is enough to let the second save go through.
        WholeFixtures.pick(f, R.id.ownkindspiner, 1);
        WholeFixtures.click(f, R.id.save);
        // The save answers asynchronously, so the test waits for the form to finish before it
        // reads the success toast.
        WholeFixtures.until("saved", () -> f.isFinishing());
        assertEquals("添加成功", StandIn.toast());

        // The list opens from the same detail activity, d, through its add-button menu.
        Activity list = fromMenu(d, R.id.menu_debt, "debt list");
        WholeFixtures.until("debt listed", () -> WholeFixtures.shows(list, "物业费未交"));
        assertTrue(StandIn.screen(list), WholeFixtures.shows(list, "客户姓名：房东101")); // the landlord's, as the landlord tab names him
        assertTrue(WholeFixtures.shows(list, "房东未还欠款：500"));
        ListView lv = (ListView) list.findViewById(R.id.listview);
        // Position 1 is clicked; ListView positions count header views as well as data rows.
        lv.performItemClick(null, 1, 0);
        Activity detail = StandIn.open(StandIn.waitForStart("debt detail"));
        WholeFixtures.until("debt shown", () -> WholeFixtures.shows(detail, "物业费未交"));
        assertTrue(WholeFixtures.shows(detail, "未还") && WholeFixtures.shows(detail, "房东") && WholeFixtures.shows(detail, "他人欠公司"));

        // an unpaid debt can be written off as bad, with a cause
        WholeFixtures.click(detail, R.id.morebtn);
        WholeDetailTest.menu(R.id.save);
        assertEquals("坏账原因必须填写！", StandIn.toast());
        StandIn.type(detail, R.id.bad_debet_et, "房东失联");
        WholeFixtures.click(detail, R.id.morebtn);
        WholeDetailTest.menu(R.id.save);
        WholeFixtures.until("bad debt", () -> detail.isFinishing());
        assertEquals("保存成功!", StandIn.toast());
        // Only one debt exists in this test, so index 0 is the one just written off. Status "4" is
        // what the write-off stores.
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
        // The landlord price is 2400 a month, and the Javadoc's 36 monthly payments give 36 × 2400
        // = 86400 of expense. The renter's 2900 over 12 receipts gives 12 × 2900 = 34800 of
        // income.
        String house = WholeFixtures.house("101", "1", "101", "joePrice", "2400");
        WholeFixtures.renter(house, "张租客", "rentsMoney", "2900");
        return house;
    }

    @Test
    public void balanceListsTheHouseMoneyAndFiltersByType() {
        String house = letHouse();
        Whole_Detail_Activity d = WholeDetailTest.open(house, "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "张租客"));
        Activity list = balance(d);
        // The list fills asynchronously, so the test waits until both a receipt row and a payment
        // row are shown.
        WholeFixtures.until("records", () -> WholeFixtures.shows(list, "收:2900") && WholeFixtures.shows(list, "支:2400"));
        assertTrue(WholeFixtures.shows(list, "房租收入  租金") && WholeFixtures.shows(list, "房租支出  房东租金") && WholeFixtures.shows(list, "2024-01-01"));
        // Totals over the whole list: income 12 × 2900 = 34800, expense 36 × 2400 = 86400, and
        // balance 34800 − 86400 = −51600.
        assertTrue(WholeFixtures.shows(list, "收入：34800") && WholeFixtures.shows(list, "支出：86400") && WholeFixtures.shows(list, "结余：-51600"));
        // The type menu is reached by reflection, through the list's mainCont field and then its
        // viewType field.
        ExViewBalanceType type = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "mainCont"), "viewType");
        ListView options = type.findViewById(R.id.listView);
        // getView builds a fresh row for adapter position 2, and clicking it fires the listener
        // the adapter set on that row. The list does not need to have laid that row out.
        options.getAdapter().getView(2, null, options).performClick(); // 支出
        WholeFixtures.until("expenses only", () -> !WholeFixtures.shows(list, "收:2900"));
        assertTrue(WholeFixtures.shows(list, "支:2400"));
        // a row opens its detail: the landlord payment it names
        Activity detail = firstRow(list);
        // With only expenses listed, the first row is a landlord payment, so its detail shows
        // 支:2400.
        WholeFixtures.until("payment shown", () -> WholeFixtures.shows(detail, "¥  支:2400"));
        assertTrue(WholeFixtures.shows(detail, "房东租金") && WholeFixtures.shows(detail, "未支出") && WholeFixtures.shows(detail, "东直门101") && WholeFixtures.shows(detail, "2024-01-01"));
        // 审核 → 审核无误 → 提交; reopened, the payment reads audited
        StandIn.tap(detail.findViewById(R.id.detail_check));
        // The audit tap starts a new activity, which has to be opened from its intent before it
        // can be used.
        Activity check = StandIn.open(StandIn.waitForStart("audit"));
        assertTrue(WholeFixtures.shows(check, "审核无误"));
        StandIn.tap(check.findViewById(R.id.addbtn));
        StandIn.waitAnswered();
        // The toast is read only after waitAnswered, once the audit request has been answered.
        assertEquals("审核成功", StandIn.toast());
        StandIn.tap(detail.findViewById(R.id.backbtn));
        net.quavaro.hosting.finance.UiSteps.returnTo(list, detail);
        // Reopening the first row fetches the payment again, so it now carries the auditor and the
        // 已审核 state.
        Activity again = firstRow(list);
        StandIn.waitShows(again, "审核人：演示管理员");
        assertTrue(StandIn.screen(again), WholeFixtures.shows(again, "已审核"));
        // 删除 takes it off 预结算
        StandIn.tap(again.findViewById(R.id.detail_delete));
        // Delete asks for confirmation first; the positive button of the latest alert dialog
        // confirms it.
        StandIn.tap(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        StandIn.waitAnswered();
        assertEquals("删除成功", StandIn.toast());
        net.quavaro.hosting.finance.UiSteps.returnTo(list, again);
        // The expense filter still holds, so the 36 payments of 2400 less the deleted one leave 35
        // matching rows.
        WholeFixtures.until("one payment fewer", () -> count(list, "支:2400") == 35);
    }

    /** Taps 预结算's first row by finger: the detail it opens. */
    static Activity firstRow(Activity list) {
        ListView lv = list.findViewById(R.id.financelistview);
        // getChildAt counts only the visible children, while the first data row's adapter position
        // equals the header count. Subtracting the first visible position maps one onto the other:
        // one header and nothing scrolled gives child 1.
        StandIn.tap(lv.getChildAt(lv.getHeaderViewsCount() - lv.getFirstVisiblePosition()));
        return StandIn.open(StandIn.waitForStart("finance detail"));
    }

    /** The detail's menu (its add button) → 预结算, by finger: the list it opens. */
    public static Activity balance(Activity detail) {
        // The menu button is read by reflection through wholeDetailCont. sharedBalance passes a
        // Share_Detail_Activity here too, so that class holds the same field chain.
        View menu = ReflectionHelpers.getField(ReflectionHelpers.getField(detail, "wholeDetailCont"), "addbtn");
        // The button is revealed before the tap, so the finger tap lands on a view that is shown.
        StandIn.reveal(menu);
        StandIn.tap(menu);
        StandIn.tap(WholeDetailTest.menuItem(R.id.menu_balance));
        return StandIn.open(StandIn.waitForStart("balance list"));
    }

    @Test
    public void aLongPressedBalanceRowOpensInTheFinanceEditor() {
        Whole_Detail_Activity d = WholeDetailTest.open(letHouse(), "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "张租客"));
        Activity list = balance(d);
        // The test waits for a payment row, because the long press below must hit one after
        // filtering.
        WholeFixtures.until("records", () -> rows(list).contains("支:2400"));
        pick(list, 0, 2); // 性质 → 支出
        WholeFixtures.until("payments only", () -> !rows(list).contains("收:"));
        ListView lv = list.findViewById(R.id.financelistview);
        // Same child index as firstRow. hold long-presses the row, which brings up the menu whose
        // 修改 entry opens the finance editor.
        StandIn.hold(lv.getChildAt(lv.getHeaderViewsCount() - lv.getFirstVisiblePosition()));
        net.quavaro.hosting.finance.UiSteps.menu("修改");
        Intent started = StandIn.waitForStart("finance editor");
        Activity edit = net.quavaro.hosting.finance.UiSteps.openSlowly(started);
        // The editor loads the row asynchronously; 2400 in editGold shows that the pressed row was
        // a landlord payment.
        WholeFixtures.until("payment in the form", () -> "2400".equals(((TextView) edit.findViewById(R.id.editGold)).getText().toString()));
        assertTrue(WholeFixtures.shows(edit, "财务编辑"));
    }

    /** 预结算 of a shared-let house (room 1 let to 李四) from its detail. */
    static Activity sharedBalance(String house) {
        // The house id is handed over as the houseId extra. setup() takes the activity through
        // create, start and resume.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Share_Detail_Activity.class).putExtra("houseId", house);
        Activity d = Robolectric.buildActivity(Share_Detail_Activity.class, i).setup().get();
        WholeFixtures.until("rooms", () -> WholeFixtures.shows(d, "李四"));
        Activity list = balance(d);
        // 1600 is the rent of the room as ShareFixtures.let sets it, so its receipts mark the list
        // as loaded.
        WholeFixtures.until("records", () -> rows(list).contains("收:1600"));
        return list;
    }

    /** Taps a tab of 预结算's menus (0 性质, 1 种类, 2 原因, 3 房间), then its item n. */
    static void pick(Activity list, int tab, int n) {
        // A divider follows each tab, so tab t is child 2t: tab 3 (房间) is child 6.
        StandIn.tap(((ViewGroup) list.findViewById(R.id.mid_list)).getChildAt(tab * 2)); // a divider after each tab
        // mViewArray holds one menu view per tab in tab order, so the tab number indexes it
        // directly.
        ArrayList<View> menus = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "mainCont"), "mViewArray");
        // getChildAt counts visible children, so n names item n only while the menu list sits at
        // its top.
        StandIn.tap(((ListView) menus.get(tab).findViewById(R.id.listView)).getChildAt(n));
    }

    /** The rows 预结算 lists, one a line. */
    static String rows(Activity list) {
        return WholeFixtures.rows(list, R.id.financelistview);
    }

    /** How many rows 预结算 lists with the text. */
    static long count(Activity list, String text) {
        // Every line contains the empty string, so count(list, "") counts all rows. An empty list
        // still splits into one empty line and counts 1.
        return java.util.Arrays.stream(rows(list).split("\n")).filter(r -> r.contains(text)).count();
    }

    @Test
    public void natureMenuListsOnlyPaymentsOrReceiptsOfAWholeAndASharedHouse() {
        Whole_Detail_Activity d = WholeDetailTest.open(letHouse(), "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "张租客"));
        Activity whole = balance(d);
        WholeFixtures.until("records", () -> rows(whole).contains("收:2900"));
        // paymentMethod 3 makes the landlord payments quarterly, which per the note gives 12
        // payments.
        String house = ShareFixtures.house("阳光小区", "1-101", 2, "paymentMethod", "3"); // paid to the landlord quarterly: 12 payments
        ShareFixtures.let(house, 1, "李四", "13911112222");
        Activity shared = sharedBalance(house);
        // The tab and item numbers are the same for both lists, so one loop checks the whole-let
        // and the shared-let house alike.
        for (Activity list : new Activity[]{whole, shared}) {
            pick(list, 0, 2); // 性质 → 支出
            WholeFixtures.until("payments only", () -> !rows(list).contains("收:"));
            assertTrue(rows(list).contains("支:"));
            pick(list, 0, 1); // 性质 → 收入
            WholeFixtures.until("receipts only", () -> !rows(list).contains("支:"));
            assertTrue(rows(list).contains("收:"));
        }
    }

    @Test
    public void roomMenuListsEachRoomsOwnRows() {
        String house = ShareFixtures.house("阳光小区", "1-101", 2, "paymentMethod", "3"); // paid to the landlord quarterly: 12 payments
        ShareFixtures.let(house, 1, "李四", "13911112222");
        ShareFixtures.let(house, 2, "王五", "13922223333");
        Activity list = sharedBalance(house);
        // Two let rooms with 12 receipts each, plus 12 landlord payments: 2 × 12 + 12 = 36 rows.
        WholeFixtures.until("all rows", () -> count(list, "") == 36); // 12 receipts of each room, 12 landlord payments
        for (int room = 1; room <= 2; room++) {
            pick(list, 3, room); // 房间 → 房间(room)
            String mine = "房号" + room;
            // Under a room filter exactly 12 rows remain, and all name that room, so the landlord
            // payments are not listed under any room.
            WholeFixtures.until(mine, () -> count(list, "") == 12 && count(list, mine) == 12);
            assertEquals(12, count(list, "收:1600"));
        }
        // Item 0 of the room menu is 不限, which clears the filter back to all 36 rows.
        pick(list, 3, 0); // 不限
        WholeFixtures.until("all rows again", () -> count(list, "") == 36);
    }

    @Test
    public void incomeListShowsTheRentersReceipts() {
        Whole_Detail_Activity d = WholeDetailTest.open(letHouse(), "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "张租客"));
        Activity list = fromMenu(d, R.id.menu_income, "income list");
        // Income rows are labelled by receipt number, so 第1次缴纳 shows the list has loaded.
        WholeFixtures.until("income", () -> WholeFixtures.rows(list, R.id.listview).contains("第1次缴纳"));
        String rows = WholeFixtures.rows(list, R.id.listview);
        assertTrue(rows, rows.contains("2024-02-01") && rows.contains("2900") && rows.contains("第2次缴纳"));
        // No 2400 anywhere shows the landlord payments are kept out of the income list.
        assertFalse(rows.contains("2400"));
    }

    @Test
    public void expenseListShowsTheLandlordPayments() {
        Whole_Detail_Activity d = WholeDetailTest.open(letHouse(), "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "张租客"));
        Activity list = fromMenu(d, R.id.menu_expend, "expense list");
        // Expense rows are labelled 第n次付款; the wait ends once the first one shows.
        WholeFixtures.until("expense", () -> WholeFixtures.rows(list, R.id.listview).contains("第1次付款"));
        String rows = WholeFixtures.rows(list, R.id.listview);
        assertTrue(rows, rows.contains("2024-01-01") && rows.contains("2400"));
        // No 2900 shows the renter's receipts are kept out of the expense list.
        assertFalse(rows.contains("2900"));
    }
}
