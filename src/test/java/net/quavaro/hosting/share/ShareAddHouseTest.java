/*
 * Adds and edits shared houses through Share_Add_Edit_Activity, then follows a saved house into
 * the screens built on it. setUp starts StandIn, resets ShareFixtures' clicks, signs in and builds
 * the form in add mode, waiting until its number series shows. fill drives every spinner and field
 * in the order the form's dependent lists need: area before address before group, each step
 * waiting for the next list to arrive. Tests then save and check the cotenant rows. The room
 * spinner's index 3 is why each saved house carries three rooms.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.statistics.StatisticsFixtures;
import net.quavaro.hosting.statistics.TotalTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** Add a shared house (Share_Add_Edit_Activity); its rooms come from the room count; the first one from 合租管理. */
@RunWith(RobolectricTestRunner.class)
public class ShareAddHouseTest {
    /**
     * The form being driven. Tests that build a second form reassign it, so pick and fill always
     * act on the latest one.
     */
    private Activity add;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        StandIn.signIn();
        // isEdit is passed as a string: "false" for a new house, while the edit test passes "true"
        // together with a houseId.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Share_Add_Edit_Activity.class).putExtra("isEdit", "false");
        add = Robolectric.buildActivity(Share_Add_Edit_Activity.class, i).setup().get();
        // Waiting for the number series keeps a fill or save from racing the form's first answers.
        StandIn.waitUntil("number series", () -> StandIn.screen(add).contains("hz"));
    }

    @After
    public void tearDown() {
        // Stops StandInServer after each test, since setUp starts StandIn again for the next one.
        StandInServer.stop();
    }

    /**
     * Selects by index in code rather than by touch. The always-true waitUntil is there only for
     * the waiting it does, letting the selection's listeners and queued work run before the next
     * step.
     */
    private void pick(int id, int index) {
        ((Spinner) add.findViewById(id)).setSelection(index);
        StandIn.waitUntil("spinner", () -> true);
    }

    private void fill() {
        StandIn.waitAnswered(); // the store's area lists (asked for twice) are in: a later one would undo the pick
        pick(R.id.areaSpinner, 1);
        // The address list fills only after an area is picked. A count above 1 means there are
        // entries beyond position 0, so index 1 exists to pick.
        StandIn.waitUntil("areas", () -> ((Spinner) add.findViewById(R.id.addrSpinner)).getCount() > 1);
        pick(R.id.addrSpinner, 1);
        StandIn.waitUntil("groups", () -> ((Spinner) add.findViewById(R.id.groupingSpinner)).getCount() > 1);
        pick(R.id.groupingSpinner, 1);
        // Each of these spinners takes index 1, the first entry past position 0.
        for (int id : new int[]{R.id.hxSpinner_2, R.id.hxSpinner_3, R.id.hxSpinner_4, R.id.hxSpinner_5,
                R.id.beforeChangeSpinner, R.id.afterChangeSpinner, R.id.bankSpinner, R.id.hostChanelSpinner,
                R.id.propertyphotosSpinner, R.id.contractYear, R.id.emergency_relative, R.id.heating_type, R.id.owner_type}) {
            pick(id, 1);
        }
        pick(R.id.hxSpinner_1, 3); // 3 rooms
        pick(R.id.emergency_agent, 2);
        // emptyLandlordIsRefused clears this field after fill to show that it is required.
        StandIn.type(add, R.id.landlordInput, "赵房东");
        StandIn.type(add, R.id.main_phone, "13900000009");
        StandIn.type(add, R.id.idCardInput, "110101199001011234");
        StandIn.type(add, R.id.industrialaddress, "朝阳路9号");
        StandIn.type(add, R.id.numInput, "301");
        StandIn.type(add, R.id.payNameInput, "赵房东");
        StandIn.type(add, R.id.bankNumberInput, "6222000011113333");
        StandIn.type(add, R.id.tvInputJoePrice, "1500");
        StandIn.type(add, R.id.forRentTimeInput, "15");
        StandIn.type(add, R.id.landlord_address, "北京市朝阳区");
        StandIn.type(add, R.id.emergency_man, "赵小");
        StandIn.type(add, R.id.emergency_phone, "13900000010");
        StandIn.type(add, R.id.measureInput, "90");
        StandIn.type(add, R.id.owner_add_type, "京房权证009");
        StandIn.type(add, R.id.jiaofangYear, "2024");
        StandIn.type(add, R.id.jiaofangMonth, "03");
        StandIn.type(add, R.id.jiaofangDay, "01");
    }

    @Test
    public void addedHouseHasItsRooms() {
        fill();
        add.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", add::isFinishing);
        assertEquals("添加成功", StandIn.toast());
        JsonObject house = StandIn.rows("cotenant").get(0);
        assertEquals("赵房东", house.get("houseName").getAsString());
        // The three rooms follow from hxSpinner_1 being set to index 3 in fill.
        assertEquals(3, house.getAsJsonArray("rooms").size());

        // the first house of the second store takes the number the form proposes
        add = Robolectric.buildActivity(Share_Add_Edit_Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                Share_Add_Edit_Activity.class).putExtra("isEdit", "false")).setup().get();
        StandIn.waitUntil("number series", () -> StandIn.screen(add).contains("hz"));
        pick(R.id.areaSpinner, 1);
        // Clearing the number lets the wait below tell, by a non-empty number, that the new
        // store's number has come in.
        StandIn.type(add, R.id.numberInput, "");
        pick(R.id.storeSpinner, 1); // 东城分店: its number, groups and areas come in
        // Picking the store replaces its lists: the group spinner gets two entries and the area
        // goes back to position 0, undoing the earlier area pick. That is why fill runs again
        // afterwards.
        StandIn.waitUntil("store's number", () -> ((android.widget.TextView) add.findViewById(R.id.numberInput)).length() > 0
                && ((Spinner) add.findViewById(R.id.groupingSpinner)).getCount() == 2
                && ((Spinner) add.findViewById(R.id.areaSpinner)).getSelectedItemPosition() == 0);
        fill();
        add.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", add::isFinishing);
        assertEquals("添加成功", StandIn.toast());
        // The second house is saved against the store picked at index 1.
        assertEquals("Store_2", StandIn.rows("cotenant").get(1).get("store").getAsString());
    }

    @Test
    public void byFingerTheFirstHouseIsAddedAndItsLetRoomTakesADeposit() {
        // 合租管理 with no house yet: its + (above the 暂无内容 overlay) opens the house form
        Activity list = Robolectric.buildActivity(Share_List_Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                Share_List_Activity.class).putExtra("roleUrl", "/appMenu/Menu_201502270001.action")).setup().get();
        StandIn.waitUntil("empty list", () -> StandIn.screen(list).contains("暂无内容"));
        // The tap reaches addBtn above the empty overlay, and the form it starts is caught and
        // opened.
        StandIn.tap(list.findViewById(R.id.addBtn));
        add = StandIn.open(StandIn.waitForStart("house form"));
        StandIn.waitUntil("number series", () -> StandIn.screen(add).contains("hz"));
        fill();
        StandIn.reveal(add.findViewById(R.id.okbtn));
        StandIn.tap(add.findViewById(R.id.okbtn));
        StandIn.waitUntil("saved", add::isFinishing);
        assertEquals("添加成功", StandIn.toast());

        // room 1 let a while ago; its renter detail: 确定 hidden with its layout, 更多 → 收定金
        String house = StandIn.rows("cotenant").get(0).get("id").getAsString();
        // let rents room 1 of the new house and returns the id used as tenantsId below.
        String renter = ShareFixtures.let(house, 1, "李四", "13911112222");
        JsonObject match = new JsonObject();
        match.addProperty("id", renter);
        JsonObject before = new JsonObject();
        before.addProperty("createtime", "2024-01-25 10:00:00");
        // update matches the cotenantTenant row by the renter's id and sets only its createtime,
        // to a fixed time in the past.
        StandInServer.store().update("cotenantTenant", match, before);
        // Room ids are the house id plus R1, which is the room let above.
        Activity detail = ShareFixtures.open(Share_Renter_Detail_Activity.class, "tenantsId", renter, "roomId", house + "R1");
        StandIn.waitUntil("renter", () -> StandIn.screen(detail).contains("李四"));
        // The renter detail hides sure, so the deposit can only be reached through more.
        assertFalse(detail.findViewById(R.id.sure).isShown());
        StandIn.reveal(detail.findViewById(R.id.more));
        StandIn.tap(detail.findViewById(R.id.more));
        StandIn.tap(ShareFixtures.shownDialogWith(R.id.deposit_renter_ll).findViewById(R.id.deposit_renter_ll));
        Activity f = StandIn.open(StandIn.waitForStart("deposit form"));
        // A fixed later lets the deposit form's lists arrive before the test types and picks.
        ShareFixtures.later(300);
        StandIn.type(f, R.id.earnestMoneyInput, "500");
        StandIn.type(f, R.id.rentsMoneyInput, "1700");
        StandIn.type(f, R.id.nameInput, "钱定");
        StandIn.type(f, R.id.phoneInput, "13600000001");
        StandIn.type(f, R.id.idcardInput, "110101199003070011");
        ShareFixtures.pick(f, R.id.payMethodSpinner, 1);
        ShareFixtures.pick(f, R.id.paywaySpinner, 1);
        ShareFixtures.pick(f, R.id.limitYearSpinner, 2);
        f.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("deposit saved", f::isFinishing);
        assertEquals("添加成功", StandIn.toast());

        // the renter's detail shows the deposit, and 取消定金 cancels it
        Activity again = ShareFixtures.open(Share_Renter_Detail_Activity.class, "tenantsId", renter, "roomId", house + "R1");
        // The reopened detail shows the deposit row once the earnest is loaded; cancelling then
        // asks for confirmation.
        StandIn.waitUntil("deposit row", () -> StandIn.screen(again).contains("李四") && again.findViewById(R.id.deposit_renter_ll).isShown());
        StandIn.reveal(again.findViewById(R.id.cancle_dmoney_renter));
        StandIn.tap(again.findViewById(R.id.cancle_dmoney_renter));
        StandIn.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Confirming removes the earnest row entirely, so an empty table marks the cancel.
        StandIn.waitUntil("cancelled", () -> StandIn.rows("earnest").isEmpty());
    }

    @Test
    public void addedHouseShowsItsAreaByName() {
        fill(); // 东城区, 东直门, 301
        StandIn.reveal(add.findViewById(R.id.payway_selection_1));
        StandIn.tap(add.findViewById(R.id.payway_selection_1)); // 付款方式 押一付一
        StandIn.reveal(add.findViewById(R.id.okbtn));
        StandIn.tap(add.findViewById(R.id.okbtn));
        StandIn.waitUntil("saved", add::isFinishing);
        String id = StandIn.rows("cotenant").get(0).get("id").getAsString();
        Activity detail = ShareFixtures.open(Share_Detail_Activity.class, "houseId", id);
        // The detail heads the house with area, address and number as names, joined by spaces.
        StandIn.waitShows(detail, "东城区 东直门 301");
        // The room cards are reached by reflection through the private wholeDetailCont and its
        // group3 rather than by id, so renaming either field breaks this line.
        android.view.ViewGroup rooms = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(detail, "wholeDetailCont"), "group3");
        android.view.View card = rooms.getChildAt(0).findViewById(R.id.layout1);
        StandIn.reveal(card);
        StandIn.tap(card);
        // Tapping the first card of a house with nothing let opens the vacant-room screen.
        Activity room = StandIn.open(StandIn.waitForStart("vacant room"));
        ShareFixtures.later(300);
        // The room title joins estate and number with two spaces and puts the room index in
        // brackets.
        StandIn.waitShows(room, "东直门  301【1】号房");
        StandIn.reveal(detail.findViewById(R.id.addbtn));
        StandIn.tap(detail.findViewById(R.id.addbtn)); // 更多 → 装修: the decoration list is headed by the estate's name
        StandIn.tap(ShareFixtures.shownDialogWith(R.id.menu_decoration).findViewById(R.id.menu_decoration));
        StandIn.waitShows(StandIn.open(StandIn.waitForStart("decoration list")), "东直门301");
        // Main → 统计分析 → 今日新收房: its pay method by name
        Activity t = TotalTest.today(StatisticsFixtures.analysis(), R.id.newGet, "今日新收房");
        StandIn.waitUntil("shared house", () -> TotalTest.rows(t).contains("赵房东"));
        assertTrue(TotalTest.rows(t), TotalTest.rows(t).contains("押一付一"));
    }

    @Test
    public void editedHouseKeepsItsRooms() {
        fill();
        add.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", add::isFinishing);
        String id = StandIn.rows("cotenant").get(0).get("id").getAsString();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Share_Add_Edit_Activity.class)
                .putExtra("isEdit", "true").putExtra("houseId", id);
        add = Robolectric.buildActivity(Share_Add_Edit_Activity.class, i).setup().get();
        StandIn.waitUntil("house loaded", () -> "赵房东".contentEquals(((android.widget.TextView) add.findViewById(R.id.landlordInput)).getText()));
        StandIn.waitAnswered(); // its group and area lists, asked for once the house is in
        // A further fixed later lets those lists settle before the landlord is retyped, so a late
        // list cannot undo the edit.
        ShareFixtures.later(500);
        StandIn.type(add, R.id.landlordInput, "钱房东");
        add.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("updated", add::isFinishing);
        assertEquals("修改成功", StandIn.toast());
        JsonObject house = StandIn.rows("cotenant").get(0);
        assertEquals("钱房东", house.get("houseName").getAsString());
        // Editing keeps the three rooms rather than dropping or rebuilding them.
        assertEquals(3, house.getAsJsonArray("rooms").size());
    }

    @Test
    public void emptyLandlordIsRefused() {
        fill();
        StandIn.type(add, R.id.landlordInput, "");
        add.findViewById(R.id.okbtn).performClick();
        // The test waits for any toast because the refusal may come after the click returns; the
        // cotenant table staying empty shows nothing was saved.
        StandIn.waitUntil("refused", () -> StandIn.toast() != null);
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertTrue(StandIn.rows("cotenant").isEmpty());
    }
}
