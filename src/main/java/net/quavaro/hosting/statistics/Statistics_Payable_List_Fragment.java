/*
 * Shows a paged list of payable-expense statistics fetched from the server, with filter tabs
 * (month, store, rent type, pay status), a sort-order choice, pull-to-refresh and load-more. Each
 * filter handler stores its value in a field, resets index to 1 and calls getCont, which posts
 * every current field as request parameters. httpBack parses the JSON reply into thisCont, fills
 * the totals bar, stores maxPage and calls checkIsLast and reset. isLoading and reloadPending keep
 * one request in flight: a getCont call during a request is deferred, and that request's reply is
 * dropped in favour of a fresh one. leasetype "focus" changes the endpoint, hides the type tab and
 * changes which row fields are parsed.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.StatisticsPayableEntity;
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
 * 应支出统计列表
 *
 */
public class Statistics_Payable_List_Fragment extends FragmentBase implements XListView.IXListViewListener {
    private XListView contListView;
    private ImageView switchTv ;
    private Statistics_Payable_List_Adapter thisAdapter;
    private Handler mHandler;
    private View view;
    private Handler timeHandler = new Handler();
    /**
     * Rows parsed from replies; cleared when page 1 arrives and extended by later pages.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<>();
    /**
     * One-based page number sent as currentPage; load-more raises it, a failed load-more lowers it
     * again, and checkIsLast caps it at maxPage.
     */
    public int index = 1;
    private HttpParams params;
    /**
     * Pay-status filter sent as "status"; empty until a pay tab item is picked.
     */
    private String payment = "";
    /**
     * Store filter sent as "store"; empty until a store is picked.
     */
    private String store = "";
    /**
     * Rent-type filter sent as "type1", and only when leasetype is not "focus".
     */
    private String atype = "";
    /**
     * Sort order sent as "ordertype"; written both by the switchTv toggle ("0"/"1") and by the
     * dropdown list.
     */
    private String ordertype ="0";
    /**
     * Toggle state of switchTv only; the dropdown writes ordertype without changing it, so the
     * next toggle press sets ordertype from this flag alone.
     */
    private boolean isSecend = false;
    /**
     * Month filter sent as payDate, in the form year + "-" + month with no zero padding, so month
     * index 2 gives a month part of "3".
     */
    private String signtime = "";
    /**
     * Last chosen date; the date picker opens on its year and month.
     */
    private Calendar cal = null;
    private int longChoose = 0;
    private ArrayList<String> menuArr = new ArrayList<>();
    private CustomExpandTabView customExpandTabView;
    private ExViewDate viewDate;
    private ExViewStore viewStore;
    private ExViewProperty viewProperty;
    private ExViewMore viewMore;
    private ExViewPay viewPay;
    private DatePickerDialog datePickerDialog;
    private MenuDialog menuDialog;
    private ArrayList<ExViewBase> mViewArray;
    private LoadingView loadView;
    /**
     * True from the start of getCont until the reply is handled in onSuccess or onFailure.
     */
    private boolean isLoading = false;
    /**
     * Set when getCont is called while a request is running; the next reply is then discarded and
     * getCont runs again with the current filters.
     */
    private boolean reloadPending = false;
    /**
     * Whether the totals bar should be visible, recomputed every second by the timer task in
     * onCreate.
     */
    private boolean totalShouldShow = false;
    private LinearLayout totalInfor;
    private AnimUtil animUtil = new AnimUtil();
    /**
     * Last page number from the reply's MaxPage; starts at 1 so only page 1 counts as loaded
     * before the first reply.
     */
    private int maxPage = 1;
    private ArrayList<String> payItem = new ArrayList<>();
    public String leasetype = "";
    /**
     * Whether the sort dropdown list (rv) is open; the header click and item selection both read
     * and write it.
     */
    private boolean isCheck = false;
    private PopupwindowAdapter adapter;
    /**
     * Two sort options; selectItem shows an entry's value as the header text and sends its txt as
     * ordertype.
     */
    private List<PopupwindowInfo> list = new ArrayList<>();
    private LinearLayout ll_selected;
    private TextView tv_selected;
    private ImageView img_selected;
    private RecyclerView rv;
    private Animation animation;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole view tree is built here, not in onCreateView, so it is created once and reused
        // each time onCreateView runs.
        super.onCreate(savedInstanceState);
        menuArr.add("修改");
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // 导入布局
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.statistics_payable_list_fragment, null);
        totalInfor = (LinearLayout) view.findViewById(R.id.totallayout);
        contListView = (XListView) view.findViewById(R.id.listview);
        switchTv = (ImageView) view.findViewById(R.id.switchTV);
        contListView.setPullLoadEnable(true);
        // 设置适配器
        thisAdapter = new Statistics_Payable_List_Adapter(mActivity, this);
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        mHandler = new Handler();
        // The totals bar starts fully transparent; the timer task below fades it in or out.
        totalInfor.setAlpha(0);
        switchTv.setImageResource(R.mipmap.img_statistics_starttime);
        //按扭点击事件
        switchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between ordertype "0" and "1", swaps the icon and reloads from page 1.
                if (isSecend) {
                    isSecend = false;
                    ordertype = "0";
                    switchTv.setImageResource(R.mipmap.img_statistics_starttime);
                } else {
                    isSecend = true;
                    ordertype = "1";
                   switchTv.setImageResource(R.mipmap.img_statistics_yingzhitime);
                }
                index = 1;
                getCont();
            }
        });
        /**下面为下拉框代码*/
        ll_selected = (LinearLayout) view.findViewById(R.id.ll_selected);
        tv_selected = (TextView) view.findViewById(R.id.tv_selected);
        img_selected = (ImageView) view.findViewById(R.id.img_selected);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        list.add(new PopupwindowInfo("0", true, "应支时间"));
        list.add(new PopupwindowInfo("1", false, "开始时间"));
        // Picking an item closes the list, rotates the arrow back with rotate_img2 and clears
        // isCheck so the next header tap opens the list again, then reloads page 1 with the new
        // order.
        adapter = new PopupwindowAdapter(list, getActivity(), new Item_Select_Listener() {
            @Override
            public void selectItem(int position) {
                rv.setVisibility(View.GONE);
                tv_selected.setText(list.get(position).value);
                ordertype = list.get(position).txt;
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img2);
                animation.setFillAfter(true);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                img_selected.startAnimation(animation);
                index = 1;
                isCheck = false;
                getCont();

            }
        });
        rv.setAdapter(adapter);
        // Header taps open or close the list, choosing the opening (rotate_img) or closing
        // (rotate_img2) arrow animation from isCheck; setFillAfter keeps the arrow in its final
        // angle.
        ll_selected.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isCheck){
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img);
                    animation.setFillAfter(true);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    img_selected.startAnimation(animation);
                    rv.setVisibility(View.VISIBLE);
                    isCheck = true;
                } else {
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img2);
                    animation.setFillAfter(true);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    img_selected.startAnimation(animation);
                    rv.setVisibility(View.GONE);
                    isCheck = false;
                }
            }
        });
        //监听器
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Repeats every 1000 ms until onDestroy removes the callbacks; shows the totals bar once
        // the list's first visible position is 1 or more and hides it at position 0.
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (contListView != null)
                    totalShouldShow = contListView.getFirstVisiblePosition() < 1 ? false : true;
                if (totalShouldShow)
                    animUtil.show(totalInfor);
                else
                    animUtil.hide(totalInfor);
                timeHandler.postDelayed(this, 1000);
            }
        });

		/* 触摸结束时刷新显示 */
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

        // Wraps the inflated view and switches between loading, content and error states;
        // onCreateView returns its view.
        loadView = new LoadingView(mContext, this, view);
        payItem.add("不限");
        payItem.add("未支");
        payItem.add("已支部分");
        payItem.add("已支完");
        customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);
        // 附加选择
        ArrayList<String> itemsVaule = new ArrayList<>();
        itemsVaule.add("");
        itemsVaule.add("整租");
        itemsVaule.add("合租");
        viewProperty = new ExViewProperty(App.getInstance().getApplicationContext(), itemsVaule);
        viewStore = new ExViewStore(App.getInstance().getApplicationContext());
        viewMore = new ExViewMore(App.getInstance().getApplicationContext());
        viewDate = new ExViewDate(App.getInstance().getApplicationContext());
        viewPay = new ExViewPay(App.getInstance().getApplicationContext(), payItem);

        // Tab order is date, store, [type], pay, matching mTextArray so getPositon's index picks
        // the right title; viewMore gets a listener but is not added as a tab.
        mViewArray = new ArrayList<>();
        mViewArray.add(viewDate);
        mViewArray.add(viewStore);
        // leasetype is read here, so a value set after onCreate changes requests and parsing but
        // not which tabs exist.
        if (!"focus".equals(leasetype))
            mViewArray.add(viewProperty);
        mViewArray.add(viewPay);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("时间");
        mTextArray.add("店面");
        if (!"focus".equals(leasetype))
            mTextArray.add("类型");
        mTextArray.add("状态");
        customExpandTabView.setValue(mTextArray, mViewArray);

        viewPay.setOnSelectListener(new ExViewPay.OnSelectListener() {

            @Override
            public void getValue(String paymentValue, String showText) {
                // Each tab listener stores its value first, because onClose calls getCont, which
                // reads these fields.
                payment = paymentValue;
                onClose(viewPay, showText);
            }
        });
        viewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {

            @Override
            public void getValue(String storeId, String showText) {
                store = storeId;
                onClose(viewStore, showText);
            }
        });
        viewProperty.setOnSelectListener(new ExViewProperty.OnSelectListener() {

            @Override
            public void getValue(String propertyType, String showText) {
                atype = propertyType;
                onClose(viewProperty, showText);
            }
        });
        viewMore.setOnSelectListener(new ExViewMore.OnSelectListener() {

            @Override
            public void getValue(String selectedValue, String showText) {

                // The "more" view only shows a toast and changes no filter.
                Ctoast.show("功能开发中", Toast.LENGTH_SHORT);
            }
        });
        viewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {

            @Override
            public void getValue() {
                // Opens the picker on cal's year and month with day 1; datePickerDialog is created
                // in onStart, so this works only after onStart has run.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = 1;
                datePickerDialog.init(year, month, day, false);
                datePickerDialog.show();
            }
        });

        //返回按钮
        ImageView backBtn = (ImageView) view.findViewById(R.id.backbtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        SetButton.setView(backBtn, mContext, R.color.blue_base, R.color.bottomTxtHighLight);
    }

    /**
     * Caps index at maxPage and turns load-more off on the last page; with maxPage 3, index 3
     * disables it and index 2 keeps it on.
     */
    public void checkIsLast() {
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else
            contListView.setPullLoadEnable(true);
    }

    //按查询条件重新加载
    private void getSearch() {
        // Closes the open tab, shows the list's auto-load state and reloads page 1 with the
        // current filters.
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }

    //下拉框选中后调用
    private void onClose(View view, String showText) {
        // Resets to page 1 and closes the open tab before the request so the list is refetched
        // from the top.
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        int position = getPositon(view);
        // Renames the tab only when the shown text differs; a view not in mViewArray gives -1 and
        // keeps every title.
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
        getCont();
    }

    /**
     * Finds a tab view by identity in mViewArray; returns -1 if absent, as with viewProperty when
     * leasetype is "focus".
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same loadView view is returned on every onCreateView, so it is detached from any
        // earlier parent first; Android throws IllegalStateException when a view that still has a
        // parent is added again.
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null)
            tparent.removeView(loadView.getView());
        // Every onCreateView starts a reload of page 1.
        init();
        return loadView.getView();
    }

	/* 初始化 */

    @Override
    public void onStart() {
        super.onStart();

        // 选择框
        datePickerDialog = null;
        // Both dialogs are built again on each onStart with mContext and the HoloNotice style.
        datePickerDialog = new DatePickerDialog(mContext, R.style.HoloNotice, onDatePickerClick);

        menuDialog = null;
        menuDialog = new MenuDialog(mContext, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String item, int position) {

                switch (item) {
                    case "修改":
                        Bundle bundle = new Bundle();
                        bundle.putString("isEdit", "true");
                        break;
                }
            }
        });
    }

    // dateSelect
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

        @Override
        public void onDatePickerClick(boolean choose) {
            // Acts only on confirm; stores the date in cal and reloads only when the year-month
            // text differs from signtime, so picking another day of the same month sends no
            // request.
            if (choose) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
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
        }
    };

	/* 完成刷新 */

    private void onLoad() {
        // Ends both pull indicators and stamps the header with the current time in the pattern
        // yyyy年MM月dd日 HH时mm分.
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    @Override
    public void onRefresh() {
        // Posting with zero delay runs the reload after the current callback on the handler's
        // thread instead of inside it.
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
                // Skips while a request is running so index is not raised twice for one page.
                if (isLoading) {
                    return;
                }
                index++;
                getCont();
            }
        }, 0);
    }

    public void init() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * Reloads the current index without resetting it to 1.
     */
    public void getUpdate() {
        contListView.autoLoad();
        getCont();
    }

    public void reset() {
        loadView.showCont();
        thisAdapter.notifyDataSetChanged();
    }

    private HttpCallBack httpBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            // A newer getCont call was deferred while this request ran, so this reply is for old
            // filters; it is dropped, isLoading is cleared so getCont can send, and a new request
            // goes out.
            if (reloadPending) {
                reloadPending = false;
                isLoading = false;
                getCont();
                return;
            }
            String responseStr = new String(content);
            Clog.log(responseStr);

            // Page 1 replaces the list; later pages add to it.
            if (index == 1) {
                thisCont.clear();
            }

            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                JSONArray jsonArr = jsonObj.getJSONArray("result");

                // getString throws JSONException when any key is missing, which stops the page and
                // shows the error view; rows parsed before that stay in thisCont.
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonList = (JSONObject) jsonArr.opt(i);
                    StatisticsPayableEntity fCont = new StatisticsPayableEntity();
                    fCont.setId(jsonList.getString("expendId"));
                    fCont.setHouseCode(jsonList.getString("houseCode"));
                    fCont.setStore(jsonList.getString("store"));
                    fCont.setHouseArea(jsonList.getString("houseArea"));
                    fCont.setPropertyAdrr(jsonList.getString("propertyAdrr"));
                    // Focus rows carry a building instead of a house number and none of the name,
                    // phone, account or type fields, so those are set to empty strings.
                    if ("focus".equals(leasetype)) {
                        fCont.setHouseNumber(jsonList.getString("building"));
                        fCont.setHouseName("");
                        fCont.setHousingPhone("");
                        fCont.setParagraphName("");
                        fCont.setBankNumber("");
                        fCont.setType1("");
                    } else {
                        fCont.setHouseNumber(jsonList.getString("houseNumber"));
                        fCont.setHouseName(jsonList.getString("houseName"));
                        fCont.setHousingPhone(jsonList.getString("housingPhone"));
                        fCont.setParagraphName(jsonList.getString("paragraphName"));
                        fCont.setBankNumber(jsonList.getString("bankNumber"));
                        fCont.setType1(jsonList.getString("type1"));
                    }
                    fCont.setHostingCreatetime(jsonList.getString("hostingCreatetime"));
                    fCont.setIntervalMonth(jsonList.getString("intervalMonth"));
                    fCont.setPayDate(jsonList.getString("payDate"));
                    fCont.setPayMoney(jsonList.getString("payMoney"));
                    fCont.setDebtMoney(jsonList.getString("debtMoney"));
                    fCont.setTrueMoney(jsonList.getString("trueMoney"));
                    fCont.setRemark(jsonList.getString("remark"));
                    fCont.setPayStatus(jsonList.getString("payStatus"));
                    fCont.setTrueDate(jsonList.getString("trueDate"));

                    if (index == 1) {
                        ArrayListUtil.save(thisCont, fCont);
                    } else {
                        ArrayListUtil.add(thisCont, fCont);
                    }
                }
                // Totals come from the "total" object: sum1 is the total payable, sum2 the unpaid
                // and sum3 the paid amount, each passed through CtransUtil.round; MaxCount is the
                // row count.
                JSONObject jsonObject = jsonObj.getJSONObject("total");
                ((TextView) view.findViewById(R.id.allshouldout)).setText("总应支出：" + CtransUtil.round(jsonObject.getString("sum1")));
                ((TextView) view.findViewById(R.id.unget)).setText("未付金额：" + CtransUtil.round(jsonObject.getString("sum2")));
                ((TextView) view.findViewById(R.id.got)).setText("已付金额：" + CtransUtil.round(jsonObject.getString("sum3")));
                ((TextView) view.findViewById(R.id.total)).setText("共：" + jsonObj.getInt("MaxCount") + "条");
                // maxPage must be stored before checkIsLast, which compares index against it.
                maxPage = jsonObj.getInt("MaxPage");
                checkIsLast();
                reset();
            } catch (JSONException e) {
                loadView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();

            } finally {
                // Clears isLoading whether or not parsing succeeded, so later requests are not
                // deferred forever.
                isLoading = false;
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // isLoading is cleared before the reloadPending check so the retried getCont can send.
            isLoading = false;
            Clog.log("error:" + strMsg + "," + errorNo);
            if (reloadPending) {
                reloadPending = false;
                getCont();
                return;
            }
            // Undoes the page step of a failed load-more: index 3 drops to 2, so the next
            // load-more requests page 3 again; page 1 stays 1.
            if (index > 1)
                index--;
            onLoad();

            loadView.showWrong("网络异常，请重试");
        }
    };

    /**
     * start getCont
     */
    @Override
    public void getCont() {

        // While a request is running, the call only marks reloadPending; the running request's
        // reply then triggers a fresh request.
        if (!isLoading) {
            isLoading = true;
            loadView.showLoad();
            // 参数对象
            params = new HttpParams();
            // The company id comes from the user returned by Find_User_Company_Utils.FindUser.
            UserEntity user = Find_User_Company_Utils.FindUser();
            params.put("currentPage", index);
            params.put("companyid", user.getCompanyid());
            params.put("payDate", signtime);
            params.put("store", store);
            params.put("status", payment);
            params.put("houseArea", "");
            params.put("propertyAdrr", "");
            params.put("tenantsContractNature", "");
            params.put("tenantsSalesmanName", "");
            params.put("ordertype", ordertype);
            if (!"focus".equals(leasetype))
                params.put("type1", atype);

            // PostUtil.postDefultStr receives the params with the current time in milliseconds as
            // a string; roleUrl is put into params after that call.
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
            params.put("roleUrl", "/ReportAllController/expendreportpage.action");
            // 执行异步请求
            if ("focus".equals(leasetype)) {
                Core.getKJHttp().post(App.siteUrl + "AppFocusReportController/expendreport.action?n=" + Math.random(), params, httpBack);
                Clog.log("start:" + App.siteUrl + "AppFocusReportController/expendreport.action" + params.getUrlParams().toString());
            } else {
                Core.getKJHttp().post(App.siteUrl + "AppHostingReportControllerNew/expendreport?n=" + Math.random(), params, httpBack);
                Clog.log("start:" + App.siteUrl + "AppHostingReportControllerNew/expendreport" + params.getUrlParams().toString());
            }
        } else {
            reloadPending = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open filter tab when the fragment pauses.
        customExpandTabView.onPressBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses dialogs still open, then removes every pending callback so the one-second
        // timer and queued reloads stop.
        if (datePickerDialog != null)
            datePickerDialog.dismiss();
        if (menuDialog != null)
            menuDialog.dismiss();

        timeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

}
