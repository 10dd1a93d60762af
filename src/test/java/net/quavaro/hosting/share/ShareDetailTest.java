/*
 * Drives the cotenant house detail and the screens reached from it: room cards, vacant and deposit
 * rooms, the renter detail and its 更多 menu, pre-lease reviews, pricing, renewals and check-outs,
 * plus two statistics screens. setUp makes a two-room house and lets room 1, so the first
 * cotenantTenant row is that renter, and room ids are the house id followed by R and the room
 * number. Private fields (wholeDetailCont, group3, fragment) are read with ReflectionHelpers to
 * reach room cards and photo views. StandIn.reveal and tap act through the window where layout
 * matters. fromMore, saveRenterForm, passTwoItems and renewal carry the steps that several tests
 * share.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.Add_Edit_Rent_ActivityBase;
import net.quavaro.hosting.statistics.Statistics_Total_Activity;
import net.quavaro.hosting.statistics.Statistics_Trusteeship_Activity;
import net.quavaro.hosting.whole.WholeDetailTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The house detail, the rooms on it, and the room and renter details opened from them. */
@RunWith(RobolectricTestRunner.class)
public class ShareDetailTest {
    private String house;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        StandIn.signIn();
        house = ShareFixtures.house("阳光小区", "1-101", 2);
        // Room 1 is let, so cotenantTenant row 0 is this renter and room 2 stays vacant for the
        // tests that let it.
        ShareFixtures.let(house, 1, "李四", "13911112222");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Extras come as name/value pairs; an odd count makes extras[k + 1] throw
     * ArrayIndexOutOfBoundsException. setup() runs the activity through create, start and resume,
     * and the 300 ms pause lets its first load finish.
     */
    private static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        T a = Robolectric.buildActivity(c, i).setup().get();
        ShareFixtures.later(300);
        return a;
    }

    @Test
    public void houseShowsItsRoomsAndOpensTheVacantOne() throws Exception {
        Share_Detail_Activity detail = open(Share_Detail_Activity.class, "houseId", house);
        StandIn.waitUntil("rooms", () -> StandIn.screen(detail).contains("李四"));
        String s = StandIn.screen(detail);
        // The only renter is room 1's, so the house total is that renter's rent, the 1600 the
        // renewal test later finds as previousRentsMoney.
        assertTrue(s, s.contains("本套总租客租金:1600"));
        assertTrue(s, s.contains("租客：李四"));
        assertTrue(s, s.contains("定价： 0")); // never priced: no price (not the house's 托管价 1500)
        // The photo views sit in the detail's private fragment; two adds must leave two picture
        // URLs.
        Share_Detail_Fragment f = ReflectionHelpers.getField(detail, "wholeDetailCont");
        WholeDetailTest.addPhoto(detail, f.imgView.getView().findViewById(R.id.addpic));
        WholeDetailTest.addPhoto(detail, f.imgView.getView().findViewById(R.id.addpic));
        StandIn.waitUntil("both house photos", () -> f.imgView.picUrlArr.size() == 2);

        // group3 holds one card per room; child 1 is room 2's card, which is vacant, so it opens
        // Share_No_Renter_Room_Activity.
        ViewGroup rooms = ReflectionHelpers.getField(f, "group3");
        assertEquals(2, rooms.getChildCount());
        rooms.getChildAt(1).findViewById(R.id.layout1).performClick();
        Intent next = StandIn.waitForStart("vacant room");
        assertEquals(Share_No_Renter_Room_Activity.class.getName(), next.getComponent().getClassName());
        Activity room = StandIn.open(next);
        ShareFixtures.later(300);
        StandIn.waitUntil("room", () -> StandIn.screen(room).contains("【2】号房"));
        // An unpriced room shows 0元/月.
        assertEquals("0元/月", ((TextView) room.findViewById(R.id.rentsMoney)).getText().toString());
        Share_No_Renter_Room_Fragment rf = ReflectionHelpers.getField(room, "fragment");
        WholeDetailTest.addPhoto(room, rf.imgView.getView().findViewById(R.id.addpic));
        WholeDetailTest.addPhoto(room, rf.imgView.getView().findViewById(R.id.addpic));
        StandIn.waitUntil("both room photos", () -> rf.imgView.picUrlArr.size() == 2);

        // 定价 of the room: its card on the house shows the room's price
        room.findViewById(R.id.addprice).performClick();
        Activity price = StandIn.open(StandIn.waitForStart("pricing"));
        StandIn.type(price, R.id.fixpriceInput, "1700");
        price.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("priced", price::isFinishing);
        assertEquals("添加成功", StandIn.toast());
        // A new detail screen reloads, and room 2's card then shows the new price.
        Share_Detail_Activity again = open(Share_Detail_Activity.class, "houseId", house);
        StandIn.waitShows(again, "定价： 1700");
    }

    @Test
    public void tappedThroughTheWindowARoomIsLetAndSwitchesAndTabsKeepTheirWords() {
        // the vacant room's card on the house, its 添加租客, and the renter form saved by scrolling to 保存
        Share_Detail_Activity detail = open(Share_Detail_Activity.class, "houseId", house);
        StandIn.waitUntil("rooms", () -> StandIn.screen(detail).contains("李四"));
        ViewGroup rooms = ReflectionHelpers.getField(ReflectionHelpers.getField(detail, "wholeDetailCont"), "group3");
        View card = rooms.getChildAt(1).findViewById(R.id.layout1);
        // Unlike performClick, tap goes through the window, so the card is scrolled into view
        // first.
        StandIn.reveal(card);
        StandIn.tap(card);
        Activity room = StandIn.open(StandIn.waitForStart("vacant room"));
        ShareFixtures.later(300);
        StandIn.waitUntil("room", () -> StandIn.screen(room).contains("【2】号房"));
        StandIn.reveal(room.findViewById(R.id.addrenter));
        StandIn.tap(room.findViewById(R.id.addrenter));
        saveRenterForm();
        // Waits for any toast and then asserts its text, so a failure toast fails on its message
        // instead of on a timeout.
        StandIn.waitUntil("saved", () -> StandIn.toast() != null);
        assertEquals("添加成功", StandIn.toast());
        // Row 1 is the renter just added, after setUp's renter in row 0.
        assertEquals("王五", StandIn.rows("cotenantTenant").get(1).get("name").getAsString());

        // 统计分析's 分散式 switch opens its two kinds; 集中式 is picked
        Statistics_Total_Activity stats = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Statistics_Total_Activity.class));
        // shb_ll opens the kind list rv; its child 1 is 集中式, which then becomes the switch's
        // label.
        StandIn.tap(stats.findViewById(R.id.shb_ll));
        ShareFixtures.later(50);
        StandIn.tap(((ViewGroup) stats.findViewById(R.id.rv)).getChildAt(1));
        assertEquals("集中式", ((TextView) stats.findViewById(R.id.shb_tv)).getText().toString());

        // the 时间 filter tab of 托管收益 keeps its word once a month is chosen
        Activity trust = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Statistics_Trusteeship_Activity.class));
        // The first child of mid_list is the 时间 tab.
        TextView time = (TextView) ((ViewGroup) trust.findViewById(R.id.mid_list)).getChildAt(0);
        assertEquals("时间", time.getText().toString());
        StandIn.tap(time);
        // Confirming the month dialog leaves the tab reading 时间.
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_ok).performClick();
        ShareFixtures.later(50);
        assertEquals("时间", time.getText().toString());
    }

    @Test
    public void landlordPreLeaseReviewOpensAndItsResultIsShown() {
        // In the first round there is no result yet, so hasPass is false and the review is passed;
        // in the second round it must read true. Defaulting getBooleanExtra to !passed makes a
        // missing extra fail either round.
        for (boolean passed : new boolean[]{false, true}) {
            Share_Detail_Activity detail = open(Share_Detail_Activity.class, "houseId", house);
            StandIn.waitUntil("rooms", () -> StandIn.screen(detail).contains("李四"));
            // trusteeshipmsg is revealed and tapped before 更多 is reached.
            StandIn.reveal(detail.findViewById(R.id.trusteeshipmsg));
            StandIn.tap(detail.findViewById(R.id.trusteeshipmsg));
            Intent review = fromMore(detail, R.id.item_check); // 房东租前审核
            assertEquals(house, review.getStringExtra("checkid"));
            assertEquals(passed, review.getBooleanExtra("hasPass", !passed));
            if (!passed) {
                passTwoItems(review, "水电燃气表正常");
            }
        }
    }

    @Test
    public void renterPreLeaseReviewOpensAndItsResultIsShown() {
        String renter = StandIn.rows("cotenantTenant").get(0).get("id").getAsString();
        for (boolean passed : new boolean[]{false, true}) {
            // Room 1's id is the house id followed by R1.
            Activity detail = open(Share_Renter_Detail_Activity.class, "tenantsId", renter, "roomId", house + "R1");
            StandIn.waitUntil("renter", () -> StandIn.screen(detail).contains("李四"));
            Intent review = fromMore(detail, R.id.item_check); // 租客租前审核
            assertEquals(renter, review.getStringExtra("checkid"));
            assertEquals(passed, review.getBooleanExtra("hasPass", !passed));
            if (!passed) {
                passTwoItems(review, "租赁合同签署");
            }
        }
    }

    /** Taps the detail's 更多 and then its entry item (e.g. 租前审核); the intent of the screen it starts. */
    private static Intent fromMore(Activity detail, int item) {
        StandIn.reveal(detail.findViewById(R.id.more));
        StandIn.tap(detail.findViewById(R.id.more)); // 更多
        View entry = ShareFixtures.shownDialogWith(item).findViewById(item);
        // A menu entry with zero height has not been laid out yet, and a tap on it would land
        // nowhere.
        StandIn.waitUntil("menu laid out", () -> entry.getHeight() > 0);
        StandIn.tap(entry);
        return StandIn.waitForStart("menu entry");
    }

    /** Fills the renter form that the app opened next and taps its 保存; with a co-resident's fields, 人数 2 and those. */
    private static void saveRenterForm(String... coResident) {
        Activity form = StandIn.open(StandIn.waitForStart("renter form"));
        // The cast reaches loadingShow; filling starts only after the loading dialog is gone, plus
        // 600 ms for the form's spinners.
        StandIn.waitUntil("form loaded", () -> !((Add_Edit_Rent_ActivityBase) form).loadingShow.isShowing());
        ShareFixtures.later(600);
        ShareFixtures.renter(form);
        ShareFixtures.pick(form, R.id.payCostSpinner, 1);
        ShareFixtures.pick(form, R.id.rentAllottedYear, 1);
        // The order matches coResident's values: name, phone, id card, work, relation, QQ, e-mail,
        // emergency contact, emergency phone. More than nine values throws
        // ArrayIndexOutOfBoundsException.
        int[] other = {R.id.othername, R.id.otherphone, R.id.otheridcard, R.id.otherwork, R.id.emergencyrelationother,
                R.id.otherqqnumber, R.id.otheremail, R.id.emergencyother, R.id.emergencyphoneother};
        if (coResident.length > 0) {
            // 人数 is changed only when a co-resident is given, so a plain save keeps the form's own
            // count.
            ShareFixtures.pick(form, R.id.people, 1);
        }
        for (int k = 0; k < coResident.length; k++) {
            StandIn.type(form, other[k], coResident[k]);
        }
        StandIn.reveal(form.findViewById(R.id.okbtn));
        StandIn.tap(form.findViewById(R.id.okbtn));
    }

    /** Opens the review screen, passes its first two items by finger and submits. */
    private static void passTwoItems(Intent review, String firstItem) {
        Activity screen = StandIn.open(review);
        android.support.v7.widget.RecyclerView rv = screen.findViewById(R.id.rv);
        StandIn.waitUntil("check items", () -> StandIn.screen(screen).contains(firstItem));
        for (int i = 0; i < 2; i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not bound; the wait
            // for the first item's text makes sure the first two rows are.
            StandIn.tap(rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rb_pass));
        }
        StandIn.tap(screen.findViewById(R.id.tv_submit));
        StandIn.waitUntil("saved", screen::isFinishing);
        assertEquals("提交成功", StandIn.toast());
    }

    @Test
    public void depositTakenUpByTheLeaseIsGoneAfterTheCheckOut() {
        // A deposit on room 2 before any renter is there, so room 2's detail opens as a deposit
        // room.
        StandIn.post("AppEarnestController/SaveEarnest.action", "id", "", "type", "cotenant", "fkId", house + "R2", "userid", "User_1",
                "companyid", "Company_1", "earnestMoney", "600", "depositMoney", "600", "name", "甘定好", "phone", "13600000002");
        Activity booked = open(Share_Deposite_Room_Detail_Activity.class, "roomId", house + "R2", "tenantsId", "");
        StandIn.waitShows(booked, "甘定好");
        StandIn.reveal(booked.findViewById(R.id.addLayout)); // 添加租客: the renter registered over the deposit
        StandIn.tap(booked.findViewById(R.id.addLayout));
        saveRenterForm();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        // the renter leaves: the check-out as its form posts it, passed
        StandIn.post("AppChekcOutController/cotenantsaveNewCheckOut.action", "tenantsId", StandIn.rows("cotenantTenant").get(1).get("id").getAsString(),
                "roomId", house + "R2", "houseId", house, "userid", "User_1", "type", "cotenant");
        StandIn.post("AppChekcOutController/cotenantapprovecheckouthold.action", "id", StandIn.rows("checkout").get(0).get("id").getAsString(), "approve", "0");

        Share_Detail_Activity detail = open(Share_Detail_Activity.class, "houseId", house);
        // The spacing inside "房间    2" is as the detail renders it.
        StandIn.waitShows(detail, "房间    2");
        View card = ((ViewGroup) ReflectionHelpers.getField(ReflectionHelpers.getField(detail, "wholeDetailCont"), "group3")).getChildAt(1).findViewById(R.id.layout1);
        StandIn.reveal(card);
        StandIn.tap(card);
        Intent next = StandIn.waitForStart("room 2"); // the card reads 未租 again (not 已定), so it opens the vacant room
        assertEquals(Share_No_Renter_Room_Activity.class.getName(), next.getComponent().getClassName());
        Activity room = StandIn.open(next);
        StandIn.waitShows(room, "【2】号房");
        // After the check-out, room 2 no longer shows the depositor's name.
        assertFalse(StandIn.screen(room), StandIn.screen(room).contains("甘定好"));
    }

    @Test
    public void depositMovedOntoARoomWithAPastRenterShowsThere() {
        // 李四 (room 1, let in 2024) has left, the check-out passed; a deposit taken on room 2 before that is moved onto room 1
        String renter = StandIn.rows("cotenantTenant").get(0).get("id").getAsString();
        // The renter's createtime is fixed later than the deposit's createtime below.
        StandInServer.store().update("cotenantTenant", JsonParser.parseString("{id: '" + renter + "'}").getAsJsonObject(),
                JsonParser.parseString("{createtime: '2024-01-25 10:00:00'}").getAsJsonObject());
        StandInServer.store().insert("earnest", JsonParser.parseString("{id: 'Earnest_90', type: 'cotenant', fkId: '" + house
                + "R2', name: '钱转', phone: '13600000003', earnestMoney: '700', depositMoney: '700', createtime: '2024-01-20 10:00:00'}").getAsJsonObject());
        StandIn.post("AppChekcOutController/cotenantsaveNewCheckOut.action", "tenantsId", renter, "roomId", house + "R1", "houseId", house,
                "userid", "User_1", "type", "cotenant");
        StandIn.post("AppChekcOutController/cotenantapprovecheckouthold.action", "id", StandIn.rows("checkout").get(0).get("id").getAsString(), "approve", "0");
        // earbestChangep moves Earnest_90 from room 2 onto room 1, which now has only a past
        // renter.
        StandIn.post("AppEarnestController/earbestChangep.action", "earbestid", "Earnest_90", "saletype", "cotenant", "housingid", house, "roomid", house + "R1");

        Share_Detail_Activity detail = open(Share_Detail_Activity.class, "houseId", house);
        StandIn.waitShows(detail, "房间    2");
        // Card 0 is room 1, the room that now holds the moved deposit.
        View card = ((ViewGroup) ReflectionHelpers.getField(ReflectionHelpers.getField(detail, "wholeDetailCont"), "group3")).getChildAt(0).findViewById(R.id.layout1);
        StandIn.reveal(card);
        StandIn.tap(card);
        Intent next = StandIn.waitForStart("room 1"); // the card reads 已定, so it opens the deposit's room
        assertEquals(Share_Deposite_Room_Detail_Activity.class.getName(), next.getComponent().getClassName());
        Activity booked = StandIn.open(next);
        StandIn.waitShows(booked, "钱转");
        StandIn.reveal(booked.findViewById(R.id.addLayout));
        StandIn.tap(booked.findViewById(R.id.addLayout));
        Activity form = StandIn.open(StandIn.waitForStart("renter form"));
        // The renter form opened from the deposit room is prefilled with the depositor's name.
        StandIn.waitUntil("filled from the deposit", () -> "钱转".equals(((TextView) form.findViewById(R.id.input_rent_name)).getText().toString()));
    }

    @Test
    public void coResidentIsKeptByTheRentersEditAndRenewal() {
        // from the house: room 2's card, 添加租客, the renter form saved with 人数 2 and a co-resident
        Share_Detail_Activity detail = open(Share_Detail_Activity.class, "houseId", house);
        StandIn.waitUntil("rooms", () -> StandIn.screen(detail).contains("李四"));
        View card = ((ViewGroup) ReflectionHelpers.getField(ReflectionHelpers.getField(detail, "wholeDetailCont"), "group3")).getChildAt(1).findViewById(R.id.layout1);
        StandIn.reveal(card);
        StandIn.tap(card);
        Activity room = StandIn.open(StandIn.waitForStart("vacant room"));
        StandIn.waitShows(room, "【2】号房");
        StandIn.reveal(room.findViewById(R.id.addrenter));
        StandIn.tap(room.findViewById(R.id.addrenter));
        // All nine co-resident fields, with 人数 set to 2.
        saveRenterForm("李同住", "13700000003", "110101199003070022", "医生", "朋友", "lt01", "lt@example.com", "李父", "13700000004");
        // each save opens the renter: its 更多 → 修改租客 saved as it opens, then its 更多 → 续租 for a year
        String[] saved = {"添加成功", "修改成功"};
        // Round 0 opens 修改租客 and saves it unchanged with okbtn; round 1 opens 续租 and saves it.
        // Each round first waits for the toast of the save before it, then checks that othername
        // survived it.
        int[][] steps = {{R.id.edit_renter, R.id.okbtn}, {R.id.share_renewal_ll, R.id.activity_renewal_save_tv}};
        for (int i = 0; i < steps.length; i++) {
            // A local copy, because the lambda can only capture an effectively final value.
            String done = saved[i];
            StandIn.waitUntil(done, () -> done.equals(StandIn.toast()));
            assertEquals("李同住", StandIn.rows("cotenantTenant").get(1).get("othername").getAsString());
            // Each save starts the renter's detail screen, which is where the next round's 更多
            // comes from.
            Activity renter = StandIn.open(StandIn.waitForStart("renter"));
            StandIn.waitShows(renter, "王五");
            Activity form = StandIn.open(fromMore(renter, steps[i][0]));
            StandIn.waitUntil("co-resident loaded", () -> "李同住".equals(((TextView) form.findViewById(R.id.othername)).getText().toString()));
            ShareFixtures.later(600);
            if (steps[i][0] == R.id.share_renewal_ll) {
                StandIn.type(form, R.id.renter_id, "110101199001011237"); // the renewal takes 18 digits only
                ShareFixtures.pick(form, R.id.activity_renewal_contractperiod_year_sp, 1);
            }
            StandIn.reveal(form.findViewById(steps[i][1]));
            StandIn.tap(form.findViewById(steps[i][1]));
        }
        StandIn.waitUntil("renewed", () -> "续租成功".equals(StandIn.toast()));
        assertEquals("李同住", StandIn.rows("cotenantTenant").get(1).get("othername").getAsString());
    }

    @Test
    public void letRoomShowsItsRenter() {
        Activity renter = open(Share_Renter_Detail_Activity.class, "tenantsId", StandIn.rows("cotenantTenant").get(0).get("id").getAsString(),
                "roomId", house + "R1", "activityfrom", "list", "isChange", "no");
        StandIn.waitUntil("renter", () -> StandIn.screen(renter).contains("李四"));
        String s = StandIn.screen(renter);
        assertTrue(s, s.contains("阳光小区  1-101【1】号房  李四"));
        assertTrue(s, s.contains("2025-01-31"));
    }

    @Test
    public void renterIsRenewedFromItsDetail() {
        String renter = StandIn.rows("cotenantTenant").get(0).get("id").getAsString();
        // The room is priced at 1750 from the renter's 更多 menu, so a renewal rent below that is
        // refused.
        Activity price = ShareFixtures.fromRenterMenu(house, renter, R.id.dpriceing_ll, "pricing"); // 更多 → 定价
        StandIn.type(price, R.id.fixpriceInput, "1750");
        price.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("priced", price::isFinishing);
        Activity r = renewal(renter);
        StandIn.type(r, R.id.activity_renewal_signprice, "1700"); // below the room's price
        r.findViewById(R.id.activity_renewal_save_tv).performClick();
        assertEquals("低于定价出租，不能录入数据", StandIn.toast());
        ShareFixtures.later(50); // the save button takes clicks again
        StandIn.type(r, R.id.activity_renewal_signprice, "1800");
        r.findViewById(R.id.activity_renewal_save_tv).performClick();
        StandIn.waitUntil("renewed", r::isFinishing);
        assertEquals("续租成功", StandIn.toast());
        com.google.gson.JsonObject t = StandIn.rows("cotenantTenant").get(0);
        // The renewed lease starts where the first one ended and runs one year less a day; the old
        // rent moves to previousRentsMoney and the new rent is 1800.
        assertEquals("2025-01-31 2026-01-30 1600 1800", String.join(" ", t.get("leaseStarttime").getAsString(),
                t.get("leaseEndtime").getAsString(), t.get("previousRentsMoney").getAsString(), t.get("rentsMoney").getAsString()));
        // twelve monthly receipts of the new lease at the new rent, after the first lease's
        java.util.List<com.google.gson.JsonObject> in = StandIn.rows("income");
        // Twelve receipts for the first lease and twelve for the renewal; index 12 is the first
        // receipt of the new lease, due at its start at the new rent.
        assertEquals(24, in.size());
        assertEquals("2025-01-31 1800", in.get(12).get("payDate").getAsString() + " " + in.get(12).get("payMoney").getAsString());

        Activity again = open(Share_Renter_Detail_Activity.class, "tenantsId", renter, "roomId", house + "R1");
        StandIn.waitUntil("renewed lease", () -> StandIn.screen(again).contains("2026-01-30"));
    }

    /** 更多 → 续租 on the renter of room 1: the renewal form, filled in for one year. */
    private Activity renewal(String renter) {
        Activity r = ShareFixtures.fromRenterMenu(house, renter, R.id.share_renewal_ll, "renewal");
        StandIn.waitUntil("lease loaded", () -> StandIn.screen(r).contains("2025-01-31"));
        StandIn.type(r, R.id.renter_id, "110101199001011234");
        for (int id : new int[]{R.id.qqnum, R.id.email, R.id.emergency, R.id.emergencyphone, R.id.wechart, R.id.address, R.id.career}) {
            StandIn.type(r, id, "x1");
        }
        ShareFixtures.pick(r, R.id.activity_renewal_contractperiod_year_sp, 1);
        return r;
    }

    @Test
    public void neverPricedRoomRenewsAtAnyRent() {
        String renter = StandIn.rows("cotenantTenant").get(0).get("id").getAsString();
        Activity r = renewal(renter);
        StandIn.type(r, R.id.activity_renewal_signprice, "1400"); // below the house's 托管价 1500: the room has no price
        r.findViewById(R.id.activity_renewal_save_tv).performClick();
        StandIn.waitUntil("renewed", r::isFinishing);
        assertEquals("续租成功", StandIn.toast());

        Activity detail = open(Share_Renter_Detail_Activity.class, "tenantsId", renter, "roomId", house + "R1");
        StandIn.waitUntil("renewed lease", () -> StandIn.screen(detail).contains("2026-01-30"));
        // A renewed lease reads 续签 as its contract nature.
        assertEquals("续签", ((TextView) detail.findViewById(R.id.tenantsContractNature)).getText().toString());
        assertEquals("13800000000", ((TextView) detail.findViewById(R.id.clerkPhone)).getText().toString()); // the salesman's
    }

    @Test
    public void unknownRoomClosesTheScreen() {
        // R9 is no room of the house, so the screen closes itself with a toast instead of showing
        // a room.
        Activity room = open(Share_No_Renter_Room_Activity.class, "roomId", house + "R9", "tenantsId", "");
        StandIn.waitUntil("closed", room::isFinishing);
        assertEquals("该房间不存在", StandIn.toast());
    }
}
