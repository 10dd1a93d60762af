/*
 * Exercises the smart-lock screens of one shared house against the StandInServer store. Each test
 * opens its screen through open(), which passes extras as key/value pairs. A Guojia lock is set up
 * and verified through the add form before its screen hands out a code. A DingDing lock is
 * inserted straight into the smartLock table, and a renter is let so the password form has someone
 * to pick. Two tests insert a focus-lease password and withdraw the shared-house lock right, so
 * the detail screens opened with leasetype focus must act under the focus right alone.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

import standin.StandInServer;

/** Smart locks: a Guojia lock set up for a house, and a DingDing lock's passwords for its renters. */
@RunWith(RobolectricTestRunner.class)
public class ShareLockTest {
    /**
     * House created in setUp and passed to each screen as housingid or houseid.
     */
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

    /**
     * Extras alternate key then value; an odd count makes the last extras[k + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private Activity open(Class<? extends Activity> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        ShareFixtures.later(300);
        return a;
    }

    @Test
    public void guojiaLockSetUpThenGivesACode() {
        Activity add = open(ShareAddSmartLockActivity.class, "housingid", house, "leasetype", "sharer");
        StandIn.type(add, R.id.lock_no_input, "GJ-100");
        // Submitting the lock number initialises the lock; verify is pressed only after the 初始化成功
        // toast, and accepting closes the form.
        add.findViewById(R.id.submit_btn).performClick();
        StandIn.waitUntil("set up", () -> "初始化成功".equals(StandIn.toast()));
        add.findViewById(R.id.verify_btn).performClick();
        StandIn.waitUntil("accepted", add::isFinishing);
        assertEquals("验收成功", StandIn.toast());

        Activity lock = open(Share_Smart_Lock_Guojia_Activity.class, "housingid", house, "leasetype", "sharer");
        TextView code = lock.findViewById(R.id.outcode);
        // Waits for the remark label, which appears once the lock has loaded, before asking for a
        // code.
        StandIn.waitUntil("lock shown", () -> StandIn.screen(lock).contains("备注："));
        code.performClick();
        StandIn.waitUntil("code", () -> "获取成功".equals(StandIn.toast()));
        // The fetched code replaces the field text and must be at least six digits.
        assertTrue(code.getText().toString().matches("\\d{6,}"));
    }

    @Test
    public void dingdingPasswordForTheRenterThenRemoved() {
        JsonObject l = new JsonObject(); // a DingDing lock the vendor installed on the house's door
        l.addProperty("id", "Lock_9");
        l.addProperty("fkid", house);
        l.addProperty("roomid", "");
        l.addProperty("lockType", "dingding");
        l.addProperty("homeid", "H100");
        l.addProperty("uuid", "U100");
        l.addProperty("installstate", "1");
        l.addProperty("remark", "大门");
        StandInServer.store().insert("smartLock", l);
        // Letting room 1 to 李四 gives the password form one renter to offer.
        ShareFixtures.let(house, 1, "李四", "13911112222");

        Activity lock = open(Share_Smart_Lock_Activity.class, "housingid", house, "leasetype", "sharer");
        StandIn.waitUntil("lock shown", () -> StandIn.screen(lock).contains("备注：大门"));
        lock.findViewById(R.id.outopenRoom).performClick();
        Activity auth = StandIn.open(StandIn.waitForStart("password form"));
        ShareFixtures.later(300);
        Spinner renters = auth.findViewById(R.id.name);
        // Two entries: passwordNeedsARenter shows one entry when no renter is let, so entry 1 is
        // 李四.
        StandIn.waitUntil("renters", () -> renters.getCount() == 2);
        renters.setSelection(1);
        ShareFixtures.later(50);
        // Picking the renter fills in that renter's phone number.
        assertEquals("13911112222", ((TextView) auth.findViewById(R.id.phone)).getText().toString());
        auth.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", auth::isFinishing);
        assertEquals("保存成功！", StandIn.toast());
        // The saved password row carries the renter's name.
        assertEquals("李四", StandIn.rows("lockPwd").get(0).get("name").getAsString());

        Activity again = open(Share_Smart_Lock_Activity.class, "housingid", house, "leasetype", "sharer");
        // The reopened lock screen lists the new password as 已生效.
        StandIn.waitUntil("password listed", () -> StandIn.screen(again).contains("已生效"));
        again.findViewById(R.id.codeLayout).performClick();
        Activity pwd = StandIn.open(StandIn.waitForStart("password detail"));
        ShareFixtures.later(300);
        StandIn.waitUntil("detail", () -> StandIn.screen(pwd).contains("李四"));
        pwd.findViewById(R.id.delete).performClick();
        StandIn.waitUntil("removed", pwd::isFinishing);
        assertEquals("操作成功！", StandIn.toast());
        assertTrue(StandIn.rows("lockPwd").isEmpty());
    }

    @Test
    public void passwordNeedsARenter() {
        Activity auth = open(Smart_Lock_Auth_Activity.class, "houseid", house, "homeid", "H100", "uuid", "U100",
                "leasetype", "sharer", "type", "out");
        // With no renter let the spinner holds a single entry, so no renter is picked and OK is
        // refused before anything is saved; the toast is checked without waiting.
        StandIn.waitUntil("renters", () -> ((Spinner) auth.findViewById(R.id.name)).getCount() == 1);
        auth.findViewById(R.id.okbtn).performClick();
        assertEquals("必填信息未完成，请检查", StandIn.toast());
    }

    /** A password of a focus-house lease, under a role that may manage focus-house locks but not shared-house ones; its id. */
    private String focusPasswordForFocusRightAlone() {
        JsonObject p = new JsonObject();
        p.addProperty("name", "王五");
        p.addProperty("phone", "13922223333");
        p.addProperty("state", "2");
        // insert returns the stored row, and its generated id is read back.
        String id = StandInServer.store().insert("lockPwd", p).get("id").getAsString();
        // Withdrawing the shared-house DingDing manage right leaves only the focus right for the
        // screens below.
        StandIn.withoutRight("/cotenanthouseDingDingController/manage.action");
        return id;
    }

    @Test
    public void focusGuojiaPasswordRemovedWithTheFocusRight() {
        String id = focusPasswordForFocusRightAlone();
        // Opened with leasetype focus and state 2, the same state the inserted row carries.
        Activity pwd = open(Smart_Lock_GuoJia_Room_Detail_Activity.class, "id", id, "state", "2", "leasetype", "focus");
        StandIn.waitUntil("detail", () -> StandIn.screen(pwd).contains("王五"));
        pwd.findViewById(R.id.delete).performClick();
        StandIn.waitUntil("removed", pwd::isFinishing);
        assertEquals("操作成功！", StandIn.toast());
        assertTrue(StandIn.rows("lockPwd").isEmpty());
    }

    @Test
    public void focusDingdingPasswordFrozenWithTheFocusRight() {
        String id = focusPasswordForFocusRightAlone();
        Activity pwd = open(Smart_Lock_Room_Detail_Activity.class, "dbid", id, "state", "2", "leasetype", "focus");
        StandIn.waitUntil("detail", () -> StandIn.screen(pwd).contains("王五"));
        pwd.findViewById(R.id.editbtn).performClick(); // 冻结
        // Freezing turns the row's state from 2 to 5; the wait reads the store until it does.
        StandIn.waitUntil("frozen", () -> "5".equals(StandIn.rows("lockPwd").get(0).get("state").getAsString()));
    }
}
