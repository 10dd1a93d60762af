/*
 * Follows a CA contract for a shared house through its signing screen, and through the attachment
 * screen that screen opens. setUp posts createContract as the house detail would and keeps the
 * returned contractid. Most tests reach Activity_Contract_Sign_CA by clicking the contract's row
 * in the list (signing). landlordSigned writes the landlord's side into the store directly.
 * Outcomes are read back from the contractCA, contractImg and contractMail rows and from toasts.
 * The RecyclerView is measured and laid out by hand at 1000 px wide so that its first row exists
 * to click.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.entity.AlbumEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** A CA contract after it is made: reviewed, sealed, sent to the landlord to sign, completed; the list's delete. */
@RunWith(RobolectricTestRunner.class)
public class ShareContractCATest {
    private String house;
    private String contract;

    @Before
    public void setUp() {
        StandIn.start();
        ShareFixtures.freshClicks();
        StandIn.signIn();
        house = ShareFixtures.house("阳光小区", "1-101", 2);
        // the CA contract of the house with its landlord, as Share_Detail's 当面签约 makes it
        contract = StandIn.post("contractCAController/createContract.action", "companyid", "Company_1",
                "leasetype", "cotenant", "phoneModel", "Model_1", "userid", "User_1", "username", "演示管理员",
                "houseid", house, "roomid", "", "contracttype", "contract", "face", "0", "tenantsid", house,
                "usertype", "landlord").get("contractid").getAsString();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private Activity list() {
        // The list as the house's own screen opens it: no tenant and type cotenant.
        return list("houseId", house, "tenantsid", "", "type", "cotenant");
    }

    /** The list as opened with these extras, its one contract laid out. */
    private static Activity list(String... extras) {
        Activity list = ShareFixtures.open(Share_Contract_CA_List_Activity.class, extras);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // Waits for exactly one item, the contract made in setUp or by the calling test.
        StandIn.waitUntil("listed", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // A RecyclerView creates row views only on layout, so without this getChildAt(0) finds
        // nothing to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1000, rows.getMeasuredHeight());
        return list;
    }

    /** The contract from its list row, as the list opens it. */
    private Activity signing() {
        Activity list = list();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // Clicking the row's mainLayout is what starts the signing screen. Only the intent is
        // captured here; it is then opened.
        rows.getChildAt(0).findViewById(R.id.mainLayout).performClick();
        Intent sign = StandIn.waitForStart("signing screen");
        assertEquals(Activity_Contract_Sign_CA.class.getName(), sign.getComponent().getClassName());
        Activity a = StandIn.open(sign);
        // As after each opening in this class, ShareFixtures.later runs before the screen is used,
        // so its first answers are in.
        ShareFixtures.later(300);
        return a;
    }

    private static TextView view(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Types the address into the shown e-mail dialog and sends. */
    private static void email(String address) {
        // shownDialogWith fails with an AssertionError when no shown dialog has that view, as
        // waitForSendMenu's catch relies on.
        Dialog d = ShareFixtures.shownDialogWith(R.id.email_et);
        ((EditText) d.findViewById(R.id.email_et)).setText(address);
        d.findViewById(R.id.email_send).performClick();
    }

    /** What the landlord does on the signing page the link opens: signs (the back office marks it). */
    private void landlordSigned(boolean sent) {
        // Updates the contract row matched by id. The sent flag decides issend, which the
        // completion tests use to split the allowed and refused cases.
        JsonObject match = new JsonObject();
        match.addProperty("id", contract);
        JsonObject c = new JsonObject();
        c.addProperty("isaudit", "1");
        c.addProperty("issigncompany", "1");
        c.addProperty("ischeck", "1");
        c.addProperty("issend", sent ? "1" : "0");
        c.addProperty("signstatus", "2");
        StandInServer.store().update("contractCA", match, c);
    }

    @Test
    public void attachmentsThenReviewedSealedAndSentToTheLandlord() {
        // Three files are posted before signing, so the review button is accepted. The attachment
        // test shows that review is refused without them.
        StandIn.post("contractCAController/uploadImgFile.action", "contractid", contract, "fkId", house,
                "companyid", "Company_1", "file1", "a.jpg", "file2", "b.jpg", "file3", "c.jpg");
        Activity sign = signing();
        assertEquals("上传附件", view(sign, R.id.addIdcard).getText().toString());
        sign.findViewById(R.id.pass).performClick();
        StandIn.waitUntil("reviewed", () -> view(sign, R.id.signbtn).getVisibility() == View.VISIBLE);
        assertEquals("公司盖章", view(sign, R.id.signbtn).getText().toString());
        // After review the screen hides the review layout and offers the company seal instead.
        assertEquals(View.GONE, sign.findViewById(R.id.checkLayout).getVisibility());

        sign.findViewById(R.id.signbtn).performClick();
        StandIn.waitUntil("sealed", () -> view(sign, R.id.sendToguest).getVisibility() == View.VISIBLE);
        assertEquals("实名认证", view(sign, R.id.sendToguest).getText().toString());
        JsonObject c = StandIn.rows("contractCA").get(0);
        assertEquals("1", c.get("isaudit").getAsString());
        assertEquals("1", c.get("issigncompany").getAsString());

        // The first tap runs the real-name check, which relabels the same button. The second tap
        // opens the send menu.
        sign.findViewById(R.id.sendToguest).performClick();
        StandIn.waitUntil("checked", () -> "发送给房东签名".contentEquals(view(sign, R.id.sendToguest).getText()));
        sign.findViewById(R.id.sendToguest).performClick();
        waitForSendMenu();
        // Index 1 in this menu but 0 in the download menu below, so the two menus list their
        // choices in a different order.
        ShareFixtures.choose(1); // 邮件发送
        email("zhao");
        // An address without an @ part is refused and the dialog stays shown, so email can find it
        // again.
        assertEquals("请输入正确的邮箱地址！", StandIn.toast());
        email("zhao@example.com");
        StandIn.waitUntil("sent", () -> "发送成功".equals(StandIn.toast()));
        JsonObject mail = StandIn.rows("contractMail").get(0);
        // The key is spelled "adress" as the server stores it.
        assertEquals("zhao@example.com", mail.get("adress").getAsString());
        assertEquals("sign", mail.get("type").getAsString());
        assertTrue(mail.get("url").getAsString().contains(contract));
    }

    @Test
    public void attachmentsUploadedFromTheSigningScreen() throws Exception {
        Activity sign = signing();
        sign.findViewById(R.id.pass).performClick();
        // With no attachments the review is refused with a toast.
        assertEquals("请先上传附件！", StandIn.toast());
        ShareFixtures.later(50);
        sign.findViewById(R.id.addIdcard).performClick();
        Intent up = StandIn.waitForStart("attachments");
        Activity idcard = StandIn.open(up);
        ShareFixtures.later(300);
        fourPictures(idcard);
        idcard.findViewById(R.id.sure).performClick();
        StandIn.waitUntil("uploaded", idcard::isFinishing);
        JsonObject img = StandIn.rows("contractImg").get(0);
        assertEquals(contract, img.get("id").getAsString());
        // file3 holds an address on the local server, so the picture was uploaded, not just named.
        assertTrue(img.get("file3").getAsString().startsWith("http://127.0.0.1"));

        // The attachment screen's result is handed back to the signing screen with request code 7.
        // After that the review layout shows again and review goes through.
        shadowOf(sign).receiveResult(up, 7, shadowOf(idcard).getResultIntent());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.checkLayout).getVisibility());
        sign.findViewById(R.id.pass).performClick();
        StandIn.waitUntil("reviewed", () -> view(sign, R.id.signbtn).getVisibility() == View.VISIBLE);
    }

    /** A picture from the album in each of the four slots. */
    private static void fourPictures(Activity idcard) throws Exception {
        // One 200×120 PNG in the cache dir serves for every slot.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // all four slots: the library stand-in (stubs/java kjframe HttpParams) sends an empty slot's File("") and fails
        for (int id : new int[]{R.id.imgContainer, R.id.imgContainer1, R.id.imgContainer2, R.id.imgContainer4}) {
            idcard.findViewById(id).performClick();
            ShareFixtures.shownDialogWith(R.id.select_photo_btn).findViewById(R.id.select_photo_btn).performClick();
            Intent album = StandIn.waitForStart("album");
            AlbumEntity e = new AlbumEntity();
            e.setPath(pic.getPath());
            ArrayList<AlbumEntity> picked = new ArrayList<>();
            picked.add(e);
            // The album answers with RESULT_OK and an imgResult list of one AlbumEntity pointing
            // at the PNG.
            shadowOf(idcard).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("imgResult", picked));
            StandIn.waitUntil("picture shown", () -> ((ImageView) idcard.findViewById(id)).getDrawable() != null);
        }
    }

