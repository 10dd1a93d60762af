/*
 * Robolectric tests for a room's smart meter: its status screen, the recharge screen it starts and
 * the recharge record, all run against the meter row setUp puts in StandInServer's store. Each
 * test opens a screen from an Intent, waits until given text shows, clicks real views, and then
 * checks both the screen and the rows the store holds. The recharge intents carry homeid H100 and
 * uuid U100 to match the seeded meter. setUp calls CenFixtures.start before seeding, and tearDown
 * calls CenFixtures.stop after each test.
 */
package net.quavaro.hosting.centralized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A room's smart meter (Activity_Smart_Electrict_Meter), its recharge (Activity_SmartMeter) and recharge record (Activity_RechargeRecode). */
@RunWith(RobolectricTestRunner.class)
public class CenSmartMeterTest {

    @Before
    public void setUp() {
        CenFixtures.start();
        // The meter is on, priced at 1 per kWh for tenants and 2 at the room price, with way "1";
        // the tests below read these values back as screen text and stored fields.
        StandInServer.store().insert("meter", CenFixtures.rec("id", "Meter_1", "housingid", "FH_1", "roomid", "FR_1", "meterType", "dingding",
                "homeid", "H100", "uuid", "U100", "enable_state", "1", "price", "1", "client_price", "1", "room_price", "2", "way", "1"));
        // Two usage rows for the same homeid, so the meter screen has usage data to show.
        StandInServer.store().insert("meterUse", CenFixtures.rec("homeid", "H100", "time", "2024-05-01", "val", "3.5"));
        StandInServer.store().insert("meterUse", CenFixtures.rec("homeid", "H100", "time", "2024-05-02", "val", "4.5"));
    }

    @After
    public void tearDown() {
        CenFixtures.stop();
    }

    /** The extras the room screens pass once the meter type is known. */
    static Intent meter(String saleType) {
        // Every test sends house FH_1 and room FR_1, which match the seeded meter row; only
        // saleType, the lease type, varies.
        return new Intent(RuntimeEnvironment.getApplication(), Activity_Smart_Electrict_Meter.class).putExtra("houseId", "FH_1")
                .putExtra("roomid", "FR_1").putExtra("tenantsid", "").putExtra("saleType", saleType).putExtra("isroom", "room")
                .putExtra("type", "dingding");
    }

    @Test
    public void rechargeShowsInRecord() {
        Activity_Smart_Electrict_Meter screen = StandIn.open(meter("sharer"));
        // Waits for the meter to show as supplied, which matches the seeded enable_state of 1.
        CenFixtures.until("meter", () -> StandIn.screen(screen).contains("远程断电（已供）"));
        screen.findViewById(R.id.recharge_ll).performClick();
        Intent pay = StandIn.waitForStart("recharge");
        // The homeid the meter screen hands to the recharge screen is the one stored on the meter
        // row.
        assertEquals("H100", pay.getStringExtra("homeid"));
        Activity_SmartMeter recharge = StandIn.open(pay);
        CenFixtures.until("prices", () -> StandIn.screen(recharge).contains("电费单价:1元/度"));
        // tv_meter is the amount divided by the unit price: nothing is typed, so the amount stays
        // at 50 (the stored recharge below is 50), and 50 / 1 gives 50; a trailing ".0" is
        // stripped before comparing.
        assertEquals("50", ((android.widget.TextView) recharge.findViewById(R.id.tv_meter)).getText().toString().replace(".0", ""));
        recharge.findViewById(R.id.submit).performClick();
        CenFixtures.until("paid", () -> recharge.isFinishing());
        assertEquals("充值成功", StandIn.toast());
        // The first recharge row, since the store held none before this test.
        JsonObject paid = StandIn.rows("meterRecharge").get(0);
        assertEquals("50", paid.get("value").getAsString());

        Activity_Smart_Electrict_Meter again = StandIn.open(meter("sharer"));
        // A meter screen opened afresh lists the recharge just made as "50元".
        CenFixtures.until("recharge listed", () -> StandIn.screen(again).contains("50元"));
        again.findViewById(R.id.recharge_more).performClick();
        Activity_RechargeRecode record = StandIn.open(StandIn.waitForStart("record"));
        CenFixtures.until("record rows", () -> StandIn.screen(record).contains("APP充值"));
        assertTrue(StandIn.screen(record).contains("充值金额(元)"));
    }

