/*
 * Shows a paged list of hosting statistics records loaded from the server, with a summary bar and
 * filters for month, store, property type, keyword and which time field to query by. Every trigger
 * (first load, pull-to-refresh, load-more, a filter pick, search, the time switch) sets or
 * advances `index` and then calls getCont. getCont builds the request from the shared filter
 * fields, and httpBack parses the reply into `thisCont`, the totals and `maxPage`. The flags
 * isLoading, reloadPending and loadingIndex allow one request at a time and drop replies that are
 * out of date. The views are built in onCreate and the dialogs in onStart, and both must exist
 * before onCreateView and the date filter use them.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.StatisticsTrusteeshipEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.finance.ExViewDate;
import net.quavaro.hosting.statistics.Bean.PopupwindowInfo;
import net.quavaro.hosting.utils.AnimUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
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
 * 托管统计
 *
 */
public class Statistics_Trusteeship_List_Fragment extends FragmentBase implements XListView.IXListViewListener {
    /**
     * Runs the once-per-second scroll check started in onCreate; onDestroy clears it.
     */
    private Handler timeHandler = new Handler();
    private ImageView switchTv;
    private CustomSearchText searchBar; //搜索框
    private XListView contListView;
    /**
     * Null until the first reply or the user picks a value, then "stime" or "ctime"; getCont sends
     * null as an empty string.
     */
    public String changetime; //改变时间的类型

    private PopupwindowAdapter adapter;
    private LinearLayout ll_selected;
    private TextView tv_selected;
    private ImageView img_selected;
    private RecyclerView rv;
    private Animation animation;

    /**
     * Records gathered across pages; the first-page reply clears it before it parses.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<>();
    /**
     * One-based page to request. Every filter change and refresh sets it to 1, load-more raises
     * it, and checkIsLast caps it at maxPage.
     */
    public int index = 1; //加载页数

    private Calendar cal = null;

    private int longChoose = 0;
    private ArrayList<String> menuArr = new ArrayList<>();

