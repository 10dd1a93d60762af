package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: renew the lease, sublet the house (and restore the sublet renter). */
@RunWith(RobolectricTestRunner.class)
public class WholeRenewSubletTest {
    @Before
    public void setUp() {
        W.start();
    }

    @After
    public void tearDown() {
        W.stop();
    }

    @Test
    public void renewTheLeaseFromTheDetail() {
        String house = W.house("101", "1", "101");
        String renter = W.renter(house, "张租客");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.renewal_ll);
        Activity r = StandIn.open(StandIn.waitForStart("renewal"));
        W.until("lease loaded", () -> W.shows(r, "2025-02-01"));
        W.click(r, R.id.activity_renewal_save_tv);
        assertEquals("请选择合同期限", StandIn.toast());
        W.pick(r, R.id.activity_renewal_contractperiod_year_sp, 2);
        W.click(r, R.id.activity_renewal_save_tv);
        W.until("renewed", () -> r.isFinishing());
        assertEquals("续租成功", StandIn.toast());
        JsonObject t = StandIn.rows("tenants").get(0);
        assertEquals("2025-02-01", t.get("previousEndtime").getAsString());
        assertEquals("2025-02-01", t.get("leaseStarttime").getAsString());
    }

    @Test
    public void subletAndRestore() {
        String house = W.house("101", "1", "101");
        String renter = W.renter(house, "张租客");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.sublet_ll);
        Activity s = StandIn.open(StandIn.waitForStart("sublet"));
        W.until("sublet page", () -> W.shows(s, "转租"));
        s.findViewById(R.id.sublet_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        W.until("date", () -> W.shows(s, "2024-06-30"));
        s.findViewById(R.id.sublet_save).performClick();
        W.until("sublet", () -> s.isFinishing());
        assertEquals("转租成功", StandIn.toast());
        assertEquals("3", StandIn.rows("tenants").get(0).get("status").getAsString());

        Whole_Detail_Activity free = WholeDetailTest.open(house, "");
        W.until("house free", () -> W.shows(free, "租客定金"));
        ((android.view.View) free.findViewById(R.id.share).getParent()).findViewById(R.id.addbtn).performClick();
        WholeDetailTest.menu(R.id.menu_sublet);
        Activity list = StandIn.open(StandIn.waitForStart("sublet records"));
        W.until("record", () -> W.shows(list, "张租客"));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.sublet_rlv);
        rv.getChildAt(0).performLongClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        W.until("restored", () -> "1".equals(StandIn.rows("tenants").get(0).get("status").getAsString()));
    }
}
