/*
 * Robolectric tests of a house's goods: adding rows in the goods form and saving them, the list,
 * the detail, editing with a photo, the empty list, and the form's totals and validation. setUp
 * starts the StandIn server, re-enables clicks, inserts one catalog entry (双人床 at 800 in fitment),
 * signs in and seeds a house. tearDown stops the server. list opens the goods list for that house,
 * and form opens the add form from the list and waits for its five starting rows. Saved or edited
 * goods are checked both on screen and in the server's goods rows.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.finance.UiSteps;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;


import standin.StandInServer;

/** Goods added to a house (Share_Itemadd_List_Activity, Share_Itemadd_Activity, Share_Itemadd_Detail_Activity). */
@RunWith(RobolectricTestRunner.class)
public class ShareItemaddTest {
    /**
     * Id of the house seeded in setUp; list() passes it as houseId and the direct post as
     * housingId.
     */
    private String house;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        // The catalog entry is inserted straight into the store, not posted, and the form's name
        // spinner offers it at index 1 once the fitment kind is picked.
        JsonObject bed = new JsonObject(); // the company's goods list, as the back office keeps it
        bed.addProperty("id", "Catalog_1");
        bed.addProperty("category", "fitment");
        bed.addProperty("goodsType", "1");
        bed.addProperty("ridgepole", "双人床");
        bed.addProperty("money", "800");
        bed.addProperty("rank", "1");
        StandInServer.store().insert("goodsCatalog", bed);
        StandIn.signIn();
        house = ShareFixtures.house("阳光小区", "1-101", 2);
    }

    @After
    public void tearDown() {
        // Stopping here pairs with StandIn.start in setUp, so each test runs against a freshly
        // started server.
        StandInServer.stop();
    }

    private Activity list() {
        // The type extra cotenant_housing is the same value the direct post in
        // photoAddedInEditShowsInDetail sends as saleType.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Share_Itemadd_List_Activity.class)
                .putExtra("houseId", house).putExtra("type", "cotenant_housing");
        Activity a = Robolectric.buildActivity(Share_Itemadd_List_Activity.class, i).setup().get();
        // 300 ms lets the list's delayed load run before the caller reads it.
        ShareFixtures.later(300);
        return a;
    }

    private Activity form() {
        list().findViewById(R.id.addBtn).performClick();
        Activity add = StandIn.open(StandIn.waitForStart("goods form"));
        // The form starts with five empty goods rows in contLayout; waiting for all five keeps
        // indexes 0 to 4 of itemList valid.
        StandIn.waitUntil("rows", () -> ((android.view.ViewGroup) add.findViewById(R.id.contLayout)).getChildCount() == 5);
        return add;
    }

    @Test
    public void addedGoodsListedAndShown() {
        Activity add = form();
        // The form's private itemList gives each row's spinners and inputs. Index 0 is unaffected
        // whether or not the delete also removes the second row from this list.
        List<Share_Itemadd_Item> rows = ReflectionHelpers.getField(add, "itemList");
        StandIn.reveal(rows.get(1).getDeleteBtn());
        StandIn.tap(rows.get(1).getDeleteBtn()); // a finger deletes row 2 of 5
        assertEquals(4, ((android.view.ViewGroup) add.findViewById(R.id.contLayout)).getChildCount());
        Share_Itemadd_Item first = rows.get(0);
        // Each selection is followed by later(50), because the name spinner's items and then the
        // price come from selection callbacks that run after layout.
        first.getKindSp().getSpinner().setSelection(2); // 家具类
        ShareFixtures.later(50);
        first.getNameSp().getSpinner().setSelection(1); // 双人床, its price comes in
        ShareFixtures.later(50);
        assertEquals("800", first.getPriceInput().getText().toString());
        // Count 2 at price 800 gives the 1600 that the detail and the list header show later.
        first.getNumInput().setText("2");
        add.findViewById(R.id.savebtn).performClick();
        StandIn.waitUntil("saved", add::isFinishing);
        assertEquals("保存成功！", StandIn.toast());
        JsonObject goods = StandIn.rows("goods").get(0);
        // Row fields are posted comma-terminated, one value per filled row, so one filled row
        // yields "双人床,".
        assertEquals("双人床,", goods.get("namevaltext").getAsString());

        Activity again = list();
        ListView shown = again.findViewById(R.id.wholelistview);
        StandIn.waitUntil("listed", () -> ShareFixtures.rows(shown).contains("双人床"));
        shown.performItemClick(null, 1, 0);
        Activity detail = StandIn.open(StandIn.waitForStart("goods detail"));
        ShareFixtures.later(300);
        StandIn.waitUntil("detail", () -> StandIn.screen(detail).contains("双人床(2)【800元】"));
        // The screen text is the failure message, so a miss shows what the detail actually
        // displays.
        assertTrue(StandIn.screen(detail), StandIn.screen(detail).contains("1600"));
        // the source and kind by their names, not the codes posted ("1,", "fitment,")
        assertEquals("房东", ((TextView) detail.findViewById(R.id.resource)).getText().toString());
        assertEquals("家具类 家具类", ((TextView) detail.findViewById(R.id.type)).getText() + " " + ((TextView) detail.findViewById(R.id.kind)).getText());

        // 修改 (long press) opens the goods in the edit form, each with its count and price
        shown.getOnItemLongClickListener().onItemLongClick(shown, null, 1, 0);
        UiSteps.menu("修改");
        Activity edit = StandIn.open(StandIn.waitForStart("goods edit"));
        // The edit form shows count and price as decimals (2.0, 800.0), unlike the plain text the
        // add form's inputs held.
        StandIn.waitShows(edit, "双人床(2.0)【800.0元】,");
        StandIn.waitShows(edit, "1600.0元"); // count × price
        edit.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("edited", edit::isFinishing);
        assertEquals("修改成功", StandIn.toast());
        // The list opened before the edit is clicked again; the detail it opens must show the
        // edited record.
        shown.performItemClick(null, 1, 0);
        Activity edited = StandIn.open(StandIn.waitForStart("edited goods detail"));
        StandIn.waitUntil("edited detail", () -> StandIn.screen(edited).contains("双人床(2.0)"));
        assertEquals("家具类", ((TextView) edited.findViewById(R.id.kind)).getText().toString()); // the code the form posted (1), named

        // the edited goods stay on the house, and the header sums the prices
        Activity after = list();
        ListView kept = after.findViewById(R.id.wholelistview);
        StandIn.waitUntil("still listed", () -> ShareFixtures.rows(kept).contains("双人床"));
        // 总增配金额:1600 is the header's sum: one goods row at 2 × 800.
        assertTrue(StandIn.screen(after), StandIn.screen(after).contains("总增配金额:1600"));
    }

    @Test
    public void photoAddedInEditShowsInDetail() throws Exception {
        // The goods are posted directly, comma-terminated as the add form posts a single row, so
        // the test starts at the edit step.
        StandIn.post("AppGoodsController/addGoodsOneByOne.action", "housingId", house, "saleType", "cotenant_housing",
                "companyid", "Company_1", "userid", "User_1", "goodsSource", "1,", "type", "fitment,", "goodsName", "Catalog_1,",
                "namevaltext", "双人床,", "num", "1,", "price", "800,", "goodsPrice", "800,");
        Activity list = list();
        ListView shown = list.findViewById(R.id.wholelistview);
        StandIn.waitUntil("listed", () -> ShareFixtures.rows(shown).contains("双人床"));
        // getChildAt counts header children, so this index is the first goods row; the same view
        // is tapped again after the edit.
        View row = shown.getChildAt(shown.getHeaderViewsCount());
        StandIn.hold(row); // a long press offers 修改
        UiSteps.menu("修改");
        ActivityTakePhoto edit = StandIn.open(StandIn.waitForStart("goods edit"));
        StandIn.waitShows(edit, "双人床(1.0)【800.0元】,");
        GridView pics = edit.findViewById(R.id.imgAreaLayout);
        StandIn.reveal(pics);
        // Tapping the first grid cell brings up the alert dialog that holds the album button.
        StandIn.tap(pics.getChildAt(0));
        StandIn.waitUntil("photo menu", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        StandIn.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_photo_btn));
        StandIn.pickFromAlbum(edit, "bed.png");
        // Saving waits until the picked image has loaded into the form's first image slot.
        StandIn.waitUntil("photo in the form", () -> edit.postImgArr.get(0).isImgLoaded());
        StandIn.reveal(edit.findViewById(R.id.okbtn));
        StandIn.tap(edit.findViewById(R.id.okbtn));
        StandIn.waitUntil("edited", edit::isFinishing);
        assertEquals("修改成功", StandIn.toast());
        // The saved file1 must point into the server's upload folder, showing that the photo went
        // up with the edit.
        assertTrue(StandIn.rows("goods").get(0).get("file1").getAsString().contains("/standin-uploads/"));

        StandIn.tap(row);
        Activity detail = StandIn.open(StandIn.waitForStart("goods detail"));
        ImageView img = detail.findViewById(R.id.img1);
        StandIn.waitUntil("photo shown", () -> img.getDrawable() != null);
        assertTrue(detail.findViewById(R.id.tv1).isShown()); // its label: shown only over a photo
    }

    @Test
    public void emptyListGoesBack() {
        Activity empty = list();
        // 暂无内容 is the list's empty text; setUp adds no goods to the house.
        StandIn.waitUntil("empty", () -> StandIn.screen(empty).contains("暂无内容"));
        StandIn.tap(empty.findViewById(R.id.backbtn));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void countClearedThenRetypedKeepsTheTotals() {
        Activity add = form();
        List<Share_Itemadd_Item> rows = ReflectionHelpers.getField(add, "itemList");
        Share_Itemadd_Item first = rows.get(0);
        first.getKindSp().getSpinner().setSelection(2); // 家具类
        ShareFixtures.later(50);
        first.getNameSp().getSpinner().setSelection(1); // 双人床 at 800
        ShareFixtures.later(50);
        first.getNumInput().setText("2");
        TextView total = add.findViewById(R.id.totalMoney);
        assertEquals("合计总价：1600.0元", total.getText().toString());
        // The totals update as the text changes, without running the looper: clearing the count
        // drops the row to 0, and retyping 1 gives 800.0 for both the row and the total.
        first.getNumInput().setText(""); // the count is cleared to be typed again
        assertEquals("合计总价：0.0元", total.getText().toString());
        first.getNumInput().setText("1");
        assertEquals("800.0", first.getTvtotal().getText().toString());
        assertEquals("合计总价：800.0元", total.getText().toString());
    }

    @Test
    public void firstRowMustNameGoods() {
        Activity add = form();
        // With no kind or name picked in the first row, saving only shows the toast, and the
        // server's goods rows stay empty.
        add.findViewById(R.id.savebtn).performClick();
        assertEquals("请至少填一项物品！", StandIn.toast());
        assertTrue(StandIn.rows("goods").isEmpty());
    }
}
