/*
 * Robolectric tests for complaints: setUp stores Complain_1 through WeixinRecords, and the tests
 * drive the lists, the detail, claiming, progress and replies, checking the screen and the
 * "complain" rows. detail() opens Complain_1 and waits for its tenant label. addMsg() runs the
 * message screen and hands its result back to the detail. A complaint must be claimed before
 * progress can be added. Further tests cover a missing id, the month filter applied after a store
 * filter, and paging in the old list.
 */
package net.quavaro.hosting.weixin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import standin.StandInServer;

/** Complaints (lists, detail, claim, progress and reply). */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        WeixinRecords.complaint("Complain_1", "楼上装修太吵");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    static Weixin_Complaint_Detail_Activity detail() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Weixin_Complaint_Detail_Activity.class);
        i.putExtra("id", "Complain_1");
        Weixin_Complaint_Detail_Activity d = StandIn.open(i);
        // The tenant label shows only once the complaint has loaded, so callers get a filled
        // detail.
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("张三(租客)"));
        return d;
    }

    /** Opens what the detail started, types the text and sends it back as Android would. */
    static void addMsg(Activity detail, int button, String text) {
        // The button decides the kind of message; the progress and reply buttons both start the
        // same message screen.
        detail.findViewById(button).performClick();
        Intent req = StandIn.waitForStart("add message screen");
        Weixin_Complaint_Add_Msg_Activity add = StandIn.open(req);
        StandIn.type(add, R.id.msgInput, text);
        add.findViewById(R.id.postOk).performClick();
        StandIn.waitUntil("saved", add::isFinishing);
        // The detail only updates through its result handler, so the message screen's result is
        // passed back by hand.
        shadowOf(detail).receiveResult(req, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    @Test
    public void newListOpensDetailWhereTheComplaintIsClaimed() {
        New_Weixin_Complaint_List_Activity list = Robolectric.buildActivity(New_Weixin_Complaint_List_Activity.class).setup().get();
        StandIn.waitUntil("row", () -> StandIn.screen(list).contains("楼上装修太吵"));
        assertTrue(StandIn.screen(list).contains("未受理"));
        WeixinRecords.tapFirstRow(list);
        Weixin_Complaint_Detail_Activity d = StandIn.open(StandIn.waitForStart("detail"));
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("张三(租客)"));
        d.findViewById(R.id.okbtn).performClick();
        // The claim asks for confirmation first; its positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil("claimed", () -> StandIn.screen(d).contains("已领取"));
        // The claim stores the signed-in user's display name as handleuser.
        assertEquals("演示管理员", StandIn.rows("complain").get(0).get("handleuser").getAsString());
    }

    @Test
    public void progressAndReplyShowOnTheDetail() {
        Weixin_Complaint_Detail_Activity d = detail();
        d.findViewById(R.id.addprogress).performClick();
        // Before the claim, adding progress is refused with a toast at once, and no message screen
        // starts.
        assertEquals("暂不能添加进展，请先领取投诉", StandIn.toast());
        d.findViewById(R.id.okbtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil("claimed", () -> StandIn.screen(d).contains("已领取"));
        addMsg(d, R.id.addprogress, "已联系楼上住户");
        StandIn.waitUntil("progress", () -> StandIn.screen(d).contains("已联系楼上住户"));
        addMsg(d, R.id.addbackmsg, "施工时间已调整");
        StandIn.waitUntil("reply", () -> StandIn.screen(d).contains("已回复"));
        assertTrue(StandIn.screen(d).contains("施工时间已调整"));
    }

    @Test
    public void emptyProgressIsRefused() {
        // The message screen opens directly with the extras the detail would pass: type
        // "progress", kind "complaint", and the complaint's id.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Weixin_Complaint_Add_Msg_Activity.class);
        i.putExtra("type", "progress");
        i.putExtra("kind", "complaint");
        i.putExtra("id", "Complain_1");
        Weixin_Complaint_Add_Msg_Activity add = StandIn.open(i);
        add.findViewById(R.id.postOk).performClick();
        assertEquals("请填写进展内容", StandIn.toast());
        assertFalse(add.isFinishing());
        // An empty entry stores no complainProgress row and keeps the screen open.
        assertTrue(StandIn.rows("complainProgress").isEmpty());
    }

    @Test
    public void oldListShowsTheUnclaimedComplaint() {
        Weixin_Complaint_List_Activity list = Robolectric.buildActivity(Weixin_Complaint_List_Activity.class).setup().get();
        StandIn.waitUntil("row", () -> StandIn.screen(list).contains("楼上装修太吵"));
    }

    @Test
    public void detailOfAComplaintNoLongerStoredStaysOpen() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Weixin_Complaint_Detail_Activity.class);
        i.putExtra("id", "Complain_9");
        Weixin_Complaint_Detail_Activity d = StandIn.open(i);
        StandIn.waitAnswered();
        assertFalse(d.isFinishing());
        // With no stored complaint the tenant label never shows, and the screen stays open.
        assertFalse(StandIn.screen(d).contains("(租客)"));
    }

    @Test
    public void sameMonthPickedAgainAfterAStoreFiltersByTheMonth() {
        // Complain_2 is moved to Store_2 and dated now, so under this month the test expects it
        // alone.
        WeixinRecords.complaint("Complain_2", "门口垃圾没人清");
        JsonObject match = new JsonObject();
        match.addProperty("id", "Complain_2");
        JsonObject changes = new JsonObject();
        changes.addProperty("store", "Store_2");
        changes.addProperty("createtime", System.currentTimeMillis());
        StandInServer.store().update("complain", match, changes);
        New_Weixin_Complaint_List_Activity list = Robolectric.buildActivity(New_Weixin_Complaint_List_Activity.class).setup().get();
        StandIn.waitUntil("rows", () -> StandIn.screen(list).contains("楼上装修太吵") && StandIn.screen(list).contains("门口垃圾没人清"));
        pickThisMonth(list);
        StandIn.waitUntil("this month", () -> !StandIn.screen(list).contains("楼上装修太吵"));
        ViewGroup tabs = list.findViewById(R.id.mid_list);
        // The 店面 tab is found by its text, not by its position among the tabs.
        for (int k = 0; k < tabs.getChildCount(); k++) {
            if (StandIn.texts(tabs.getChildAt(k)).contains("店面")) {
                StandIn.tap(tabs.getChildAt(k));
            }
        }
        // The store menu is read from the private field "viewStore", so that name must match the
        // activity.
        net.quavaro.hosting.statistics.ExViewStore stores = ReflectionHelpers.getField(list, "viewStore");
        // Child 1 of the store menu is 总店, which keeps only Complain_1.
        StandIn.tap(((ListView) stores.findViewById(R.id.listView)).getChildAt(1)); // 总店
        StandIn.waitUntil("总店", () -> StandIn.screen(list).contains("楼上装修太吵") && !StandIn.screen(list).contains("门口垃圾没人清"));
        // Picking the same month again must apply the month filter once more, even after the store
        // choice, so only Complain_2 shows.
        pickThisMonth(list);
        StandIn.waitUntil("this month again", () -> StandIn.screen(list).contains("门口垃圾没人清") && !StandIn.screen(list).contains("楼上装修太吵"));
    }

    /** The 时间 tab, the date picker turned to this month, 确定. */
    private static void pickThisMonth(Activity a) {
        StandIn.tap(((ViewGroup) a.findViewById(R.id.mid_list)).getChildAt(0));
        net.quavaro.hosting.common.DatePickerDialog picker = (net.quavaro.hosting.common.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence getMonthValue() - 1, and day 1 turns the picker to
        // this month.
        LocalDate now = LocalDate.now();
        ((android.widget.DatePicker) picker.findViewById(R.id.datePicker)).updateDate(now.getYear(), now.getMonthValue() - 1, 1);
        picker.findViewById(R.id.notice_ok).performClick();
    }

    @Test
    public void oldListKeepsTheFirstPageWhenMoreIsLoaded() {
        // n runs from 2 to 12, adding 11 complaints to Complain_1, 12 in all, which is a page and
        // two more.
        for (int n = 2; n <= 12; n++) {
            WeixinRecords.complaint("Complain_" + n, "投诉" + n); // a page and two more
        }
        Weixin_Complaint_List_Activity list = Robolectric.buildActivity(Weixin_Complaint_List_Activity.class).setup().get();
        // shownList can be null until the list is shown; 12 in the adapter is a page of 10 rows
        // plus the header and footer.
        StandIn.waitUntil("page 1", () -> WeixinRecords.shownList(list.getWindow().getDecorView()) != null
                && WeixinRecords.shownList(list.getWindow().getDecorView()).getAdapter().getCount() == 12);
        net.quavaro.hosting.common.xListView.XListView lv =
                (net.quavaro.hosting.common.xListView.XListView) WeixinRecords.shownList(list.getWindow().getDecorView());
        // The swipes stop after at most 8 tries, or as soon as the last item is visible.
        for (int k = 0; k < 8 && lv.getLastVisiblePosition() < lv.getCount() - 1; k++) {
            StandIn.swipe(lv, -250); // down to the end of the list
        }
        StandIn.tap(lv.getXFootView()); // 查看更多
        // Worked example: 12 rows plus the header and footer make 14, so page 2 is added below
        // page 1 and does not replace it.
        StandIn.waitUntil("page 2 below page 1", () -> lv.getAdapter().getCount() == 14); // 12 rows, header, footer
    }
}
