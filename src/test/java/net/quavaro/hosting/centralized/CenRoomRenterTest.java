package net.quavaro.hosting.centralized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.Add_Edit_Rent_ActivityBase;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.statistics.StatisticsFixtures;
import net.quavaro.hosting.statistics.Statistics_Rent_Activity;
import net.quavaro.hosting.whole.WholeFixtures;
import net.quavaro.hosting.whole.WholeDetailTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** A room's detail (opened from the room list): its photos, its deposit moved, registering its renter (Cen_Add_Edit_Renter_Activity). */
@RunWith(RobolectricTestRunner.class)
public class CenRoomRenterTest {
    /**
     * The renter form that setUp opens; some tests open another form and reassign this field, and
     * fill and pick act on whichever form it holds at the time.
     */
    private Activity form;
    /**
     * Room detail opened by setUp; only the photo and narrow-screen tests read it directly.
     */
    private Cen_Room_Detail_Activity room;

    @Before
    public void setUp() {
        CenFixtures.start();
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        ListView rooms = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        // Waits for more than three rows, so the click below lands on a loaded row and not on an
        // empty adapter.
        CenFixtures.until("rooms", () -> rooms.getAdapter().getCount() > 3);
        // Position 1 is the second row; performItemClick runs the list's item click listener with
        // a null view and id 0.
        rooms.performItemClick(null, 1, 0);
        Cen_Room_Detail_Activity detail = StandIn.open(StandIn.waitForStart("room detail"));
        room = detail;
        // Waits for the 登记租客 label, which appears once the detail has loaded, before checking the
        // address.
        CenFixtures.until("room detail", () -> StandIn.screen(detail).contains("登记租客"));
        assertTrue(StandIn.screen(detail).contains("幸福路8号A座"));
        detail.findViewById(R.id.editbtn).performClick();
        form = StandIn.open(StandIn.waitForStart("renter form"));
        CenFixtures.until("form loaded", () -> !((Add_Edit_Rent_ActivityBase) form).loadingShow.isShowing()); // the form's own cover: its field hides ActivityBase's
        // The form is given 800 ms more after its cover hides, so posts it schedules after loading
        // have run before the title is checked or fields are typed.
        CenFixtures.later(800);
        assertTrue(StandIn.screen(form).contains("租客登记"));
    }

    @After
    public void tearDown() {
        CenFixtures.stop();
    }

    /**
     * Picks on the form currently held in the field.
     */
    private void pick(int id, int index) {
        pick(form, id, index);
    }

    /**
     * Each pick is followed by later(50), so selection listeners that the looper runs have acted
     * before the next step reads a dependent field.
     */
    private static void pick(Activity a, int id, int index) {
        ((Spinner) a.findViewById(id)).setSelection(index);
        CenFixtures.later(50);
    }

    /**
     * Fills the renter fields with fixed values and picks the first people option and option 1 of
     * the contract, pay and allotted-year spinners; later asserts depend on these exact values,
     * for example the 1500 rent and deposit and the phone 13933334444.
     */
    private void fill() {
        StandIn.type(form, R.id.input_rent_name, "赵六");
        StandIn.type(form, R.id.input_rent_phone, "13933334444");
        StandIn.type(form, R.id.input_rent_id, "110101900101123");
        StandIn.type(form, R.id.input_rent_qq, "12345");
        StandIn.type(form, R.id.input_rent_email, "zl@example.com");
        StandIn.type(form, R.id.profession, "工程师");
        StandIn.type(form, R.id.wechatnum, "zl01");
        StandIn.type(form, R.id.getaddress, "北京市东城区");
        StandIn.type(form, R.id.emergency, "赵七");
        StandIn.type(form, R.id.emergencyphone, "13933335555");
        StandIn.type(form, R.id.input_rent_rentmoney, "1500");
        StandIn.type(form, R.id.input_rent_deposit, "1500");
        pick(R.id.people, 0);
        pick(R.id.contractPropertySpinner, 1);
        pick(R.id.payCostSpinner, 1);
        pick(R.id.rentAllottedYear, 1);
    }

