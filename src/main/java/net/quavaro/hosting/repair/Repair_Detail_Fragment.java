/*
 * Shows one repair or cleaning order fetched from the server, and lets the user claim it, open a
 * return visit, add progress notes, call the client and enlarge its photos. onCreate builds and
 * binds the whole view once, before any data exists. onCreateView reads the "id" argument and
 * calls getCont, whose response handler httpBack fills the widgets, the progress list and the
 * visit section. A claim goes through a confirmation dialog to the receive endpoint, and its
 * handler reloads the details on success. A non-empty "eventtype" argument switches the labels and
 * permission paths to cleaning mode, and ischange tells the host activity, on back, whether
 * anything changed.
 */
package net.quavaro.hosting.repair;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import net.quavaro.hosting.common.CircleImageView;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.ImgShowActivity;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomHeightListView;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.ProgressInfo;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Fragment whose content view is built in onCreate and then returned again by every onCreateView,
 * so network results can land on widgets that already exist.
 */
public class Repair_Detail_Fragment extends FragmentBase {

    private View view;
    /**
     * Last claim result message, set only by the claim callback before it is shown as a toast.
     */
    private String msg = "";//提示
    /**
     * Order id, read from the arguments in onCreateView and sent with both the detail and the
     * claim requests.
     */
    public String id = "";
    private LoadingView loadingView;
    private LinearLayout tvcall, addProgress, getLayout, visitLayout, backLayout, imgLayout;
    private TextView repairEvent, adress, customer_name, industrialaddress, storeandgroup, backText, postMan, repair_no, dutyPeople, repair_end_time, houseNO, reciveMan, tvstatus, getEvent, title_repair, address_tv, remark_tv, backName, repair_type, backEvent, cusPhone, resbon, tvphone, tvpublish;
    private ImageView img1, img2, img3, getimg, visitimg, imgBack;
    private CircleImageView head;
    /**
     * Claim request parameters; getCont builds its own local HttpParams instead, so detail
     * requests never share this object.
     */
    private HttpParams params;//网络访问参数
    private ArrayList<ProgressInfo> progressArr;
    private Repair_Detail_Adapter thisAdapter;
    private CustomHeightListView listView;
    private UserEntity user;
    private Resources resources;
    /**
     * Raw "status" from the claim response: 0 means claimed and 1 means failed, and any other
     * value shows no message.
     */
    private int status;//判断是否领取
    /**
     * Inverse of the response flag: a response "isGet" of "1" means unclaimed and stores 0 here,
     * and anything else stores 1.
     */
    private int isGet;
    /**
     * dutyArr and dutyValue are filled in step from the "duty" dictionary, so index i holds the
     * display name and the value of the same entry.
     */
    private ArrayList<String> dutyArr = new ArrayList<String>();
    private ArrayList<String> dutyValue = new ArrayList<String>();
    /**
     * arr and arrValue are filled in step from the "visit_result" dictionary in the same
     * name/value way.
     */
    private ArrayList<String> arr = new ArrayList<String>();
    private ArrayList<String> arrValue = new ArrayList<String>();
    private int isHide = 0;
    /**
     * Server id of the loaded order, taken from the detail response's "id"; it stays empty until
     * the first response arrives, so the add-progress and visit screens opened before then receive
     * an empty id.
     */
    private String maintainManId = "";// 主键ID

    /**
     * Photo addresses from the last detail response; url1/url2 take priority, and url3/url4 are
     * shown only when both of the first two are empty.
     */
    private String url1 = "", url2 = "", url3 = "", url4 = "";
    /**
     * Set once a claim succeeds, so the back button reports "ok" to the host activity.
     */
    public boolean ischange = false;
    /**
     * Non-empty only for cleaning orders; it picks the permission paths used by the claim and
     * visit buttons and is forwarded to the visit screen.
     */
    private String eventtype = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the application context and no parent, so the same view object can be
        // handed back by each onCreateView call.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.repair_detail_fragment, null);
        imgBack = (ImageView) view.findViewById(R.id.backbtn);
        // title_repair must be bound before the argument check below, because setTitle_repair
        // writes to it.
        title_repair = (TextView) view.findViewById(R.id.title_repair);

