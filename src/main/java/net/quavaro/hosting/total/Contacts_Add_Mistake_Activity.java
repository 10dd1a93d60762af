/*
 * Form for registering a deduction against a contact, or for editing an existing one. initView
 * reads the extras: with "isEdit" set it loads the record for "kid" through getEditMsg and
 * getback, otherwise it fills the name, department and job from the extras and the date from
 * today. Save runs checkAction, which requires both amount fields before post() sends the form,
 * signed with nonceStr, to addDeduct. The request params object is shared: in edit mode it already
 * holds "id"=kid from the load request when post() adds the form fields to it.
 */
package net.quavaro.hosting.total;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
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

public class Contacts_Add_Mistake_Activity extends ActivityBase {
    private ImageView back_btn;
    private TextView tvname, tvdepartment, tvjob, tvtime;
    private Button save_btn;
    /**
     * Inputs that failed the current validation pass; cleared at the start of each checkAction.
     */
    private ArrayList<View> errlist;
    private CustomInput input_cause, input_money, input_realmoney, remark;
    /**
     * In edit mode this is replaced by getEditMsg, so the later save request also carries the "id"
     * put there.
     */
    private HttpParams params;
    /**
     * nonceStr is passed to PostUtil. It is replaced after a failed save, so a retry is signed with
     * a new one.
     */
    private String userId, nonceStr, kid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_add_mistake_activity);
        initView();

    }

    private void initView() {
        save_btn = (Button) findViewById(R.id.savebtn);
        back_btn = (ImageView) findViewById(R.id.backbtn);
        tvname = (TextView) findViewById(R.id.name);
        tvdepartment = (TextView) findViewById(R.id.department);
        tvjob = (TextView) findViewById(R.id.job);
        tvtime = (TextView) findViewById(R.id.time);
        tvdepartment = (TextView) findViewById(R.id.department);
        tvjob = (TextView) findViewById(R.id.job);
        tvtime = (TextView) findViewById(R.id.time);
        input_cause = (CustomInput) findViewById(R.id.cause);
        input_money = (CustomInput) findViewById(R.id.money);
        input_realmoney = (CustomInput) findViewById(R.id.realmoney);
        remark = (CustomInput) findViewById(R.id.remark);
        back_btn.setOnClickListener(clicked);
        save_btn.setOnClickListener(clicked);
        errlist = new ArrayList<>();
        params = new HttpParams();
        nonceStr = RandomUtils.random32();
        Bundle bundle = this.getIntent().getExtras();
        // The extras must be present; isEdit decides between loading an existing record and
        // starting a new one for the contact in "id".
        if (bundle.getBoolean("isEdit")) {
            kid = bundle.getString("kid");
            getEditMsg();
        } else {
            tvname.setText(bundle.getString("name"));
            tvdepartment.setText(bundle.getString("department"));
            tvjob.setText(bundle.getString("job"));
            userId = bundle.getString("id");
            tvtime.setText(Ctime.getCurrentDate1());
        }
    }

    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int vid = view.getId();
            switch (vid) {
                case R.id.backbtn:
                    Contacts_Add_Mistake_Activity.this.finish();
                    break;
                case R.id.savebtn:
                    checkAction();
                    break;
            }
        }
    };

    private void checkAction() {
        errlist.clear();
        // Only the two amounts are required; cause and remark may be empty.
        if ("".equals(input_money.getText().toString())) {
            errlist.add(input_money);
        }
        if ("".equals(input_realmoney.getText().toString())) {
            errlist.add(input_realmoney);
        }
        // Marks each missing field with the red input background before the toast.
        for (int i = 0; i < errlist.size(); i++) {
            errlist.get(i).setBackgroundResource(R.drawable.post_input_red);
        }
        if (errlist.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
        } else {
            post();
        }
    }

    private void post() {
        loadingShow.show();
        params.put("userid", userId);
        // companyid and loginname come from the signed-in user, while username is the contact name
        // shown on screen.
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("username", tvname.getText().toString());
        params.put("shouldDeduct", input_money.getText().toString());
        params.put("factDeduct", input_realmoney.getText().toString());
        params.put("cause", input_cause.getText().toString());
        params.put("remark", remark.getText().toString());
        params.put("time", "" + System.currentTimeMillis());
        params.put("loginname", Find_User_Company_Utils.FindUser().getRealname());
        // The signature is computed after all fields are in params, using the current time and the
        // current nonceStr.
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), nonceStr, this);
        Core.getKJHttp().post(App.siteUrl + "appDedutController/addDeduct.action?n=" + Math.random(), params, saveBack);
    }

    private HttpCallBack saveBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("登记" + App.siteUrl + "appDedutController/addDeduct.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("登记结果" + t);
            loadingShow.dismiss();
            try {
                // Status "0" closes the form; any other status keeps it open. A reply that is not
                // JSON is only printed, with no toast.
                if ("0".equals(new JSONObject(t).optString("status"))) {
                    Ctoast.show("登记成功！", Toast.LENGTH_SHORT);
                    Contacts_Add_Mistake_Activity.this.finish();
                } else {
                    Ctoast.show("登记失败，请重试！", Toast.LENGTH_SHORT);
                    nonceStr = RandomUtils.random32();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingShow.dismiss();
        errlist = null;
    }

    private void getEditMsg() {
        // The edit lookup starts with a fresh params that holds only the record id.
        params = null;
        params = new HttpParams();
        params.put("id", kid);
        loadingShow.show();
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
        Core.getKJHttp().post(App.siteUrl + "appDedutController/editorDeduct.action?n=" + Math.random(), params, getback);
    }

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("获取编辑信息:" + App.siteUrl + "appDedutController/editorDeduct.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("基本信息：" + t);
            loadingShow.dismiss();
            try {
                JSONObject object = new JSONObject(t);
                // If "deduct" is missing, the reply is ignored. If "user" is missing, department
                // and job are left unset.
                JSONObject jsonObject = object.optJSONObject("deduct");
                if (jsonObject == null) {
                    return;
                }
                // getString throws if "username" is absent; the exception is caught, so the fields
                // after this one stay unset.
                tvname.setText(jsonObject.getString("username"));
                // "time" is a timestamp converted to display text by Ctime.
                tvtime.setText(Ctime.getTimestampToString(jsonObject.optString("time")));
                // userId is taken from the loaded record, so a later save is posted for that
                // record's user.
                userId = jsonObject.optString("userid");
                input_cause.setText(jsonObject.optString("cause"));
                input_money.setText(jsonObject.optString("shouldDeduct"));
                input_realmoney.setText(jsonObject.optString("factDeduct"));
                remark.setText(jsonObject.optString("remark"));
                JSONObject userObj = object.optJSONObject("user");
                if (userObj != null) {
                    tvdepartment.setText(userObj.getString("deptname"));
                    tvjob.setText(userObj.getString("rolename"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // On failure only the dialog is dismissed; the form stays empty, with no message.
            loadingShow.dismiss();
        }
    };
}
