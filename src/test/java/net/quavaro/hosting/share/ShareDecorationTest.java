/*
 * Drives the decoration screens of one cotenant house end to end against the StandInServer store.
 * Each test signs in, seeds a two-level decoration dictionary and one house, and then builds the
 * list screen fresh through list() whenever it needs to see server changes. Steps are added
 * through the step form via addStep and finished from the step detail, and the decoration is
 * closed from the end form. Assertions check both the toasts and the rows left in the decorateItem
 * and decorateMain tables. Some tests post steps straight to the server to set up an open step the
 * screens did not create.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** A house's decoration: its steps, a step done, the end (Share_Decoration_* screens). */
@RunWith(RobolectricTestRunner.class)
public class ShareDecorationTest {
    /**
     * Id of the house created in setUp; every screen is opened for it and every direct post names
     * it.
     */
    private String house;

    /** The company's decoration steps dictionary (cotenant: decorate), as the back office keeps it. */
    private static void dictionary() {
        // Each row is id, name, value, parent id: the second row's parent is the first row's id
        // and the first has an empty parent, so 拆改 is the top step the list later shows.
        String[][] rows = {{"Dict_decorate_1", "拆改", "1", ""}, {"Dict_decorate_1_1", "水电", "11", "Dict_decorate_1"}};
        for (String[] r : rows) {
            JsonObject d = new JsonObject();
            d.addProperty("id", r[0]);
            d.addProperty("diname", r[1]);
            d.addProperty("divalue", r[2]);
            d.addProperty("dicRank", "1");
            d.addProperty("dtcode", "decorate");
            d.addProperty("parentid", r[3]);
            d.addProperty("updatetime", "2024-01-02 09:00:00");
            // Rows go straight into the store, so they exist before any screen asks for the
            // dictionary.
            StandInServer.store().insert("dict", d);
        }
    }

