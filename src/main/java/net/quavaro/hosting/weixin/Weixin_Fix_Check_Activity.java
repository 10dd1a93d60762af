/*
 * Shows one maintenance request for approval and posts the decision to the server. onCreate reads
 * the request id, fills both spinners and calls getCheckMsg, whose callback fills the read-only
 * fields and keeps the client phone. The user picks pass or fail, a responsible party and a repair
 * person, then postAction validates and calls postCheck. After a successful save with "通过"
 * selected, getSendMsg fetches two message templates and shows them in a dialog, and "发送" there
 * calls postSendMsg. The shared params field is rebuilt by each request and read again by that
 * request's onPreStart log line.
 */
package net.quavaro.hosting.weixin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.task.Task_Man_Choose_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Both CustomSpinners report selections to onSpinnerClick, which tells them apart by the kind
 * string given at construction ("duty" or "pass").
 */
public class Weixin_Fix_Check_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener {
    private CustomSpinner dutySp, passSp;
    private TextView tvFixtime, tvClientname, tvRespecttime, tvCheckname,tvContent, tvFixman,tvClientphone;
    private UserEntity user;
    private TextView okbtn;
    /**
     * Stays empty unless onCreate copies a non-empty "id" extra; every request sends it as "id".
     */
    private String id = "";
    private HttpParams params;
    /**
     * Parallel lists filled by resetDuty and resetPass: entry k of a label list and entry k of its
     * value list come from the same source, so a label's position also finds its server value.
     */
    private ArrayList<String> dutyArr = new ArrayList<String>();
    private ArrayList<String> dutyArrVlaue = new ArrayList<String>();
    private ArrayList<String> passArr = new ArrayList<String>();
    private ArrayList<String> passArrValue = new ArrayList<String>();
    private LinearLayout man, duty,reasonLayout;
    private ImageView backbtn;
    private CustomInput reasonInput;
    /**
     * Views that failed validation in the latest postAction call; it is cleared at the start of
     * each call.
     */
    private ArrayList<View> errorArr = new ArrayList<View>();
    private Loading loading;
    /**
     * Filled only from the chooser result in onActivityResult, so they stay empty until a repair
     * person is picked.
     */
    private String fixPhone = "", fixname = "", fixmanid = "";
    /**
     * Value from RandomUtils.random32, made once per activity instance and passed to PostUtil only
     * for the approval request; the other requests pass an empty string.
     */
    private String ramdom = "";
    /**
     * Set by the findMaintain callback; clientphone is later sent as c_phone by postSendMsg.
     */
    private String adress = "", clientphone = "",fixcontent = "";
    /**
     * Client and repair-person templates from get_msgmodel, stored when the dialog is built and
     * sent by postSendMsg.
     */
    private String c_content = "",f_content = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_fix_check_activity);
        loading = new Loading(this, R.style.HoloNotice);
        ramdom = RandomUtils.random32();
        Bundle bundle = getIntent().getExtras();
        // Requires the launching Intent to carry an extras Bundle with an "id" string; an empty id
        // leaves the field at its empty default, and that empty id is still sent by getCheckMsg.
        if (!bundle.getString("id").equals("")) {
            id = bundle.getString("id");
        }
        user = Find_User_Company_Utils.FindUser();
        // 维修时间
        tvFixtime = (TextView) findViewById(R.id.fixtime);
        // 客户姓名
        tvClientname = (TextView) findViewById(R.id.clientname);
        // 客户电话
        tvClientphone = (TextView) findViewById(R.id.clientphone);
        // 维修要求时间
        tvRespecttime = (TextView) findViewById(R.id.respecttime);
        // 审核人
        tvCheckname = (TextView) findViewById(R.id.checkname);
        // 维修内容
        tvContent = (TextView) findViewById(R.id.content);
        // 维修人
        tvFixman = (TextView) findViewById(R.id.fixman);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        okbtn = (TextView) findViewById(R.id.okbtn);
        // 原因
        reasonLayout = (LinearLayout) findViewById(R.id.reasonLayout);
        // 维修人
        man = (LinearLayout) findViewById(R.id.man);
        // 责任归属
        duty = (LinearLayout) findViewById(R.id.duty);
        // 不通过原因
        reasonInput = (CustomInput) findViewById(R.id.reason);
        // The reason row starts hidden to match the default "通过" selection that resetPass sets.
        reasonLayout.setVisibility(View.GONE);

        // The spinners are built on the still-empty lists; resetDuty and resetPass add items
        // afterwards and call notifyDataSetChanged so the spinners pick them up.
        dutySp = new CustomSpinner(this, R.id.dutySp, this, dutyArr, dutyArrVlaue, "duty");
        passSp = new CustomSpinner(this, R.id.passSp, this, passArr, passArrValue, "pass");
        resetDuty();
        resetPass();
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 确定
        okbtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                // postAction runs all validation before any request is made.
                postAction();
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFixman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the person chooser with request code 7; onActivityResult reads its name,
                // id and phone back.
                ActUtil.add_activity(Weixin_Fix_Check_Activity.this, Task_Man_Choose_Activity.class,
                        null, ActUtil.left, true, 7);
            }
        });
        // 获取要审核的信息
        getCheckMsg();
    }

    @Override
    public void onSpinnerClick(String skind, String svalue) {
        // Only the "pass" spinner changes the layout; postCheck reads the duty spinner directly
        // when submitting.
        switch (skind) {
            case "pass":
                // 不通过
                if (passSp.getStr().equals("不通过")) {
                    reasonLayout.setVisibility(View.VISIBLE);
                    man.setVisibility(View.GONE);
                    duty.setVisibility(View.GONE);
                } else {
                    reasonLayout.setVisibility(View.GONE);
                    man.setVisibility(View.VISIBLE);
                    duty.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Loads the "duty" dictionary, then inserts an empty label/value pair at index 0 and selects
     * it, so no duty is chosen at first. For entries A(a) and B(b), labels become ["", A, B] and
     * values ["", a, b]. The lists are not cleared first, so each call appends.
     */
    private void resetDuty() {
        ArrayList<DictEntity> tmpArr = Find_Dic_Utils.findAll("duty");
        for (int k = 0; k < tmpArr.size(); k++) {
            DictEntity tmpEntity = tmpArr.get(k);
            dutyArr.add(tmpEntity.getDiname());
            dutyArrVlaue.add(tmpEntity.getDivalue());
        }
        dutyArr.add(0, "");
        dutyArrVlaue.add(0, "");
        dutySp.notifyDataSetChanged();
        dutySp.setSelection(0);
    }

    /**
     * Two fixed options: "通过" is sent as "2" and "不通过" as "3". Selecting index 0 makes pass the
     * default.
     */
    private void resetPass() {
        passArr.add(0, "通过");
        passArr.add(1, "不通过");
        passArrValue.add(0, "2");
        passArrValue.add(1, "3");
        passSp.notifyDataSetChanged();
        passSp.setSelection(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the chooser started with code 7 and skips a return with no data; each
        // missing extra becomes an empty string.
        if (requestCode == 7 && data != null) {
            tvFixman.setText(data.getExtras().getString("realname") == null ? "" : data.getExtras().
                    getString("realname"));
            fixmanid = data.getExtras().getString("id") == null ? "" : data.getExtras().
                    getString("id");
            fixPhone = data.getExtras().getString("phone") == null ? "" : data.getExtras().
                    getString("phone");
        }
    }

    /**
     * 提交
     */
    private void postAction() {
        // A repair person is required unless the result is "不通过", when that row is hidden. Content
        // must be non-empty in every case. Each failing view gets a red background.
        errorArr.clear();
        // 判断维修人
        if (!"不通过".equals(passSp.getStr())) {
            if (tvFixman.getText().toString().length() < 1) {
                errorArr.add(tvFixman);
            }
        }
        if (tvContent.getText().toString().length() < 1) {
            errorArr.add(tvContent);
        }
        for (int i = 0; i < errorArr.size(); i++) {
            errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
        }
        // With any error a toast is shown and nothing is posted; the window position of the first
        // failing view is read into position.
        if (errorArr.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
            okbtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            int[] position = new int[2];
            errorArr.get(0).getLocationInWindow(position);
        } else {
            postCheck();
        }
    }

    /**
     * 保存提交的信息
     */
    private void postCheck() {
        // checkState is the pass spinner's value, "2" or "3". The reason has emoji removed by
        // EmojiUtil. Repair person and duty fields are sent even when their rows are hidden,
        // holding whatever was last chosen.
        params = new HttpParams();
        loading.show();
        params.put("id", id);
        params.put("registerId", user.getUserid());
        params.put("registerName", user.getRealname());
        params.put("checkState", passSp.getValue());
        // 不通过原因
        params.put("reason", EmojiUtil.filterEmoji(reasonInput.getText().toString()));
        params.put("maintainTelphone", fixPhone);
        params.put("maintainMan", tvFixman.getText().toString());
        params.put("maintainManId", fixmanid);
        params.put("liabilityAttribution", dutySp.getValue());

        // PostUtil.postDefultStr receives params, the current time in milliseconds as a string and
        // the per-activity random value before the post. The n query parameter is a fresh
        // Math.random value on each call.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom, Weixin_Fix_Check_Activity.this);
        Core.getKJHttp().post(App.siteUrl + "appMaintainWeixin/approveMaintain.action?n=" + Math.random(), params,
                chexkBack);
    }

    /**
     * Status 0 means saved: a pass goes on to getSendMsg and a fail closes the screen. Any other
     * status shows the server msg and keeps the screen open, so the user can submit again. A body
     * that is not JSON is only printed, and the loading indicator is already dismissed.
     */
    private HttpCallBack chexkBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appMaintainWeixin/approveMaintain.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loading.dismiss();
            JSONObject object;
            try {
                object = new JSONObject(t);
                if (object.optInt("status") == 0) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    // 通过则发信息
                    if (passSp.getStr().equals("通过")) {
                        getSendMsg();
                    } else {
                        finish();
                    }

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
            Ctoast.showNetWrong();
            loading.dismiss();
        }

    };

    /**
     * 提交内容后获取信息内容
     */
    private void getSendMsg() {
        // Requests the message templates for this request id and the user's company; getSendBack
        // handles the reply.
        loadingShow.show();
        params = new HttpParams();
        params.put("id", id);
        params.put("companyid", user.getCompanyid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", Weixin_Fix_Check_Activity.this);
        Core.getKJHttp().post(App.siteUrl + "appMaintainWeixin/get_msgmodel.action?n=" + Math.random(), params,
                getSendBack);

    }

    /**
     * Builds a dialog that shows the repair person with fixPhone and the smsmodel2 template, and
     * the client with the smsmodel template. Both templates are stored for postSendMsg. "发送" sends
     * them; "取消" opens the detail screen for this id and closes this one.
     */
    private HttpCallBack getSendBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("获取的短信信息：" + t);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(t);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        Weixin_Fix_Check_Activity.this);
                builder.setTitle("发送信息");

                LayoutInflater inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
                View view = inflater.inflate(R.layout.weixin_fix_sendmsg_view, null);
                builder.setView(view);
                TextView name1 = (TextView) view.findViewById(R.id.repairman);
                TextView phone1 = (TextView) view.findViewById(R.id.repairphone);

                TextView name2 = (TextView) view.findViewById(R.id.clientman);
                TextView phone2 = (TextView) view.findViewById(R.id.clientmanphone);

                TextView content1 = (TextView) view.findViewById(R.id.content1);
                TextView content2 = (TextView) view.findViewById(R.id.content2);

                name1.setText("维修人：" + tvFixman.getText().toString());
                phone1.setText("电话号码：" + fixPhone);
                content1.setText(jsonObject.optString("smsmodel2"));
                f_content = jsonObject.optString("smsmodel2");

                name2.setText("客户姓名：" + tvClientname.getText().toString());
                phone2.setText("客户电话：" + tvClientphone.getText().toString());
                content2.setText(jsonObject.optString("smsmodel"));
                c_content = jsonObject.optString("smsmodel");

                builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        postSendMsg();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        // Passes request code 7 to ActUtil.add_activity; unlike postSendmsgBack,
                        // the bundle here carries no "isCheck" flag.
                        ActUtil.add_activity(Weixin_Fix_Check_Activity.this, Weixin_Fix_Detail_Activity.class,
                                bundle, ActUtil.left, false, 7);
                        finish();
                    }
                });
                builder.create().show();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loadingShow.dismiss();
        }

    };

    /**
     * 发送信息
     */
    private void postSendMsg() {
        // Sends both templates: f_content to fixPhone for the repair person and c_content to
        // clientphone, taken from findMaintain, for the client. The names come from the visible
        // text views.
        params = new HttpParams();
        loading.show();
        params.put("companyid", user.getCompanyid());
        params.put("userid", user.getUserid());
        params.put("username", user.getRealname());
        params.put("maintain_phone", fixPhone);
        params.put("maintain_content", f_content);
        params.put("c_phone", clientphone);
        params.put("c_content", c_content);
        params.put("maintain_name", tvFixman.getText().toString());
        params.put("c_name", tvClientname.getText().toString());
        Clog.log("客户：" + clientphone + "   维修人：" + fixPhone);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", Weixin_Fix_Check_Activity.this);
        Core.getKJHttp().post(App.siteUrl + "appMaintainWeixin/send_msg.action?n=" + Math.random(), params,
                postSendmsgBack);

    }

    /**
     * Whatever the status, the detail screen opens with isCheck true and this screen closes; only
     * the toast differs. A body that is not JSON skips this and leaves the screen open.
     */
    private HttpCallBack postSendmsgBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appMaintainWeixin/send_msg.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loading.hide();
            Clog.log("发送信息：" + t);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(t);
                int i = jsonObject.optInt("status");
                if (i == 0) {
                    Ctoast.show("发送成功", Toast.LENGTH_SHORT);
                } else {
                    Ctoast.show("发送失败，请不要在短时间内重复操作！", Toast.LENGTH_SHORT);
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putBoolean("isCheck", true);
                ActUtil.add_activity(Weixin_Fix_Check_Activity.this, Weixin_Fix_Detail_Activity.class,
                        bundle, ActUtil.left, false, 7);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loading.hide();
        }

    };

    // 根据ID获取所有信息
    private void getCheckMsg() {
        // Runs once from onCreate to load the request by id; postback fills the fields.
        params = new HttpParams();
        loading.show();
        params.put("id", id);

        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
                Weixin_Fix_Check_Activity.this);
        Core.getKJHttp().post(App.siteUrl + "appMaintainWeixin/findMaintain.action?n=" + Math.random(),
                params, postback);

    }

    private HttpCallBack postback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appMaintainWeixin/findMaintain.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("报修审核详情：" + t);
            loading.hide();
            try {
                JSONObject object = new JSONObject(t);
                // optJSONObject returns null when "result" is absent. The server message is then
                // shown and no field is filled in.
                // The key names, including the spelling of "maintaiin", must match the server
                // response.
                JSONObject resobj = object.optJSONObject("result");
                if (resobj == null) {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                    return;
                }
                // maintaiinTime goes through Ctime.getTimestampToString before display, while
                // expectedTime is shown as received.
                tvFixtime.setText(Ctime.getTimestampToString(resobj.optString("maintaiinTime")));
                tvContent.setText(resobj.optString("maintaiinContent"));
                tvClientname.setText(resobj.optString("clientName"));
                tvRespecttime.setText(resobj.optString("expectedTime"));
                tvClientphone.setText(resobj.optString("clientTelphone"));
                // The checker shown is the logged-in user, not a value from the response.
                tvCheckname.setText(user.getRealname());
                clientphone = resobj.optString("clientTelphone");
                fixcontent = resobj.optString("maintaiinContent");
                // Joined with one space, so propertyAdrr "Block A" and houseNumber "12" give
                // "Block A 12".
                adress = resobj.optString("propertyAdrr") + " " + resobj.optString("houseNumber");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loading.hide();
        }

    };


    /**
     * This stores result code 8 with result "ok". Nothing in this class calls it.
     */
    public void setback() {
        Intent intent = new Intent();
        // 把返回数据存入Intent
        intent.putExtra("result", "ok");
        // 设置返回数据
        this.setResult(8, intent);
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes directly; repeats from holding the key go to the
        // superclass. No result is set for the caller here.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading indicator together with the activity, in case a request is still
        // running.
        loading.dismiss();
    }
}