        address_tv = (TextView) view.findViewById(R.id.address_tv);
        remark_tv = (TextView) view.findViewById(R.id.remark_tv);
        industrialaddress = (TextView) view.findViewById(R.id.industrialaddress);
        storeandgroup = (TextView) view.findViewById(R.id.storeandgroup);
        // The fragment needs arguments here; an order opened without a Bundle fails at the first
        // getString.
        Bundle bundle = getArguments();
        // Any non-empty "eventtype" switches the title and the address and remark labels to
        // cleaning mode; a missing or empty value keeps the layout's repair texts.
        if (bundle.getString("eventtype") != null && !bundle.getString("eventtype").equals("")) {
            setTitle_repair("保洁");
            eventtype = bundle.getString("eventtype");
            address_tv.setText("保洁地址");
            remark_tv.setText(R.string.remark);
        }
        params = new HttpParams();
        resources = App.getInstance().getResources();
        // LoadingView wraps the content view and switches between loading, content and error
        // states; the success and failure handlers pick the state.
        loadingView = new LoadingView(mContext, this, view);
        user = Find_User_Company_Utils.FindUser();
        // Back sets result code 7, with "ok" only after a successful claim and an empty string
        // otherwise, before finishing the activity.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ischange) {
                    putMsgBack("ok");
                } else {
                    putMsgBack("");
                }
                getActivity().finish();
            }
        });

        listView = (CustomHeightListView) view.findViewById(R.id.progressList);
        listView.setVisibility(View.VISIBLE);
        // progressArr is the list handed to the adapter; readProgressFromJson clears and refills
        // this same list instead of replacing it.
        progressArr = new ArrayList<ProgressInfo>();// 设置维修内容信息list
        addProgress = (LinearLayout) view.findViewById(R.id.addprogress);// 添加进展
        thisAdapter = new Repair_Detail_Adapter(progressArr, "repair");// 维修进展
        listView.setAdapter(thisAdapter);
        // Opens the add-progress screen with request code 7 and the server id of the loaded order.
        addProgress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Clog.log("-----添加进展");
                Bundle bundle = new Bundle();
                bundle.putString("maintainManId", maintainManId);
                ActUtil.add_activity(getActivity(), Repair_Add_Progress_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });

        // Dictionaries are read and widgets are bound here, in onCreate; onCreateView starts the
        // request later, so every widget httpBack touches already exists when a response arrives.
        fillcont();
        intView();
        SetButton.setView(imgBack, App.getInstance().getApplicationContext(), R.color.blue_base, R.color.bottomTxtHighLight);
    }

    /**
     * Handles the detail response: it shows the content state, reloads the duty dictionary, fills
     * the widgets, and then always parses the progress list, even when field parsing failed
     * earlier.
     */
    private HttpCallBack httpBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            //请求返回对应的输出信息

            Clog.log("start " + App.siteUrl + "maintainController/maintainDetails?n=xx" + Math.random() + "&id" + id);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            //请求后结果处理
            Clog.log("成功拿到数据" + t);
            loadingView.showCont(); //显示数据
            // Duty names are reloaded before parsing so the "liabilityAttribution" lookup below
            // uses current dictionary entries.
            setDuty();
            try {
                JSONObject jsonObj = new JSONObject(t);
                url1 = jsonObj.optString("url1");
                url2 = jsonObj.optString("url2");
                url3 = jsonObj.optString("url3");
                url4 = jsonObj.optString("url4");
                Clog.log("URL1：" + jsonObj.optString("url1") + "Url2:" + jsonObj.optString("url2"));
                // Photo choice: if url1 and url2 are both empty, url3/url4 fill the two
                // thumbnails, or the row hides when those are empty too. Otherwise url1/url2 fill
                // them, and an empty one hides its own ImageView.
                if ("".equals(jsonObj.optString("url1")) && "".equals(jsonObj.optString("url2"))) {
                    imgLayout.setVisibility(View.GONE);
                    if ("".equals(jsonObj.optString("url3")) && "".equals(jsonObj.optString("url4"))) {
                        imgLayout.setVisibility(View.GONE);
                    } else {
                        imgLayout.setVisibility(View.VISIBLE);
                        // Thumbnail side is a quarter of the screen width after two padding5
                        // margins and 3 extra pixels; with a 1080 px screen and a padding5 of 10
                        // px it is (1080 - 20 - 3) / 4 = 264 px by integer division. img3 takes
                        // padding10 as its width and that side as its height.
                        int itemWith = (App.getInstance().width - (int) resources.getDimension(R.dimen.padding5) * 2 - 3) / 4;
                        img1.setLayoutParams(new LinearLayout.LayoutParams(itemWith, itemWith));
                        img2.setLayoutParams(new LinearLayout.LayoutParams(itemWith, itemWith));
                        img3.setLayoutParams(new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.padding10), itemWith));
                        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置缩放
                        img2.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置缩放
                        if (!"".equals(jsonObj.optString("url3"))) {
                            Core.getKJBitmap().display(img1, jsonObj.optString("url3"));
                        } else {
                            img1.setVisibility(View.GONE);
                        }
                        if (!"".equals(jsonObj.optString("url4"))) {
                            Core.getKJBitmap().display(img2, jsonObj.optString("url4"));
                        } else {
                            img2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    imgLayout.setVisibility(View.VISIBLE);
                    int itemWith = (App.getInstance().width - (int) resources.getDimension(R.dimen.padding5) * 2 - 3) / 4;
                    img1.setLayoutParams(new LinearLayout.LayoutParams(itemWith, itemWith));
                    img2.setLayoutParams(new LinearLayout.LayoutParams(itemWith, itemWith));
                    img3.setLayoutParams(new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.padding10), itemWith));
                    img1.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置缩放
                    img2.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置缩放
                    if (!"".equals(jsonObj.optString("url1"))) {
                        Core.getKJBitmap().display(img1, jsonObj.optString("url1"));
                    } else {
                        img1.setVisibility(View.GONE);
                    }
                    if (!"".equals(jsonObj.optString("url2"))) {
                        Core.getKJBitmap().display(img2, jsonObj.optString("url2"));
                    } else {
                        img2.setVisibility(View.GONE);
                    }
                }

                // Kept for the add-progress and visit screens, which both receive it as
                // "maintainManId".
                maintainManId = jsonObj.optString("id");
                repairEvent.setText(jsonObj.optString("maintaiinContent"));
                // The head photo loads only when "headPhoto" is non-empty, with defult_head as its
                // fallback resource; the local i is computed but never passed to the loader.
                if (!"".equals(jsonObj.optString("headPhoto"))) {
                    String headPhoto = jsonObj.optString("headPhoto");
                    int i = (int) App.getInstance().getApplicationContext().getResources()
                            .getDimension(R.dimen.logo_size);
                    new Core.Builder().view(head).url(headPhoto).loadBitmapRes(R.drawable.defult_head)
                            .doTask();

                }
                adress.setText(jsonObj.optString("address"));
                industrialaddress.setText(jsonObj.optString("industrialaddress"));
                storeandgroup.setText(jsonObj.optString("store") + "【" + jsonObj.optString("grouping") + "】");
                // The getString calls here throw JSONException when the key is missing, unlike
                // optString, which returns ""; one missing key skips every update after it up to
                // the catch.
                postMan.setText(jsonObj.getString("clientName"));
                repair_no.setText(jsonObj.getString("houseCode"));
                dutyPeople.setText(jsonObj.getString("maintainMan"));
                repair_end_time.setText(Ctime.getTimestampToString(jsonObj.optString("endtime")));
                houseNO.setText(jsonObj.getString("roomNumber"));
                // The order type is shown by matching "maintaintype" against the "clear_type"
                // dictionary values; with no match, repair_type keeps its earlier text.
                ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("clear_type");
                for (int n = 0; n < tmpDicArr.size(); n++) {
                    DictEntity tmpEntity = tmpDicArr.get(n);
                    if (jsonObj.optString("maintaintype").equals(tmpEntity.getDivalue())) {
                        repair_type.setText(tmpEntity.getDiname());
                    }
                }

                tvpublish.setText(jsonObj.getString("registerName") + "【" + Ctime.getTimestampToString(jsonObj.optString("maintaiinTime")) + "】");
                reciveMan.setText(jsonObj.getString("maintainMan"));
                // Status order: unclaimed ("isGet" is "1") wins, then not yet visited ("isVisit"
                // is "1") shows as in progress, and anything else counts as finished.
                if ("1".equals(jsonObj.optString("isGet"))) {
                    tvstatus.setText("未领取");
                    tvstatus.setTextColor(resources.getColor(R.color.goout_red));
                } else if ("1".equals(jsonObj.optString("isVisit"))) {
                    tvstatus.setText("进行中...");
                    tvstatus.setTextColor(resources.getColor(R.color.goout_red));
                } else {
                    tvstatus.setText("已完成");
                    tvstatus.setTextColor(resources.getColor(R.color.light_bule_backgroud));
                }
                Clog.log("维修来源==" + jsonObj.optString("maintaintype"));
                cusPhone.setText(jsonObj.optString("clientTelphone"));
                customer_name.setText(jsonObj.optString("clientName"));
                tvphone.setText(jsonObj.optString("clientTelphone"));
                String duty = jsonObj.optString("liabilityAttribution");
                // Maps the stored duty value to its display name through the in-step lists from
                // setDuty; an unknown value leaves the field unchanged.
                for (int i = 0; i < dutyValue.size(); i++) {
                    if (duty.equals(dutyValue.get(i))) {
                        resbon.setText(dutyArr.get(i));
                    }
                }
                Clog.log("测试领取 " + jsonObj.optString("isGet"));
                if (jsonObj.optString("isGet").equals("1")) {
                    isGet = 0;
                } else {
                    isGet = 1;
                }
                // A claimed order makes the claim row unclickable, so the dialog can only open
                // while the server still reports it unclaimed.
                if (isGet == 1) {
                    getLayout.setClickable(false);
                    getEvent.setText("已领取");
                    getimg.setImageResource(R.mipmap.repair_get);
                } else {
                    getEvent.setText("未领取");
                    getLayout.setClickable(true);
                    getimg.setImageResource(R.mipmap.repair_not_get);
                }
                // An "isVisit" of "1" means no visit yet, so the visit button stays active and the
                // result block hides; otherwise the visit details are parsed from the same
                // response text.
                if (jsonObj.optString("isVisit").equals("1")) {
                    backEvent.setText("未回访");
                    visitLayout.setClickable(true);
                    backLayout.setVisibility(View.GONE);
                    visitimg.setImageResource(R.mipmap.repair_not_visit);
                } else {
                    backEvent.setText("已回访");
                    visitLayout.setClickable(false);
                    backLayout.setVisibility(View.VISIBLE);
                    visitimg.setImageResource(R.mipmap.repair_visit);
                    readVistFromJson(t);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            readProgressFromJson(t);
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);

            // Any transport failure replaces the content with the error state, and nothing else is
            // cleared.
            loadingView.showWrong("网络异常，请重试"); //连接异常
        }

    };
    /**
     * Handles the claim response; a success marks the order changed and refetches the details so
     * every status widget redraws from the server.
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
                status = obj.optInt("status");
                if (status == 0) {//如果领取成功，更改textview，改变提示文字
                    getEvent.setText("已领取");
                    ischange = true;
                    msg = "领取成功";
                    Ctoast.show(msg, Toast.LENGTH_SHORT);
                    getCont();
                } else if (status == 1) {
                    msg = "领取失败";
                    Ctoast.show(msg, Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not valid JSON shows a read error and leaves the claim state
                // unchanged.
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);

            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
        }

    };

    public void setTitle_repair(String title_repair) {
        this.title_repair.setText(title_repair);
    }

    // 将数据传回
    public void putMsgBack(String s) {
        Intent intent = new Intent();
        intent.putExtra("result", s);
        getActivity().setResult(7, intent);
    }

    // 解析Json数据(显示 进度)
    public void readProgressFromJson(String str) {
        try {
            if (!str.equals("")) {
                JSONObject jsonObject = new JSONObject(str);
                JSONArray arr = jsonObject.optJSONArray("endList");
                int len = arr.length();
                progressArr.clear();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        JSONObject msgObj = arr.optJSONObject(i);
                        // This local msg shadows the field of the same name, so parsing progress
                        // never changes the claim message.
                        String msg = msgObj.optString("memoContent");
                        ProgressInfo info = new ProgressInfo();
                        info.setText(msg);
                        info.setTime(Ctime.getAllDetailTimeToString(msgObj.optString("createtime")));
                        progressArr.add(info);
                    }
                    thisAdapter.refresh(progressArr);
                    view.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.progressLayout).setVisibility(View.GONE);
                }

            }
            Clog.log("----------------------------2 解析进展");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 解析Json数据(显示回访)
    public void readVistFromJson(String str) {
        if (!str.equals("")) {
            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject visit = jobj.optJSONObject("visit");
                backText.setText(visit.optString("visitresult"));
                backName.setText(visit.optString("visitname") + " " + Ctime.getTimestampToString(visit.optString("visittime")));
                if (visit.optString("visitresult").equals("")) {
                    backLayout.setVisibility(View.GONE);
                } else {
                    backLayout.setVisibility(View.VISIBLE);
                    visitLayout.setClickable(false);
                    backEvent.setText("已回访");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    // 初始化控件
    private void intView() {
        head = (CircleImageView) view.findViewById(R.id.head);
        repairEvent = (TextView) view.findViewById(R.id.content);
        resbon = (TextView) view.findViewById(R.id.duty);
        cusPhone = (TextView) view.findViewById(R.id.phone);
        customer_name = (TextView) view.findViewById(R.id.customer_name);
        tvphone = (TextView) view.findViewById(R.id.cPhone);
        getEvent = (TextView) view.findViewById(R.id.getEvent);
        backEvent = (TextView) view.findViewById(R.id.backEvent);
        getLayout = (LinearLayout) view.findViewById(R.id.getLayout);
        visitLayout = (LinearLayout) view.findViewById(R.id.visitLayout);
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        backText = (TextView) view.findViewById(R.id.backContent);
        backName = (TextView) view.findViewById(R.id.backname);
        tvcall = (LinearLayout) view.findViewById(R.id.callPhone);
        adress = (TextView) view.findViewById(R.id.adress);
        postMan = (TextView) view.findViewById(R.id.cName);
        repair_no = (TextView) view.findViewById(R.id.repair_no);
        dutyPeople = (TextView) view.findViewById(R.id.dutyPeople);
        repair_end_time = (TextView) view.findViewById(R.id.repair_end_time);
        repair_type = (TextView) view.findViewById(R.id.repair_type);
        houseNO = (TextView) view.findViewById(R.id.houseNO);
        reciveMan = (TextView) view.findViewById(R.id.name);
        tvstatus = (TextView) view.findViewById(R.id.status);
        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        img3 = (ImageView) view.findViewById(R.id.img3);
        getimg = (ImageView) view.findViewById(R.id.getimg);
        visitimg = (ImageView) view.findViewById(R.id.visitimg);
        imgLayout = (LinearLayout) view.findViewById(R.id.imgLayout);
        tvpublish = (TextView) view.findViewById(R.id.publish);
        // Dials the client number shown in cusPhone and does nothing when that text is empty;
        // ACTION_CALL places the call directly instead of opening the dialer.
        tvcall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!cusPhone.getText().toString().equals(""))
                // 如果有电话号码
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("tel:" + cusPhone.getText().toString()));
                    getActivity().startActivity(intent);
                }
            }
        });

        // 领取
        getLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(eventtype)) {
                    if (!Find_Auth_Utils.findAuthById("/housing_MaintainController/get_maintain.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    if (!Find_Auth_Utils.findAuthById("/housing_MaintainController/get_clean.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                getEventPost();
            }
        });

        // 回访
        visitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(eventtype)) {
                    if (!Find_Auth_Utils.findAuthById("/housingMaintainVisitController/visitpage.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    if (!Find_Auth_Utils.findAuthById("/housingMaintainVisitController/visitCleanpage.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("maintainManId", maintainManId);
                bundle.putString("eventtype", eventtype);
                ActUtil.add_activity(getActivity(), RePair_Return_Visit_Activity.class, bundle, ActUtil.left, true, 11);
            }
        });
        // Opens the image viewer with the tapped photo first in a comma-joined list. With url1 and
        // url2 empty, url3 "a" and url4 "b", tapping img1 sends "a,b".
        img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //两张都是空，第三第四一样
                if ("".equals(url1) && "".equals(url2)) {
                    if (!"".equals(url4)) {
                        bigImage(url3 + "," + url4);
                    } else {
                        bigImage(url3);
                    }
                } else {
                    if (!"".equals(url2)) {
                        bigImage(url1 + "," + url2);
                    } else {
                        bigImage(url1);
                    }
                }
            }
        });
        // Mirror of img1: with the same values img2 sends "b,a", so the viewer's page 0 is always
        // the photo that was tapped.
        img2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if ("".equals(url1) && "".equals(url2)) {
                    if (!"".equals(url3)) {
                        bigImage(url4 + "," + url3);
                    } else {
                        bigImage(url4);
                    }
                } else {
                    if (!"".equals(url1)) {
                        bigImage(url2 + "," + url1);
                    } else {
                        bigImage(url2);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cached view may still be attached to the container from an earlier view creation,
        // and Android rejects a view that already has a parent, so it is detached first.
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }
        // The id is read and the details fetched on every view creation, so returning to this
        // fragment reloads the order.
        id = getArguments().getString("id");
        Clog.log("oncreateView");
        getCont();
        return loadingView.getView();
    }

    // 放大图片
    private void bigImage(String url) {
        Clog.log("放大图片");

        Bundle bundle = new Bundle();
        bundle.putString("image", url);
        bundle.putInt("nowpage", 0);
        ActUtil.add_activity(getActivity(), ImgShowActivity.class, bundle, ActUtil.zoonout, false, 0);
    }

    @Override
    protected void getCont() {
        /** 调用维修详情接口 */
        Clog.log("获取接口");
        HttpParams params = new HttpParams();
        Clog.log("id:" + id);
        params.put("id", id);
        params.put("companyid", user.getCompanyid());
        // This is called before "roleUrl" is added, so that key is not among the parameters
        // present when it runs.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // Two permission paths joined by "&" are sent together as a single parameter value.
        params.put("roleUrl", "/housing_MaintainController/maintainShow.action&/housingMaintainVisitController/visitshow.action");
        // The random "n" value gives each request a distinct URL.
        Core.getKJHttp().post(App.siteUrl + "maintainController/maintainDetails?n=" + Math.random(), params, httpBack);
    }

    // 获取责任归属
    private void setDuty() {
        dutyArr.clear();
        dutyValue.clear();
        ArrayList<DictEntity> tmpArr = Find_Dic_Utils.findAll("duty");
        for (int i = 0; i < tmpArr.size(); i++) {
            DictEntity tmpEntity = tmpArr.get(i);
            dutyArr.add(tmpEntity.getDiname());
            dutyValue.add(tmpEntity.getDivalue());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 获取回访反馈
    private void fillcont() {

        arr.clear();
        arrValue.clear();
        ArrayList<DictEntity> temArr = Find_Dic_Utils.findAll("visit_result");
        int len = temArr.size();
        for (int i = 0; i < len; i++) {
            DictEntity resultEntity = temArr.get(i);
            arr.add(resultEntity.getDiname());
            arrValue.add(resultEntity.getDivalue());
        }
    }

    // 上传领取信息
    private void getEventPost() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("确认领取吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                /**
                 * 调用接口
                 */
                params.put("id", id);
                // Claims go out under the current user's company and user id, with callback
                // handling the reply.
                params.put("companyid", user.getCompanyid());
                params.put("userid", user.getUserid());
                PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
                Core.getKJHttp().post(App.siteUrl + "maintainController/maintainReceive?n=" + Math.random(), params, callback);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Callback with one method that takes a string argument.
     */
    public interface OnRepairDetailListener {
        void OnRepairDetailItemListener(String but);
    }
}
