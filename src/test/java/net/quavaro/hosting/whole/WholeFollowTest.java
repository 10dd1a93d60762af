/*
 * Robolectric tests for the follow-up flow of a whole-let house. Each test starts at the house
 * detail's bar button, goes through the add-follow form, photo picking and saving, and then back
 * through the follow list and follow detail to the photo preview. Every test seeds a house with
 * WholeFixtures.house and opens each next screen from the intent StandIn.waitForStart catches.
 * Each then checks both the views and the "followUp" rows the server store holds. setUp and
 * tearDown wrap every test in WholeFixtures.start and stop.
 */
package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;



import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** Follow up a house from its detail, then read the follow-ups back. */
@RunWith(RobolectricTestRunner.class)
public class WholeFollowTest {
    @Before
    public void setUp() {
        WholeFixtures.start();
    }

    @After
    public void tearDown() {
        WholeFixtures.stop();
    }

    @Test
    public void followUpAndReadItBack() throws Exception {
        // The returned house id is what the add-follow intent must carry as its housingId extra.
        String id = WholeFixtures.house("101", "1", "101");
        Whole_Detail_Activity d = WholeDetailTest.open(id, "");
        // Waiting for the house number text ensures the detail has loaded before its bar button is
        // used.
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ101"));
        WholeDetailTest.bar(d, R.id.addfollow_whole).performClick();
        Intent started = StandIn.waitForStart("add follow");
        assertEquals(id, started.getStringExtra("housingId"));
        Activity add = StandIn.open(started);
        assertTrue(WholeFixtures.shows(add, "保存"));
        WholeFixtures.click(add, R.id.addfollow_save);
        // Saving before any follow mode is picked must be refused with a toast, and the form stays
        // open for the steps that follow.
        assertEquals("请选择跟进方式", StandIn.toast());
        android.support.v7.widget.RecyclerView pics = pickPhoto(add);
        // The grid starts with only the + tile, so a count of 2 means the picked photo has joined
        // it.
        WholeFixtures.until("photo in the grid", () -> pics.getAdapter().getItemCount() == 2);
        // Position 2 of the follow-mode spinner is what the server row later stores as followMode
        // "2".
        WholeFixtures.pick(add, R.id.addfollow_way, 2);
        StandIn.type(add, R.id.addfollow_remark, "房东同意降价");
        // The save button is revealed before the tap so that it is on screen when the finger lands
        // on it.
        StandIn.reveal(add.findViewById(R.id.addfollow_save));
        StandIn.tap(add.findViewById(R.id.addfollow_save));
        // The form finishing marks the save as complete, so the toast and the stored row are read
        // only after it.
        WholeFixtures.until("saved", () -> add.isFinishing());
        assertEquals("保存成功", StandIn.toast());
        JsonObject f = StandIn.rows("followUp").get(0);
        assertEquals("housing", f.get("type").getAsString());
        assertEquals("2", f.get("followMode").getAsString());
        // file1 holding an upload URL shows the photo was uploaded and its URL posted with the
        // follow-up.
        assertTrue(f.get("file1").getAsString().contains("/standin-uploads/"));

        // addbtn opens the detail's menu, and menu_follow from that menu starts the follow list.
        d.findViewById(R.id.addbtn).performClick();
        WholeDetailTest.menu(R.id.menu_follow);
        Activity list = StandIn.open(StandIn.waitForStart("follow list"));
        WholeFixtures.until("row", () -> WholeFixtures.rows(list, R.id.listview).contains("演示管理员"));
        assertTrue(WholeFixtures.rows(list, R.id.listview).contains("上门"));
        ListView lv = (ListView) list.findViewById(R.id.listview);
        // The first data row sits after the list's header views, so the child index skips the
        // header count.
        StandIn.tap(lv.getChildAt(lv.getHeaderViewsCount()));
        Activity detail = StandIn.open(StandIn.waitForStart("follow detail"));
        WholeFixtures.until("detail", () -> WholeFixtures.shows(detail, "房东同意降价"));
        assertTrue(WholeFixtures.shows(detail, "上门"));
        // the photo shows and opens; the remark lies on the window
        android.widget.GridView grid = detail.findViewById(R.id.gridView);
        // Exactly one grid child is expected, because only one photo was saved.
        WholeFixtures.until("photo", () -> grid.getChildCount() == 1);
        StandIn.tap(grid.getChildAt(0));
        assertTrue(StandIn.waitForStart("photo").getComponent().getClassName().endsWith("Activity_PreviewPicture"));
        // getGlobalVisibleRect returns true only if part of the remark view lies inside the
        // window.
        assertTrue(detail.findViewById(R.id.remark).getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** The arrow opens the follow form's photo grid; its + tile picks visit.png from the album. */
    private static android.support.v7.widget.RecyclerView pickPhoto(Activity add) throws java.io.IOException {
        // The showMedia arrow must be tapped before the photo grid is usable. Child 0 of the grid
        // is the + tile, whose dialog's select_photo_btn leads to the album. The grid is returned
        // so that callers can wait on its adapter count.
        StandIn.reveal(add.findViewById(R.id.showMedia));
        StandIn.tap(add.findViewById(R.id.showMedia));
        android.support.v7.widget.RecyclerView pics = add.findViewById(R.id.addfollow_gv);
        StandIn.reveal(pics);
        StandIn.tap(pics.getChildAt(0));
        StandIn.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_photo_btn));
        StandIn.pickFromAlbum(add, "visit.png");
        return pics;
    }

