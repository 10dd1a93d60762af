/*
 * Drives the whole-let check-out flow under Robolectric. A check-out is either posted straight to
 * StandIn or filled in from the house detail's menu. The tests then open the record list, record
 * detail, review and edit screens, and check both what those screens show and the checkout rows
 * StandIn holds. Each test runs between WholeFixtures.start and WholeFixtures.stop and builds its
 * house and renters through WholeFixtures before any screen is opened. Reads of a screen wait
 * through WholeFixtures.until, and activities started by a click are caught with
 * StandIn.waitForStart and opened with StandIn.open.
 */
package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.support.v7.widget.RecyclerView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Check-out records, their review. */
@RunWith(RobolectricTestRunner.class)
public class WholeCheckOutTest {
    @Before
    public void setUp() {
        WholeFixtures.start();
    }

    @After
    public void tearDown() {
        WholeFixtures.stop();
    }

    /**
     * Posts a check-out directly and approves it on the review screen. It then checks that the
     * house reads as vacant in its detail and in the house list, and that a newly added renter
     * replaces the one who left.
     */
    @Test
    public void reviewACheckOutFromTheRecords() {
        String house = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(house, "张租客");
        // The post writes the check-out row directly, so the review screen has a pending record to
        // read; its checkOutTime is the text the detail is waited on below.
        StandIn.post("AppChekcOutController/saveNewCheckOut.action", "tenantsId", renter, "housingId", house, "userid", "User_1",
                "companyid", "Company_1", "checkOutTime", "2024-08-01", "whyCheck", "到期", "backmoney", "4000", "type", "housing");
        // Only this one checkout row exists at this point, so row 0 is the record just posted.
        String checkout = StandIn.rows("checkout").get(0).get("id").getAsString();
        // Opened with the extras the record list passes (the shared list route does not yet join whole-let renters).
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_CheckOutRecoderDetailForWhole.class);
        i.putExtra("checkoutid", checkout);
        i.putExtra("type", "housing");
        Activity detail = Robolectric.buildActivity(Activity_CheckOutRecoderDetailForWhole.class, i).setup().get();
        WholeFixtures.until("detail", () -> WholeFixtures.shows(detail, "2024-08-01"));
        // Deny is clicked with no opinion typed, which is refused with a toast; the pass click
        // that follows is the one that reviews the record.
        WholeFixtures.click(detail, R.id.checkout_deny);
        assertEquals("审核不通过时，必须填写意见！", StandIn.toast());
        WholeFixtures.click(detail, R.id.checkout_pass);
        // The review screen closes after a successful review, so isFinishing marks when the stored
        // row can be read.
        WholeFixtures.until("reviewed", () -> detail.isFinishing());
        assertEquals("审核成功！", StandIn.toast());
        // An approved review leaves approve stored as the string 0.
        assertEquals("0", StandIn.rows("checkout").get(0).get("approve").getAsString());
        Whole_Detail_Activity d = WholeDetailTest.open(house, renter);
        // The vacated detail is waited on by the house code together with a second label of that
        // layout, and the old renter's name must be gone.
        WholeFixtures.until("house free again", () -> WholeFixtures.shows(d, "ZZ101") && WholeFixtures.shows(d, "租客定金"));
        assertFalse(WholeFixtures.shows(d, "张租客"));
        // the house list says so too
        Whole_List_Activity list = Robolectric.buildActivity(Whole_List_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Whole_List_Activity.class)).setup().get();
        // The house list is built fresh here, so it reads the house's state after the review; the
        // row is found by its address text.
        WholeFixtures.until("house listed", () -> WholeFixtures.rows(list, R.id.wholelistview).contains("东直门101"));
        String row = WholeFixtures.rows(list, R.id.wholelistview);
        // The row must carry one status label and not the other; passing row as the message prints
        // the whole row text if the check fails.
        assertTrue(row, row.contains("未租") && !row.contains("已租"));
        // let again: the detail shows the new renter, not the one who left
        String next = WholeFixtures.renter(house, "李租客");
        Whole_Detail_Activity again = WholeDetailTest.open(house, next);
        WholeFixtures.until("new renter", () -> WholeFixtures.shows(again, "李租客"));
    }

    /**
     * Fills in the check-out form from the house detail's menu, then reaches the saved record
     * through the record list and edits its reason.
     */
    @Test
    public void checkOutFromTheDetailThenFindTheRecord() {
        String house = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(house, "张租客");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.checkoutforwhole_ll);
        Activity f = StandIn.open(StandIn.waitForStart("check-out form"));
        // the renter's deposit (4000) is refunded, the daily management fee is the rent / 30
        WholeFixtures.until("figures", () -> WholeFixtures.shows(f, "4000.00") && WholeFixtures.shows(f, "133.33"));
        StandIn.type(f, R.id.checkout_new_checkoutreason, "合同到期");
        f.findViewById(R.id.checkout_new_clean).requestFocus(); // the sums follow a field while it has the focus
        StandIn.type(f, R.id.checkout_new_clean, "100");
        // 3900.00 is the refund of 4000 less the 100 cleaning charge just typed.
        assertTrue(WholeFixtures.shows(f, "3900.00"));
        WholeFixtures.click(f, R.id.checkoutforwhole_save_tv);
        WholeFixtures.until("saved", () -> f.isFinishing());
        assertEquals("保存成功", StandIn.toast());
        JsonObject out = StandIn.rows("checkout").get(0);
        assertEquals(renter, out.get("tenantsId").getAsString());
        assertEquals(house, out.get("houseId").getAsString());
        // endbackmoney is read back as 3900.0, the number form of the 3900.00 the form showed.
        assertEquals("3900.0", out.get("endbackmoney").getAsString());

        ((View) d.findViewById(R.id.share).getParent()).findViewById(R.id.addbtn).performClick();
        // The records item sits in the menu of the add button beside share; menu looks it up in
        // the dialog shown last.
        WholeDetailTest.menu(R.id.checkoutrecoder_ll);
        Activity list = StandIn.open(StandIn.waitForStart("check-out records"));
        WholeFixtures.until("record", () -> WholeFixtures.shows(list, "张租客"));
        // The record row shows the renter's contract period and the check-out kind the form saved.
        assertTrue(WholeFixtures.shows(list, "2024-02-01至2025-02-01"));
        assertTrue(WholeFixtures.shows(list, "正常退房"));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.swipe_target);
        // Row 0 is the only record; the click goes to its inner item view, which opens the record
        // detail.
        rv.getChildAt(0).findViewById(R.id.item_checkoutlist_item).performClick();
        Activity rec = StandIn.open(StandIn.waitForStart("check-out record"));
        WholeFixtures.until("record detail", () -> WholeFixtures.shows(rec, "合同到期"));
        // The detail also shows the renter's phone and the record's review state, not yet
        // reviewed.
        assertTrue(WholeFixtures.shows(rec, "13700000001"));
        assertTrue(WholeFixtures.shows(rec, "未审核"));

        WholeFixtures.click(rec, R.id.Right); // 修改
        // The edit form loads the saved record, so the reason and the 3900.00 refund must come
        // back before anything is typed.
        Activity edit = StandIn.open(StandIn.waitForStart("check-out edit"));
        WholeFixtures.until("saved figures", () -> WholeFixtures.shows(edit, "合同到期"));
        assertTrue(WholeFixtures.shows(edit, "3900.00"));
        StandIn.type(edit, R.id.checkout_new_checkoutreason, "提前到期");
        WholeFixtures.click(edit, R.id.checkoutforwhole_save_tv);
        WholeFixtures.until("edited", () -> edit.isFinishing());
        assertEquals("保存成功", StandIn.toast());
        // Row 0 is read again after the edit to check the new reason.
        out = StandIn.rows("checkout").get(0);
        assertEquals("提前到期", out.get("whyCheck").getAsString());
        // After the edit, uuid on the row holds the renter's id.
        assertEquals(renter, out.get("uuid").getAsString());
    }

    /**
     * A check-out still pending for the renter blocks a new one: choosing check-out from the menu
     * gives a refusal toast.
     */
    @Test
    public void aSecondCheckOutWaitsForTheFirst() {
        String house = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(house, "张租客");
        // This row is posted without any review, so it is still pending when the menu is used.
        StandIn.post("AppChekcOutController/saveNewCheckOut.action", "tenantsId", renter, "housingId", house, "userid", "User_1", "type", "housing");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.checkoutforwhole_ll);
        WholeFixtures.until("refused", () -> "您还有一条退房申请未处理".equals(StandIn.toast()));
    }

    /**
     * A recorded debt of the renter stops the check-out before any checkout row is written.
     */
    @Test
    public void anUnpaidDebtStopsTheCheckOut() {
        String house = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(house, "张租客");
        // as the debt form (Activity_AddDebet) posts a renter's debt from the house detail
        StandIn.post("AppDebtController/saveDebt.action", "userid", "User_1", "companyid", "Company_1", "housingId", house, "roomid", "",
                "tenantsid", renter, "leasetype", "entire", "identity", "roomer", "debtType", "1", "debtTime", "2024-06-01",
                "debtTime1", "2024-06-01", "debtMoney", "800", "refundData", "2024-07-01", "refundData1", "2024-07-01",
                "remark", "六月水电", "OwnerFees", "302", "kind", "3");
        // Choosing check-out from the menu must show the debt refusal rather than open the form.
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.checkoutforwhole_ll);
        WholeFixtures.until("refused", () -> "您还有欠款未处理，请先处理".equals(StandIn.toast()));
        // The refused check-out leaves the checkout table empty.
        assertTrue(StandIn.rows("checkout").isEmpty());
    }

    /**
     * With no records, delete mode still opens, and confirming it with nothing ticked neither
     * closes the screen nor hides the delete bar.
     */
    @Test
    public void confirmingADeleteOnAnEmptyRecordListKeepsTheList() {
        String house = WholeFixtures.house("101", "1", "101");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_CheckOutRecoderList.class);
        i.putExtra("saletype", "housing");
        i.putExtra("houseId", house);
        i.putExtra("roomId", "");
        Activity list = Robolectric.buildActivity(Activity_CheckOutRecoderList.class, i).setup().get();
        // With no rows to look for, the empty-list toast is what the test waits on.
        WholeFixtures.until("no records", () -> "还没有您的数据！".equals(StandIn.toast()));
        WholeFixtures.click(list, R.id.Right); // 删除
        // Entering delete mode shows the bar that holds the confirm button.
        assertEquals(View.VISIBLE, list.findViewById(R.id.delete_ll).getVisibility());
        WholeFixtures.click(list, R.id.delete_sure);
        // After the confirm, the screen must stay open and the bar stay shown.
        assertFalse(list.isFinishing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.delete_ll).getVisibility());
    }

    /** A user without the delete right, whose own record is the first row, ticks another user's record: refused, it stays. */
    @Test
    public void deletingAnotherUsersRecordWantsTheDeleteRight() {
        // Both renters belong to the same house, and each gets a check-out posted by a different
        // user.
        String house = WholeFixtures.house("101", "1", "101");
        String earlier = WholeFixtures.renter(house, "张租客");
        String later = WholeFixtures.renter(house, "李租客");
        StandIn.post("AppChekcOutController/saveNewCheckOut.action", "tenantsId", earlier, "housingId", house, "userid", "User_2",
                "companyid", "Company_1", "checkOutTime", "2024-07-01", "type", "housing", "isdelete", "true");
        StandIn.post("AppChekcOutController/saveNewCheckOut.action", "tenantsId", later, "housingId", house, "userid", "User_1",
                "companyid", "Company_1", "checkOutTime", "2024-08-01", "type", "housing", "isdelete", "true");
        // the other user registered his a month before, so the user's own record is the first row
        StandInServer.store().update("checkout", JsonParser.parseString("{userid: 'User_2'}").getAsJsonObject(),
                JsonParser.parseString("{handtime: '2024-07-01 10:00:00'}").getAsJsonObject());
        // the user's role lacks the delete right
        StandIn.withoutRight("/housingController/deleteCheckOutAndContinueAndSublease.action");
        // The list is opened with the same extras as the empty-list test above, scoped to this
        // house.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_CheckOutRecoderList.class);
        i.putExtra("saletype", "housing");
        i.putExtra("houseId", house);
        i.putExtra("roomId", "");
        Activity list = Robolectric.buildActivity(Activity_CheckOutRecoderList.class, i).setup().get();
        WholeFixtures.until("records", () -> WholeFixtures.shows(list, "李租客") && WholeFixtures.shows(list, "张租客"));
        WholeFixtures.click(list, R.id.Right); // 删除
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.swipe_target);
        // Row 1 is the other user's record, since its earlier handtime places it below the user's
        // own.
        View other = rv.getChildAt(1).findViewById(R.id.delete_rb); // 张租客's, the other user's
        // reveal brings the row's check box into view first, so the tap lands on it.
        StandIn.reveal(other);
        StandIn.tap(other);
        WholeFixtures.click(list, R.id.delete_sure);
        // The refusal toast is already there right after confirm is clicked.
        assertEquals("您无权限", StandIn.toast());
        StandIn.waitAnswered();
        // Both rows are still stored once the request is answered, so nothing was deleted.
        assertEquals(2, StandIn.rows("checkout").size());
    }
}
