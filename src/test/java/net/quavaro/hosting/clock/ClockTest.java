/*
 * Drives the attendance screens end to end under Robolectric through StandIn. Each test signs in,
 * saves the store's clock-in place and an all-day rule for User_1, then binds the phone on
 * Clock_Main_Activity and clocks in with its buttons. Results are read back from the stored
 * "clock" rows and from what the screens, toasts and dialogs show. The rule saved in setUp (start
 * 23:59, end 00:00, no rest days) is what the on-time assertions rely on. One test overwrites that
 * rule by its id to force a late clock-in and an early clock-out.
 */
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

/** Attendance — binding the phone, clocking in at the store, the day's record and the month. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    @Before
    public void setUp() {
        // StandIn is started before signing in and posting, so the place and rule exist before any
        // screen is built.
        StandIn.start();
        StandIn.signIn();
        // The store's clock-in place and the rule, as the settings screens save them.
        StandIn.post("appAttendanceRule/editStoreLngLat.action", "store", "Store_1", "state", "3",
                "lat", "31.230416", "lng", "121.473701", "attenAddress", "人民大道200号");
        // An empty id saves a new rule. Start 23:59 and end 00:00 mean a punch made at any other
        // minute is neither late nor early.
        rule("", "23:59", "00:00", "");
    }

    /** The rule as Setting_Rule_Activity saves it (id empty = new), holding the seed user. */
    static void rule(String id, String start, String end, String restDays) {
        // jsonString lists the users the rule holds, here only User_1. The distance of 500 is sent
        // alongside the place saved in setUp.
        StandIn.post("appAttendanceRule/editAttendanceRule.action", "id", id, "companyid", "Company_1",
                "name", "全天班", "startworkTime", start, "endworkTime", end, "distance", "500",
                "restTime", restDays, "jsonString", "[{\"userid\":\"User_1\"}]");
    }

    @After
    public void tearDown() {
        // Each test starts again in setUp. The tests rely on seeing only their own rows:
        // rows("clock") starts empty, and rows("attendanceRule").get(0) is setUp's rule.
        StandInServer.stop();
    }

    @Test
    public void boundPhoneClocksInOnTime() {
        Activity main = Robolectric.buildActivity(Clock_Main_Activity.class).setup().get();
        // Waiting for the store's clock-in place to appear shows that the screen has loaded before
        // anything is tapped.
        StandIn.waitShows(main, "考勤点:人民大道200号");
        // okbtn binds the account to this phone. The toast is the only sign the bind finished, so
        // clocking in waits for it.
        main.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("bound", () -> "绑定成功！".equals(StandIn.toast()));
        main.findViewById(R.id.btn1).performClick();
        StandIn.waitUntil("clocked", () -> !StandIn.rows("clock").isEmpty());
        JsonObject punch = StandIn.rows("clock").get(0);
        // type startwork marks a clock-in rather than a clock-out. State 0 is what the 23:59 start
        // gives this punch.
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
        // The stored time is formatted into the short date form the month list shows, so the same
        // string can be looked for on the screen.
        String time = net.quavaro.hosting.utils.Ctime.getTimestampToStringShort1(StandIn.rows("clock").get(0).get("time").getAsString());
        Activity month = Robolectric.buildActivity(Clock_Total_Date_Activity.class).setup().get();
        StandIn.waitShows(month, time);
        // an on-time day at the store is neither late (迟到) nor away (外勤)
        month.findViewById(R.id.title2).performClick();
        StandIn.waitUntil("late tab", () -> !StandIn.screen(month).contains(time));
        // Switching back to title1 shows the day again. That proves the other tabs filter it out,
        // not that the list lost it.
        month.findViewById(R.id.title1).performClick();
        StandIn.waitShows(month, time);
        month.findViewById(R.id.title5).performClick();
        StandIn.waitUntil("outside tab", () -> !StandIn.screen(month).contains(time));
    }

    @Test
    public void lateInAndEarlyOutShowInTheStatistics() {
        // The setUp rule is overwritten by its id with start 00:00 and end 23:59, so any clock-in
        // is late and any clock-out early. Rest days 6,7 drop Saturday and Sunday from the
        // required days.
        rule(StandIn.rows("attendanceRule").get(0).get("id").getAsString(), "00:00", "23:59", "6,7");
        Activity main = Robolectric.buildActivity(Clock_Main_Activity.class).setup().get();
        StandIn.waitShows(main, "考勤点:人民大道200号");
        main.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("bound", () -> "绑定成功！".equals(StandIn.toast()));
        main.findViewById(R.id.btn1).performClick();
        StandIn.waitUntil("clocked in", () -> StandIn.rows("clock").size() == 1);
        main.findViewById(R.id.btn2).performClick();
        // Clocking out asks for confirmation, and the dialog's own btn2 confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        StandIn.waitUntil("clocked out", () -> StandIn.rows("clock").size() == 2);

        // Minutes are taken in the system zone. A clock-in at 09:30 is minute 570, which is 570
        // minutes late against the 00:00 start.
        int in = minute(StandIn.rows("clock").get(0)), out = minute(StandIn.rows("clock").get(1));
        java.time.LocalDate today = java.time.LocalDate.now();
        // Required days count Monday to Friday from the 1st through today. datesUntil excludes its
        // end, hence plusDays(1). If the 1st is a Monday and today is Wednesday the 3rd, that is 3
        // days.
        long workDays = today.withDayOfMonth(1).datesUntil(today.plusDays(1)).filter(d -> d.getDayOfWeek().getValue() < 6).count();
        // A fresh main screen is built so its statistics load with both punches already stored.
        Activity again = Robolectric.buildActivity(Clock_Main_Activity.class).setup().get();
        StandIn.waitShows(again, "本月合计1天/应出勤" + workDays + "天");
        StandIn.waitShows(again, "(迟到" + in + "分钟)");
        // Early leave is the minutes from the clock-out to 23:59. Clocking out at 18:00 (minute
        // 1080) gives 1439 - 1080 = 359.
        StandIn.waitShows(again, "(早退" + (23 * 60 + 59 - out) + "分钟)");
    }

    /** The minute of the day of a stored clock-in. */
    static int minute(JsonObject clock) {
        // Integer division by 60 drops the seconds, so 09:30:59 is minute 570.
        return java.time.Instant.ofEpochMilli(clock.get("time").getAsLong()).atZone(java.time.ZoneId.systemDefault())
                .toLocalTime().toSecondOfDay() / 60;
    }

    @Test
    public void awayClockInKeepsTheTypedReason() throws java.io.IOException {
        Activity main = Robolectric.buildActivity(Clock_Main_Activity.class).setup().get();
        StandIn.waitShows(main, "考勤点:人民大道200号");
        main.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("bound", () -> "绑定成功！".equals(StandIn.toast()));
        // The out toggle makes btn1 start the away clock-in screen instead of punching at once.
        main.findViewById(R.id.out).performClick();
        main.findViewById(R.id.btn1).performClick();
        DialogActivity away = StandIn.open(StandIn.waitForStart("外勤 clock-in"));
        // Both photo slots get a path before confirming. The typed remark is what must come back
        // as startnote.
        away.postImgArr.get(0).setPath(net.quavaro.hosting.goout.GooutTest.photo("place"));
        away.postImgArr.get(1).setPath(net.quavaro.hosting.goout.GooutTest.photo("self"));
        StandIn.type(away, R.id.remark, "去万达广场带客户看房");
        StandIn.tap(away.findViewById(R.id.clock_ok));
        StandIn.waitUntil("clocked", () -> !StandIn.rows("clock").isEmpty());
        assertEquals("去万达广场带客户看房", StandIn.rows("clock").get(0).get("startnote").getAsString());
    }

    @Test
    public void unboundPhoneCannotClockIn() {
        Activity main = Robolectric.buildActivity(Clock_Main_Activity.class).setup().get();
        StandIn.waitShows(main, "考勤点:人民大道200号");
        // Without okbtn first, btn1 must refuse with a toast and store no clock row.
        main.findViewById(R.id.btn1).performClick();
        assertEquals("您未将账号与手机绑定，请先绑定！", StandIn.toast());
        assertTrue(StandIn.rows("clock").isEmpty());
    }
}
