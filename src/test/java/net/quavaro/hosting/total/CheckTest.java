/*
 * Drives the application screens. From Check_List_Activity's add menu it opens a form by menu
 * position, fills it in, picks both approvers through the people chooser and saves. It then checks
 * the stored apply row and the list and detail that follow. choosePerson and addGoods are the
 * shared steps. The detail test approves step 1 and then step 2, waiting for a reload between
 * them.
 */
package net.quavaro.hosting.total;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.MenuDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Applications — the list, a purchase application, the approvers' decisions in the detail. */
@RunWith(RobolectricTestRunner.class)
public class CheckTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Taps the view that opens the people chooser (as a finger would), picks the first person, and hands the result back. */
    static void choosePerson(Activity caller, int viewId) {
        // The view is revealed before the tap so the tap reaches it; the chooser is the activity
        // this tap starts, opened from its intent.
        StandIn.reveal(caller.findViewById(viewId));
        StandIn.tap(caller.findViewById(viewId));
        Intent started = StandIn.waitForStart("people chooser");
        Activity chooser = StandIn.open(started);
        StandIn.waitUntil("people", () -> StandIn.screen(chooser).contains("运营部"));
        ExpandableListView list = (ExpandableListView) chooser.findViewById(R.id.mianList);
        // Group 0 is 运营部. Its child rows appear only once it is expanded, which is why the wait
        // for 演示管理员 comes before the click.
        list.expandGroup(0);
        StandIn.waitUntil("person", () -> StandIn.screen(chooser).contains("演示管理员"));
        // Flat position 1 is the first child under the expanded group header at position 0.
        list.performItemClick(list.getChildAt(1), 1, 0);
        // The chooser's result goes back to the caller under the intent that started it, as if the
        // caller had started it for a result.
        shadowOf(caller).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    Activity addGoods(Activity list) {
        list.findViewById(R.id.addbtn).performClick();
        MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
        ListView items = (ListView) menu.findViewById(R.id.listView);
        // Menu position 2 opens the purchase form, confirmed by waiting for its title 办公用品申购.
        items.performItemClick(items.getChildAt(2), 2, 2);
        Activity add = StandIn.open(StandIn.waitForStart("purchase application"));
        StandIn.waitShows(add, "办公用品申购");
        return add;
    }

    @Test
    public void purchaseIsListedAndApproved() {
        Activity list = Robolectric.buildActivity(Check_List_Activity.class).setup().get();
        Activity add = addGoods(list);
        StandIn.type(add, R.id.cause, "打印纸用完");
        StandIn.type(add, R.id.goodsName, "打印纸");
        StandIn.type(add, R.id.goodsNum, "2");
        StandIn.type(add, R.id.goodsPrice, "25.5");
        choosePerson(add, R.id.img1);
        choosePerson(add, R.id.img2);
        add.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        JsonObject apply = StandIn.rows("apply").get(0);
        // The money is stored as 2 × 25.5 = 51. The two replace calls strip a trailing .00 or .0,
        // so 51, 51.0 and 51.00 all compare equal.
        assertEquals("51", apply.get("money").getAsString().replace(".00", "").replace(".0", ""));
        // oashop is the type value stored for a purchase.
        assertEquals("oashop", apply.get("type").getAsString());

        // Saving starts the list again, and that new instance, not the first one, is used from
        // here on.
        Activity again = StandIn.open(StandIn.waitForStart("list after saving"));
        // The 审核中 tab lists the new application, and its row 0 opens the detail.
        again.findViewById(R.id.tab_check).performClick();
        StandIn.waitShows(again, "审核中");
        ((ListView) again.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Activity detail = StandIn.open(StandIn.waitForStart("detail"));
        StandIn.waitShows(detail, "打印纸");
        assertTrue(StandIn.screen(detail), StandIn.screen(detail).contains("总店"));
        ListView steps = (ListView) detail.findViewById(R.id.checkList);
        // Row 1 of checkList is the first approver's step. Passing it sets firststatus to 0 in the
        // stored row.
        steps.getChildAt(1).findViewById(R.id.passbtn).performClick();
        StandIn.waitUntil("first approved", () -> "0".equals(StandIn.rows("apply").get(0).get("firststatus").getAsString()));
        // The detail reloads after the first decision. The second step's buttons are clicked only
        // once row 2 exists and its btnLayout is visible.
        StandIn.waitUntil("reloaded", () -> ((ListView) detail.findViewById(R.id.checkList)).getChildAt(2) != null
                && ((ListView) detail.findViewById(R.id.checkList)).getChildAt(2).findViewById(R.id.btnLayout).getVisibility() == android.view.View.VISIBLE);
        ((ListView) detail.findViewById(R.id.checkList)).getChildAt(2).findViewById(R.id.passbtn).performClick();
        // The second approval is confirmed from the reloaded row 2 showing 已通过.
        StandIn.waitUntil("second approved", () -> ((ListView) detail.findViewById(R.id.checkList)).getChildAt(2) != null
                && StandIn.texts(((ListView) detail.findViewById(R.id.checkList)).getChildAt(2)).contains("已通过"));
    }

    @Test
    public void otherApplicationShowsItsKind() {
        Activity list = Robolectric.buildActivity(Check_List_Activity.class).setup().get();
        list.findViewById(R.id.addbtn).performClick();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Menu position 4 opens the other-application form. Kind index 2 is then shown as 出差 in
        // the list and the detail.
        items.performItemClick(items.getChildAt(4), 4, 4);
        Activity add = StandIn.open(StandIn.waitForStart("other application"));
        ((android.widget.Spinner) add.findViewById(R.id.kind)).setSelection(2);
        StandIn.type(add, R.id.cause, "去东城分店盘点");
        choosePerson(add, R.id.img1);
        choosePerson(add, R.id.img2);
        add.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        Activity again = StandIn.open(StandIn.waitForStart("list after saving"));
        StandIn.waitShows(again, "出差");
        ((ListView) again.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Activity detail = StandIn.open(StandIn.waitForStart("detail"));
        StandIn.waitShows(detail, "去东城分店盘点");
        assertTrue(StandIn.screen(detail), StandIn.screen(detail).contains("出差"));
    }

    @Test
    public void leaveWithBothApproversIsSent() {
        Activity list = Robolectric.buildActivity(Check_List_Activity.class).setup().get();
        StandIn.tap(list.findViewById(R.id.addbtn));
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Menu position 0 opens the leave form.
        StandIn.tap(items.getChildAt(0));
        Activity add = StandIn.open(StandIn.waitForStart("leave application"));
        StandIn.type(add, R.id.cause, "回老家");
        // Typing 2 is stored as expectday 2天 with type 1, and useridtwo holds the second approver.
        StandIn.type(add, R.id.day, "2");
        choosePerson(add, R.id.img1);
        choosePerson(add, R.id.img2);
        StandIn.reveal(add.findViewById(R.id.okbtn));
        StandIn.tap(add.findViewById(R.id.okbtn));
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        JsonObject apply = StandIn.rows("apply").get(0);
        assertEquals("2天", apply.get("expectday").getAsString());
        assertEquals("1", apply.get("type").getAsString());
        assertFalse(apply.get("useridtwo").getAsString().isEmpty());
    }

    /** The quantity typed after the price still counts: 25.5 then 2 saves 51 (it saved 0 before the quantity watched too). */
    @Test
    public void purchaseQuantityTypedAfterPriceCounts() {
        Activity list = Robolectric.buildActivity(Check_List_Activity.class).setup().get();
        Activity add = addGoods(list);
        StandIn.type(add, R.id.cause, "打印纸用完");
        StandIn.type(add, R.id.goodsName, "打印纸");
        // The price is typed before the quantity, so the total field must follow a change to
        // either field: 25.5 × 2 shows 51 before saving.
        StandIn.type(add, R.id.goodsPrice, "25.5");
        StandIn.type(add, R.id.goodsNum, "2");
        assertEquals("51", ((android.widget.TextView) add.findViewById(R.id.allTotal)).getText().toString());
        choosePerson(add, R.id.img1);
        choosePerson(add, R.id.img2);
        add.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        assertEquals("51", StandIn.rows("apply").get(0).get("money").getAsString().replace(".00", "").replace(".0", ""));
    }

    /** A half day typed as ".5", key by key, gives a leave ending at noon (the lone "." crashed the screen). */
    @Test
    public void leaveOfHalfDayTypedFromTheDot() {
        Activity list = Robolectric.buildActivity(Check_List_Activity.class).setup().get();
        StandIn.tap(list.findViewById(R.id.addbtn));
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        StandIn.tap(items.getChildAt(0));
        Activity add = StandIn.open(StandIn.waitForStart("leave application"));
        android.widget.EditText day = add.findViewById(R.id.day);
        // Appending key by key makes the form react to the lone "." before the "5" arrives. For
        // half a day, the end spinner then shows 中午.
        day.append(".");
        day.append("5");
        assertEquals(".5", day.getText().toString());
        assertEquals("中午", ((android.widget.Spinner) add.findViewById(R.id.endsp)).getSelectedItem());
    }

    @Test
    public void purchaseWithoutApproversIsRefused() {
        Activity list = Robolectric.buildActivity(Check_List_Activity.class).setup().get();
        Activity add = addGoods(list);
        StandIn.type(add, R.id.cause, "打印纸用完");
        // Only the cause is filled in, so saving is refused with a toast and no apply row is
        // written.
        add.findViewById(R.id.okbtn).performClick();
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertTrue(StandIn.rows("apply").isEmpty());
    }
}