    @Test
    public void vacantRoomTakesRenter() {
        fill();
        form.findViewById(R.id.okbtn).performClick();
        // The wait ends on finishing or on any toast, so a refusal toast also ends it and the
        // assert below reports its text.
        CenFixtures.until("saved", () -> form.isFinishing() || StandIn.toast() != null);
        assertEquals("添加成功", StandIn.toast());
        assertEquals("添加成功", StandIn.toast());
        // get(0) relies on the save having made the only renter row in the fresh store.
        JsonObject renter = StandIn.rows("cotenantTenant").get(0);
        assertEquals("FR_1", renter.get("roomId").getAsString());
        assertEquals("focus", renter.get("saleType").getAsString());
        // what the edit form requires and refills from the record
        assertEquals("zl@example.com 工程师 zl01 北京市东城区 赵七 13933335555", String.join(" ", renter.get("email").getAsString(),
                renter.get("profession").getAsString(), renter.get("wechatnum").getAsString(), renter.get("address").getAsString(),
                renter.get("emergency").getAsString(), renter.get("emergencyphone").getAsString()));

        // Opens the detail with tenantsId empty, so the renter it shows has to be found from the
        // room and not from a passed id.
        Cen_Room_Detail_Activity again = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_Room_Detail_Activity.class)
                .putExtra("houseId", "FH_1").putExtra("roomId", "FR_1").putExtra("tenantsId", "").putExtra("area", "东城区").putExtra("adress", "幸福路8号A座"));
        CenFixtures.until("renter shown", () -> StandIn.screen(again).contains("赵六"));
        assertTrue(StandIn.screen(again).contains("电子签约"));
        assertTrue(StandIn.screen(again).contains("13933334444"));
        // 月付 and 续签 are what the detail shows for the options picked at index 1 of the pay and
        // contract spinners in fill.
        assertEquals("月付 续签", ((android.widget.TextView) again.findViewById(R.id.pay_way)).getText() + " "
                + ((android.widget.TextView) again.findViewById(R.id.contract)).getText());
        // its receipts under 数据统计 → 集中式 → 应收租金, the area by name
        Activity due = StatisticsFixtures.home(R.id.revecive_rent, true, "Statistics_Receivable_Activity");
        // Waits for the address first; the next assert then needs the area name in front of it and
        // uses the row list as its failure message.
        CenFixtures.until("receipts", () -> WholeFixtures.rows(due, R.id.listview).contains("幸福路8号"));
        assertTrue(WholeFixtures.rows(due, R.id.listview), WholeFixtures.rows(due, R.id.listview).contains("东城区 幸福路8号"));
    }

    /** The follow list opened from the room's top menu, then 登记租客 back on the room: the renter is stored under the building, not the room. */
    @Test
    public void renterRegisteredAfterTheFollowListKeepsTheBuilding() {
        // An empty tenantsId opens the room from CenCheckOutTest.room() without a renter passed
        // in.
        Cen_Room_Detail_Activity d = StandIn.open(CenCheckOutTest.room().putExtra("tenantsId", ""));
        CenFixtures.until("room shown", () -> StandIn.screen(d).contains("登记租客"));
        StandIn.tap(d.findViewById(R.id.addbtn));
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        StandIn.tap(menu.getWindow().findViewById(R.id.menu_follow));
        // The follow list gets the room id FR_1, under the extra named houseId.
        assertEquals("FR_1", StandIn.waitForStart("follow list").getStringExtra("houseId"));
        // The menu dialog stays open after it starts the follow list, so the back key closes it
        // before the room is tapped again.
        menu.onBackPressed(); // back from the follow list, the menu is closed with the back key
        StandIn.tap(d.findViewById(R.id.editbtn));
        form = StandIn.open(StandIn.waitForStart("renter form"));
        CenFixtures.until("form loaded", () -> !((Add_Edit_Rent_ActivityBase) form).loadingShow.isShowing());
        CenFixtures.later(800);
        fill();
        form.findViewById(R.id.okbtn).performClick();
        CenFixtures.until("saved", () -> "添加成功".equals(StandIn.toast()));
        // The stored housingid must be the building FH_1, even though the follow list was just
        // opened with the room id under the same extra name.
        assertEquals("FH_1", StandIn.rows("cotenantTenant").get(0).get("housingid").getAsString());
    }

    @Test
    public void letRoomNamesItsFeeWaysAndTheEditFormGetsTheirCodes() {
        fill();
        pick(R.id.servicepaySpinner, 2); // 无
        pick(R.id.advancepaySpinner, 1); // 有
        pick(R.id.tvcostSpinner, 2); // 无
        pick(R.id.otherSpinner, 2); // 卫生费
        // 人数 2 with a co-resident, and 签约日期 picked: 20 days ago
        pick(R.id.people, 1);
        // Every co-resident field gets the same text; the edit form later checks that othername
        // comes back with it.
        for (int id : new int[]{R.id.othername, R.id.otherphone, R.id.otheridcard, R.id.otherwork, R.id.emergencyrelationother,
                R.id.otherqqnumber, R.id.otheremail, R.id.emergencyother, R.id.emergencyphoneother}) {
            StandIn.type(form, id, "孙同住");
        }
        LocalDate signed = LocalDate.now().minusDays(20);
        // reveal scrolls the field into the window first, because tap fails on a view that is not
        // shown on it.
        StandIn.reveal(form.findViewById(R.id.signYear));
        StandIn.tap(form.findViewById(R.id.signYear));
        // updateDate takes a month counted from 0, hence getMonthValue() - 1: a date in March goes
        // in as 2.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(signed.getYear(), signed.getMonthValue() - 1, signed.getDayOfMonth());
        StandIn.tap(picker.findViewById(R.id.notice_ok));
        form.findViewById(R.id.okbtn).performClick();
        CenFixtures.until("saved", () -> "添加成功".equals(StandIn.toast()));
        Cen_Room_Detail_Activity let = StandIn.open(CenCheckOutTest.room().putExtra("tenantsId", ""));
        CenFixtures.until("renter shown", () -> StandIn.screen(let).contains("赵六"));
        String ways = "";
        // Reads the four shown fee fields in the same order as the four spinner picks above, so
        // the expected string lines up with them.
        for (int id : new int[]{R.id.serviceway, R.id.saveway, R.id.otherway, R.id.other}) {
            ways += ((android.widget.TextView) let.findViewById(id)).getText() + " ";
        }
        assertEquals("无 有 无 卫生费 ", ways);

        StandIn.tap(let.findViewById(R.id.bottom_more));
        StandIn.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.edit_house));
        Activity edit = StandIn.open(StandIn.waitForStart("edit form"));
        // Waits for the renter's name, then 800 ms more, so the spinner selections the form makes
        // from the record are in place before they are read.
        CenFixtures.until("renter loaded", () -> "赵六".equals(((android.widget.TextView) edit.findViewById(R.id.input_rent_name)).getText().toString()));
        CenFixtures.later(800);
        String picked = "";
        for (int id : new int[]{R.id.servicepaySpinner, R.id.advancepaySpinner, R.id.tvcostSpinner, R.id.otherSpinner}) {
            picked += ((Spinner) edit.findViewById(id)).getSelectedItem() + " ";
        }
        // The edit form must select the same options from the codes stored with the record.
        assertEquals("无 有 无 卫生费 ", picked);
        // the edit form opens with the co-resident and saves as opened; the report shows the picked day
        assertEquals("孙同住", ((android.widget.TextView) edit.findViewById(R.id.othername)).getText().toString());
        StandIn.reveal(edit.findViewById(R.id.okbtn));
        StandIn.tap(edit.findViewById(R.id.okbtn));
        CenFixtures.until("edited", () -> "修改成功".equals(StandIn.toast()));
        Statistics_Rent_Activity report = StatisticsFixtures.home(R.id.newRentAchievement, true, "Statistics_Rent_Activity");
        // The report row must carry the picked date in LocalDate's toString form, year-month-day.
        CenFixtures.until("the renter's row", () -> WholeFixtures.rows(report, R.id.listview).contains(signed.toString()));
    }

    @Test
    public void renterIsRenewedFromTheRoom() {
        fill();
        form.findViewById(R.id.okbtn).performClick();
        CenFixtures.until("saved", () -> "添加成功".equals(StandIn.toast()));
        JsonObject renter = StandIn.rows("cotenantTenant").get(0);
        // Kept before renewing: the old end date is the expected start of the new lease and the
        // pay date of its first receipt.
        String oldEnd = renter.get("leaseEndtime").getAsString();

        Cen_Room_Detail_Activity room = StandIn.open(CenCheckOutTest.room().putExtra("tenantsId", renter.get("id").getAsString()));
        CenFixtures.until("renter shown", () -> StandIn.screen(room).contains("赵六"));
        room.findViewById(R.id.bottom_more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.cen_renewal_ll).performClick();
        Activity r = StandIn.open(StandIn.waitForStart("renewal"));
        CenFixtures.until("lease loaded", () -> StandIn.screen(r).contains(oldEnd));
        // the centralized page fills the lease and money only: the renter is typed again
        StandIn.type(r, R.id.renter_name, "赵六");
        StandIn.type(r, R.id.renter_id, "110101199001011234");
        StandIn.type(r, R.id.renter_phone, "13933334444");
        for (int id : new int[]{R.id.qqnum, R.id.email, R.id.emergency, R.id.emergencyphone, R.id.wechart, R.id.address, R.id.career}) {
            StandIn.type(r, id, "x1");
        }
        StandIn.type(r, R.id.activity_renewal_signprice, "1700");
        pick(r, R.id.activity_renewal_contractperiod_year_sp, 1);
        r.findViewById(R.id.activity_renewal_save_tv).performClick();
        // The renewal screen finishing marks the save as done; the toast is checked after it.
        CenFixtures.until("renewed", r::isFinishing);
        assertEquals("续租成功", StandIn.toast());
        renter = StandIn.rows("cotenantTenant").get(0);
        // previousRentsMoney keeps the 1500 typed in fill, and rentsMoney takes the renewal's
        // 1700.
        assertEquals(oldEnd + " 1500 1700", String.join(" ", renter.get("leaseStarttime").getAsString(),
                renter.get("previousRentsMoney").getAsString(), renter.get("rentsMoney").getAsString()));
        // the new lease's twelve monthly receipts, at the new rent, after the first lease's
        List<JsonObject> renewed = StandIn.rows("income").stream().filter(i -> i.has("renewtime")).collect(Collectors.toList());
        // Receipts that carry renewtime belong to the renewal: twelve of them after option 1 of
        // the period spinner.
        assertEquals(12, renewed.size());
        assertEquals(oldEnd, renewed.get(0).get("payDate").getAsString());
        assertEquals("1700", renewed.get(0).get("payMoney").getAsString());
        // 24 in all: the renewal's twelve are added to the first lease's twelve and do not replace
        // them.
        assertEquals(24, StandIn.rows("income").size());
    }

    @Test
    public void photosAddedToTheRoomShowOnItsPager() throws Exception {
        // The detail's fragment, its add-photo view and its image pager are private, so they are
        // read by reflection.
        Cen_Room_Detail_Fragment f = ReflectionHelpers.getField(room, "fragment");
        WholeDetailTest.addPhoto(room, ReflectionHelpers.getField(f, "addpic"));
        Img_Viewpager_View pager = ReflectionHelpers.getField(f, "imgView");
        CenFixtures.until("photo shown", () -> pager.picUrlArr.size() == 1);
        assertTrue(pager.picUrlArr.get(0).contains("/standin-uploads/"));
    }

    /** The room's renter leaves and a new one comes while its detail is left open: back on it, the documents page previews the new renter's photos. */
    @Test
    public void documentsOfTheNewRenterShowOnReturn() {
        // Seeds a renter and its document photo straight into the store before the detail opens;
        // the photo row is keyed by the renter id under housingid.
        StandInServer.store().insert("cotenantTenant", CenFixtures.rec("id", "FocusTenants_9", "roomId", "FR_1", "houseId", "FH_1",
                "name", "钱八", "saleType", "focus", "createtime", "2024-01-01 10:00:00"));
        StandInServer.store().insert("otherImg", CenFixtures.rec("housingid", "FocusTenants_9", "saleType", "focusroom", "urls", "http://127.0.0.1/a.png"));
        ActivityController<Cen_Room_Detail_Activity> c = Robolectric.buildActivity(Cen_Room_Detail_Activity.class,
                CenCheckOutTest.room().putExtra("tenantsId", "")).setup();
        // The documents page view is kept across pause and resume, and the same view must later
        // preview the new renter's photo.
        android.view.View page = ReflectionHelpers.getField(ReflectionHelpers.getField(c.get(), "fragment"), "view_room_document");
        documentShown(page, "http://127.0.0.1/a.png");
        StandIn.post("AppChekcOutController/focussaveNewCheckOut.action", "tenantsId", "FocusTenants_9", "roomId", "FR_1", "userid", "User_1");
        StandIn.post("AppChekcOutController/focusapprovecheckouthold.action", "id", StandIn.rows("checkout").get(0).get("id").getAsString(), "approve", "0");
        StandInServer.store().insert("cotenantTenant", CenFixtures.rec("id", "FocusTenants_10", "roomId", "FR_1", "houseId", "FH_1",
                "name", "孙九", "saleType", "focus", "createtime", "2024-06-01 10:00:00"));
        StandInServer.store().insert("otherImg", CenFixtures.rec("housingid", "FocusTenants_10", "saleType", "focusroom", "urls", "http://127.0.0.1/b.png"));
        // Pausing and then resuming is the return to the screen; the detail has to reload the
        // renter and the documents then.
        c.pause().resume();
        CenFixtures.until("new renter shown", () -> StandIn.screen(c.get()).contains("孙九"));
        documentShown(page, "http://127.0.0.1/b.png");
    }

    /** Taps the documents page until its preview holds the url. */
    private static void documentShown(android.view.View page, String url) {
        // The click is repeated inside the condition because the page may still hold the old urls;
        // each turn takes the next started intent off the queue.
        CenFixtures.until("document photo in the preview", () -> {
            page.performClick();
            Intent preview = StandIn.nextStarted();
            return preview != null && preview.getStringArrayListExtra("urls").contains(url);
        });
    }

    @Test
    public void depositMovesToARoomOfAnotherBuilding() {
        // another building of 东城区 东直门 (estate 101), stored with the estate's name as the lists show it
        StandInServer.store().insert("focusHousing", CenFixtures.rec("id", "FH_2", "companyid", "Company_1", "propertyAdrr", "东直门",
                "building", "B座", "store", "Store_1", "houseArea", "1"));
        StandInServer.store().insert("focusRoom", CenFixtures.rec("id", "FR_5", "housingid", "FH_2", "propertyAdrr", "东直门", "building", "B座",
                "roomNumber", "501", "houseDoor", "501", "store", "Store_1", "houseArea", "1"));
        // Opening the list first waits until the new room shows with its estate and building-room
        // text.
        StandIn.waitShows(StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class)), "东直门   B座-501");
        // A 500 deposit on FR_1, posted with an empty id, as the deposit form would post it.
        StandIn.post("AppEarnestController/SaveEarnest.action", "id", "", "type", "focus", "fkId", "FR_1", "userid", "User_1",
                "companyid", "Company_1", "earnestMoney", "500", "rentsMoney", "1500", "name", "钱定", "phone", "13600000001");
        Cen_Room_Detail_Activity detail = StandIn.open(CenCheckOutTest.room().putExtra("tenantsId", ""));
        CenFixtures.until("deposit shown", () -> StandIn.screen(detail).contains("钱定"));
        detail.findViewById(R.id.send_transfer).performClick();
        Activity t = StandIn.open(StandIn.waitForStart("transfer screen"));
        CenFixtures.until("deposit loaded", () -> StandIn.screen(t).contains("钱定"));
        assertTrue(StandIn.screen(t), StandIn.screen(t).contains("东城区 幸福路8号 A座 301"));
        pick(t, R.id.deposite_area_sp, 1);
        CenFixtures.until("estates", () -> ((Spinner) t.findViewById(R.id.deposite_address_sp)).getCount() > 1);
        pick(t, R.id.deposite_address_sp, 1);
        Spinner gate = (Spinner) t.findViewById(R.id.deposite_gatenum_sp);
        // Two entries, with B座 at position 1, the only building seeded for that estate.
        CenFixtures.until("buildings", () -> gate.getCount() == 2);
        assertEquals("B座", gate.getItemAtPosition(1));
        pick(t, R.id.deposite_gatenum_sp, 1);
        Spinner room = (Spinner) t.findViewById(R.id.deposite_roomnum_sp);
        CenFixtures.until("rooms", () -> room.getCount() == 2);
        assertEquals("501", room.getItemAtPosition(1));
        pick(t, R.id.deposite_roomnum_sp, 1);
        t.findViewById(R.id.save_tv).performClick();
        CenFixtures.until("moved", t::isFinishing);
        assertEquals("定金转移成功", StandIn.toast());
        // The earnest row now points at FR_5, the room in the other building.
        assertEquals("FR_5", StandIn.rows("earnest").get(0).get("fkId").getAsString());
    }

    @Test
    @Config(qualifiers = "w300dp-mdpi")
    public void narrowScreenShowsTheDepositActionsSmaller() {
        // At mdpi the density is 1, so with font scale 1 the 12 sp expected here is 12 px; the
        // screen is 300 dp wide.
        float small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, room.getResources().getDisplayMetrics());
        for (int id : new int[] {R.id.send_dmoney, R.id.edit_dmoney, R.id.cancle_dmoney, R.id.send_extra, R.id.send_transfer}) {
            assertEquals(small, ((TextView) room.findViewById(id)).getTextSize(), 0.01f);
        }
    }

    @Test
    public void depositTakenUpByTheLeaseIsGoneAfterTheCheckOut() {
        // A deposit with depositMoney set on FR_1; the renter form opened next starts filled from
        // its name.
        StandIn.post("AppEarnestController/SaveEarnest.action", "id", "", "type", "focus", "fkId", "FR_1", "userid", "User_1",
                "companyid", "Company_1", "earnestMoney", "600", "depositMoney", "600", "name", "甘定好", "phone", "13600000002");
        Cen_Room_Detail_Activity booked = StandIn.open(CenCheckOutTest.room().putExtra("tenantsId", ""));
        CenFixtures.until("deposit shown", () -> StandIn.screen(booked).contains("甘定好"));
        StandIn.tap(booked.findViewById(R.id.editbtn));
        form = StandIn.open(StandIn.waitForStart("renter form"));
        CenFixtures.until("filled from the deposit", () -> "甘定好".equals(((android.widget.TextView) form.findViewById(R.id.input_rent_name)).getText().toString()));
        CenFixtures.later(800);
        fill();
        StandIn.reveal(form.findViewById(R.id.okbtn));
        StandIn.tap(form.findViewById(R.id.okbtn));
        CenFixtures.until("saved", () -> "添加成功".equals(StandIn.toast()));
        // the tenant leaves: the check-out as its form posts it, passed on its record
        StandIn.post("AppChekcOutController/focussaveNewCheckOut.action", "tenantsId", StandIn.rows("cotenantTenant").get(0).get("id").getAsString(),
                "roomId", "FR_1", "userid", "User_1");
        StandIn.post("AppChekcOutController/focusapprovecheckouthold.action", "id", StandIn.rows("checkout").get(0).get("id").getAsString(), "approve", "0");

        // After the check-out, the deposit the lease took up no longer counts as booked, and the
        // vacant room must not show its name.
        listShowsBothVacantAndBooked("已定:0间");
        Cen_Room_Detail_Activity vacant = StandIn.open(CenCheckOutTest.room().putExtra("tenantsId", ""));
        CenFixtures.until("room shown", () -> StandIn.screen(vacant).contains("登记租客"));
        assertFalse(StandIn.screen(vacant), StandIn.screen(vacant).contains("甘定好"));
    }

    @Test
    public void depositMovedOntoARoomWithAPastRenterShowsThere() {
        // 301 was let in 2024 and its renter has left, the check-out passed; a deposit taken on 302 before that is moved onto 301
        StandInServer.store().insert("cotenantTenant", CenFixtures.rec("id", "FocusTenants_9", "roomId", "FR_1", "houseId", "FH_1",
                "name", "钱八", "saleType", "focus", "createtime", "2024-01-01 10:00:00"));
        // The deposit on the neighbouring room FR_2 predates the old renter; after the check-out
        // it is moved onto FR_1 through the change endpoint.
        StandInServer.store().insert("earnest", CenFixtures.rec("id", "Earnest_8", "type", "focus", "fkId", "FR_2", "name", "钱转",
                "phone", "13600000003", "earnestMoney", "700", "depositMoney", "700", "createtime", "2023-12-01 10:00:00"));
        StandIn.post("AppChekcOutController/focussaveNewCheckOut.action", "tenantsId", "FocusTenants_9", "roomId", "FR_1", "userid", "User_1");
        StandIn.post("AppChekcOutController/focusapprovecheckouthold.action", "id", StandIn.rows("checkout").get(0).get("id").getAsString(), "approve", "0");
        StandIn.post("AppEarnestController/earbestChangep.action", "earbestid", "Earnest_8", "saletype", "focus", "housingid", "FH_1", "roomid", "FR_1");

        // One room reads booked here, so a deposit moved onto a room after its past renter left
        // still counts, unlike one a lease took up.
        listShowsBothVacantAndBooked("已定:1间");
        Cen_Room_Detail_Activity booked = StandIn.open(CenCheckOutTest.room().putExtra("tenantsId", ""));
        CenFixtures.until("deposit shown", () -> StandIn.screen(booked).contains("钱转"));
        assertTrue(StandIn.screen(booked), StandIn.screen(booked).contains("租客已定"));
        StandIn.tap(booked.findViewById(R.id.editbtn));
        form = StandIn.open(StandIn.waitForStart("renter form"));
        CenFixtures.until("filled from the deposit", () -> "钱转".equals(((android.widget.TextView) form.findViewById(R.id.input_rent_name)).getText().toString()));
    }

    /** The room list, once both rooms read vacant: its 已定 count. */
    private static void listShowsBothVacantAndBooked(String booked) {
        // Both rooms must read 未租:2间 before the booked count is read, so that count comes from a
        // load made after the check-out.
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        android.view.View page = list.getSupportFragmentManager().getFragments().get(0).getView();
        CenFixtures.until("both vacant", () -> "未租:2间".equals(((android.widget.TextView) page.findViewById(R.id.date3)).getText().toString()));
        assertEquals(booked, ((android.widget.TextView) page.findViewById(R.id.date4)).getText().toString());
    }

    @Test
    public void renterWithoutPhoneIsRefused() {
        fill();
        StandIn.type(form, R.id.input_rent_phone, "");
        form.findViewById(R.id.okbtn).performClick();
        // Any toast ends the wait; the refused save must leave no renter row in the store.
        CenFixtures.until("refused", () -> StandIn.toast() != null);
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertTrue(StandIn.rows("cotenantTenant").isEmpty());
    }
}
