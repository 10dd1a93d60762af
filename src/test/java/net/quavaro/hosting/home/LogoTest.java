/*
 * Opens the menu list and waits until the company's menus have loaded. It then checks the entry at
 * position 1, confirms, and reads back the result the screen set for its caller.
 */
package net.quavaro.hosting.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.entity.LogoListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu list: the company's menus are shown, and the checked ones are handed back. */
@RunWith(RobolectricTestRunner.class)
public class LogoTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void checkedMenuIsHandedBack() {
        Home_Logo_List_Activity a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Home_Logo_List_Activity.class));
        StandIn.waitUntil("menus", () -> StandIn.screen(a).contains("合租管理"));
        ListView list = (ListView) a.findViewById(R.id.logolist);
        // Position 1 with id 1 picks the second row, whose title is 合租管理, as the result check
        // confirms.
        list.performItemClick(list.getChildAt(1), 1, 1);
        a.findViewById(R.id.okbtn).performClick();

        // Result code 11 and a parcelable list under result are what the caller reads back, and
        // only the one checked entry is in that list.
        assertEquals(11, shadowOf(a).getResultCode());
        ArrayList<LogoListEntity> back = shadowOf(a).getResultIntent().getParcelableArrayListExtra("result");
        assertEquals(1, back.size());
        assertEquals("合租管理", back.get(0).getTitle());
    }
}
