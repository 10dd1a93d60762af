/*
 * Form for publishing a task. onCreate loads the company's people into a grid of chips, and a
 * person is chosen either by a tap or from the chooser screen started under CHOOSE_MAN. Either way
 * the choice goes through choose, which sets duty, marks that person alone as selected and shows
 * the name. post checks content, person in charge and deadline in that order, then sends them with
 * the publisher's ids; on status 0, postBack closes the screen with result code 7 and "ok". Both
 * requests pass the same random string, made once in onCreate, to PostUtil.postDefultStr.
 */
package net.quavaro.hosting.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DateTimePickerDialogUtil;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 发布任务: the task text, its deadline and the person in charge, picked from the colleagues
 * shown (a tap selects one) or from the full people chooser. Sent tasks return result code 7
 * with "result" "ok".
 */
public class Task_Publish_New_Acitivity extends ActivityBase {
    /**
     * Request code for the chooser; onActivityResult acts only on results that come back under it.
     */
    private static final int CHOOSE_MAN = 9;
    private CustomInput contentInput;
    private TextView deadlineTv, dutyTv;
    private GridView peopleGv;
    private Task_Publish_New_Adapter_Gv adapter;
    /**
     * Shared with the grid adapter by reference and refilled in place, so the adapter sees the new
     * people after notifyDataSetChanged.
     */
    private ArrayList<TaskManEntity> peoples = new ArrayList<>();
    /**
     * Null until a person is chosen; post refuses to send while it is null.
     */
    private TaskManEntity duty;
    private HttpParams params;
    private String ramdom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_publish_new_activity);
        ramdom = RandomUtils.random32();
        contentInput = (CustomInput) findViewById(R.id.task_content);
        deadlineTv = (TextView) findViewById(R.id.task_deadline);
        dutyTv = (TextView) findViewById(R.id.task_duty);
        peopleGv = (GridView) findViewById(R.id.people_gv);
        // Each chip is a fifth of the screen width, e.g. 216 px on a screen 1080 px wide.
        int viewSize = getResources().getDisplayMetrics().widthPixels / 5;
        adapter = new Task_Publish_New_Adapter_Gv(peoples, this, viewSize);
        peopleGv.setAdapter(adapter);
        peopleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into peoples because the adapter was built on that same
                // list.
                choose(peoples.get(position));
            }
        });
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deadlineTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is handed deadlineTv itself; post later reads that view's text as the
                // deadline.
                new DateTimePickerDialogUtil(Task_Publish_New_Acitivity.this, null, false).dateTimePicKDialog(deadlineTv);
            }
        });
        findViewById(R.id.choose_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result under CHOOSE_MAN, so the picked person comes back through
                // onActivityResult.
                ActUtil.add_activity(Task_Publish_New_Acitivity.this, Task_Man_Choose_Activity.class, null, ActUtil.left, true, CHOOSE_MAN);
            }
        });
        findViewById(R.id.okbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        getPeoples();
    }

    /**
     * Matching is by id, not by object, so a person the chooser returns as a new entity still
     * marks the matching chip. Returning id 42 selects chip 42 and clears all others. A person not
     * in the grid leaves no chip selected but still becomes duty.
     */
    private void choose(TaskManEntity entity) {
        duty = entity;
        for (TaskManEntity p : peoples) {
            p.setSelected(p.getId().equals(entity.getId()));
        }
        adapter.notifyDataSetChanged();
        dutyTv.setText(entity.getRealname());
    }

    /** The company's people, shown as chips to pick from. */
    private void getPeoples() {
        HttpParams p = new HttpParams();
        PostUtil.postDefultStr(p, System.currentTimeMillis() + "", ramdom, this);
        p.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        p.put("username", "");
        p.put("currentPage", 1);
        // Math.random makes each request URL different. The reply holds departments under "user",
        // each with its people under "item", and a missing array is simply skipped.
        Core.getKJHttp().post(App.siteUrl + "appTaskManageController/editorTask.action?n=" + Math.random(), p, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Cleared before parsing, so a reply that fails part-way shows only the people
                // read before the error.
                peoples.clear();
                try {
                    JSONArray users = new JSONObject(t).optJSONArray("user");
                    for (int a = 0; users != null && a < users.length(); a++) {
                        JSONObject dept = users.getJSONObject(a);
                        JSONArray items = dept.optJSONArray("item");
                        for (int i = 0; items != null && i < items.length(); i++) {
                            JSONObject obj = items.getJSONObject(i);
                            TaskManEntity e = new TaskManEntity();
                            e.setId(obj.optString("id"));
                            e.setRealname(obj.optString("realname"));
                            e.setRolename(obj.optString("rolename"));
                            e.setPhone(obj.optString("phone"));
                            e.setUrl(obj.optString("url"));
                            e.setApartment(dept.optString("debtname"));
                            // Marks the current pick again, so a person chosen before this reply
                            // arrives stays selected after the refill.
                            e.setSelected(duty != null && duty.getId().equals(e.getId()));
                            peoples.add(e);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A failed load keeps whatever the grid showed before.
                Ctoast.showNetWrong();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a chooser result carrying "ok" is taken; a cancelled or empty result leaves duty as
        // it was.
        if (requestCode == CHOOSE_MAN && data != null && data.getExtras() != null
                && "ok".equals(data.getExtras().getString("result"))) {
            Bundle b = data.getExtras();
            TaskManEntity e = new TaskManEntity();
            e.setId(b.getString("id"));
            e.setRealname(b.getString("realname"));
            e.setRolename(b.getString("rolename"));
            e.setApartment(b.getString("apartment"));
            e.setPhone(b.getString("phone"));
            e.setUrl(b.getString("url"));
            choose(e);
        }
    }

    private void post() {
        String content = contentInput.getText().toString().trim();
        // The checks run in the order content, person, deadline; the first one that fails shows
        // its toast and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            Ctoast.show("请输入任务内容", Toast.LENGTH_SHORT);
            return;
        }
        if (duty == null) {
            Ctoast.show("请选择负责人", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(deadlineTv.getText().toString())) {
            Ctoast.show("请选择截止时间", Toast.LENGTH_SHORT);
            return;
        }
        // Ctime.toAllMill turns the picker's text into milliseconds, which is sent, like
        // createtime, as a decimal string.
        long deadline = Ctime.toAllMill(deadlineTv.getText().toString());
        UserEntity user = Find_User_Company_Utils.FindUser();
        // The loading dialog stays up until postBack hides it on success or failure.
        loadingShow.show();
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom, this);
        params.put("companyid", user.getCompanyid());
        params.put("registrant", user.getUserid());
        params.put("regName", user.getRealname());
        params.put("dutyofficer", duty.getId());
        params.put("userName", duty.getRealname());
        // A missing role is sent as an empty string, in both roleName and job.
        params.put("roleName", duty.getRolename() == null ? "" : duty.getRolename());
        params.put("job", duty.getRolename() == null ? "" : duty.getRolename());
        params.put("content", EmojiUtil.filterEmoji(content));
        params.put("deadline", "" + deadline);
        params.put("createtime", "" + System.currentTimeMillis());
        Core.getKJHttp().post(App.siteUrl + "appTaskManageController/addTask.action?n=" + Math.random(), params, postBack);
    }

    /**
     * Status 0 means the task was added; any other status shows the server's msg and keeps the
     * form for another try. A reply that is not JSON leaves the form as it is, with no message.
     */
    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.hide();
            Clog.log("发布任务：" + t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.optInt("status") == 0) {
                    Ctoast.show("发布成功", Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    setResult(7, intent);
                    finish();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog is not left attached to the destroyed activity's window.
        loadingShow.dismiss();
    }
}
