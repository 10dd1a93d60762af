/*
 * Shows one complaint's details. onCreate inflates the layout and wires the buttons, onCreateView
 * starts getMsg, and the postback callback fills the text fields, the two images and the progress
 * list from the response. That response also sets mianid and handname, which the claim,
 * add-progress and add-reply buttons read, so until a load succeeds those buttons see their empty
 * defaults. Claiming goes through getComplaint, and getBack then calls getMsg to reload the
 * screen. The shared params field holds whichever request was built last, and both callbacks log
 * from it in onPreStart.
 */
package net.quavaro.hosting.weixin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.ImgShowActivity;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomHeightListView;
import net.quavaro.hosting.entity.ProgressInfo;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.repair.Repair_Detail_Adapter;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Weixin_Complaint_Detail_Fragment extends FragmentBase {

    /**
     * Set by the caller before the view is created, because getMsg sends it as the "id" parameter
     * of the detail request.
     */
    public String id = "";
    private View view;
    private TextView tvname, tvadress, tvtime, tvphone, grouping, industrialaddress, housecode, tvtype;
    private TextView tvcontent;
    private TextView tvbackmsg;
    private CustomHeightListView listView;
    private Repair_Detail_Adapter adapter;
    private ArrayList<ProgressInfo> list = new ArrayList<ProgressInfo>();
    private ImageView addprogress, backbtn, imgstatus, img1, img2;
    private LinearLayout addbackmsg;
    private LinearLayout okbtn;
    private HttpParams params;
    private LoadingView loadingView;
    private LinearLayout phonelayout;
    private TextView tvhasBack, tvhasGet;

    /**
     * mianid and handname are copied from the last detail response, and an empty handname means
     * the complaint is unclaimed. url1 and url2 keep the image addresses for the full-size viewer.
     */
    private String mianid = "", handname = "", url1 = "", url2 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once, with no parent and the application context, and reused by every later
        // onCreateView call.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.weixin_complaint_detail_fragment, null);
        loadingView = new LoadingView(mContext, this, view);

        tvname = (TextView) view.findViewById(R.id.complaintname);
        tvadress = (TextView) view.findViewById(R.id.adress);
        industrialaddress = (TextView) view.findViewById(R.id.industrialaddress);
        grouping = (TextView) view.findViewById(R.id.grouping);
        housecode = (TextView) view.findViewById(R.id.housecode);
        tvtime = (TextView) view.findViewById(R.id.creatime);
        tvphone = (TextView) view.findViewById(R.id.phone);
        tvbackmsg = (TextView) view.findViewById(R.id.backmsg);
        listView = (CustomHeightListView) view.findViewById(R.id.listview);

        addbackmsg = (LinearLayout) view.findViewById(R.id.addbackmsg);
        addprogress = (ImageView) view.findViewById(R.id.addprogress);

        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        tvcontent = (TextView) view.findViewById(R.id.content);
        okbtn = (LinearLayout) view.findViewById(R.id.okbtn);
        phonelayout = (LinearLayout) view.findViewById(R.id.callPhone);
        imgstatus = (ImageView) view.findViewById(R.id.status);
        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        tvtype = (TextView) view.findViewById(R.id.type);
        tvhasBack = (TextView) view.findViewById(R.id.dText);
        tvhasGet = (TextView) view.findViewById(R.id.getEvent);
        //设置适配器
        adapter = new Repair_Detail_Adapter(list, "complaint");
        listView.setAdapter(adapter);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped image's URL goes first in the comma-joined string so the viewer,
                // opened at page 0, starts on it. For example, url1 "a" and url2 "b" give "a,b"
                // here and "b,a" from img2; with only one URL, that URL is sent alone.
                if (!"".equals(url2)) {
                    bigImage(url1 + "," + url2);
                } else {
                    bigImage(url1);
                }
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(url1)) {
                    bigImage(url2 + "," + url1);
                } else {
                    bigImage(url2);
                }
            }
        });

        phonelayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The URI is built from the displayed phone text, but the call is started only
                // when that text is non-empty.
                intent.setData(Uri.parse("tel:" + tvphone.getText().toString()));
                if (!tvphone.getText().toString().equals("")) {
                    mContext.startActivity(intent);
                }
            }
        });

        okbtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // An empty handname means unclaimed, so a confirm dialog is shown whose positive
                // button claims mianid. Otherwise a toast is shown and nothing is sent.
                if (handname.equals("")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("是否领取");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getComplaint(mianid);
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else {
                    Ctoast.show("该投诉已被领取，不能再次领取", Toast.LENGTH_SHORT);
                }
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result is set before finish() so the opening screen receives it.
                setMsgBack();
                mActivity.finish();
            }
        });
        addprogress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Progress can be added only after the complaint is claimed. The add screen gets
                // type "progress", kind "complaint" and the complaint id, and it is started for a
                // result with request code ActUtil.update.
                if (!handname.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "progress");
                    bundle.putString("kind", "complaint");
                    bundle.putString("id", mianid);
                    // The add screen returns ActUtil.update with "ok" once the entry is saved.
                    ActUtil.add_activity(mActivity, Weixin_Complaint_Add_Msg_Activity.class, bundle, ActUtil.left, true, ActUtil.update);
                } else {
                    Ctoast.show("暂不能添加进展，请先领取投诉", Toast.LENGTH_SHORT);
                }


            }
        });
        addbackmsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!handname.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "backmsg");
                    bundle.putString("id", mianid);
                    bundle.putString("kind", "complaint");
                    // Same screen as add-progress, but with type "backmsg" so it adds a reply.
                    ActUtil.add_activity(mActivity, Weixin_Complaint_Add_Msg_Activity.class, bundle, ActUtil.left, true, ActUtil.update);
                } else {
                    Ctoast.show("暂不能添加回复，请先领取投诉", Toast.LENGTH_SHORT);
                }

            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 解决同一view重复赋予父亲的bug
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        if (tparent != null)
            tparent.removeView(loadingView.getView());
        // The details are reloaded each time the view is created.
        getMsg();
        return loadingView.getView();
    }

    /**
     * Sets result code 7 with extra "result" = "ok" on the hosting activity, and it takes effect
     * only when that activity finishes.
     */
    public void setMsgBack() {
        Intent data = new Intent();
        data.putExtra("result", "ok");
        mActivity.setResult(7, data);
    }

    /**
     * Opens the image viewer with a comma-separated URL string at index 0, using the zoom-out
     * animation and requesting no result.
     */
    private void bigImage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("image", url);
        bundle.putInt("nowpage", 0);
        ActUtil.add_activity(mActivity, ImgShowActivity.class, bundle, ActUtil.zoonout, false, 0);
    }

    /**
     * 获取数据
     */
    public void getMsg() {
        loadingView.showLoad();
        // A new params object is built per request. onPreStart logs from this shared field, so
        // whichever request was built last is what gets logged.
        params = new HttpParams();
        params.put("id", id);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // Called with the params, the current time in milliseconds as a string, and an empty
        // string before every post in this fragment.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The random number in the query makes each request URL differ.
        Core.getKJHttp().post(App.siteUrl + "appComplain/findComplain.action?n=" + Math.random(), params, postback);
    }

    /**
     * 领取投诉
     */
    public void getComplaint(String handid) {
        // Claims the complaint for the logged-in user by sending their real name and user id with
        // the complaint id, which is mianid when called from the dialog.
        params = new HttpParams();
        params.put("id", handid);
        UserEntity user = Find_User_Company_Utils.FindUser();
        params.put("realname", user.getRealname());
        params.put("realnameid", user.getUserid());

        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "appComplain/handleComplain.action?n=" + Math.random(), params, getBack);
    }

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appComplain/findComplain.action" + params.getUrlParams().toString());
        }

        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("投诉详情：" + t);
            // The content view replaces the loading view before parsing, so it stays shown even if
            // the JSON is bad or "result" is missing.
            loadingView.showCont();
            try {
                JSONObject jsonObject = new JSONObject(t);
                // If "result" is missing, resobj is null and nothing from this response is shown.
                JSONObject resobj = jsonObject.optJSONObject("result");
                if (resobj == null) {
                    return;
                }

                // optString returns "" for a missing key, so a missing URL is treated the same as
                // an empty one.
                url1 = resobj.optString("url1");
                url2 = resobj.optString("url2");
                // If both URLs are empty, the whole image row is hidden. Otherwise the row is
                // shown, and each image is made visible and loaded only when its own URL is
                // non-empty.
                if ("".equals(resobj.optString("url1")) && "".equals(resobj.optString("url2"))) {
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    view.findViewById(R.id.imgLayout).setVisibility(View.GONE);
                } else {
                    img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.findViewById(R.id.imgLayout).setVisibility(View.VISIBLE);
                    if (!"".equals(resobj.optString("url1"))) {
                        img1.setVisibility(View.VISIBLE);
                        new Core.Builder().view(img1).url(
                                resobj.optString("url1")).doTask();
                    } else {
                        img1.setVisibility(View.GONE);
                    }
                    if (!"".equals(resobj.optString("url2"))) {
                        img2.setVisibility(View.VISIBLE);
                        new Core.Builder().view(img2).url(
                                resobj.optString("url2")).doTask();
                    } else {
                        img2.setVisibility(View.GONE);
                    }
                }

                // The claim label depends on handleuser and the reply label on the result text; in
                // each case an empty value gives the action label.
                if ("".equals(resobj.optString("handleuser"))) {
                    tvhasGet.setText("领    取");
                } else {
                    tvhasGet.setText("已领取");
                }
                if (resobj.optString("result").equals("")) {
                    tvhasBack.setText("回    复");
                } else {
                    tvhasBack.setText("已回复");
                }


                mianid = resobj.optString("id");
                // handname gates the claim, add-progress and add-reply buttons, so it must be
                // refreshed on every load, including after a claim.
                handname = resobj.optString("handleuser");

                // A status of "1" labels the person as a tenant, and any other value labels them
                // as a landlord.
                if (resobj.optString("status").equals("1")) {
                    tvname.setText(resobj.optString("name") + "(租客)");
                } else {
                    tvname.setText(resobj.optString("name") + "(房东)");
                }
                // The room number is appended in brackets only when present. For example,
                // propertyadrr "A", housenumber "12" and roomNumber "3" give "A  12【3】", while an
                // empty roomNumber gives "A  12".
                if (resobj.optString("roomNumber").equals("")) {
                    tvadress.setText(resobj.optString("propertyadrr") + "  " + resobj.optString("housenumber"));
                } else {
                    tvadress.setText(resobj.optString("propertyadrr") + "  " + resobj.optString("housenumber") + "【" + resobj.optString("roomNumber") + "】");
                }
                grouping.setText(resobj.optString("storeName") + "【" + resobj.optString("grouping") + "】");
                industrialaddress.setText(resobj.optString("industrialaddress"));
                housecode.setText(resobj.optString("houseCode"));
                tvcontent.setText(resobj.optString("opinion"));
                tvphone.setText(resobj.optString("contact"));
                tvbackmsg.setText(resobj.optString("result"));
                TextView tvhandUser = (TextView) view.findViewById(R.id.dealMan);
                tvhandUser.setText(resobj.optString("handleuser"));

                // iscomplete "1" and "2" each select their own status image, and any other value,
                // including a missing one, selects the third.
                if (resobj.optString("iscomplete").equals("1")) {
                    imgstatus.setImageResource(R.drawable.weixin_compalint_03);
                } else if (resobj.optString("iscomplete").equals("2")) {
                    imgstatus.setImageResource(R.drawable.weixin_compalint_01);
                } else {
                    imgstatus.setImageResource(R.drawable.weixin_compalint_02);
                }
                tvtime.setText(Ctime.getAllDetailTimeToString(resobj.optString("createtime")));
                tvtype.setText(resobj.optString("complaintype"));

                JSONArray proArr = jsonObject.optJSONArray("progress");
                // The list is cleared before it is refilled, so reloading after a claim does not
                // duplicate entries. Each entry's time line is the formatted createTime followed
                // by progressName in brackets.
                list.clear();
                for (int i = 0; i < proArr.length(); i++) {
                    JSONObject object = proArr.optJSONObject(i);
                    ProgressInfo info = new ProgressInfo();
                    info.setText(object.optString("progressContent"));
                    info.setTime(Ctime.getAllDetailTimeToString(object.optString("createTime")) + "【" + object.optString("progressName") + "】");
                    list.add(info);
                }
                adapter.refresh(list);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // A failure only shows the network-error toast and changes no fields or state.
            Ctoast.showNetWrong();
        }

    };

    private HttpCallBack getBack = new HttpCallBack() {
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appComplain/handleComplain.action" + params.getUrlParams().toString());
        }

        public void onSuccess(String t) {
            super.onSuccess(t);

            try {
                JSONObject object = new JSONObject(t);
                // optInt returns 0 when "status" is missing, so only a non-zero status counts as
                // failure. Success reloads the details to pick up the new handler; failure shows
                // the server's "msg".
                if (object.optInt("status") == 0) {
                    Ctoast.show("领取成功", Toast.LENGTH_SHORT);
                    getMsg();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
