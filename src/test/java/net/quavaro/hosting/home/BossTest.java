/*
 * Seeds the store through put with a house, a renter and a finance row dated today, then opens the
 * boss screen and checks the figures and charts built from them. The instance opened in setUp
 * serves the tests that only look or tap. The renewal test adds rows first and opens its own
 * instance, so those rows exist when that screen loads. Finance queries are checked through the
 * bossCondition rows that the add dialog writes.
 */
package net.quavaro.hosting.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The boss's overview: business figures, and a finance query added and charted. */
@RunWith(RobolectricTestRunner.class)
public class BossTest {

    /**
     * Opened in setUp after the seed rows are in, so its first load already sees them.
     */
    private BossButtonActivity a;

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key. Every value is stored as a JSON string, numbers and dates included.
     */
    private static void put(String table, String... kv) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        StandInServer.store().insert(table, o);
    }

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        put("hosting", "id", "Hosting_1", "joePrice", "3000", "createtime", LocalDate.now() + " 10:00:00");
        put("tenants", "id", "Tenants_1", "housingid", "Hosting_1", "rentsMoney", "3600", "salesmanName", "张三",
                "createtime", LocalDate.now() + " 10:00:00");
        put("finance", "id", "Finance_1", "companyid", "Company_1", "type", "income", "kind", "1", "cause", "101",
                "money", "3600", "tallytime", LocalDate.now().toString());
        a = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), BossButtonActivity.class));
    }

    @Test
    public void businessPageShowsRentDifference() {
        // The figures follow from the seed rows. Rent 3600 minus hosting price 3000 gives 600 per
        // house, and 600 / 3600 = 0.1667, shown as 16.67%.
        StandIn.waitUntil("business figures", () -> StandIn.screen(a).contains("平均租差600元/套"));
        assertTrue(StandIn.screen(a).contains("16.67%"));
    }

    @Test
    public void renewalCountsInTheMonthItsLeaseEnds() {
        // a renter entered last month, whose lease ends this month, renewed today as the renewal form posts it
        LocalDate end = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth());
        // Starting a day after end minus one year makes the lease exactly one year long, ending on
        // this month's last day. The renewal posted next starts the day after and runs one more
        // year.
        put("tenants", "id", "Tenants_2", "housingid", "Hosting_1", "rentsMoney", "3600", "leaseStarttime", end.minusYears(1).plusDays(1).toString(),
                "leaseEndtime", end.toString(), "createtime", LocalDate.now().minusMonths(1) + " 10:00:00");
        StandIn.post("AppTenantsContinueController/tenantExtension.action", "tenantsId", "Tenants_2", "leaseStarttime1", end.plusDays(1).toString(),
                "leaseEndtime1", end.plusYears(1).toString(), "rentsMoney", "3600", "tenantsContractNature", "extension_ht", "userid", "User_1");
        // A second screen is opened because a was loaded in setUp, before this renter existed.
        BossButtonActivity b = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), BossButtonActivity.class));
        StandIn.waitUntil("renewal rates", () -> ((BarChart) b.findViewById(R.id.barChart2)).getData() != null);
        BarChart chart = b.findViewById(R.id.barChart2);
        IBarDataSet renters = chart.getData().getDataSetByIndex(0);
        String shown = "";
        // Scans every entry for the one whose x label reads this month as N月. If none matches,
        // shown stays empty and the assert fails with only the label. One renter is due this month
        // and that one renewed, so the rate is 1 / 1, shown as 100.00.
        for (int i = 0; i < renters.getEntryCount(); i++) {
            Entry e = renters.getEntryForIndex(i);
            if ((end.getMonthValue() + "月").equals(chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis()))) {
                shown = renters.getValueFormatter().getFormattedValue(e.getY(), e, 0, null);
            }
        }
        assertEquals("租客续约率 100.00", renters.getLabel() + " " + shown);
    }

    @Test
    public void financeQueryIsChartedOnceOnly() {
        a.findViewById(R.id.tab_finance).performClick();
        a.findViewById(R.id.boss_add).performClick();
        ((Spinner) a.findViewById(R.id.boss_kind_spinner)).setSelection(1);
        a.findViewById(R.id.boss_add_ok).performClick();
        StandIn.waitUntil("query chart", () -> StandIn.screen(a).contains("近半年房租收入分析图"));
        assertEquals("1", StandIn.rows("bossCondition").get(0).get("kind").getAsString());

        // The second add keeps the same selection, so it matches the saved condition, is refused,
        // and leaves one row.
        a.findViewById(R.id.boss_add).performClick();
        a.findViewById(R.id.boss_add_ok).performClick();
        StandIn.waitUntil("refused", () -> "已有查询条件".equals(StandIn.toast()));
        assertEquals(1, StandIn.rows("bossCondition").size());
    }

    @Test
    public void queryWithoutKindIsNotSent() {
        a.findViewById(R.id.tab_finance).performClick();
        a.findViewById(R.id.boss_add).performClick();
        // With no kind chosen, the refusal toast is read right after the tap with no wait, and
        // nothing is stored.
        a.findViewById(R.id.boss_add_ok).performClick();
        assertEquals("请选择类别", StandIn.toast());
        assertTrue(StandIn.rows("bossCondition").isEmpty());
    }
}
