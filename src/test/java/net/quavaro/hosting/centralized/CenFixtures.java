/*
 * Sets up the centralized-housing tests: the backend, a signed-in user, and one building FH_1 with
 * rooms FR_1 and FR_2. start and stop must be paired, because start sets a JVM-wide system
 * property that stop clears after stopping the server. rec turns flat name/value pairs into the
 * JSON rows the store holds, and until and later are the two ways these tests move the main
 * looper.
 */
package net.quavaro.hosting.centralized;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.quavaro.hosting.StandIn;

import standin.StandInServer;

/** Records the centralized screens read: a building with two rooms (the backend's own data). */
public final class CenFixtures {
    private CenFixtures() {
    }

    /**
     * Starts the stand-in and signs in; spinners select as on Android (the listener runs on the next
     * layout, not inside setSelection), as the forms that build spinners reading later ones need.
     */
    static void start() {
        // The property is set before the screens are built, so they read it when they create their
        // spinners.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The server is started before signIn, which needs it to answer the login.
        StandIn.start();
        StandIn.signIn();
        building();
    }

    static void stop() {
        StandInServer.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Runs the main looper, its clock moving 50 ms a turn, until the condition holds (15 s). */
    static void until(String what, BooleanSupplier condition) {
        StandIn.waitUntil(what, condition);
    }

    public static JsonObject rec(String... kv) {
        JsonObject o = new JsonObject();
        // kv is read in pairs, and an odd count throws on the last name.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** The building and its rooms, added 30 days ago; store and area by id and code, as the lists' filters post them. */
    public static void building() {
        // LocalDate prints as yyyy-MM-dd, so this gives a date 30 days back followed by a fixed
        // time of day.
        String added = java.time.LocalDate.now().minusDays(30) + " 09:00:00";
        StandInServer.store().insert("focusHousing", rec("id", "FH_1", "companyid", "Company_1", "propertyAdrr", "幸福路8号",
                "building", "A座", "floor", "3", "store", "Store_1", "houseArea", "1", "contract", "3年", "joePrice", "20000",
                "roomCount", "2", "NotRentRoom", "2", "developers", "王房东", "developersCall", "13900000001", "houseCode", "JZ-001"));
        StandInServer.store().insert("focusRoom", rec("id", "FR_1", "housingid", "FH_1", "propertyAdrr", "幸福路8号", "building", "A座",
                "roomNumber", "301", "houseDoor", "301", "store", "Store_1", "houseArea", "1", "pricingmoney", "1500", "insideSpace", "20",
                "createtime", added));
        StandInServer.store().insert("focusRoom", rec("id", "FR_2", "housingid", "FH_1", "propertyAdrr", "幸福路8号", "building", "A座",
                "roomNumber", "302", "houseDoor", "302", "store", "Store_1", "houseArea", "1", "pricingmoney", "1600", "insideSpace", "18",
                "createtime", added));
    }

    /** Lets the screens' delayed work run (first loads and fills post with delays up to 500 ms). */
    static void later(int ms) {
        // Only the looper clock moves here, without a real wait, so an HTTP answer still on its
        // way is not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
