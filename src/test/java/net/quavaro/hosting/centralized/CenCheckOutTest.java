/*
 * Follows a focused-room tenant from the room detail's menu into the check-out form, saves it, and
 * then reviews the saved record, checking the StandInServer rows after each step. Every test
 * starts from the two-room building in CenFixtures plus the tenant inserted in setUp, on room FR_1
 * of house FH_1. openCheckOut repeats the first half of the main test for the shorter tests, and
 * they depend on the order it keeps: the detail shows the tenant, then the menu, then the form is
 * opened and its loading dialog closes.
 */
package net.quavaro.hosting.centralized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** A tenant's check-out (Activity_CheckOut_NewForCEN, from the room's menu) and its record (Activity_CheckOutRecoderDetailForCen). */
@RunWith(RobolectricTestRunner.class)
public class CenCheckOutTest {

    @Before
    public void setUp() {
        CenFixtures.start();
        // Each test relies on this tenant: its deposit of 1500 is what the form shows and what a
        // default check-out takes away.
        StandInServer.store().insert("cotenantTenant", CenFixtures.rec("id", "FocusTenants_9", "roomId", "FR_1", "houseId", "FH_1",
                "name", "钱八", "phone", "13944445555", "rentsMoney", "1500", "depositMoney", "1500", "saleType", "focus",
                "leaseStarttime1", "2024-01-01", "leaseEndtime1", "2024-12-31", "createtime", "2024-01-01 10:00:00"));
    }

    @After
    public void tearDown() {
        CenFixtures.stop();
    }

    static Intent room() {
        // These are the extras the room detail screen reads to load house FH_1, room FR_1 and this
        // tenant.
        return new Intent(RuntimeEnvironment.getApplication(), Cen_Room_Detail_Activity.class).putExtra("houseId", "FH_1")
                .putExtra("roomId", "FR_1").putExtra("tenantsId", "FocusTenants_9").putExtra("area", "东城区").putExtra("adress", "幸福路8号A座");
    }

    @Test
    public void checkOutIsSavedThenReviewed() {
        Cen_Room_Detail_Activity detail = StandIn.open(room());
        CenFixtures.until("tenant", () -> StandIn.screen(detail).contains("钱八"));
        detail.findViewById(R.id.bottom_more).performClick();
        // The menu is an AlertDialog, so its rows are found through its window, not through the
        // activity.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        menu.getWindow().findViewById(R.id.cen_checkout_ll).performClick();
        Intent form = StandIn.waitForStart("check-out form");
        assertEquals("FocusTenants_9", form.getStringExtra("tenantsId"));
        Activity_CheckOut_NewForCEN checkout = StandIn.open(form);
        // The form is read only once its loading dialog has closed, which means its figures have
        // arrived.
        CenFixtures.until("figures", () -> !checkout.loadingShow.isShowing());
        // The depositMoney of "1500" is shown with two decimals.
        assertEquals("1500.00", ((android.widget.TextView) checkout.findViewById(R.id.checkout_new_paydeposit)).getText().toString());
        StandIn.type(checkout, R.id.checkout_new_waterend, "120");
        StandIn.type(checkout, R.id.total_reason, "合同到期");
        checkout.findViewById(R.id.checkoutforwhole_save_tv).performClick();
        CenFixtures.until("saved", () -> checkout.isFinishing());
        assertEquals("保存成功", StandIn.toast());
        // The store starts empty, so this check-out is the only row.
        JsonObject saved = StandIn.rows("checkout").get(0);
        assertEquals("focus", saved.get("type").getAsString());
        assertEquals("合同到期", saved.get("whyCheck").getAsString());
        assertEquals("120", saved.get("water").getAsString());

        Activity_CheckOutRecoderDetailForCen record = StandIn.open(new Intent(RuntimeEnvironment.getApplication(),
                Activity_CheckOutRecoderDetailForCen.class).putExtra("checkoutid", saved.get("id").getAsString()).putExtra("type", "focus"));
        CenFixtures.until("record", () -> StandIn.screen(record).contains("未审核"));
        assertTrue(StandIn.screen(record).contains("钱八"));
        assertTrue(StandIn.screen(record).contains("合同到期"));
        record.findViewById(R.id.checkout_deny).performClick();
        // Denying with an empty opinion is refused on the spot, without any request.
        assertEquals("审核不通过时，必须填写意见！", StandIn.toast());
        // Waiting 50 ms of looper time lets the click guard reopen, so the second deny click is
        // not dropped.
        CenFixtures.later(50);
        StandIn.type(record, R.id.advice, "水费未结清");
        record.findViewById(R.id.checkout_deny).performClick();
        CenFixtures.until("reviewed", () -> record.isFinishing());
        assertEquals("审核成功！", StandIn.toast());
        JsonObject reviewed = StandIn.rows("checkout").get(0);
        // After a denial, the saved record has approve "1" and the opinion that was typed.
        assertEquals("1", reviewed.get("approve").getAsString());
        assertEquals("水费未结清", reviewed.get("approvalOpinion").getAsString());

        // refused, the check-out leaves the renter in the room: room 302 alone is vacant
        Cen_Room_Detail_Activity again = StandIn.open(room());
        CenFixtures.until("renter stays", () -> StandIn.screen(again).contains("钱八"));
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        // The list's first fragment is the rooms page, and its date3 text shows the vacant count.
        android.view.View page = list.getSupportFragmentManager().getFragments().get(0).getView();
        CenFixtures.until("vacant rooms", () -> "未租:1间".equals(((android.widget.TextView) page.findViewById(R.id.date3)).getText().toString()));
    }

