/*
 * Loads one task by id, shows it, and chooses which action buttons appear from the current user's
 * role and the task's flags. postBasicMsg is the single load path: it runs when the view is
 * created, after a claim or close succeeds, and when the host reports new progress. Claiming and
 * closing go through postAction, which on success sets isend and reloads, so the host can tell its
 * caller to refresh. showTask writes straight into the view fields, so they must exist before any
 * reply is handled.
 */
package net.quavaro.hosting.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.entity.TaskProgressEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * One task: what is to be done, who published it, who is in charge, the deadline, its state and
 * its progress entries (with the publisher's replies). The person in charge claims the task and
 * adds progress; the publisher replies to or rejects a hand-in and closes the task.
 */
public class Task_Detail_Fragment extends FragmentBase {
    /** The task's id, publisher id, person in charge (id and name). */
    public String id = "";
    /**
     * showTask overwrites these on every load; until a reply arrives they stay empty.
     */
    public String registrant = "";
    public String dutyofficer = "";
    public String dutyofficerName = "";
    /** Set when the task changed on this screen, so the list reloads on return. */
    public boolean isend = false;

    private View view;
    /**
     * Bound once in onCreateView; showTask sets their text and visibility.
     */
    private TextView contentTv, fromTv, dutyTv, deadlineTv, createTv, statusTv, getBtn, progressBtn, finishBtn, noProgressTv;
    private RecyclerView progressRv;
    private TaskdetailAdapter adapter;
    /**
     * Shared with the adapter and refilled in place on each load.
     */
    private ArrayList<TaskProgressEntity> progressList = new ArrayList<>();
    /**
     * A new HttpParams is made for each request, so values from one call never carry into the
     * next.
     */
    private HttpParams params;
    /**
     * The latest task object, set only when a reply has status 0 and contains a task.
     */
    private JSONObject task;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.task_detail_fragment, container, false);
        // Without an id argument, id stays empty and the load is sent with an empty id.
        if (getArguments() != null && getArguments().getString("id") != null) {
            id = getArguments().getString("id");
        }
        contentTv = (TextView) view.findViewById(R.id.task_content);
        fromTv = (TextView) view.findViewById(R.id.task_from);
        dutyTv = (TextView) view.findViewById(R.id.task_duty);
        deadlineTv = (TextView) view.findViewById(R.id.task_deadline);
        createTv = (TextView) view.findViewById(R.id.task_createtime);
        statusTv = (TextView) view.findViewById(R.id.task_status);
        getBtn = (TextView) view.findViewById(R.id.task_get);
        progressBtn = (TextView) view.findViewById(R.id.task_add_progress);
        finishBtn = (TextView) view.findViewById(R.id.task_finish);
        noProgressTv = (TextView) view.findViewById(R.id.no_progress);
        progressRv = (RecyclerView) view.findViewById(R.id.progress_rv);
        progressRv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new TaskdetailAdapter(mActivity, this, progressList);
        progressRv.setAdapter(adapter);
        view.findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Task_Detail_Activity) mActivity).setResultForBack();
                mActivity.finish();
            }
        });
        getBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Claim: on status 0 it shows the message, marks isend and reloads.
                postAction("appTaskManageController/getTask.action", "领取成功");
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAction("appTaskManageController/finishTask.action", "任务已完结");
            }
        });
        progressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                // Request code 7 routes the result to the host's onActivityResult, which reloads
                // on result 1100.
                ActUtil.add_activity(mActivity, Task_Add_Progress_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });
        // First load; until the reply is shown, the buttons keep the visibility the layout gives
        // them.
        postBasicMsg();
        return view;
    }

    /**
     * Loads the task and its progress and shows them.
     */
    public void postBasicMsg() {
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("id", id);
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        // The random n value makes every request URL different.
        Core.getKJHttp().post(App.siteUrl + "appTaskManageController/findTaskDetail.action?n=" + Math.random(), params, detailBack);
    }

    private HttpCallBack detailBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("任务详情：" + t);
            // Skips the reply when no view has been inflated.
            if (view == null) {
                return;
            }
            try {
                JSONObject object = new JSONObject(t);
                // A non-zero status or a missing task shows the server's msg, or 任务不存在 when msg is
                // absent, and leaves the screen unchanged.
                if (object.optInt("status") != 0 || object.optJSONObject("task") == null) {
                    Ctoast.show(object.optString("msg", "任务不存在"), Toast.LENGTH_SHORT);
                    return;
                }
                task = object.getJSONObject("task");
                // Missing progress gives an empty list, which brings up the no-progress text.
                JSONArray progress = object.optJSONArray("progress");
                ArrayList<TaskProgressEntity> list = progress == null ? new ArrayList<TaskProgressEntity>()
                        : new Gson().<ArrayList<TaskProgressEntity>>fromJson(progress.toString(), new TypeToken<ArrayList<TaskProgressEntity>>() {
                }.getType());
                showTask(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // On a network failure the screen stays as it was.
            Ctoast.showNetWrong();
        }
    };

    /**
     * Writes the task fields to the views, then works out the status and buttons. isfinish "1"
     * gives 已完成; otherwise isget "1" gives 进行中; otherwise the status is 未领取. Example: the user is
     * the one in charge, with isget "1" and isfinish "0". Then claim is hidden and add-progress is
     * shown, and close is hidden unless the user is also the publisher.
     */
    private void showTask(ArrayList<TaskProgressEntity> list) {
        UserEntity user = Find_User_Company_Utils.FindUser();
        registrant = task.optString("registrant");
        dutyofficer = task.optString("dutyofficer");
        dutyofficerName = task.optString("userName");
        contentTv.setText(task.optString("content"));
        fromTv.setText(task.optString("regName"));
        dutyTv.setText(dutyofficerName);
        String deadline = task.optString("deadline");
        // An empty deadline shows as blank instead of going to the formatter.
        deadlineTv.setText(deadline.isEmpty() ? "" : Ctime.getDetailTimeToString(deadline));
        String createtime = task.optString("createtime");
        createTv.setText(createtime.isEmpty() ? "" : Ctime.getDetailTimeToString(createtime));
        boolean finished = "1".equals(task.optString("isfinish"));
        boolean got = "1".equals(task.optString("isget"));
        statusTv.setText(finished ? "已完成" : got ? "进行中" : "未领取");
        // Compared by user id; a user who is both in charge and publisher sees both kinds of
        // button.
        boolean isDuty = user.getUserid().equals(dutyofficer);
        boolean isRegistrant = user.getUserid().equals(registrant);
        // Claim shows only before the task is taken and add-progress only after; close shows until
        // the task is finished. All three are hidden once isfinish is "1".
        getBtn.setVisibility(isDuty && !got && !finished ? View.VISIBLE : View.GONE);
        progressBtn.setVisibility(isDuty && got && !finished ? View.VISIBLE : View.GONE);
        finishBtn.setVisibility(isRegistrant && !finished ? View.VISIBLE : View.GONE);
        // Replaced rather than appended, so a reload after an action does not duplicate entries.
        progressList.clear();
        progressList.addAll(list);
        adapter.notifyDataSetChanged();
        noProgressTv.setVisibility(progressList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Claims or closes the task, then reloads it.
     */
    private void postAction(String path, final String okMsg) {
        // Same fields as the load plus a time value; the path decides the action.
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("id", id);
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("time", "" + System.currentTimeMillis());
        Core.getKJHttp().post(App.siteUrl + path + "?n=" + Math.random(), params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject object = new JSONObject(t);
                    if (object.optInt("status") == 0) {
                        Ctoast.show(okMsg, Toast.LENGTH_SHORT);
                        // Marked before reloading, so a back press after this returns "ok".
                        isend = true;
                        postBasicMsg();
                    } else {
                        // A non-zero status shows the server's msg and does not reload.
                        Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Ctoast.showNetWrong();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the adapter to dismiss its dialog before the fragment goes.
        if (adapter != null) {
            adapter.dimissDlg();
        }
    }
}