    /**
     * True from getCont until its callback runs; it keeps a second request from starting.
     */
    private boolean isLoading = false;
    /**
     * Set when a trigger arrives during a load; that load's reply is then dropped and getCont runs
     * again.
     */
    private boolean reloadPending = false;
    private boolean totalShouldShow = false;
    //监测上方总结信息
    private AnimUtil animUtil = new AnimUtil();
    /**
     * Taken from the reply's MaxPage; it starts at 1 until the first reply.
     */
    private int maxPage = 1;
    /**
     * Tracks whether the time-type dropdown (rv) is open, so the header tap knows which way to
     * toggle.
     */
    private boolean isCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuArr.add("修改");
        // Starts at now. The date filter opens on this year and month, and each confirmed pick
        // moves it, so the next opening starts at the last pick.
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());


        // The layout is inflated here, with no parent, so it exists before onCreateView;
        // LoadingView wraps it below.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.statistics_trusteeship_list_fragment, null);
        totalInfor = (LinearLayout) view.findViewById(R.id.totallayout);
        contListView = (XListView) view.findViewById(R.id.listview);
        contListView.setPullLoadEnable(true);

        thisAdapter = new Statistics_Trusteeship_List_Adapter(mContext, this);
        contListView.setAdapter(thisAdapter);
        //添加下拉刷新功能
        contListView.setXListViewListener(this);
        mHandler = new Handler();

        // The summary bar starts fully transparent; the polling runnable below fades it in or out.
        totalInfor.setAlpha(0);

        // Posts itself again every 1000 ms until onDestroy removes it. For example, first visible
        // position 3 shows the bar and position 0 hides it. animUtil is called every tick even
        // when nothing changed.
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                // 列表滚过第一项时显示上方汇总，每秒检查一次
                if (contListView != null)
                    totalShouldShow = contListView.getFirstVisiblePosition() >= 1;

                if (totalShouldShow)
                    animUtil.show(totalInfor);
                else
                    animUtil.hide(totalInfor);
                timeHandler.postDelayed(this, 1000);
            }
        });


        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        ll_selected = (LinearLayout) view.findViewById(R.id.ll_selected);
        tv_selected = (TextView) view.findViewById(R.id.tv_selected);
        img_selected = (ImageView) view.findViewById(R.id.img_selected);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        //配置LinearLayoutManager属性，并应用到RecyclerView中
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        //设置适配器
        adapter = new PopupwindowAdapter(list, getActivity(), new Item_Select_Listener() {
            @Override
            public void selectItem(int position) {
                // Picking an entry closes the dropdown, puts its `value` in the label, and sets
                // changetime from its `txt`. The same rotate_img2 animation as the collapse branch
                // runs, isCheck is cleared so the next header tap opens it again, and page 1
                // reloads.
                rv.setVisibility(View.GONE);
                tv_selected.setText(list.get(position).value);
                changetime = list.get(position).txt;
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img2);
                animation.setFillAfter(true);//设置旋转后是否保持
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                img_selected.startAnimation(animation);//添加动画效果

                index = 1;
                isCheck = false;
                getCont();

            }

        });

        //设置所属的recyclerview
        rv.setAdapter(adapter);

        ll_selected.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //展开或收起时间类型列表


                if (!isCheck) {
                    //如果沒選擇
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img);
                    animation.setFillAfter(true);//设置旋转后是否保持
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    img_selected.startAnimation(animation);//添加动画效果
                    rv.setVisibility(View.VISIBLE);
                    isCheck = true;
                } else {

                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img2);
                    animation.setFillAfter(true);//设置旋转后是否保持
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    img_selected.startAnimation(animation);//添加动画效果
                    rv.setVisibility(View.GONE);
                    isCheck = false;
                }

            }
        });


        switchTv = (ImageView) view.findViewById(R.id.switchTV);
        switchTv.setOnClickListener(new NoDoubleClickListener() { //切换按钮的监听事件
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);

                // A null changetime is treated like "stime", so the first tap before any reply
                // picks "ctime". The icon changes, and page 1 reloads with the new field.
                if (changetime == null || ("stime".equals(changetime))) {
                    changetime = "ctime";
                    switchTv.setImageResource(R.mipmap.switchiv_recordtime);
                } else {
                    changetime = "stime";
                    switchTv.setImageResource(R.mipmap.switchiv_begintime);
                }
                index = 1;
                getCont();
            }
        });
        // When any touch on the root view ends or is cancelled, the content is shown again and the
        // adapter refreshed. Returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                        reset();
                        break;
                }
                return false;
            }
        });

        // LoadingView wraps `view`; onCreateView returns its view, not `view` itself.
        loadView = new LoadingView(mContext, this, view);

        customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);
        ArrayList<String> itemsVaule = new ArrayList<String>();
        // Index 0 is a blank placeholder ahead of the two property types.
        itemsVaule.add(""); //占位
        itemsVaule.add("整租");
        itemsVaule.add("合租");


        viewProperty = new ExViewProperty(App.getInstance().getApplicationContext(), itemsVaule);
        viewStore = new ExViewStore(App.getInstance().getApplicationContext());
        viewMore = new ExViewMore(App.getInstance().getApplicationContext());
        viewDate = new ExViewDate(App.getInstance().getApplicationContext());


        // The order of the tabs must match mTextArray: tab i is titled mTextArray[i], and
        // getPositon finds tabs by this order.
        mViewArray = new ArrayList<ExViewBase>();
        mViewArray.add(viewDate);
        mViewArray.add(viewStore);
        mViewArray.add(viewProperty);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("时间");
        mTextArray.add("店面");
        mTextArray.add("类型");
        customExpandTabView.setValue(mTextArray, mViewArray);


        viewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {

            @Override
            public void getValue(String storeId, String showText) {
                // The chosen store id is kept in `store` and sent by the next getCont.
                store = storeId;
                onClose(viewStore, showText);
            }
        });
        viewProperty.setOnSelectListener(new ExViewProperty.OnSelectListener() {
            @Override
            public void getValue(String propertyType, String showText) {
                // Kept in atype and sent as the type1 parameter.
                atype = propertyType;
                onClose(viewProperty, showText);
            }
        });

        viewMore.setOnSelectListener(new ExViewMore.OnSelectListener() {

            @Override
            public void getValue(String selectedValue, String showText) {
                Ctoast.show("功能开发中", Toast.LENGTH_SHORT);
            }
        });
        viewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {

            @Override
            public void getValue() {
                // Opens on cal's year and month with the day fixed at 1. It needs
                // datePickerDialog, which onStart creates.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = 1;
                datePickerDialog.init(year, month, day, false);
                datePickerDialog.show();
            }
        });


        ImageView backBtn = (ImageView) view.findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the host activity rather than popping the fragment.
                mActivity.finish();

            }
        });
        SetButton.setView(backBtn, mContext, R.color.blue_base, R.color.bottomTxtHighLight);

        //搜索框
        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        // setCompoundDrawables uses the drawable's own bounds, so the icon is first sized as a
        // square of drawableLeftW on each side.
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW), (int) res.getDimension(R.dimen.drawableLeftW));

        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
        searchBar.setCompoundDrawables(img_Search, null, null, null);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setText("");
        // onKey fires for both the down and up of Enter, so getSearch can run twice per press; a
        // second call during the first load only sets reloadPending.
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the search so it does not cover the results.
                    if (imm.isActive())
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    getSearch();
                    return true;
                } else
                    return false;
            }
        });

        searchBar.setClearListener(new CustomSearchText.clearInterface() {
            @Override
            public void onClearClick() {
                // Clearing the text runs the search again with an empty keyword.
                getSearch();
            }
        });

    }

    /**
     * For example, with maxPage 3, index 3 turns pull-to-load off and index 2 turns it on. If the
     * server sends MaxPage 0, index becomes 0 until the next reset to 1.
     */
    public void checkIsLast() {
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else
        {
            contListView.setPullLoadEnable(true);
        }
    }

    /**
     * Closes any open tab dropdown and reloads page 1; getCont reads the keyword from the search
     * bar.
     */
    private void getSearch() {
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }

    /**
     * The tab is found by identity; a view not in mViewArray gives -1, and then no title is set. A
     * title that already matches is not set again.
     */
    private void onClose(View view, String showText) {
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();

        int position = getPositon(view);
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
        getCont();
    }

    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            // Uses == to compare references, not equals.
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }


    private ExViewStore viewStore;
    private ExViewProperty viewProperty;
    private ExViewDate viewDate;
    private ExViewMore viewMore;


    private ArrayList<ExViewBase> mViewArray;

    /**
     * These filters start empty and go into the request as they are.
     */
    private String store = "";
    private String atype = "";
    /**
     * Filled by the date picker as "year-month" without zero padding; for example, month index 2
     * gives "-3", not "-03".
     */
    private String signtime = "";
    private CustomExpandTabView customExpandTabView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // loadView's view is reused whenever the view is created again, and a View can have only
        // one parent, so it is detached first. init then reloads page 1 each time.
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null)
            tparent.removeView(loadView.getView());

        init();
        return loadView.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both dialogs are built again on each onStart with the fragment's context; the date
        // filter and onDestroy use these instances.
        datePickerDialog = null;
        datePickerDialog = new DatePickerDialog(mContext, R.style.HoloNotice, onDatePickerClick);

        menuDialog = null;
        menuDialog = new MenuDialog(mContext, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String str, int position) {
                switch (str) {
                    case "修改":
                        Bundle bundle = new Bundle();
                        bundle.putString("isEdit", "true");
                        break;
                }
            }
        });
    }

    /**
     * 日期选择的监听
     */
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {
        @Override
        public void onDatePickerClick(boolean choose) {
            // A false flag means the picker was dismissed without a choice, so nothing changes.
            if (!choose)
                return;

            cal.set(Calendar.YEAR, datePickerDialog.getYear());
            cal.set(Calendar.MONTH, datePickerDialog.getMonth());
            cal.set(Calendar.DATE, datePickerDialog.getDay());
            // getMonth is zero-based, so 1 is added for the request string. The list reloads only
            // when the year-month changes; another day in the same month only moves cal.
            String monthNow = "" + (datePickerDialog.getMonth() + 1);
            String yearNow = "" + datePickerDialog.getYear();
            String postMonth = yearNow + "-" + monthNow;
            if (!postMonth.equals(signtime)) {
                signtime = postMonth;
                index = 1;
                customExpandTabView.onPressBack();
                contListView.autoLoad();
                getCont();
            }
        }
    };


    private void onLoad() {

        // Both spinners are stopped, since this is called after refresh and load-more alike. The
        // list then shows the current time with this pattern.
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    private View view;


    private DatePickerDialog datePickerDialog = null; //日期选择对话框
    private MenuDialog menuDialog = null;
    private HttpParams params;

    @Override
    public void onRefresh() {

        // The zero-delay post runs the load after the current callback returns.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);

    }

    @Override
    public void onLoadMore() {

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // index advances before the request and is stepped back if that request fails.
                if (isLoading)
                    return;
                // For example, from page 2 this asks for page 3. If a load is already running, the
                // call returns without advancing.
                index = index + 1;

                getCont();

            }
        }, 0);

    }

    /**
     * 首页初始化，加载第一页
     */

    public void init() {
        // Loads page 1 through mHandler, just as onRefresh does.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    public void getUpdate() {
        // Keeps the current index. With index above 1, the reply appends to thisCont instead of
        // replacing it.
        contListView.autoLoad();
        getCont();
    }


    private LinearLayout totalInfor;
    private Handler mHandler;
    private LoadingView loadView;
    private Statistics_Trusteeship_List_Adapter thisAdapter;

    //重置显示框
    public void reset() {
        // Shows the content instead of the loading or error state, and redraws the rows.
        loadView.showCont();
        thisAdapter.notifyDataSetChanged();

    }

    private String changeid;
    /**
     * The page that the request in flight asked for; the callbacks compare it with index to see
     * whether a reply is out of date.
     */
    private int loadingIndex = 1;

    /**
     * One callback object is shared by every request; getCont allows only one request in flight.
     */
    private HttpCallBack httpBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppHostingReportControllerNew/hostreport?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // For example, while page 2 loads the user refreshes: index becomes 1, and getCont
            // sets reloadPending. The page 2 reply is then dropped and page 1 is requested.
            if (reloadPending || index != loadingIndex) {
                reloadPending = false;
                isLoading = false;
                getCont();
                return;
            }
            String responseStr = new String(t);
            Clog.log(responseStr);
            if (index == 1) {
                // Cleared before parsing, so if the parse then fails, the list stays empty.
                thisCont.clear();
            }

            String showStr;

            try {

                JSONObject jsonObj = new JSONObject(responseStr);

                Clog.log(jsonObj.optString("changequery") + "*************************");

                // Only while changetime is unset does the server's changequery pick the default,
                // fill the dropdown with two entries and set the label. Any other value leaves all
                // three unset.
                if (changetime == null) {

                    if ("ctime".equals(jsonObj.optString("changequery"))) {
                        switchTv.setImageResource(R.mipmap.switchiv_recordtime);
                        changetime = "ctime";

                        list.add(new PopupwindowInfo("stime", false, "录入时间"));
                        list.add(new PopupwindowInfo("ctime", true, "开始时间"));
                        tv_selected.setText("开始时间");
                        adapter.notifyDataSetChanged();

                    } else if ("stime".equals(jsonObj.optString("changequery"))) {
                        switchTv.setImageResource(R.mipmap.switchiv_begintime);
                        changetime = "stime";

                        list.add(new PopupwindowInfo("stime", true, "录入时间"));
                        list.add(new PopupwindowInfo("ctime", false, "开始时间"));
                        tv_selected.setText("录入时间");


                        adapter.notifyDataSetChanged();

                    }
                }


                // Kept and sent back as changeid in the next request.
                changeid = jsonObj.optString("changeid");

                // getJSONArray throws when "result" is missing, which sends control to the error
                // branch below.
                JSONArray jsonArr = jsonObj.getJSONArray("result");  //结果列表

                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonList = (JSONObject) jsonArr.opt(i);
                    StatisticsTrusteeshipEntity fCont = new StatisticsTrusteeshipEntity();
                    // Each getString throws on a missing key, so one bad record fails the whole
                    // page. fitmentDate and vacancyTime use optString, which gives "" when the key
                    // is absent.
                    fCont.setId(jsonList.getString("housingId"));

                    fCont.setHouseCode(jsonList.getString("houseCode"));

                    fCont.setStore(jsonList.getString("store"));

                    fCont.setHouseArea(jsonList.getString("houseArea"));

                    fCont.setPropertyAdrr(jsonList.getString("propertyAdrr"));

                    fCont.setHouseNumber(jsonList.getString("houseNumber"));

                    fCont.setHouseName(jsonList.getString("houseName"));

                    fCont.setHousingPhone(jsonList.getString("housingPhone"));

                    fCont.setHostingContract(jsonList.getString("hostingContract"));

                    fCont.setJoePrice(jsonList.getString("joePrice"));


                    fCont.setHostingDepositMoney(jsonList.getString("hostingDepositMoney"));


                    fCont.setHostingCreatetime(jsonList.getString("hostingCreatetime"));

                    fCont.setHostingEndtime(jsonList.getString("hostingEndtime"));

                    fCont.setSingningTime(jsonList.getString("singningTime"));

                    fCont.setCustodyMoney(jsonList.getString("custodyMoney"));



                    fCont.setHostingSalesmanName(jsonList.getString("hostingSalesmanName"));

                    fCont.setType1(jsonList.getString("type1"));

                    fCont.setFitmentDate(jsonList.optString("fitmentDate"));

                    fCont.setVacancyTime(jsonList.optString("vacancyTime"));
                    // Page 1 goes through ArrayListUtil.save and later pages through
                    // ArrayListUtil.add.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, fCont);
                    } else {
                        ArrayListUtil.add(thisCont, fCont);
                    }

                }

                // The summary bar shows sum1 to sum3 of "total" after CtransUtil.round; the
                // TextViews are looked up on every reply.
                JSONObject jsonObject = jsonObj.getJSONObject("total");


                showStr = "总托价:" + CtransUtil.round(jsonObject.getString("sum1"));
                TextView pageData = (TextView) view.findViewById(R.id.pagedata);
                pageData.setText(showStr);

                TextView date1 = (TextView) view.findViewById(R.id.date1);
                date1.setText("总押金:" + CtransUtil.round(jsonObject.getString("sum2")));

                TextView date2 = (TextView) view.findViewById(R.id.date2);
                date2.setText("总托管费:" + CtransUtil.round(jsonObject.getString("sum3")));

                TextView total = (TextView) view.findViewById(R.id.total);

                // MaxCount is the record count shown in the summary bar; getInt throws if it is
                // missing.
                total.setText("共:" + jsonObj.getInt("MaxCount") + "条");

                // checkIsLast may cap index and sets pull-to-load; reset then redraws the list
                // with the new rows.
                maxPage = jsonObj.getInt("MaxPage");
                checkIsLast();
                reset();
            } catch (JSONException e) {
                // A parse error shows a message asking the user to refresh. The finally block
                // still clears isLoading so the next trigger can request.
                loadView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();
            } finally {
                isLoading = false;
            }

            // The refresh and load-more spinners are stopped even after a parse error, and on
            // network failure too.
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // isLoading is cleared first so a waiting reload can start. In that case no error is
            // shown.
            isLoading = false;
            if (reloadPending) {
                reloadPending = false;
                getCont();
                return;
            }
            // For example, load-more raised index from 2 to 3 and the request failed: index goes
            // back to 2, so the next load-more asks for 3 again. Nothing changes if another
            // trigger has already changed index.
            if (loadingIndex > 1 && index == loadingIndex)
                index = loadingIndex - 1;
            onLoad();
            Clog.log("error:" + strMsg + "," + errorNo);

            loadView.showWrong("网络异常，请重试");
        }
    };

    /**
     * Holds the time-type dropdown entries; it is passed to PopupwindowAdapter and filled by the
     * first reply.
     */
    private List<PopupwindowInfo> list = new ArrayList<>();

    @Override
    public void getCont() {
        // Only one request can be in flight. A trigger that arrives during a load sets
        // reloadPending: that load's response is dropped and the request made again.
        if (isLoading) {
            reloadPending = true;
            return;
        }

        isLoading = true;
        // Records which page this request is for, so the callbacks can spot an index that changed
        // in the meantime.
        loadingIndex = index;
        loadView.showLoad();

        params = new HttpParams();
        // The company id comes from the current user.
        UserEntity user = Find_User_Company_Utils.FindUser();
        params.put("currentPage", index);
        params.put("companyid", user.getCompanyid());
        params.put("signingTime", signtime);
        params.put("store", store);
        // Null changetime and changeid are sent as empty strings.
        params.put("changetime", changetime == null ? "" : changetime);
        params.put("changeid", changeid == null ? "" : changeid);
        // These four filters are always sent empty.
        params.put("houseArea", "");
        params.put("propertyAdrr", "");
        params.put("tenantsContractNature", "");
        params.put("tenantsSalesmanName","");
        params.put("type1", atype);
        // The keyword is read when the request is made, so refresh and load-more also use the
        // current search text.
        params.put("keyword", searchBar.getText().toString());
        // PostUtil gets the params, a millisecond timestamp string and the activity; roleUrl is
        // added only after this call.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("roleUrl", "/ReportAllController/host_all_page.action");


        // The random n value makes each request URL different.
        Core.getKJHttp().post(App.siteUrl + "AppHostingReportControllerNew/hostreport?n=" + Math.random(), params, httpBack);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open tab dropdown when the fragment leaves the foreground.
        customExpandTabView.onPressBack();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialogs that onStart created and clears both handlers, which stops the
        // polling runnable and any load still queued.
        datePickerDialog.dismiss();
        menuDialog.dismiss();
        timeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }


}
