package net.quavaro.hosting.centralized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.ActivityBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs: a room's detail (opened from the room list) and registering its renter (Cen_Add_Edit_Renter_Activity). */
@RunWith(RobolectricTestRunner.class)
public class CenRoomRenterTest {
    private Activity form;

    @Before
    public void setUp() {
        CenFixtures.start();
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        ListView rooms = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        CenFixtures.until("rooms", () -> rooms.getAdapter().getCount() > 3);
        rooms.performItemClick(null, 1, 0);
        Cen_Room_Detail_Activity detail = StandIn.open(StandIn.waitForStart("room detail"));
        CenFixtures.until("room detail", () -> StandIn.screen(detail).contains("登记租客"));
        assertTrue(StandIn.screen(detail).contains("幸福路8号A座"));
        detail.findViewById(R.id.editbtn).performClick();
        form = StandIn.open(StandIn.waitForStart("renter form"));
        CenFixtures.until("form loaded", () -> !((ActivityBase) form).loadingShow.isShowing());
        CenFixtures.later(800);
        assertTrue(StandIn.screen(form).contains("租客登记"));
    }

    @After
    public void tearDown() {
        CenFixtures.stop();
    }

    private void pick(int id, int index) {
        pick(form, id, index);
    }

    private static void pick(Activity a, int id, int index) {
        ((Spinner) a.findViewById(id)).setSelection(index);
        CenFixtures.later(50);
    }

    private void fill() {
        StandIn.type(form, R.id.input_rent_name, "赵六");
        StandIn.type(form, R.id.input_rent_phone, "13933334444");
        StandIn.type(form, R.id.input_rent_id, "110101900101123");
        StandIn.type(form, R.id.input_rent_qq, "12345");
        StandIn.type(form, R.id.input_rent_email, "zl@example.com");
        StandIn.type(form, R.id.profession, "工程师");
        StandIn.type(form, R.id.wechatnum, "zl01");
        StandIn.type(form, R.id.getaddress, "北京市东城区");
        StandIn.type(form, R.id.emergency, "赵七");
        StandIn.type(form, R.id.emergencyphone, "13933335555");
        StandIn.type(form, R.id.input_rent_rentmoney, "1500");
        StandIn.type(form, R.id.input_rent_deposit, "1500");
        pick(R.id.people, 0);
        pick(R.id.contractPropertySpinner, 1);
        pick(R.id.payCostSpinner, 1);
        pick(R.id.rentAllottedYear, 1);
    }

    @Test
    public void vacantRoomTakesRenter() {
        fill();
        form.findViewById(R.id.okbtn).performClick();
        CenFixtures.until("saved", () -> form.isFinishing() || StandIn.toast() != null);
        assertEquals("添加成功", StandIn.toast());
        assertEquals("添加成功", StandIn.toast());
        JsonObject renter = StandIn.rows("cotenantTenant").get(0);
        assertEquals("FR_1", renter.get("roomId").getAsString());
        assertEquals("focus", renter.get("saleType").getAsString());
        // what the edit form requires and refills from the record
        assertEquals("zl@example.com 工程师 zl01 北京市东城区 赵七 13933335555", String.join(" ", renter.get("email").getAsString(),
                renter.get("profession").getAsString(), renter.get("wechatnum").getAsString(), renter.get("address").getAsString(),
                renter.get("emergency").getAsString(), renter.get("emergencyphone").getAsString()));

        Cen_Room_Detail_Activity again = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_Room_Detail_Activity.class)
                .putExtra("houseId", "FH_1").putExtra("roomId", "FR_1").putExtra("tenantsId", "").putExtra("area", "东城区").putExtra("adress", "幸福路8号A座"));
        CenFixtures.until("renter shown", () -> StandIn.screen(again).contains("赵六"));
        assertTrue(StandIn.screen(again).contains("电子签约"));
        assertTrue(StandIn.screen(again).contains("13933334444"));
    }

    @Test
    public void renterIsRenewedFromTheRoom() {
        fill();
        form.findViewById(R.id.okbtn).performClick();
        CenFixtures.until("saved", () -> "添加成功".equals(StandIn.toast()));
        JsonObject renter = StandIn.rows("cotenantTenant").get(0);
        String oldEnd = renter.get("leaseEndtime").getAsString();

        Cen_Room_Detail_Activity room = StandIn.open(CenCheckOutTest.room().putExtra("tenantsId", renter.get("id").getAsString()));
        CenFixtures.until("renter shown", () -> StandIn.screen(room).contains("赵六"));
        room.findViewById(R.id.bottom_more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.cen_renewal_ll).performClick();
        Activity r = StandIn.open(StandIn.waitForStart("renewal"));
        CenFixtures.until("lease loaded", () -> StandIn.screen(r).contains(oldEnd));
        // the centralized page fills the lease and money only: the renter is typed again
        StandIn.type(r, R.id.renter_name, "赵六");
        StandIn.type(r, R.id.renter_id, "110101199001011234");
        StandIn.type(r, R.id.renter_phone, "13933334444");
        for (int id : new int[]{R.id.qqnum, R.id.email, R.id.emergency, R.id.emergencyphone, R.id.wechart, R.id.address, R.id.career}) {
            StandIn.type(r, id, "x1");
        }
        StandIn.type(r, R.id.activity_renewal_signprice, "1700");
        pick(r, R.id.activity_renewal_contractperiod_year_sp, 1);
        r.findViewById(R.id.activity_renewal_save_tv).performClick();
        CenFixtures.until("renewed", r::isFinishing);
        assertEquals("续租成功", StandIn.toast());
        renter = StandIn.rows("cotenantTenant").get(0);
        assertEquals(oldEnd + " 1500 1700", String.join(" ", renter.get("leaseStarttime").getAsString(),
                renter.get("previousRentsMoney").getAsString(), renter.get("rentsMoney").getAsString()));
        // the new lease's twelve monthly receipts, at the new rent, after the first lease's
        List<JsonObject> renewed = StandIn.rows("income").stream().filter(i -> i.has("renewtime")).collect(Collectors.toList());
        assertEquals(12, renewed.size());
        assertEquals(oldEnd, renewed.get(0).get("payDate").getAsString());
        assertEquals("1700", renewed.get(0).get("payMoney").getAsString());
        assertEquals(24, StandIn.rows("income").size());
    }

    @Test
    public void renterWithoutPhoneIsRefused() {
        fill();
        StandIn.type(form, R.id.input_rent_phone, "");
        form.findViewById(R.id.okbtn).performClick();
        CenFixtures.until("refused", () -> StandIn.toast() != null);
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertTrue(StandIn.rows("cotenantTenant").isEmpty());
    }
}
