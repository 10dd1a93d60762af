/*
 * Robolectric tests that drive the deposit flows of a whole-let house through its real screens.
 * Each test adds houses, renters and deposits by posting through WholeFixtures and StandIn. It
 * then opens Whole_Detail_Activity, clicks through to the deposit, extra-sum or transfer screen,
 * and checks the toast and the "earnest" rows that StandIn returns. depositForm fills the deposit
 * screen by hand. deposit posts the same kind of row directly, so tests that are not about typing
 * a deposit start from one already saved. Every test relies on setUp and tearDown pairing
 * WholeFixtures.start and stop.
 */
package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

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
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Deposits (take one, pay an extra sum, move it to another house). */
@RunWith(RobolectricTestRunner.class)
public class WholeDepositTest {
    @Before
    public void setUp() {
        // Must run before any screen is built: start sets the spinner selection property that the
        // deposit and transfer screens depend on, and then signs in.
        WholeFixtures.start();
    }

    @After
    public void tearDown() {
        // Stops the server and clears the spinner property so that the next test starts from a
        // fresh start().
        WholeFixtures.stop();
    }

    /** Opens the deposit form from the detail of a house and fills it with the agreed rent. */
    static Activity depositForm(String houseId, String rent) {
        // An empty tenantsId opens the detail as a vacant house, the state from which a deposit
        // can be taken.
        Whole_Detail_Activity d = WholeDetailTest.open(houseId, "");
        // The wait is fixed on "ZZ101", the house code that WholeFixtures.house builds as "ZZ"
        // plus the number. This helper therefore only suits a house numbered "101", whatever
        // houseId is passed.
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ101"));
        // bar limits the search to the bottom bar, so this click reaches the bar's deposit button.
        WholeDetailTest.bar(d, R.id.deposite).performClick();
        // The click only asks for a new screen; waitForStart returns that Intent and StandIn.open
        // builds the activity from it.
        Activity f = StandIn.open(StandIn.waitForStart("deposit form"));
        StandIn.type(f, R.id.earnestMoneyInput, "1000");
        StandIn.type(f, R.id.rentsMoneyInput, rent);
        StandIn.type(f, R.id.nameInput, "赵定");
        StandIn.type(f, R.id.phoneInput, "13600000001");
        StandIn.type(f, R.id.idcardInput, "110101199003070011");
        // pick idles the looper for 50 ms after each selection so the spinner listener has run
        // before the next field is set.
        WholeFixtures.pick(f, R.id.payMethodSpinner, 1);
        WholeFixtures.pick(f, R.id.paywaySpinner, 1);
        WholeFixtures.pick(f, R.id.limitYearSpinner, 2);
        return f;
    }

    @Test
    public void takeADepositFromTheDetail() {
        // Arguments are house number, area and address; the later assertions depend on the "ZZ101"
        // code this gives.
        String id = WholeFixtures.house("101", "1", "101");
        Activity f = depositForm(id, "3500");
        f.findViewById(R.id.okbtn).performClick();
        // Saving goes through the server asynchronously, so the test waits for the form to finish
        // before it reads the toast or the stored row.
        WholeFixtures.until("saved", () -> f.isFinishing());
        assertEquals("添加成功", StandIn.toast());
        // fkId points the deposit at the house, and type "housing" marks it as a whole-house
        // deposit rather than one on a room.
        JsonObject e = StandIn.rows("earnest").get(0);
        assertEquals(id, e.get("fkId").getAsString());
        assertEquals("housing", e.get("type").getAsString());
        // A fresh detail screen proves the deposit is read back from storage and not just left on
        // the form.
        Whole_Detail_Activity d = WholeDetailTest.open(id, "");
        WholeFixtures.until("deposit shown", () -> WholeFixtures.shows(d, "租客已定") && WholeFixtures.shows(d, "赵定"));
        assertTrue(WholeFixtures.shows(d, "1000元"));
    }

    @Test
    public void theDepositAmountIsSavedAndShown() {
        String id = WholeFixtures.house("101", "1", "101");
        Activity f = depositForm(id, "3500");
        // The deposit amount is typed after depositForm, so it is the only field that differs from
        // the first test.
        StandIn.type(f, R.id.depositMoneyInput, "7000");
        f.findViewById(R.id.okbtn).performClick();
        WholeFixtures.until("saved", () -> f.isFinishing());
        assertEquals("7000", StandIn.rows("earnest").get(0).get("depositMoney").getAsString());
        Whole_Detail_Activity d = WholeDetailTest.open(id, "");
        WholeFixtures.until("deposit shown", () -> WholeFixtures.shows(d, "租客已定"));
        // The exact text of the dmoney view is checked, so a unit or format added to it would fail
        // here.
        assertEquals("7000", ((android.widget.TextView) d.findViewById(R.id.dmoney)).getText().toString());
    }

