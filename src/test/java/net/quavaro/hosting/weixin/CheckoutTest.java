/*
 * Robolectric tests for the check-out and sublet requests: setUp stores request Tuifang_1 of type
 * "4" and Tuifang_2 of type "5" through WeixinRecords. The new list shows only the type "4"
 * request and leads to a detail, whose reply screen's result is handed back by hand. The old list
 * shows both requests. A detail opened for an id with no stored request must stay open with its
 * loading dialog closed, and the list's second tab must stay marked after a stop and restart.
 */
package net.quavaro.hosting.weixin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Check-out and sublet requests (lists, detail, reply to the tenant). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        WeixinRecords.checkout("Tuifang_1", "4", "月底退房，请安排验房");
        WeixinRecords.checkout("Tuifang_2", "5", "想转租给同事");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void newListOpensTheRequestAndTheReplyIsShown() {
        New_Weixin_Check_Out_List_Activity list = Robolectric.buildActivity(New_Weixin_Check_Out_List_Activity.class).setup().get();
        StandIn.waitUntil("check-out row", () -> StandIn.screen(list).contains("月底退房，请安排验房"));
        // The new list shows the type "4" check-out but not the type "5" sublet.
        assertFalse(StandIn.screen(list).contains("想转租给同事"));
        WeixinRecords.tapFirstRow(list);
        Weixin_Checkout_Detail_Activity d = StandIn.open(StandIn.waitForStart("detail"));
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("提前退房"));
        assertTrue(StandIn.screen(d).contains("租客退房详情"));
        d.findViewById(R.id.reply).performClick();
        Intent req = StandIn.waitForStart("reply screen");
        Weixin_Complaint_Add_Msg_Activity add = StandIn.open(req);
        // The reply screen shows the tenant's name from the stored request.
        assertTrue(StandIn.screen(add).contains("张三"));
        StandIn.type(add, R.id.msgInput, "30日上午10点验房");
        add.findViewById(R.id.postOk).performClick();
        StandIn.waitUntil("sent", add::isFinishing);
        // Robolectric does not hand a finished activity's result back by itself, so the reply
        // screen's result code and intent are passed to the detail here.
        shadowOf(d).receiveResult(req, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        StandIn.waitUntil("reply shown", () -> StandIn.screen(d).contains("回复内容：30日上午10点验房"));
        // After the reply, the stored request's replyType reads "2".
        assertEquals("2", StandIn.rows("tuifang").get(0).get("replyType").getAsString());
    }

    @Test
    public void oldListShowsTheRequestsNotYetReplied() {
        Weixin_Check_Out_List_Activity list = Robolectric.buildActivity(Weixin_Check_Out_List_Activity.class).setup().get();
        StandIn.waitUntil("rows", () -> StandIn.screen(list).contains("想转租给同事"));
        assertTrue(StandIn.screen(list).contains("月底退房，请安排验房"));
    }

    @Test
    public void detailOfARequestNoLongerStoredStaysOpen() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Weixin_Checkout_Detail_Activity.class);
        // No request with id Tuifang_9 is stored.
        i.putExtra("id", "Tuifang_9");
        i.putExtra("OutType", "租客退房");
        Weixin_Checkout_Detail_Activity d = StandIn.open(i);
        StandIn.waitAnswered();
        assertFalse(d.isFinishing());
        // loadingShow is read directly, so the detail must keep that field, and its dialog must be
        // closed once the empty answer arrives.
        assertFalse(d.loadingShow.isShowing());
    }

    @Test
    public void secondTabStaysMarkedWhenTheListComesBack() {
        org.robolectric.android.controller.ActivityController<Weixin_Check_Out_List_Activity> c =
                Robolectric.buildActivity(Weixin_Check_Out_List_Activity.class).setup();
        Weixin_Check_Out_List_Activity list = c.get();
        StandIn.waitUntil("rows", () -> StandIn.screen(list).contains("想转租给同事"));
        StandIn.tap(list.findViewById(R.id.notget));
        // The same instance goes through pause, stop, restart, start and resume, so only those
        // steps may reset the tabs.
        c.pause().stop().restart().start().resume();
        StandIn.waitAnswered();
        // The second tab stays marked: curson2 is visible, curson1 is gone, and the "all" tab's
        // text is black.
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.curson2).getVisibility());
        assertEquals(android.view.View.GONE, list.findViewById(R.id.curson1).getVisibility());
        assertEquals(list.getResources().getColor(R.color.black), ((android.widget.TextView) list.findViewById(R.id.all)).getCurrentTextColor());
    }
}
