/*
 * Checks the WeChat services main screen. One record of each kind is seeded, with two complaints.
 * Each count badge must then show how many of its kind are open, and tapping the complaint area
 * must start the new complaint list.
 */
package net.quavaro.hosting.weixin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The WeChat services main screen (微公告 on the main menu). */
@RunWith(RobolectricTestRunner.class)
public class WeixinMainTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void countsWhatIsOpenAndOpensTheComplaints() {
        WeixinRecords.complaint("Complain_1", "楼上装修太吵");
        WeixinRecords.complaint("Complain_2", "电梯坏了");
        WeixinRecords.fix("Maintain_W1", "阳台灯不亮");
        WeixinRecords.opinion("Landlord_1", "希望提前收到房租");
        WeixinRecords.checkout("Tuifang_1", "4", "月底退房");
        WeixinRecords.payment("Paylog_1", "张三", "2000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Weixin_Mian_Activity.class);
        i.putExtra("roleUrl", "/appMenu/Menu_201506290001.action");
        // The screen is opened from an explicit intent so the roleUrl extra reaches it as the main
        // menu would pass it.
        Weixin_Mian_Activity main = StandIn.open(i);
        // the counts are asked for 200 ms after the screen is set up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The wait is on the complaint count alone, which must reach 2 from the two seeded
        // complaints; the other badges are read straight after without waiting.
        StandIn.waitUntil("counts", () -> "2".equals(((TextView) main.findViewById(R.id.complaintCount)).getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.fixCount)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.opinionCount)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.checkoutCount)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.gatherMoneyCount)).getText().toString());
        main.findViewById(R.id.complaintLayout).performClick();
        // nextStarted takes the intent the click started, and only its target class is compared,
        // not its extras.
        assertEquals(New_Weixin_Complaint_List_Activity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }
}
