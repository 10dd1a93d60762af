/*
 * Tests the irregular pay way for letting a shared-house room. setUp adds a house, opens its empty
 * room 2 and starts the renter form from it. letIrregular fills the renter, picks the irregular
 * pay way and a lease length, and saves; that opens Rent_Irregular_Payment_Activity with a
 * two-period schedule. The tests then add periods, save, edit the renter afterwards, and check the
 * saved irregular rows, the receipts the schedule yields and the house's settlement list. Period
 * boundaries are checked as dates: a new period starts the day after the previous one ends, and
 * none may be added past the contract.
 */
package net.quavaro.hosting.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.share.ShareFixtures;
import net.quavaro.hosting.share.Share_No_Renter_Room_Activity;
import net.quavaro.hosting.share.Share_Renter_Detail_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The let form (Share_Add_Edit_Rent_Activity) with the irregular pay way opens
 * Rent_Irregular_Payment_Activity (request code 13), where periods are added and the schedule saved.
 */
@RunWith(RobolectricTestRunner.class)
public class IrregularPaymentTest {
    /**
     * The renter form opened in setUp. letIrregular and the tests act on it.
     */
    private Activity form;

    @Before
    public void setUp() {
        StandIn.start();
        // spinners pick as on a device: onItemSelected after layout, not inside setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        StandIn.signIn();
        // The house's contract runs 3 years, so the lease picked later fits inside it. Its
        // returned id plus "R2" is the room id used next.
        JsonObject house = StandIn.post("AppCotenantController/addcotenant.action", "store", "Store_1", "grouping", "Grouping_1",
                "houseDoor", "2", "houseCode", "08801", "propertyAdrr", "101", "houseNumber", "1-101",
                "industrialaddress", "阳光小区1-101", "joePrice", "1500", "houseName", "赵房东", "phone", "13900000009",
                "userid", "User_1", "hostingCreatetime1", "2024-01-01", "hostingEndtime1", "2026-12-31",
                "contractYear", "3", "contractMonth", "0", "contractDay", "0");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Share_No_Renter_Room_Activity.class)
                .putExtra("roomId", house.get("id").getAsString() + "R2").putExtra("tenantsId", "");
        Activity room = Robolectric.buildActivity(Share_No_Renter_Room_Activity.class, i).setup().get();
        ShareFixtures.later(300);
        StandIn.waitUntil("room", () -> StandIn.screen(room).contains("【2】号房"));
        room.findViewById(R.id.addrenter).performClick();
        form = StandIn.open(StandIn.waitForStart("renter form"));
        // Waiting for the loading dialog to close means the form holds its loaded choices before
        // letIrregular picks from them.
        StandIn.waitUntil("form loaded", () -> !((Add_Edit_Rent_ActivityBase) form).loadingShow.isShowing());
        ShareFixtures.later(600);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }


    /**
     * Reads a view's current text. It throws ClassCastException if id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the room with the irregular pay way; the irregular-payment screen it opens. */
    private Rent_Irregular_Payment_Activity letIrregular() {
        ShareFixtures.renter(form);
        Spinner pay = (Spinner) form.findViewById(R.id.payCostSpinner);
        // The irregular entry is found by its label. If the label is absent, -1 is left and passed
        // to pick.
        int irregular = -1;
        for (int i = 0; i < pay.getCount(); i++) {
            if ("不规则付款".equals(pay.getItemAtPosition(i).toString())) irregular = i;
        }
        ShareFixtures.pick(form, R.id.payCostSpinner, irregular);
        // Index 1 of the years spinner sets the lease length. The schedule screen then opens with
        // two periods.
        ShareFixtures.pick(form, R.id.rentAllottedYear, 1);
        form.findViewById(R.id.okbtn).performClick();
        Intent next = StandIn.waitForStart("irregular-payment screen");
        // The renter is saved before the schedule screen starts, so the cotenantTenant row exists
        // for the tests to read.
        assertEquals("添加成功", StandIn.toast());
        assertEquals(Rent_Irregular_Payment_Activity.class.getName(), next.getComponent().getClassName());
        Rent_Irregular_Payment_Activity pay13 = StandIn.open(next);
        // lastnum 2 and a filled end2 together mean the schedule has loaded.
        StandIn.waitUntil("schedule", () -> text(pay13, R.id.lastnum).equals("2") && !text(pay13, R.id.end2).isEmpty());
        ShareFixtures.later(600);
        return pay13;
    }

    @Test
    public void addAPeriodAndSaveTheSchedule() {
        Rent_Irregular_Payment_Activity p = letIrregular();
        JsonObject renter = StandIn.rows("cotenantTenant").get(0);
        String start = renter.get("leaseStarttime").getAsString();
        String end = renter.get("leaseEndtime").getAsString();
        // day1 is the first period's start and end2 the last period's end, matching the lease's
        // start and end.
        assertEquals(start, text(p, R.id.day1));
        assertEquals(end, text(p, R.id.end2));
        String firstEnd = text(p, R.id.day2);
        p.findViewById(R.id.addbtn).performClick();
        ShareFixtures.later(100);
        // Adding a period raises lastnum from 2 to 3 and puts one row into cont. Only added
        // periods appear there.
        assertEquals("3", text(p, R.id.lastnum));
        android.widget.LinearLayout rows = p.findViewById(R.id.cont);
        assertEquals(1, rows.getChildCount());
        TextView from = rows.getChildAt(0).findViewById(R.id.date1);
        // The added period starts the day after the first one ends; a first period ending on the
        // 15th gives a start on the 16th.
        assertEquals(java.time.LocalDate.parse(firstEnd).plusDays(1).toString(), from.getText().toString());
        p.findViewById(R.id.savebtn).performClick();
        Intent detail = StandIn.waitForStart("renter detail");
        assertEquals("保存成功！", StandIn.toast());
        assertEquals(Share_Renter_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        JsonObject saved = StandIn.rows("irregular").get(0);
        assertEquals(renter.get("id").getAsString(), saved.get("tenantsid").getAsString());
        JsonArray result = saved.getAsJsonArray("result");
        // The saved array keeps period order. Index 1 is the added row, whose validDate1 matches
        // the shown start, and index 2 is the last period, saved with intervalMonth all.
        assertEquals(3, result.size());
        assertEquals("all", result.get(2).getAsJsonObject().get("intervalMonth").getAsString());
        assertEquals(from.getText().toString(), result.get(1).getAsJsonObject().get("validDate1").getAsString());
        // the saved schedule makes the renter's receipts, listed as the house's 收入 menu lists them
        Activity income = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), net.quavaro.hosting.whole.Whole_Income_List_Activity.class)
                .putExtra("houseId", renter.get("houseId").getAsString()).putExtra("type", "cotenant_housing")
                .putExtra("tenantsid", renter.get("id").getAsString()).putExtra("roomid", renter.get("roomId").getAsString()));
        android.widget.ListView lv = income.findViewById(R.id.listview);
        // Receipts are counted without header and footer views. Three periods give three receipts.
        StandIn.waitUntil("receipts", () -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 3);
        String first = String.join(" | ", StandIn.texts(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv)));
        // The first receipt is the first payment: it starts at the lease start and carries 1700.
        assertTrue(first, first.contains("第1次缴纳") && first.contains(start) && first.contains("1700"));
        // 预结算 of the house, by finger from its detail: the room's rows name its estate (101 is 东直门)
        Activity house = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), net.quavaro.hosting.share.Share_Detail_Activity.class)
                .putExtra("houseId", renter.get("houseId").getAsString()));
        StandIn.waitShows(house, "王五");
        // WholeMoneyTest.balance opens the settlement screen from the house detail by taps, as a
        // user would.
        Activity balance = net.quavaro.hosting.whole.WholeMoneyTest.balance(house);
        StandIn.waitUntil("预结算 rows", () -> net.quavaro.hosting.whole.WholeFixtures.rows(balance, R.id.financelistview).contains("房号2"));
        String listed = net.quavaro.hosting.whole.WholeFixtures.rows(balance, R.id.financelistview);
        assertTrue(listed, listed.contains("总店  东直门1-101房号2"));
    }

    /**
     * Lets the room with a schedule of three periods, then edits the renter (the lease's years
     * picked at index years, or left at 0) and saves: the question the form asks.
     */
    private android.app.AlertDialog editTheRenter(int years) {
        // The schedule is saved with a third, added period, so the later edit finds a schedule
        // already changed on the screen.
        Rent_Irregular_Payment_Activity p = letIrregular();
        p.findViewById(R.id.addbtn).performClick();
        ShareFixtures.later(100);
        p.findViewById(R.id.savebtn).performClick();
        StandIn.waitForStart("renter detail");
        JsonObject renter = StandIn.rows("cotenantTenant").get(0);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), net.quavaro.hosting.share.Share_Add_Edit_Rent_Activity.class)
                .putExtra("houseId", renter.get("houseId").getAsString()).putExtra("roomid", renter.get("roomId").getAsString())
                .putExtra("tenantsid", renter.get("id").getAsString()).putExtra("saleType", "cotenant")
                .putExtra("ischange", "yes").putExtra("isEdit", "true").putExtra("cityName", "北京市");
        Activity f = StandIn.open(edit);
        ShareFixtures.later(600);
        // Waits until the renter's saved name is in the form, so the edit starts from the loaded
        // values.
        StandIn.waitUntil("renter loaded", () -> text(f, R.id.input_rent_name).equals("王五"));
        // 0 leaves the lease as saved. Any other value is used as an index into the years spinner.
        if (years > 0) ShareFixtures.pick(f, R.id.rentAllottedYear, years);
        f.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("asked", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Saving an edited renter who has an irregular schedule asks first. The caller chooses the
        // answer button.
        assertEquals("您要修改不规则支付吗？", shadowOf(ask).getMessage().toString());
        return ask;
    }

    @Test
    public void editingTheRenterAsksBeforeChangingItsSchedule() {
        // Answering yes with the lease unchanged reopens the schedule as saved: three periods, one
        // of them an added row.
        editTheRenter(0).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Rent_Irregular_Payment_Activity again = StandIn.open(StandIn.waitForStart("irregular-payment screen"));
        StandIn.waitUntil("saved schedule", () -> text(again, R.id.lastnum).equals("3"));
        assertEquals(1, ((android.widget.LinearLayout) again.findViewById(R.id.cont)).getChildCount());
    }

    @Test
    public void aSavedScheduleFollowsTheEditedLease() {
        android.app.AlertDialog ask = editTheRenter(2);
        JsonArray old = StandIn.rows("irregular").get(0).getAsJsonArray("result");
        String end = StandIn.rows("cotenantTenant").get(0).get("leaseEndtime").getAsString();
        // Picking index 2 changed the lease end, so the saved schedule's last validDate2 no longer
        // matches it.
        assertTrue(!end.equals(old.get(old.size() - 1).getAsJsonObject().get("validDate2").getAsString()));
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Rent_Irregular_Payment_Activity again = StandIn.open(StandIn.waitForStart("irregular-payment screen"));
        StandIn.waitUntil("schedule", () -> !text(again, R.id.end2).isEmpty());
        // After yes, the reopened schedule follows the new lease. end2 is the new lease end, and
        // the schedule is back to two periods.
        assertEquals(end, text(again, R.id.end2));
        assertEquals("2", text(again, R.id.lastnum));
    }

    @Test
    public void aScheduleNotEditedByHandIsBuiltAgainFromTheEditedLease() {
        // No saves the renter and goes to the renter detail screen, without opening the schedule.
        editTheRenter(2).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent detail = StandIn.waitForStart("renter detail");
        assertEquals("保存成功！", StandIn.toast());
        assertEquals(Share_Renter_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        JsonObject renter = StandIn.rows("cotenantTenant").get(0);
        // Opened directly with the renter's ids, the schedule shows two periods ending at the
        // edited lease end.
        Rent_Irregular_Payment_Activity p = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Rent_Irregular_Payment_Activity.class)
                .putExtra("housingid", renter.get("houseId").getAsString()).putExtra("roomid", renter.get("roomId").getAsString())
                .putExtra("tenantsid", renter.get("id").getAsString()).putExtra("saleType", "cotenant"));
        StandIn.waitUntil("schedule", () -> !text(p, R.id.end2).isEmpty());
        assertEquals(renter.get("leaseEndtime").getAsString(), text(p, R.id.end2));
        assertEquals("2", text(p, R.id.lastnum));
    }

    @Test
    public void aPeriodAfterAMonthEndStartsOnTheNextDay() {
        Rent_Irregular_Payment_Activity p = letIrregular();
        // the first period is set by hand to end on the 31st of a month that a shorter one follows
        java.time.YearMonth month = java.time.YearMonth.now().plusMonths(2);
        while (month.lengthOfMonth() <= month.plusMonths(1).lengthOfMonth()) month = month.plusMonths(1);
        java.time.LocalDate monthEnd = month.atEndOfMonth();
        StandIn.tap(p.findViewById(R.id.day2));
        DatePickerDialog picker = (DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(R.id.datePicker))
                .updateDate(monthEnd.getYear(), monthEnd.getMonthValue() - 1, monthEnd.getDayOfMonth());
        StandIn.tap(picker.findViewById(R.id.notice_ok));
        assertEquals(monthEnd.toString(), text(p, R.id.day2));
        p.findViewById(R.id.addbtn).performClick();
        ShareFixtures.later(100);
        TextView from = ((android.widget.LinearLayout) p.findViewById(R.id.cont)).getChildAt(0).findViewById(R.id.date1);
        // The added period starts on the 1st of the following month, not on a 32nd.
        assertEquals(monthEnd.plusDays(1).toString(), from.getText().toString());
    }

    @Test
    public void noPeriodCanBeAddedPastTheContract() {
        Rent_Irregular_Payment_Activity p = letIrregular();
        // Index 11 of the first pay-way spinner leaves no time for another period, so the add is
        // refused and no row appears.
        ShareFixtures.pick(p, R.id.first_payway, 11);
        p.findViewById(R.id.addbtn).performClick();
        assertEquals("超过范围时间,不能在增加了！", StandIn.toast());
        assertEquals(0, ((android.widget.LinearLayout) p.findViewById(R.id.cont)).getChildCount());
    }

    @Test
    public void theScheduleMustBeSavedBeforeLeaving() {
        Rent_Irregular_Payment_Activity p = letIrregular();
        // Pressing back on an unsaved schedule is blocked with a toast, and the screen stays open.
        p.onBackPressed();
        assertEquals("请在离开前保存数据！", StandIn.toast());
        assertTrue(!p.isFinishing());
    }

}
