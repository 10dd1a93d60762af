/*
 * Covers a renter's check-out in a shared house: filling in the form from the renter menu, then
 * passing or refusing the saved record. setUp signs in against the local server and makes a house
 * with one renter through ShareFixtures, keeping both ids for the tests. Tests either save through
 * the form or post the check-out straight to the server's save action. They then open
 * Activity_CheckOutRecoderDetailForShare with the new row's checkoutid and type "cotenant".
 * Results are read from the server's checkout rows and the last toast.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** A renter's check-out (Activity_CheckOut_NewForShare) and its record (Activity_CheckOutRecoderDetailForShare). */
@RunWith(RobolectricTestRunner.class)
public class ShareCheckOutTest {
    private String house;
    private String renter;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        StandIn.signIn();
        house = ShareFixtures.house("阳光小区", "1-101", 2);
        renter = ShareFixtures.let(house, 1, "李四", "13911112222");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void checkOutFromTheRenterThenPassIt() {
        Activity form = ShareFixtures.fromRenterMenu(house, renter, R.id.checkoutforshare_ll, "check-out form");
        // The form fills its figures from the server; typing waits until 1600 shows, so the
        // figures are in place.
        StandIn.waitUntil("figures", () -> StandIn.screen(form).contains("1600"));
        StandIn.type(form, R.id.total_reason, "合同到期");
        form.findViewById(R.id.checkoutforwhole_save_tv).performClick();
        StandIn.waitUntil("saved", form::isFinishing);
        assertEquals("保存成功", StandIn.toast());
        JsonObject out = StandIn.rows("checkout").get(0);
        // The saved row ties the check-out to the renter the form was opened for.
        assertEquals(renter, out.get("tenantsId").getAsString());
        assertEquals("合同到期", out.get("whyCheck").getAsString());

        Activity record = ShareFixtures.open(Activity_CheckOutRecoderDetailForShare.class, "checkoutid", out.get("id").getAsString(), "type", "cotenant");
        StandIn.waitUntil("record", () -> StandIn.screen(record).contains("合同到期"));
        assertTrue(StandIn.screen(record).contains("李四"));
        record.findViewById(R.id.checkout_pass).performClick();
        StandIn.waitUntil("passed", record::isFinishing);
        assertEquals("审核成功！", StandIn.toast());
        // A pass leaves approve at "0".
        assertEquals("0", StandIn.rows("checkout").get(0).get("approve").getAsString());
    }

    @Test
    public void refusalNeedsAnOpinion() {
        // The same save action the form calls, posted directly. The room id is the house id with
        // "R1" added, as the renter was let into the first room.
        JsonObject saved = StandIn.post("AppChekcOutController/cotenantsaveNewCheckOut.action", "tenantsId", renter,
                "roomId", house + "R1", "houseId", house, "userid", "User_1", "type", "cotenant", "whyCheck", "换工作");
        assertEquals("0", saved.get("status").getAsString());
        Activity record = ShareFixtures.open(Activity_CheckOutRecoderDetailForShare.class, "checkoutid", StandIn.rows("checkout").get(0).get("id").getAsString(), "type", "cotenant");
        StandIn.waitUntil("record", () -> StandIn.screen(record).contains("换工作"));
        record.findViewById(R.id.checkout_deny).performClick();
        // The toast is read right after the tap, with no wait, so the refusal comes before any
        // request.
        assertEquals("审核不通过时，必须填写意见！", StandIn.toast());
        // approve is still "2", so the refused deny changed nothing on the server.
        assertEquals("2", StandIn.rows("checkout").get(0).get("approve").getAsString());
    }

    @Test
    public void editedCheckOutKeepsItsPhotoAsItWas() throws Exception {
        // A real PNG is written where the local server serves uploads, so that the address below
        // loads when the edit form shows the photo.
        java.io.File door = new java.io.File("target/standin-uploads/door.png"); // a photo the check-out form uploaded
        door.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", door);
        String photo = StandInServer.url() + "standin-uploads/door.png";
        StandIn.post("AppChekcOutController/cotenantsaveNewCheckOut.action", "tenantsId", renter, "roomId", house + "R1", "houseId", house,
                "userid", "User_1", "type", "cotenant", "whyCheck", "换工作", "checkout1", photo);
        Activity record = ShareFixtures.open(Activity_CheckOutRecoderDetailForShare.class, "checkoutid", StandIn.rows("checkout").get(0).get("id").getAsString(), "type", "cotenant");
        StandIn.waitUntil("record", () -> StandIn.screen(record).contains("换工作"));
        StandIn.tap(record.findViewById(R.id.Right)); // 修改
        Activity form = StandIn.open(StandIn.waitForStart("edit form"));
        android.support.v7.widget.RecyclerView photos = form.findViewById(R.id.checkout_new_statuspic);
        StandIn.waitUntil("photo shown", () -> photos.getAdapter().getItemCount() == 2); // the photo and the add cell
        // Pending answers are let through before saving, so the form saves with everything it
        // loaded.
        StandIn.waitAnswered();
        form.findViewById(R.id.checkoutforwhole_save_tv).performClick();
        StandIn.waitUntil("saved", form::isFinishing);
        assertEquals("保存成功", StandIn.toast());
        assertEquals(photo, StandIn.rows("checkout").get(0).get("checkout1").getAsString()); // not sent again as a new upload
    }
}