    @Test
    public void rentBelowThePriceIsRefused() {
        String id = WholeFixtures.house("101", "1", "101");
        // A price of 4200 is stored for the house before the form opens. The form's rent of 4000
        // then falls below it, and the save is refused with the price in the message.
        StandIn.post("AppPricingController/SavePricing.action", "fkId", id, "type", "housing", "pricingMoney", "4200", "userid", "User_1");
        Activity f = depositForm(id, "4000");
        f.findViewById(R.id.okbtn).performClick();
        WholeFixtures.until("refused", () -> "约定房租不能低于定价4200元".equals(StandIn.toast()));
        // The refusal must stop the post itself: no earnest row may be written.
        assertTrue(StandIn.rows("earnest").isEmpty());
    }

    /** A deposit held on a house, saved as the deposit form posts it (fixture); its id. */
    static String deposit(String houseId) {
        // The fields match what depositForm enters (earnestMoney 1000, rentsMoney 3500, payMethod
        // 1, limitYear 2). The new row's id is read from the reply so that tests can compare it
        // later.
        return StandIn.post("AppEarnestController/SaveEarnest.action", "id", "", "type", "housing", "fkId", houseId, "userid", "User_1",
                "companyid", "Company_1", "earnestMoney", "1000", "rentsMoney", "3500", "payMethod", "1", "payroad", "1",
                "limitYear", "2", "limitMonth", "1", "limitDay", "0", "starttime", "1704067200000", "validTime", "1706745600000",
                "earnestTime", "1704067200000", "name", "赵定", "phone", "13600000001", "idcard", "110101199003070011",
                "remark", "", "assistid", "", "assistname", "").get("id").getAsString();
    }

    @Test
    public void payAnExtraSumOnTheDeposit() {
        String id = WholeFixtures.house("101", "1", "101");
        String earnest = deposit(id);
        Whole_Detail_Activity d = WholeDetailTest.open(id, "");
        WholeFixtures.until("deposit shown", () -> WholeFixtures.shows(d, "租客已定"));
        // The send_extra button is looked up on the whole screen, not through bar.
        d.findViewById(R.id.send_extra).performClick();
        Activity extra = StandIn.open(StandIn.waitForStart("extra sum screen"));
        WholeFixtures.until("deposit loaded", () -> WholeFixtures.shows(extra, "赵定"));
        // WholeFixtures.click idles 50 ms after each click so the debounce re-arms. Without it,
        // the repeated saves below would be dropped and the expected toasts would never appear.
        WholeFixtures.click(extra, R.id.save_tv);
        // The checks run in a fixed order: a missing amount is reported before a missing validity
        // date.
        assertEquals("请选择补交金额", StandIn.toast());
        StandIn.type(extra, R.id.deposite_extranum, "500");
        WholeFixtures.click(extra, R.id.save_tv);
        assertEquals("请选择有效期", StandIn.toast());
        WholeFixtures.click(extra, R.id.deposite_limittime);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so the 0 passed here appears as month 1 in the
        // text the screen shows and stores.
        picker.updateDate(2027, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WholeFixtures.until("date set", () -> WholeFixtures.shows(extra, "2027-1-5"));
        WholeFixtures.click(extra, R.id.save_tv);
        WholeFixtures.until("paid", () -> extra.isFinishing());
        assertEquals("补交成功", StandIn.toast());
        JsonObject e = StandIn.rows("earnest").get(0);
        // The extra sum updates the existing deposit row instead of adding a second one.
        assertEquals(earnest, e.get("id").getAsString());
        // 1500 is the fixture's earnestMoney of 1000 plus the 500 typed as the extra sum.
        assertEquals("1500", e.get("earnestMoney").getAsString());
        assertEquals("2027-1-5", e.get("validTime").getAsString());
    }

    @Test
    public void moveTheDepositToAnotherHouse() {
        String from = WholeFixtures.house("101", "1", "101");
        String to = WholeFixtures.house("102", "1", "101");
        // The destination is given a renter so the final check can show that the moved deposit
        // does not count as reserved.
        WholeFixtures.renter(to, "孙租"); // the house it goes to is let
        deposit(from);
        Whole_Detail_Activity d = WholeDetailTest.open(from, "");
        WholeFixtures.until("deposit shown", () -> WholeFixtures.shows(d, "租客已定"));
        d.findViewById(R.id.send_transfer).performClick();
        Activity t = StandIn.open(StandIn.waitForStart("transfer screen"));
        WholeFixtures.until("deposit loaded", () -> WholeFixtures.shows(t, "赵定"));
        // The three spinners form a chain: choosing an area loads its estates, and choosing an
        // estate loads its houses. Each wait stops the next pick from landing on a list that is
        // still empty.
        WholeFixtures.pick(t, R.id.deposite_area_sp, 1);
        WholeFixtures.until("estates", () -> ((Spinner) t.findViewById(R.id.deposite_address_sp)).getCount() > 1);
        WholeFixtures.pick(t, R.id.deposite_address_sp, 1);
        WholeFixtures.until("houses", () -> ((Spinner) t.findViewById(R.id.deposite_gatenum_sp)).getCount() > 2);
        Spinner gate = (Spinner) t.findViewById(R.id.deposite_gatenum_sp);
        // The house is found by its text rather than by position. The loop does not break, and if
        // no entry reads "102" nothing is picked.
        for (int i = 0; i < gate.getCount(); i++) {
            if ("102".equals(gate.getItemAtPosition(i))) {
                WholeFixtures.pick(t, R.id.deposite_gatenum_sp, i);
            }
        }
        t.findViewById(R.id.save_tv).performClick();
        WholeFixtures.until("moved", () -> t.isFinishing());
        assertEquals("定金转移成功", StandIn.toast());
        // Moving rewrites the same row's fkId to the destination house; no second row is created.
        assertEquals(to, StandIn.rows("earnest").get(0).get("fkId").getAsString());
        // A new list screen is built so the totals are computed from the stored state after the
        // move.
        Whole_List_Activity list = Robolectric.buildActivity(Whole_List_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Whole_List_Activity.class)).setup().get();
        WholeFixtures.until("houses listed", () -> WholeFixtures.rows(list, R.id.wholelistview).contains("东直门102"));
        assertEquals("已定:0间", ((android.widget.TextView) list.findViewById(R.id.date3)).getText().toString()); // the totals as the rows
    }

