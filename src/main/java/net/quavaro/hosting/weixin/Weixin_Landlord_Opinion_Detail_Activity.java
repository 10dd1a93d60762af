/*
 * Shows one landlord opinion record fetched from the server by the id passed in, and lets the user
 * call the contact number or add a reply. onCreate reads the "id" and "position" extras, binds the
 * views, wires the buttons and then calls getBasicMsg, whose postback fills the views and saves
 * the record's own id in mianid for the reply button. When the reply screen returns "ok", the
 * record is fetched again. Leaving by the back image or the back key sets result code 7 with the
 * received position as the "result" extra.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Description : 意见详情
 */
public class Weixin_Landlord_Opinion_Detail_Activity extends ActivityBase {

    private TextView tvname;
    private TextView tvadress;
    private TextView tvkind;
    private TextView tvcreatetime;
    private TextView tvcontent;
    private TextView tvphone;
    private TextView tvbackmsg;
    private ImageView backimg;
    private ImageView addimg;
    private TextView tvbackman;
    private TextView tvbacktime;
    private LinearLayout call;
    private TextView grouping; //所属区域
    private TextView housecode; //房源编号
    private TextView industrialaddress; //工业区信息
    /**
     * Request id from the "id" extra; it stays "" when the extra is empty.
     */
    private String id = "";

