/*
 * Tests the to-do list of notices. setUp signs in and stores one notice for User_1 with status 1,
 * and tests add more rows by copying it without its id. They cover opening a to-do, which turns
 * its status to 0, and going back with the back key. They also cover ticking rows in edit mode to
 * delete them, dropping ticks when the list is filtered or paged, and reloading after a network
 * failure. ShadowResultAtFinish applies to the whole class and records the result a screen holds
 * when it first finishes, so that result can be forwarded to the list.
 */
package net.quavaro.hosting.total;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.xListView.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** To-dos — the person's pending notices and reading one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadydoTest.ShadowResultAtFinish.class) // class-wide: a screen keeps the shadow class its first test gave it
public class ReadydoTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        JsonObject notice = new JsonObject();
        notice.addProperty("companyid", "Company_1");
        notice.addProperty("userid", "User_1");
        notice.addProperty("content", "请审核王房东的合同");
        // Status 1 is the unread state and 0 the read one, as the open and filter tests rely on.
        notice.addProperty("status", "1");
        notice.addProperty("createtime", "1704067200000");
        StandInServer.store().insert("companyNotice", notice);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void openedToDoShowsAndIsRead() {
        Activity list = Robolectric.buildActivity(Readydo_List_Activity.class).setup().get();
        StandIn.waitShows(list, "请审核王房东的合同");
        XListView lv = (XListView) list.findViewById(R.id.listView);
        // Position 1 is the first notice, because the XListView header takes position 0.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        Activity detail = StandIn.open(StandIn.waitForStart("to-do detail"));
        StandIn.waitShows(detail, "请审核王房东的合同");
        // Opening the detail marks the notice read on the server.
        assertEquals("0", StandIn.rows("companyNotice").get(0).get("status").getAsString());
    }

    /** The phone's back key on a to-do's detail: the list gets result "ok" and loads again, so a to-do come in meanwhile shows. */
    @Test
    public void backFromTheDetailReloadsTheList() {
        Activity list = Robolectric.buildActivity(Readydo_List_Activity.class).setup().get();
        StandIn.waitShows(list, "请审核王房东的合同");
        XListView lv = (XListView) list.findViewById(R.id.listView);
        StandIn.tap(lv.getChildAt(1));
        Intent started = StandIn.waitForStart("to-do detail");
        Activity detail = StandIn.open(started);
        StandIn.waitShows(detail, "请审核王房东的合同");
        JsonObject notice = StandIn.rows("companyNotice").get(0);
        // Removing the id lets the copy be inserted as a second row while the detail is still
        // open.
        notice.remove("id");
        notice.addProperty("content", "请核对李租客的押金");
        StandInServer.store().insert("companyNotice", notice);
        // The back key finishes the detail. The shadow captures the result the detail holds at
        // that moment.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // Shadow.extract returns a ShadowResultAtFinish for this activity because of the
        // class-wide @Config.
        ShadowResultAtFinish back = Shadow.extract(detail);
        // The captured code and data go into the list's onActivityResult. The list should then
        // load again and show the notice inserted meanwhile.
        shadowOf(list).receiveResult(started, back.code, back.data);
        StandIn.waitShows(list, "请核对李租客的押金");
    }

    /** Finishing as Android does it: the caller gets the result the screen holds when it first finishes. */
    @Implements(Activity.class)
    public static class ShadowResultAtFinish extends ShadowActivity {
        /**
         * Starts as RESULT_CANCELED, which is what Android delivers when a screen finishes without
         * setting a result.
         */
        int code = Activity.RESULT_CANCELED;
        Intent data;
        /**
         * Makes only the first finish record the result. Results set after that are not picked up.
         */
        private boolean finished;

        @Implementation
        @Override
        protected void finish() {
            if (!finished) {
                finished = true;
                code = getResultCode();
                data = getResultIntent();
            }
            // super.finish runs on every call, so the activity finishes as it otherwise would.
            super.finish();
        }
    }

    @Test
    public void twoTickedToDosAreDeleted() {
        JsonObject notice = StandIn.rows("companyNotice").get(0);
        notice.remove("id");
        notice.addProperty("content", "请核对李租客的押金");
        StandInServer.store().insert("companyNotice", notice);
        Activity list = Robolectric.buildActivity(Readydo_List_Activity.class).setup().get();
        StandIn.waitShows(list, "请核对李租客的押金");
        XListView lv = (XListView) list.findViewById(R.id.listView);
        // editbtn enters edit mode, in which each row has a checkbox.
        StandIn.tap(list.findViewById(R.id.editbtn));
        // a finger on a row ticks its box
        tick(lv, 1);
        tick(lv, 2);
        StandIn.tap(list.findViewById(R.id.delete));
        // Both rows must leave the store. Then the reloaded list must no longer show the first
        // notice.
        StandIn.waitUntil("deleted", () -> StandIn.rows("companyNotice").isEmpty());
        StandIn.waitUntil("list reloaded", () -> !StandIn.screen(list).contains("请审核王房东的合同"));
    }

    @Test
    public void tickTakenBackWithCancelIsNotDeleted() {
        JsonObject notice = StandIn.rows("companyNotice").get(0);
        notice.remove("id");
        // Two more notices are added, for three rows at positions 1 to 3.
        for (String content : new String[] {"请核对李租客的押金", "请续签赵租客的合同"}) {
            notice.addProperty("content", content);
            StandInServer.store().insert("companyNotice", notice);
        }
        Activity list = Robolectric.buildActivity(Readydo_List_Activity.class).setup().get();
        StandIn.waitShows(list, "请核对李租客的押金");
        XListView lv = (XListView) list.findViewById(R.id.listView);
        StandIn.tap(list.findViewById(R.id.editbtn));
        // tick the last row and take the tick back with 取消
        lv.scrollListBy(400);
        // The scroll just before brings row 3 into view. box() can reach only visible rows.
        tick(lv, 3);
        // cancle is the 取消 control, which takes back the tick just made.
        StandIn.tap(list.findViewById(R.id.cancle));
        // tick the first row: scrolled away and back, it still shows ticked
        lv.scrollListBy(-400);
        tick(lv, 1);
        // Scrolling away and back lets ListView reuse the row views. The tick must still show
        // after that, not just live on one view.
        lv.scrollListBy(400);
        lv.scrollListBy(-400);
        assertTrue(box(lv, 1).isChecked());
        // 删除 deletes the first row only, not the last one taken back
        StandIn.tap(list.findViewById(R.id.delete));
        StandIn.waitAnswered();
        // Three rows minus the one deleted leave two.
        assertEquals(2, StandIn.rows("companyNotice").size());
    }

    @Test
    public void tickOfRowFilteredAwayIsDropped() {
        JsonObject notice = StandIn.rows("companyNotice").get(0);
        notice.remove("id");
        notice.addProperty("content", "请核对李租客的押金");
        // The second notice is read (status 0) and has an earlier createtime than the seed notice.
        notice.addProperty("status", "0");
        notice.addProperty("createtime", "1703980800000");
        StandInServer.store().insert("companyNotice", notice);
        Readydo_List_Activity list = Robolectric.buildActivity(Readydo_List_Activity.class).setup().get();
        StandIn.waitShows(list, "请核对李租客的押金");
        XListView lv = (XListView) list.findViewById(R.id.listView);
        StandIn.tap(list.findViewById(R.id.editbtn));
        tick(lv, 1); // the unread 请审核王房东的合同
        // 状态 → 已读 reloads the list with the read row only, no box ticked
        StandIn.tap(((ViewGroup) list.findViewById(R.id.readydo_tab)).getChildAt(2));
        // The status chooser is an ExViewChecked held in exViewStatus of the activity's fragment
        // field, both read by reflection. Child 2 of its list is the 已读 choice.
        ExViewChecked status = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "fragment"), "exViewStatus");
        StandIn.tap(((ListView) status.findViewById(R.id.listView)).getChildAt(2));
        StandIn.waitUntil("read only", () -> !StandIn.screen(list).contains("请审核王房东的合同"));
        StandIn.waitAnswered();
        // Position 1 now holds the read notice. It must not carry the tick the unread row had at
        // that position.
        assertFalse(box(lv, 1).isChecked());
        // Both rows must stay in the store.
        cancelLeavesEditModeAndDeleteDeletesNothing(list, 2);
    }

    @Test
    public void tickLostToTheNextPageIsDropped() {
        JsonObject notice = StandIn.rows("companyNotice").get(0);
        notice.remove("id");
        // Eleven more notices make twelve in all. A first page of ten leaves two for page 2.
        for (int i = 2; i <= 12; i++) {
            notice.addProperty("content", "待办" + i);
            StandInServer.store().insert("companyNotice", notice);
        }
        Readydo_List_Activity list = Robolectric.buildActivity(Readydo_List_Activity.class).setup().get();
        XListView lv = (XListView) list.findViewById(R.id.listView);
        // rows(lv) counts only notice rows. Ten rows show that page 1 loaded.
        StandIn.waitUntil("page 1", () -> rows(lv) == 10);
        StandIn.tap(list.findViewById(R.id.editbtn));
        tick(lv, 1);
        // at the end, 查看更多 loads page 2, which unticks every row
        while (lv.getLastVisiblePosition() < lv.getCount() - 1) {
            lv.scrollListBy(200);
        }
        // Tapping the XListView foot view loads page 2.
        StandIn.tap(lv.getXFootView());
        StandIn.waitUntil("page 2", () -> rows(lv) == 12);
        StandIn.waitAnswered();
        // All 12 rows remain, which shows that the tick on row 1 was dropped when page 2 loaded.
        cancelLeavesEditModeAndDeleteDeletesNothing(list, 12);
    }

    /** The backend is down when the to-dos open; once it is back, a tap on 点击刷新 loads them. */
    @Test
    public void tapAfterANetworkFailureLoadsTheList() {
        // The seed row is copied without its id while the server still runs. It is inserted again
        // after the restart.
        JsonObject notice = StandIn.rows("companyNotice").get(0);
        notice.remove("id");
        // With the server stopped, the list's first load fails.
        StandInServer.stop();
        Activity list = Robolectric.buildActivity(Readydo_List_Activity.class).setup().get();
        // Any toast counts as the failure report.
        StandIn.waitUntil("network failure", () -> StandIn.toast() != null);
        StandIn.waitAnswered();
        StandIn.start();
        StandInServer.store().insert("companyNotice", notice);
        StandIn.tap(list.findViewById(R.id.loadingtxt)); // 暂无内容，请点击刷新
        StandIn.waitShows(list, "请审核王房东的合同");
    }

    private static int rows(XListView lv) {
        // Counts data rows only, because the adapter count includes the header and footer views.
        // For example, 12 adapter entries with one header and one footer give 10.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** 取消 leaves edit mode, and 删除 deletes nothing. */
    private static void cancelLeavesEditModeAndDeleteDeletesNothing(Activity list, int rows) {
        StandIn.tap(list.findViewById(R.id.cancle));
        // editbtn showing again means edit mode was left.
        assertTrue(list.findViewById(R.id.editbtn).isShown());
        StandIn.tap(list.findViewById(R.id.editbtn));
        StandIn.tap(list.findViewById(R.id.delete));
        StandIn.waitAnswered();
        assertEquals(rows, StandIn.rows("companyNotice").size());
    }

    /** The box of the row at a list position (the header is 0). */
    private static CheckBox box(XListView lv, int position) {
        // getChildAt indexes only the visible children, so the list position is shifted by the
        // first visible position. For example, position 3 with position 1 first visible is child
        // 2. The row must be on screen.
        return lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(R.id.checkbox);
    }

    /** Taps the row at a list position and waits until its box is ticked. */
    private static void tick(XListView lv, int position) {
        CheckBox box = box(lv, position);
        // The tap goes to the box's parent row, not to the box. The wait then polls isChecked.
        StandIn.tap((android.view.View) box.getParent());
        StandIn.waitUntil("row ticked", box::isChecked);
    }
}
