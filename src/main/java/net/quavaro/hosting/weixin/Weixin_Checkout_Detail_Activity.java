/*
 * Shows one checkout or sublet request, whose id, origin position and OutType label arrive in the
 * intent extras. getBasicMsg posts the id, and the callback fills the views. The OutType label
 * chooses which titles and rows are shown and what the type and reason fields hold. The callback
 * also caches the address, time, name and contact that the reply screen receives. When that screen
 * returns result code ActUtil.update with "ok", the detail is fetched again. Both the back arrow
 * and the back key set result code 7 with the position before finishing.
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

public class Weixin_Checkout_Detail_Activity extends ActivityBase {

    private TextView tvphone, tvdutyman, tvcreatetime, tvbackmsg, backman,
            backtime, OutType, resontitle, reson, detail_title, detail, tvType,
            tvadress, cName, tvdatetime, tv_title, typeName, pre_time,industrialaddress,storeandgroup;
    private LinearLayout dutyman_ll, type_ll, reply, phoneLayout;
    private ImageView backimg, addimg;
    private TextView housecode;
    /**
     * This is the record id sent to the server. It stays empty when the extras carry an empty id.
     */
    private String id = "";
    /**
     * These are parallel lists filled by resetStore. Index i in each holds one dictionary entry's
     * name and value.
     */
    private ArrayList<String> storeArr = new ArrayList<String>();
    private ArrayList<String> storeValueArr = new ArrayList<String>();
    private HttpParams params;
    /**
     * The record id as returned by the server, passed to the reply screen. It is empty until a
     * response with a result object arrives.
     */
    private String mianid = "";
    private int position = 0;
    /**
     * Expected to be "租客退房" or "租客转租". A label matching neither leaves the type-specific titles
     * and rows as the layout defines them.
     */
    private String outType = "";
    /**
     * Together with datetime, Cname and Ccontact, this holds values copied from the last response
     * for the reply screen. They are unset or empty until the detail has loaded.
     */
    private String address;
    private String datetime;
    private String Cname = "";
    private String Ccontact = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_check_out_detail_activity);
        // This dialog is shown by getBasicMsg, hidden by either callback and dismissed in
        // onDestroy.
        loadingShow = new Loading(this, R.style.HoloNotice);
        Bundle bundles = getIntent().getExtras();
        // An empty id closes the screen. finish() only schedules the close, so the rest of
        // onCreate still runs.
        if (!"".equals(bundles.getString("id"))) {
            id = bundles.getString("id");
            position = bundles.getInt("position");
            outType = bundles.getString("OutType");
        } else {
            finish();
        }


        tvadress = (TextView) this.findViewById(R.id.adress);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        typeName = (TextView) this.findViewById(R.id.typeName);
        pre_time = (TextView) this.findViewById(R.id.pre_time);
        tvdatetime = (TextView) this.findViewById(R.id.datetime);
        tvcreatetime = (TextView) this.findViewById(R.id.createtime);
        tvdutyman = (TextView) this.findViewById(R.id.duty);
        tvphone = (TextView) this.findViewById(R.id.phone);
        tvbackmsg = (TextView) this.findViewById(R.id.backmsg);
        backman = (TextView) this.findViewById(R.id.backman);
        backtime = (TextView) this.findViewById(R.id.backtime);
        backimg = (ImageView) this.findViewById(R.id.backbtn);
        addimg = (ImageView) this.findViewById(R.id.addback);
        reply = (LinearLayout) this.findViewById(R.id.reply);
        OutType = (TextView) this.findViewById(R.id.OutType);
        resontitle = (TextView) this.findViewById(R.id.resontitle);
        reson = (TextView) this.findViewById(R.id.reson);
        detail_title = (TextView) this.findViewById(R.id.detail_title);
        phoneLayout = (LinearLayout) this.findViewById(R.id.call);
        type_ll = (LinearLayout) this.findViewById(R.id.type_ll);
        dutyman_ll = (LinearLayout) this.findViewById(R.id.dutyman_ll);
        cName = (TextView) this.findViewById(R.id.cName);
        detail = (TextView) this.findViewById(R.id.detail);
        tvType = (TextView) this.findViewById(R.id.type);
        industrialaddress=(TextView)this.findViewById(R.id.industrialaddress);
        storeandgroup = (TextView) this.findViewById(R.id.grouping);
        housecode = (TextView)this.findViewById(R.id.housecode);


        // The title is the OutType label followed by "详情", so it is set before any data loads.
        tv_title.setText(outType + "详情");


        resetStore();
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves the same as the back key: the result is set first, then the screen
                // closes.
                setMsgBack(position);
                finish();
            }
        });
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "backmsg");
                bundle.putString("kind", "checkout");
                // Sends the server-side id and the cached fields. Tapping before the detail has
                // loaded sends empty or unset values.
                bundle.putString("id", mianid);
                bundle.putString("outType", outType);
                bundle.putString("address", address);
                bundle.putString("datetime", datetime);
                bundle.putString("Cname", Cname);
                bundle.putString("Ccontact", Ccontact);
                // ActUtil.update passed here is the same constant onActivityResult checks as the
                // result code.
                ActUtil.add_activity(Weixin_Checkout_Detail_Activity.this, Weixin_Complaint_Add_Msg_Activity.class, bundle, ActUtil.left, true, ActUtil.update);
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Dials the number currently shown in tvphone. The call starts only when that text
                // is non-empty. ACTION_CALL needs the CALL_PHONE permission.
                intent.setData(Uri.parse("tel:" + tvphone.getText().toString()));
                if (!tvphone.getText().toString().equals("")) {
                    startActivity(intent);
                }

            }
        });


        // Runs after all views are bound, because the callback writes into them.
        getBasicMsg();
    }

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Reads params, which getBasicMsg assigns before posting.
            Clog.log("start:" + App.siteUrl + "appTuifang/findTuifang.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("意见详情：" + t);

            // The dialog is hidden before parsing, so it closes even when parsing fails or
            // "result" is missing.
            loadingShow.hide();
            try {
                JSONObject resobj = new JSONObject(t);
                JSONObject obj = null;
                // optJSONObject returns null when "result" is missing, so handling stops here
                // in that case.
                obj = resobj.optJSONObject("result");
                if (obj == null) {
                    return;
                }

                mianid = obj.optString("id");
                tvadress.setText(obj.optString("propertyadrr") + " " + obj.optString("housenumber"));
                // Built the same way as the list row's store text: address and house number joined
                // by a space.
                address = obj.optString("propertyadrr") + " " + obj.optString("housenumber");
                // The checkout branch shows the type and duty rows. tuitype "contract" displays
                // "合同到期", "early" displays "提前退房", and any other value displays nothing.
                if (outType.equals("租客退房")) {
                    OutType.setText("退房信息：");
                    type_ll.setVisibility(View.VISIBLE);
                    dutyman_ll.setVisibility(View.VISIBLE);
                    typeName.setText("退房类型：");
                    resontitle.setText("退房原因：");
                    pre_time.setText("预约时间：");
                    detail_title.setText("退房详情：");

                    if (obj.optString("tuitype").equals("contract")) {
                        tvType.setText("合同到期");
                    } else if (obj.optString("tuitype").equals("early")) {
                        tvType.setText("提前退房");
                    } else {
                        tvType.setText("");
                    }

                    reson.setText(obj.optString("reason"));
                } else if (outType.equals("租客转租")) {
                    OutType.setText("转租信息：");
                    type_ll.setVisibility(View.VISIBLE);
                    dutyman_ll.setVisibility(View.GONE);
                    typeName.setText("退房原因：");
                    pre_time.setText("期望帮您租出时间：");
                    resontitle.setText("方便带客看房时间：");
                    detail_title.setText("转租详情：");

                    tvType.setText(obj.optString("reason"));
                    reson.setText(obj.optString("showingsTime"));
                }


                detail.setText(obj.optString("content"));
                tvdutyman.setText(obj.optString("checkname"));
                housecode.setText(obj.optString("houseCode"));
                industrialaddress.setText(obj.optString("industrialaddress"));
                // Displays the store name followed by the grouping in brackets. For example,
                // storeName "East" with grouping "2" shows "East【2】".
                storeandgroup .setText(obj.optString("storeName") + "【" + obj.optString("grouping") + "】");
                tvcreatetime.setText(Ctime.getAllDetailTimeToString(obj.optString("createtime")));
                tvphone.setText(obj.optString("contact"));
                // An empty resultMan means no reply yet, so the three reply fields are blanked.
                // Otherwise the reply content is prefixed with "回复内容：".
                if ("".equals(obj.optString("resultMan"))) {
                    backman.setText("");
                    backtime.setText("");
                    tvbackmsg.setText("");
                } else {
                    tvbackmsg.setText("回复内容：" + obj.optString("result"));
                    backtime.setText(Ctime.getAllDetailTimeToString(obj.optString("resultTime")));
                    backman.setText(obj.optString("resultMan"));
                }


                cName.setText(obj.optString("name"));
                Cname = obj.optString("name");
                Ccontact = obj.optString("contact");
                // tuiTime is shown as received, while createtime and resultTime go through Ctime.
                tvdatetime.setText(obj.optString("tuiTime") + "");
                datetime = obj.optString("tuiTime");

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


    private void getBasicMsg() {

        loadingShow.show();
        params = new HttpParams();
        params.put("id", id);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);

        Core.getKJHttp().post(App.siteUrl + "appTuifang/findTuifang.action?n=" + Math.random(), params, postback);

    }

    /**
     * Rebuilds both store lists from the "store" dictionary, clearing them first so repeated calls
     * do not duplicate entries.
     */
    private void resetStore() {
        storeArr.clear();
        storeValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity storeEntity = tmpDicArr.get(i);
            storeArr.add(storeEntity.getDiname());
            storeValueArr.add(storeEntity.getDivalue());
            Clog.log("getdvalue:" + storeEntity.getDivalue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ActUtil.update is the result code the reply screen returns. data is assumed non-null
        // with a "result" string. Only "ok" reloads the detail.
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
        loadingShow.dismiss();
    }

    /**
     * Returns result code 7 with msg under "result". The list screen sends position 1, so 1 is
     * what it gets back.
     */
    public void setMsgBack(int msg) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", msg);

        setResult(7, resultIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here. Repeats from a held key have a non-zero count
        // and go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            setMsgBack(position);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
