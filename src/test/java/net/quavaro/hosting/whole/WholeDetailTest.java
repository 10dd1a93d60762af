/*
 * Covers the whole-let house detail screen: its info pages, its bottom bar, the menu dialog that
 * the bar's more button opens, and the forms those lead to. It also holds helpers the other
 * whole-let tests reuse. open builds the detail for a house and renter, bar and menuItem find a
 * bar button or a dialog item, and more chains them. swipeUp imitates a finger, and addPhoto runs
 * the photo form and returns to the detail. Tests wait on the screen through WholeFixtures.until
 * before reading it and check results in the rows StandIn holds.
 */
package net.quavaro.hosting.whole;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.goout.GooutTest;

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

/** The house detail and its actions. */
@RunWith(RobolectricTestRunner.class)
public class WholeDetailTest {
    @Before
    public void setUp() {
        WholeFixtures.start();
    }

    @After
    public void tearDown() {
        WholeFixtures.stop();
    }

    /**
     * Builds and starts the detail for a house; an empty tenantsId opens it without a renter, and
     * isChange is always no. It returns at once without waiting for any data to show.
     */
    static Whole_Detail_Activity open(String houseId, String tenantsId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Whole_Detail_Activity.class);
        i.putExtra("houseId", houseId);
        i.putExtra("tenantsId", tenantsId);
        i.putExtra("isChange", "no");
        return Robolectric.buildActivity(Whole_Detail_Activity.class, i).setup().get();
    }

    /** Opens the detail of a let house, waits for its renter (张租客) and picks an item of its "more" menu. */
    static Whole_Detail_Activity more(String houseId, String tenantsId, int item) {
        Whole_Detail_Activity d = open(houseId, tenantsId);
        // The wait is for one fixed renter name, so callers must have added their renter under
        // that name for this wait to succeed.
        WholeFixtures.until("renter shown", () -> WholeFixtures.shows(d, "张租客"));
        bar(d, R.id.more).performClick();
        menu(item);
        return d;
    }

    /** A button of the detail screen's bottom bar (the photo pager above it has its own "more"). */
    static View bar(Activity d, int id) {
        // Searching inside the parent of addfollow_whole keeps the lookup to the bottom bar, so
        // the pager's button with the same id is not returned.
        return ((View) d.findViewById(R.id.addfollow_whole).getParent()).findViewById(id);
    }

    /** Clicks an item of the menu dialog the detail screen shows last. */
    static void menu(int id) {
        menuItem(id).performClick();
    }

    /** An item of the menu dialog the detail screen shows last. */
    static View menuItem(int id) {
        // Dialogs are searched newest first and hidden ones skipped, so an item of an older menu
        // still in the list is not returned.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View item = shown.get(i).isShowing() ? shown.get(i).getWindow().getDecorView().findViewById(id) : null;
            if (item != null) {
                // Waiting for a height makes sure the dialog has been laid out, so the click or
                // tap lands on a measured view.
                WholeFixtures.until("menu laid out", () -> item.getHeight() > 0);
                return item;
            }
        }
        // fail throws, so the return after it only satisfies the compiler.
        fail("no menu with that item");
        return null;
    }

    /**
     * Checks the detail's address and layout text, then edits the landlord and price through the
     * more menu and confirms that the payments are made again.
     */
    @Test
    public void detailShowsTheHouseAndEditsIt() {
        String id = WholeFixtures.house("101", "1", "101");
        Whole_Detail_Activity d = open(id, "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ101"));
        assertTrue(WholeFixtures.shows(d, "东城区 东直门 101"));
        assertTrue(WholeFixtures.shows(d, "2室1厅1厨1卫1阳台"));

        // under the photo pagers, the info page and the bottom bar are swiped up to and tapped
        StandIn.reveal(d.findViewById(R.id.viewpage));
        StandIn.tap(d.findViewById(R.id.viewpage));
        StandIn.reveal(bar(d, R.id.more));
        StandIn.tap(bar(d, R.id.more));
        menu(R.id.edit_house);
        Intent started = StandIn.waitForStart("edit screen");
        // The edit screen is started with isEdit as the string true.
        assertEquals("true", started.getStringExtra("isEdit"));
        Activity edit = StandIn.open(started);
        // The landlord input and the address spinner are filled after the screen opens, so each
        // gets its own wait before typing.
        WholeFixtures.until("saved house loaded", () -> "房东101".equals(((TextView) edit.findViewById(R.id.landlordInput)).getText().toString()));
        WholeFixtures.until("address restored", () -> "东直门".equals(((Spinner) edit.findViewById(R.id.addrSpinner)).getSelectedItem()));
        StandIn.type(edit, R.id.landlordInput, "李房东");
        // a new price changes the trusteeship terms: the payments to the landlord are made again
        StandIn.type(edit, R.id.tvInputJoePrice, "2500");
        edit.findViewById(R.id.okbtn).performClick();
        // Saving a changed price first asks whether to regenerate the payments; the positive
        // button agrees.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(ask.getWindow().getDecorView()).contains("您修改了托管信息 是否重新生成支出数据"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        WholeFixtures.until("saved", () -> edit.isFinishing());
        assertEquals("修改成功", StandIn.toast());
        assertEquals("李房东", StandIn.rows("hosting").get(0).get("houseName").getAsString());
        List<JsonObject> payments = StandIn.rows("expend");
        // After regeneration there are 36 payment rows, every one at the new price of 2500.
        assertEquals(36, payments.size());
        assertTrue(payments.stream().allMatch(p -> "2500".equals(p.get("payMoney").getAsString())));
    }

    /**
     * On a vacant house, the contract menu item carries the pricing label and starts the pricing
     * form for this house.
     */
    @Test
    public void pricingFromTheMenuOfAVacantHouse() {
        String id = WholeFixtures.house("101", "1", "101");
        Whole_Detail_Activity d = open(id, "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ101"));
        StandIn.reveal(bar(d, R.id.more));
        StandIn.tap(bar(d, R.id.more));
        View entry = menuItem(R.id.contract);
        assertTrue(StandIn.texts(entry).contains("定价"));
        StandIn.tap(entry);
        Intent started = StandIn.waitForStart("pricing form");
        assertEquals(Whole_Fixprice_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("houseId"));
    }

    /**
     * The landlord page is scrolled by repeated swipes until its last row is on screen, then that
     * row is tapped and read.
     */
    @Test
    public void landlordPageIsSwipedToItsLastRow() {
        Whole_Detail_Activity d = open(WholeFixtures.house("103", "1", "101"), "");
        WholeFixtures.until("detail", () -> WholeFixtures.shows(d, "ZZ103"));
        TextView last = d.findViewById(R.id.delivery_data);
        StandIn.reveal(d.findViewById(R.id.viewpage));
        // a finger swipes the landlord page up, 300 px at a time, until its last row shows
        for (int i = 0; i < 10 && !last.getGlobalVisibleRect(new android.graphics.Rect()); i++) {
            swipeUp(d.findViewById(R.id.viewpage));
        }
        StandIn.tap(last);
        // The last row shows the delivery date the fixture gives this house.
        assertEquals("2024-01-01", last.getText().toString());
    }

    /** Down at the view's lower part, moves up by 300 px and up, as a finger's swipe. */
    static void swipeUp(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        v.getGlobalVisibleRect(r);
        long t = android.os.SystemClock.uptimeMillis();
        // The finger starts 10 px above the bottom of the view's visible part, at its horizontal
        // centre.
        float x = r.exactCenterX(), y = r.bottom - 10;
        // Eight events: down at k 0, moves at k 1 to 6 each 50 px higher and 20 ms later, and up
        // at k 7 on the last move's spot, so the finger travels 300 px in 140 ms.
        for (int k = 0; k <= 7; k++) {
            int action = k == 0 ? android.view.MotionEvent.ACTION_DOWN : k == 7 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + k * 20, action, x, y - Math.min(k, 6) * 50, 0);
            // Events go to the root view so that normal dispatch finds the scrolling container
            // under the finger.
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling the main looper runs the scroll and any posted work before the caller checks
        // visibility.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Opens the landlord pre-lease review from the menu of a let house, passes two check items,
     * then checks that a reopened detail reports the review as passed.
     */
    @Test
    public void landlordPreLeaseReviewOpensAndItsResultIsShown() {
        String id = WholeFixtures.house("101", "1", "101");
        String renter = WholeFixtures.renter(id, "张租客");
        Whole_Detail_Activity d = open(id, renter);
        WholeFixtures.until("renter shown", () -> WholeFixtures.shows(d, "张租客"));
        StandIn.reveal(bar(d, R.id.more));
        StandIn.tap(bar(d, R.id.more));
        View entry = menuItem(R.id.item_check);
        assertTrue(StandIn.texts(entry).contains("房东租前审核"));
        StandIn.tap(entry);
        Intent review = StandIn.waitForStart("review");
        assertEquals(id, review.getStringExtra("checkid"));
        // Before any review hasPass is false; the default of true makes a missing extra fail the
        // test.
        assertFalse(review.getBooleanExtra("hasPass", true));
        Activity screen = StandIn.open(review);
        android.support.v7.widget.RecyclerView rv = screen.findViewById(R.id.rv);
        WholeFixtures.until("check items", () -> WholeFixtures.shows(screen, "水电燃气表正常"));
        // The pass button of each of the first two item rows is tapped before submitting.
        for (int i = 0; i < 2; i++) {
            StandIn.tap(rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rb_pass));
        }
        StandIn.tap(screen.findViewById(R.id.tv_submit));
        WholeFixtures.until("saved", screen::isFinishing);
        assertEquals("提交成功", StandIn.toast());

        // the detail reads the stored review back: passed
        Whole_Detail_Activity again = open(id, renter);
        WholeFixtures.until("renter shown", () -> WholeFixtures.shows(again, "张租客"));
        StandIn.reveal(bar(again, R.id.more));
        StandIn.tap(bar(again, R.id.more));
        StandIn.tap(menuItem(R.id.item_check));
        // With the review stored, hasPass is now true; the default of false makes a missing extra
        // fail.
        assertTrue(StandIn.waitForStart("review").getBooleanExtra("hasPass", false));
    }

    /** Adds a photo through the photo form that the button opens, back to the detail. */
    public static void addPhoto(Activity d, View button) throws Exception {
        button.performClick();
        Intent started = StandIn.waitForStart("photo form");
        Post_Pic_Common_Activity form = StandIn.open(started);
        // The path is set on the form's first picture slot directly instead of picking a file, and
        // then sure uploads it.
        form.postImgArr.get(0).setPath(GooutTest.photo("room"));
        form.findViewById(R.id.sure).performClick();
        WholeFixtures.until("uploaded", form::isFinishing);
        // The detail is brought back with the finished form and the intent that started it.
        WholeFixtures.back(d, started, form);
    }

    @Test
    public void photosAddedToTheHouseAreShown() throws Exception {
        String id = WholeFixtures.house("102", "1", "101");
        Whole_Detail_Activity d = open(id, "");
        // wholeDetailCont and the photo views are fields of the screen read through reflection.
        Whole_Detail_Fragment f = ReflectionHelpers.getField(d, "wholeDetailCont");
        View documents = ReflectionHelpers.getField(f, "addpic_housing_document");
        // The document photo view must be visible before it is used to add photos.
        WholeFixtures.until("photo pages", () -> documents.getVisibility() == View.VISIBLE);
        addPhoto(d, ReflectionHelpers.getField(f, "addpic"));
        WholeFixtures.until("house photo shown", () -> f.imgView.picUrlArr.size() == 1);
        // An uploaded photo's url contains the upload path, which tells it apart from other urls.
        assertTrue(f.imgView.picUrlArr.get(0).contains("/standin-uploads/"));

        // two documents added one after the other: both kept
        addPhoto(d, documents);
        addPhoto(d, documents);
        View page = ReflectionHelpers.getField(f, "view_housing_document");
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        // Each attempt clicks the document page and reads the preview it starts; a null means no
        // preview started yet, and the attempts go on until the preview lists both documents.
        WholeFixtures.until("document photo in the preview", () -> {
            page.performClick();
            Intent preview = StandIn.nextStarted();
            if (preview == null) {
                return false;
            }
            urls.clear();
            urls.addAll(preview.getStringArrayListExtra("urls"));
            return urls.size() == 2;
        });
        // The second url is the document just uploaded.
        assertTrue(urls.get(1).contains("/standin-uploads/"));
    }

    @Test
    public void contractMadeOnTheLandlordPageIsTheHouses() {
        // the company's contract template, signed without CA
        StandInServer.store().insert("contractModel", JsonParser.parseString(
                "{\"id\": \"Model_1\", \"companyid\": \"Company_1\", \"name\": \"整租标准合同\"}").getAsJsonObject());
        String id = WholeFixtures.house("101", "1", "101");
        // A renter is added and the detail is opened for it before the contract item is chosen.
        Whole_Detail_Activity d = open(id, WholeFixtures.renter(id, "张租客"));
        WholeFixtures.until("renter shown", () -> WholeFixtures.shows(d, "张租客"));
        StandIn.reveal(bar(d, R.id.more));
        StandIn.tap(bar(d, R.id.more));
        StandIn.tap(menuItem(R.id.contract));
        WholeFixtures.until("templates", () -> d.findViewById(R.id.sureLayout).getVisibility() == View.VISIBLE);
        // Position 1 of the spinner is the template inserted above.
        WholeFixtures.pick(d, R.id.conSp, 1);
        d.findViewById(R.id.sure).performClick();
        WholeFixtures.until("contract made", () -> !StandIn.rows("contract").isEmpty());
        // fkId of the new contract is the house id, tying the contract to the house.
        assertEquals(id, StandIn.rows("contract").get(0).get("fkId").getAsString());
    }
}
