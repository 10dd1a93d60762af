/*
 * Robolectric tests for the smart-lock screens reached from a house detail's menu. Two private
 * lockScreen helpers install a lock and follow the detail's menu to the lock screen, asserting the
 * lockType extra. The tests get a dynamic code, open the password form prefilled from the current
 * renter, save it and check the lockPwd row. They reopen the lock screen through reopened, open
 * the password detail and delete it. Guojia and DingDing locks are covered, along with a renter
 * replaced after a check-out and a form refused without a phone.
 */
package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The house's smart lock: a one-time code, a password for the renter, its detail and deletion. */
@RunWith(RobolectricTestRunner.class)
public class WholeLockTest {
    @Before
    public void setUp() {
        WholeFixtures.start();
    }

    @After
    public void tearDown() {
        WholeFixtures.stop();
    }

    /** The detail of a let house whose Guojia lock the shared-let lock set-up installed; the lock screen it opens. */
    private static Activity lockScreen(String id, String renter) {
        // The lock is installed through initLock and updateHouseState for this house, and the
        // detail is then expected to open a "guojia" lock screen.
        StandIn.post("appGuojiaIOSController/initLock.action", "fkid", id, "lockno", "GJ100", "companyid", "Company_1");
        StandIn.post("appGuojiaIOSController/updateHouseState.action", "fkid", id);
        return lockScreen(id, renter, "guojia");
    }

