/*
 * Loads one maintenance request by id from the server and fills a detail screen with it: client,
 * address, repair type, duty, status, photos, evaluation answers, visit info and a progress list.
 * onCreate inflates and wires the view once, and onCreateView reads the fragment arguments. Each
 * onStart calls getMsg, whose response is parsed by postback into the widgets and the shared
 * progress list. The record id from the last load, kept in maintainManId, is handed to the
 * add-progress and return-visit screens. Receiving the job goes through a confirm dialog in
 * getEventPost, and its callback reloads the record on success.
 */
package net.quavaro.hosting.weixin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.CircleImageView;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.ImgShowActivity;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomHeightListView;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.ProgressInfo;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.repair.RePair_Return_Visit_Activity;
import net.quavaro.hosting.repair.Repair_Add_Progress_Activity;
import net.quavaro.hosting.repair.Repair_Detail_Adapter;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 微信报修详情的页面
 */
public class Weixin_Fix_Detail_Fragment extends FragmentBase {
    /**
     * Filled from the "id" argument in onCreateView and sent in both the load request and the
     * receive request.
     */
    public String id = "";
    /**
     * getMsg creates a new HttpParams on each call. getEventPost adds fields to this same object,
     * so a receive needs a load to have run first, which onStart ensures.
     */
    private HttpParams params;//请求参数
    private CustomHeightListView listView;

    private Repair_Detail_Adapter adapter;
    /**
     * The adapter is given this same list object in onCreate. postback clears and refills it, then
     * calls refresh.
     */
    private ArrayList<ProgressInfo> list = new ArrayList<ProgressInfo>();//进度的list

    private ImageView backbtn, okbtn, img1, img2;
    private TextView tvOptiom;
    private TextView tvname, customer_name, repair_end_time, tvphone, tvstatus, tvcontent, tvclientname, tvexpecttime, title_repair, repair_type, tvtime, tvduty, tvdute, tvremark, tvadress;
    private UserEntity user;
    private RadioGroup evaluate1, evaluate2, evaluate3, evaluate4;
    private LinearLayout backinter, backinterview;
    private TextView evaluate5, backinterviewer, backinterviewattitude, wx_fix_no_check_result, backinterview_inner;

    private LinearLayout backinterviewer_ll, backinterviewattitude_ll, isgeted, progress;

    private LinearLayout callPhone;
    private String isEnd = "";
    private String checkStatus = "";

    /**
     * postback sets url1 and url2 only when the server sends non-empty values. No assignment to
     * url3 or url4 appears here, so the image handlers read them as "".
     */
    private String url1 = "", url2 = "", url3 = "", url4 = "";

    private View view;
    private LoadingView loadingView;
    private int status;
    private String msg;
    /**
     * Set from the "isCheck" argument. When it is true, the back button reports a result to the
     * caller before finishing.
     */
    public boolean hasdo = false;
    /**
     * Set from the result "id" on each successful load. If progress or visit is tapped before the
     * first load finishes, "" is passed.
     */
    private String maintainManId = "";//维修回访的id
    private CircleImageView head;//头像
    private TextView industrialaddress, storeandgroup, housecode, getEvent;//  工业区  门店【分组】  房源编号，是否领取事件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once, with the application context and no parent. The same view tree is
        // returned from every onCreateView.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.weixin_fix_detail_fragment, null);

        // showLoad is called in getMsg, and showCont is called only at the end of a successful
        // parse in postback.
        loadingView = new LoadingView(mContext, this, view);

        adapter = new Repair_Detail_Adapter(list, "fix");

        tvname = (TextView) view.findViewById(R.id.name);
        tvadress = (TextView) view.findViewById(R.id.adress);


        tvtime = (TextView) view.findViewById(R.id.askTime);
        tvduty = (TextView) view.findViewById(R.id.duty);

        title_repair = (TextView) view.findViewById(R.id.title_repair);