    @Test
    public void emptyAmountIsRefused() {
        Activity_SmartMeter recharge = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Activity_SmartMeter.class)
                .putExtra("homeid", "H100").putExtra("uuid", "U100").putExtra("leasetype", "sharer").putExtra("isBees", false));
        CenFixtures.until("prices", () -> StandIn.screen(recharge).contains("电费单价"));
        // An empty amount must stop the submit before anything reaches the store.
        StandIn.type(recharge, R.id.edt_money, "");
        recharge.findViewById(R.id.submit).performClick();
        CenFixtures.until("refused", () -> "请输入充值金额".equals(StandIn.toast()));
        assertTrue(StandIn.rows("meterRecharge").isEmpty());
    }

    @Test
    public void rechargeAtTheRoomPriceIsSentAsRoomPrice() {
        Activity_SmartMeter recharge = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Activity_SmartMeter.class)
                .putExtra("homeid", "H100").putExtra("uuid", "U100").putExtra("leasetype", "sharer").putExtra("isBees", false));
        CenFixtures.until("prices", () -> StandIn.screen(recharge).contains("电费单价:1元/度"));
        // The switch moves the price from the client price 1 to the room price 2 seeded in setUp.
        recharge.findViewById(R.id.meter_switch).performClick();
        assertTrue(StandIn.screen(recharge).contains("电费单价:2元/度"));
        recharge.findViewById(R.id.submit).performClick();
        CenFixtures.until("paid", () -> recharge.isFinishing());
        // Way "2" marks a recharge at the room price; the seeded meter has way "1".
        assertEquals("2", StandIn.rows("meterRecharge").get(0).get("way").getAsString());
    }

    @Test
    public void aFractionalPriceShowsTheKwhToTheCent() {
        // A second meter whose tenant price is 0.6 per kWh, so the kWh figure has to be rounded.
        StandInServer.store().insert("meter", CenFixtures.rec("id", "Meter_2", "housingid", "FH_1", "roomid", "FR_2", "meterType", "dingding",
                "homeid", "H200", "uuid", "U200", "enable_state", "1", "price", "0.6", "client_price", "0.6", "room_price", "0.8", "way", "1"));
        Activity_SmartMeter recharge = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Activity_SmartMeter.class)
                .putExtra("homeid", "H200").putExtra("uuid", "U200").putExtra("leasetype", "sharer").putExtra("isBees", false));
        CenFixtures.until("prices", () -> StandIn.screen(recharge).contains("电费单价:0.6元/度"));
        // 50 / 0.6 = 83.333..., shown to two decimals as 83.33.
        assertEquals("83.33", ((android.widget.TextView) recharge.findViewById(R.id.tv_meter)).getText().toString());
    }

    @Test
    public void sharerMeterIsCutOff() {
        cutOff("sharer");
    }

    @Test
    public void focusMeterIsCutOff() {
        cutOff("focus");
    }

    /** 远程断电 on the meter of that lease type, confirmed: the screen and the stored meter say it is cut. */
    private static void cutOff(String leasetype) {
        Activity_Smart_Electrict_Meter screen = StandIn.open(meter(leasetype));
        CenFixtures.until("meter", () -> StandIn.screen(screen).contains("远程断电（已供）"));
        screen.findViewById(R.id.broken_ll).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        CenFixtures.until("cut", () -> StandIn.screen(screen).contains("远程供电（已断）"));
        // The only meter row goes from enable_state "1" to "2" once cut.
        assertEquals("2", StandIn.rows("meter").get(0).get("enable_state").getAsString());
    }
}
