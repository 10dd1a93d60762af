/*
 * Tests the delivery order of a whole-let house: from the detail's menu to the delivery form,
 * saving, the order's detail, editing, adding a company appliance and the room picture preview.
 * orderDetail saves an order through the server route and opens its detail directly, so tests that
 * start from an existing order skip the form. RecyclerViews in dialogs and screens are measured
 * and laid out by hand before their view holders are read, so that holders exist to read.
 */
package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.whole.deliveryorder.Activity_Whole_DeliveryOrderDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The delivery order of a let house, from its detail to the order's own detail. */
@RunWith(RobolectricTestRunner.class)
public class WholeDeliveryTest {
    @Before
    public void setUp() {
        WholeFixtures.start();
    }

    @After
    public void tearDown() {
        WholeFixtures.stop();
    }

    /**
     * The detail's delivery entry must pass the renter's id as tenantsid, and the form counts as
     * ready once its address field is filled.
     */
    @Test
    public void deliverTheHouseToItsRenter() {
        String id = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(id, "张租客");
        Whole_Detail_Activity d = WholeDetailTest.more(id, renter, R.id.delivery);
        Intent started = StandIn.waitForStart("delivery form");
        assertEquals(renter, started.getStringExtra("tenantsid"));
        Activity form = StandIn.open(started);
        WholeFixtures.until("address", () -> !((TextView) form.findViewById(R.id.adress)).getText().toString().isEmpty());

        // addgroup5 opens a dialog of check items; tapping the first one must add it to the form's
        // list.
        WholeFixtures.click(form, R.id.addgroup5);
        Dialog dlg = ShadowDialog.getLatestDialog();
        RecyclerView rv = (RecyclerView) dlg.getWindow().getDecorView().findViewById(R.id.delivery_add_infra_rv);
        // Without a measure and a 480 × 2000 layout the RecyclerView has bound no rows, and
        // findViewHolderForAdapterPosition(0) would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        TextView first = (TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_deliverorderdetail_titlename);
        assertEquals("灶台有无裂痕", first.getText().toString());
        first.performClick();
        assertTrue(WholeFixtures.rows(form, R.id.listview).contains("灶台有无裂痕"));
        StandIn.type(form, R.id.allremark, "钥匙两把");
        WholeFixtures.click(form, R.id.okbtn);
        Intent next = StandIn.waitForStart("order detail");
        assertEquals("保存成功", StandIn.toast());
        JsonObject order = StandIn.rows("deliveryOrder").get(0);
        assertEquals(id, order.get("housingid").getAsString());
        // The order stores the house as housingid and tablefore as 0-0, the same value orderDetail
        // posts.
        assertEquals("0-0", order.get("tablefore").getAsString());
        // Saving starts the order detail screen, checked by class name before it is opened.
        assertEquals(Activity_Whole_DeliveryOrderDetail.class.getName(), next.getComponent().getClassName());

        Activity detail = StandIn.open(next);
        WholeFixtures.until("order shown", () -> WholeFixtures.shows(detail, "钥匙两把"));
        assertTrue(WholeFixtures.shows(detail, "清洁非常干净"));
        RecyclerView checks = (RecyclerView) detail.findViewById(R.id.deliveryorderdetai_infrastructure_rv);
        checks.measure(0, 0);
        checks.layout(0, 0, 480, 800);
        // The detail's check list holds only the item picked in the form, so joining its texts
        // gives exactly that one title.
        assertEquals("灶台有无裂痕", String.join(" ", StandIn.texts(checks)));
    }