    @Test
    public void aDepositCountsOnlyWhenNewerThanTheHousesLastRenter() {
        // 赵定's deposit, the house let to 赵定 from it, the check-out passed
        String house = WholeFixtures.house("101", "1", "101");
        // Sequence: a deposit, then a renter under the same name let from it, then that renter's
        // check-out posted and approved with approve "0". The house is vacant again, and its
        // deposit is older than its last renter.
        deposit(house);
        String renter = WholeFixtures.renter(house, "赵定");
        StandIn.post("AppChekcOutController/saveNewCheckOut.action", "tenantsId", renter, "housingId", house, "userid", "User_1", "type", "housing");
        StandIn.post("AppChekcOutController/approvecheckouthold.action", "id", StandIn.rows("checkout").get(0).get("id").getAsString(), "approve", "0");
        Whole_List_Activity list = Robolectric.buildActivity(Whole_List_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Whole_List_Activity.class)).setup().get();
        WholeFixtures.until("house listed", () -> WholeFixtures.rows(list, R.id.wholelistview).contains("东直门101"));
        String row = WholeFixtures.rows(list, R.id.wholelistview);
        // The row text is the failure message, so a failing run shows what the row actually said.
        assertTrue(row, row.contains("未租") && !row.contains("已定"));
        assertEquals("已定:0间", ((android.widget.TextView) list.findViewById(R.id.date3)).getText().toString()); // the totals as the row
        // The renter form opens with an empty name, because the stale deposit is not offered as
        // the next renter.
        assertEquals("", renterForm(house, "租客定金"));

        // a deposit taken on another house before all that (钱转) is moved onto it
        String earlier = deposit(WholeFixtures.house("102", "1", "101"));
        // The name is rewritten so the later checks can tell this deposit apart from the first
        // one, which has the renter's name. Gson's JsonParser reads the single-quoted,
        // unquoted-key text here leniently.
        StandInServer.store().update("earnest", JsonParser.parseString("{id: '" + earlier + "'}").getAsJsonObject(),
                JsonParser.parseString("{name: '钱转', createtime: '2024-01-10 10:00:00'}").getAsJsonObject());
        // The post moves the deposit named "earlier" onto "house"; an empty roomid keeps it on the
        // whole house.
        StandIn.post("AppEarnestController/earbestChangep.action", "earbestid", earlier, "saletype", "housing", "housingid", house, "roomid", "");
        assertEquals("钱转", renterForm(house, "钱转"));
    }

    /** The detail of the vacant house shows the text; 添加租客 there: the name the new renter form opens with. */
    private static String renterForm(String house, String shown) {
        // Like depositForm, the wait is on "ZZ101", so this helper only works for house number
        // 101.
        Whole_Detail_Activity d = WholeDetailTest.open(house, "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ101"));
        // The screen dump is the failure message, so a missing text shows what the detail held
        // instead.
        assertTrue(StandIn.screen(d), WholeFixtures.shows(d, shown));
        // reveal scrolls the bar button into view before tap, because a tap only reaches a view
        // that is on screen.
        StandIn.reveal(WholeDetailTest.bar(d, R.id.edit_rent_whole));
        StandIn.tap(WholeDetailTest.bar(d, R.id.edit_rent_whole));
        Activity rent = StandIn.open(StandIn.waitForStart("renter form"));
        // The form fills its name only after loading, so the test waits until the loading dialog
        // has closed before reading it.
        WholeFixtures.until("form ready", () -> !((Add_Edit_Rent_ActivityBase) rent).loadingShow.isShowing());
        return ((android.widget.TextView) rent.findViewById(R.id.input_rent_name)).getText().toString();
    }
}
