/*
 * Tests letting a whole house and the money screens around it: the renter form opened from the
 * detail, the pricing screen, and the list of payments owed to the landlord with its amount
 * editor. Houses and renters come from WholeFixtures, and contract templates are put straight into
 * the StandInServer store where a test needs them. Screens reached by a click are caught with
 * StandIn.waitForStart and opened with StandIn.open, and results are checked on screen and in the
 * stored rows. payables is the shared start of the three payment tests: a new house whose monthly
 * payments of 3000 are listed.
 */
package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.Add_Edit_Rent_ActivityBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Let the house to a renter, change the rent, fix the price. */
@RunWith(RobolectricTestRunner.class)
public class WholeLetTest {
    @Before
    public void setUp() {
        WholeFixtures.start();
    }

    @After
    public void tearDown() {
        WholeFixtures.stop();
    }

    /**
     * Fills the renter form for a vacant house, saves it, and checks the renter row, the reopened
     * detail and the templates the contract button offers.
     */
    @Test
    public void letTheHouseFromItsDetail() {
        // the company's contract template, kept in the back office
        StandInServer.store().insert("contractModel", JsonParser.parseString(
                "{\"id\": \"Model_1\", \"companyid\": \"Company_1\", \"name\": \"整租标准合同\", \"sigintype\": \"ca\"}").getAsJsonObject());
        String id = WholeFixtures.house("101", "1", "101");
        Whole_Detail_Activity d = WholeDetailTest.open(id, "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ101"));
        WholeDetailTest.bar(d, R.id.edit_rent_whole).performClick();
        Activity rent = StandIn.open(StandIn.waitForStart("renter form"));
        WholeFixtures.until("form ready", () -> !((Add_Edit_Rent_ActivityBase) rent).loadingShow.isShowing());
        StandIn.type(rent, R.id.input_rent_name, "张租客");
        StandIn.type(rent, R.id.input_rent_phone, "13700000001");
        StandIn.type(rent, R.id.input_rent_id, "110101199003070011");
        StandIn.type(rent, R.id.input_rent_qq, "10001");
        StandIn.type(rent, R.id.input_rent_email, "zk@example.com");
        StandIn.type(rent, R.id.profession, "教师");
        StandIn.type(rent, R.id.wechatnum, "zk01");
        StandIn.type(rent, R.id.getaddress, "北京市");
        StandIn.type(rent, R.id.emergency, "张父");
        StandIn.type(rent, R.id.emergencyphone, "13700000002");
        StandIn.type(rent, R.id.input_rent_rentmoney, "4000");
        StandIn.type(rent, R.id.input_rent_deposit, "4000");
        // Each of these spinners takes its item at position 1; the pay spinner's choice is the one
        // checked next.
        for (int sp : new int[]{R.id.inPropertySpinner, R.id.contractPropertySpinner, R.id.payCostSpinner, R.id.rentAllottedYear}) {
            WholeFixtures.pick(rent, sp, 1);
        }
        // picking 月付 in the pay spinner marks the shortcut that shows 月付, and no other
        TextView monthly = (TextView) rent.findViewById(R.id.payway_selection_1);
        int marked = rent.getResources().getColor(R.color.light_bule_backgroud);
        assertEquals("月付", monthly.getText().toString());
        // The chosen shortcut carries the highlight colour, and the second shortcut must not.
        assertEquals(marked, monthly.getCurrentTextColor());
        assertNotEquals(marked, ((TextView) rent.findViewById(R.id.payway_selection_2)).getCurrentTextColor());
        rent.findViewById(R.id.okbtn).performClick();
        // Saving starts the detail again; it is caught here before the toast and the stored renter
        // are checked.
        Intent detail = StandIn.waitForStart("detail after letting");
        assertEquals("添加成功", StandIn.toast());
        JsonObject renter = StandIn.rows("tenants").get(0);
        // The new renter row is linked to the house through housingid.
        assertEquals(id, renter.get("housingid").getAsString());
        Activity d2 = StandIn.open(detail);
        WholeFixtures.until("renter shown", () -> WholeFixtures.shows(d2, "张租客"));
        assertTrue(WholeFixtures.shows(d2, "13700000001"));
        WholeDetailTest.bar(d2, R.id.contract_whole).performClick(); // 合同: the templates to pick from
        WholeFixtures.until("templates", () -> d2.findViewById(R.id.sureLayout).getVisibility() == android.view.View.VISIBLE);
        // The template inserted at the start is item 1 of the template spinner.
        assertEquals("整租标准合同", ((android.widget.Spinner) d2.findViewById(R.id.conSp)).getItemAtPosition(1));
    }

    @Test
    public void renterFormHidesTheFieldsAWholeLetLeavesOut() {
        String id = WholeFixtures.house("101", "1", "101");
        Whole_Detail_Activity d = WholeDetailTest.open(id, "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ101"));
        WholeDetailTest.bar(d, R.id.edit_rent_whole).performClick();
        Activity rent = StandIn.open(StandIn.waitForStart("renter form"));
        WholeFixtures.until("form ready", () -> !((Add_Edit_Rent_ActivityBase) rent).loadingShow.isShowing());
        // the whole-let form hides the age, sex and per-unit electricity groups: their inputs go with them
        for (int input : new int[]{R.id.input_rent_age, R.id.input_rent_sex, R.id.input_rent_everyElec}) {
            // isShown is false when any ancestor is hidden, so hiding the groups is enough; the
            // resource name in the message tells which input failed.
            assertFalse(rent.getResources().getResourceEntryName(input), rent.findViewById(input).isShown());
        }
        assertTrue(rent.findViewById(R.id.input_rent_name).isShown());
    }

    @Test
    public void fixThePriceFromTheDetail() {
        String id = WholeFixtures.house("101", "1", "101");
        Whole_Detail_Activity d = WholeDetailTest.open(id, "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ101"));
        WholeDetailTest.bar(d, R.id.pricing_wholerenter).performClick();
        Intent started = StandIn.waitForStart("price screen");
        Activity price = StandIn.open(started);
        // The history heading is waited on before any click, since the screen fills it after
        // loading.
        WholeFixtures.until("history", () -> WholeFixtures.shows(price, "定价记录（暂无）"));
        // Saving with both fields empty is refused with a toast.
        price.findViewById(R.id.okbtn).performClick();
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        StandIn.type(price, R.id.fixpriceInput, "4200");
        StandIn.type(price, R.id.depositInput, "500");
        price.findViewById(R.id.okbtn).performClick();
        WholeFixtures.until("saved", () -> price.isFinishing());
        assertEquals("添加成功", StandIn.toast());
        WholeFixtures.back(d, started, price);
        // The single pricing row confirms the save was stored before the screen is reopened.
        WholeFixtures.until("detail reloaded", () -> StandIn.rows("pricing").size() == 1);
        // A copy of the first intent reopens the pricing screen, whose history must now list the
        // new price and the user who set it.
        Activity again = StandIn.open(new Intent(started));
        WholeFixtures.until("history shows the price", () -> WholeFixtures.shows(again, "4200") && WholeFixtures.shows(again, "演示管理员"));
    }

    @Test
    public void changeAPayableAmount() {
        Whole_Expend_List_Activity list = payables();
        ListView lv = (ListView) list.findViewById(R.id.listview);
        // Position getHeaderViewsCount is the first payment row below any header views; the null
        // view and zero id are passed because only the position is needed.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Intent started = StandIn.waitForStart("amount screen");
        Activity modify = StandIn.open(started);
        modify.findViewById(R.id.okbtn).performClick();
        // Saving with the amount unchanged is refused with a toast.
        assertEquals("金额没有修改", StandIn.toast());
        StandIn.type(modify, R.id.fixpriceInput, "3300");
        modify.findViewById(R.id.okbtn).performClick();
        WholeFixtures.until("changed", () -> modify.isFinishing());
        assertEquals("修改成功", StandIn.toast());
        WholeFixtures.back(list, started, modify);
        // After the editor returns, the list must show the new amount.
        WholeFixtures.until("list shows the new amount", () -> WholeFixtures.rows(list, R.id.listview).contains("3300"));
    }

    /** A new house's payments to its landlord (3000 a month, made when it is added), listed. */
    private static Whole_Expend_List_Activity payables() {
        String id = WholeFixtures.house("101", "1", "101");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Whole_Expend_List_Activity.class);
        i.putExtra("houseId", id);
        i.putExtra("type", "housing");
        Whole_Expend_List_Activity list = Robolectric.buildActivity(Whole_Expend_List_Activity.class, i).setup().get();
        // Waiting for the 3000 amount marks the list as loaded for callers.
        WholeFixtures.until("payment row", () -> WholeFixtures.rows(list, R.id.listview).contains("3000"));
        return list;
    }

    /** The house's payments gone from the back office: a pull on the list leaves no payment rows. */
    @Test
    public void aRefreshWithNoPaymentsLeftEmptiesTheList() {
        Whole_Expend_List_Activity list = payables();
        // Every payment row of the house is moved to another house id, so a reload finds none for
        // this one.
        String house = StandIn.rows("expend").get(0).get("housingId").getAsString();
        StandInServer.store().update("expend", JsonParser.parseString("{housingId: '" + house + "'}").getAsJsonObject(),
                JsonParser.parseString("{housingId: 'gone'}").getAsJsonObject());
        ListView lv = (ListView) list.findViewById(R.id.listview);
        StandIn.swipe(lv, 400); // pulled down: 下拉刷新
        // The test waits for the refresh's request to be answered, so the check below reads the
        // reloaded list.
        StandIn.waitAnswered();
        // The row text of the first payment must no longer be shown.
        WholeFixtures.until("no payment rows", () -> !WholeFixtures.shows(list, "第1次付款"));
    }

    @Test
    public void changeAPayableAmountToOneWithCents() {
        Whole_Expend_List_Activity list = payables();
        ListView lv = (ListView) list.findViewById(R.id.listview);
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Intent started = StandIn.waitForStart("amount screen");
        Activity modify = StandIn.open(started);
        StandIn.type(modify, R.id.fixpriceInput, "3300.50");
        modify.findViewById(R.id.okbtn).performClick();
        WholeFixtures.until("changed", () -> modify.isFinishing());
        assertEquals("修改成功", StandIn.toast());
    }
}
