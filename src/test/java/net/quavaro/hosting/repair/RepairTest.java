/*
 * Takes one repair through its life. setUp seeds a single unclaimed row, and openList opens the
 * list and lets its delayed first request run. The test then claims the repair in its detail, adds
 * progress and records a return visit. The progress and visit screens are opened separately, so
 * their results are handed back to the detail with receiveResult before the detail can show them.
 */
package net.quavaro.hosting.repair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import java.time.Duration;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** Repairs (维修保洁 on the main menu): list, detail, claim, progress, return visit. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        // a repair registered earlier (as Activity_ApplyForRepair saves it), not yet claimed
        JsonObject r = new JsonObject();
        r.addProperty("id", "Maintain_1");
        r.addProperty("companyid", "Company_1");
        r.addProperty("eventtype", "");
        r.addProperty("maintaiinContent", "卫生间水龙头漏水");
        r.addProperty("maintaiinTime", 1717200000000L);
        r.addProperty("clientName", "张三");
        r.addProperty("propertyAdrr", "幸福小区");
        r.addProperty("houseNumber", "3-202");
        r.addProperty("store", "Store_1");
        r.addProperty("liabilityAttribution", "1");
        r.addProperty("registerName", "演示管理员");
        // With isGet, isVisit and isEnd all "1", the list labels the row 未领取, the unclaimed state
        // the first test starts from.
        r.addProperty("isGet", "1");
        r.addProperty("isVisit", "1");
        r.addProperty("isEnd", "1");
        StandInServer.store().insert("maintain", r);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    static Repair_Main_Activity openList() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Repair_Main_Activity.class);
        i.putExtra("roleUrl", "/appMenu/Menu_201506150000.action");
        Repair_Main_Activity list = StandIn.open(i);
        // the list is asked for 200 ms after the view is made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return list;
    }

    /** The list's search icon tapped, the text typed into the box and entered; waits for the answer. */
    static void search(Repair_Main_Activity list, String text) {
        StandIn.tap(list.findViewById(R.id.search_iv));
        StandIn.type(list, R.id.topSearch, text);
        // Only a key-down Enter is sent. waitAnswered then holds until the search's answer has
        // arrived.
        list.findViewById(R.id.topSearch).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIn.waitAnswered();
    }

    @Test
    public void repairIsClaimedProgressedAndVisited() {
        Repair_Main_Activity list = openList();
        StandIn.waitUntil("row", () -> StandIn.screen(list).contains("卫生间水龙头漏水"));
        assertTrue(StandIn.screen(list).contains("未领取"));
        ((ListView) list.findViewById(R.id.financelistview)).performItemClick(null, 1, 0);
        Repair_Detail_Activity d = StandIn.open(StandIn.waitForStart("detail"));
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("卫生间水龙头漏水"));
        d.findViewById(R.id.getLayout).performClick();
        // Claiming asks for confirmation. The positive button claims the repair, and the status
        // turns to 进行中....
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil("claimed", () -> StandIn.screen(d).contains("进行中..."));

        d.findViewById(R.id.addprogress).performClick();
        // The start request is kept so the progress screen's result can be delivered back against
        // it.
        Intent req = StandIn.waitForStart("progress screen");
        Repair_Add_Progress_Activity p = StandIn.open(req);
        StandIn.type(p, R.id.progressInput, "已更换水龙头");
        StandIn.type(p, R.id.repairfee, "80");
        p.findViewById(R.id.postOk).performClick();
        StandIn.waitUntil("progress saved", p::isFinishing);
        // Delivering the result by hand is what makes the detail show the new progress.
        shadowOf(d).receiveResult(req, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        StandIn.waitUntil("progress shown", () -> StandIn.screen(d).contains("已更换水龙头"));

        d.findViewById(R.id.visitLayout).performClick();
        req = StandIn.waitForStart("visit screen");
        RePair_Return_Visit_Activity v = StandIn.open(req);
        ((Spinner) v.findViewById(R.id.visitReuslt)).setSelection(1);
        // The always-true condition only lets the spinner's selection callback run before OK is
        // pressed. Index 1 is the result the detail later shows as 满意.
        StandIn.waitUntil("result chosen", () -> true);
        v.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("visit saved", v::isFinishing);
        shadowOf(d).receiveResult(req, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        StandIn.waitUntil("visit shown", () -> StandIn.screen(d).contains("已回访"));
        assertTrue(StandIn.screen(d).contains("满意"));
        assertEquals("演示管理员", StandIn.rows("maintain").get(0).get("maintainMan").getAsString());
        // Searching by the name claiming stored as maintainMan finds the repair.
        search(list, "演示管理员"); // the repairman
        assertTrue(StandIn.screen(list), StandIn.screen(list).contains("卫生间水龙头漏水"));
    }

    @Test
    public void visitWithoutResultIsRefused() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RePair_Return_Visit_Activity.class);
        i.putExtra("maintainManId", "Maintain_1");
        i.putExtra("eventtype", "");
        RePair_Return_Visit_Activity v = StandIn.open(i);
        // OK with no result chosen is refused, and isVisit on the seeded row stays "1".
        v.findViewById(R.id.okbtn).performClick();
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertEquals("1", StandIn.rows("maintain").get(0).get("isVisit").getAsString());
    }
}
