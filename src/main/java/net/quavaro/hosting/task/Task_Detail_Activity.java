/*
 * Wraps the task detail fragment and turns its state into a result for the caller. The fragment
 * gets a copy of the launch extras and reads id from it. When leaving, the activity reads id and
 * isend back from the fragment.
 */
package net.quavaro.hosting.task;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

/**
 * 任务详情: hosts Task_Detail_Fragment for the task "id" of the launch extras. Going back returns
 * result code 7 with the task id, and "result" "ok" when the task changed here.
 */
public class Task_Detail_Activity extends ActivityBase {

    private Task_Detail_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        fragment = new Task_Detail_Fragment();
        // A copy, so the fragment's arguments do not depend on the intent; without extras it gets
        // an empty bundle and id stays empty.
        fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
        fragment.setActivity(this);
        fragment.setContext(this);
        initContent(fragment);
    }

    /**
     * The fragment's own back button also calls this, and it must run before finish for the caller
     * to receive the result.
     */
    public void setResultForBack() {
        Intent intent = new Intent();
        intent.putExtra("id", fragment.id);
        intent.putExtra("result", fragment.isend ? "ok" : "");
        setResult(7, intent);
    }

    @Override
    public void onBackPressed() {
        setResultForBack();
        super.onBackPressed();
    }

    /**
     * Progress added in Task_Add_Progress_Activity (result code 1100) reloads the task.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7 is the request code the fragment uses when it opens the progress screen.
        if (requestCode == 7 && resultCode == 1100) {
            fragment.isend = true;
            fragment.postBasicMsg();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the fragment reference once the screen is destroyed.
        fragment = null;
    }
}
