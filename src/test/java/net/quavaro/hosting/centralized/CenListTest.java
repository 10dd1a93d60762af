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
}
