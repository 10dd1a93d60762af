/*
 * Drives the purchase screens under Robolectric against the StandIn server. Each test seeds rows
 * with insert, opens a screen, clicks through it, and waits for a toast or for text on screen
 * before reading the stored rows back with StandIn.rows. When a screen starts another,
 * StandIn.waitForStart returns the intent so the test can check its extras and then open it.
 * UiSteps.returnTo hands control back to the list so it can show what was saved.
 */
package net.quavaro.hosting.purchase;

import static net.quavaro.hosting.finance.UiSteps.idle;
import static net.quavaro.hosting.finance.UiSteps.insert;
import static net.quavaro.hosting.finance.UiSteps.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.finance.UiSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Purchases: categories, kinds, goods names, registered purchases and their sellers. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Runs before every test. start comes before signIn, and no test seeds rows or opens a screen
     * until both have run.
     */
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    /** 办公用品 / 文具 / 中性笔, as earlier adds left them on the server. */
    static void kinds() {
        // The three rows form one chain through parentid. K1 has parentid "0" and level 1, K2
        // points at K1 with level 2, and K3 points at K2 with level 3. The goods list shows K3
        // followed by its two ancestors in full-width brackets.
        insert("purchaseKinds", "id", "K1", "companyid", "Company_1", "level", "1", "parentid", "0", "kindsName", "办公用品", "createTime", "2024-01-01");
        insert("purchaseKinds", "id", "K2", "companyid", "Company_1", "level", "2", "parentid", "K1", "kindsName", "文具", "createTime", "2024-01-02");
        insert("purchaseKinds", "id", "K3", "companyid", "Company_1", "level", "3", "parentid", "K2", "kindsName", "中性笔", "createTime", "2024-01-03");
    }

    /**
     * Idles before returning, so whatever the screen queues on creation has run before the caller
     * reads it or clicks on it.
     */
    static <T extends ActivityBase> T open(Class<T> c) {
        T a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), c));
        idle(100);
        return a;
    }

    /**
     * Field rows are the children of contArea, and each has its own textInput, so row 0 is the
     * first field. A row past the last child makes getChildAt return null, and the lookup then
     * throws.
     */
    static EditText input(android.app.Activity a, int row) {
        LinearLayout area = a.findViewById(R.id.contArea);
        return area.getChildAt(row).findViewById(R.id.textInput);
    }

    /**
     * The add button passes isEdit as the string "false", not a boolean. A category saved with no
     * parent is stored with level "1".
     */
    @Test
    public void addCategoryFromManageList() {
        Purchase_Category_Manage_List_Activity list = open(Purchase_Category_Manage_List_Activity.class);
        list.findViewById(R.id.addBtn).performClick();
        Intent add = StandIn.waitForStart("category add");
        assertEquals("false", add.getStringExtra("isEdit"));
        Purchase_Category_Add_Edit_Activity a = StandIn.open(add);
        input(a, 0).setText("办公用品");
        a.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        UiSteps.returnTo(list, a);
        StandIn.waitUntil("listed", () -> StandIn.screen(list).contains("办公用品"));
        assertEquals("1", StandIn.rows("purchaseKinds").get(0).get("level").getAsString());
    }

    /**
     * A one-character name is refused with a toast and nothing is stored. The test uses a fixed
     * idle rather than a wait because it checks for an absence, so there is no condition to wait
     * on.
     */
    @Test
    public void shortCategoryNameIsRefused() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Purchase_Category_Add_Edit_Activity.class);
        i.putExtra("isEdit", "false");
        Purchase_Category_Add_Edit_Activity a = StandIn.open(i);
        input(a, 0).setText("笔");
        a.findViewById(R.id.okbtn).performClick();
        idle(300);
        assertEquals("请输入内容", StandIn.toast());
        assertTrue(StandIn.rows("purchaseKinds").isEmpty());
    }

    @Test
    public void addKindUnderCategory() {
        insert("purchaseKinds", "id", "K1", "companyid", "Company_1", "level", "1", "parentid", "0", "kindsName", "办公用品", "createTime", "2024-01-01");
        Purchase_Kind_Manage_List_Activity list = open(Purchase_Kind_Manage_List_Activity.class);
        // Waits for list1 to fill, so the category the new kind hangs under is known before the
        // add row is used.
        StandIn.waitUntil("synced", () -> !list.list1.isEmpty());
        list.findViewById(R.id.addBtn).performClick();
        ((EditText) list.findViewById(R.id.inputArea).findViewById(R.id.textInput)).setText("文具");
        list.findViewById(R.id.addKind).performClick();
        // A kind is shown as its name followed by its parent's name in full-width brackets. The
        // stored row sits at index 1 after K1, with parentid K1 and level "2", one more than its
        // parent.
        StandIn.waitUntil("kind listed", () -> StandIn.screen(list).contains("文具（办公用品）"));
        JsonObject kind = StandIn.rows("purchaseKinds").get(1);
        assertEquals("K1", kind.get("parentid").getAsString());
        assertEquals("2", kind.get("level").getAsString());
    }

    @Test
    public void addGoodsNameFromManageList() {
        kinds();
        Purchase_Good_Manage_List_Activity list = open(Purchase_Good_Manage_List_Activity.class);
        StandIn.waitUntil("synced", () -> StandIn.screen(list).contains("中性笔（办公用品 / 文具）"));
        list.findViewById(R.id.addBtn).performClick();
        Purchase_Good_Add_Edit_Activity a = StandIn.open(StandIn.waitForStart("goods add"));
        // The add screen opens with the level-2 kind preselected, and that kind becomes the new
        // goods name's parent.
        assertEquals("文具", ((android.widget.TextView) a.findViewById(R.id.kindText)).getText().toString());
        input(a, 0).setText("签字笔");
        a.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        UiSteps.returnTo(list, a);
        StandIn.waitUntil("listed", () -> StandIn.screen(list).contains("签字笔（办公用品 / 文具）"));
    }

    @Test
    public void firstGoodsNameUnderANewKind() {
        // Only two levels are seeded: a kind exists but no goods name yet. In this case the add
        // screen must stay open.
        insert("purchaseKinds", "id", "K1", "companyid", "Company_1", "level", "1", "parentid", "0", "kindsName", "办公用品", "createTime", "2024-01-01");
        insert("purchaseKinds", "id", "K2", "companyid", "Company_1", "level", "2", "parentid", "K1", "kindsName", "文具", "createTime", "2024-01-02");
        Purchase_Good_Manage_List_Activity list = open(Purchase_Good_Manage_List_Activity.class);
        StandIn.waitUntil("synced", () -> !list.list1.isEmpty());
        StandIn.tap(list.findViewById(R.id.addBtn));
        Purchase_Good_Add_Edit_Activity a = StandIn.open(StandIn.waitForStart("goods add"));
        assertTrue(StandIn.toast(), !a.isFinishing());
        input(a, 0).setText("签字笔");
        StandIn.tap(a.findViewById(R.id.okbtn));
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        // The new goods name is the third row, after the two seeded kinds, and hangs under K2.
        JsonObject goods = StandIn.rows("purchaseKinds").get(2);
        assertEquals("签字笔", goods.get("kindsName").getAsString());
        assertEquals("K2", goods.get("parentid").getAsString());
    }

    @Test
    public void goodsAddWithoutCategoryClosesWithItsMessage() {
        Purchase_Good_Manage_List_Activity list = open(Purchase_Good_Manage_List_Activity.class);
        StandIn.waitAnswered();
        StandIn.tap(list.findViewById(R.id.addBtn));
        Purchase_Good_Add_Edit_Activity a = StandIn.open(StandIn.waitForStart("goods add"));
        // With no category at all, the add screen finishes as soon as it opens and leaves its
        // message as the toast.
        assertTrue(a.isFinishing());
        assertEquals("还未添加类别，请前往添加", StandIn.toast());
    }

    @Test
    public void registerPurchaseAndSeeItListed() {
        kinds();
        Purchase_List_Fragment f = new Purchase_List_Fragment();
        ActivityBase host = UiSteps.host(f);
        // The test waits for the App's purchaseCodeReady flag before using the add menu. The buy
        // screen then preselects the level-3 name K3 from the synced kinds.
        StandIn.waitUntil("kinds synced", () -> net.quavaro.hosting.App.getInstance().purchaseCodeReady);
        host.findViewById(R.id.addBtn).performClick();
        menu("登记采购");
        Purchase_Buy_Add_Edit_Activity a = StandIn.open(StandIn.waitForStart("buy add"));
        assertEquals("中性笔", ((android.widget.TextView) a.findViewById(R.id.goodsText)).getText().toString());
        StandIn.type(a, R.id.sellerNameInput, "晨光文具");
        StandIn.type(a, R.id.sellerTelphoneInput, "13912345678");
        StandIn.type(a, R.id.goodsModelInput, "0.5mm");
        StandIn.type(a, R.id.goodsMoneyInput, "2");
        a.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        // The reload is triggered by calling getUpdate directly. The row then shows seller name
        // and phone joined by two spaces, plus the goods' category path.
        f.getUpdate();
        StandIn.waitUntil("listed", () -> StandIn.screen(host).contains("晨光文具  13912345678"));
        assertTrue(StandIn.screen(host).contains("办公用品 / 文具"));
    }

    @Test
    public void purchaseWithoutPhoneIsRefused() {
        kinds();
        UiSteps.host(new Purchase_List_Fragment());
        StandIn.waitUntil("kinds synced", () -> net.quavaro.hosting.App.getInstance().purchaseCodeReady);
        Purchase_Buy_Add_Edit_Activity a = open(Purchase_Buy_Add_Edit_Activity.class);
        StandIn.type(a, R.id.sellerNameInput, "晨光文具");
        StandIn.type(a, R.id.goodsModelInput, "0.5mm");
        StandIn.type(a, R.id.goodsMoneyInput, "2");
        a.findViewById(R.id.okbtn).performClick();
        idle(300);
        assertEquals("请填写商家电话", StandIn.toast());
        assertTrue(StandIn.rows("purchaseGoods").isEmpty());
    }

    @Test
    public void sellersOfAPurchase() {
        // G1 is seeded only in purchaseGoods, with no purchaseSeller rows. The seller list is
        // opened for it through its goodsId and goodsname extras, and the add screen receives that
        // same goodsId.
        insert("purchaseGoods", "id", "G1", "companyid", "Company_1", "goodsName", "中性笔", "sellerName", "晨光文具",
                "sellerTelphone", "13912345678", "createTime", "2024-01-01");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Purchase_Seller_List_Activity.class);
        i.putExtra("goodsId", "G1");
        i.putExtra("goodsname", "中性笔");
        Purchase_Seller_List_Activity list = StandIn.open(i);
        idle(100);
        list.findViewById(R.id.addBtn).performClick();
        Intent add = StandIn.waitForStart("seller add");
        assertEquals("G1", add.getStringExtra("goodsId"));
        Purchase_Seller_Add_Activity a = StandIn.open(add);
        a.sellerNameInputAuto.setText("得力");
        a.sellerTelphoneInput.setText("13800001111");
        a.goodsModelInput.setText("S01");
        a.goodsMoneyInput.setText("3");
        a.noteInput.setText("量大优惠");
        a.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        UiSteps.returnTo(list, a);
        StandIn.waitUntil("seller listed", () -> StandIn.screen(list).contains("得力"));
        assertTrue(StandIn.screen(list).contains("3元"));
        ListView lv = list.findViewById(R.id.wholelistview);
        // Clicking position 1 opens the detail of the seller just added, which shows its note, its
        // phone and the goods name.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Purchase_Seller_Detail_Activity d = StandIn.open(StandIn.waitForStart("seller detail"));
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("量大优惠"));
        assertTrue(StandIn.screen(d).contains("13800001111") && StandIn.screen(d).contains("中性笔"));
    }

    @Test
    public void sellerAddedAfterLoadingMoreIsListed() {
        // Eleven sellers are seeded, n running from 10 to 20 inclusive. Each phone is "139000000"
        // plus n, eleven digits in all.
        insert("purchaseGoods", "id", "G1", "companyid", "Company_1", "goodsName", "中性笔", "createTime", "2024-01-01");
        for (int n = 10; n <= 20; n++) {
            insert("purchaseSeller", "id", "Seller_" + n, "companyid", "Company_1", "goodsId", "G1", "sellerName", "商家" + n,
                    "sellerTelphone", "139000000" + n, "goodsModel", "S" + n, "goodsMoney", "1", "createTime", "2024-01-" + n);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Purchase_Seller_List_Activity.class);
        i.putExtra("goodsId", "G1");
        i.putExtra("goodsname", "中性笔");
        Purchase_Seller_List_Activity list = StandIn.open(i);
        StandIn.waitUntil("page 1", () -> StandIn.screen(list).contains("商家20"));
        net.quavaro.hosting.common.xListView.XListView lv = list.findViewById(R.id.wholelistview);
        // At most eight swipes are made, stopping early once the last visible position is the
        // final one.
        for (int k = 0; k < 8 && lv.getLastVisiblePosition() < lv.getCount() - 1; k++) {
            StandIn.swipe(lv, -250); // down to the end of the list
        }
        StandIn.tap(lv.getXFootView()); // 加载更多
        // The second page brings the adapter to 13 items for the 11 sellers, so every seller is
        // loaded before the new one is added after paging.
        StandIn.waitUntil("page 2", () -> lv.getAdapter().getCount() == 13);
        StandIn.tap(list.findViewById(R.id.addBtn));
        Purchase_Seller_Add_Activity a = StandIn.open(StandIn.waitForStart("seller add"));
        a.sellerNameInputAuto.setText("得力");
        a.sellerTelphoneInput.setText("13800001111");
        a.goodsModelInput.setText("S01");
        a.goodsMoneyInput.setText("3");
        StandIn.tap(a.findViewById(R.id.okbtn));
        StandIn.waitUntil("saved", () -> "添加成功".equals(StandIn.toast()));
        UiSteps.returnTo(list, a);
        StandIn.waitUntil("new seller listed", () -> StandIn.screen(list).contains("得力"));
    }
}
