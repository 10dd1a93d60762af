/*
 * Shows the details of one smart lock password record and lets a permitted user delete it. The
 * record is picked by the "id" extra of the launching intent. onCreate binds the views and then
 * requests the details; getback fills in name, phone, begin and end from the reply's "pwd" object.
 * A delete posts the id, the user's company id and the lease type, and actionBack closes the
 * screen when the reply's msg is "true". The back image, the back key and a successful delete each
 * call setResultForBack before finishing, so the caller gets result code 10.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 智能锁房间  密码详情
 */
public class Smart_Lock_GuoJia_Room_Detail_Activity extends ActivityBase {

    private TextView tvname, tvphone, tvtime, tvstart, tvend, editbtn, deletebtn, tvline;
    /**
     * leasetype comes from the intent extras; "focus" selects the focus-house manage permission,
     * and any other value, including null, selects the cotenant one.
     */
    private String leasetype,randomstr;
    /**
     * Both requests share this field and each one replaces it, so the onPreStart logs print the
     * parameters of the latest request.
     */
    private HttpParams params;
    private ImageView backimg;
    private Bundle bundle;
    /**
     * Stays false until a delete succeeds, and then makes setResultForBack report "change" instead
     * of "ok".
     */
    private boolean hasCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_lock_room_detail);
        // The caller must start this screen with extras that hold "id" and "leasetype"; without
        // any extras getExtras returns null and the next line throws.
        bundle = getIntent().getExtras();
        leasetype = bundle.getString("leasetype");
        randomstr = RandomUtils.random32();
        // Views are bound before the request starts because getback writes to the text views when
        // the reply arrives.
        initView();
        getDetailMsg();
    }

    private void initView() {

        tvname = (TextView) findViewById(R.id.name);
        tvphone = (TextView) findViewById(R.id.phone);
        tvtime = (TextView) findViewById(R.id.timeSp);
        tvstart = (TextView) findViewById(R.id.starttime);
        tvend = (TextView) findViewById(R.id.endtime);

        editbtn = (TextView) findViewById(R.id.editbtn);
        deletebtn = (TextView) findViewById(R.id.delete);
        backimg = (ImageView) findViewById(R.id.backbtn);
        tvline = (TextView) findViewById(R.id.line);
        // The divider and edit button are hidden, so delete is the only action on this screen.
        tvline.setVisibility(View.GONE);
        editbtn.setVisibility(View.GONE);

        bundle.getString("state");

        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is allowed only for users who hold the manage permission of the lease
                // type (focus or cotenant). Everyone else gets a toast and no request is sent.
                if (Find_Auth_Utils.findAuthById("focus".equals(leasetype) ? "/focushouseDingDingController/manage.action" : "/cotenanthouseDingDingController/manage.action")) {
                    deleteAction();

                } else {
                    Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                }
            }
        });
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Smart_Lock_GuoJia_Room_Detail_Activity.this.setResultForBack();
                Smart_Lock_GuoJia_Room_Detail_Activity.this.finish();

            }
        });
    }

    private void getDetailMsg() {
        // The loading dialog is dismissed in both onFailure and onSuccess of getback.
        loadingShow.show();
        params = new HttpParams();
        String time = System.currentTimeMillis() + "";
        // PostUtil adds the default request fields, built with the current time in milliseconds,
        // before the record id is added.
        PostUtil.postDefultStr(params,time,"",this);
        params.put("id", bundle.getString("id"));
        // Math.random gives each request URL a different n value.
        Core.getKJHttp().post(App.siteUrl + "appGuojiaIOSController/getPwdMsg.action?n=" + Math.random(), params, getback);

    }

    private void deleteAction() {
        loadingShow.show();
        params = new HttpParams();
        String time = System.currentTimeMillis() + "";
        PostUtil.postDefultStr(params,time,"",this);
        params.put("id", bundle.getString("id"));
        // Unlike the detail request, delete also sends the current user's company id and the lease
        // type.
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("leasetype", leasetype);

        Core.getKJHttp().post(App.siteUrl + "appGuojiaController/daletePwd.action?n=" + Math.random(), params, actionBack);
    }


    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("详情:" + App.siteUrl + "appGuojiaIOSController/getPwdMsg.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loadingShow.dismiss();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("详情：" + t);

            try {
                JSONObject obj = new JSONObject(t);
                JSONObject pwdObj = obj.optJSONObject("pwd");
                // A reply without a "pwd" object leaves every field empty; the loading dialog has
                // already been dismissed above.
                if (pwdObj == null) {
                    return;
                }

                tvphone.setText(pwdObj.optString("phone"));
                tvname.setText(pwdObj.optString("name"));
                // begin and end are passed through Ctime for display; a missing key gives
                // optString's empty string.
                tvstart.setText(Ctime.getDetailTimeToString(pwdObj.optString("begin")));
                tvend.setText(Ctime.getDetailTimeToString(pwdObj.optString("end")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private HttpCallBack actionBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("删除:" + App.siteUrl + "appGuojiaController/daletePwd.action?n=" + Math
                    .random() + params.getUrlParams().toString());
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loadingShow.dismiss();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("结果：" + t);

            try {
                JSONObject object = new JSONObject(t);
                // The msg value picks the outcome: "true" closes the screen with result "change",
                // "false" shows a save-failed toast and keeps the screen open, and any other text
                // is shown as it is, so a reply with no msg shows an empty toast.
                if ("true".equals(object.optString("msg"))) {
                    Ctoast.show("操作成功！", Toast.LENGTH_SHORT);
                    // hasCheck must be set before setResultForBack so the caller receives
                    // "change".
                    Smart_Lock_GuoJia_Room_Detail_Activity.this.hasCheck = true;
                    setResultForBack();
                    Smart_Lock_GuoJia_Room_Detail_Activity.this.finish();
                } else if ("false".equals(object.optString("msg"))) {
                    Ctoast.show("保存失败", Toast.LENGTH_SHORT);
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * 传递过去刷新界面item
     */
    private void setResultForBack() {
        Intent intent = new Intent();

        // With hasCheck true the extra is "result" = "change"; otherwise it is "ok".
        if (hasCheck)
            intent.putExtra("result", "change");
        else
            intent.putExtra("result", "ok");

        setResult(10, intent);
    }

    @Override
    public void onBackPressed() {
        Smart_Lock_GuoJia_Room_Detail_Activity.this.setResultForBack();
        // The result is set before super.onBackPressed so it is in place when the activity
        // finishes.
        super.onBackPressed();
        Smart_Lock_GuoJia_Room_Detail_Activity.this.finish();

    }
}
