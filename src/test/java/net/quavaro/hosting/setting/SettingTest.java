/*
 * Drives the settings screens under Robolectric. Each test opens a screen, acts on its views and
 * waits on StandIn for answers and toasts, then checks both the screen text and the rows StandIn
 * holds. setUp gives every test a started StandIn and a signed-in user, and tearDown clears a
 * system property that is shared across the JVM. Screens are chained by catching the intent a
 * click starts and opening it with StandIn.open; UiSteps.returnTo brings the earlier screen back
 * so its reload can be checked. Save tests assert the stored field values, and refusal tests
 * assert the toast and that no row or field was written.
 */
package net.quavaro.hosting.setting;

import static net.quavaro.hosting.finance.UiSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.finance.UiSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Settings: the settings tab, store clock-in, attendance rules and people, reminders, house-type settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Runs before each test, so every screen is opened with StandIn already started and a user
     * signed in.
     */
    @Before
    public void setUp() {
        UiSteps.realSpinners();
        StandIn.start();
        StandIn.signIn();
    }

    /**
     * System properties live for the whole JVM, so clearing the spinner-selection property here
     * keeps it from reaching later test classes run in the same process.
     */
    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Builds an explicit intent for the class, opens it through StandIn and idles 100 ms so its
     * first work runs before the caller touches its views; the type parameter spares callers a
     * cast.
     */
    static <T extends android.app.Activity> T open(Class<T> c) {
        T a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), c));
        idle(100);
        return a;
    }

    /**
     * Scans StandIn's store rows for a matching id. A missing id fails the test with an
     * AssertionError naming that id, so callers never get null; a row without an id field would
     * throw from getAsString on the null that get returns.
     */
    static JsonObject store(String id) {
        for (JsonObject s : StandIn.rows("store")) {
            if (id.equals(s.get("id").getAsString())) return s;
        }
        throw new AssertionError(id);
    }

    @Test
    public void settingsTabOpensItsScreens() {
        ActivityBase host = UiSteps.host(new Setting_Main_Fragment());
        GridView grid = host.findViewById(R.id.gridView);
        assertTrue(StandIn.screen(host).contains("考勤设置"));
        // The child at the same position is passed as the view, and the position doubles as the
        // item id.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(Setting_Clock_Activity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(Setting_Whole_Activiry.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Setting_Share_Activity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }

    @Test
    public void storeClockInByPlace() {
        Setting_Clock_Activity a = open(Setting_Clock_Activity.class);
        // The store list loads by request, so the test waits for a store name before clicking row
        // 0; that row opens Store_1, as the later lookups of Store_1 show.
        StandIn.waitUntil("stores", () -> StandIn.screen(a).contains("东城分店"));
        ListView stores = a.findViewById(R.id.listView);
        stores.performItemClick(stores.getChildAt(0), 0, 0);
        Setting_Clock_Store_Activity s = StandIn.open(StandIn.waitForStart("store clock-in"));
        StandIn.waitUntil("store loaded", () -> StandIn.screen(s).contains("总店"));
        // Way index 3 is what comes back as state "3" once saved.
        UiSteps.pick(s, R.id.way, 3);
        // Locating must finish before saving, since the next test shows that a save with no place
        // is refused.
        s.findViewById(R.id.relocal).performClick();
        StandIn.waitUntil("located", () -> StandIn.screen(s).contains("上海市黄浦区人民大道200号"));
        s.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "保存成功".equals(StandIn.toast()));
        // The longitude comes from the place just located, not from anything typed.
        assertEquals("3", store("Store_1").get("state").getAsString());
        assertEquals("121.473701", store("Store_1").get("lng").getAsString());
        UiSteps.returnTo(a, s);
        // The clock-in list reloads on return and now shows the store's new way.
        StandIn.waitUntil("listed as set", () -> StandIn.screen(a).contains("范围打卡"));
    }

    @Test
    public void storeClockInWithoutPlaceIsRefused() {
        // Store_2 is opened directly and never located, so the save has a way but no place.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Setting_Clock_Store_Activity.class);
        i.putExtra("id", "Store_2");
        Setting_Clock_Store_Activity s = StandIn.open(i);
        StandIn.waitUntil("store loaded", () -> StandIn.screen(s).contains("东城分店"));
        UiSteps.pick(s, R.id.way, 1);
        s.findViewById(R.id.okbtn).performClick();
        // A fixed idle is enough here because the refusal toast does not wait on an answer; the
        // assert runs right after.
        idle(100);
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        // Store_2 still having no state field shows that the refused save wrote nothing.
        assertTrue(!store("Store_2").has("state"));
    }

    /**
     * Leaving the clock-in settings and a store's screen before their answers come: the late
     * answers find the pages gone (they crashed on the released adapter, loading view and spinner).
     */
    @Test
    public void clockSettingsLeftBeforeTheirAnswersCome() {
        synchronized (StandInServer.store()) { // the answers are still on their way
            // setup runs the page through create, start and resume, so its requests go out while
            // the store's monitor is still held.
            ActivityController<Setting_Clock_Activity> clock = Robolectric.buildActivity(Setting_Clock_Activity.class).setup();
            StandIn.tap(clock.get().findViewById(R.id.cancle));
            clock.pause().stop().destroy();
            Intent i = new Intent(RuntimeEnvironment.getApplication(), Setting_Clock_Store_Activity.class);
            i.putExtra("id", "Store_1");
            ActivityController<Setting_Clock_Store_Activity> store = Robolectric.buildActivity(Setting_Clock_Store_Activity.class, i).setup();
            StandIn.tap(store.get().findViewById(R.id.backbtn));
            store.pause().stop().destroy();
        }
        // The held answers come only after both pages are destroyed and the monitor is released;
        // the test passes if handling them throws nothing.
        StandIn.waitAnswered();
    }

    @Test
    public void addAttendanceRuleWithItsPeople() {
        Setting_Clock_Activity a = open(Setting_Clock_Activity.class);
        a.findViewById(R.id.rule).performClick();
        // the list's answer rebuilds the page, dropping a row added before it came
        StandIn.waitUntil("rule list loaded", () -> !StandIn.screen(a).contains("载入中请稍候"));
        // Adding a row and clicking its layout starts the rule screen with an empty id, which
        // marks a new rule.
        a.findViewById(R.id.addbtn).performClick();
        idle(50);
        a.findViewById(R.id.layout).performClick();
        Intent ruleIntent = StandIn.waitForStart("rule");
        assertEquals("", ruleIntent.getStringExtra("id"));
        Setting_Rule_Activity r = StandIn.open(ruleIntent);
        idle(100);
        StandIn.type(r, R.id.rulename, "早班");
        // The store row opens the people picker, whose departments load by request.
        r.findViewById(R.id.store).performClick();
        Multi_Man_Choose_Activity m = StandIn.open(StandIn.waitForStart("people"));
        StandIn.waitUntil("people", () -> StandIn.screen(m).contains("运营部"));
        ExpandableListView people = m.findViewById(R.id.mianList);
        people.expandGroup(0);
        idle(50);
        ((CheckBox) people.getChildAt(1).findViewById(R.id.cb)).setChecked(true);
        m.findViewById(R.id.okbtn).performClick();
        UiSteps.returnTo(r, m);
        assertTrue(StandIn.screen(r).contains("运营部"));
        r.findViewById(R.id.upTime).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        r.findViewById(R.id.downTime).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        r.findViewById(R.id.holiday).performClick();
        Dialog week = ShadowDialog.getLatestDialog();
        ((CompoundButton) week.findViewById(R.id.week7)).setChecked(true);
        week.findViewById(R.id.clock_rule_weekrule_btn).performClick();
        r.findViewById(R.id.distance).performClick();
        // Item 0 of the distance list is what gets saved as distance "500".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(StandIn.screen(r), StandIn.screen(r).contains("08:00:00") && StandIn.screen(r).contains("星期天"));
        r.findViewById(R.id.okbtn).performClick();
        // The rule screen finishes once the save is answered, so its finishing marks the row as
        // written.
        StandIn.waitUntil("saved", () -> r.isFinishing());
        JsonObject rule = StandIn.rows("attendanceRule").get(0);
        assertEquals("早班", rule.get("name").getAsString());
        assertEquals("7", rule.get("restTime").getAsString());
        assertEquals("500", rule.get("distance").getAsString());
        assertTrue(rule.get("jsonString").getAsString().contains("User_1"));
        UiSteps.returnTo(a, r);
        StandIn.waitUntil("rule listed", () -> StandIn.screen(a).contains("早班"));
    }

    @Test
    public void ruleWithoutNameIsRefused() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Setting_Rule_Activity.class);
        // An empty id opens a new rule; saving it with no name must show the toast and write no
        // attendanceRule row.
        i.putExtra("id", "");
        Setting_Rule_Activity r = StandIn.open(i);
        idle(100);
        r.findViewById(R.id.okbtn).performClick();
        idle(100);
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertTrue(StandIn.rows("attendanceRule").isEmpty());
    }

    @Test
    public void peoplePickerKeepsThoseAlreadyChosen() {
        // User_1 is passed in as already chosen. Confirming without any change must return the
        // same list, plus the department that person belongs to under menu.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Multi_Man_Choose_Activity.class);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add("User_1");
        i.putStringArrayListExtra("list", chosen);
        i.putExtra("id", "");
        Multi_Man_Choose_Activity m = StandIn.open(i);
        StandIn.waitUntil("people", () -> StandIn.screen(m).contains("演示管理员"));
        m.findViewById(R.id.okbtn).performClick();
        Intent back = shadowOf(m).getResultIntent();
        assertEquals("[User_1]", back.getStringArrayListExtra("list").toString());
        assertEquals("[运营部]", back.getStringArrayListExtra("menu").toString());
    }

    @Test
    public void reminderSetting() {
        Setting_Notice_Activity n = open(Setting_Notice_Activity.class);
        // The reminder loads by request, and cb1 turning checked marks it as loaded; clicking
        // layout2 then changes the choice, which is saved as remindSetVal "1".
        StandIn.waitUntil("loaded", () -> ((CheckBox) n.findViewById(R.id.cb1)).isChecked());
        n.findViewById(R.id.layout2).performClick();
        n.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "保存成功！".equals(StandIn.toast()));
        assertEquals("1", StandIn.rows("remindSet").get(0).get("remindSetVal").getAsString());
    }

    @Test
    public void wholeHouseSettings() {
        Setting_Whole_Activiry w = open(Setting_Whole_Activiry.class);
        StandIn.waitUntil("pricing", () -> StandIn.screen(w).contains("定价审核") && !StandIn.screen(w).contains("载入中请稍候"));
        // Tapping sw1 turns pricing review on, which is saved as pricingSet "1" under the
        // whole-house type tb_housing.
        StandIn.tap(w.findViewById(R.id.sw1));
        w.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("pricing saved", () -> "保存成功".equals(StandIn.toast()));
        JsonObject price = StandIn.rows("priceSet").get(0);
        assertEquals("1", price.get("pricingSet").getAsString());
        assertEquals("tb_housing", price.get("type").getAsString());

        // Each tab reloads the page, and okbtn then saves the tab now shown.
        w.findViewById(R.id.set_contract).performClick();
        idle(100);
        StandIn.waitUntil("contract", () -> StandIn.screen(w).contains("合同下载格式：PDF") && !StandIn.screen(w).contains("载入中请稍候"));
        StandIn.type(w, R.id.day1, "30");
        ((CompoundButton) w.findViewById(R.id.cb2)).setChecked(true);
        w.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("contract saved", () -> StandIn.rows("timeSet").size() == 1);
        assertEquals("30", StandIn.rows("timeSet").get(0).get("hostingTime").getAsString());
        assertEquals("pdf", StandIn.rows("timeSet").get(0).get("downLoadType").getAsString());

        w.findViewById(R.id.set_date).performClick();
        idle(100);
        // Zero days is refused before any request: the toast is asserted at once and no rentDaySet
        // row exists.
        StandIn.type(w, R.id.input_day_et1, "0");
        w.findViewById(R.id.okbtn).performClick();
        assertEquals("请输入正确的天数", StandIn.toast());
        assertTrue(StandIn.rows("rentDaySet").isEmpty());
    }

    @Test
    public void sharedHouseSettingsAreKeptApart() {
        Setting_Share_Activity s = open(Setting_Share_Activity.class);
        // The shared-house page writes to the same rentDaySet table as the whole-house page; the
        // rows are told apart by type tb_cotenant_housing.
        s.findViewById(R.id.set_date).performClick();
        idle(100);
        StandIn.type(s, R.id.input_day_et1, "5");
        s.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> StandIn.rows("rentDaySet").size() == 1);
        JsonObject set = StandIn.rows("rentDaySet").get(0);
        assertEquals("tb_cotenant_housing", set.get("type").getAsString());
        assertEquals("5", set.get("less").getAsString());
        // With only the first box filled, the second box is stored as "-1" rather than left out.
        assertEquals("-1", set.get("greater").getAsString());
        // the page reloads with the blank box blank, and saves again
        StandIn.waitAnswered();
        assertEquals("", ((TextView) s.findViewById(R.id.input_day_et2)).getText().toString());
        StandIn.tap(s.findViewById(R.id.okbtn));
        StandIn.waitAnswered();
        // The repeat save with the blank box succeeds just as the first one did.
        assertEquals("保存成功", StandIn.toast());
    }
}
