/*
 * Helpers for Robolectric tests of the share screens: they seed houses and renters by posting to
 * the StandIn routes, open activities with string extras, run the main looper's clock forward, and
 * work spinners, dialogs and lists as a user would. open and fromRenterMenu both end with
 * later(300), so a screen's delayed first load has run before the caller asserts. freshClicks
 * touches JVM-wide state (a static click flag and a system property), so it belongs in each test's
 * setup. house must come before let, because let builds room ids from the house id.
 */
package net.quavaro.hosting.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.time.Duration;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

/**
 * What other screens (or the web back office) would have made before a share screen opens: posted to
 * the stand-in's own routes, so the records are built as the app's posts build them.
 */
public final class ShareFixtures {
    /**
     * Only static helpers; there are no instances.
     */
    private ShareFixtures() {
    }

    /**
     * ButterKnife's click debouncing is a static flag that a posted runnable sets back; a test that
     * ends right after a bound click leaves it off for every later test in the same JVM.
     */
    static void freshClicks() {
        // spinners pick as on a device: onItemSelected after layout, not inside setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The static field is written directly, so a click bound in an earlier test whose
        // re-enabling runnable never ran cannot swallow this test's first click.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Lets the main looper's clock run on, for the screens' postDelayed loads. */
    public static void later(long ms) {
        // idleFor moves the paused main looper's clock on by ms and runs every task due by then,
        // so a postDelayed of up to ms fires; a longer delay needs a larger ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Builds a screen with string extras as its caller passes them, and lets its first load run. */
    public static android.app.Activity open(Class<? extends android.app.Activity> c, String... extras) {
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), c);
        // Extras come as name, value pairs: ("a","1","b","2") puts a=1 and b=2; an odd count reads
        // past the end and throws ArrayIndexOutOfBoundsException.
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist before the delayed load is let run.
        android.app.Activity a = org.robolectric.Robolectric.buildActivity(c, i).setup().get();
        later(300);
        return a;
    }

    /** Opens the detail of the renter (李四) of room 1, picks an item of its "more" menu and opens the screen it starts. */
    public static android.app.Activity fromRenterMenu(String houseId, String renter, int item, String what) {
        // The room id is the house id with "R1" appended, the same id let posts for room 1.
        android.app.Activity detail = open(Share_Renter_Detail_Activity.class, "tenantsId", renter, "roomId", houseId + "R1");
        StandIn.waitUntil("renter", () -> StandIn.screen(detail).contains("李四"));
        // The button is revealed first so that the tap lands on a shown view.
        StandIn.reveal(detail.findViewById(R.id.more));
        StandIn.tap(detail.findViewById(R.id.more));
        // The menu's dialog is found by the item's id, so the newest dialog holding it is used
        // even when others are still in the shown list.
        android.view.View entry = shownDialogWith(item).findViewById(item);
        // A tap before the dialog is laid out would hit a zero-sized view, so this waits for a
        // height.
        StandIn.waitUntil("menu laid out", () -> entry.getHeight() > 0);
        StandIn.tap(entry);
        android.app.Activity started = StandIn.open(StandIn.waitForStart(what));
        later(300);
        return started;
    }

    /** Picks a spinner's item and lets its selection run. */
    public static void pick(android.app.Activity form, int id, int index) {
        ((android.widget.Spinner) form.findViewById(id)).setSelection(index);
        // 50 ms gives the selection callback time to run; with real spinner selection on, it is
        // posted after layout rather than called inside setSelection.
        later(50);
    }

    /** Types a renter (王五) into the let form and picks its people and contract kind. */
    public static void renter(android.app.Activity form) {
        StandIn.type(form, R.id.input_rent_name, "王五");
        StandIn.type(form, R.id.input_rent_phone, "13922223333");
        StandIn.type(form, R.id.input_rent_id, "110101900101123");
        StandIn.type(form, R.id.input_rent_qq, "12345");
        StandIn.type(form, R.id.input_rent_email, "ww@example.com");
        StandIn.type(form, R.id.profession, "教师");
        StandIn.type(form, R.id.wechatnum, "ww01");
        StandIn.type(form, R.id.getaddress, "北京市海淀区");
        StandIn.type(form, R.id.emergency, "王六");
        StandIn.type(form, R.id.emergencyphone, "13922224444");
        StandIn.type(form, R.id.input_rent_rentmoney, "1700");
        StandIn.type(form, R.id.input_rent_deposit, "1700");
        // Both spinners go through pick so that their selection listeners run: people takes its
        // first entry and the contract kind its second.
        pick(form, R.id.people, 0);
        pick(form, R.id.contractPropertySpinner, 1);
    }

