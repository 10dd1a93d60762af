/*
 * Drives the centralized room list on Robolectric. Each test seeds records through posted actions
 * and opens Cen_List_Activity. It polls with CenFixtures.until until the lists load, then works
 * the filters, the search bar, the title drop-down or a room, and reads the rendered text through
 * StandIn.screen. The first fragment's view holds the room ListView and the 未租 and 已定 counters.
 * The status and filter panels are reached through the activity's exViewStatus and viewFind
 * fields. Every test starts from CenFixtures' building with rooms 301 (FR_1) and 302 (FR_2).
 */
package net.quavaro.hosting.centralized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.whole.Whole_Fixprice_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The building and room lists (Cen_List_Activity with Cen_List_Fragment1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class CenListTest {

    @Before
    public void setUp() {
        CenFixtures.start();
    }

    @After
    public void tearDown() {
        CenFixtures.stop();
    }

    @Test
    public void roomSearchKeepsMatchingRooms() {
        // room 302 let to 赵六 as the renter form posts it; room 301 vacant since it was added 30 days ago
        StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_2", "houseId", "FH_1", "userid", "User_1", "name", "赵六",
                "phone", "13933334444", "rentsMoney", "1600", "depositMoney", "1600", "leaseStarttime1", "2024-01-01", "leaseEndtime1", "2099-12-31");
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        // The room adapter counts two rows more than the rooms it shows: 4 with both rooms listed,
        // 3 once a filter or search leaves one, which is what shows() checks.
        ListView rooms = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        // Filtering waits until both lists have loaded: the four room rows and the 共2 total.
        CenFixtures.until("both lists", () -> rooms.getAdapter().getCount() == 4 && StandIn.screen(list).contains("共2"));
        android.view.View page = list.getSupportFragmentManager().getFragments().get(0).getView();
        // With 302 let, only 301 counts as vacant.
        assertEquals("未租:1间", ((android.widget.TextView) page.findViewById(R.id.date3)).getText().toString());
        ListView status = ((android.view.View) ReflectionHelpers.getField(list, "exViewStatus")).findViewById(R.id.listView);
        // Filter rows are built through the adapter's getView and clicked directly, so the panel
        // never has to be opened; position 2 of the status list is 已租.
        status.getAdapter().getView(2, null, status).performClick(); // 已租
        CenFixtures.until("let rooms", () -> shows(list, rooms, "A座-302", "A座-301"));
        status.getAdapter().getView(0, null, status).performClick(); // 不限
        CenFixtures.until("all rooms", () -> rooms.getAdapter().getCount() == 4);
        ExViewFind_cen find = ReflectionHelpers.getField(list, "viewFind");
        ListView groups = find.findViewById(R.id.listView);
        ListView options = find.findViewById(R.id.listView2);
        // The vacancy group at position 2 fills the options list. Option 4, the 21-30 day range,
        // holds 301 at 30 days vacant and leaves out the let 302.
        groups.getAdapter().getView(2, null, groups).performClick(); // 空置天数
        options.getAdapter().getView(4, null, options).performClick(); // 21-30天
        CenFixtures.until("vacant 21-30 days", () -> shows(list, rooms, "A座-301", "A座-302"));
        options.getAdapter().getView(0, null, options).performClick(); // 不限
        CenFixtures.until("all rooms again", () -> rooms.getAdapter().getCount() == 4);
        // the search bar finds a room by its number or its renter's name or phone
        EditText search = (EditText) list.findViewById(R.id.topSearch);
        // The renter's name and phone both match 302 through its renter, while "301" matches by
        // room number, so room swaps which name must show and which must be absent.
        for (String typed : new String[]{"赵六", "301", "13933334444"}) {
            search.setText(typed);
            // The Enter key-down sent after setting the text is what runs the search here.
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            boolean room = typed.equals("301");
            CenFixtures.until("found by " + typed, () -> shows(list, rooms, room ? "A座-301" : "A座-302", room ? "A座-302" : "A座-301"));
        }
    }

    /** The room list holds the one room that shows, not the other. */
    private static boolean shows(Cen_List_Activity list, ListView rooms, String room, String other) {
        String s = StandIn.screen(list);
        // True only when exactly one room is listed (adapter count 3) and the screen shows room
        // but not other; for "301" that means A座-301 present and A座-302 absent.
        return rooms.getAdapter().getCount() == 3 && s.contains(room) && !s.contains(other);
    }

    @Test
    public void listsCountFromRoomsRentersAndDeposits() {
        // room 302 let as the renter form posts it, a deposit on room 301 as the deposit form posts it
        StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_2", "houseId", "FH_1", "userid", "User_1", "name", "赵六",
                "phone", "13933334444", "rentsMoney", "1600", "depositMoney", "1600", "leaseStarttime1", "2024-01-01", "leaseEndtime1", "2099-12-31");
        // The deposit posted on 301 makes the 已定 counter read 1 while 301 still counts as vacant.
        StandIn.post("AppEarnestController/SaveEarnest.action", "id", "", "type", "focus", "fkId", "FR_1", "userid", "User_1",
                "companyid", "Company_1", "earnestMoney", "500", "rentsMoney", "1500", "name", "钱定", "phone", "13600000001");
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        android.view.View page = list.getSupportFragmentManager().getFragments().get(0).getView();
        CenFixtures.until("both lists", () -> StandIn.screen(list).contains("共2")
                && "已定:1间".equals(((android.widget.TextView) page.findViewById(R.id.date4)).getText().toString()));
        // the building counts its two rooms, one let; room 301 stands vacant since it was added 30 days ago
        String s = StandIn.screen(list);
        // The building row counts 未租1, because the deposit does not let 301, and 301's vacancy
        // reads 空置30天.
        assertTrue(s, s.contains("未租1") && s.contains("空置30天"));
    }

    /** The title's drop-down opens to the height of its rows 房间 and 房东; a finger on 房东 turns to the landlords. */
    @Test
    public void titleDropDownShowsBothRowsAndTurnsToLandlords() {
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        StandIn.tap(list.findViewById(R.id.shb_ll));
        android.view.ViewGroup rv = list.findViewById(R.id.rv);
        assertEquals(2, rv.getChildCount());
        // The second row's bottom equals the container's height, so the drop-down is sized to its
        // two rows with no space left below.
        assertEquals(rv.getHeight(), rv.getChildAt(1).getBottom());
        StandIn.tap(rv.getChildAt(1)); // 房东
        // Tapping 房东 moves the NoScrollViewpager to page 1 and renames the title.
        CenFixtures.until("landlords", () -> ((NoScrollViewpager) list.findViewById(R.id.viewpage)).getCurrentItem() == 1);
        assertEquals("房东", ((android.widget.TextView) list.findViewById(R.id.shb_tv)).getText().toString());
    }

    @Test
    public void priceSetOnTheRoomShowsInTheList() {
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        ListView rooms = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        CenFixtures.until("rooms", () -> rooms.getAdapter().getCount() == 4);
        // The store is shown by its name 总店, never by its id Store_1.
        assertTrue(StandIn.screen(list), StandIn.screen(list).contains("总店") && !StandIn.screen(list).contains("Store_1"));
        // Position 1 opens the detail of room 301, the room CenRoomRenterTest also opens this way.
        rooms.performItemClick(null, 1, 0);
        Cen_Room_Detail_Activity detail = StandIn.open(StandIn.waitForStart("room detail"));
        CenFixtures.until("room detail", () -> StandIn.screen(detail).contains("登记租客"));
        // The detail shows the area by its name.
        assertEquals("东城区", ((android.widget.TextView) detail.findViewById(R.id.area)).getText().toString());
        // callPhone is the 定价 button on this screen.
        detail.findViewById(R.id.callPhone).performClick(); // 定价 on a room never priced
        Whole_Fixprice_Activity price = StandIn.open(StandIn.waitForStart("pricing form"));
        StandIn.waitAnswered();
        // The pricing form must still be open after its first answer; the latest toast is the
        // failure message if it closed.
        assertFalse(StandIn.toast(), price.isFinishing());
        StandIn.type(price, R.id.fixpriceInput, "2680");
        StandIn.type(price, R.id.depositInput, "2680");
        price.findViewById(R.id.okbtn).performClick();
        CenFixtures.until("priced", price::isFinishing);
        assertEquals("添加成功", StandIn.toast());

        Cen_List_Activity again = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        ListView after = (ListView) again.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        CenFixtures.until("rooms again", () -> after.getAdapter().getCount() == 4);
        String s = StandIn.screen(again);
        // The reopened list shows the new price 2680 and no longer 1500.
        assertTrue(s, s.contains("定价:2680") && !s.contains("定价:1500"));
    }
}
