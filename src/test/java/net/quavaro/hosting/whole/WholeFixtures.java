/*
 * Helpers shared by the whole-let tests, split into two sides. On the data side, house, renter and
 * debt post complete form bodies through StandIn.post, and fields fills each form's full key list
 * with empty strings before the given values. On the screen side, until, pick, click, rows, shows
 * and back wait for, select, read and return from screens. pick and click move the main looper's
 * clock after acting. start must come before any screen is built and stop after the test, because
 * the spinner property is set and cleared around the server's lifetime.
 */
package net.quavaro.hosting.whole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.quavaro.hosting.StandIn;

import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/**
 * Waits of the whole-let tests: the screens post delayed work (200 ms first loads), so the clock
 * moves on. Its house, renter and debt fixtures serve the statistics and reminder tests too.
 */
public final class WholeFixtures {
    private WholeFixtures() {
    }

    /**
     * Starts the stand-in and signs in. Spinners select as on Android (the listener runs on the
     * next layout, not inside setSelection): the add screens build spinners whose first selection
     * reads spinners made after them.
     */
    static void start() {
        // The property is set before StandIn starts and before any spinner exists, so every screen
        // built in the test sees it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        StandIn.start();
        StandIn.signIn();
    }

    static void stop() {
        StandInServer.stop();
        // The property is cleared so it does not remain set for test classes that never call
        // start.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Runs the main looper, its clock moving 50 ms a turn, until the condition holds (15 s). */
    static void until(String what, BooleanSupplier condition) {
        // Every test wait goes through this one place, so changing the poll step or the timeout
        // here changes it for all of them.
        StandIn.waitUntil(what, condition);
    }

    /** Hands the result the finished screen set back to the screen that started it, as Android does. */
    static void back(Activity caller, Intent started, Activity finished) {
        ShadowActivity f = shadowOf(finished);
        // receiveResult hands the finished screen's result code and Intent to the caller's result
        // handling, as the system would.
        shadowOf(caller).receiveResult(started, f.getResultCode(), f.getResultIntent());
    }

    /** The fields the add screen posts for a house. */
    private static final String[] HOUSE_FIELDS = ("afternum agentAddress agentCertificateName agentCertificateNumber agentEmail agentName agentPhone allstorey apartment balcony bankNumber bankType beforenum branch building buildingArea chamber codesetId contractDay contractMonth contractYear custodyMoney decorateType deliveryDate electricity electricityNumber electricityNumber2 emergencyContact emergencyContactPhone emergencyContactRelation entrance floorbuilding gas gasNumber grouping hall heating heatingMode heatingMoney hostingContractType hostingCreatetime1 hostingEndtime1 houseAddress houseArea houseCard houseCode houseConfig houseConfigid houseDoor houseEmail houseName houseNote houseNumber housingLevel housingPhone idCard industrialaddress iselevator isevidence joePrice jointcard keyNumber kitchen landlordLevel landlordType maintenanceFund otherphone ownership paragraphName payTime paymentMethod prefix propertyAdrr propertyMoney qqnumber relation remark3 remark5 repairOption salesmanId salesmanName signingTime1 store storey toilet toward tradearea tvNumber userid vacancyTime water waterNumber waterNumber2").split(" ");

    /** A house saved through the add route, every field the add screen posts, more = other values (fixture); its id. */
    public static String house(String houseNumber, String area, String addr, String... more) {
        // Several values are built from the number: for "101" the house code is "ZZ101" and the
        // house name is "房东101", the texts the detail and edit tests wait for.
        String[] given = {"houseCode", "ZZ" + houseNumber, "houseName", "房东" + houseNumber, "housingPhone", "1390000" + houseNumber + "0",
                "idCard", "110101199003070011", "store", "Store_1", "grouping", "Grouping_1", "houseArea", area, "propertyAdrr", addr,
                "houseNumber", houseNumber, "building", "1", "entrance", "2", "storey", "3", "allstorey", "6", "chamber", "2", "hall", "1",
                "kitchen", "1", "toilet", "1", "balcony", "1", "beforenum", "1", "afternum", "2", "buildingArea", "80",
                "joePrice", "3000", "vacancyTime", "10", "custodyMoney", "1000", "hostingCreatetime1", "2024-01-01",
                "hostingEndtime1", "2027-01-01", "signingTime1", "2023-12-20", "contractYear", "3", "contractMonth", "0",
                "contractDay", "0", "userid", "User_1", "salesmanId", "User_1", "salesmanName", "演示管理员", "decorateType", "1",
                "hostingContractType", "1", "paymentMethod", "1", "bankType", "1", "bankNumber", "6222000011112222",
                "paragraphName", "房东" + houseNumber, "remark3", "0", "ownership", "2", "industrialaddress", "东直门大街8号", "houseAddress", "北京市东城区",
                "emergencyContact", "王小", "emergencyContactPhone", "13900000002", "emergencyContactRelation", "1",
                "landlordType", "1", "isevidence", "0", "payTime", "5", "heatingMode", "1", "deliveryDate", "2024-01-01"};
        // The values in more are applied after the given ones, so a caller can override any
        // default field.
        return StandIn.post("hostingController/addhosting.action", fields(HOUSE_FIELDS, given, more)).get("id").getAsString();
    }

    /** The fields the renter form posts. */
    private static final String[] RENTER_FIELDS = ("addAppoint address advanceFee advancemoney agencyFee channel checkinNumber cleanFee cleanMoney companyAddress contentFee contentMoney doorCard email emergency emergencyphone financeMechanism financeWay houseId inNature isReset isUpdate keyCount leaseEndtime1 leaseStarttime1 licenceFee licenceFeeMoney limitDay limitMonth limitYear name other1 otherid otherphone paymentMethods phone profession qqnumber registerName remark2 rentsMoney salesmanId salesmanName signingTime1 tenantElectricity tenantGas tenantNote tenantWater tenantsContractNature tenantsDepositMoney tenantsIdcard userid wechatnum").split(" ");

    /** A renter let the house, every field the renter form posts, more = other values (fixture); its id. */
    public static String renter(String houseId, String name, String... more) {
        // The reply for a renter carries its id under "tenantsId", not "id".
        return StandIn.post("AppTenantsController/saveTenants.action", fields(RENTER_FIELDS, new String[]{"houseId", houseId, "userid", "User_1", "name", name,
                "phone", "13700000001", "tenantsIdcard", "110101199003070011", "profession", "教师", "inNature", "1",
                "rentsMoney", "4000", "tenantsDepositMoney", "4000", "tenantsContractNature", "1", "paymentMethods", "1",
                "leaseStarttime1", "2024-02-01", "leaseEndtime1", "2025-02-01", "signingTime1", "2024-01-25", "limitYear", "1",
                "limitMonth", "0", "limitDay", "0", "remark2", "3", "registerName", "演示管理员", "addAppoint", "not_add",
                "checkinNumber", "1", "email", "zk@example.com", "wechatnum", "zk01", "address", "北京市", "emergency", "张父",
                "emergencyphone", "13700000002", "qqnumber", "10001", "salesmanId", "User_1", "salesmanName", "演示管理员",
                "keyCount", "2", "tenantWater", "10", "tenantElectricity", "20", "tenantGas", "30"}, more))
                .get("tenantsId").getAsString();
    }

    /** A debt of the house's renter, posted as the debt form (Activity_AddDebet) posts it (fixture). */
    public static void debt(String houseId, String renterId, String money, String debtTime, String refundData) {
        debt(houseId, "", renterId, money, debtTime, refundData);
    }

    /** The same of a shared-let room's renter (roomId), as the room's renter detail opens the form. */
    public static void debt(String houseId, String roomId, String renterId, String money, String debtTime, String refundData) {
        // An empty roomId gives leasetype "entire", and any other value gives "sharer". The debt
        // time and refund date are each sent under two keys.
        StandIn.post("AppDebtController/saveDebt.action", "userid", "User_1", "companyid", "Company_1", "housingId", houseId,
                "roomid", roomId, "tenantsid", renterId, "leasetype", roomId.isEmpty() ? "entire" : "sharer", "identity", "roomer", "debtType", "1",
                "debtTime", debtTime, "debtTime1", debtTime, "debtMoney", money, "refundData", refundData, "refundData1", refundData,
                "remark", "房租未交", "OwnerFees", "301", "kind", "3");
    }

    /** Every field of a form, "" unless given (the later of two values of a field counts). */
    private static String[] fields(String[] all, String[]... given) {
        // Trace: for the keys {a, b}, with given {b, 1} and then {b, 2, c, 3}, the result is a "",
        // b "2", c "3". Keys not in the list are added at the end, and a given array of odd length
        // throws at g[i + 1].
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : all) {
            // Filling every key first means the body always has the full set of fields the form
            // posts, even those a test never sets.
            f.put(k, "");
        }
        for (String[] g : given) {
            for (int i = 0; i < g.length; i += 2) {
                f.put(g[i], g[i + 1]);
            }
        }
        List<String> kv = new ArrayList<>();
        f.forEach((k, v) -> {
            kv.add(k);
            kv.add(v);
        });
        return kv.toArray(new String[0]);
    }

    /** The texts of every row of a list, as scrolling through it would show them. */
    public static String rows(Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        ListAdapter ad = lv.getAdapter();
        StringBuilder sb = new StringBuilder();
        // Header and footer views are left out of the range. Passing a null convertView makes the
        // adapter build every row afresh, so rows beyond the visible ones are read too.
        for (int i = lv.getHeaderViewsCount(); i < ad.getCount() - lv.getFooterViewsCount(); i++) {
            // Within a row the texts are joined with " | ", and each row ends with a newline, so
            // contains can match a single cell.
            sb.append(String.join(" | ", StandIn.texts(ad.getView(i, null, lv)))).append("\n");
        }
        return sb.toString();
    }

    /** Clicks a view and lets the main looper run (ButterKnife's click debounce re-arms there). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static boolean shows(Activity a, String text) {
        // A plain substring match on the screen's text, so a short text also matches inside a
        // longer one.
        return StandIn.screen(a).contains(text);
    }

    static void pick(Activity a, int id, int index) {
        ((Spinner) a.findViewById(id)).setSelection(index);
        // With real spinner selection the listener runs on the next layout, so the looper is moved
        // on 50 ms for it to fire before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
