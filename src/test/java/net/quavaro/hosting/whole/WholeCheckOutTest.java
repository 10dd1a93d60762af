package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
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

/** Job: check-out records, their review. */
@RunWith(RobolectricTestRunner.class)
public class WholeCheckOutTest {
    @Before
    public void setUp() {
        W.start();
    }

    @After
    public void tearDown() {
        W.stop();
    }

    @Test
    public void reviewACheckOutFromTheRecords() {
        String house = W.house("101", "1", "101");
        String renter = W.renter(house, "张租客");
        StandIn.post("AppChekcOutController/saveNewCheckOut.action", "tenantsId", renter, "housingId", house, "userid", "User_1",
                "companyid", "Company_1", "checkOutTime", "2024-08-01", "whyCheck", "到期", "backmoney", "4000", "type", "housing");
        String checkout = StandIn.rows("checkout").get(0).get("id").getAsString();
        // Opened with the extras the record list passes (the shared list route does not yet join whole-let renters).
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_CheckOutRecoderDetailForWhole.class);
        i.putExtra("checkoutid", checkout);
        i.putExtra("type", "housing");
        Activity detail = Robolectric.buildActivity(Activity_CheckOutRecoderDetailForWhole.class, i).setup().get();
        W.until("detail", () -> W.shows(detail, "2024-08-01"));
        W.click(detail, R.id.checkout_deny);
        assertEquals("审核不通过时，必须填写意见！", StandIn.toast());
        W.click(detail, R.id.checkout_pass);
        W.until("reviewed", () -> detail.isFinishing());
        assertEquals("审核成功！", StandIn.toast());
        assertEquals("0", StandIn.rows("checkout").get(0).get("approve").getAsString());
        Whole_Detail_Activity d = WholeDetailTest.open(house, renter);
        W.until("house free again", () -> W.shows(d, "ZZ101") && W.shows(d, "租客定金"));
        assertFalse(W.shows(d, "张租客"));
        // the house list says so too
        Whole_List_Activity list = Robolectric.buildActivity(Whole_List_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Whole_List_Activity.class)).setup().get();
        W.until("house listed", () -> W.rows(list, R.id.wholelistview).contains("东直门101"));
        String row = W.rows(list, R.id.wholelistview);
        assertTrue(row, row.contains("未租") && !row.contains("已租"));
        // let again: the detail shows the new renter, not the one who left
        String next = W.renter(house, "李租客");
        Whole_Detail_Activity again = WholeDetailTest.open(house, next);
        W.until("new renter", () -> W.shows(again, "李租客"));
    }

    @Test
    public void checkOutFromTheDetailThenFindTheRecord() {
        String house = W.house("101", "1", "101");
        String renter = W.renter(house, "张租客");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.checkoutforwhole_ll);
        Activity f = StandIn.open(StandIn.waitForStart("check-out form"));
        // the renter's deposit (4000) is refunded, the daily management fee is the rent / 30
        W.until("figures", () -> W.shows(f, "4000.00") && W.shows(f, "133.33"));
        StandIn.type(f, R.id.checkout_new_checkoutreason, "合同到期");
        f.findViewById(R.id.checkout_new_clean).requestFocus(); // the sums follow a field while it has the focus
        StandIn.type(f, R.id.checkout_new_clean, "100");
        assertTrue(W.shows(f, "3900.00"));
        W.click(f, R.id.checkoutforwhole_save_tv);
        W.until("saved", () -> f.isFinishing());
        assertEquals("保存成功", StandIn.toast());
        JsonObject out = StandIn.rows("checkout").get(0);
        assertEquals(renter, out.get("tenantsId").getAsString());
        assertEquals(house, out.get("houseId").getAsString());
        assertEquals("3900.0", out.get("endbackmoney").getAsString());

        ((View) d.findViewById(R.id.share).getParent()).findViewById(R.id.addbtn).performClick();
        WholeDetailTest.menu(R.id.checkoutrecoder_ll);
        Activity list = StandIn.open(StandIn.waitForStart("check-out records"));
        W.until("record", () -> W.shows(list, "张租客"));
        assertTrue(W.shows(list, "2024-02-01至2025-02-01"));
        assertTrue(W.shows(list, "正常退房"));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.swipe_target);
        rv.getChildAt(0).findViewById(R.id.item_checkoutlist_item).performClick();
        Activity rec = StandIn.open(StandIn.waitForStart("check-out record"));
        W.until("record detail", () -> W.shows(rec, "合同到期"));
        assertTrue(W.shows(rec, "13700000001"));
        assertTrue(W.shows(rec, "未审核"));

        W.click(rec, R.id.Right); // 修改
        Activity edit = StandIn.open(StandIn.waitForStart("check-out edit"));
        W.until("saved figures", () -> W.shows(edit, "合同到期"));
        assertTrue(W.shows(edit, "3900.00"));
        StandIn.type(edit, R.id.checkout_new_checkoutreason, "提前到期");
        W.click(edit, R.id.checkoutforwhole_save_tv);
        W.until("edited", () -> edit.isFinishing());
        assertEquals("保存成功", StandIn.toast());
        out = StandIn.rows("checkout").get(0);
        assertEquals("提前到期", out.get("whyCheck").getAsString());
        assertEquals(renter, out.get("uuid").getAsString());
    }

    @Test
    public void aSecondCheckOutWaitsForTheFirst() {
        String house = W.house("101", "1", "101");
        String renter = W.renter(house, "张租客");
        StandIn.post("AppChekcOutController/saveNewCheckOut.action", "tenantsId", renter, "housingId", house, "userid", "User_1", "type", "housing");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.checkoutforwhole_ll);
        W.until("refused", () -> "您还有一条退房申请未处理".equals(StandIn.toast()));
    }

    @Test
    public void anUnpaidDebtStopsTheCheckOut() {
        String house = W.house("101", "1", "101");
        String renter = W.renter(house, "张租客");
        // as the debt form (Activity_AddDebet) posts a renter's debt from the house detail
        StandIn.post("AppDebtController/saveDebt.action", "userid", "User_1", "companyid", "Company_1", "housingId", house, "roomid", "",
                "tenantsid", renter, "leasetype", "entire", "identity", "roomer", "debtType", "1", "debtTime", "2024-06-01",
                "debtTime1", "2024-06-01", "debtMoney", "800", "refundData", "2024-07-01", "refundData1", "2024-07-01",
                "remark", "六月水电", "OwnerFees", "302", "kind", "3");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.checkoutforwhole_ll);
        W.until("refused", () -> "您还有欠款未处理，请先处理".equals(StandIn.toast()));
        assertTrue(StandIn.rows("checkout").isEmpty());
    }

    @Test
    public void confirmingADeleteOnAnEmptyRecordListKeepsTheList() {
        String house = W.house("101", "1", "101");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_CheckOutRecoderList.class);
        i.putExtra("saletype", "housing");
        i.putExtra("houseId", house);
        i.putExtra("roomId", "");
        Activity list = Robolectric.buildActivity(Activity_CheckOutRecoderList.class, i).setup().get();
        W.until("no records", () -> "还没有您的数据！".equals(StandIn.toast()));
        W.click(list, R.id.Right); // 删除
        assertEquals(View.VISIBLE, list.findViewById(R.id.delete_ll).getVisibility());
        W.click(list, R.id.delete_sure);
        assertFalse(list.isFinishing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.delete_ll).getVisibility());
    }
}
