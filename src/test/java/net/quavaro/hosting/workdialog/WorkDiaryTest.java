/*
 * Robolectric tests of the work diary: adding templates, writing and sending a journal, reading
 * and commenting on it, and setting and refusing rules. The shared helpers click, tapInDialog,
 * tapText, find and choosePeople drive views and dialogs, while template() creates a template by a
 * direct post. Tests check server-side effects with StandIn.rows and user messages with
 * StandIn.toast. Each test starts the server and signs in first; tearDown stops StandInServer.
 */
package net.quavaro.hosting.workdialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.view.CommonListItemView;
import net.quavaro.hosting.view.wheel.CommonPickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Work diary — templates, writing and sending a journal, reading and commenting it, rules. */
@RunWith(RobolectricTestRunner.class)
public class WorkDiaryTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    @After
    public void tearDown() {
        // templateNotLoadedTakesNoSetting has already stopped the server once before this runs.
        StandInServer.stop();
    }

    /** Taps a view once the main loop is idle (bound clicks are debounced until then). */
    static void click(View v) {
        // The condition is always true, so each call just lets the main loop run until idle,
        // before and after the click.
        StandIn.waitUntil("idle", () -> true);
        v.performClick();
        StandIn.waitUntil("idle", () -> true);
    }

    /** Taps the view of the latest dialog that shows the text. */
    static void tapInDialog(String text) {
        // Only the most recently shown dialog is searched.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", v);
        v.performClick();
        StandIn.waitUntil("tap", () -> true);
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose text
     * matches exactly, or null if none does. Buttons are TextViews, so their labels match as well.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Picks the first person in ChoosePeopleActivity (multi-select) and hands the result back. */
    static void choosePeople(Activity caller, Intent started) {
        Activity chooser = StandIn.open(started);
        StandIn.waitShows(chooser, "运营部");
        ((ExpandableListView) chooser.findViewById(R.id.mianList)).expandGroup(0);
        StandIn.waitShows(chooser, "演示管理员");
        ((CheckBox) find(chooser.getWindow().getDecorView(), "演示管理员").getRootView().findViewById(R.id.checkbox)).setChecked(true);
        tapText(chooser, "确定");
        // Robolectric does not route the chooser's result back on its own, so its result code and
        // intent are delivered to the caller here.
        shadowOf(caller).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    static void tapText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' on " + StandIn.screen(a), v);
        // Climbs from the matched text to the nearest ancestor with a click listener, so tapping a
        // label inside a clickable row works. The climb stops at the root view if none is found.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A template made through AddModleActivity, as opened from the home tab. */
    static Activity addTemplate(String title, String item) {
        // Returns the main screen, which is still open after the template is saved.
        Activity main = Robolectric.buildActivity(ActivityWorkDiaryMain.class).setup().get();
        StandIn.waitShows(main, "工作日志");
        tapText(main, "添加模板");
        Activity add = StandIn.open(StandIn.waitForStart("add template"));
        click(add.findViewById(R.id.select_logo_civ));
        Dialog icons = ShadowDialog.getLatestDialog();
        RecyclerView rv = (RecyclerView) icons.findViewById(R.id.recyclerView);
        StandIn.waitUntil("icons", () -> rv.getChildCount() > 0);
        // The first icon in the icon dialog is tapped.
        rv.getChildAt(0).findViewById(R.id.icon_iv).performClick();
        ((CommonListItemView) add.findViewById(R.id.mode_name_civ)).setInputText(title);
        ((android.widget.EditText) add.findViewById(R.id.object_1).findViewById(R.id.input_et)).setText(item);
        click(add.findViewById(R.id.remarks_civ));
        tapInDialog("不限制");
        click(add.findViewById(R.id.pic_civ));
        ((CommonPickerDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.picker_sure).performClick();
        click(add.findViewById(R.id.receive_people_civ));
        tapInDialog("自选收件人");
        click(add.findViewById(R.id.submit_btn));
        StandIn.waitUntil("template saved", () -> "保存成功".equals(StandIn.toast()));
        return main;
    }

    @Test
    public void templateIsAddedAndJournalSentAndRead() {
        addTemplate("日报", "今日完成");
        // Template items are stored as a JSON array in a string.
        JsonObject model = StandIn.rows("logModel").get(0);
        assertEquals("[\"今日完成\"]", model.get("content").getAsString());
        assertTrue(model.get("url").getAsString().contains("standin-uploads"));
        // a daily rule for the template, as JournalSettingDetailActivity saves it
        StandIn.post("appCompanyLogModelInstallController/addInstall.action", "data", "{\"modelid\":\""
                + model.get("id").getAsString() + ",\",\"period\":\"everyday\",\"starttime\":\"9\",\"endtime\":\"23:00\"}");

        Intent write = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityPublishWorkDiary.class);
        write.putExtra("id", model.get("id").getAsString());
        write.putExtra("dialogId", "");
        Activity publish = StandIn.open(write);
        RecyclerView items = (RecyclerView) publish.findViewById(R.id.item_rv);
        // The template has one item, so exactly one item row is expected.
        StandIn.waitUntil("items", () -> items.getChildCount() == 1);
        android.widget.EditText content = (android.widget.EditText) items.getChildAt(0).findViewById(R.id.work_content);
        content.requestFocus();
        content.setText("看房三套");
        RecyclerView targets = (RecyclerView) publish.findViewById(R.id.target_rv);
        // Before any receiver is chosen, the target list holds only the add cell.
        StandIn.waitUntil("add cell", () -> targets.getChildCount() == 1);
        targets.getChildAt(0).findViewById(R.id.add_iv).performClick();
        choosePeople(publish, StandIn.waitForStart("people"));
        click(publish.findViewById(R.id.commit));
        StandIn.waitUntil("sent", () -> "发送成功".equals(StandIn.toast()));
        JsonObject log = StandIn.rows("journal").get(0);
        assertTrue(log.get("data").getAsString().contains("看房三套"));

        JournalDetailActivity.launch(publish, log.get("id").getAsString(), false);
        Activity detail = StandIn.open(StandIn.waitForStart("detail"));
        StandIn.waitShows(detail, "看房三套");
        // The detail header includes the weekday in 【星期…】 form.
        assertTrue(StandIn.screen(detail), StandIn.screen(detail).contains("【星期"));
        click(detail.findViewById(R.id.comment_iv));
        ((android.widget.EditText) detail.findViewById(R.id.comment_et)).setText("很好，继续");
        click(detail.findViewById(R.id.submit_comment));
        // A comment counts as sent only once its text shows and the input box has closed.
        StandIn.waitUntil("comment shown", () -> StandIn.screen(detail).contains("很好，继续") && !detail.findViewById(R.id.comment_et).isShown());
        // Opening the journal records the signed-in user User_1 in readBy.
        assertTrue(StandIn.rows("journal").toString(), StandIn.rows("journal").get(0).get("readBy").getAsString().contains("accept:User_1,"));

        // the sender has not opened it since: one new comment on the sent tab
        Activity main = Robolectric.buildActivity(ActivityWorkDiaryMain.class).setup().get();
        main.findViewById(R.id.page_2_layout).performClick();
        StandIn.waitUntil("new comments", () -> {
            android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) main.findViewById(R.id.tab_layout);
            // The tab layout and its second tab may not exist yet, so the check returns
            // null-safely and the wait keeps polling.
            TextView news = tabs == null || tabs.getTabCount() < 2 ? null : (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.news_tv);
            return news != null && news.getVisibility() == View.VISIBLE && "评1".equals(news.getText().toString());
        });
    }

    /** A template as AddModleActivity saves it. */
    static String template() {
        // Posts the fields AddModleActivity would send and returns the id of the first logModel
        // row, which is this template only while the store holds no other.
        StandIn.post("appCompanyLogModelController/addModel.action", "companyid", "Company_1",
                "parentid", "LogKind_1", "remarklength", "0", "imglength", "0", "iscustom", "0", "customuser", "[]",
                "title", "日报", "content", "[\"今日完成\"]");
        return StandIn.rows("logModel").get(0).get("id").getAsString();
    }

    @Test
    public void journalWithoutReceiverIsRefused() {
        Intent write = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityPublishWorkDiary.class);
        write.putExtra("id", template());
        Activity publish = StandIn.open(write);
        RecyclerView items = (RecyclerView) publish.findViewById(R.id.item_rv);
        StandIn.waitUntil("items", () -> items.getChildCount() == 1);
        // No receiver has been chosen before 发送.
        click(publish.findViewById(R.id.commit));
        assertEquals("请选择发送目标", StandIn.toast());
        assertTrue(StandIn.rows("journal").isEmpty());
    }

    /** A template that could not be loaded takes no setting: a tap on one says its data is wrong. */
    @Test
    public void templateNotLoadedTakesNoSetting() {
        Intent edit = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditModleActivity.class);
        edit.putExtra("id", template());
        // The template is created before the server stops, so it exists but the screen cannot load
        // it.
        StandInServer.stop(); // the network is gone
        Activity modle = StandIn.open(edit);
        StandIn.waitUntil("load failed", () -> "数据错误".equals(StandIn.toast()));
        click(modle.findViewById(R.id.remarks_civ));
        assertEquals("模板数据异常", StandIn.toast());
    }

    @Test
    public void ruleIsSavedForTheTemplate() {
        String modelId = template();
        Activity rule = openRule();
        fillRuleAndSave(rule);
        StandIn.waitUntil("saved", () -> "提交成功".equals(StandIn.toast()));
        String data = StandIn.rows("logInstall").get(0).get("data").getAsString();
        // The saved rule names the template with the trailing comma, as in the rule posted in the
        // first test.
        assertTrue(data, data.contains("\"modelid\":\"" + modelId + ",\""));
        assertTrue(data, data.contains("\"endtime\":\"23:00\""));
    }

    /** 日志规则 (the third tab) → 日报: its rule screen. */
    private static Activity openRule() {
        Activity main = Robolectric.buildActivity(ActivityWorkDiaryMain.class).setup().get();
        main.findViewById(R.id.page_3_layout).performClick();
        // 未设置 shows that the template has no rule yet.
        StandIn.waitShows(main, "未设置");
        tapText(main, "日报");
        Activity rule = StandIn.open(StandIn.waitForStart("rule"));
        StandIn.waitShows(rule, "日报");
        return rule;
    }

    /** The start time as offered, the end at 23:00, a person to remind and the reminder, then 保存. */
    private static void fillRuleAndSave(Activity rule) {
        click(rule.findViewById(R.id.start_time_civ));
        ((CommonPickerDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.picker_sure).performClick();
        click(rule.findViewById(R.id.over_time_civ));
        CommonPickerDialog over = (CommonPickerDialog) ShadowDialog.getLatestDialog();
        // The end is set to 23, which the saved rule shows as 23:00.
        over.setCurrentItem(1, 23);
        over.findViewById(R.id.picker_sure).performClick();
        click(rule.findViewById(R.id.add_people));
        choosePeople(rule, StandIn.waitForStart("people"));
        ((android.widget.EditText) rule.findViewById(R.id.remind_content_et)).setText("请按时提交日报");
        click(rule.findViewById(R.id.save_btn));
    }

    /** With its one template unticked, the rule is refused and not saved (it was saved with no template). */
    @Test
    public void ruleWithEveryTemplateUntickedIsRefused() {
        template();
        Activity rule = openRule();
        click(rule.findViewById(R.id.select_modle));
        Dialog modles = ShadowDialog.getLatestDialog();
        android.widget.ListView rows = (android.widget.ListView) modles.findViewById(R.id.listview);
        StandIn.waitUntil("templates", () -> rows.getChildCount() == 1);
        // The template starts ticked, and a tap on its row unticks it.
        rows.getChildAt(0).findViewById(R.id.item_view).performClick();
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        modles.findViewById(R.id.sure).performClick();
        fillRuleAndSave(rule);
        // The refusal toast is read only after any pending reply has been answered.
        StandIn.waitAnswered();
        assertEquals("请选择模板", StandIn.toast());
        assertTrue(StandIn.rows("logInstall").isEmpty());
    }
}
