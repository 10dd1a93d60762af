package net.quavaro.hosting.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.custom.CustomInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: its module menu, and a notice added from it that it then shows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    private Main_Activity openHome() {
        Main_Activity main = StandIn.open(StandIn.signIn());
        StandIn.waitUntil("home menus", () -> StandIn.screen(main).contains("整租管理"));
        return main;
    }

    /** Picks an entry of the bottom choice dialog the notice head opens. */
    private void choose(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rv = (RecyclerView) d.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void addedNoticeShowsOnHome() {
        Main_Activity main = openHome();
        main.findViewById(R.id.main_news_head).performClick();
        choose(0);
        Intent add = StandIn.waitForStart("Home_Add_News_Activity");
        Home_Add_News_Activity a = StandIn.open(add);
        ((CustomInput) a.findViewById(R.id.title)).setText("周六停水");
        ((CustomInput) a.findViewById(R.id.content)).setText("周六上午9点到12点停水。");
        a.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "编辑成功".equals(StandIn.toast()));
        assertEquals("周六停水", StandIn.rows("notice").get(0).get("title").getAsString());

        shadowOf(main).receiveResult(add, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        StandIn.waitUntil("notice on home", () -> StandIn.screen(main).contains("周六停水"));
    }

    @Test
    public void noticeWithoutTitleIsRefused() {
        Intent add = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Home_Add_News_Activity.class);
        StandIn.signIn();
        add.putExtra("opration", "add");
        Home_Add_News_Activity a = StandIn.open(add);
        ((CustomInput) a.findViewById(R.id.content)).setText("没有标题");
        a.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("refused", () -> "请填写公告标题".equals(StandIn.toast()));
        assertTrue(StandIn.rows("notice").isEmpty());
    }
}