    @Test
    public void aFollowUpPhotoIsSentCompressed() throws Exception {
        String id = WholeFixtures.house("101", "1", "101");
        Whole_Detail_Activity d = WholeDetailTest.open(id, "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ101"));
        WholeDetailTest.bar(d, R.id.addfollow_whole).performClick();
        Activity add = StandIn.open(StandIn.waitForStart("add follow"));
        pickPhoto(add);
        // the grid entry turns into the compressed copy (a .jpg) once compression ends
        java.util.List<String> grid = org.robolectric.util.ReflectionHelpers.getField(add, "imgList");
        // Both checks are needed: two entries means the photo was added, and index 0 ending in
        // .jpg means it was swapped for the compressed copy.
        WholeFixtures.until("photo compressed", () -> grid.size() == 2 && grid.get(0).endsWith(".jpg"));
        WholeFixtures.pick(add, R.id.addfollow_way, 2);
        StandIn.reveal(add.findViewById(R.id.addfollow_save));
        StandIn.tap(add.findViewById(R.id.addfollow_save));
        WholeFixtures.until("saved", () -> add.isFinishing());
        String sent = StandIn.rows("followUp").get(0).get("file1").getAsString();
        // The sent URL is the assertion message, so a failure shows which file was posted.
        assertTrue(sent, sent.endsWith(".jpg"));
    }

    @Test
    public void theTappedPhotoOpensInThePreview() {
        String id = WholeFixtures.house("101", "1", "101");
        // a follow-up with two photos, posted as the follow form posts it (fixture)
        String follow = StandIn.post("AppFollowUpController/followup.action", "housing_id", id, "type", "housing", "followMode", "2",
                "userid", "User_1", "followRemark", "房东同意降价", "file1", StandInServer.url() + "standin-uploads/a.png",
                "file2", StandInServer.url() + "standin-uploads/b.png").get("id").getAsString();
        // The follow detail is opened directly with the posted follow's id as its "id" extra.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Whole_Follow_Detail_Activity.class);
        i.putExtra("id", follow);
        Activity detail = StandIn.open(i);
        android.widget.GridView grid = detail.findViewById(R.id.gridView);
        WholeFixtures.until("photos", () -> grid.getChildCount() == 2);
        StandIn.tap(grid.getChildAt(1));
        Intent preview = StandIn.waitForStart("photo");
        // Tapping child 1 must open the preview at page 1, with urls in saved order, so that entry
        // 1 is b.png.
        assertEquals(1, preview.getIntExtra("selectpage", -1));
        assertTrue(preview.getStringArrayListExtra("urls").get(1).endsWith("b.png"));
    }
}
