/*
 * Opens house FH_1 from the centralized list and goes through its pre-lease review: submitting
 * with items missing is refused, a refused item must have a reason, the saved result is read back,
 * and the house then shows a refused mark. A second test saves a 20-item review and scrolls the
 * list down before submitting it again, to check that items which left or joined the screen keep
 * their pass or fail state. Both tests read the saved review from the housingCheck rows in
 * StandInServer.
 */
package net.quavaro.hosting.centralized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each test runs on the CenFixtures building, and tearDown stops the server and clears the spinner
 * property.
 */
@RunWith(RobolectricTestRunner.class)
public class CenHouseDetailTest {

    @Before
    public void setUp() {
        CenFixtures.start();
    }

    @After
    public void tearDown() {
        CenFixtures.stop();
    }

    @Test
    public void buildingOpensFromListAndItsReviewIsSaved() {
        // a third room added to the building: the building counts its rooms
        standin.StandInServer.store().insert("focusRoom", CenFixtures.rec("id", "FR_3", "housingid", "FH_1", "propertyAdrr", "幸福路8号",
                "building", "A座", "roomNumber", "303", "houseDoor", "303", "store", "总店", "houseArea", "东城区"));
        Cen_List_Activity list = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_List_Activity.class));
        // The second fragment of Cen_List_Activity holds the buildings' ListView.
        ListView buildings = (ListView) list.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        // The test waits for more than two rows, then clicks the row at position 1 and expects it
        // to open FH_1.
        CenFixtures.until("buildings", () -> buildings.getAdapter().getCount() > 2);
        buildings.performItemClick(null, 1, 0);
        Cen_House_Detail_Activity detail = StandIn.open(StandIn.waitForStart("house detail"));
        CenFixtures.until("house detail", () -> StandIn.screen(detail).contains("JZ-001"));
        assertTrue(StandIn.screen(detail).contains("王房东"));
        // The count is 3 because FR_3 is added to the two rooms from CenFixtures.
        assertEquals("3", ((android.widget.TextView) detail.findViewById(R.id.count)).getText().toString());

        detail.findViewById(R.id.bottom_more).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        menu.getWindow().findViewById(R.id.item_check).performClick();
        Intent review = StandIn.waitForStart("review");
        assertEquals("FH_1", review.getStringExtra("checkid"));
        Activity_Preleasereview screen = StandIn.open(review);
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        CenFixtures.until("check items", () -> StandIn.screen(screen).contains("水电燃气表正常"));

        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting with no item marked is refused with a toast, and nothing is saved.
        assertEquals("请审核房屋设施完好", StandIn.toast());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb_pass).performClick();
        // Failing the second item without a reason makes the next submit ask for one.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_nopass).performClick();
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写水电燃气表正常不通过的原因", StandIn.toast());
        ((android.widget.EditText) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt)).setText("电表坏了");
        screen.findViewById(R.id.tv_submit).performClick();
        CenFixtures.until("saved", () -> screen.isFinishing());
        assertEquals("提交成功", StandIn.toast());
        // A review with a failed item is saved with checkstatus "2".
        assertEquals("2", StandIn.rows("housingCheck").get(0).get("checkstatus").getAsString());
        assertTrue(StandIn.rows("housingCheck").get(0).get("json").getAsString().contains("电表坏了"));

        // The same review intent is reused, so the saved review is loaded with its reviewer and
        // reasons.
        Activity_Preleasereview reopened = StandIn.open(review);
        CenFixtures.until("saved review", () -> StandIn.screen(reopened).contains("审核人：演示管理员"));
        RecyclerView rv2 = (RecyclerView) reopened.findViewById(R.id.rv);
        assertEquals("电表坏了", ((android.widget.EditText) rv2.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt)).getText().toString());

        Cen_House_Detail_Activity again = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_House_Detail_Activity.class).putExtra("id", "FH_1"));
        // The house detail shows img_check once its review has a failed item.
        CenFixtures.until("refused mark", () -> again.findViewById(R.id.img_check).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLongSavedReviewKeepsItsItemsWhenScrolledDownAndSubmitted() {
        // a saved review of 20 items, the last refused: scrolled down to it, then submitted again
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (int i = 1; i <= 20; i++) {
            // Only item 20 is failed, with a reason; items 1 to 19 pass with an empty reason.
            items.add(CenFixtures.rec("checkitemid", "CheckItem_" + i, "checkitem", "检查项" + i, "itemid", "item" + i,
                    "itemtag", i == 20 ? "2" : "1", "itemwhy", i == 20 ? "窗户破损" : ""));
        }
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.add("result", items);
        standin.StandInServer.store().insert("housingCheck", CenFixtures.rec("checkid", "FH_1", "checkstatus", "2",
                "registername", "演示管理员", "json", json.toString()));
        Cen_House_Detail_Activity detail = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Cen_House_Detail_Activity.class).putExtra("id", "FH_1"));
        CenFixtures.until("house detail", () -> StandIn.screen(detail).contains("JZ-001"));
        detail.findViewById(R.id.bottom_more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.item_check).performClick();
        Activity_Preleasereview screen = StandIn.open(StandIn.waitForStart("review"));
        CenFixtures.until("saved review", () -> StandIn.screen(screen).contains("检查项1"));
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        // The list is swiped up at most 20 times, until position 19 has a bound view holder, which
        // means the last item is on the screen.
        for (int k = 0; k < 20 && rv.findViewHolderForAdapterPosition(19) == null; k++) StandIn.swipe(rv, -300);
        assertTrue(StandIn.screen(screen).contains("窗户破损"));
        screen.findViewById(R.id.tv_submit).performClick();
        CenFixtures.until("saved", () -> screen.isFinishing());
        String saved = StandIn.rows("housingCheck").get(0).get("json").getAsString();
        com.google.gson.JsonArray result = com.google.gson.JsonParser.parseString(saved).getAsJsonObject().getAsJsonArray("result");
        for (int i = 0; i < 20; i++) {
            // Every item must keep its saved itemtag after the scrolling, with "2" on the last and
            // "1" on the rest. The message names the item that did not.
            assertEquals("检查项" + (i + 1), i == 19 ? "2" : "1", result.get(i).getAsJsonObject().get("itemtag").getAsString());
        }
    }
}
