/*
 * Opens two screens that many others start, passing the same extras their callers pass, and checks
 * what each shows or returns. Every test runs against the StandIn server after the sign-in done in
 * setUp. The blacklist test reads its record back through the server's getBlackOrder endpoint, so
 * the extra carries a real answer. The salesman tests wait for the list to load before pressing
 * the confirm button.
 */
package net.quavaro.hosting.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;


import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The blacklist detail and salesman list, screens many others start, opened with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        StandIn.nextStarted();
    }

    /**
     * Builds an explicit intent for class c against the Robolectric application, with no extras;
     * each test adds the extras its real caller would pass.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    @Test
    public void blacklistDetailShowsTheListedPerson() throws Exception {
        // The person is inserted straight into the blacklist table and then fetched by the same
        // idcard, so the data extra holds the server's answer as a string rather than the object
        // built here.
        JsonObject p = new JsonObject();
        p.addProperty("type", "roomer");
        p.addProperty("realname", "黑名单甲");
        p.addProperty("sex", "1");
        p.addProperty("idcard", "110101199001011234");
        p.addProperty("phone", "13700000000");
        p.addProperty("why", "拖欠房租");
        StandInServer.store().insert("blacklist", p);
        String answer = StandIn.post("hostingController/getBlackOrder.action", "idcard", "110101199001011234").toString();
        Blacklist_Detail_Activity a = StandIn.open(intent(Blacklist_Detail_Activity.class).putExtra("data", answer));
        String screen = StandIn.screen(a);
        // The assertion expects sex 1 to show as 男 and the roomer type as the bracketed label
        // after the name; the screen text is the failure message, so a mismatch shows what was
        // displayed.
        assertTrue(screen, screen.contains("黑名单甲  (租客)") && screen.contains("男") && screen.contains("拖欠房租"));
    }

    @Test
    public void salesmanListPicksTheSignedInUserByDefault() {
        SalesmanListActivity a = StandIn.open(intent(SalesmanListActivity.class));
        // The list loads after the screen opens, so the test waits for the signed-in user's name
        // before confirming.
        StandIn.waitUntil("salesmen", () -> StandIn.screen(a).contains("演示管理员"));
        a.findViewById(R.id.notice_ok).performClick();
        // 1103 is the result code expected on confirm, and the extras must name User_1, the user
        // id the finance records in this suite also carry.
        assertEquals(1103, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getExtras().toString(), result.getExtras().toString().contains("User_1"));
    }

    @Test
    public void salesmanListUnpickedByATapAsksForOne() {
        SalesmanListActivity a = StandIn.open(intent(SalesmanListActivity.class));
        StandIn.waitUntil("salesmen", () -> StandIn.screen(a).contains("演示管理员"));
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.activity_salesman);
        StandIn.tap(list.getChildAt(0)); // the signed-in user, picked by default, tapped off
        a.findViewById(R.id.notice_ok).performClick();
        // With the only picked entry tapped off, confirming must show this toast and leave the
        // screen open.
        assertEquals("请选择业务员", StandIn.toast());
        assertTrue(!a.isFinishing());
    }
}
