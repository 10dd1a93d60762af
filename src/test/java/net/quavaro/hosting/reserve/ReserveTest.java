/*
 * Drives the reserved-house screens under Robolectric against a local server that StandIn starts
 * and signs into before each test and StandInServer stops after it. Tests seed houses straight
 * into the server's store with house() and januaryHouse(), open the list through
 * ReserveListScreen, then act on the screens. Each test checks both what the screens show
 * (StandIn.screen, StandIn.texts) and the rows the server kept (StandIn.rows). Spinner choices go
 * through pick, which advances the main looper so the work a choice starts runs before the next
 * step. The month tests reach the picker through monthPicker, which needs the list's tab strip to
 * show 月份.
 */
package net.quavaro.hosting.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.finance.UiSteps;
import net.quavaro.hosting.whole.WholeDetailTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The reserved houses (Reserve_List_Activity), adding one (Reserve_Add_Base_Activity), its detail, photos and follow-ups (Reserve_Detail_Activity, Reserve_Add_Follow_Activity). */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest {

    @Before
    public void setUp() {
        // Set before any screen opens and cleared in tearDown, so the setting does not carry over
        // to other test classes run in the same JVM.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        StandIn.start();
        StandIn.signIn();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Gives StandIn.waitUntil a short name; the label says what is being waited for.
     */
    static void until(String what, BooleanSupplier condition) {
        StandIn.waitUntil(what, condition);
    }

    /**
     * Selects the entry, passes through a wait whose condition is already true, then advances the
     * main looper's clock by 100 ms. Work that the selection posts or delays therefore runs before
     * the caller's next step. This matters when a later spinner is filled from an earlier one.
     */
    static void pick(Activity a, int id, int index) {
        ((Spinner) a.findViewById(id)).setSelection(index);
        until("selected", () -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Builds one house row as the server stores it, with every value a string because each pair
     * goes through addProperty(String, String), numbers and the millisecond time included.
     * Building and cell keep their trailing dash, so "5-", "2-" and "0802" join into the 5-2-0802
     * that the detail test looks for. Callers override id, housenumber or time on the copy they
     * get.
     */
    static JsonObject house() {
        JsonObject h = new JsonObject();
        for (String[] kv : new String[][]{{"id", "HouseOrigin_7"}, {"companyid", "Company_1"}, {"stroe", "Store_1"}, {"area", "1"},
                {"houses", "101"}, {"building", "5-"}, {"cell", "2-"}, {"housenumber", "0802"}, {"price", "4200"}, {"ownername", "孙房东"},
                {"ownerphone", "13966667777"}, {"loginname", "演示管理员"}, {"time", "1700000000000"}, {"city", "1"}, {"status", "1"},
                {"furniture", "1"}, {"type", "1"}, {"decorateType", "1"}}) {
            h.addProperty(kv[0], kv[1]);
        }
        return h;
    }

    @Test
    public void houseAddedFromListShowsInIt() {
        // The add form comes from the list's add button, so the intent the list builds is the one
        // tested.
        ReserveListScreen list = ReserveListScreen.open();
        list.activity.findViewById(R.id.addbtn).performClick();
        Activity form = StandIn.open(StandIn.waitForStart("add form"));
        // The form shows its YD number only once it has loaded, so no input is typed before then.
        until("number", () -> StandIn.screen(form).contains("YD"));
        pick(form, R.id.propertySp, 1);
        pick(form, R.id.TypeSp, 1);
        // The item is kept so that the edit form can later be checked to come back with this same
        // decoration type.
        Object decoration = ((Spinner) form.findViewById(R.id.TypeSp)).getSelectedItem();
        // Areas arrive after a server answer. Waiting for more than one entry makes index 1 exist
        // before it is picked.
        until("areas", () -> ((Spinner) form.findViewById(R.id.aeraSp)).getCount() > 1);
        pick(form, R.id.aeraSp, 1);
        pick(form, R.id.adressSp, 1);
        // Typed as "3", but saved as "3-" as asserted below, so the form adds the dash itself.
        StandIn.type(form, R.id.building, "3");
        pick(form, R.id.cellSp, 1);
        StandIn.type(form, R.id.houseNumber, "1201");
        StandIn.type(form, R.id.buildSize, "89");
        StandIn.type(form, R.id.rentMoney, "5000");
        StandIn.type(form, R.id.name, "周房东");
        StandIn.type(form, R.id.phone, "13955556666");
        pick(form, R.id.furnitureSp, 1);
        form.findViewById(R.id.okbtn).performClick();
        // The form finishing is taken as the sign that the save was answered.
        until("saved", () -> form.isFinishing());
        // The store held no houses before, so row 0 is the one this form just saved.
        JsonObject saved = StandIn.rows("houseOrigin").get(0);
        assertEquals("3-", saved.get("building").getAsString());
        assertEquals("Store_1", saved.get("stroe").getAsString());

        // A new list screen is opened so that it loads with the saved house; the first one was
        // opened before the save.
        ReserveListScreen again = ReserveListScreen.open();
        until("listed", () -> StandIn.screen(again.activity).contains("5000元/月"));
        assertTrue(StandIn.screen(again.activity).contains("总店"));

        // long press → 修改房源: the form comes back with the decoration type chosen, and saves at once
        again.rows.getOnItemLongClickListener().onItemLongClick(again.rows, again.rows.getChildAt(1), 1, 1);
        UiSteps.menu("修改房源");
        Activity edit = StandIn.open(StandIn.waitForStart("edit form"));
        until("house loaded", () -> StandIn.screen(edit).contains("周房东"));
        // the form puts the house's area back 800 ms on its clock after the house's answer, among the areas of their own answer: the clock holds till they come
        for (long end = System.currentTimeMillis() + 15000; ((Spinner) edit.findViewById(R.id.aeraSp)).getCount() < 2 && System.currentTimeMillis() < end; ) shadowOf(Looper.getMainLooper()).idle();
        // The extra 1500 ms of looper clock covers the form's delayed restore with room to spare,
        // so the type spinner is read after it settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(decoration, ((Spinner) edit.findViewById(R.id.TypeSp)).getSelectedItem());
        edit.findViewById(R.id.okbtn).performClick();
        until("saved again", () -> edit.isFinishing());
        // Still one row, so saving from the edit form updated the house instead of adding a second
        // one.
        assertEquals(1, StandIn.rows("houseOrigin").size());
    }

    @Test
    public void incompleteHouseIsRefused() {
        // Empty id and max with isEdit false open the form as a new house, without the list.
        Activity form = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Reserve_Add_Base_Activity.class)
                .putExtra("id", "").putExtra("max", "").putExtra("isEdit", false));
        until("number", () -> StandIn.screen(form).contains("YD"));
        StandIn.type(form, R.id.phone, "13955556666");
        form.findViewById(R.id.okbtn).performClick();
        // With only the phone filled in, the form refuses on the spot with this toast and sends
        // nothing, as the empty table shows.
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertTrue(StandIn.rows("houseOrigin").isEmpty());
    }

    @Test
    public void detailTakesFollowUpsAndPhotos() throws Exception {
        StandInServer.store().insert("houseOrigin", house());
        ReserveListScreen list = ReserveListScreen.open();
        // Adapter counts in this class run two above the number of houses. One house gives 3 and
        // two give 4, so more than 2 means the seeded house is in.
        until("listed", () -> list.rows.getAdapter().getCount() > 2);
        assertTrue(StandIn.screen(list.activity), StandIn.screen(list.activity).contains("东直门5-2-0802"));
        // Position 1 is the first house, because the adapter's first entry is not a house.
        list.rows.performItemClick(null, 1, 0);
        Activity detail = StandIn.open(StandIn.waitForStart("detail"));
        until("detail", () -> StandIn.screen(detail).contains("孙房东"));
        assertTrue(StandIn.screen(detail).contains("13966667777"));
        // the choices by their names: area, estate, city, status, furniture, property, decoration type
        List<String> shown = StandIn.texts(detail.getWindow().getDecorView());
        // The detail shows names in place of the stored codes. Each name must appear as a whole
        // text of some view, not just as part of one.
        for (String name : new String[]{"东城区", "东直门  5-2-0802", "北京市", "空置", "家具齐全", "整租", "简装"}) {
            assertTrue(name + " in " + shown, shown.contains(name));
        }
        // The detail's fragment is read from its private "fragment" field to reach the photo view.
        Reserve_Detail_Fragment f = ReflectionHelpers.getField(detail, "fragment");
        WholeDetailTest.addPhoto(detail, f.imgView.getView().findViewById(R.id.addpic));
        WholeDetailTest.addPhoto(detail, f.imgView.getView().findViewById(R.id.addpic));
        // picUrlArr holds one address per shown photo, so a size of 2 means both uploads came
        // back.
        until("both photos shown", () -> f.imgView.picUrlArr.size() == 2);
        // file2 is checked because the second photo must have been written into the house row with
        // an uploaded address.
        assertTrue(StandIn.rows("houseOrigin").get(0).get("file2").getAsString().contains("/standin-uploads/"));
        detail.findViewById(R.id.addLayout).performClick();
        // The add button opens an AlertDialog, taken here as the latest one shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.email)).setText("房东同意降价");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the toast and the new text on the detail must appear, so the detail has reloaded
        // its follow-ups.
        until("follow added", () -> "添加成功！".equals(StandIn.toast()) && StandIn.screen(detail).contains("房东同意降价"));

        // The follow-up screen is opened directly with the house id, apart from the detail.
        Activity follow = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Reserve_Add_Follow_Activity.class).putExtra("id", "HouseOrigin_7"));
        follow.findViewById(R.id.okbtn).performClick();
        // Saving with no content gives this refusal before anything is sent.
        until("refused", () -> StandIn.toast().equals("请填写跟进内容"));
        StandIn.type(follow, R.id.content, "约好周六看房");
        follow.findViewById(R.id.okbtn).performClick();
        until("saved", () -> follow.isFinishing());
        // Two rows: the one added from the detail's dialog and this one.
        assertEquals(2, StandIn.rows("houseFollow").size());
    }

    @Test
    public void monthKeepsTheHousesEnteredInIt() {
        StandInServer.store().insert("houseOrigin", house());
        januaryHouse();
        ReserveListScreen list = ReserveListScreen.open();
        // Two houses plus the two extra adapter entries make 4.
        until("both listed", () -> list.rows.getAdapter().getCount() == 4);
        pickJanuary(list);
        // 3 entries means one house, and the 0901 check shows it is the January one.
        until("the month's house", () -> list.rows.getAdapter().getCount() == 3);
        assertTrue(StandIn.screen(list.activity).contains("0901"));
        // the picker again, and 取消: the list keeps January's house only
        StandIn.tap(monthPicker(list).findViewById(R.id.notice_cancel));
        // Any request the cancel started is answered before the count is read, so an unchanged 3
        // shows that nothing reloaded.
        StandIn.waitAnswered();
        assertEquals(3, list.rows.getAdapter().getCount());
        assertTrue(StandIn.screen(list.activity).contains("0901"));
    }

    @Test
    public void monthPickedAfterTheSecondPageListsFromItsFirst() {
        // Ten more houses, HouseOrigin_10 to _19 numbered 0810 to 0819, plus the January house
        // make 11.
        for (int i = 10; i < 20; i++) {
            JsonObject h = house();
            h.addProperty("id", "HouseOrigin_" + i);
            h.addProperty("housenumber", "08" + i);
            StandInServer.store().insert("houseOrigin", h);
        }
        januaryHouse();
        ReserveListScreen list = ReserveListScreen.open();
        // 12 entries for 11 houses means the first page lists 10 houses plus the two extra
        // entries.
        until("first page", () -> list.rows.getAdapter().getCount() == 12);
        int last = list.rows.getAdapter().getCount() - 1;
        // The view for the last adapter position is built directly, so it can be revealed and
        // tapped once the list has scrolled there.
        android.view.View more = list.rows.getAdapter().getView(last, null, list.rows); // the footer: 加载更多
        // At most 20 swipes of -250, which stops the loop if the list never scrolls to its end.
        for (int k = 0; k < 20 && list.rows.getLastVisiblePosition() < last; k++) {
            StandIn.swipe(list.rows, -250); // down to the list's end
        }
        StandIn.reveal(more);
        StandIn.tap(more);
        // 13 entries: the eleventh house arrived on the second page.
        until("second page", () -> list.rows.getAdapter().getCount() == 13);
        pickJanuary(list);
        // 3 entries means the month's list holds only the January house, listed from its own first
        // page rather than after the pages loaded before.
        until("the month's house only", () -> list.rows.getAdapter().getCount() == 3);
        assertTrue(StandIn.screen(list.activity).contains("0901"));
    }

    /** A house entered on 20 January 2025, numbered 0901. */
    private static void januaryHouse() {
        JsonObject january = house();
        january.addProperty("id", "HouseOrigin_8");
        january.addProperty("housenumber", "0901");
        // Midnight in the JVM's default zone, in epoch milliseconds as a string, the same form
        // house() uses for time.
        january.addProperty("time", String.valueOf(java.time.LocalDate.of(2025, 1, 20).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
        StandInServer.store().insert("houseOrigin", january);
    }

    /** 月份 → January 2025 → 确定. */
    private static void pickJanuary(ReserveListScreen list) {
        DatePickerDialog picker = monthPicker(list);
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2025, 0, 1);
        StandIn.tap(picker.findViewById(R.id.notice_ok));
    }

    /** Taps the 月份 tab; the month picker it shows. */
    static DatePickerDialog monthPicker(ReserveListScreen list) {
        // Every child of the tab strip whose texts include 月份 is tapped. The latest dialog shown
        // is then returned, cast to DatePickerDialog.
        ViewGroup tabs = (ViewGroup) list.activity.findViewById(R.id.mid_list);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (StandIn.texts(tabs.getChildAt(i)).contains("月份")) {
                StandIn.tap(tabs.getChildAt(i));
            }
        }
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /** The list screen as the main menu opens it. */
    static final class ReserveListScreen {
        Activity activity;
        ListView rows;

        static ReserveListScreen open() {
            ReserveListScreen s = new ReserveListScreen();
            // The roleUrl extra is passed as the main menu passes it, so the list loads from that
            // action.
            s.activity = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Reserve_List_Activity.class)
                    .putExtra("roleUrl", "/houseOriginController/houseOriginList.action"));
            s.rows = (ListView) s.activity.findViewById(R.id.listview);
            // The adapter is null until the screen sets it, so the ListView is ready to read once
            // this returns.
            until("list", () -> s.rows.getAdapter() != null);
            return s;
        }
    }
}
