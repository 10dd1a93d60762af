/*
 * Tests the tenant repair, vacant repair and cleaning forms. Each form is either built directly
 * with the extras a whole-let detail passes, or reached through a detail screen's more menu via
 * repairFrom. setUp stores house Hosting_9 before signing in, and tearDown stops the server after
 * each test. Outcomes are read from the maintain and sms rows, from toasts, from the repair list
 * opened with RepairTest.openList, and from the latest alert dialog.
 */
package net.quavaro.hosting.repair;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.centralized.CenFixtures;
import net.quavaro.hosting.centralized.Cen_Room_Detail_Activity;
import net.quavaro.hosting.share.ShareFixtures;
import net.quavaro.hosting.share.Share_Detail_Activity;
import net.quavaro.hosting.share.Share_No_Renter_Room_Activity;
import net.quavaro.hosting.share.Share_Renter_Detail_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** A tenant repair and a cleaning registered from a house detail. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForRepairTest {
    @Before
    public void setUp() {
        StandIn.start();
        // Hosting_9 is the housingId the forms receive. The tenant repair test checks that the
        // saved repair carries propertyAdrrName, not the code.
        JsonObject house = new JsonObject();
        house.addProperty("id", "Hosting_9");
        house.addProperty("propertyAdrr", "4417"); // the area's code; the whole-let save keeps its name beside it
        house.addProperty("propertyAdrrName", "幸福小区");
        house.addProperty("houseNumber", "3-202");
        house.addProperty("store", "Store_1");
        StandInServer.store().insert("hosting", house);
        StandIn.signIn();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * A tap, then the main loop runs as it would before a person's next tap (ButterKnife's
     * bindings take no second click until then).
     */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        StandIn.waitUntil("tap handled", () -> true);
    }

    /** The extras Whole_Detail_Fragment passes for 租客报修. */
    static Intent extras(Class<?> screen, String repairtype) {
        // roomid is empty and leasetype is "housing", matching a whole-let house. repairtype is
        // put only when not null, so the cleaning form gets no such extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        i.putExtra("tenantsId", "Tenant_1");
        i.putExtra("tenantsName", "张三");
        i.putExtra("tenantsPhone", "13900000009");
        i.putExtra("housingId", "Hosting_9");
        i.putExtra("roomid", "");
        i.putExtra("leasetype", "housing");
        if (repairtype != null) i.putExtra("repairtype", repairtype);
        return i;
    }

    @Test
    public void cleaningIsSavedAndListedUnderCleaning() {
        Activity_ApplyForClean a = Robolectric.buildActivity(Activity_ApplyForClean.class, extras(Activity_ApplyForClean.class, null)).setup().get();
        // A first save with nothing chosen is refused with the type prompt, and the form stays
        // open for the real entries.
        tap(a, R.id.applyforclean_save);
        assertEquals("请选择保洁类型", StandIn.toast());
        tap(a, R.id.type_selection_2);
        tap(a, R.id.duty_selection_1);
        StandIn.type(a, R.id.applyforclean_event, "退租后深度打扫");
        tap(a, R.id.applyforclean_save);
        StandIn.waitUntil("saved", a::isFinishing);
        JsonObject saved = StandIn.rows("maintain").get(0);
        // Cleaning type 2 is stored as maintaintype "2" with eventtype "clear". The list opens on
        // repairs, where this row does not show, and text_right switches the list to cleanings.
        assertEquals("clear", saved.get("eventtype").getAsString());
        assertEquals("2", saved.get("maintaintype").getAsString());
        Repair_Main_Activity list = RepairTest.openList();
        StandIn.waitUntil("no repairs", () -> StandIn.screen(list).contains("暂无内容，请点击刷新"));
        list.findViewById(R.id.text_right).performClick();
        StandIn.waitUntil("cleanings", () -> StandIn.screen(list).contains("退租后深度打扫"));
    }

    @Test
    public void vacantRepairNeedsItsContentAndShowsNoTenant() {
        Activity_ApplyForRepair a = Robolectric.buildActivity(Activity_ApplyForRepair.class, extras(Activity_ApplyForRepair.class, "2")).setup().get();
        // With repairtype "2" the tenant name from the extras is not shown. Duty is chosen but the
        // content is left empty, so saving is refused and nothing is written.
        assertFalse(StandIn.screen(a).contains("张三"));
        tap(a, R.id.duty_selection_2);
        tap(a, R.id.applyforrepair_save);
        assertEquals("请填写报修内容", StandIn.toast());
        assertTrue(StandIn.rows("maintain").isEmpty());
    }

    @Test
    public void vacantRepairOfASharedHouseNamesItsEstate() {
        // the shared-let house in 东城区 东直门 (101): 更多 → 报修 → 空置维修, its form saved
        Activity detail = ShareFixtures.open(Share_Detail_Activity.class, "houseId", ShareFixtures.house("101", "7702", 1));
        StandIn.waitAnswered();
        // The detail passes repairtype "2" for the vacant kind, checked on the intent that
        // vacantRepairFrom returns. The list then names the estate and the house number.
        assertEquals("2", vacantRepairFrom(detail.findViewById(R.id.more)).getStringExtra("repairtype"));
        StandIn.waitShows(RepairTest.openList(), "东直门 7702");
    }

    @Test
    public void vacantRepairOfACentralizedRoomNamesItsBuilding() {
        // room 601 of building D座 at 青年路8号: its screen's 更多 → 报修 → 空置报修
        StandInServer.store().insert("focusHousing", CenFixtures.rec("id", "FH_8", "companyid", "Company_1", "propertyAdrr", "青年路8号",
                "building", "D座", "store", "Store_1", "houseArea", "3"));
        // The room points at the building through housingid FH_8, and both carry the same address
        // and building.
        StandInServer.store().insert("focusRoom", CenFixtures.rec("id", "FR_8", "housingid", "FH_8", "propertyAdrr", "青年路8号",
                "building", "D座", "roomNumber", "601", "houseDoor", "601", "store", "Store_1", "houseArea", "3"));
        Activity room = ShareFixtures.open(Cen_Room_Detail_Activity.class, "houseId", "FH_8", "roomId", "FR_8", "tenantsId", "",
                "area", "朝阳区", "adress", "青年路8号D座");
        StandIn.waitShows(room, "登记租客");
        vacantRepairFrom(room.findViewById(R.id.bottom_more));
        Repair_Main_Activity list = RepairTest.openList();
        // The list names the address, the building and the room number in brackets. A search for
        // the room number alone still finds the row.
        StandIn.waitShows(list, "青年路8号 D座【601】");
        RepairTest.search(list, "601");
        assertTrue(StandIn.screen(list), StandIn.screen(list).contains("青年路8号 D座【601】"));
    }

    @Test
    public void vacantRepairOfASharedRoomNamesTheRoom() {
        // room 1 of the shared-let house 东直门 7702: its screen's 更多 → 报修 → 空置报修
        String house = ShareFixtures.house("101", "7702", 1);
        // A shared room's id is the id returned by ShareFixtures.house followed by "R1".
        Activity room = ShareFixtures.open(Share_No_Renter_Room_Activity.class, "roomId", house + "R1", "tenantsId", "");
        StandIn.waitAnswered();
        vacantRepairFrom(room.findViewById(R.id.more));
        StandIn.waitShows(RepairTest.openList(), "东直门 7702【1】");
    }

    @Test
    public void tenantRepairOfALetSharedRoomNamesTheRoomInItsMessage() {
        // room 1 of 东直门 7702 let to 李四: the renter's screen's 更多 → 报修 → 租客报修, a repairman picked
        String house = ShareFixtures.house("101", "7702", 1);
        Activity room = ShareFixtures.open(Share_Renter_Detail_Activity.class, "roomId", house + "R1",
                "tenantsId", ShareFixtures.let(house, 1, "李四", "13900000001"));
        StandIn.waitShows(room, "李四");
        Activity_ApplyForRepair a = repairFrom(room.findViewById(R.id.more), 0);
        GridView men = a.findViewById(R.id.gridview_repairman);
        StandIn.reveal(a.findViewById(R.id.applyforrepair_repairman_sp));
        StandIn.tap(a.findViewById(R.id.applyforrepair_repairman_sp));
        // The repairman grid fills only after the spinner is tapped. Picking its first child hides
        // the grid again, which signals that the choice was taken.
        StandIn.waitUntil("repairmen", () -> men.getChildCount() > 0);
        StandIn.reveal(men.getChildAt(0));
        StandIn.tap(men.getChildAt(0));
        StandIn.waitUntil("repairman picked", () -> !men.isShown());
        save(a);
        StandIn.waitAnswered();
        // The dialog's text is gathered from all its views. Unlike the list, the message joins
        // estate and house number with no space before the bracketed room.
        String shown = String.join(" ", StandIn.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));
        assertTrue(shown, shown.contains("东直门7702【1】需要维修：墙面渗水"));
    }

    /** 更多 → 报修 → 空置维修 from a screen's more button, the form filled and saved; the form's intent. */
    private static Intent vacantRepairFrom(View more) {
        // Kind 1 is the vacant entry. The form finishes once saved, and its intent is returned so
        // callers can check the extras the detail screen passed.
        Activity_ApplyForRepair a = repairFrom(more, 1);
        save(a);
        StandIn.waitUntil("saved", a::isFinishing);
        return a.getIntent();
    }

    private static void save(Activity_ApplyForRepair a) {
        StandIn.reveal(a.findViewById(R.id.applyforrepair_save));
        StandIn.tap(a.findViewById(R.id.applyforrepair_save));
    }

    /** 更多 → 报修 → the kind (0 租客, 1 空置) from a screen's more button; the form opened, its content and duty filled. */
    private static Activity_ApplyForRepair repairFrom(View more, int kind) {
        // Two dialogs open in turn: the more menu holding rentrepair_ll, then the list rv of
        // kinds. Each is awaited until laid out: a height above zero for the menu entry, and more
        // than one child for the kinds, so indexes 0 and 1 both exist before one is tapped. The
        // form then gets fixed content and duty 2.
        StandIn.reveal(more);
        StandIn.tap(more);
        View repair = ShareFixtures.shownDialogWith(R.id.rentrepair_ll).findViewById(R.id.rentrepair_ll);
        StandIn.waitUntil("menu laid out", () -> repair.getHeight() > 0);
        StandIn.tap(repair);
        ViewGroup kinds = ShareFixtures.shownDialogWith(R.id.rv).findViewById(R.id.rv);
        StandIn.waitUntil("kinds laid out", () -> kinds.getChildCount() > 1);
        StandIn.tap(kinds.getChildAt(kind));
        Activity_ApplyForRepair a = StandIn.open(StandIn.waitForStart("repair form"));
        StandIn.waitAnswered();
        StandIn.type(a, R.id.applyforrepair_event, "墙面渗水");
        StandIn.reveal(a.findViewById(R.id.duty_selection_2));
        StandIn.tap(a.findViewById(R.id.duty_selection_2));
        return a;
    }

    @Test
    public void tenantRepairIsSavedAndTheRepairmanMessaged() {
        Activity_ApplyForRepair a = Robolectric.buildActivity(Activity_ApplyForRepair.class, extras(Activity_ApplyForRepair.class, "1")).setup().get();
        GridView men = a.findViewById(R.id.gridview_repairman);
        // The repairman grid fills after the form opens, so its adapter is awaited before the
        // entries are made.
        StandIn.waitUntil("repairmen", () -> men.getAdapter().getCount() > 0);
        assertTrue(StandIn.screen(a).contains("张三"));
        StandIn.type(a, R.id.applyforrepair_event, "厨房水管漏水");
        tap(a, R.id.duty_selection_1);
        tap(a, R.id.starttime_selection_2);
        StandIn.type(a, R.id.applyforrepair_materialfee, "20");
        StandIn.type(a, R.id.applyforrepair_laborfee, "50");
        tap(a, R.id.applyforrepair_repairman_sp);
        // An item click with no view picks the first repairman by position.
        men.performItemClick(null, 0, 0);
        tap(a, R.id.applyforrepair_save);
        StandIn.waitUntil("message dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the message dialog sends the message. The form then finishes and the toast
        // reports the send.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil("sent", () -> a.isFinishing());
        assertEquals("发送成功", StandIn.toast());
        JsonObject saved = StandIn.rows("maintain").get(0);
        assertEquals("厨房水管漏水", saved.get("maintaiinContent").getAsString());
        assertEquals("幸福小区", saved.get("propertyAdrr").getAsString());
        assertEquals("演示管理员", saved.get("maintainMan").getAsString());
        // Material fee 20 plus labour fee 50 gives a total of 70. maintainMan holds the repairman
        // picked first in the grid.
        assertEquals(70, saved.get("totalmoney").getAsInt());
        assertEquals("3", saved.get("maintaintype").getAsString()); // 客户维修
        // The sms row's content names the estate and the house number, followed by the repair
        // content.
        assertTrue(StandIn.rows("sms").get(0).get("maintain_content").getAsString().contains("幸福小区3-202需要维修：厨房水管漏水"));
    }
}