    /** The texts of every row of a list (not its header or footer), laid out or not; a row per line. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        android.widget.ListAdapter a = list.getAdapter();
        // Headers and footers live only in the wrapping adapter, so the wrapped adapter's count
        // and positions cover the data rows alone; a list without headers is read directly.
        if (a instanceof android.widget.HeaderViewListAdapter) {
            a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        }
        for (int i = 0; i < a.getCount(); i++) {
            // getView with a null convertView inflates each row fresh, so rows that are not laid
            // out are read too; row texts "a" and "b" give the line "a | b".
            out.append(String.join(" | ", StandIn.texts(a.getView(i, null, list)))).append('\n');
        }
        return out.toString();
    }

    /** The last shown dialog that holds a view with this id (the bottom menus). */
    public static android.app.Dialog shownDialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Searching from the end returns the newest matching dialog, because older dialogs may
        // still be in the shown list.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    /** Chooses a row of the shown item dialog (DialogUtils.multItemDialog) as a tap would. */
    static void choose(int row) {
        android.app.Dialog d = shownDialogWith(net.quavaro.hosting.R.id.rv);
        android.support.v7.widget.RecyclerView rv = d.findViewById(net.quavaro.hosting.R.id.rv);
        // Measuring 1000 wide and at most 2000 tall, then laying out, creates the child rows that
        // getChildAt reads; a row that does not fit in that height has no child, and getChildAt
        // returns null.
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        rv.getChildAt(row).performClick();
    }

    /** A shared house of the seed's first store with rooms rooms, as the add screen posts it, more = fields it posts besides; its id. */
    public static String house(String address, String number, int rooms, String... more) {
        // houseCode is "0" followed by the number's hashCode remainder mod 100000, with Math.abs
        // turning a negative remainder such as -123 into "0123"; houseDoor carries the room count
        // as text.
        java.util.List<String> f = new java.util.ArrayList<>(java.util.Arrays.asList("store", "Store_1", "grouping", "Grouping_1",
                "houseDoor", "" + rooms, "houseCode", "0" + Math.abs(number.hashCode() % 100000),
                "propertyAdrr", address, "houseNumber", number, "industrialaddress", address + number,
                "joePrice", "1500", "houseName", "赵房东", "phone", "13900000009", "userid", "User_1",
                "salesmanId", "User_1", "salesmanName", "演示管理员",
                "hostingCreatetime1", "2024-01-01", "hostingEndtime1", "2026-12-31",
                "contractYear", "3", "contractMonth", "0", "contractDay", "0"));
        // Extra fields are appended after the defaults, so a key given in more appears twice in
        // the post.
        f.addAll(java.util.Arrays.asList(more));
        JsonObject a = StandIn.post("AppCotenantController/addcotenant.action", f.toArray(new String[0]));
        // The reply is the assertion message, so a failing post shows everything the server
        // returned; only status 0 passes.
        assertEquals(a.toString(), 0, a.get("status").getAsInt());
        return a.get("id").getAsString();
    }

    /** Lets room n of the house to a renter, as the renter form posts it; the renter's id. */
    public static String let(String houseId, int n, String name, String phone) {
        // The room id is the house id plus "R" and n: house H with n 2 gives "HR2".
        JsonObject a = StandIn.post("AppCotenantTenantsController/addTenants.action", "houseId", houseId,
                "roomId", houseId + "R" + n, "name", name, "phone", phone, "rentsMoney", "1600", "depositMoney", "1600",
                "leaseStarttime1", "2024-02-01", "leaseEndtime1", "2025-01-31", "limitYear", "1", "limitMonth", "0",
                "limitDay", "0", "paymentMethods", "1", "salesmanId", "User_1", "salesmanName", "演示管理员", "userid", "User_1");
        assertEquals(a.toString(), 0, a.get("status").getAsInt());
        // The renter id comes back as tenantsId, the extra name under which fromRenterMenu passes
        // it to the detail screen.
        return a.get("tenantsId").getAsString();
    }
}
