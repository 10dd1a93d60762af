package net.quavaro.hosting.centralized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the building and room lists (Cen_List_Activity with Cen_List_Fragment1 and 2). */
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
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        ListView rooms = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        CenFixtures.until("both lists", () -> rooms.getAdapter().getCount() == 4 && StandIn.screen(list).contains("共2"));
        android.view.View page = list.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("未租:2间", ((android.widget.TextView) page.findViewById(R.id.date3)).getText().toString());
        EditText search = (EditText) list.findViewById(R.id.topSearch);
        search.setText("301");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        CenFixtures.until("filtered", () -> rooms.getAdapter().getCount() == 3);
        assertTrue(StandIn.screen(list).contains("A座-301"));
    }

    @Test
    public void listsCountFromRoomsRentersAndDeposits() {
        // room 302 let as the renter form posts it, a deposit on room 301 as the deposit form posts it
        StandIn.post("AppFocusTenantsController/addTenants.action", "roomId", "FR_2", "houseId", "FH_1", "userid", "User_1", "name", "赵六",
                "phone", "13933334444", "rentsMoney", "1600", "depositMoney", "1600", "leaseStarttime1", "2024-01-01", "leaseEndtime1", "2099-12-31");
        StandIn.post("AppEarnestController/SaveEarnest.action", "id", "", "type", "focus", "fkId", "FR_1", "userid", "User_1",
                "companyid", "Company_1", "earnestMoney", "500", "rentsMoney", "1500", "name", "钱定", "phone", "13600000001");
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        android.view.View page = list.getSupportFragmentManager().getFragments().get(0).getView();
        CenFixtures.until("both lists", () -> StandIn.screen(list).contains("共2")
                && "已定:1间".equals(((android.widget.TextView) page.findViewById(R.id.date4)).getText().toString()));
        // the building counts its two rooms, one let; room 301 stands vacant since it was added 30 days ago
        String s = StandIn.screen(list);
        assertTrue(s, s.contains("未租1") && s.contains("空置30天"));
    }
}
