/*
 * Wraps the task list fragment in the shared base layout and passes the activity's events on to
 * it. Launch extras become its arguments, and a back press lets it set the result first. Results
 * that come back under request code 7 mark a task read or reload the list.
 */
package net.quavaro.hosting.task;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

/**
 * 任务管理: hosts Task_List_Fragment with the launch extras as its arguments ("flag" 1 opens on
 * the tasks given to me, otherwise on the tasks I published). Returns result code 7 with the
 * unread count in "result", as the fragment's back button does.
 */
public class Task_List_Activity extends ActivityBase {

    private Task_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        fragment = new Task_List_Fragment();
        // A copy of the extras, or an empty Bundle when there are none, so the fragment always
        // gets non-null arguments of its own.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        fragment.setArguments(args);
        fragment.setActivity(this);
        fragment.setContext(this);
        initContent(fragment);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        fragment.setResultForBack();
        super.onBackPressed();
    }

    /**
     * A task opened from the list comes back read; a published task, new progress or a
     * finished task ("result" "ok") reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 7 || data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle.getString("id") != null && !"".equals(bundle.getString("id"))) {
            fragment.setRead(bundle.getString("id"));
        }
        if ("ok".equals(bundle.getString("result"))) {
            fragment.getUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
    }
}
