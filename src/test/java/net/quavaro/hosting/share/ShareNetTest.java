/*
 * Covers the network service of one cotenant house: the main screen shows the house's service, and
 * its add button opens the edit form, which saves through the server and closes. setUp opens the
 * main screen before each test, openEdit starts the form from it, and fill() sets every spinner
 * and field the form needs. service() posts a service directly and reopens the main screen. Tests
 * use it to start the form on an existing service and then remove that service or stop the server
 * before the form loads.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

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

/** A house's network service (Share_Net_Main_Activity, Share_Net_Edit_Activity). */
@RunWith(RobolectricTestRunner.class)
public class ShareNetTest {
    private String house;
    /**
     * Main screen; reassigned whenever a test reopens it to see saved changes.
     */
    private Activity main;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        StandIn.signIn();
        house = ShareFixtures.house("阳光小区", "1-101", 2);
        main = openMain();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private Activity openMain() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Share_Net_Main_Activity.class)
                .putExtra("houseId", house).putExtra("type", "cotenant");
        Activity a = Robolectric.buildActivity(Share_Net_Main_Activity.class, i).setup().get();
        ShareFixtures.later(300);
        return a;
    }

    private Activity openEdit() {
        main.findViewById(R.id.addbtn).performClick();
        Activity edit = StandIn.open(StandIn.waitForStart("network form"));
        ShareFixtures.later(300);
        return edit;
    }

    private static void fill(Activity edit) {
        // Position 1 is picked in each of the four spinners.
        for (int id : new int[]{R.id.serverSp, R.id.typeSp, R.id.modelSp, R.id.paySp}) {
            ((Spinner) edit.findViewById(id)).setSelection(1);
        }
        ((TextView) edit.findViewById(R.id.onDate)).setText("2024-01-05");
        // Ids are kept as strings beside their texts so each pair fits one String array, then
        // parsed back below.
        String[][] inputs = {{"" + R.id.name, "赵房东"}, {"" + R.id.idCard, "110101900101123"}, {"" + R.id.netName, "bb001"},
                {"" + R.id.netPsw, "pw001"}, {"" + R.id.money, "100"}, {"" + R.id.netByte, "100M"},
                {"" + R.id.moName, "admin"}, {"" + R.id.moPsw, "admin1"}, {"" + R.id.repairPhone, "10000"},
                {"" + R.id.wifiPsw, "wifi8888"}};
        for (String[] in : inputs) {
            StandIn.type(edit, Integer.parseInt(in[0]), in[1]);
        }
        ShareFixtures.later(50);
    }

    @Test
    public void addedServiceShowsOnTheHouse() {
        // With no service the main block is GONE, which is the empty starting state.
        StandIn.waitUntil("empty", () -> main.findViewById(R.id.main).getVisibility() == android.view.View.GONE);
        Activity edit = openEdit();
        fill(edit);
        edit.findViewById(R.id.addbtn).performClick();
        StandIn.waitUntil("saved", edit::isFinishing);
        assertEquals("编辑成功", StandIn.toast());
        // The account typed in netName is stored as accounts in the wifi row.
        assertEquals("bb001", StandIn.rows("wifi").get(0).get("accounts").getAsString());
        main = openMain();
        StandIn.waitUntil("shown", () -> StandIn.screen(main).contains("wifi8888"));
        assertTrue(StandIn.screen(main).contains("2024-01-05"));
    }

    @Test
    public void emptyAccountIsRefused() {
        Activity edit = openEdit();
        fill(edit);
        // Clearing the account after fill leaves every other field set, so the refusal comes from
        // the account alone and no wifi row is written.
        StandIn.type(edit, R.id.netName, "");
        edit.findViewById(R.id.addbtn).performClick();
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertTrue(StandIn.rows("wifi").isEmpty());
    }

    /** A service the house already has, as the form posts it; the main screen opened again shows it. */
    private String service() {
        // savewifi answers with the stored row, whose id the removal test needs.
        String id = StandIn.post("AppWifiController/savewifi.action", "housingId", house, "saleType", "cotenant", "type", "1",
                "serverName", "1", "accounts", "bb001", "wifiPassword", "wifi8888").get("id").getAsString();
        main = openMain();
        StandIn.waitUntil("shown", () -> StandIn.screen(main).contains("wifi8888"));
        return id;
    }

    @Test
    public void serviceThatCannotBeFetchedLeavesTheFormFree() {
        service();
        main.findViewById(R.id.addbtn).performClick();
        Intent form = StandIn.waitForStart("network form");
        // The start intent is captured before the server stops, so the form is built only after
        // the network is gone, and its fetch of the existing service fails.
        StandInServer.stop(); // the network is gone
        StandIn.open(form);
        StandIn.waitUntil("failed", () -> "网络异常，请重试。".equals(StandIn.toast()));
        // The loading dialog shown for the fetch must be dismissed on failure.
        assertFalse("the loading dialog still covers the form", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceRemovedMeanwhileIsSaidSo() {
        String id = service();
        // Deleted after the main screen loaded, so the form still opens on a service the server no
        // longer has.
        StandIn.post("AppWifiController/deletewifi.action", "id", id, "saleType", "cotenant"); // removed on another phone
        Activity edit = openEdit();
        StandIn.waitUntil("answer", () -> "网络服务不存在".equals(StandIn.toast()));
        // The form stays open after the not-found answer.
        assertFalse(edit.isFinishing());
    }
}
