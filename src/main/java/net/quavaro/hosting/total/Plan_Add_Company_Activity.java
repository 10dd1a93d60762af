/*
 * Lets the user create or edit a company-type work plan (planType 3) that has a title and a
 * content field. onCreate wires the two buttons. When the launching intent carries isEdit "yes",
 * it calls getCont, whose lookPlan response fills both inputs and stores the plan's companyid and
 * userid. The add button runs checkPost, which marks empty inputs red and otherwise calls post;
 * postback closes the activity with result code 7 when the status is "0". Both requests share the
 * params field, which their onPreStart callbacks log, and the loading dialog, which every callback
 * hides.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Plan_Add_Company_Activity extends ActivityBase {
    private ImageView backbtn;
    private TextView okbtn;
    private CustomInput title;
    private CustomInput content;
    private HttpParams params;
    private Loading loading;
    private ArrayList<View> errArr = new ArrayList<View>();
    /**
     * Plan id taken from the "id" extra. It stays empty when no extras arrive, and
     * Bundle.getString makes it null when extras exist without that key.
     */
    private String mianId = "";
    /**
     * Set only when the isEdit extra is exactly "yes"; any other value, or a missing one, leaves
     * the form in create mode.
     */
    private boolean isEdit = false;

    /**
     * Owner ids of the plan being edited, copied from the lookPlan response. post sends them only
     * in edit mode, so saving before that response arrives sends empty strings.
     */
    private String companyid = "";
    private String userid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_add_company_activity);
        loading = new Loading(Plan_Add_Company_Activity.this,
                R.style.MyDialog);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        okbtn = (TextView) findViewById(R.id.addbtn);
        title = (CustomInput) findViewById(R.id.title);
        content = (CustomInput) findViewById(R.id.content);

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

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mianId = bundle.getString("id");
            if ("yes".equals(bundle.getString("isEdit"))) {
                isEdit = true;
                getCont();
            }
        }
    }

    private void checkPost() {

        // Cleared on every attempt so that only the fields found empty this time are collected and
        // marked.
        errArr.clear();

        // Only a zero-length text fails; a title of a single space has length 1 and passes.
        if (title.getText().toString().length() < 1) {
            errArr.add(title);
        }

        if (content.getText().toString().length() < 1) {
            errArr.add(content);
        }

        for (int i = 0; i < errArr.size(); i++) {
            errArr.get(i).setBackgroundResource(
                    R.drawable.post_input_red);
        }

        // If one or more fields are empty, no request is sent and the user stays on the form.
        if (errArr.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
        } else {

            // 提交
            post();

        }

    }

    private void post() {
        // A fresh params object per request; postback's onPreStart logs this same object, which is
        // why it is a field.
        params = new HttpParams();
        loading.show();

        // The new params, the current time in milliseconds and a RandomUtils.random32 string go to
        // PostUtil before any plan field is put.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "",
                RandomUtils.random32(), this);

        params.put("planType", "3");

        // Edit mode sends mianId, hand "update" and the stored owner ids. Create mode sends an
        // empty id and the ids of the user returned by Find_User_Company_Utils.FindUser.
        if (isEdit) {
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

        params.put("title", title.getText().toString());
        params.put("content", content.getText().toString());

        // The n query value is a new Math.random number on each call, so no two request URLs are
        // the same.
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
                // optString turns a numeric 0 into "0", so the check holds whether the status
                // arrives as a number or a string.
                if ("0".equals(object.optString("status"))) {
                    Ctoast.show("添加成功", Toast.LENGTH_SHORT);
                    // The result is set before finish so the caller receives code 7 with result
                    // "company".
                    putMsgBack("company");
                    finish();
                } else {
                    // For any other status the server's msg is shown; optString gives an empty
                    // string when msg is absent.
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }

            } catch (JSONException e) {
                // A body that is not a JSON object is only logged: the dialog is already hidden
                // and the activity stays open.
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
     * Called from onCreate only in edit mode. It sends the plan id, passing an empty string where
     * post passes RandomUtils.random32.
     */
    public void getCont() {

        params = new HttpParams();
        params.put("id", mianId);
        loading.show();

        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
                this);

        Core.getKJHttp().post(
                App.siteUrl + "appWorkPlanController/lookPlan.action?n="
                        + Math.random(), params, getback);
    }

    private HttpCallBack getback = new HttpCallBack() {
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
            Clog.log("工作计划：" + t);
            loading.hide();
            JSONObject obj;
            try {
                obj = new JSONObject(t);
                // If "plan" is missing, planobj is null and the fields are left unfilled.
                JSONObject planobj = obj.optJSONObject("plan");
                if (planobj == null) {
                    return;
                }

                // Kept for post, which returns them unchanged when saving the edit.
                companyid = planobj.optString("companyid");
                userid = planobj.optString("userid");

                content.setText(planobj.optString("content"));
                title.setText(planobj.optString("title"));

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


    private void putMsgBack(String t) {
        Intent intent = new Intent();
        intent.putExtra("result", t);
        setResult(7, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it is not left attached to the destroyed activity if a request
        // was still running.
        loading.dismiss();
    }

}
