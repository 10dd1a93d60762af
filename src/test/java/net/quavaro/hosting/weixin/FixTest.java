/*
 * Drives the WeChat repair screens end to end under Robolectric, backed by StandInServer's store.
 * setUp starts the server, signs in, then seeds one unchecked repair, and tearDown stops the
 * server, so each test sees only what its own setup and body put in the store. Each test opens
 * Weixin_Fix_List_Activity and follows the started intents by hand from list to detail to check
 * screen. It then checks both what the screens show and what the store holds afterwards. Results
 * of screens a test opens itself are handed back to their caller with receiveResult.
 */
package net.quavaro.hosting.weixin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Repairs sent in over WeChat (list, unchecked detail, check, checked detail). */
@RunWith(RobolectricTestRunner.class)
public class FixTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        // The seeded repair has checkState 1 and the not_get and not_visit flags set in
        // WeixinRecords.fix, which is why the list shows it as 未审核 and the click routes to the
        // no-check detail.
        WeixinRecords.fix("Maintain_W1", "阳台灯不亮");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Follows a repair through its check. A first OK with no repairman is refused, and a repairman
     * returned by the picker lets the check go through. The confirmation dialog shows the message
     * text, and claiming on the checked detail turns the status to 进行中 and 已领取.
     */
    @Test
    public void checkedRepairGetsItsRepairmanAndMessages() {
        Weixin_Fix_List_Activity list = Robolectric.buildActivity(Weixin_Fix_List_Activity.class).setup().get();
        StandIn.waitUntil("row", () -> StandIn.screen(list).contains("阳台灯不亮"));
        ListView lv = WeixinRecords.shownList(list.getWindow().getDecorView());
        assertTrue(StandIn.texts(lv).contains("未审核"));
        // performItemClick calls the list's item click listener directly with a null view, so no
        // row has to be laid out or touched.
        lv.performItemClick(null, 1, 0);
        // The click only leaves a started intent; the next screen is built from it, and the
        // instanceof check confirms that an unchecked repair routes to the no-check detail.
        Activity noCheck = StandIn.open(StandIn.waitForStart("unchecked detail"));
        assertTrue(noCheck instanceof Weixin_Fix_No_Check_Detail_Activity);
        StandIn.waitUntil("detail", () -> StandIn.screen(noCheck).contains("阳台灯不亮"));
        noCheck.findViewById(R.id.checkBtn).performClick();
        Weixin_Fix_Check_Activity check = StandIn.open(StandIn.waitForStart("check screen"));
        StandIn.waitUntil("check", () -> StandIn.screen(check).contains("阳台灯不亮"));
        // OK before a repairman is picked must be refused with the required-fields toast; this
        // also makes the later OK a second click, which is why the test waits past the one-second
        // window before it.
        check.findViewById(R.id.okbtn).performClick();
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        check.findViewById(R.id.fixman).performClick();
        Intent pick = StandIn.nextStarted();
        // The picker's answer carries realname, id and phone extras; receiveResult delivers it to
        // the check screen as a RESULT_OK for the very intent the fixman click started.
        Intent man = new Intent().putExtra("realname", "王师傅").putExtra("id", "User_1").putExtra("phone", "13700000007");
        shadowOf(check).receiveResult(pick, Activity.RESULT_OK, man);
        long first = System.currentTimeMillis(); // a second click within a second is dropped
        // Waiting 1100 ms rather than 1000 leaves a margin so the OK below is not taken as a
        // repeat click.
        StandIn.waitUntil("a second", () -> System.currentTimeMillis() - first > 1100);
        check.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("message dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String shown = String.join(" | ", StandIn.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));
        // The dialog's texts are joined so a failed assertion prints all of them. The expected
        // line joins the picked repairman's name, propertyAdrr and houseNumber, roomNumber in 【】
        // and the repair content, all fields set in WeixinRecords.fix.
        assertTrue(shown, shown.contains("王师傅您好，幸福小区3-202【1】需要维修：阳台灯不亮"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity checked = StandIn.open(StandIn.waitForStart("checked detail"));
        StandIn.waitUntil("checked detail", () -> StandIn.screen(checked).contains("王师傅"));
        assertTrue(StandIn.screen(checked).contains("未领取"));
        // The message dialog is kept so the wait below can tell the claim dialog apart from it
        // rather than stopping at the old one.
        android.app.AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        checked.findViewById(R.id.isgeted).performClick();
        StandIn.waitUntil("claim dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != message);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitShows(checked, "进行中");
        assertFalse(StandIn.screen(checked), StandIn.screen(checked).contains("未领取"));
        assertTrue(StandIn.screen(checked).contains("已领取"));
        // The store must show the check took effect: the only maintain row has checkState 2, and
        // the first sms row's content names the repairman.
        JsonObject fix = StandIn.rows("maintain").get(0);
        assertEquals("2", fix.get("checkState").getAsString());
        assertTrue(StandIn.rows("sms").get(0).get("c_content").getAsString().contains("王师傅"));
    }
    /**
     * If the repair vanishes from the store after its detail has loaded, opening the check screen
     * must toast 报修不存在 and leave that screen open instead of finishing it.
     */
    @Test
    public void repairGoneBeforeItsCheckIsSaidSo() {
        Weixin_Fix_List_Activity list = Robolectric.buildActivity(Weixin_Fix_List_Activity.class).setup().get();
        StandIn.waitUntil("row", () -> StandIn.screen(list).contains("阳台灯不亮"));
        WeixinRecords.shownList(list.getWindow().getDecorView()).performItemClick(null, 1, 0);
        Activity noCheck = StandIn.open(StandIn.waitForStart("unchecked detail"));
        StandIn.waitUntil("detail", () -> StandIn.screen(noCheck).contains("阳台灯不亮"));
        StandInServer.store().reset(); // meanwhile the repair is gone from the back office
        noCheck.findViewById(R.id.checkBtn).performClick();
        Weixin_Fix_Check_Activity check = StandIn.open(StandIn.waitForStart("check screen"));
        StandIn.waitUntil("answer", () -> "报修不存在".equals(StandIn.toast()));
        assertFalse(check.isFinishing());
    }

    /**
     * A repair already checked and claimed opens in Weixin_Fix_Detail_Activity showing 进行中 and
     * 未回访. Saving a return visit from there turns the status to 已完成 and 已回访, and OK then offers a
     * dialog containing 删除.
     */
    @Test
    public void claimedRepairReopenedShowsItsOwnStatus() {
        JsonObject claimed = new JsonObject();
        claimed.addProperty("checkState", "2");
        claimed.addProperty("isGet", "0");
        claimed.addProperty("getStatus", "is_get");
        claimed.addProperty("maintainMan", "王师傅");
        JsonObject match = new JsonObject();
        match.addProperty("id", "Maintain_W1");
        // The record seeded in setUp is changed in place, keyed by its id, before the list opens,
        // so the list loads the claimed state.
        StandInServer.store().update("maintain", match, claimed);
        Weixin_Fix_List_Activity list = Robolectric.buildActivity(Weixin_Fix_List_Activity.class).setup().get();
        StandIn.waitUntil("row", () -> StandIn.screen(list).contains("阳台灯不亮"));
        WeixinRecords.shownList(list.getWindow().getDecorView()).performItemClick(null, 1, 0);
        Intent opened = StandIn.waitForStart("checked detail");
        Weixin_Fix_Detail_Activity d = StandIn.open(opened);
        StandIn.waitShows(d, "未回访");
        TextView status = d.findViewById(R.id.status);
        assertEquals("进行中", status.getText().toString());
        StandIn.reveal(d.findViewById(R.id.backinter));
        StandIn.tap(d.findViewById(R.id.backinter));
        Intent req = StandIn.waitForStart("visit screen");
        // The visit screen is built from the intent the backinter tap started; a visit result is
        // chosen at spinner position 1 before OK saves and finishes it.
        net.quavaro.hosting.repair.RePair_Return_Visit_Activity v = StandIn.open(req);
        ((Spinner) v.findViewById(R.id.visitReuslt)).setSelection(1);
        v.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("visit saved", v::isFinishing);
        // The visit screen's own result code and intent are handed to the detail for the request
        // intent it started; the 已回访 wait that follows depends on this step.
        shadowOf(d).receiveResult(req, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        StandIn.waitShows(d, "已回访");
        assertEquals("已完成", status.getText().toString());
        StandIn.tap(d.findViewById(R.id.okbtn));
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除"));
    }
}
