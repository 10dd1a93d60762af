/*
 * Shows one lock password's details and lets the user freeze, unfreeze or delete it. onCreate
 * reads the extras, draws randomstr, sets up the buttons from the passed state, and then posts
 * getPwdMsg. The reply fills the text fields and stores homeid, uuid and pwdId, which the freeze
 * and delete requests send back. Both actions share actionBack: status 0 sets hasCheck, sets the
 * result and finishes, and any other status shows the server's msg and draws a new randomstr. The
 * params field holds the latest request, which the callbacks' onPreStart logs, and each new
 * request replaces it.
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

public class Smart_Lock_Room_Detail_Activity extends ActivityBase {
    private TextView tvname, tvphone, tvtime, tvstart, tvend, editbtn, deletebtn, tvline;
    private ImageView backimg;
    private Bundle bundle;
    /**
     * All three stay null until the detail reply succeeds, so an action tapped before then sends
     * nulls for id, uuid and homeid.
     */
    private String homeid, uuid, pwdId;
    /**
     * True means the edit button sends "frozen"; false means it sends "unfrozen".
     */
    private boolean isFrozen = false;
    private String leasetype;
    /**
     * Becomes true only after a freeze, unfreeze or delete returns status 0; setResultForBack uses
     * it to pick "change" or "ok".
     */
    private boolean hasCheck = false;
    private HttpParams params;
    /**
     * Sent only with the freeze request; the detail and delete requests pass "" in its place.
     */
    private String randomstr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_lock_room_detail);
        // getExtras returns null when the intent carries no extras, and the reads below would then
        // throw.
        bundle = getIntent().getExtras();
        leasetype = bundle.getString("leasetype");
        randomstr = RandomUtils.random32();
        // initView must run before getDetailMsg, because the reply writes into the views it looks
        // up and reads the same bundle.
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

        String state = bundle.getString("state");
        // For state "2" the button reads 冻结 and sends "frozen", and for "5" it reads 解冻 and sends
        // "unfrozen". States 1, 3, 4 and 6–9 hide the button and its divider. Any other value
        // keeps the layout's visibility with isFrozen false, and null throws.
        switch (state) {
            case "1":
            case "3":
            case "4":
            case "6":
            case "7":
            case "8":
            case "9":
                editbtn.setVisibility(View.GONE);
                tvline.setVisibility(View.GONE);
                isFrozen = false;
                break;
            case "2":
                editbtn.setVisibility(View.VISIBLE);
                tvline.setVisibility(View.VISIBLE);
                editbtn.setText("冻结");
                isFrozen = true;
                break;
            case "5":
                editbtn.setVisibility(View.VISIBLE);
                tvline.setVisibility(View.VISIBLE);
                editbtn.setText("解冻");
                isFrozen = false;
                break;
        }


        // Both freeze and delete check the manage permission of the leasetype (focus or cotenant).
        final String manageUrl = "focus".equals(leasetype) ? "/focushouseDingDingController/manage.action" : "/cotenanthouseDingDingController/manage.action";
        editbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Find_Auth_Utils.findAuthById(manageUrl)) {
                    if (isFrozen) {
                        frozenction("frozen");
                    } else {
                        frozenction("unfrozen");
                    }
                } else {
                  Ctoast.show("无权限！",Toast.LENGTH_SHORT);
                }
            }
        });
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Find_Auth_Utils.findAuthById(manageUrl)) {
                    deleteAction();
                } else {
                    Ctoast.show("无权限！",Toast.LENGTH_SHORT);
                }
            }
        });
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow sets the same result as the system back key, so the caller gets
                // "ok" or "change" either way.
                setResultForBack();
                finish();
            }
        });
    }


    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("详情:" + App.siteUrl + "appDingdingController/getPwdMsg.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            // The loading dialog opened in getDetailMsg is dismissed on failure and on success, so
            // it never stays up after a reply.
            loadingShow.dismiss();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("详情：" + t);
            try {
                // If "pwd" is missing, pwdObj is null and the reply is ignored.
                JSONObject pwdObj = new JSONObject(t).optJSONObject("pwd");
                if (pwdObj == null) {
                    return;
                }
                tvphone.setText(pwdObj.optString("phone"));
                tvname.setText(pwdObj.optString("name"));
                tvstart.setText(Ctime.getDetailTimeToString(pwdObj.optString("begin")));
                tvend.setText(Ctime.getDetailTimeToString(pwdObj.optString("end")));
                // These three values are stored only for frozenction and deleteAction to send
                // back.
                homeid = pwdObj.optString("homeid");
                uuid = pwdObj.optString("uuid");
                pwdId = pwdObj.optString("pwdid");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void getDetailMsg() {
        loadingShow.show();
        params = new HttpParams();
        // Default signed fields use the current millisecond time as a string and an empty random
        // string; only the list row's dbid is added after them.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        params.put("id", bundle.getString("dbid"));
        // The random n value gives each request URL a different query string.
        Core.getKJHttp().post(App.siteUrl + "appDingdingController/getPwdMsg.action?n=" + Math.random(), params, getback);
    }

    /**
     * hand is "frozen" or "unfrozen", chosen from isFrozen by the edit button.
     */
    private void frozenction(String hand) {
        loadingShow.show();
        params = new HttpParams();
        // The same randomstr is reused until a non-zero status replaces it; a network failure
        // leaves it unchanged.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", randomstr, this);
        params.put("id", pwdId);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("uuid", uuid);
        params.put("homeid", homeid);
        params.put("hand", hand);
        params.put("leasetype", leasetype);
        Core.getKJHttp().post(App.siteUrl + "appDingdingController/frozen.action?n=" + Math.random(), params, actionBack);
    }

    private void deleteAction() {
        loadingShow.show();
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        params.put("id", pwdId);
        // Delete sends both the password id from the detail reply and the dbid from the extras.
        params.put("dbid", bundle.getString("dbid"));
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("uuid", uuid);
        params.put("homeid", homeid);
        params.put("leasetype", leasetype);
        Core.getKJHttp().post(App.siteUrl + "appDingdingController/daletePwd.action?n=" + Math.random(), params, actionBack);
    }

    private HttpCallBack actionBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("解冻/冻结:" + App.siteUrl + "appDingdingController/frozen.action?n=" + Math.random() + params.getUrlParams().toString());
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
                // JSONObject.optInt returns 0 when "status" is absent, so a reply without it
                // counts as success.
                if (object.optInt("status") == 0) {
                    Ctoast.show("操作成功！", Toast.LENGTH_SHORT);
                    hasCheck = true;
                    setResultForBack();
                    Smart_Lock_Room_Detail_Activity.this.finish();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                    // A new random string is drawn so the next freeze attempt sends a different
                    // value.
                    randomstr = RandomUtils.random32();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Result code 10 with extra "result": "change" after a successful action, otherwise "ok".
     */
    private void setResultForBack() {
        Intent i = new Intent();

        if (hasCheck) {
            i.putExtra("result", "change");
        } else {
            i.putExtra("result", "ok");
        }
        setResult(10, i);
    }


    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, which hands it on.
        setResultForBack();
        super.onBackPressed();
        finish();
    }
}
