/*
 * Covers the home tab of Main_Activity. openHome signs in and waits until the module grid has
 * loaded, and the tests then tap the notice head, the grid's entries or the notice line. Adding a
 * notice runs through the bottom choice dialog picked by choose, then the add screen, then its
 * result handed back to the home by hand. setUp only starts StandIn; each test signs in itself.
 */
package net.quavaro.hosting.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
        // StandIn.signIn returns the intent that opens the home, and the wait on 整租管理 means the
        // module menus have loaded.
        Main_Activity main = StandIn.open(StandIn.signIn());
        StandIn.waitUntil("home menus", () -> StandIn.screen(main).contains("整租管理"));
        return main;
    }

    /** Picks an entry of the bottom choice dialog the notice head opens. */
    private void choose(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rv = (RecyclerView) d.findViewById(R.id.rv);
        // The dialog's list is measured and laid out by hand at 1000 by 2000 because RecyclerView
        // only creates view holders for laid-out children. Without this,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void addedNoticeShowsOnHome() {
        Main_Activity main = openHome();
        main.findViewById(R.id.main_news_head).performClick();
        // Entry 0 of the dialog starts the add screen, which the next line waits for.
        choose(0);
        Intent add = StandIn.waitForStart("Home_Add_News_Activity");
        Home_Add_News_Activity a = StandIn.open(add);
        ((CustomInput) a.findViewById(R.id.title)).setText("周六停水");
        ((CustomInput) a.findViewById(R.id.content)).setText("周六上午9点到12点停水。");
        a.findViewById(R.id.okbtn).performClick();
        StandIn.waitUntil("saved", () -> "编辑成功".equals(StandIn.toast()));
        assertEquals("周六停水", StandIn.rows("notice").get(0).get("title").getAsString());

        // The add screen's result code and data are delivered to the home by hand, as the platform
        // would on return. The home is then expected to show the new title.
        shadowOf(main).receiveResult(add, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        StandIn.waitUntil("notice on home", () -> StandIn.screen(main).contains("周六停水"));
    }

    /** The home fits the window as the fragment sizes it: a finger's tap on the words of the grid's first and last modules opens them, nothing scrolled. */
    @Test
    public void gridModulesOpenByTap() {
        Main_Activity main = openHome();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.scrollMainCont);
        String[][] modules = {{"整租管理", ".whole.Whole_List_Activity"}, {"审批管理", ".total.Check_List_Activity"}};
        for (String[] m : modules) {
            TextView word = null;
            // Every child of the grid is checked, and the last one whose text matches wins. If
            // none matches, word stays null and the assert prints the screen.
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView t = (TextView) grid.getChildAt(i).findViewById(R.id.adapterMainTextView);
                if (m[0].equals(t.getText().toString())) {
                    word = t;
                }
            }
            assertTrue(StandIn.screen(main), word != null);
            StandIn.tap(word);
            // The module label is the message and the short class name, relative to the app
            // package, is the expected value, so a wrong target names the module that failed.
            assertEquals(m[0], m[1], StandIn.waitForStart(m[0]).getComponent().getShortClassName());
        }
    }

    /** The notice line tapped while it still reads 暂无公告 (no notice has come yet): a toast, the home stays. */
    @Test
    public void noticeTappedBeforeOneCame() {
        Intent start = StandIn.signIn();
        // The home is opened and tapped while this thread holds the store's monitor, so code
        // synchronizing on the store waits. The title therefore still shows only its hint when
        // tapped.
        synchronized (standin.StandInServer.store()) {
            Main_Activity main = StandIn.open(start);
            TextView title = main.findViewById(R.id.main_news_title);
            assertEquals("暂无公告", title.getHint().toString());
            StandIn.tap(title);
            assertEquals("没有公告！", StandIn.toast());
        }
    }

    @Test
    public void noticeWithoutTitleIsRefused() {
        // The add screen is opened directly, skipping the home and its dialog, with opration set
        // to add on the intent.
        Intent add = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Home_Add_News_Activity.class);
        StandIn.signIn();
        add.putExtra("opration", "add");
        Home_Add_News_Activity a = StandIn.open(add);
        ((CustomInput) a.findViewById(R.id.content)).setText("没有标题");
        a.findViewById(R.id.okbtn).performClick();
        // A missing title must bring the refusal toast and leave the notice table empty.
        StandIn.waitUntil("refused", () -> "请填写公告标题".equals(StandIn.toast()));
        assertTrue(StandIn.rows("notice").isEmpty());
    }

}