    @Before
    public void setUp() {
        // The server starts before the dictionary and house are stored, and tearDown stops it, so
        // each test begins on an empty store.
        StandIn.start();
        ShareFixtures.freshClicks();
        dictionary();
        StandIn.signIn();
        house = ShareFixtures.house("阳光小区", "1-101", 2);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private Activity list() {
        // A fresh instance loads the list again, which is how the tests see changes made since the
        // last screen was built.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Share_Decoration_List_Activity.class)
                .putExtra("houseId", house).putExtra("saleType", "cotenant");
        Activity a = Robolectric.buildActivity(Share_Decoration_List_Activity.class, i).setup().get();
        ShareFixtures.later(300);
        return a;
    }

    private Activity addStep(Activity list, int process) {
        StandIn.waitShows(list, "阳光小区1-101"); // the answer handled: the loading cover is off 添加进展
        StandIn.tap(list.findViewById(R.id.decoration_isend));
        Activity add = StandIn.open(StandIn.waitForStart("step form"));
        ((Spinner) add.findViewById(R.id.progressSp)).setSelection(process);
        StandIn.type(add, R.id.workerInput, "老王");
        StandIn.type(add, R.id.workmoneyInput, "300");
        StandIn.type(add, R.id.remarkInput, "刷墙");
        ShareFixtures.later(50);
        // The form is returned without waiting: callers either wait for it to finish or check the
        // refusal toast right away.
        add.findViewById(R.id.addbtn).performClick();
        return add;
    }

    @Test
    public void stepDoneThenDecorationEnds() {
        Activity list = list();
        StandIn.waitAnswered();
        Activity add = addStep(list, 1);
        // Finishing the form marks the save as done; only then is the decorateItem row read.
        StandIn.waitUntil("step saved", add::isFinishing);
        assertEquals("老王", StandIn.rows("decorateItem").get(0).get("workers").getAsString());

        Activity again = list();
        ListView steps = again.findViewById(R.id.decoration_listview);
        StandIn.waitUntil("step listed", () -> ShareFixtures.rows(steps).contains("拆改"));
        android.graphics.Rect onWindow = new android.graphics.Rect();
        // Checks the list really has a visible area before the item click, so the click does not
        // land on a list laid out with no height.
        assertTrue("steps on the window", steps.getGlobalVisibleRect(onWindow) && onWindow.height() > 0);
        steps.performItemClick(null, 1, 0);
        Activity detail = StandIn.open(StandIn.waitForStart("step detail"));
        ShareFixtures.later(300);
        StandIn.waitUntil("detail", () -> StandIn.screen(detail).contains("老王"));
        detail.findViewById(R.id.hascomplete).performClick();
        // Completing a step asks for confirmation; the positive button sends it, and the 已完成 toast
        // reports the answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil("step done", () -> "已完成".equals(StandIn.toast()));

        Activity last = list();
        StandIn.waitUntil("loaded", () -> ShareFixtures.rows((ListView) last.findViewById(R.id.decoration_listview)).contains("拆改"));
        // With no open step left, the end button opens the end form instead of refusing.
        last.findViewById(R.id.addbtn).performClick();
        Activity end = StandIn.open(StandIn.waitForStart("end form"));
        StandIn.type(end, R.id.money, "5000");
        end.findViewById(R.id.saveEnd).performClick();
        StandIn.waitUntil("ended", end::isFinishing);
        assertEquals("保存成功", StandIn.toast());
        Activity ended = list();
        StandIn.waitUntil("shown ended", () -> StandIn.screen(ended).contains("已结束"));
        // days to the end (today): from the house's hosting start (2024-01-01), and from the first step (today)
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2024, 1, 1), java.time.LocalDate.now());
        // Worked example: if today is 400 days after the hosting start, the label reads
        // 按合同开始时间装修总耗时：400天; days is worked out at run time, so the expected text follows the
        // clock.
        assertEquals("按合同开始时间装修总耗时：" + days + "天", ((TextView) ended.findViewById(R.id.decoration_isend)).getText().toString());
        StandIn.tap(ended.findViewById(R.id.addbtn));
        StandIn.waitUntil("end summary", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.totalDay1) != null);
        AlertDialog summary = ShadowAlertDialog.getLatestAlertDialog();
        // The summary joins money, days since the first step and days since the hosting start; the
        // step was added today, so the middle value is 0天, giving 5000 | 0天 | 400天 in the example
        // above.
        assertEquals("5000 | 0天 | " + days + "天", ((TextView) summary.findViewById(R.id.money)).getText() + " | "
                + ((TextView) summary.findViewById(R.id.totalDay1)).getText() + " | "
                + ((TextView) summary.findViewById(R.id.totalDay2)).getText());
    }

    @Test
    public void refusedEndKeepsTheForm() {
        Activity list = list();
        StandIn.waitShows(list, "阳光小区1-101");
        StandIn.tap(list.findViewById(R.id.addbtn)); // 结束
        Activity end = StandIn.open(StandIn.waitForStart("end form"));
        // meanwhile a colleague adds a step that is still open, so the back office refuses the end
        StandIn.post("AppCotenantDecorateController/saveDecorateItem.action", "housingid", house,
                "saleType", "cotenant", "process", "1", "workers", "老李", "userid", "User_1");
        StandIn.type(end, R.id.money, "5000");
        // The form was opened while no step was open, so only the server's answer to the save can
        // refuse it; the refusal leaves the form open and writes no decorateMain row.
        end.findViewById(R.id.saveEnd).performClick();
        StandIn.waitUntil("refused", () -> "仍有装修进程未完成".equals(StandIn.toast()));
        assertTrue("the form stays open", !end.isFinishing());
        assertTrue(StandIn.rows("decorateMain").isEmpty());
    }

    @Test
    public void openStepBlocksTheEnd() {
        // The open step exists before the list loads, so the list screen itself knows of it.
        StandIn.post("AppCotenantDecorateController/saveDecorateItem.action", "housingid", house,
                "saleType", "cotenant", "process", "1", "workers", "老李", "userid", "User_1");
        Activity list = list();
        StandIn.waitUntil("listed", () -> ShareFixtures.rows((ListView) list.findViewById(R.id.decoration_listview)).contains("拆改"));
        list.findViewById(R.id.addbtn).performClick();
        // Checked straight after the click with no wait, so the list screen raises the refusal
        // toast from its loaded steps and starts no end form.
        assertEquals("仍有装修进程未完成", StandIn.toast());
        assertTrue(StandIn.rows("decorateMain").isEmpty());
    }

    @Test
    public void stepNeedsItsProgress() {
        // addStep with position 0 leaves the progress unpicked.
        Activity add = addStep(list(), 0);
        // No wait: the form refuses before anything is saved, and the empty decorateItem table
        // confirms it.
        assertEquals("请选择进展", StandIn.toast());
        assertTrue(StandIn.rows("decorateItem").isEmpty());
    }

    @Test
    public void stepSavedWithThePickedTime() {
        Activity list = list();
        StandIn.waitShows(list, "阳光小区1-101");
        StandIn.tap(list.findViewById(R.id.decoration_isend));
        Activity add = StandIn.open(StandIn.waitForStart("step form"));
        StandIn.reveal(add.findViewById(R.id.addtime));
        StandIn.tap(add.findViewById(R.id.addtime));
        // The tap opens a date dialog; DatePicker months count from zero, so month 2 below is the
        // third month.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2024, 2, 5); // 2024-03-05
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) add.findViewById(R.id.progressSp)).setSelection(1);
        ShareFixtures.later(50);
        add.findViewById(R.id.addbtn).performClick();
        StandIn.waitUntil("step saved", add::isFinishing);
        String time = StandIn.rows("decorateItem").get(0).get("decorateTime").getAsString();
        // startsWith checks only the date part of the stored time, whatever follows it.
        assertTrue(time, time.startsWith("2024-03-05"));
    }
}
