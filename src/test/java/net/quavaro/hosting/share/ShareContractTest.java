/*
 * Covers contracts made through the app's screens: a CA contract started from the house detail, a
 * renter's contract reviewed on its check screen, and paging and pull-down refresh of the renter
 * contract list. setUp stores one contract template in contractModel before signing in; the house
 * detail offers it for the CA contract. The renter tests create contracts through
 * AppContractManageController and then read the ListView rows as text, one line per row.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Contracts: a CA contract made from the house, its signing screen and list; a renter's contract reviewed. */
@RunWith(RobolectricTestRunner.class)
public class ShareContractTest {
    private String house;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        // A template with sigintype ca; the contract made from it records Model_1 as phoneModel
        // and opens the CA signing screen.
        JsonObject model = new JsonObject(); // the company's contract template, kept in the back office
        model.addProperty("id", "Model_1");
        model.addProperty("companyid", "Company_1");
        model.addProperty("name", "合租标准合同");
        model.addProperty("sigintype", "ca");
        StandInServer.store().insert("contractModel", model);
        StandIn.signIn();
        house = ShareFixtures.house("阳光小区", "1-101", 2);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void caContractFromTheHouseThenListed() {
        Activity detail = ShareFixtures.open(Share_Detail_Activity.class, "houseId", house);
        StandIn.waitUntil("house", () -> StandIn.screen(detail).contains("阳光小区"));
        detail.findViewById(R.id.contract).performClick();
        StandIn.waitUntil("templates", () -> detail.findViewById(R.id.sureLayout).getVisibility() == View.VISIBLE);
        ((Spinner) detail.findViewById(R.id.conSp)).setSelection(1);
        ShareFixtures.later(50);
        detail.findViewById(R.id.sure).performClick();
        // Index 0 of the chooser is 当面签约, which stores face "0" and starts the CA signing screen.
        ShareFixtures.choose(0); // 当面签约
        Intent sign = StandIn.waitForStart("signing screen");
        assertEquals(Activity_Contract_Sign_CA.class.getName(), sign.getComponent().getClassName());
        JsonObject ca = StandIn.rows("contractCA").get(0);
        assertEquals("Model_1", ca.get("phoneModel").getAsString());
        assertEquals("0", ca.get("face").getAsString());

        Activity signing = StandIn.open(sign);
        // Opened straight from the intent with no uploads, so 审核通过 is refused at once.
        signing.findViewById(R.id.pass).performClick();
        assertEquals("请先上传附件！", StandIn.toast());

        Activity list = ShareFixtures.open(Share_Contract_CA_List_Activity.class, "houseId", house, "tenantsid", "", "type", "cotenant");
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        StandIn.waitUntil("listed", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void renterContractReviewed() {
        // Lets room 1 and returns the renter's tenant id, which the contract and the list both
        // use.
        String renter = ShareFixtures.let(house, 1, "李四", "13911112222");
        JsonObject made = StandIn.post("AppContractManageController/createContract.action", "companyid", "Company_1",
                "type", "roomer", "saleType", "cotenant", "tenantsid", renter, "phoneModel", "Model_1");
        // This action nests contractid under result, unlike contractCAController's answer, which
        // carries it at the top level.
        String id = made.getAsJsonObject("result").get("contractid").getAsString();
        Activity list = ShareFixtures.open(Share_Contract_List_Activity.class, "houseId", house, "type", "cotenant", "tenantsid", renter);
        StandIn.waitUntil("listed", () -> ShareFixtures.rows((android.widget.ListView) list.findViewById(R.id.listview)).contains("李四"));

        Activity check = ShareFixtures.open(Share_Contract_Check_Activity.class, "id", id);
        // The check screen shows both review choices; passing finishes the screen and stores
        // checkTag "1".
        assertTrue(StandIn.screen(check).contains("审核不通过 | 审核通过"));
        check.findViewById(R.id.pass).performClick();
        StandIn.waitUntil("reviewed", check::isFinishing);
        assertEquals("审核成功！", StandIn.toast());
        assertEquals("1", StandIn.rows("contract").get(0).get("checkTag").getAsString());
    }

    @Test
    public void pulledDownAfterMoreShowsTheNewestContract() {
        String renter = ShareFixtures.let(house, 1, "李四", "13911112222");
        // Eleven contracts, so with ten rows to a page (the first wait below counts ten lines) the
        // last one comes only with the second page.
        for (int k = 0; k < 11; k++) { // a page and one more
            StandIn.post("AppContractManageController/createContract.action", "companyid", "Company_1",
                    "type", "roomer", "saleType", "cotenant", "tenantsid", renter, "phoneModel", "Model_1");
        }
        Activity list = ShareFixtures.open(Share_Contract_List_Activity.class, "houseId", house, "type", "cotenant", "tenantsid", renter);
        android.widget.ListView lv = list.findViewById(R.id.listview);
        StandIn.waitUntil("first page", () -> ShareFixtures.rows(lv).split("\\n").length == 10);
        // The adapter's last position is the 加载更多 footer; getView builds that footer's view so it
        // can be revealed and tapped.
        int last = lv.getAdapter().getCount() - 1;
        android.view.View more = lv.getAdapter().getView(last, null, lv); // the footer: 加载更多
        // Swipes up to 20 times, stopping once the footer's position is visible, so a list that
        // never scrolls ends the loop instead of hanging.
        for (int k = 0; k < 20 && lv.getLastVisiblePosition() < last; k++) {
            StandIn.swipe(lv, -250); // down to the list's end
        }
        StandIn.reveal(more);
        StandIn.tap(more);
        StandIn.waitUntil("second page", () -> ShareFixtures.rows(lv).split("\\n").length == 11);

        // meanwhile a colleague makes the contract of room 2's renter
        String other = ShareFixtures.let(house, 2, "王五", "13922223333");
        StandIn.post("AppContractManageController/createContract.action", "companyid", "Company_1",
                "type", "roomer", "saleType", "cotenant", "tenantsid", other, "phoneModel", "Model_1");
        // Scrolls back until the first row is at the top; only a pull at the top counts as 下拉刷新.
        for (int k = 0; k < 20 && lv.getFirstVisiblePosition() > 0; k++) {
            StandIn.swipe(lv, 250); // back up to the top
        }
        StandIn.swipe(lv, 400); // and pulled down there: 下拉刷新
        StandIn.waitUntil("newest listed", () -> ShareFixtures.rows(lv).contains("王五"));
    }
}
