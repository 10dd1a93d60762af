/*
 * Exercises a whole-let house's renter actions: renewing the lease, keeping or dropping a
 * co-resident through the renter edit and renewal forms, marking the house for sublease, and
 * subletting then restoring the renter. Each test makes a house and a renter through
 * WholeFixtures, opens a form from the detail's menus, and drives it by clicks and typing. It then
 * waits for a toast or for the form to finish, and checks the stored tenants, income or hosting
 * rows through StandIn.rows. receipts and sums turn the income rows into one string that states
 * both leases' receipt counts and amounts.
 */
package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Renew the lease, sublet the house (and restore the sublet renter). */
@RunWith(RobolectricTestRunner.class)
public class WholeRenewSubletTest {
    @Before
    public void setUp() {
        // Every test builds its house and renter through WholeFixtures, so the fixtures must be
        // running first.
        WholeFixtures.start();
    }

    @After
    public void tearDown() {
        // Stopping clears the tables, so each test's tenant is row 0.
        WholeFixtures.stop();
    }

    @Test
    public void renewTheLeaseFromTheDetail() {
        String house = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(house, "张租客");
        // more opens the renter's detail and taps the renewal entry, which starts the form opened
        // next.
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.renewal_ll);
        Activity r = StandIn.open(StandIn.waitForStart("renewal"));
        // The test waits until the current lease's end date is loaded, because the save check
        // reads it.
        WholeFixtures.until("lease loaded", () -> WholeFixtures.shows(r, "2025-02-01"));
        WholeFixtures.click(r, R.id.activity_renewal_save_tv);
        // no period picked: refused, naming the period, or the end date when the spinners' first pick came before the lease
        assertTrue(StandIn.toast(), List.of("请选择合同期限", "请选择到期时间").contains(StandIn.toast()) && !r.isFinishing());
        // Item 2 of the year spinner gives a contract period, the missing value that caused the
        // refusal above.
        WholeFixtures.pick(r, R.id.activity_renewal_contractperiod_year_sp, 2);
        // The signed price typed here becomes the renewed lease's rent.
        StandIn.type(r, R.id.activity_renewal_signprice, "4200");
        WholeFixtures.click(r, R.id.activity_renewal_save_tv);
        WholeFixtures.until("renewed", () -> r.isFinishing());
        assertEquals("续租成功", StandIn.toast());
        JsonObject t = StandIn.rows("tenants").get(0);
        assertEquals("2025-02-01", t.get("previousEndtime").getAsString());
        assertEquals("2025-02-01", t.get("leaseStarttime").getAsString());
        // The fixture renter's earlier rent of 4000 is kept as previousRentsMoney. The old end
        // date is reused as the new lease start.
        assertEquals("4000", t.get("previousRentsMoney").getAsString());
        // the new lease's receipts (two years, monthly) join the first lease's twelve
        assertEquals("12 at 4000, 24 at 4200 from 2025-02-01", receipts());