    /** The lock screen opened again, its one saved password listed and laid out. */
    private static Activity reopened(Activity lock) {
        // The lock screen is reopened from a copy of its own intent. The list is measured and laid
        // out at 480 by 800, so its first item has a view holder that tests can click.
        Activity again = StandIn.open(new Intent(lock.getIntent()));
        RecyclerView rv = (RecyclerView) again.findViewById(R.id.swipe_target);
        WholeFixtures.until("password listed", () -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return again;
    }

    /** The lock screen the detail of the house opens for its lock of that type. */
    private static Activity lockScreen(String id, String renter, String type) {
        // The lock screen is reached from the detail's addbtn menu entry menu_lock. The lockType
        // extra must match the type the caller expects.
        Whole_Detail_Activity d = WholeDetailTest.open(id, renter);
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ101"));
        d.findViewById(R.id.addbtn).performClick();
        WholeDetailTest.menu(R.id.menu_lock);
        Intent started = StandIn.waitForStart("lock screen");
        assertEquals(type, started.getStringExtra("lockType"));
        return StandIn.open(started);
    }

    @Test
    public void codeAndPasswordForTheRenter() {
        String id = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(id, "张租客");
        Activity lock = lockScreen(id, renter);
        WholeFixtures.until("lock loaded", () -> WholeFixtures.shows(lock, "备注："));
        assertEquals("果加智能锁", ((TextView) lock.findViewById(R.id.lock_title)).getText().toString());
        WholeFixtures.click(lock, R.id.code);
        // After the click, the code view's text must become a number of six or more digits.
        WholeFixtures.until("code", () -> ((TextView) lock.findViewById(R.id.code)).getText().toString().matches("\\d{6,}"));

        WholeFixtures.click(lock, R.id.openRoom);
        Activity auth = StandIn.open(StandIn.waitForStart("password form"));
        // The phone and name are filled from the house's renter. The phone is the one
        // WholeFixtures.renter gives by default.
        WholeFixtures.until("renter filled in", () -> "13700000001".equals(((TextView) auth.findViewById(R.id.phone)).getText().toString()));
        assertEquals("张租客", ((TextView) auth.findViewById(R.id.name)).getText().toString());
        WholeFixtures.click(auth, R.id.okbtn);
        WholeFixtures.until("saved", () -> auth.isFinishing());
        assertEquals("保存成功！", StandIn.toast());
        // The saved password is the second lockPwd row. Deleting it later leaves one row.
        assertEquals("GJ100", StandIn.rows("lockPwd").get(1).get("lockid").getAsString());

        Activity again = reopened(lock);
        RecyclerView rv = (RecyclerView) again.findViewById(R.id.swipe_target);
        assertTrue(WholeFixtures.shows(again, "张租客"));
        assertTrue(WholeFixtures.shows(again, "已启用"));
        // The click lands on ll_item inside the first item view, which opens the password detail.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Activity pwd = StandIn.open(StandIn.waitForStart("password detail"));
        WholeFixtures.until("password shown", () -> WholeFixtures.shows(pwd, "13700000001"));
        WholeFixtures.click(pwd, R.id.delete);
        WholeFixtures.until("deleted", () -> pwd.isFinishing());
        assertEquals("删除成功", StandIn.toast());
        assertEquals(1, StandIn.rows("lockPwd").size());
    }

    @Test
    public void passwordFormNamesTheRenterOfTheNewLet() {
        String id = WholeFixtures.house("101", "1", "101");
        // 张租客 checked out (the check-out passed), then the house let to 李租客
        StandIn.post("AppChekcOutController/saveNewCheckOut.action", "tenantsId", WholeFixtures.renter(id, "张租客"), "housingId", id, "type", "housing");
        StandIn.post("AppChekcOutController/approvecheckouthold.action", "id", StandIn.rows("checkout").get(0).get("id").getAsString(), "approve", "0");
        String renter = WholeFixtures.renter(id, "李租客", "phone", "13700000009");
        Activity lock = lockScreen(id, renter);
        WholeFixtures.until("lock loaded", () -> WholeFixtures.shows(lock, "备注："));
        WholeFixtures.click(lock, R.id.openRoom);
        Activity auth = StandIn.open(StandIn.waitForStart("password form"));
        WholeFixtures.until("renter filled in", () -> ((TextView) auth.findViewById(R.id.phone)).getText().length() > 0);
        // The form must name the renter of the new let, not the one who checked out.
        assertEquals("李租客", ((TextView) auth.findViewById(R.id.name)).getText().toString());
        assertEquals("13700000009", ((TextView) auth.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void dingdingLockListed() {
        String id = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(id, "张租客");
        // a DingDing lock the vendor installed on the house's door
        StandInServer.store().insert("smartLock", JsonParser.parseString("{\"fkid\": \"" + id
                + "\", \"roomid\": \"\", \"lockType\": \"dingding\", \"homeid\": \"H100\", \"installstate\": \"1\", \"remark\": \"大门\"}").getAsJsonObject());
        Activity lock = lockScreen(id, renter, "dingding");
        WholeFixtures.until("lock listed", () -> WholeFixtures.shows(lock, "备注：大门"));
        // The list must not show the network-error text, so the DingDing lock loaded without a
        // failed request.
        assertFalse(WholeFixtures.shows(lock, "网络异常"));
        WholeFixtures.click(lock, R.id.code); // 动态密码
        WholeFixtures.until("code", () -> ((TextView) lock.findViewById(R.id.code)).getText().toString().matches("\\d{6,}"));

        WholeFixtures.click(lock, R.id.openRoom); // 开门: the form for the house's renter, posting the house's id
        Activity auth = StandIn.open(StandIn.waitForStart("password form"));
        WholeFixtures.until("renter filled in", () -> "张租客".equals(((TextView) auth.findViewById(R.id.name)).getText().toString()));
        WholeFixtures.click(auth, R.id.okbtn);
        WholeFixtures.until("saved", () -> auth.isFinishing());
        // The saved lockPwd row carries the house's id as houseid.
        assertEquals(id, StandIn.rows("lockPwd").get(1).get("houseid").getAsString());
        assertEquals("保存成功！", StandIn.toast());

        // the lock's list names the renter the password was saved for
        Activity again = reopened(lock);
        // A DingDing password is listed with a different status label from the Guojia one.
        assertTrue(WholeFixtures.shows(again, "已生效"));
        assertTrue(WholeFixtures.shows(again, "张租客"));
    }

    @Test
    public void passwordNeedsAPhoneAndAnEnd() {
        String id = WholeFixtures.house("101", "1", "101");
        // An empty renter string leaves the password form without a renter, so its phone stays
        // empty.
        Activity lock = lockScreen(id, "");
        WholeFixtures.until("lock loaded", () -> WholeFixtures.shows(lock, "备注："));
        WholeFixtures.click(lock, R.id.openRoom);
        Activity auth = StandIn.open(StandIn.waitForStart("password form"));
        // The start time filling in marks the form as loaded before save is tried.
        WholeFixtures.until("form loaded", () -> !((TextView) auth.findViewById(R.id.starttime)).getText().toString().isEmpty());
        WholeFixtures.click(auth, R.id.okbtn);
        // Saving without a phone and an end time is refused with a toast, and the form stays open.
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertFalse(auth.isFinishing());
    }
}
