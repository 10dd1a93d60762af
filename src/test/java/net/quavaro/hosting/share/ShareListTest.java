package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The house and room lists with their filters (Share_List_Activity, Share_List_Fragment). */
@RunWith(RobolectricTestRunner.class)
public class ShareListTest {
    private Share_List_Activity list;
    private String wang;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        StandIn.signIn();
        String sun = ShareFixtures.house("阳光小区", "1-101", 2);
        wang = ShareFixtures.house("望京花园", "2-202", 3);
        lift(sun, "1"); // as the house form posts 电梯 无
        lift(wang, "0"); // 有
        ShareFixtures.let(sun, 1, "李四", "13911112222");
        list = open();
    }

    private static Share_List_Activity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Share_List_Activity.class)
                .putExtra("roleUrl", "/appMenu/Menu_201502270001.action");
        Share_List_Activity a = Robolectric.buildActivity(Share_List_Activity.class, i).setup().get();
        ShareFixtures.later(300);
        return a;
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void lift(String house, String iselevator) {
        com.google.gson.JsonObject match = new com.google.gson.JsonObject();
        match.addProperty("id", house);
        com.google.gson.JsonObject change = new com.google.gson.JsonObject();
        change.addProperty("iselevator", iselevator);
        StandInServer.store().update("cotenant", match, change);
    }

    private String rows() {
        ShareFixtures.later(100);
        return ShareFixtures.rows((ListView) list.findViewById(R.id.wholelistview));
    }

    /** Taps a tab of the menus (0 区域, 1 店面, 2 状态, 3 查询), then item n of its left list, then of its right list. */
    private void menu(int tab, int... items) {
        StandIn.tap(((ViewGroup) list.findViewById(R.id.mid_list)).getChildAt(tab * 2)); // a divider after each tab
        java.util.List<View> menus = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "shareCont"), "mViewArray");
        for (int k = 0; k < items.length; k++) {
            StandIn.tap(((ListView) menus.get(tab).findViewById(k == 0 ? R.id.listView : R.id.listView2)).getChildAt(items[k]));
        }
    }

    @Test
    public void housesThenSearchThenLetRooms() {
        StandIn.waitUntil("both houses", () -> rows().contains("阳光小区1-101")
                && rows().contains("望京花园2-202"));
        String s = rows();
        assertTrue(s, s.contains("【未租1】"));
        assertTrue(s, s.contains("【未租3】"));

        StandIn.type(list, R.id.topSearch, "望京");
        list.findViewById(R.id.topSearch).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIn.waitUntil("search", () -> rows().contains("望京花园2-202") && !rows().contains("阳光小区1-101"));

        StandIn.type(list, R.id.topSearch, "");
        menu(2, 2); // 状态 → 已租
        StandIn.waitUntil("let rooms", () -> rows().contains("【1号房】  阳光小区1-101"));
        s = rows();
        assertTrue(s, s.contains("总店【一组】"));
        assertFalse(s, s.contains("【2号房】"));
        assertTrue(s, s.contains("租价：") && s.contains("1600元") && s.contains("管家:0"));
        menu(2, 1); // 空置
        StandIn.waitUntil("vacant rooms", () -> rows().contains("【2号房】  阳光小区1-101"));
        assertTrue(rows(), rows().contains("未知m²") && rows().contains("空置:"));

        menu(2, 0); // 不限
        StandIn.waitUntil("houses again", () -> rows().contains("望京花园2-202"));
        menu(3, 0, 1); // 查询 → 楼梯类型 → 电梯
        StandIn.waitUntil("rooms with a lift", () -> rows().contains("【3号房】  望京花园2-202"));
        assertFalse(rows(), rows().contains("阳光小区1-101"));
    }

    /** 查询 opens on 楼梯类型: 电梯 tapped there, before any group is tapped, keeps the rooms with a lift. */
    @Test
    public void liftTappedOnTheGroupShownFirstFiltersTheRooms() {
        StandIn.waitUntil("both houses", () -> rows().contains("阳光小区1-101") && rows().contains("望京花园2-202"));
        StandIn.tap(((ViewGroup) list.findViewById(R.id.mid_list)).getChildAt(6)); // 查询
        java.util.List<View> menus = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "shareCont"), "mViewArray");
        StandIn.tap(((ListView) menus.get(3).findViewById(R.id.listView2)).getChildAt(1)); // 电梯
        StandIn.waitUntil("rooms with a lift", () -> rows().contains("【3号房】  望京花园2-202"));
        assertFalse(rows(), rows().contains("阳光小区1-101"));
    }

    @Test
    public void totalsShowOverRowsThatStayAndScrollBack() {
        for (int i = 3; i <= 8; i++) {
            ShareFixtures.house("小区" + i, i + "-30" + i, 2, "houseArea", i == 3 ? "1" : "2");
        }
        ShareFixtures.let(wang, 1, "王一", "13600000011");
        ShareFixtures.let(wang, 2, "王二", "13600000012"); // rents less 托管价 1500: 阳光小区 100, 望京花园 1700
        list = open();
        StandIn.waitUntil("8 houses", () -> rows().contains("小区88-308"));
        ListView lv = list.findViewById(R.id.wholelistview);
        View totals = list.findViewById(R.id.layoutTotal);
        StandIn.swipe(lv, -250); // down the list: the first row goes off, the totals come
        StandIn.waitUntil("totals", totals::isShown);
        assertTrue(StandIn.screen(list), StandIn.screen(list).contains("合租总套数:8套"));
        assertTrue(StandIn.screen(list), StandIn.screen(list).contains("平均租差:900元/套"));
        assertTrue(totals.getHeight() + " px of totals leave the list " + lv.getHeight(), lv.getHeight() > totals.getHeight());
        StandIn.tap(lv.getChildAt(0)); // a row under the totals opens its house
        assertEquals(Share_Detail_Activity.class.getName(), StandIn.waitForStart("house detail").getComponent().getClassName());
        for (int k = 0; k < 10 && lv.getFirstVisiblePosition() > 0; k++) {
            StandIn.swipe(lv, 250); // and back up
        }
        assertEquals(0, lv.getFirstVisiblePosition());
        StandIn.waitUntil("totals gone", () -> !totals.isShown());
        StandIn.waitAnswered(); // the list the swipes reloaded has come: a pick made while it loads is dropped
        menu(0, 1, 0); // 区域 → 东城区 → 不限: 小区3 alone
        StandIn.waitUntil("东城区", () -> rows().contains("小区33-303") && !rows().contains("小区88-308"));
        assertEquals("合租总套数:8套", ((TextView) list.findViewById(R.id.date1)).getText().toString()); // over every house, as the other totals
    }

    @Test
    public void depositLetFromAndCheckedOutIsNoLongerBooked() {
        // 望京花园 room 1: a deposit, a renter registered from it, the renter's check-out passed
        StandIn.post("AppEarnestController/SaveEarnest.action", "id", "", "type", "cotenant", "fkId", wang + "R1", "userid", "User_1",
                "companyid", "Company_1", "earnestMoney", "600", "depositMoney", "600", "name", "甘定好", "phone", "13600000002");
        String renter = ShareFixtures.let(wang, 1, "甘定好", "13600000002");
        StandIn.post("AppChekcOutController/cotenantsaveNewCheckOut.action", "tenantsId", renter, "roomId", wang + "R1", "houseId", wang,
                "userid", "User_1", "type", "cotenant");
        StandIn.post("AppChekcOutController/cotenantapprovecheckouthold.action", "id", StandIn.rows("checkout").get(0).get("id").getAsString(), "approve", "0");
        list = open();
        TextView booked = list.findViewById(R.id.date7); // the totals bar, shown once the first row is scrolled off
        StandIn.waitUntil("totals", () -> booked.getText().length() > 0);
        assertEquals("已定:0间", booked.getText().toString()); // as the cards: every room of 望京花园 reads 未租 again
        assertTrue(rows(), rows().contains("【未租3】"));
    }
}
