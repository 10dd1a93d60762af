/*
 * Checks the service tab's tiles under Robolectric. Each test hosts a Fragment_Service in an
 * activity through UiSteps.host, clicks tiles by view id, and reads the result from the latest
 * toast or from the next activity the app asked to start. idle advances the paused main looper, so
 * starts that a tile posts with a delay have run before they are checked.
 */
package net.quavaro.hosting.appservice;

import static net.quavaro.hosting.finance.UiSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.finance.UiSteps;
import net.quavaro.hosting.repair.Repair_Main_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service tab (Main_Activity's fourth): its tiles. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {

    @Before
    public void setUp() {
        // StandIn.start resets the store and drops earlier HTTP answers, so it must come before
        // sign-in; otherwise the signed-in state would belong to a discarded run.
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void tilesAnswer() {
        ActivityBase host = UiSteps.host(new Fragment_Service());
        assertTrue(StandIn.screen(host).contains("维修保洁"));
        host.findViewById(R.id.ll_rent_stage).performClick();
        assertEquals("功能开发中", StandIn.toast());
        idle(600);
        host.findViewById(R.id.ll_maintenance_cleaning).performClick();
        // Reading the start only after idling catches a tile that starts its screen after a delay;
        // nextStarted gives null when nothing started, and the next line would then throw.
        idle(600);
        Intent repair = StandIn.nextStarted();
        assertEquals(Repair_Main_Activity.class.getName(), repair.getComponent().getClassName());
        assertEquals("/housing_MaintainController/maintainmanagepage.action", repair.getStringExtra("roleUrl"));
    }

    /** The QQ chat opens 500 ms after its tile; the screen showing other content by then opens nothing. */
    @Test
    public void qqTileOpensTheChatUnlessLeftFirst() {
        ActivityBase host = UiSteps.host(new Fragment_Service());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(host.getPackageManager()).installPackage(qq);
        host.findViewById(R.id.ll_qq).performClick();
        // 600 ms is past the tile's 500 ms delay, so the posted chat start has run by the time it
        // is read.
        idle(600);
        assertTrue(StandIn.nextStarted().getDataString().startsWith("mqqwpa://im/chat"));
        host.findViewById(R.id.ll_qq).performClick();
        // The content is swapped right after the second click, before 500 ms pass; the assertNull
        // below fails if the delayed start still fires once the fragment has been replaced.
        host.initContent(new FragmentBase());
        idle(600);
        assertNull(StandIn.nextStarted());
    }
}
