/*
 * Robolectric tests that drive Whole_List_Activity and the screens it opens, then assert on list
 * row text and on rows read back through StandIn.rows. Each test seeds houses with
 * WholeFixtures.house or adds one through the add screen, then builds the list activity. Loading
 * is asynchronous, so tests poll with until(...) before any assertion. A screen the list starts is
 * caught with StandIn.waitForStart, opened by hand from that intent, and returned to the list with
 * WholeFixtures.back. WholeFixtures.start runs before each test and WholeFixtures.stop after it.
 */
package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.MultipleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;


/** The house list, and adding a house from it. */
@RunWith(RobolectricTestRunner.class)
public class WholeListTest {
    @Before
    public void setUp() {
        WholeFixtures.start();
    }

    @After
    public void tearDown() {
        WholeFixtures.stop();
    }

    /**
     * Joins the text of the rows under R.id.wholelistview so tests can check for a house with
     * contains.
     */
    private static String rows(Activity list) {
        return WholeFixtures.rows(list, R.id.wholelistview);
    }

    @Test
    public void addedHouseShowsInList() {
        // setup() runs the activity through its create, start and resume steps, which is what
        // triggers the first page load.
        Whole_List_Activity list = Robolectric.buildActivity(Whole_List_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Whole_List_Activity.class)).setup().get();
        // Waiting for the empty-list text first means the house found later can only be the one
        // this test adds.
        WholeFixtures.until("empty list", () -> WholeFixtures.shows(list, "暂无内容"));
        list.findViewById(R.id.addBtn).performClick();
        // The add button only records an intent here; the test opens the add screen itself from
        // that intent.
        Intent started = StandIn.waitForStart("add screen");
        Activity add = StandIn.open(started);
        // A filled number field is taken as the sign that the add screen has finished its own
        // loading.
        WholeFixtures.until("number series", () -> ((TextView) add.findViewById(R.id.numberInput)).length() > 0);
        StandIn.waitAnswered(); // the store's first pick reloads the areas: an area picked before they come is reset to 请选择
        // Areas, estates and groups cascade: each later spinner fills only after the earlier pick,
        // and a count above 1 means real entries exist past position 0.
        WholeFixtures.until("areas", () -> ((Spinner) add.findViewById(R.id.areaSpinner)).getCount() > 1);
        WholeFixtures.pick(add, R.id.areaSpinner, 1);
        WholeFixtures.until("estates", () -> ((Spinner) add.findViewById(R.id.addrSpinner)).getCount() > 1);
        WholeFixtures.pick(add, R.id.addrSpinner, 1);
        WholeFixtures.until("groups", () -> ((Spinner) add.findViewById(R.id.groupingSpinner)).getCount() > 1);
        WholeFixtures.pick(add, R.id.groupingSpinner, 1);
        // Position 1 in each of these spinners is the first entry after position 0.
        for (int id : new int[]{R.id.hxSpinner_1, R.id.hxSpinner_2, R.id.hxSpinner_3, R.id.hxSpinner_4, R.id.hxSpinner_5,
                R.id.beforeChangeSpinner, R.id.afterChangeSpinner, R.id.bankSpinner, R.id.hostChanelSpinner,
                R.id.propertyphotosSpinner, R.id.emergency_relative, R.id.heating_type, R.id.owner_type}) {
            WholeFixtures.pick(add, id, 1);
        }
        Spinner years = (Spinner) add.findViewById(R.id.contractYear); // 托管期限 1年
        TextView sixYears = (TextView) add.findViewById(R.id.constract_selection_3); // the shortcut picks the year it shows
        sixYears.performClick();
        // The shortcut passes only once the spinner's selected item equals the shortcut's own
        // label.
        WholeFixtures.until(sixYears.getText() + " picked", () -> sixYears.getText().equals(years.getSelectedItem()));
        // The term is then set back to the 1年 entry so the end-date check below can assume one
        // year; if no entry matches, the shortcut's pick stays.
        for (int i = 0; i < years.getCount(); i++) {
            if ("1年".equals(years.getItemAtPosition(i))) WholeFixtures.pick(add, R.id.contractYear, i);
        }
        // This spinner takes position 2, unlike the others.
        WholeFixtures.pick(add, R.id.emergency_agent, 2);
        StandIn.type(add, R.id.landlordInput, "王房东");
        StandIn.type(add, R.id.main_phone, "13900000001");
        StandIn.type(add, R.id.idCardInput, "110101199003070011");
        StandIn.type(add, R.id.industrialaddress, "东直门大街8号");
        StandIn.type(add, R.id.numInput, "302");
        StandIn.type(add, R.id.payNameInput, "王房东");
        StandIn.type(add, R.id.bankNumberInput, "6222000011112222");
        StandIn.type(add, R.id.tvInputJoePrice, "3000");
        StandIn.type(add, R.id.forRentTimeInput, "30");
        StandIn.type(add, R.id.landlord_address, "北京市东城区");
        StandIn.type(add, R.id.emergency_man, "王小");
        StandIn.type(add, R.id.emergency_phone, "13900000002");
        StandIn.type(add, R.id.measureInput, "80");
        StandIn.type(add, R.id.owner_add_type, "京房权证001");
        StandIn.type(add, R.id.jiaofangYear, "2024");
        StandIn.type(add, R.id.jiaofangMonth, "01");
        StandIn.type(add, R.id.jiaofangDay, "15");
        // 配置 picked by finger from its dialog
        StandIn.reveal(add.findViewById(R.id.deployLabel));
        StandIn.tap(add.findViewById(R.id.deployLabel));
        // The tap opened a MultipleDialog, which is the latest dialog; its first list row is the
        // one checked below.
        MultipleDialog config = (MultipleDialog) ShadowDialog.getLatestDialog();
        StandIn.tap(((ListView) config.findViewById(R.id.listView)).getChildAt(0));
        // itemsChecked stores each row's state as the string "true", not as a boolean.
        WholeFixtures.until("空调 checked", () -> "true".equals(config.itemsChecked.get(0)));
        StandIn.tap(config.findViewById(R.id.notice_ok));
        add.findViewById(R.id.okbtn).performClick();
        // The wait also ends if the screen finishes, so the assertion after it fails if that
        // happens without the success toast.
        WholeFixtures.until("saved", () -> "添加成功".equals(StandIn.toast()) || add.isFinishing());
        assertEquals("添加成功", StandIn.toast());
        WholeFixtures.back(list, started, add);
        // The row joins the picked estate with the typed number 302.
        WholeFixtures.until("house in list", () -> rows(list).contains("东直门302"));
        assertTrue(rows(list).contains("托管价:3000元"));
        JsonObject house = StandIn.rows("hosting").get(0);
        assertEquals("王房东", house.get("houseName").getAsString());
        // Each checked config item is stored followed by a comma, so one item gives "空调,".
        assertEquals("空调,", house.get("houseConfig").getAsString());
        // a one-year term ends a year on, and the landlord payments cover that year
        String start = house.get("hostingCreatetime").getAsString();
        // hostingCreatetime must parse as an ISO yyyy-MM-dd date; with a one-year term, the end
        // date is exactly one calendar year later.
        assertEquals(java.time.LocalDate.parse(start).plusYears(1).toString(), house.get("hostingEndtime").getAsString());
        // The intervalMonth values across all expend rows must total 12, for example twelve rows
        // of 1 or four rows of 3.
        assertEquals(12, StandIn.rows("expend").stream().mapToInt(e -> e.get("intervalMonth").getAsInt()).sum());
    }

    @Test
    public void searchTextAndAreaSearchFilterTheList() {
        // Two houses are seeded so that their rows read 东直门101 and 西单202.
        WholeFixtures.house("101", "1", "101");
        WholeFixtures.house("202", "2", "201");
        Whole_List_Activity list = Robolectric.buildActivity(Whole_List_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Whole_List_Activity.class)).setup().get();
        WholeFixtures.until("both houses", () -> rows(list).contains("东直门101") && rows(list).contains("西单202"));

        EditText search = (EditText) list.findViewById(R.id.topSearch);
        search.setText("202");
        // The search runs on the Enter key-down event; setting the text alone does not filter.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        WholeFixtures.until("searched", () -> !rows(list).contains("东直门101"));
        assertTrue(rows(list).contains("西单202"));
        // An empty search brings back the full list.
        search.setText("");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        WholeFixtures.until("search cleared", () -> rows(list).contains("东直门101"));

        list.findViewById(R.id.switchseacher).performClick();
        Intent started = StandIn.waitForStart("area search");
        Activity area = StandIn.open(started);
        // A partial name is typed, and the first result row is tapped once the estate shows.
        StandIn.type(area, R.id.seacherarea_et, "东直");
        WholeFixtures.until("estate found", () -> WholeFixtures.shows(area, "东直门"));
        RecyclerView rv = (RecyclerView) area.findViewById(R.id.seacherarea_rv);
        rv.getChildAt(0).performClick();
        WholeFixtures.back(list, started, area);
        WholeFixtures.until("area filter", () -> !rows(list).contains("西单202"));
        assertTrue(rows(list).contains("东直门101"));
        // After the area filter, the list shows the chosen district and estate.
        assertTrue(WholeFixtures.shows(list, "东城区东直门"));
    }

    /** 查询 opens on 楼梯类型: 电梯 tapped there, before any group is tapped, keeps the houses with a lift. */
    @Test
    public void liftTappedOnTheGroupShownFirstFiltersTheList() {
        WholeFixtures.house("101", "1", "101", "iselevator", "0"); // as the house form posts 电梯 有
        WholeFixtures.house("202", "2", "201", "iselevator", "1");
        Whole_List_Activity list = Robolectric.buildActivity(Whole_List_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Whole_List_Activity.class)).setup().get();
        WholeFixtures.until("both houses", () -> rows(list).contains("东直门101") && rows(list).contains("西单202"));
        StandIn.tap(((android.view.ViewGroup) list.findViewById(R.id.mid_list)).getChildAt(6)); // 查询, after three dividers
        // The filter panel is read through the private fields wholeCont and viewFind, because it
        // has no public accessor.
        ExViewFind find = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(list, "wholeCont"), "viewFind");
        StandIn.tap(((ListView) find.findViewById(R.id.listView2)).getChildAt(1)); // 电梯
        // Only the house seeded with iselevator "0" should remain.
        WholeFixtures.until("houses with a lift", () -> !rows(list).contains("西单202"));
        assertTrue(rows(list).contains("东直门101"));
    }

    /** A search made while the list's first load is still on its way (a slow network): the list shows what was searched. */
    @Test
    public void aSearchWhileTheListLoadsFiltersTheList() {
        WholeFixtures.house("101", "1", "101");
        WholeFixtures.house("202", "2", "201");
        // KJHttp's static OkHttpClient is read by reflection so the test can see when a request is
        // in flight.
        com.squareup.okhttp.OkHttpClient client = org.robolectric.util.ReflectionHelpers.callStaticMethod(org.kymjs.kjframe.KJHttp.class, "client");
        final Whole_List_Activity list;
        synchronized (StandInServer.store()) { // the stand-in answers once the search is made
            list = Robolectric.buildActivity(Whole_List_Activity.class,
                    new Intent(RuntimeEnvironment.getApplication(), Whole_List_Activity.class)).setup().get();
            // The search is made only once the first page request is running, so both requests are
            // pending at the same time.
            StandIn.waitUntil("first page asked", () -> client.getDispatcher().getRunningCallCount() > 0);
            EditText search = (EditText) list.findViewById(R.id.topSearch);
            search.setText("202");
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        // The late-arriving first page must not replace the searched result.
        WholeFixtures.until("searched", () -> rows(list).contains("西单202") && !rows(list).contains("东直门101"));
    }

    @Test
    public void totalsShowOverRowsThatStayAndScrollBack() {
        // Eight houses numbered 101 to 108; the last one's row shows the whole list has loaded.
        for (int i = 1; i <= 8; i++) {
            String h = WholeFixtures.house("10" + i, "1", "101");
            if (i <= 2) WholeFixtures.renter(h, "租客" + i); // let at 4000 over 3000
        }
        Whole_List_Activity list = Robolectric.buildActivity(Whole_List_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Whole_List_Activity.class)).setup().get();
        WholeFixtures.until("8 houses", () -> rows(list).contains("东直门108"));
        ListView lv = (ListView) list.findViewById(R.id.wholelistview);
        View totals = list.findViewById(R.id.layoutTotal);
        StandIn.swipe(lv, -250); // down the list: the first row goes off, the totals come
        WholeFixtures.until("totals", totals::isShown);
        assertTrue(WholeFixtures.shows(list, "合计房源:8套"));
        // Each let house is rented at 4000 against a 3000 hosting price, which gives the 1000
        // difference shown.
        assertTrue(StandIn.screen(list), WholeFixtures.shows(list, "每套租差:1000元"));
        // The totals bar must be shorter than the list so that rows stay visible beneath it.
        assertTrue(totals.getHeight() + " px of totals leave the list " + lv.getHeight(), lv.getHeight() > totals.getHeight());
        StandIn.tap(lv.getChildAt(0)); // a row under the totals opens its house
        assertEquals(Whole_Detail_Activity.class.getName(), StandIn.waitForStart("house detail").getComponent().getClassName());
        // At most ten swipes up, stopping early once the first row is back at position 0.
        for (int k = 0; k < 10 && lv.getFirstVisiblePosition() > 0; k++) {
            StandIn.swipe(lv, 250); // and back up
        }
        assertEquals(0, lv.getFirstVisiblePosition());
        // Back at the top, the totals bar hides again.
        WholeFixtures.until("totals gone", () -> !totals.isShown());
    }
}
