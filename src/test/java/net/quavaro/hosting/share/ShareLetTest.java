/*
 * Walks the let-a-room flow through the StandInServer. setUp signs in, creates a two-room house
 * with ShareFixtures and opens the screen of its room 2. It then taps the add-renter button and
 * opens the renter form that the click started, waiting until the form's loading dialog closes.
 * Each test fills the form with fill() and taps okbtn. One test checks the success toast, the
 * stored cotenantTenant row and the detail screen that opens next; the other checks that an empty
 * name is refused and nothing is stored.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.Add_Edit_Rent_ActivityBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Let a vacant room to a renter (Share_Add_Edit_Rent_Activity, opened from the vacant room). */
@RunWith(RobolectricTestRunner.class)
public class ShareLetTest {
    private Activity form;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        StandIn.signIn();
        String house = ShareFixtures.house("阳光小区", "1-101", 2);
        // The room id is the house id with "R2" appended, the pattern the share tests use for room
        // n of a house.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Share_No_Renter_Room_Activity.class)
                .putExtra("roomId", house + "R2").putExtra("tenantsId", "");
        Activity room = Robolectric.buildActivity(Share_No_Renter_Room_Activity.class, i).setup().get();
        ShareFixtures.later(300);
        // The room screen fills in after it is built, so the add-renter click waits for room 2's
        // heading text to appear.
        StandIn.waitUntil("room", () -> StandIn.screen(room).contains("【2】号房"));
        room.findViewById(R.id.addrenter).performClick();
        form = StandIn.open(StandIn.waitForStart("renter form"));
        // The cast to Add_Edit_Rent_ActivityBase reaches loadingShow, so filling starts only after
        // the dialog has closed.
        StandIn.waitUntil("form loaded", () -> !((Add_Edit_Rent_ActivityBase) form).loadingShow.isShowing());
        ShareFixtures.later(600);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void pick(int id, int index) {
        ((Spinner) form.findViewById(id)).setSelection(index);
        ShareFixtures.later(50);
    }

    private void fill() {
        ShareFixtures.renter(form);
        // Both spinners move from index 0 to index 1, so neither is left at its starting
        // selection.
        pick(R.id.payCostSpinner, 1);
        pick(R.id.rentAllottedYear, 1);
    }

    @Test
    public void letRoomOpensItsRenter() {
        fill();
        form.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> StandIn.toast() != null);
        assertEquals("添加成功", StandIn.toast());
        Intent next = StandIn.waitForStart("renter detail");
        // setUp starts the server again and tearDown stops it, so the row this click saved is the
        // first in the table.
        JsonObject renter = StandIn.rows("cotenantTenant").get(0);
        assertEquals("王五", renter.get("name").getAsString());
        Activity detail = StandIn.open(next);
        ShareFixtures.later(300);
        StandIn.waitUntil("renter shown", () -> StandIn.screen(detail).contains("王五"));
        assertTrue(StandIn.screen(detail).contains("【2】号房  王五"));
    }

    @Test
    public void renterWithoutNameIsRefused() {
        fill();
        // Only the name filled by ShareFixtures.renter is cleared; every other field stays as
        // fill() set it.
        StandIn.type(form, R.id.input_rent_name, "");
        form.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("refused", () -> StandIn.toast() != null);
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertTrue(StandIn.rows("cotenantTenant").isEmpty());
    }
}
