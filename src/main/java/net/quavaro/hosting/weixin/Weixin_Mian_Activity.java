/*
 * Shows five count tiles (complaints, repairs, owner opinions, check-outs, payments) for one
 * company, and opens a tile's list screen when Find_Auth_Utils.findAuthById approves that tile's
 * path. initView binds the views and the shared click listener, reads roleUrl from the Intent and
 * schedules getMsg 200 ms later. getMsg posts companyid and roleUrl, and postback writes the
 * returned counts into the tiles. Coming back from a list screen with request code 7 and non-null
 * data calls getMsg again without the loading dialog, so the counts refresh.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 微信侧首页
 */
public class Weixin_Mian_Activity extends ActivityBase {
    private RelativeLayout complaintLyout;//投诉布局
    private TextView complaintCount;//投诉条数

    private RelativeLayout fixLayout;//报修的布局
    private TextView fixCount;//报修的条数

    private RelativeLayout opinionLayout;//意见的Layout
    private TextView opinionCount;//意见的条数

    private RelativeLayout checkoutLayout;//退房
    private TextView checkoutCount;

    private RelativeLayout gMoneyLayout;//收款
    private TextView gMoneyCount;

    private ImageView backbtn;//返回按钮

    /**
     * Rebuilt by every getMsg call and read again in onPreStart for logging, so it holds the
     * parameters of the most recent request.
     */
    private HttpParams params;
    private Loading loading;
    /**
     * True until the first refresh from onActivityResult; getMsg shows the loading dialog only
     * while this is true, so refreshes update the counts without it.
     */
    private boolean isFirst = true;

    /**
     * Taken from the starting Intent and sent unchanged with each count request.
     */
    public String roleUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_main_activity);
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    private void initView() {
        //控件初始化
        complaintLyout = (RelativeLayout) findViewById(R.id.complaintLayout);
        complaintCount = (TextView) findViewById(R.id.complaintCount);
        fixLayout = (RelativeLayout) findViewById(R.id.fixLayout);
        fixCount = (TextView) findViewById(R.id.fixCount);
        opinionLayout = (RelativeLayout) findViewById(R.id.opinionLayout);
        opinionCount = (TextView) findViewById(R.id.opinionCount);
        checkoutLayout = (RelativeLayout) findViewById(R.id.checkoutLayout);
        checkoutCount = (TextView) findViewById(R.id.checkoutCount);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        gMoneyLayout = (RelativeLayout) findViewById(R.id.gatherMoneyLayout);
        gMoneyCount = (TextView) findViewById(R.id.gatherMoneyCount);

        loading = new Loading(this, R.style.HoloNotice);

        complaintLyout.setOnClickListener(clicked);
        fixLayout.setOnClickListener(clicked);
        opinionLayout.setOnClickListener(clicked);
        backbtn.setOnClickListener(clicked);
        checkoutLayout.setOnClickListener(clicked);
        gMoneyLayout.setOnClickListener(clicked);

        // The Intent must carry extras, since getExtras() is dereferenced directly; a missing
        // roleUrl key yields null here.
        roleUrl = this.getIntent().getExtras().getString("roleUrl");
        // The Handler is created on the UI thread in onCreate, so the first fetch runs there 200
        // ms later, after all views and listeners above are set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getMsg();
            }
        }, 200);
    }

    private void getMsg() {
        // A fresh HttpParams per call keeps keys from an earlier request out of a refresh.
        params = new HttpParams();
        if (isFirst)
            loading.show();

        // FindUser() is dereferenced without a check, so a stored user must exist before this
        // screen loads.
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        Clog.log("roleUrl:" + roleUrl);
        params.put("roleUrl", roleUrl);

        // Called with the same params just before the post, so anything it puts into them is sent
        // too; the current time in milliseconds is passed as a string.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        // The random n value makes each request URL different, e.g.
        // ...countWeixin.action?n=0.4821, so an earlier reply to the same URL cannot be reused.
        Core.getKJHttp().post(App.siteUrl + "appComplain/countWeixin.action?n=" + Math.random(), params, postback);
    }

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs the URL with n shown as xx, followed by the parameters held in the shared
            // params field.
            Clog.log(App.siteUrl + "appComplain/countWeixin.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("微信管理" + t);
            // The dialog is hidden on both success and failure, whether or not this request showed
            // it.
            loading.hide();
            try {
                // getString throws JSONException for a missing key while optString returns an
                // empty string, so the first missing one of the first three keys stops the
                // remaining tiles from being set. Example:
                // {"complainNot":"3","maintainNot":"0","landlordNot":"1"} shows 3, 0 and 1 and
                // leaves check-out and payment empty.
                JSONObject object = new JSONObject(t);
                complaintCount.setText(object.getString("complainNot"));//投诉
                fixCount.setText(object.getString("maintainNot"));//报修
                opinionCount.setText(object.getString("landlordNot"));//业主意见
                checkoutCount.setText(object.optString("tuifangNot"));//退房信息
                gMoneyCount.setText(object.optString("payCount"));//收款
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not stay attached to the destroyed Activity.
        loading.dismiss();
    }


    /**
     * Shared by all six clickable views. Each tile first checks its own controller path with
     * Find_Auth_Utils.findAuthById. If the check passes, it opens the list screen with 7 as the
     * last argument; otherwise it passes the no-permission text to Ctoast.show.
     */
    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.complaintLayout:
                    if (Find_Auth_Utils.findAuthById("/complainController/findComplainList.action"))
                        ActUtil.add_activity(Weixin_Mian_Activity.this, New_Weixin_Complaint_List_Activity.class, null, ActUtil.left, true, 7);
                    else
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                    break;
                case R.id.fixLayout:
                    if (Find_Auth_Utils.findAuthById("/HousingMaintainWeixinController/findCompanyMaintainList.action"))
                        ActUtil.add_activity(Weixin_Mian_Activity.this, Weixin_Fix_List_Activity.class, null, ActUtil.left, true, 7);
                    else
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                    break;
                case R.id.opinionLayout:
                    if (Find_Auth_Utils.findAuthById("/landlordMessageController/findMessageList.action"))
                        ActUtil.add_activity(Weixin_Mian_Activity.this, New_Weixin_Landlord_Opintion_List_Activity.class, null, ActUtil.left, true, 7);
                    else
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                    break;
                case R.id.checkoutLayout:
                    if (Find_Auth_Utils.findAuthById("/tenantsTuiFangController/findTuiFangList.action"))
                        ActUtil.add_activity(Weixin_Mian_Activity.this, New_Weixin_Check_Out_List_Activity.class, null, ActUtil.left, true, 7);
                    else
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                    break;
                case R.id.gatherMoneyLayout:
                    if (Find_Auth_Utils.findAuthById("/payLogController/findPaylogsList.action"))
                        ActUtil.add_activity(Weixin_Mian_Activity.this, Weixin_Gather_Money_List_Activity.class, null, ActUtil.left, true, 7);
                    else
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                    break;
                // The back arrow finishes the screen without opening anything.
                case R.id.backbtn:
                    finish();
                    break;

            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7 matches the last argument of every ActUtil.add_activity call above; a result with null
        // data, such as a list screen that finishes without setting a result, does not refresh.
        if (requestCode == 7 && data != null) {
            Clog.log("刷新数据");
            // Cleared before getMsg so this refresh and any later one skip the loading dialog.
            isFirst = false;
            getMsg();
        }
    }
}