    private HttpParams params;
    private Loading loading;
    private ArrayList<String> storeArr = new ArrayList<>(); //保存门店名字
    private ArrayList<String> storeValueArr = new ArrayList<>(); //保存门店代码
    /**
     * Record id taken from the latest response; it stays "" until the first successful response
     * arrives.
     */
    private String mianid = "";
    /**
     * Value handed back to the caller through setMsgBack; it is 0 unless the "position" extra was
     * read.
     */
    private int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.weixin_opinon_detail_activity);
        loading = new Loading(Weixin_Landlord_Opinion_Detail_Activity.this, R.style.HoloNotice);

        /**取得id**/
        Bundle bundles = this.getIntent().getExtras();
        // finish() only schedules closing, so on an empty id the rest of onCreate still runs and a
        // request goes out with id "".
        if (!bundles.getString("id").equals("")) {
            id = bundles.getString("id");
            position = bundles.getInt("position");
        } else {
            finish();
        }

        tvname = (TextView) findViewById(R.id.cName);
        tvadress = (TextView) findViewById(R.id.adress);
        tvkind = (TextView) findViewById(R.id.kind);
        tvcreatetime = (TextView) findViewById(R.id.createtime);
        tvcontent = (TextView) findViewById(R.id.content);
        tvphone = (TextView) findViewById(R.id.phone);
        tvbackmsg = (TextView) findViewById(R.id.backmsg);
        backimg = (ImageView) findViewById(R.id.backbtn);
        addimg = (ImageView) findViewById(R.id.addback);
        tvbackman = (TextView) findViewById(R.id.backman);
        tvbacktime = (TextView) findViewById(R.id.backtime);
        call = (LinearLayout) findViewById(R.id.call);
        industrialaddress = (TextView) findViewById(R.id.industrialaddress);
        grouping = (TextView) findViewById(R.id.grouping);
        housecode = (TextView) findViewById(R.id.housecode);
        // Runs before any network call and needs only the local "store" dictionary.
        resetStore();

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish() so the caller receives it.
                setMsgBack(position);
                finish();
            }
        });


        addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "backmsg");
                bundle.putString("kind", "opinion");
                // The reply screen gets the server-side id from the last response, not the extra
                // this screen was started with.
                bundle.putString("id", mianid);
                // onActivityResult reloads the detail when the reply screen returns
                // ActUtil.update with "ok".
                ActUtil.add_activity(
                        Weixin_Landlord_Opinion_Detail_Activity.this,
                        Weixin_Complaint_Add_Msg_Activity.class, bundle, ActUtil.left,
                        true, ActUtil.update);
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.addCategory("android.intent.category.DEFAULT");
                // ACTION_CALL dials at once instead of opening the dialer, which requires the
                // CALL_PHONE permission.
                intent.setData(Uri.parse("tel:" + tvphone.getText().toString()));
                // The intent is built in any case but only started when a contact number has been
                // shown.
                if (!tvphone.getText().toString().equals("")) {
                    startActivity(intent);
                }
            }
        });
        getBasicMsg();
    }

    /**
     * 获取意见详情数据
     * **/
    private void getBasicMsg() {

        loading.show();
        params = new HttpParams();
        params.put("id", id);
        // Works on the same params object after "id" is put and before the post, so anything it
        // sets is sent with the request.
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "",
                Weixin_Landlord_Opinion_Detail_Activity.this);
        // The random "n" value makes every request URL different, so repeated fetches of the same
        // id do not share a URL.
        Core.getKJHttp().post(App.siteUrl + "appLandlord/findLandlord.action" + "?n=" + Math.random(),
                params, postback);
    }

    /**
     * One callback instance serves every getBasicMsg call, including reloads after a reply.
     */
    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl
                    + "appLandlord/findLandlord.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("意见详情：" + t);
            // The loading dialog is hidden on both success and failure, so it never stays up after
            // a response.
            loading.hide();

            JSONObject resobj;
            try {
                // A body without a "result" object gives null here, so handling stops in that case.
                resobj = new JSONObject(t).optJSONObject("result");
                if (resobj == null) {
                    return;
                }
                // optString returns "" for a missing key, so absent fields show as blank text.
                mianid = resobj.optString("id");
                tvname.setText(resobj.optString("name"));
                housecode.setText(resobj.optString("houseCode")); //房源编号
                industrialaddress.setText(resobj.optString("industrialaddress")); //工业区信息

                //所属门店grouping
                grouping.setText(resobj.optString("storeName") + "【" + resobj.optString("grouping") + "】");

                // Property address and house number are joined with one space.
                tvadress.setText(resobj.optString("propertyadrr") + " " + resobj.optString("housenumber"));

                // Status "1" and "2" pick the first two labels; any other value, including a
                // missing status (""), falls to the third.
                if (resobj.optString("status").equals("1")) {
                    tvkind.setText("提醒缴租");
                } else if (resobj.optString("status").equals("2")) {
                    tvkind.setText("我要续约");
                } else {
                    tvkind.setText("我要退房");
                }

                tvcontent.setText(resobj.optString("content"));
                tvcreatetime.setText(Ctime.getAllDetailTimeToString(resobj.optString("createtime")));
                tvphone.setText(resobj.optString("contact"));

                // An empty resultMan means no reply yet, and all three reply views are cleared so
                // a reload never keeps stale reply text.
                if ("".equals(resobj.optString("resultMan"))) {
                    tvbackmsg.setText("");
                    tvbackman.setText("");
                    tvbacktime.setText("");
                } else {
                    tvbackmsg.setText(resobj.optString("result"));
                    tvbackman.setText("【" + resobj.optString("resultMan") + "】");
                    tvbacktime.setText(Ctime.getAllDetailTimeToString(resobj.optString("resultTime")));
                }
            } catch (JSONException e) {
                // On a parse error the views keep whatever they showed before.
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
     * 重置门店字典数据
     */
    private void resetStore() {
        // Clearing first keeps repeated calls from duplicating entries.
        storeArr.clear();
        storeValueArr.clear();
        // Index i in storeArr and storeValueArr refers to the same dictionary entry.
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
        DictEntity storeEntity;
        for (int i = 0; i < tmpDicArr.size(); i++) {
            storeEntity = tmpDicArr.get(i);
            storeArr.add(storeEntity.getDiname());
            storeValueArr.add(storeEntity.getDivalue());
            Clog.log("getdvalue:" + storeEntity.getDivalue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning ActUtil.update with "ok"
        // triggers a reload.
        if (resultCode == ActUtil.update) {
            Bundle extras = data.getExtras();
            if (extras.getString("result").equals("ok")) {
                getBasicMsg();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here stops it from outliving the activity's window.
        loading.dismiss();
    }

    /**
     * 设置传回的结果
     */
    public void setMsgBack(int msg) {
        Intent intent = new Intent();
        intent.putExtra("result", msg);
        this.setResult(7, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first event of a held key; returning true keeps
        // default back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            setMsgBack(position);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