    @Test
    public void attachmentsKeptWhenThePhoneTurns() throws Exception {
        // An ActivityController is used so the same screen can be recreated.
        ActivityController<Share_Contract_Add_Idcrad_Activity> screen = Robolectric.buildActivity(Share_Contract_Add_Idcrad_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Share_Contract_Add_Idcrad_Activity.class)
                        .putExtra("id", contract).putExtra("fkid", house).putExtra("isca", "1")).setup();
        ShareFixtures.later(300);
        fourPictures(screen.get());
        // Recreating before upload checks that all four chosen pictures survive through saved
        // state, which the loop over the four files below confirms.
        screen.recreate(); // turned: the screen is made again from its saved state
        ShareFixtures.later(300);
        Activity idcard = screen.get();
        idcard.findViewById(R.id.sure).performClick();
        StandIn.waitUntil("uploaded", idcard::isFinishing);
        JsonObject img = StandIn.rows("contractImg").get(0);
        for (String slot : new String[]{"file1", "file2", "file3", "file4"}) {
            assertTrue(slot, img.has(slot) && img.get(slot).getAsString().startsWith("http://127.0.0.1"));
        }
    }

    @Test
    public void attachmentsNeedThreePictures() {
        Activity idcard = ShareFixtures.open(Share_Contract_Add_Idcrad_Activity.class, "id", contract, "fkid", house, "isca", "1");
        idcard.findViewById(R.id.sure).performClick();
        // With no pictures the screen refuses, and the contractImg table stays empty.
        assertEquals("图片信息未填3张，请重新填写", StandIn.toast());
        assertTrue(StandIn.rows("contractImg").isEmpty());
    }

    @Test
    public void landlordSignedThenCompletedAndSentForDownload() {
        // The landlord's signature is written before the signing screen opens, so the screen loads
        // in the signed state and offers endcontract.
        landlordSigned(true);
        Activity sign = signing();
        StandIn.waitUntil("preview", () -> view(sign, R.id.endcontract).getVisibility() == View.VISIBLE);
        sign.findViewById(R.id.endcontract).performClick();
        StandIn.waitUntil("completed", () -> "合同已完成".equals(StandIn.toast()));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.sendurlofcontract).getVisibility());
        assertEquals("发送给房东下载", view(sign, R.id.sendurlofcontract).getText().toString());
        // signstatus stays "2", the value landlordSigned wrote.
        assertEquals("2", StandIn.rows("contractCA").get(0).get("signstatus").getAsString());

        sign.findViewById(R.id.sendurlofcontract).performClick();
        waitForSendMenu();
        ShareFixtures.choose(0); // 邮件发送
        email("zhao@example.com");
        StandIn.waitUntil("sent", () -> "发送成功".equals(StandIn.toast()));
        JsonObject mail = StandIn.rows("contractMail").get(0);
        assertEquals("download", mail.get("type").getAsString());
        assertTrue(mail.get("url").getAsString().contains(contract));
    }

    @Test
    public void notCompletedBeforeItWasSent() {
        landlordSigned(false);
        Activity sign = signing();
        StandIn.waitUntil("preview", () -> view(sign, R.id.endcontract).getVisibility() == View.VISIBLE);
        sign.findViewById(R.id.endcontract).performClick();
        assertEquals("您还没有将合同发送给房东", StandIn.toast());
        // issend is "0", so the completion is refused and issign is left at "0".
        assertEquals("0", StandIn.rows("contractCA").get(0).get("issign").getAsString());
    }

    @Test
    public void focusRoomContractOpensFromTheList() {
        // Builds the centralized building before its room's contract is made.
        net.quavaro.hosting.centralized.CenFixtures.building();
        // the CA contract of room 301's renter, as Cen_Room_Detail makes it
        String focus = StandIn.post("contractCAController/createContract.action", "companyid", "Company_1",
                "leasetype", "focus", "phoneModel", "Model_1", "houseid", "FH_1", "roomid", "FR_1", "contracttype", "contract",
                "face", "0", "tenantsid", "Tenants_1", "usertype", "roomer").get("contractid").getAsString();
        // as the room detail's 合同签约 opens it
        Activity list = list("houseId", "FH_1", "roomId", "FR_1", "type", "focus");
        ((RecyclerView) list.findViewById(R.id.swipe_target)).getChildAt(0).findViewById(R.id.mainLayout).performClick();
        Intent sign = StandIn.waitForStart("signing screen");
        assertEquals(Activity_Contract_Sign_CA.class.getName(), sign.getComponent().getClassName());
        // The intent carries the contract id and lease type, which tell the signing screen which
        // focus contract to load.
        assertEquals(focus, sign.getStringExtra("contractid"));
        assertEquals("focus", sign.getStringExtra("leasetype"));
    }

    @Test
    public void chosenContractDeletedFromTheList() {
        Activity list = list();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // Turning on delete selection changes the rows, so the list is measured and laid out again
        // before row 0's delete button is clicked.
        list.findViewById(R.id.delete_selection_rb).performClick();
        ShareFixtures.later(50);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1000, rows.getMeasuredHeight());
        rows.getChildAt(0).findViewById(R.id.delete_rb).performClick();
        list.findViewById(R.id.delete_sure).performClick();
        // The item count falling to 0 shows that the list reloaded after the delete.
        StandIn.waitUntil("deleted", () -> rows.getAdapter().getItemCount() == 0);
        assertTrue(StandIn.rows("contractCA").isEmpty());
    }

    /** The send menu (邮件发送 and the rest) shows once the screen has what it sends. */
    private static void waitForSendMenu() {
        // Polls shownDialogWith, turning its AssertionError into false until the menu's dialog is
        // shown.
        StandIn.waitUntil("send menu", () -> {
            try {
                ShareFixtures.shownDialogWith(R.id.rv);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
    }
}