    /** The order detail as the delivery form opens it after saving an order (fixture saved through the same route). */
    private static Activity orderDetail(String id, String renter) {
        // The server's answer carries orderid, which the detail gets under the oderid extra; the
        // posted table fields make one appliance row named 电视 with remark 钥匙两把.
        String order = StandIn.post("appDeliverOrderController/SaveOrder.action", "housingid", id, "roomid", "", "tenantsid", renter, "saleType", "housing",
                "clean", "干净", "remark", "钥匙两把", "address", "东城区 东直门 101", "tablefore", "0-0", "TableOneName", "电视", "TableOneCount", "1",
                "TableOnecase", "0", "TableOnestate", "0", "TableOneRemark", "完好").get("orderid").getAsString();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Whole_DeliveryOrderDetail.class);
        i.putExtra("isEdit", true);
        i.putExtra("type", "housing");
        i.putExtra("tenantsid", renter);
        i.putExtra("oderid", order);
        i.putExtra("roomid", "");
        i.putExtra("houseId", id);
        i.putExtra("tenantsname", "张租客");
        Activity detail = StandIn.open(i);
        // It returns only once the saved remark shows, so callers start from a loaded detail.
        WholeFixtures.until("order shown", () -> WholeFixtures.shows(detail, "钥匙两把"));
        return detail;
    }

    /**
     * The change button opens the form loaded with the saved order, where the saved clean choice
     * checks btn2. Saving a new remark keeps the appliance row and starts the order detail again.
     */
    @Test
    public void changeTheOrder() {
        String id = WholeFixtures.house("101", "1", "101");
        Activity detail = orderDetail(id, WholeFixtures.renter(id, "张租客"));
        WholeFixtures.click(detail, R.id.deliveryorderdetai_change);
        Activity form = StandIn.open(StandIn.waitForStart("order form"));
        WholeFixtures.until("order loaded", () -> "钥匙两把".equals(((TextView) form.findViewById(R.id.allremark)).getText().toString()));
        assertTrue(((RadioButton) form.findViewById(R.id.btn2)).isChecked());
        StandIn.type(form, R.id.allremark, "钥匙三把");
        WholeFixtures.click(form, R.id.okbtn);
        Intent again = StandIn.waitForStart("order detail again");
        assertEquals("保存成功", StandIn.toast());
        JsonObject order = StandIn.rows("deliveryOrder").get(0);
        assertEquals("钥匙三把", order.get("remark").getAsString());
        assertEquals("电视", order.get("TableOneName").getAsString());
        Activity shown = StandIn.open(again);
        WholeFixtures.until("changed order shown", () -> WholeFixtures.shows(shown, "钥匙三把"));
    }

    /**
     * Sending an order whose signature was never entered is refused with a toast.
     */
    @Test
    public void anUnsignedOrderIsNotSent() {
        String id = WholeFixtures.house("101", "1", "101");
        Activity detail = orderDetail(id, WholeFixtures.renter(id, "张租客"));
        WholeFixtures.click(detail, R.id.deliveryorderdetai_delete);
        assertEquals("请先录入签名", StandIn.toast());
    }

    /**
     * An appliance added on the goods screen is stored in orderGoods and reloaded into App's
     * electronicArr after the goods screen is finished and handed back to the form. It is then
     * picked in the first table's name spinner and saved as TableOneName.
     */
    @Test
    public void anApplianceTheCompanyDefinedGoesInTheOrder() {
        String id = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(id, "张租客");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Whole_Electronic_delivery_oder_Activity.class);
        i.putExtra("houseId", id);
        i.putExtra("isEdit", false);
        i.putExtra("type", "housing");
        i.putExtra("roomid", "");
        i.putExtra("tenantsid", renter);
        i.putExtra("tenantsname", "张租客");
        Activity form = StandIn.open(i);
        WholeFixtures.until("address", () -> !((TextView) form.findViewById(R.id.adress)).getText().toString().isEmpty());
        WholeFixtures.click(form, R.id.delivery_add_newelec);
        Intent goodsStarted = StandIn.waitForStart("goods screen");
        // The new-appliance entry opens the goods screen for goodstype appliances.
        assertEquals("appliances", goodsStarted.getStringExtra("goodstype"));
        Activity goods = StandIn.open(goodsStarted);
        WholeFixtures.click(goods, R.id.delivery_newthing_new);
        WholeFixtures.click(goods, R.id.delivery_newthing_add_ll);
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.getWindow().getDecorView().findViewById(R.id.add_1)).setText("电视");
        // The dialog's name field is filled directly and its confirm button clicked, which must
        // store the appliance and add it to the goods list.
        add.getWindow().getDecorView().findViewById(R.id.add_sure).performClick();
        RecyclerView rv = (RecyclerView) goods.findViewById(R.id.delivery_newthing_rv);
        // The goods list shows the new entry only after the save answers, hence the wait on the
        // adapter count.
        WholeFixtures.until("goods listed", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("电视", StandIn.rows("orderGoods").get(0).get("goodsname").getAsString());
        goods.finish();
        WholeFixtures.back(form, goodsStarted, goods);
        WholeFixtures.until("choices reloaded", () -> net.quavaro.hosting.App.getInstance().electronicArr.contains("电视"));
        WholeFixtures.click(form, R.id.addgroup1);
        // Position 1 of nameSp is picked; the saved TableOneName below shows it is the appliance
        // just added.
        WholeFixtures.pick(form, R.id.nameSp, 1);
        WholeFixtures.click(form, R.id.okbtn);
        StandIn.waitForStart("order detail");
        assertEquals("保存成功", StandIn.toast());
        assertEquals("电视", StandIn.rows("deliveryOrder").get(0).get("TableOneName").getAsString());
    }

    /**
     * The last grid tile adds pictures. Picking one from the album adds a cell, and tapping that
     * cell switches the screen to a preview titled 预览, with the bottom bar hidden and the counter
     * at 1/1.
     */
    @Test
    public void aRoomPictureTappedInTheOrderOpensItsPreview() throws Exception {
        String id = WholeFixtures.house("101", "1", "101");
        Activity detail = orderDetail(id, WholeFixtures.renter(id, "张租客"));
        android.widget.GridView grid = (android.widget.GridView) detail.findViewById(R.id.deliveryorderdetai_gv);
        WholeFixtures.until("picture grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The add tile is the grid's last item, so its index is count - 1 however many pictures
        // are there.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0); // the add tile
        Activity pics = StandIn.open(StandIn.waitForStart("room pictures"));
        RecyclerView cells = (RecyclerView) pics.findViewById(R.id.deliveryorderdetail_addroompic_gv);
        cells.measure(0, 0);
        cells.layout(0, 0, 480, 800);
        // Cell 0 is tapped first for the chooser dialog, whose select_photo_btn leads to the
        // album.
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_photo_btn).performClick();
        StandIn.pickFromAlbum(pics, "room.png");
        // Two cells means the picked picture plus the add cell; the list is laid out again so that
        // holder 0, now the picture, can be tapped.
        WholeFixtures.until("picture in the grid", () -> cells.getAdapter().getItemCount() == 2);
        cells.measure(0, 0);
        cells.layout(0, 0, 480, 800);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("预览", ((TextView) pics.findViewById(R.id.deliveryorderdetail_addroompic_title)).getText().toString());
        assertEquals(android.view.View.VISIBLE, pics.findViewById(R.id.deliveryorderdetail_addroompic_preview).getVisibility());
        assertEquals(android.view.View.GONE, pics.findViewById(R.id.deliveryorderdetail_addroompic_bottom_ll).getVisibility());
        assertEquals("1/1", ((TextView) pics.findViewById(R.id.deliveryorderdetail_addroompic_prenum)).getText().toString());
    }
}