        // a new rent typed into the renter's edit form makes the new lease's receipts again
        WholeDetailTest.more(house, renter, R.id.changerenter);
        // The edit form opens from the same renter's detail, through the changerenter entry.
        Activity edit = StandIn.open(StandIn.waitForStart("renter edit"));
        // The test waits for the loaded 4200 so the form is filled before 4500 is typed over it.
        WholeFixtures.until("renter loaded", () -> "4200".equals(((TextView) edit.findViewById(R.id.input_rent_rentmoney)).getText().toString()));
        StandIn.type(edit, R.id.input_rent_rentmoney, "4500");
        edit.findViewById(R.id.okbtn).performClick();
        WholeFixtures.until("edited", () -> "修改成功".equals(StandIn.toast()));
        // Only the renewed lease's 24 receipts move to 4500; the first lease's 12 at 4000 are
        // untouched.
        assertEquals("12 at 4000, 24 at 4500 from 2025-02-01", receipts());
    }

    @Test
    public void coResidentShowsOnTheDetailAndIsKeptByTheEditAndTheRenewal() {
        String house = WholeFixtures.house("101", "1", "101");
        // checkinNumber 2 together with the other* fields gives the renter a stored co-resident.
        String renter = WholeFixtures.renter(house, "张租客", "checkinNumber", "2", "othername", "李同住", "otherphonetell", "13700000003",
                "otheridcard", "110101199003070022", "otherwork", "医生", "emergencyrelationother", "朋友", "otherqqnumber", "20002",
                "otheremail", "lt@example.com", "emergencyother", "李父", "emergencyphoneother", "13700000004");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.changerenter);
        // The detail shows the co-resident's name as soon as more returns.
        assertEquals("李同住", ((TextView) d.findViewById(R.id.roomer_name)).getText().toString());
        Activity edit = StandIn.open(StandIn.waitForStart("renter edit"));
        WholeFixtures.until("co-resident loaded", () -> WholeFixtures.shows(edit, "李同住"));
        // The OK button is revealed before the tap, because a finger tap needs it on screen.
        StandIn.reveal(edit.findViewById(R.id.okbtn));
        StandIn.tap(edit.findViewById(R.id.okbtn));
        WholeFixtures.until("edited", () -> "修改成功".equals(StandIn.toast()));
        WholeDetailTest.more(house, renter, R.id.renewal_ll);
        Activity r = StandIn.open(StandIn.waitForStart("renewal"));
        WholeFixtures.until("co-resident loaded", () -> WholeFixtures.shows(r, "李同住"));
        // The renewal is refused without a contract period, so one is picked before saving.
        WholeFixtures.pick(r, R.id.activity_renewal_contractperiod_year_sp, 2);
        StandIn.reveal(r.findViewById(R.id.activity_renewal_save_tv));
        StandIn.tap(r.findViewById(R.id.activity_renewal_save_tv));
        WholeFixtures.until("renewed", () -> "续租成功".equals(StandIn.toast()));
        // After both saves the tenant row still carries the co-resident's name.
        assertEquals("李同住", StandIn.rows("tenants").get(0).get("othername").getAsString());
    }

    @Test
    public void coResidentGoesWhenTheEditOrTheRenewalSavesOneOccupant() {
        // There are two houses because the first runs the edit path and the second the renewal
        // path.
        String[] houses = {WholeFixtures.house("101", "1", "101"), WholeFixtures.house("102", "1", "101")};
        for (String house : houses) {
            String renter = WholeFixtures.renter(house, "张租客", "checkinNumber", "2", "othername", "李同住", "otherphonetell", "13700000003");
            boolean edit = house.equals(houses[0]);
            WholeDetailTest.more(house, renter, edit ? R.id.changerenter : R.id.renewal_ll);
            Activity f = StandIn.open(StandIn.waitForStart(edit ? "renter edit" : "renewal"));
            WholeFixtures.until("co-resident loaded", () -> WholeFixtures.shows(f, "李同住"));
            // Item 0 of the occupant spinner is one occupant, which leaves no co-resident.
            WholeFixtures.pick(f, edit ? R.id.people : R.id.mannum, 0); // 人数 1
            if (!edit) {
                // Only the renewal form needs a contract period before it saves.
                WholeFixtures.pick(f, R.id.activity_renewal_contractperiod_year_sp, 2);
            }
            int save = edit ? R.id.okbtn : R.id.activity_renewal_save_tv;
            StandIn.reveal(f.findViewById(save));
            StandIn.tap(f.findViewById(save));
            WholeFixtures.until("saved", () -> (edit ? "修改成功" : "续租成功").equals(StandIn.toast()));
            // The detail is reopened so it shows the saved tenant, not the form's state.
            Whole_Detail_Activity d = WholeDetailTest.open(house, renter);
            WholeFixtures.until("renter shown", () -> WholeFixtures.shows(d, "张租客"));
            // An empty roomer_name shows the co-resident was dropped by saving one occupant.
            assertEquals("", ((TextView) d.findViewById(R.id.roomer_name)).getText().toString());
        }
    }

    /** The renter's receipts: how many of the first lease and at what sums, then of the renewed lease and from when. */
    private static String receipts() {
        // Receipts that have renewtime belong to the renewed lease. partitioningBy always fills
        // both keys, so neither get below returns null.
        Map<Boolean, List<JsonObject>> renewed = StandIn.rows("income").stream().collect(Collectors.partitioningBy(i -> i.has("renewtime")));
        // The renewal start is the first renewed receipt's payDate. With no renewed receipts it is
        // empty, and the string ends in " from ".
        return sums(renewed.get(false)) + ", " + sums(renewed.get(true)) + " from "
                + renewed.get(true).stream().map(i -> i.get("payDate").getAsString()).findFirst().orElse("");
    }

    private static String sums(List<JsonObject> receipts) {
        // Amounts are deduplicated and joined with "/", so 24 receipts of two sums would read "24
        // at 4200/4500".
        return receipts.size() + " at " + receipts.stream().map(i -> i.get("payMoney").getAsString()).distinct().collect(Collectors.joining("/"));
    }

    @Test
    public void markedForSubleaseFromTheFunctionMenu() {
        String house = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(house, "张租客");
        // First pass: the entry reads 待转租 and is tapped. Second pass: the reopened detail reads
        // 取消转租 and is only checked.
        for (String word : new String[]{"待转租", "取消转租"}) {
            Whole_Detail_Activity d = WholeDetailTest.open(house, renter);
            WholeFixtures.until("renter shown", () -> WholeFixtures.shows(d, "张租客"));
            // The 功能 button is found inside the share view's parent.
            StandIn.tap(((android.view.View) d.findViewById(R.id.share).getParent()).findViewById(R.id.addbtn)); // 功能
            android.view.View entry = WholeDetailTest.menuItem(R.id.sublease_ll);
            assertEquals(word, ((TextView) entry.findViewById(R.id.sublease_tv)).getText().toString());
            if (word.equals("待转租")) {
                StandIn.tap(entry);
                WholeFixtures.until("marked", () -> "修改成功".equals(StandIn.toast()));
                // The house row's sublease field becomes "1" once it is marked.
                assertEquals("1", StandIn.rows("hosting").get(0).get("sublease").getAsString());
            }
        }
    }

    @Test
    public void subletAndRestore() {
        String house = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(house, "张租客");
        Whole_Detail_Activity d = WholeDetailTest.more(house, renter, R.id.sublet_ll);
        Activity s = StandIn.open(StandIn.waitForStart("sublet"));
        // The form's first request must be answered before its fields are used.
        StandIn.waitAnswered();
        s.findViewById(R.id.sublet_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so month 5 is shown as the sixth month (-06-).
        picker.updateDate(2024, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WholeFixtures.until("date", () -> WholeFixtures.shows(s, "2024-06-30"));
        s.findViewById(R.id.sublet_save).performClick();
        WholeFixtures.until("sublet", () -> s.isFinishing());
        assertEquals("转租成功", StandIn.toast());
        // Subletting sets the tenant's status to "3".
        assertEquals("3", StandIn.rows("tenants").get(0).get("status").getAsString());

        Whole_Detail_Activity free = WholeDetailTest.open(house, "");
        // Opened with no renter id, the detail shows the house with no tenant.
        WholeFixtures.until("house free", () -> WholeFixtures.shows(free, "ZZ101") && WholeFixtures.shows(free, "租客定金"));
        ((android.view.View) free.findViewById(R.id.share).getParent()).findViewById(R.id.addbtn).performClick();
        WholeDetailTest.menu(R.id.menu_sublet);
        Activity list = StandIn.open(StandIn.waitForStart("sublet records"));
        WholeFixtures.until("record", () -> WholeFixtures.shows(list, "张租客"));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.sublet_rlv);
        // A long press on a sublet record asks to restore it; the positive action confirms.
        rv.getChildAt(0).performLongClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Restoring puts the tenant's status back to "1". The wait polls the stored row, because
        // no screen change is checked.
        WholeFixtures.until("restored", () -> "1".equals(StandIn.rows("tenants").get(0).get("status").getAsString()));
    }
}