    private static Activity_CheckOut_NewForCEN openCheckOut() {
        Cen_Room_Detail_Activity detail = StandIn.open(room());
        CenFixtures.until("tenant", () -> StandIn.screen(detail).contains("钱八"));
        detail.findViewById(R.id.bottom_more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.cen_checkout_ll).performClick();
        Activity_CheckOut_NewForCEN checkout = StandIn.open(StandIn.waitForStart("check-out form"));
        CenFixtures.until("figures", () -> !checkout.loadingShow.isShowing());
        return checkout;
    }

    @Test
    public void aDefaultCheckOutRefundsNoDeposit() {
        Activity_CheckOut_NewForCEN checkout = openCheckOut();
        android.view.View pick = checkout.findViewById(R.id.free_selection_2);
        // The radio button lies below the fold, so it is scrolled into the window first, because
        // tap rejects views that are off the window.
        StandIn.reveal(pick);
        StandIn.tap(pick);
        // Picking the default option clears the deposit field and makes the refund 0.00, and the
        // save then sends checkOutType "2".
        assertEquals("", ((android.widget.TextView) checkout.findViewById(R.id.checkout_new_paydeposit)).getText().toString());
        assertEquals("0.00", ((android.widget.TextView) checkout.findViewById(R.id.total_back)).getText().toString());
        StandIn.type(checkout, R.id.total_reason, "租客违约");
        checkout.findViewById(R.id.checkoutforwhole_save_tv).performClick();
        CenFixtures.until("saved", () -> checkout.isFinishing());
        JsonObject saved = StandIn.rows("checkout").get(0);
        assertEquals("2", saved.get("checkOutType").getAsString());
        assertEquals(0, saved.get("backDepositMoney").getAsDouble(), 0.001);
    }

    @Test
    public void theFeeMonthIsPicked() {
        Activity_CheckOut_NewForCEN checkout = openCheckOut();
        android.view.View month = checkout.findViewById(R.id.checkout_new_manage_time);
        StandIn.reveal(month);
        StandIn.tap(month);
        android.app.DatePickerDialog dlg = (android.app.DatePickerDialog) ShadowAlertDialog.getLatestDialog();
        // Months are counted from 0 here, so 5 is June and the field shows "2024-06".
        dlg.getDatePicker().updateDate(2024, 5, 1);
        // tap, not performClick, presses the button as a finger would, which runs the dialog's
        // listener and dismisses it.
        StandIn.tap(dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("2024-06", ((android.widget.TextView) month).getText().toString());
    }

    @Test
    public void roomWithWaitingCheckOutRefusesAnother() {
        // An existing check-out on FR_1 with approve "2" is what the menu refuses on. Its
        // tenantsId differs from the current tenant's, so the check is on the room.
        StandInServer.store().insert("checkout", CenFixtures.rec("id", "Checkout_1", "tenantsId", "FocusTenants_0", "roomId", "FR_1", "approve", "2", "type", "focus"));
        Cen_Room_Detail_Activity detail = StandIn.open(room());
        CenFixtures.until("tenant", () -> StandIn.screen(detail).contains("钱八"));
        detail.findViewById(R.id.bottom_more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.cen_checkout_ll).performClick();
        // Robolectric clears toasts between tests, so a non-null toast here can only come from
        // this menu tap.
        CenFixtures.until("refused", () -> StandIn.toast() != null);
        assertEquals("您还有一条退房申请未处理", StandIn.toast());
    }
}