        //工业区 门店 分组 房源编码
        industrialaddress = (TextView) view.findViewById(R.id.industrialaddress);//工业区
        storeandgroup = (TextView) view.findViewById(R.id.storeandgroup);//门店 【分组】
        housecode = (TextView) view.findViewById(R.id.housecode);//房源编码

        //添加进度的布局
        progress = (LinearLayout) view.findViewById(R.id.progress);
        //回访的2行
        backinterviewer_ll = (LinearLayout) view.findViewById(R.id.backinterviewer_ll);//回访人
        backinterviewattitude_ll = (LinearLayout) view.findViewById(R.id.backinterviewattitude_ll);//回访态度


        //是否领取和评价  以及 回访的布局
        isgeted = (LinearLayout) view.findViewById(R.id.isgeted);
        evaluate5 = (TextView) view.findViewById(R.id.evaluate5);
        getEvent = (TextView) view.findViewById(R.id.getEvent);
        backinterviewer = (TextView) view.findViewById(R.id.backinterviewer);//回访人
        backinterviewattitude = (TextView) view.findViewById(R.id.backinterviewattitude);//回访态度

        wx_fix_no_check_result = (TextView) view.findViewById(R.id.wx_fix_no_check_result);
        backinterview_inner = (TextView) view.findViewById(R.id.backinterview_inner);
        evaluate1 = (RadioGroup) view.findViewById(R.id.radioGroup1);
        evaluate2 = (RadioGroup) view.findViewById(R.id.radioGroup2);
        evaluate3 = (RadioGroup) view.findViewById(R.id.radioGroup3);
        evaluate4 = (RadioGroup) view.findViewById(R.id.radioGroup4);
        backinterview = (LinearLayout) view.findViewById(R.id.backinterview);
        backinter = (LinearLayout) view.findViewById(R.id.backinter);


