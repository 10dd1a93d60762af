/*
 * Lets the user create or edit a notice-type work plan (planType 2) with a time chosen in a
 * date-time dialog, a content text and two switches. The switch listeners keep str1 and str2 in
 * step with the switches, and post merges the two into the comma-separated type parameter. When
 * the intent carries isEdit "yes", getMsg loads the plan, and its response fills the time,
 * content, owner ids and switches. checkPost validates the form and post sends addPlan; postback
 * finishes with result code 7 and "notice". The shared params and loading fields link each request
 * to its callbacks.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DateTimePickerDialogUtil;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.SwitchButton;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Plan_Add_Notice_Activity extends ActivityBase implements
        DateTimePickerDialogUtil.OnSureListener {

    private ImageView backbtn;
    private TextView okbtn, tvtime;
    private CustomInput input;
    private HttpParams params;
    private Loading loading;
    /**
     * Rebuilt on each post from str1 and str2; it is empty when neither switch is on.
     */
    private String type = "";
    /**
     * "alert" while sw1 is checked, otherwise empty; str2 follows sw2 in the same way with "sms".
     */
    private String str1 = "";
    private String str2 = "";
    private ArrayList<View> errArr = new ArrayList<View>();
    /**
     * Plan id from the "id" extra. It is null if the extras lack that key.
     */
    private String mianId = "";
    private boolean isEdit = false;

    /**
     * Owner ids read from the lookPlan response. post sends them only when editing, as empty
     * strings if that response has not arrived yet.
     */
    private String companyid = "";
    private String userid = "";
    private SwitchButton sw1;
    private SwitchButton sw2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_add_notice_activity);
        loading = new Loading(Plan_Add_Notice_Activity.this,
                R.style.MyDialog);
        okbtn = (TextView) findViewById(R.id.addbtn);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        tvtime = (TextView) findViewById(R.id.time);
        input = (CustomInput) findViewById(R.id.input);
        sw1 = (SwitchButton) findViewById(R.id.sw1);
        sw2 = (SwitchButton) findViewById(R.id.sw2);

        okbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                checkPost();
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    str1 = "alert";
                } else {
                    str1 = "";
                }
            }

        });

        sw2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    str2 = "sms";
                } else {
                    str2 = "";
                }
            }

        });

        tvtime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast holds because this listener is set only on tvtime; the picker receives
                // the same view that checkPost and post later read.
                TextView et = (TextView) v;

                DateTimePickerDialogUtil dialog = new DateTimePickerDialogUtil(
                        Plan_Add_Notice_Activity.this, null, false);

                dialog.dateTimePicKDialog(et);

            }

        });

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mianId = bundle.getString("id");
            if ("yes".equals(bundle.getString("isEdit"))) {
                isEdit = true;
                getMsg();
            }
        }

    }



    private void checkPost() {

        errArr.clear();

        // The time passes as soon as its text is non-empty; its format is not checked here.
        if ("".equals(tvtime.getText().toString())) {
            errArr.add(tvtime);
        }

        // Like the time check, only zero-length content fails, so whitespace is accepted.
        if (input.getText().toString().length() < 1) {
            errArr.add(input);
        }

        for (int i = 0; i < errArr.size(); i++) {
            errArr.get(i).setBackgroundResource(
                    R.drawable.post_input_red);
        }

        // If one or more fields are empty, nothing is sent.
        if (errArr.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
        } else {

            // 提交
            post();

        }

    }

    private void post() {
        params = new HttpParams();
        loading.show();

        // The new params, a millisecond timestamp and a RandomUtils.random32 string go to PostUtil
        // before the plan fields are added.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "",
                RandomUtils.random32(), this);

        // Edit mode sends mianId, hand "update" and the stored owner ids. Create mode sends an
        // empty id and the current user's ids.
        if (isEdit) {// 编辑
            params.put("id", mianId);
            params.put("hand", "update");
            params.put("companyid", companyid);
            params.put("userid", userid);
        } else {
            params.put("id", "");
            UserEntity user = Find_User_Company_Utils.FindUser();
            params.put("companyid", user.getCompanyid());
            params.put("userid", user.getUserid());
        }

        // Joins the switch values with a comma only when both are set. For example, sw1 on and sw2
        // off gives "alert", sw2 alone gives "sms", and both give "alert,sms".
        if ("".equals(str1) && "".equals(str2)) {
            type = "";
        } else if ("".equals(str1) && !"".equals(str2)) {
            type = str2;
        } else if ("".equals(str2) && !"".equals(str1)) {
            type = str1;
        } else if (!"".equals(str1) && !"".equals(str2)) {
            type = str1 + "," + str2;
        }

        Clog.log("type" + type);

        params.put("type", type);
        params.put("planType", "2");

        // Sends the time text exactly as shown; in edit mode that text came from
        // Ctime.getTimestampToString applied to the server's time.
        params.put("time", tvtime.getText().toString());
        params.put("content", input.getText().toString());

        // A fresh Math.random value in n makes each request URL different.
        Core.getKJHttp().post(
                App.siteUrl + "appWorkPlanController/addPlan.action?n="
                        + Math.random(), params, postback);
    }

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("添加计划:" + App.siteUrl
                    + "appWorkPlanController/addPlan.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("添加计划：" + t);
            loading.hide();
            JSONObject object;
            try {
                object = new JSONObject(t);
                // optString turns a numeric 0 into "0", so either form of status counts as
                // success.
                if ("0".equals(object.optString("status"))) {
                    Ctoast.show("添加成功", Toast.LENGTH_SHORT);
                    // Sets result code 7 with result "notice" before finish so the caller can tell
                    // which form saved.
                    putMsgBack("notice");
                    finish();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }

            } catch (JSONException e) {
                // A response that is not a JSON object is only logged, and the form stays open.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loading.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Runs only from onCreate in edit mode. Here PostUtil is called before the id is put, and it
     * gets an empty string where post passes RandomUtils.random32.
     */
    private void getMsg() {
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
                this);
        params.put("id", mianId);
        loading.show();
        Core.getKJHttp().post(
                App.siteUrl + "appWorkPlanController/lookPlan.action?n="
                        + Math.random(), params, getBack);
    }

    private HttpCallBack getBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl
                    + "appWorkPlanController/lookPlan.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loading.hide();
            JSONObject obj;
            try {
                obj = new JSONObject(t);
                JSONObject planobj = obj.getJSONObject("plan");

                // A missing "plan" object throws a JSONException above, which the handler below
                // catches.
                tvtime.setText(Ctime.getTimestampToString((planobj.optString("time"))));
                input.setText(planobj.optString("content"));

                // Saved so that a later post in edit mode can resend the plan's original owners.
                companyid = planobj.optString("companyid");
                userid = planobj.optString("userid");

                // The alert and sms flags are read from the top level of the response, not from
                // the plan object. Any value other than exactly "alert" or "sms" leaves the
                // matching switch off.
                if ("alert".equals(obj.optString("alert"))) {
                    sw1.setChecked(true);
                } else {
                    sw1.setChecked(false);
                }
                if ("sms".equals(obj.optString("sms"))) {
                    sw2.setChecked(true);

                } else {
                    sw2.setChecked(false);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loading.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Stores result code 7 and the given result string for the caller; postback calls it just
     * before finish.
     */
    private void putMsgBack(String t) {
        Intent intent = new Intent();
        intent.putExtra("result", t);
        setResult(7, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it does not stay attached to the destroyed activity.
        loading.dismiss();
    }

    /**
     * Required by DateTimePickerDialogUtil.OnSureListener; the body is empty, so confirming a time
     * triggers no further work here.
     */
    @Override
    public void onSureListener(View view) {

    }

}
