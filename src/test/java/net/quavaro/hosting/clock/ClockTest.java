package net.quavaro.hosting.clock;

import static org.junit.Assert.*;

import android.app.Activity;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job: attendance — binding the phone, clocking in at the store, the day's record and the month. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        // The store's clock-in place and the rule, as the settings screens save them.
        StandIn.post("appAttendanceRule/editStoreLngLat.action", "store", "Store_1", "state", "3",
                "lat", "31.230416", "lng", "121.473701", "attenAddress", "人民大道200号");
        JsonObject rule = new JsonObject();
        rule.addProperty("companyid", "Company_1");
        rule.addProperty("name", "全天班");
        rule.addProperty("startworkTime", "23:59");
        rule.addProperty("endworkTime", "00:00");
        rule.addProperty("distance", "500");
        rule.addProperty("restTime", "");
        rule.addProperty("jsonString", "[{\"userid\":\"User_1\"}]");
        StandInServer.store().insert("attendanceRule", rule);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void boundPhoneClocksInOnTime() {
        Activity main = Robolectric.buildActivity(Clock_Main_Activity.class).setup().get();
        StandIn.waitShows(main, "考勤点:人民大道200号");
        main.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("bound", () -> "绑定成功！".equals(StandIn.toast()));
        main.findViewById(R.id.btn1).performClick();
        StandIn.waitUntil("clocked", () -> !StandIn.rows("clock").isEmpty());
        JsonObject punch = StandIn.rows("clock").get(0);
        assertEquals("startwork", punch.get("type").getAsString());
        assertEquals("0", punch.get("state").getAsString());
        StandIn.waitUntil("result dialog", () -> ShadowDialog.getLatestDialog() != null
                && StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("打卡成功"));
    }

    @Test
    public void clockInShowsInTheMonth() {
        Activity main = Robolectric.buildActivity(Clock_Main_Activity.class).setup().get();
        StandIn.waitShows(main, "考勤点:人民大道200号");
        main.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("bound", () -> "绑定成功！".equals(StandIn.toast()));
        main.findViewById(R.id.btn1).performClick();
        StandIn.waitUntil("clocked", () -> !StandIn.rows("clock").isEmpty());
        String time = net.quavaro.hosting.utils.Ctime.getTimestampToStringShort1(StandIn.rows("clock").get(0).get("time").getAsString());
        Activity month = Robolectric.buildActivity(Clock_Total_Date_Activity.class).setup().get();
        StandIn.waitShows(month, time);
    }

    @Test
    public void unboundPhoneCannotClockIn() {
        Activity main = Robolectric.buildActivity(Clock_Main_Activity.class).setup().get();
        StandIn.waitShows(main, "考勤点:人民大道200号");
        main.findViewById(R.id.btn1).performClick();
        assertEquals("您未将账号与手机绑定，请先绑定！", StandIn.toast());
        assertTrue(StandIn.rows("clock").isEmpty());
    }
}
