/*
 * Shows one house-source record in two swipeable pages: page 0 holds the details from
 * getHouseOriginMsg.action and page 1 lists follow-up records from findFollow.action. onCreateView
 * builds both pages and wires the tabs, image strip and buttons, then sends both requests at once;
 * their callbacks fill the views. Adding a follow-up goes through a permission check, an input
 * dialog and an addFollow.action post, and a success reloads both requests and jumps to page 1.
 * The shared params field is rebuilt by each request method, and the back button hands "ok" or an
 * empty result to the host activity.
 */
package net.quavaro.hosting.reserve;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MyPagerAdapter;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.ProgressInfo;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.Post_Pic_Common_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Reserve_Detail_Fragment extends FragmentBase {


    private View view;
    /**
     * Filled from the "id" argument in onCreateView. It is sent as "id" for details, and as
     * "houseid" for follow-ups, adding a follow-up and the photo screen.
     */
    private String id = "";     //id

    private ListView listView;
    private Reserve_Detail_Adapter adapter;
    private ImageView backbtn;

    public Img_Viewpager_View imgView;

    /**
     * Rebuilt by each request method, so the onPreStart logs read whichever request built it last.
     * With getMsg and getFollow sent back to back, the detail log can show the follow-up params.
     */
    private HttpParams params;

    private View view1;
    private View view2;

    private LoadingView loadingView;

    private TextView textView1;
    private TextView textView2;

    private TextView msg_2;
    private TextView followList_2;

    private ViewPager viewPager;

    private MyPagerAdapter myPagerAdapter;

    private LinearLayout addLayout;
    /**
     * The two pager pages in order: index 0 is the detail page view1 and index 1 the follow-up
     * list page view2. The tab clicks and onPageSelected rely on this order.
     */
    private ArrayList<View> viewlist = new ArrayList<View>();

    /**
     * Shared with the follow-up adapter and refilled from each follow-up reply.
     */
    private ArrayList<ProgressInfo> innerList = new ArrayList<ProgressInfo>();

    /**
     * Only post() passes this to postDefultStr. A new value is made in onCreateView and again
     * after each parsed addFollow reply, whatever its status.
     */
    private String ramdomStr="";

    private ImageView addpic;


    /**
     * How many more photos may be added, set to 8 minus the number of returned URLs and handed to
     * the photo screen as "num". For example, 3 URLs give 5.
     */
    private int picNum = 0;

    /**
     * Read by the back button: true makes it return "ok", false an empty string.
     */
    public boolean isChange = false;


    private View.OnClickListener onclick = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // Tab headers map straight to pager pages, and onPageSelected then recolors the
            // underlines.
            switch (v.getId()){
                case R.id.msg:
                    viewPager.setCurrentItem(0);

                    break;
                case R.id.followList:
                    viewPager.setCurrentItem(1);

                    break;
            }
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.reserve_detail_fragment, null);

        //1.获取参数、设置参数
        id = getArguments().getString("id");
        // First value of ramdomStr, used by the next follow-up post.
        ramdomStr = RandomUtils.random32();

        imgView = new Img_Viewpager_View(App.getInstance().getApplicationContext(),mActivity,R.layout.whole_detail_expand_imges_view);
        ((LinearLayout) view.findViewById(R.id.imgView)).addView(imgView.getView());

        addpic = (ImageView) imgView.getView().findViewById(R.id.addpic);
        // Hidden until a detail reply holds fewer than 8 photo URLs.
        addpic.setVisibility(View.GONE);
        addpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加房源照片
                Clog.log("添加房源照片 事件");

                Bundle bundle = new Bundle();
                bundle.putInt("num",picNum);
                bundle.putString("from","reserveDetail");
                bundle.putString("housingid",id);
                bundle.putString("roomid","");

                // Opens the photo screen with request code 11, passing the remaining photo slots,
                // this house id and an empty room id.
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class,bundle, ActUtil.left,true,11);

            }
        });
        //2.获取view
        loadingView = new LoadingView(App.getInstance().getApplicationContext(),this,view);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        textView1 = (TextView) view.findViewById(R.id.msg);
        msg_2 = (TextView) view.findViewById(R.id.msg_2);
        textView2 = (TextView) view.findViewById(R.id.followList);
        followList_2 = (TextView) view.findViewById(R.id.followList_2);
        addLayout = (LinearLayout) view.findViewById(R.id.addLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpage);

        view1 = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.reserve_detail_fragment_01,null);
        view2 = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.reserve_detail_fragment_02,null);
        viewlist.add(view1);
        viewlist.add(view2);
        myPagerAdapter = new MyPagerAdapter(viewlist);
        viewPager.setAdapter(myPagerAdapter);

        // The adapter reads innerList, so refilling that list and calling notifyDataSetChanged
        // redraws the follow-up page.
        adapter = new Reserve_Detail_Adapter(innerList);
        listView = (ListView) view2.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        //添加跟进记录
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a follow-up requires the editorFollowUp permission; without it only a
                // toast is shown.
                if (Find_Auth_Utils.findAuthById("/houseFollowController/editorFollowUp.action")) {
                    dialog();
                } else {
                    Ctoast.show("无权限", Toast.LENGTH_SHORT);
                }
            }
        });

        textView1.setOnClickListener(onclick);
        textView2.setOnClickListener(onclick);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setMsgBack sets result code 7 with the chosen result and finishes the activity
                // itself.
                if (isChange) {setMsgBack("ok"); } else { setMsgBack(""); }

                mActivity.finish();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the underline of the selected tab and greys the other; only positions
                // 0 and 1 exist.
                switch (position) {
                    case 0:
                        msg_2.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
                        followList_2.setBackgroundColor(getResources().getColor(R.color.grey_line));
                        break;
                    case 1:
                        msg_2.setBackgroundColor(getResources().getColor(R.color.grey_line));
                        followList_2.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //3.获取数据
        getMsg();
        // The two requests run without waiting for each other; each shows the loading view, and
        // its success callback calls showCont.
        getFollow();
        return view;
    }

    /**
     * Builds the follow-up input dialog. OK dismisses it and posts whatever text was typed,
     * including empty text, while Cancel only dismisses.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.CustomDialog);
        builder.setTitle("添加跟进记录");

        //增加view
        View view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.reserve_add_follow_dialog, null);
        builder.setView(view);

        final CustomInput input = (CustomInput) view.findViewById(R.id.email);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                post(input.getText().toString());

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

    private HttpCallBack followBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appHouseOriginController/findFollow.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("跟进：" + t);
            loadingView.showCont();

            // Cleared before parsing so each reply replaces the earlier records instead of adding
            // to them.
            innerList.clear();
            try {
                JSONObject object = new JSONObject(t);
                // optJSONArray returns null when "result" is missing. The list then stays empty.
                JSONArray array = object.optJSONArray("result");
                for (int i=0;array!=null && i<array.length();i++){
                    JSONObject obj = array.optJSONObject(i);
                    ProgressInfo info = new ProgressInfo();
                    info.setText(obj.optString("content"));
                    info.setName(obj.optString("loginname"));
                    // Missing keys become empty strings through optString, and the time goes
                    // through Ctime.getTimestampToString.
                    info.setTime(Ctime.getTimestampToString(obj.optString("time")));
                    innerList.add(info);
                }
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    public void getFollow(){
        loadingView.showLoad();
        //发送请求
        params = new HttpParams();
        // PostUtil.postDefultStr adds its default fields first, with the current millis and an
        // empty random string, before the request's own fields.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("houseid", id);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // The Math.random value in "n" makes each request URL differ from the last.
        Core.getKJHttp().post(App.siteUrl + "appHouseOriginController/findFollow.action?n=" + Math.random(), params, followBack);
    }

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appHouseOriginController/getHouseOriginMsg.action?n=xx" + params.getUrlParams().toString());

        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("详情：" + t);

            try {
                JSONObject object = new JSONObject(t);
                // getJSONObject throws JSONException when "house" is missing, so the fields below
                // are skipped.
                JSONObject house = object.getJSONObject("house");

                ((TextView) view1.findViewById(R.id.adress)).setText(house.optString("houses") + "  " + house.optString("building") + house.optString("cell") + house.optString("housenumber"));
                ((TextView) view1.findViewById(R.id.rentsMoney)).setText(house.optString("price"));
                ((TextView) view1.findViewById(R.id.number)).setText(house.optString("number"));
                ((TextView) view1.findViewById(R.id.store)).setText(house.optString("stroe"));
                ((TextView) view1.findViewById(R.id.loginman)).setText(house.optString("loginname"));
                ((TextView) view1.findViewById(R.id.logintime)).setText(Ctime.getTimestampToString(house.optString("time")));
                ((TextView) view1.findViewById(R.id.aera)).setText(house.optString("area"));
                ((TextView) view1.findViewById(R.id.housetype)).setText(house.optString("decorateType"));
                ((TextView) view1.findViewById(R.id.city)).setText(house.optString("city"));
                ((TextView) view1.findViewById(R.id.grouping)).setText(house.optString("grouping"));
                ((TextView) view1.findViewById(R.id.type)).setText(house.optString("chamber") + "室" + house.optString("hall") + "厅" + house.optString("kitchen") + "厨" + house.optString("toilet") + "卫" + house.optString("balcony") + "阳台");
                ((TextView) view1.findViewById(R.id.status)).setText(house.optString("status"));
                ((TextView) view1.findViewById(R.id.size)).setText(house.optString("buildingarea"));
                ((TextView) view1.findViewById(R.id.decoration)).setText(house.optString("fitment"));
                ((TextView) view1.findViewById(R.id.name)).setText(house.optString("ownername"));
                ((TextView) view1.findViewById(R.id.furniture)).setText(house.optString("furniture"));
                ((TextView) view1.findViewById(R.id.property)).setText(house.optString("type"));
                ((TextView) view1.findViewById(R.id.adress1)).setText(house.optString("housesource"));
                ((TextView) view1.findViewById(R.id.insideSize)).setText(house.optString("acreage"));
                ((TextView) view1.findViewById(R.id.toward)).setText(house.optString("orientation"));
                ((TextView) view1.findViewById(R.id.build)).setText(house.optString("properttype"));
                ((TextView) view1.findViewById(R.id.norise)).setText(house.optString("noise"));
                ((TextView) view1.findViewById(R.id.sun)).setText(house.optString("lighting"));
                ((TextView) view1.findViewById(R.id.houseBug)).setText(house.optString("flaw"));
                ((TextView) view1.findViewById(R.id.fee)).setText(house.optString("trusteeship"));
                ((TextView) view1.findViewById(R.id.mode)).setText(house.optString("trusteeshiptype"));
                ((TextView) view1.findViewById(R.id.remark)).setText(house.optString("remark"));


                // isNull is true for a missing key or a JSON null; in both cases the latest
                // follow-up fields keep their layout text.
                if (!object.isNull("followUp")) {
                    JSONObject obj = object.optJSONObject("followUp");
                    ((TextView) view1.findViewById(R.id.followtime)).setText(Ctime.getTimestampToString(obj.optString("time")));
                    ((TextView) view1.findViewById(R.id.followman)).setText(obj.optString("loginname"));
                    ((TextView) view1.findViewById(R.id.content)).setText(obj.optString("content"));
                }

                // The owner's phone is shown and its row made tappable only when "isrole" is
                // "yes". Any other value, or a missing key, shows a mask instead.
                if ("yes".equals(object.optString("isrole"))) {
                    ((TextView) view.findViewById(R.id.phone)).setText(house.optString("ownerphone"));
                    ((LinearLayout) view.findViewById(R.id.phoneLayout)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("tel:" + ((TextView) view.findViewById(R.id.phone)).getText().toString()));
                            mContext.startActivity(intent);

                        }
                    });
                } else {
                    ((TextView) view.findViewById(R.id.phone)).setText("******");
                }


                // getJSONArray throws when "url" is missing, which skips the image strip and
                // leaves the loading view showing.
                JSONArray array = object.getJSONArray("url");
                // A fresh list each time, so a reload after adding a follow-up replaces the URLs
                // instead of appending to them.
                imgView.picUrlArr = new ArrayList<String>();
                // With 3 URLs the add button shows and picNum becomes 5. With 8 or more the button
                // hides and picNum keeps its previous value.
                if (array.length() < 8) {
                    addpic.setVisibility(View.VISIBLE);
                    picNum = 8-array.length();
                } else {
                    addpic.setVisibility(View.GONE);
                }

                for (int i = 0; i < array.length(); i++) {
                    imgView.picUrlArr.add(array.optString(i));
                }
                //图片
                imgView.init();

                // Reached only after every field and the images are set.
                loadingView.showCont();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    public void getMsg(){
        loadingView.showLoad();
        //发送请求
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("id", id);
        Clog.log("id:"+id);
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        Core.getKJHttp().post(App.siteUrl + "appHouseOriginController/getHouseOriginMsg.action?n=" + Math.random(), params, getback);
    }

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appHouseOriginController/addFollow.action?n=" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();

            try {
                JSONObject object = new JSONObject(t);
                // Status "0" means the follow-up was accepted. Both the details, which carry the
                // latest follow-up, and the list are then reloaded, and the pager moves to the
                // list page; other statuses show the server's "msg".
                if ("0".equals(object.optString("status"))) {
                    Ctoast.show("添加成功！", Toast.LENGTH_SHORT);
                    getMsg();
                    getFollow();
                    viewPager.setCurrentItem(1);
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
                // Renewed after every parsed reply, success or not. A network failure or an
                // unparsable reply keeps the old value.
                ramdomStr = RandomUtils.random32();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    private void post(String follow){
        loadingView.showLoad();
        //发送请求
        params = new HttpParams();
        // Unlike the two read requests, this one passes ramdomStr instead of an empty string.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "",ramdomStr, mActivity);
        params.put("houseid", id);
        params.put("companyid",Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("loginname",Find_User_Company_Utils.FindUser().getRealname());
        // The follow-up time is the device's current millis as a string.
        params.put("time",System.currentTimeMillis()+"");
        params.put("content",follow);

        Core.getKJHttp().post(App.siteUrl + "appHouseOriginController/addFollow.action?n=" + Math.random(), params, postback);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards against a fragment destroyed before onCreateView assigned imgView.
        if (imgView!=null){
            imgView.onDestoryView();
        }
    }

    public void setMsgBack(String result) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", result); // string是回传的字符串
        intent.putExtras(bundle);
        // Hands back result code 7 with "result" in the extras, then finishes the host activity.
        mActivity.setResult(7, intent);
        mActivity.finish();
    }
}
