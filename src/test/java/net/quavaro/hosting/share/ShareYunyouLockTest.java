/*
 * Tests the Yunyou lock screens for a two-room house. Room 1 is let on a lease that started six
 * months ago and ends six months from today. lock() inserts lock rows straight into the store,
 * open() builds a screen from alternating extras, and next() opens the activity a click started.
 * The tests follow the house lock from the house detail menu through its code, a renter password
 * and freezing that password, then a room lock's code, password and removal. They also cover the
 * password form's refusals for no renter, a term past the lease, and a lock whose installstate is
 * "1".
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Yunyou smart locks: the house lock's code and a renter's password (frozen), a room lock's password (removed). */
@RunWith(RobolectricTestRunner.class)
public class ShareYunyouLockTest {
    private String house;
    private String leaseEnd;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        StandIn.signIn();
        house = ShareFixtures.house("阳光小区", "1-101", 2);
        // Dates are taken from today, so the lease always spans the current date whenever the test
        // runs.
        String end = java.time.LocalDate.now().plusMonths(6).toString(); // a lease still running
        // addTenants is posted with explicit lease dates, so the lease end that the form checks
        // against is known.
        StandIn.post("AppCotenantTenantsController/addTenants.action", "houseId", house, "roomId", house + "R1",
                "name", "李四", "phone", "13911112222", "rentsMoney", "1600", "depositMoney", "1600",
                "leaseStarttime1", java.time.LocalDate.now().minusMonths(6).toString(), "leaseEndtime1", end,
                "limitYear", "1", "limitMonth", "0", "limitDay", "0", "userid", "User_1");
        // leaseEnd is the end date plus " 23:59", the text the endtime field is expected to show
        // after a refusal.
        leaseEnd = end + " 23:59";
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** A Yunyou lock the vendor installed: on the house door (room "") or on a room. */
    private void lock(String id, String room, String lockno, String installstate) {
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.addProperty("fkid", house);
        // For room "1" this gives the house id followed by R1, while roomnum keeps the bare number
        // that the screen shows as 房间【1】.
        l.addProperty("roomid", room.isEmpty() ? "" : house + "R" + room);
        l.addProperty("roomnum", room);
        l.addProperty("lockType", "yunyou");
        l.addProperty("lockno", lockno);
        l.addProperty("installstate", installstate);
        StandInServer.store().insert("smartLock", l);
    }

    private Activity open(Class<? extends Activity> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        ShareFixtures.later(300);
        return a;
    }

    private static Activity next(String what) {
        Activity a = StandIn.open(StandIn.waitForStart(what));
        ShareFixtures.later(300);
        return a;
    }

    @Test
    public void houseLockCodeThenRenterPasswordFrozen() {
        // installstate "2" here, like "3" for the room lock, lets a code be fetched; "1" in
        // lockNotInstalledGivesNoCode does not.
        lock("Lock_Y1", "", "YY-100", "2");
        Activity detail = open(Share_Detail_Activity.class, "houseId", house);
        StandIn.waitUntil("house", () -> StandIn.screen(detail).contains("李四"));
        detail.findViewById(R.id.addbtn).performClick();
        // The add button shows a menu dialog; the dialog holding menu_lock is found and its lock
        // item tapped.
        ShareFixtures.shownDialogWith(R.id.menu_lock).findViewById(R.id.menu_lock).performClick();
        Intent started = StandIn.waitForStart("lock screen");
        // For a yunyou lock row the menu must start the Yunyou screen and not another vendor's.
        assertEquals(Share_Smart_Lock_Yunyou_Activity.class.getName(), started.getComponent().getClassName());
        Activity lock = StandIn.open(started);
        ShareFixtures.later(300);
        assertTrue(StandIn.screen(lock).contains("智能锁（云柚）"));

        TextView code = lock.findViewById(R.id.outcode);
        // The private field hhomeid turns non-empty once the lock has loaded; the code click waits
        // for this.
        StandIn.waitUntil("lock loaded", () -> !"".equals(ReflectionHelpers.getField(lock, "hhomeid")));
        code.performClick();
        StandIn.waitUntil("code", () -> "获取成功".equals(StandIn.toast()));
        assertTrue(code.getText().toString().matches("\\d{6,}"));

        lock.findViewById(R.id.outopenRoom).performClick();
        Activity auth = next("password form");
        Spinner renters = auth.findViewById(R.id.name);
        // Two entries are the one at index 0 plus 李四, the renter added in setUp.
        StandIn.waitUntil("renters", () -> renters.getCount() == 2);
        renters.setSelection(1);
        ShareFixtures.later(50);
        assertEquals("13911112222", ((TextView) auth.findViewById(R.id.phone)).getText().toString());
        auth.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", auth::isFinishing);
        assertEquals("保存成功！", StandIn.toast());
        // The last row is taken because fetching the code can also store a lockPwd row, as the
        // remaining count in roomLockPasswordThenRemoved shows.
        JsonObject pwd = StandIn.rows("lockPwd").get(StandIn.rows("lockPwd").size() - 1);
        assertEquals("李四", pwd.get("name").getAsString());
        assertEquals("YY-100", pwd.get("lockno").getAsString());

        Activity again = open(Share_Smart_Lock_Yunyou_Activity.class, "housingid", house, "leasetype", "sharer");
        StandIn.waitUntil("password listed", () -> StandIn.screen(again).contains("已启用"));
        assertTrue(StandIn.screen(again).contains("房间【1】"));
        again.findViewById(R.id.codeLayout).performClick();
        Activity detailPwd = next("password detail");
        StandIn.waitUntil("detail", () -> StandIn.screen(detailPwd).contains("李四"));
        // For an active password editbtn reads 冻结, and tapping it freezes the password.
        assertEquals("冻结", ((TextView) detailPwd.findViewById(R.id.editbtn)).getText().toString());
        detailPwd.findViewById(R.id.editbtn).performClick();
        StandIn.waitUntil("frozen", detailPwd::isFinishing);
        assertEquals("操作成功！", StandIn.toast());
        // A new instance is opened so the list shows the frozen state.
        Activity third = open(Share_Smart_Lock_Yunyou_Activity.class, "housingid", house, "leasetype", "sharer");
        StandIn.waitUntil("frozen listed", () -> StandIn.screen(third).contains("已冻结"));
    }

