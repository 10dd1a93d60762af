/*
 * Drives the task screens under Robolectric, with every test bracketed by StandIn.start and signIn
 * before it and StandInServer.stop after it. One test publishes a task from the list, then opens
 * its detail, claims it and adds a finished progress entry. Another checks that a task with no
 * person in charge is refused and nothing is stored. A third checks that a reply to a progress
 * entry reset on the server is not shown as sent. The screens are opened one by one, so a result
 * from one screen is handed to the next with receiveResult.
 */
package net.quavaro.hosting.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.common.xListView.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Tasks — publishing one, the list, claiming it and adding progress in the detail. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Publishes a task to the seed user from the list's add button; returns the publish screen. */
    static Activity publish(Activity list, String content) {
        // On the list, okbtn is the add button. The publish screen opens as a separate activity,
        // so the caller must later pass its result back to the list itself.
        list.findViewById(R.id.okbtn).performClick();
        Intent started = StandIn.waitForStart("publish");
        Activity publish = StandIn.open(started);
        StandIn.type(publish, R.id.task_content, content);
        // the date-time picker starts from the day written in the field; its 确定 adds the time
        TextView deadline = publish.findViewById(R.id.task_deadline);
        deadline.setText("2030-01-31");
        StandIn.tap(deadline);
        StandIn.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The expected text pins the date-time format, a day plus a 00:00 time. The main test
        // looks for this same text on the list and on the detail.
        assertEquals("2030-01-31 00:00", deadline.getText().toString());
        // The people grid is filled from the server's answer, so the test waits for the seed
        // user's name before it clicks a cell.
        StandIn.waitShows(publish, "演示管理员");
        GridView people = (GridView) publish.findViewById(R.id.people_gv);
        // Cell 0 is the person whom the main test later reads back as dutyofficer User_1.
        people.performItemClick(people.getChildAt(0), 0, 0);
        // This helper does not wait for the save; each caller waits for the outcome it expects.
        publish.findViewById(R.id.okbtn).performClick();
        return publish;
    }

    @Test
    public void publishedTaskIsClaimedAndProgressed() {
        Activity list = Robolectric.buildActivity(Task_List_Activity.class).setup().get();
        Activity publish = publish(list, "三天内完成消防检查");
        // The save finishes asynchronously, so the test polls for the toast. Only after the toast
        // appears is the task row read from the store.
        StandIn.waitUntil("published", () -> "发布成功".equals(StandIn.toast()));
        // get(0) relies on this being the only task row.
        JsonObject task = StandIn.rows("task").get(0);
        assertEquals("User_1", task.get("dutyofficer").getAsString());
        // Request code 7 is arbitrary. The publish screen's result intent goes into the list's
        // onActivityResult so the list can show the new task.
        shadowOf(list).receiveResult(new Intent(list, Task_Publish_New_Acitivity.class), 7, shadowOf(publish).getResultIntent());
        StandIn.waitShows(list, "三天内完成消防检查");
        assertTrue(StandIn.screen(list), StandIn.screen(list).contains("2030-01-31 00:00"));

        Bundle b = new Bundle();
        b.putString("id", task.get("id").getAsString());
        // The detail receives the task id in a Bundle under the key id.
        Activity detail = StandIn.open(new Intent(list, Task_Detail_Activity.class).putExtras(b));
        // 未领取 shows the task as unclaimed. Tapping task_get should turn it to 进行中.
        StandIn.waitShows(detail, "未领取");
        assertTrue(StandIn.screen(detail), StandIn.screen(detail).contains("2030-01-31 00:00"));
        detail.findViewById(R.id.task_get).performClick();
        StandIn.waitShows(detail, "进行中");
        detail.findViewById(R.id.task_add_progress).performClick();
        Intent started = StandIn.waitForStart("add progress");
        Activity progress = StandIn.open(started);
        StandIn.type(progress, R.id.progress, "一号楼已查完");
        ((RadioButton) progress.findViewById(R.id.done_rb)).setChecked(true);
        progress.findViewById(R.id.okbtn).performClick();
        // The progress screen is waited on until it finishes, so its result code and intent are
        // set before they are forwarded to the detail.
        StandIn.waitUntil("progress saved", () -> progress.isFinishing());
        shadowOf(detail).receiveResult(started, shadowOf(progress).getResultCode(), shadowOf(progress).getResultIntent());
        StandIn.waitShows(detail, "一号楼已查完");
        // 已交差 is expected because done_rb was checked before the save.
        assertTrue(StandIn.screen(detail).contains("已交差"));
    }

    @Test
    public void taskWithoutPersonInChargeIsRefused() {
        Activity list = Robolectric.buildActivity(Task_List_Activity.class).setup().get();
        list.findViewById(R.id.okbtn).performClick();
        Activity publish = StandIn.open(StandIn.waitForStart("publish"));
        StandIn.type(publish, R.id.task_content, "三天内完成消防检查");
        // No person was picked and no deadline set. The refusal toast is checked at once with no
        // wait, and no task row may exist.
        publish.findViewById(R.id.okbtn).performClick();
        assertEquals("请选择负责人", StandIn.toast());
        assertTrue(StandIn.rows("task").isEmpty());
    }

    @Test
    public void replyToAProgressRemovedMeanwhileIsNotShownAsSent() {
        // The task and one progress entry are posted straight to the backend actions, so the
        // detail has a progress entry to reply to without going through the publish screen.
        String task = StandIn.post("appTaskManageController/addTask.action", "companyid", "Company_1",
                "registrant", "User_1", "regName", "演示管理员", "dutyofficer", "User_1", "userName", "演示管理员",
                "content", "三天内完成消防检查", "deadline", "1896048000000").get("id").getAsString();
        StandIn.post("appTaskManageController/addTaskRemark.action", "taskid", task, "userid", "User_1",
                "remarkmsg", "一号楼已查完", "time", "1704070800000", "handin", "0");
        // This time the detail is opened from the application context, with the id as a plain
        // extra.
        Activity detail = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Task_Detail_Activity.class).putExtra("id", task));
        StandIn.waitShows(detail, "一号楼已查完");
        // the back office removes the task and its progress meanwhile
        StandInServer.store().reset();
        // reply_tv is revealed before the tap so the tap reaches a view that is shown.
        StandIn.reveal(detail.findViewById(R.id.reply_tv));
        StandIn.tap(detail.findViewById(R.id.reply_tv));
        // The reply box is a plain Dialog, taken as the latest one shown.
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.content_edit)).setText("请补拍照片");
        reply.findViewById(R.id.sure).performClick();
        // 该进展已删除 is the refusal the test expects once the progress entry is gone from the store.
        StandIn.waitUntil("refused", () -> "该进展已删除".equals(StandIn.toast()));
        StandIn.waitAnswered();
        // The typed reply must not appear on the detail as if it had been sent.
        assertFalse(StandIn.screen(detail), StandIn.screen(detail).contains("请补拍照片"));
    }
}
