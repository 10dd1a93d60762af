/*
 * Checks the landlord opinion screens against one opinion, stored for Landlord_1 in setUp through
 * WeixinRecords. Tests open the new and the old list and follow the first row to the detail. One
 * posts a reply, whose result is handed back to the detail with receiveResult. Others open a
 * detail after the landlord row's id was changed on the server, and check that a blank reply is
 * refused with nothing stored.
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

/** Landlord opinions (lists, detail, reply). */
@RunWith(RobolectricTestRunner.class)
public class LandlordOpinionTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        WeixinRecords.opinion("Landlord_1", "希望续约三年");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void newListOpensTheOpinionAndTheReplyIsShown() {
        New_Weixin_Landlord_Opintion_List_Activity list = Robolectric.buildActivity(New_Weixin_Landlord_Opintion_List_Activity.class).setup().get();
        StandIn.waitUntil("row", () -> StandIn.screen(list).contains("希望续约三年"));
        // 未回复 shows the opinion as not yet replied.
        assertTrue(StandIn.screen(list).contains("未回复"));
        WeixinRecords.tapFirstRow(list);
        Weixin_Landlord_Opinion_Detail_Activity d = StandIn.open(StandIn.waitForStart("detail"));
        // 我要续约 is the text waited for as the sign that the detail has loaded.
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("我要续约"));
        d.findViewById(R.id.addback).performClick();
        Intent req = StandIn.waitForStart("reply screen");
        Weixin_Complaint_Add_Msg_Activity add = StandIn.open(req);
        StandIn.type(add, R.id.msgInput, "下周约您面谈");
        add.findViewById(R.id.postOk).performClick();
        // The reply screen finishes after the send, so its result is set before it is forwarded.
        StandIn.waitUntil("sent", add::isFinishing);
        shadowOf(d).receiveResult(req, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        StandIn.waitUntil("reply shown", () -> StandIn.screen(d).contains("下周约您面谈"));
        // The reply is shown with the signed-in user's name in 【】.
        assertTrue(StandIn.screen(d).contains("【演示管理员】"));
    }

    @Test
    public void oldListShowsTheOpinionNotYetReplied() {
        Weixin_Landlord_Opinion_List_Activity list = Robolectric.buildActivity(Weixin_Landlord_Opinion_List_Activity.class).setup().get();
        StandIn.waitUntil("row", () -> StandIn.screen(list).contains("希望续约三年"));
    }

    /** An opinion gone from the server while the list shows it: its detail opens without it, no crash. */
    @Test
    public void opinionGoneMeanwhileOpensEmpty() {
        New_Weixin_Landlord_Opintion_List_Activity list = Robolectric.buildActivity(New_Weixin_Landlord_Opintion_List_Activity.class).setup().get();
        StandIn.waitUntil("row", () -> StandIn.screen(list).contains("希望续约三年"));
        com.google.gson.JsonObject gone = new com.google.gson.JsonObject();
        gone.addProperty("id", "Landlord_gone");
        com.google.gson.JsonObject match = new com.google.gson.JsonObject();
        match.addProperty("id", "Landlord_1");
        // The landlord row with id Landlord_1 is given the id Landlord_gone, so the id the list
        // holds matches no row.
        StandInServer.store().update("landlord", match, gone);
        WeixinRecords.tapFirstRow(list);
        Weixin_Landlord_Opinion_Detail_Activity d = StandIn.open(StandIn.waitForStart("detail"));
        StandIn.waitAnswered();
        assertFalse(StandIn.screen(d).contains("希望续约三年"));
    }

    @Test
    public void emptyReplyIsRefused() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Weixin_Complaint_Add_Msg_Activity.class);
        i.putExtra("type", "backmsg");
        i.putExtra("kind", "opinion");
        i.putExtra("id", "Landlord_1");
        // The reply screen is opened directly with type backmsg, kind opinion and the landlord id
        // as extras.
        Weixin_Complaint_Add_Msg_Activity add = StandIn.open(i);
        // Spaces only, to check that blank input counts as empty.
        StandIn.type(add, R.id.msgInput, "   ");
        add.findViewById(R.id.postOk).performClick();
        assertEquals("请填写回复内容", StandIn.toast());
        // No resultMan field may be written to the landlord row.
        assertFalse(StandIn.rows("landlord").get(0).has("resultMan"));
    }
}