    @Test
    public void roomLockPasswordThenRemoved() {
        lock("Lock_Y2", "1", "YY-101", "3");
        Activity lock = open(Share_Smart_Lock_Yunyou_Activity.class, "housingid", house, "leasetype", "sharer");
        StandIn.waitUntil("room lock", () -> StandIn.screen(lock).contains("房间【1】"));
        ViewGroup rooms = lock.findViewById(R.id.contRomm);
        // contRomm holds one row per room lock; the only one here is room 1's, at child 0.
        TextView code = rooms.getChildAt(0).findViewById(R.id.code);
        code.performClick();
        StandIn.waitUntil("code", () -> "获取成功".equals(StandIn.toast()));
        assertTrue(code.getText().toString().matches("\\d{6,}"));

        rooms.getChildAt(0).findViewById(R.id.openRoom).performClick();
        Activity auth = next("room password form");
        // No spinner pick is made: the room form fills the phone of the room's renter by itself.
        StandIn.waitUntil("renter", () -> "13911112222".contentEquals(((TextView) auth.findViewById(R.id.phone)).getText()));
        auth.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", auth::isFinishing);
        assertEquals("保存成功！", StandIn.toast());

        Activity again = open(Share_Smart_Lock_Yunyou_Activity.class, "housingid", house, "leasetype", "sharer");
        ViewGroup rows = again.findViewById(R.id.contRomm);
        StandIn.waitUntil("password listed", () -> StandIn.screen(again).contains("租客密码"));
        rows.getChildAt(0).findViewById(R.id.codeLayout).performClick();
        Activity pwd = next("password detail");
        StandIn.waitUntil("detail", () -> StandIn.screen(pwd).contains("李四"));
        pwd.findViewById(R.id.delete).performClick();
        StandIn.waitUntil("removed", pwd::isFinishing);
        assertEquals("操作成功！", StandIn.toast());
        // Removing the password leaves the row the code request stored.
        assertEquals(1, StandIn.rows("lockPwd").size()); // only the one-time code is left
    }

    @Test
    public void passwordNeedsARenter() {
        lock("Lock_Y1", "", "YY-100", "2");
        Activity auth = open(Smart_Lock_Yunyou_Auth_Activity.class, "fkid", house, "lockno", "YY-100",
                "leasetype", "sharer", "type", "out");
        // The renter is present, but nothing is picked, so index 0 stays selected and the form
        // refuses.
        StandIn.waitUntil("renters", () -> ((Spinner) auth.findViewById(R.id.name)).getCount() == 2);
        auth.findViewById(R.id.okbtn).performClick();
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertTrue(StandIn.rows("lockPwd").isEmpty());
    }

    @Test
    public void passwordNotPastTheLease() {
        lock("Lock_Y1", "", "YY-100", "2");
        Activity auth = open(Smart_Lock_Yunyou_Auth_Activity.class, "fkid", house, "lockno", "YY-100",
                "leasetype", "sharer", "type", "out");
        Spinner renters = auth.findViewById(R.id.name);
        StandIn.waitUntil("renters", () -> renters.getCount() == 2);
        renters.setSelection(1);
        ShareFixtures.later(50);
        ((Spinner) auth.findViewById(R.id.timeSp)).setSelection(15); // 1年
        ShareFixtures.later(50);
        auth.findViewById(R.id.okbtn).performClick();
        assertEquals("超出合同期限，请重新设置结束时间！", StandIn.toast());
        // A one-year term runs past the lease's six remaining months, so the form refuses and
        // resets endtime to the lease's last day at 23:59.
        assertEquals(leaseEnd, ((TextView) auth.findViewById(R.id.endtime)).getText().toString());
        assertTrue(StandIn.rows("lockPwd").isEmpty());
    }

    @Test
    public void lockNotInstalledGivesNoCode() {
        lock("Lock_Y1", "", "YY-100", "1");
        Activity lock = open(Share_Smart_Lock_Yunyou_Activity.class, "housingid", house, "leasetype", "sharer");
        // The tap waits for the lock to load, so the toast reflects installstate "1" and not an
        // unloaded screen.
        StandIn.waitUntil("lock loaded", () -> !"".equals(ReflectionHelpers.getField(lock, "hhomeid")));
        lock.findViewById(R.id.outcode).performClick();
        // The toast is read straight after the click, and no code row is stored.
        assertEquals("没有安装智能锁", StandIn.toast());
        assertTrue(StandIn.rows("lockPwd").isEmpty());
    }
}
