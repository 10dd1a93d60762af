/*
 * Checks two vendors' meter screens for one house. meter() inserts a meter row straight into the
 * store and open() starts a screen for the house. Each cut-off test taps img_duan, confirms the
 * MaterialDialog, and then checks both the screen and the stored state field. The last test opens
 * a screen with no meter row and expects a toast instead of a dialog.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The smart meters of a house (ActivityBeesSmartMeter, ActivityTintinSmartMeter): their figures, power off. */
@RunWith(RobolectricTestRunner.class)
public class ShareMeterTest {
    private String house;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        StandIn.signIn();
        house = ShareFixtures.house("阳光小区", "1-101", 2);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** A meter the vendor installed (the public one when room is ""). */
    private void meter(String type, String room, String... fields) {
        JsonObject m = new JsonObject();
        m.addProperty("housingid", house);
        // roomid is "" for the public meter, or a room id such as house + "R1".
        m.addProperty("roomid", room);
        m.addProperty("meterType", type);
        // Extra fields come as alternating name and value strings and must be an even count.
        for (int i = 0; i < fields.length; i += 2) {
            m.addProperty(fields[i], fields[i + 1]);
        }
        StandInServer.store().insert("meter", m);
    }

    private Activity open(Class<? extends Activity> c) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("houseid", house);
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        ShareFixtures.later(300);
        return a;
    }

    /**
     * Reads the latest dialog Robolectric recorded, so it must be called right after the click
     * that opened the dialog.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick(); // 执行
    }

    @Test
    public void peakMeterShownThenCutOff() {
        // The public meter's month_total 120 and month_share 30 are what the screen shows as 120度
        // and 30度.
        meter("peak", "", "devid", "D0", "elect_status", "1", "month_total", "120", "month_share", "30", "equipUserid", "EU1");
        meter("peak", house + "R1", "devid", "D1", "elect_status", "1", "name", "一号房电表", "roomnumer", "1", "surplus", "50");
        Activity bees = open(ActivityBeesSmartMeter.class);
        StandIn.waitUntil("figures", () -> StandIn.screen(bees).contains("30度"));
        String s = StandIn.screen(bees);
        assertTrue(s, s.contains("120度") && s.contains("正常"));
        bees.findViewById(R.id.img_duan).performClick();
        confirm();
        StandIn.waitUntil("cut", () -> "断电成功".equals(StandIn.toast()));
        assertTrue(StandIn.screen(bees).contains("断电"));
        // get(0) is the public meter, inserted first; cutting the power turns its elect_status
        // from "1" into "0".
        assertEquals("0", StandIn.rows("meter").get(0).get("elect_status").getAsString());
    }

    @Test
    public void dingdingMeterCutOff() {
        meter("dingding", "", "homeid", "HM1", "uuid", "DU1", "enable_state", "1", "month_share", "10", "month_total", "80");
        Activity tintin = open(ActivityTintinSmartMeter.class);
        StandIn.waitUntil("figures", () -> StandIn.screen(tintin).contains("80度"));
        tintin.findViewById(R.id.img_duan).performClick();
        confirm();
        StandIn.waitUntil("cut", () -> StandIn.screen(tintin).contains("断电"));
        // The cut turns enable_state from "1" into "2".
        assertEquals("2", StandIn.rows("meter").get(0).get("enable_state").getAsString());
    }

    @Test
    public void houseWithoutMeterCannotCut() {
        Activity tintin = open(ActivityTintinSmartMeter.class);
        // No meter row was inserted for this house.
        StandIn.waitUntil("state", () -> StandIn.screen(tintin).contains("未安装电表"));
        tintin.findViewById(R.id.img_duan).performClick();
        // The toast is read straight after the click, with no dialog confirmed.
        assertEquals("未安装电表", StandIn.toast());
    }
}