        // Opens the add-progress screen for the record currently loaded.
        progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("maintainManId", maintainManId);
                ActUtil.add_activity(getActivity(), Repair_Add_Progress_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });

        isgeted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the permission by its action path before showing the receive
                // confirmation. Without the permission, only a toast appears.
                if (!Find_Auth_Utils.findAuthById("/housing_MaintainController/get_maintain.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    return;
                } else {
                    getEventPost();
                }
            }
        });

        backinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // eventtype is read from the host activity's intent extras, not from the fragment
                // arguments.
                if (!Find_Auth_Utils.findAuthById("/housingMaintainVisitController/visitpage.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("maintainManId", maintainManId);
                    bundle.putString("eventtype", mActivity.getIntent().getExtras().getString("eventtype"));
                    ActUtil.add_activity(getActivity(), RePair_Return_Visit_Activity.class, bundle, ActUtil.left, true, 11);
                }
            }
        });

        head = (CircleImageView) view.findViewById(R.id.head);
        tvcontent = (TextView) view.findViewById(R.id.content);
        tvclientname = (TextView) view.findViewById(R.id.cName);
        tvexpecttime = (TextView) view.findViewById(R.id.expectTime);
        repair_type = (TextView) view.findViewById(R.id.repair_type);
        repair_end_time = (TextView) view.findViewById(R.id.repair_end_time);
        tvdute = (TextView) view.findViewById(R.id.duty);
        tvstatus = (TextView) view.findViewById(R.id.status);
        tvremark = (TextView) view.findViewById(R.id.remark);
        tvphone = (TextView) view.findViewById(R.id.phone);
        customer_name = (TextView) view.findViewById(R.id.customer_name);
        callPhone = (LinearLayout) view.findViewById(R.id.callPhone);
        listView = (CustomHeightListView) view.findViewById(R.id.listview);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        okbtn = (ImageView) view.findViewById(R.id.okbtn);

        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);

        tvOptiom = (TextView) view.findViewById(R.id.option);

        listView.setAdapter(adapter);

        // This user is read once and then used by getEventPost for companyid and userid. getMsg
        // calls FindUser again on each load.
        user = Find_User_Company_Utils.FindUser();
        getResources();
        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma-joined URL list with the tapped picture first. For example,
                // url1="a" and url2="b" give "a,b", while an empty url2 gives just "a". The
                // url3/url4 branch runs only when url1 and url2 are both empty.
                if ("".equals(url1) && "".equals(url2)) {
                    if (!"".equals(url4)) {
                        bigImage(url3 + "," + url4);
                    } else {
                        bigImage(url3);
                    }

                } else {
                    if (!"".equals(url2)) {
                        Log.i("tupian12", url1 + "******" + url2);
                        bigImage(url1 + "," + url2);
                    } else {
                        Log.i("tupian1", url1);
                        bigImage(url1);
                    }
                }
            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the img1 handler, with img2's picture first. For example, url1="a" and
                // url2="b" give "b,a", while an empty url1 gives just "b".
                if ("".equals(url1) && "".equals(url2)) {
                    if (!"".equals(url3)) {
                        bigImage(url4 + "," + url3);
                    } else {
                        bigImage(url4);
                    }

                } else {
                    if (!"".equals(url1)) {
                        Log.i("tupian", url1 + "******" + url2);
                        bigImage(url2 + "," + url1);
                    } else {
                        Log.i("tupian", url2);
                        bigImage(url2);
                    }
                }
            }
        });

        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The intent is built before the check, but it is started only when the phone text
                // is non-empty, so a blank number places no call.
                intent.setData(Uri.parse("tel:" + tvphone.getText().toString()));
                if (!tvphone.getText().toString().equals("")) {
                    mContext.startActivity(intent);
                }
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish so that the calling activity receives it.
                if (hasdo) {
                    setMsgBack();
                }
                mActivity.finish();
            }
        });

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOut();
            }
        });


    }

    /**
     * Parses the findMaintain response. The top level holds the photos, head photo, visit,
     * progress and location fields, and "result" holds the record itself.
     */
    private HttpCallBack postback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appMaintainWeixin/findMaintain.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("报修详情：" + t);


            // Clearing first keeps repeated loads (each onStart, and after a receive) from
            // duplicating the progress entries.
            list.clear();

            try {
                JSONObject object = new JSONObject(t);


                // When both photos are empty, the whole image block is hidden. Otherwise the block
                // is shown and each missing photo is hidden on its own.
                if ("".equals(object.optString("url1")) && "".equals(object.optString("url2"))) {
                    view.findViewById(R.id.imgLayout).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.imgLayout).setVisibility(View.VISIBLE);

                    if (!"".equals(object.optString("url1"))) {
                        new Core.Builder().view(img1).url(object.optString("url1")).doTask();
                        url1 = object.optString("url1");
                    } else {
                        img1.setVisibility(View.GONE);
                    }

                    if (!"".equals(object.optString("url2"))) {
                        new Core.Builder().view(img2).url(object.optString("url2")).doTask();
                        url2 = object.optString("url2");
                    } else {
                        img2.setVisibility(View.GONE);
                    }


                }

                if (!"".equals(object.optString("headPhoto"))) {
                    new Core.Builder().view(head).url(object.optString("headPhoto")).doTask();
                }

                JSONObject visitobj = object.optJSONObject("visit");//进度回访人和回访结果

                // These rows are only ever made visible here. A later load without visit data does
                // not hide rows that an earlier load showed.
                if (visitobj != null && visitobj.optString("visitname") != null && visitobj.optString("visitname").length() > 0) {
                    backinterviewer_ll.setVisibility(View.VISIBLE);
                    backinterviewer.setText(visitobj.optString("visitname"));//回访人
                }
                if (visitobj != null && visitobj.optString("visitresult") != null && visitobj.optString("visitresult").length() > 0) {
                    backinterviewattitude_ll.setVisibility(View.VISIBLE);
                    backinterviewattitude.setText(visitobj.optString("visitresult"));//回访态度
                }


                JSONObject resobj = object.optJSONObject("result");
                // Without a result object, the server's msg is shown and parsing stops before
                // showCont. The loading state stays on screen.
                if (resobj == null) {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                    return;
                }
                // isVisit "1" means not yet visited, so the visit button stays clickable. Any
                // other value counts as visited and disables it.
                if ("1".equals(resobj.optString("isVisit"))) {
                    wx_fix_no_check_result.setText("未回访");
                    backinterview_inner.setText("回访");
                    backinter.setClickable(true);

                } else {
                    wx_fix_no_check_result.setText("已经完成");
                    backinterview_inner.setText("已回访");
                    backinter.setClickable(false);
                }


                // The evaluation block is shown only when evaluate5 is non-empty. Each radio group
                // is checked by an exact text match, and text matching no option leaves that group
                // as it was.
                if (resobj != null && resobj.optString("evaluate5") != null && !resobj.optString("evaluate5").equals("")) {
                    backinterview.setVisibility(View.VISIBLE);//设置显示"评价"的布局
                    evaluate5.setText(resobj.optString("evaluate5"));
                    if ("打扫了".equals(resobj.optString("evaluate1"))) {
                        evaluate1.check(R.id.evaluate1_1);
                    } else if ("没打扫".equals(resobj.optString("evaluate1"))) {
                        evaluate1.check(R.id.evaluate1_2);
                    } else if ("敷衍了事".equals(resobj.optString("evaluate1"))) {
                        evaluate1.check(R.id.evaluate1_3);
                    }

                    if ("很热心".equals(resobj.optString("evaluate2"))) {
                        evaluate2.check(R.id.evaluate2_1);
                    } else if ("一般".equals(resobj.optString("evaluate2"))) {
                        evaluate2.check(R.id.evaluate2_2);
                    } else if ("恶劣".equals(resobj.optString("evaluate2"))) {
                        evaluate2.check(R.id.evaluate2_3);
                    }

                    if ("收了".equals(resobj.optString("evaluate3"))) {
                        evaluate3.check(R.id.evaluate3_1);
                    } else if ("没收".equals(resobj.optString("evaluate3"))) {
                        evaluate3.check(R.id.evaluate3_2);
                    } else if ("要收但没给".equals(resobj.optString("evaluate3"))) {
                        evaluate3.check(R.id.evaluate3_3);
                    }

                    if ("是".equals(resobj.optString("evaluate4"))) {
                        evaluate4.check(R.id.evaluate4_1);
                    } else if ("轻微延迟".equals(resobj.optString("evaluate4"))) {
                        evaluate4.check(R.id.evaluate4_2);
                    } else if ("严重拖延".equals(resobj.optString("evaluate4"))) {
                        evaluate4.check(R.id.evaluate4_3);
                    }

                } else {
                    backinterview.setVisibility(View.GONE);//设置隐藏"评价"的布局
                }


                // Stored for the progress and return-visit click handlers.
                maintainManId = resobj.optString("id");
                // No branch here makes these three layouts visible again, so after a "3" they stay
                // hidden on later loads in this fragment.
                if ("3".equals(resobj.optString("checkState"))) {//撤销状态时候回访和进度布局隐藏
                    progress.setVisibility(View.GONE);//进度
                    isgeted.setVisibility(View.GONE);//是否领取
                    backinter.setVisibility(View.GONE);//点击回访
                }


                // isGet "1" means the job is not yet received. Only then can the receive row be
                // clicked.
                if (resobj.optString("isGet").equals("1")) {
                    getEvent.setText("未领取");
                    isgeted.setClickable(true);

                } else {
                    getEvent.setText("已领取");
                    isgeted.setClickable(false);

                }


                tvname.setText(resobj.optString("maintainMan"));

                // 工业区字段
                industrialaddress.setText(object.optString("industrialaddress"));
                storeandgroup.setText(object.optString("store") + "【" + object.optString("grouping") + "】");
                housecode.setText(object.optString("houseCode"));

                // With propertyAdrr "A", houseNumber "12" and roomNumber "301", the text becomes
                // "A 12  (301)". With an empty roomNumber it is just "A 12".
                if (resobj.optString("roomNumber").equals("")) {
                    tvadress.setText(resobj.optString("propertyAdrr") + " " + resobj.optString("houseNumber"));
                } else {
                    tvadress.setText(resobj.optString("propertyAdrr") + " " + resobj.optString("houseNumber") + "  " + "(" + resobj.optString("roomNumber") + ")" + "");
                }

                tvtime.setText(Ctime.getTimestampToString(resobj.optString("maintaiinTime")));
                checkStatus = resobj.optString("checkState");

                tvcontent.setText(resobj.optString("maintaiinContent"));
                tvclientname.setText(resobj.optString("clientName"));
                tvexpecttime.setText(resobj.optString("maintainMan"));


                //设置报修类型自定义字段的值
                ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("maintain_type");
                // Every dictionary entry is compared, so when two entries share a value the later
                // name wins. With no match, the text is left unchanged.
                for (int n = 0; n < tmpDicArr.size(); n++) {
                    DictEntity tmpEntity = tmpDicArr.get(n);
                    if (resobj.optString("maintaintype2").equals(tmpEntity.getDivalue())) {
                        repair_type.setText(tmpEntity.getDiname());
                    }
                }

                //预约结束时间
                repair_end_time.setText(Ctime.getTimestampToString(resobj.optString("endtime")));

                //选项值
                if (resobj.optString("maintainterm").equals("myhouse")) {
                    tvOptiom.setText("我的房间");
                } else if (resobj.optString("maintainterm").equals("publicarea")) {
                    tvOptiom.setText("公共区域");
                } else {
                    tvOptiom.setText("");
                }

                // 责任属性
                ArrayList<DictEntity> tmpArr = Find_Dic_Utils.findAll("duty");
                // Same lookup rule as the repair type, applied to the "duty" dictionary and the
                // liabilityAttribution value.
                for (int k = 0; k < tmpArr.size(); k++) {
                    DictEntity tmpEntity = tmpArr.get(k);
                    if (resobj.optString("liabilityAttribution").equals(tmpEntity.getDivalue())) {
                        tvduty.setText(tmpEntity.getDiname());
                    }
                }


                // The first matching branch wins. "isGet" equal to "1" shows the not-received
                // label whatever the visit state is. isEnd is assigned from this load's visit flag
                // just before the chain, so the check reads this load's value.
                isEnd = resobj.optString("isVisit");
                if ("1".equals(resobj.optString("isGet"))) {
                    tvstatus.setText("未领取");
                } else if ("1".equals(isEnd)) {
                    tvstatus.setText("进行中");
                } else {
                    tvstatus.setText("已完成");
                }
                tvphone.setText(resobj.optString("clientTelphone"));
                customer_name.setText(resobj.optString("clientName"));

                // Each progress entry becomes a ProgressInfo with its createtime formatted by
                // Ctime and its memoContent as text.
                JSONArray proArr = object.optJSONArray("progress");
                for (int i = 0; i < proArr.length(); i++) {
                    JSONObject jsonObject = proArr.optJSONObject(i);
                    ProgressInfo progressInfo = new ProgressInfo();
                    progressInfo.setTime(Ctime.getTimestampToString(jsonObject.optString("createtime")));
                    progressInfo.setText(jsonObject.optString("memoContent"));
                    list.add(progressInfo);
                }
                // Reverses the order the server sent, so [a, b, c] becomes [c, b, a] before the
                // adapter refreshes.
                Collections.reverse(list);//使进度反过来排列
                adapter.refresh(list);
                // An empty progress array hides the whole progress section, and any entries show
                // it.
                if (proArr.length() < 1) {
                    view.findViewById(R.id.progressLayout).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
                }
                // Content replaces the loading view only after the whole parse succeeds. A
                // JSONException skips this call.
                loadingView.showCont();

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Only a toast is shown, and the loading view is not switched to content.
            Ctoast.showNetWrong();
        }

    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Both values come from the fragment arguments, which are read here on every view
        // creation.
        id = bundle.getString("id");
        hasdo = bundle.getBoolean("isCheck");


        // A View can have only one parent. Detaching the cached view lets it be returned again
        // when the fragment's view is recreated, instead of raising IllegalStateException when it
        // is added.
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }

        // A non-empty eventtype switches the title to the cleaning-detail text.
        if (bundle.getString("eventtype") != null && !bundle.getString("eventtype").equals(""))
            setTitle_repair("保洁详情");

        return loadingView.getView();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, including on return from the progress and visit
        // screens, so their changes appear.
        getMsg();
    }

    /**
     * 弹出界面
     */
    private void dialogOut() {
        // show() is called first so the dialog's window exists. The full-width size, custom
        // layout, top gravity and animation are then applied to that window.
        AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //width 屏幕大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.delete_dialog_out_xml);
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.mystyleRight);

        LinearLayout deletebtn = (LinearLayout) window.findViewById(R.id.delete);

        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete entry only shows a toast.
                Ctoast.show("功能开发中...", Toast.LENGTH_SHORT);
            }
        });
    }

    private void bigImage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("image", url);
        // nowpage 0 selects the first URL in the comma-joined list, which the image handlers set
        // to the tapped picture.
        bundle.putInt("nowpage", 0);
        ActUtil.add_activity(mActivity, ImgShowActivity.class, bundle, ActUtil.zoonout, false, 0);
    }

    /**
     * 回传返回信息
     */
    public void setMsgBack() {
        Intent intent = new Intent();
        intent.putExtra("result", "ok");
        // Result code 7 with "result"="ok" is sent only through the back button when hasdo is
        // true.
        mActivity.setResult(7, intent);
    }

    public void setTitle_repair(String title) {
        title_repair.setText(title);
    }


    public void getMsg() {
        loadingView.showLoad();
        params = new HttpParams();
        params.put("id", id);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // PostUtil is given the params and the current time in milliseconds before the post. The
        // random n value makes each request URL different, a common way to avoid a cached
        // response.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "appMaintainWeixin/findMaintain.action?n=" + Math.random(), params, postback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 领取请求
     */
    private HttpCallBack callback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log(App.siteUrl + "maintainController/maintainReceive?n=xx" + params.getUrlParams().toString());
        }


        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("测试领取后的状态" + t);
            try {
                JSONObject obj = new JSONObject(t);
                // Status 0 updates the label, disables the row and reloads through getMsg so the
                // rest of the screen shows the new state. Status 1 shows a failure toast, and any
                // other status shows nothing.
                status = obj.optInt("status");
                if (status == 0) {//领取成功的状态
                    getEvent.setText("已领取");
                    msg = "领取成功";
                    isgeted.setClickable(false);
                    Ctoast.show(msg, Toast.LENGTH_SHORT);
                    getMsg();
                } else if (status == 1) {
                    msg = "领取失败";
                    Ctoast.show(msg, Toast.LENGTH_SHORT);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
        }

    };

    /**
     * 确认领取
     */
    private void getEventPost() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("确认领取吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Writes into the params built by the last getMsg, putting id and companyid again
                // and adding userid from the user read in onCreate.
                params.put("id", id);
                params.put("companyid", user.getCompanyid());
                params.put("userid", user.getUserid());//用户的id
                PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
                Core.getKJHttp().post(App.siteUrl + "maintainController/maintainReceive?n=" + Math.random(), params, callback);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }


}
