/*
 * Covers contacts, reached both from their own screen and from Main_Activity's third page, the
 * contact card, and the deductions recorded from that card. openFirstContact expands department 0,
 * clicks its first person and opens the card. The deduction tests then add, list, take and page
 * through records, reading the stored deduct rows to check what was written.
 */
package net.quavaro.hosting.total;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.entity.MistakeEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Contacts (Main_Activity's third tab, the detail card) and recorded deductions. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * setUp does not sign in: each test signs in itself, either through openFirstContact() or
     * through Main_Activity.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Opens the first person of the first department of a contacts screen. */
    static Activity openFirstContact(Activity screen) {
        StandIn.waitUntil("departments", () -> StandIn.screen(screen).contains("运营部"));
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listview);
        list.expandGroup(0);
        StandIn.waitUntil("people", () -> StandIn.screen(screen).contains("演示管理员"));
        // Drains the starts already made, so that waitForStart below returns the card opened by
        // this click and not an earlier screen.
        while (StandIn.nextStarted() != null) { }
        list.performItemClick(list.getChildAt(1), 1, 0);
        return StandIn.open(StandIn.waitForStart("contact card"));
    }

    static Activity openFirstContact() {
        // The user is signed in before the list is built, so the list loads that user's company.
        StandIn.signIn();
        return openFirstContact(Robolectric.buildActivity(Contacts_List_Activity.class).setup().get());
    }

    @Test
    public void mainTabListsTheCompanysPeople() {
        Main_Activity main = StandIn.open(StandIn.signIn());
        // Page 2 is the third page, the contacts list, which openFirstContact then drives like the
        // standalone screen.
        main.openPage(2);
        Activity card = openFirstContact(main);
        assertTrue(StandIn.screen(card).contains("13800000000"));
    }

    @Test
    public void contactCardShowsThePerson() {
        Activity card = openFirstContact();
        String screen = StandIn.screen(card);
        assertTrue(screen, screen.contains("演示管理员"));
        assertTrue(screen, screen.contains("13800000000"));
        assertTrue(screen, screen.contains("运营部/管理员"));
    }

    @Test
    public void recordedDeductionIsListedAndTaken() {
        Activity card = openFirstContact();
        card.findViewById(R.id.mistake).performClick();
        Activity add = StandIn.open(StandIn.waitForStart("add deduction"));
        StandIn.type(add, R.id.cause, "迟到");
        StandIn.type(add, R.id.money, "50");
        // The due amount is 50 and the real amount is 30, and factDeduct stores the 30.
        StandIn.type(add, R.id.realmoney, "30");
        add.findViewById(R.id.savebtn).performClick();
        StandIn.waitUntil("saved", () -> "登记成功！".equals(StandIn.toast()));
        JsonObject row = StandIn.rows("deduct").get(0);
        assertEquals("User_1", row.get("userid").getAsString());
        assertEquals("30", row.get("factDeduct").getAsString());

        card.findViewById(R.id.record_mistake).performClick();
        Activity records = StandIn.open(StandIn.waitForStart("deduction records"));
        StandIn.waitUntil("listed", () -> StandIn.screen(records).contains("迟到"));
        ((Contacts_Record_Mistake_List_Activity) records).deductAction(0);
        android.app.AlertDialog dlg = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil("taken", () -> "1".equals(StandIn.rows("deduct").get(0).get("status").getAsString()));
        assertEquals("演示管理员", StandIn.rows("deduct").get(0).get("cutname").getAsString());
    }

    /** A deduction taken while page 2 is shown lists each record once (page 2 was appended again). */
    @Test
    public void deductionTakenOnPageTwoListsEachRecordOnce() {
        // Eleven records make two pages: page 1 holds 10, and the 11th loads only after the footer
        // is tapped.
        for (int i = 1; i <= 11; i++) {
            StandIn.post("appDedutController/addDeduct.action", "userid", "User_1", "companyid", "Company_1",
                    "shouldDeduct", "50", "factDeduct", "30", "cause", "迟到" + i);
        }
        Activity card = openFirstContact();
        card.findViewById(R.id.record_mistake).performClick();
        Activity records = StandIn.open(StandIn.waitForStart("deduction records"));
        net.quavaro.hosting.common.xListView.XListView lv = records.findViewById(R.id.listview);
        // Counts leave out XListView's header and footer views, which its adapter also reports.
        StandIn.waitUntil("page 1", () -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 10);
        // Scrolls until the last position is visible, so that the footer is laid out and can be
        // tapped.
        while (lv.getLastVisiblePosition() < lv.getCount() - 1) {
            lv.scrollListBy(200);
        }
        StandIn.tap(lv.getXFootView());
        StandIn.waitUntil("page 2", () -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 11);
        ((Contacts_Record_Mistake_List_Activity) records).deductAction(0);
        android.app.AlertDialog dlg = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Any stored row may be the one taken, so the wait accepts any row with status 1.
        // waitAnswered then lets the list reload.
        StandIn.waitUntil("taken", () -> StandIn.rows("deduct").stream().anyMatch(r -> "1".equals(r.get("status").getAsString())));
        StandIn.waitAnswered();
        // Each listed id must enter the set only once; a repeated id fails the test, naming that
        // row's cause.
        java.util.Set<String> ids = new java.util.HashSet<>();
        int rows = lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
        for (int i = 0; i < rows; i++) {
            MistakeEntity row = (MistakeEntity) lv.getAdapter().getItem(i + lv.getHeaderViewsCount());
            assertTrue("listed twice: " + row.getCause(), ids.add(row.getId()));
        }
    }

    @Test
    public void emptyAmountsAreRefused() {
        Activity card = openFirstContact();
        card.findViewById(R.id.mistake).performClick();
        Activity add = StandIn.open(StandIn.waitForStart("add deduction"));
        // Only the amount is filled in, with the cause and real amount left empty, so saving is
        // refused and no deduct row is written.
        StandIn.type(add, R.id.money, "50");
        add.findViewById(R.id.savebtn).performClick();
        assertEquals("必填信息未完成，请检查", StandIn.toast());
        assertTrue(StandIn.rows("deduct").isEmpty());
    }
}
