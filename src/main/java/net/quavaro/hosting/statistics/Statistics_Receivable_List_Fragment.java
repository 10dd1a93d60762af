/*
 * Shows a paged list of receivable records with summary totals and filter tabs, loaded from a
 * report service over HTTP. The tabs, the sort selector and the month picker each update one
 * filter field, reset index to page 1 and call getCont, which posts the filters and the page
 * number. The shared callback parses each page into thisCont, refreshes the totals and the
 * last-page state, and redraws through reset. isLoading and reloadPending make sure only one
 * request runs at a time and that the newest filters win. leaseType "focus" switches the endpoint,
 * some request and response fields, and hides the type tab.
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
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.StatisticsReceivableEntity;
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

public class Statistics_Receivable_List_Fragment extends FragmentBase
        implements XListView.IXListViewListener {

    /**
     * Rotation animation for the sort arrow, rebuilt on every open or close of the sort list.
     */
    private Animation animation;
    private LoadingView loadView;
    /**
     * Root layout, inflated once in onCreate and reused by every later onCreateView.
     */
    private android.view.View view;
    private XListView contListView;
    private Statistics_Receivable_List_Adapter thisAdapter;
    private Handler mHandler;
    /**
     * Runs the once-a-second loop that shows or hides the totals panel until onDestroy clears it.
     */
    private Handler timeHandler = new Handler();
    /**
     * Rows for the list; page 1 replaces its contents and later pages extend it.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    /**
     * Current page number, starting at 1; load-more raises it and checkIsLast clamps it to
     * maxPage.
     */
    public int index = 1;

    //menu
    private MenuDialog menuDialog;
    private CustomSearchText searchBar;

    private CustomExpandTabView customExpandTabView;

    /**
     * Filter values sent as status, store and type1; empty until the user picks one.
     */
    private String payment = "";//付款状态
    private String store = "";
    private String atype = "";
    /**
     * Sort value sent as ordertype; the switch icon sets "0" or "1", and the popup list sets the
     * chosen item's txt.
     */
    private String ordertype = "0";
    private boolean isSecend = false;
    private ImageView switchTv;
    public String leaseType = "";
    /**
     * Month filter sent as payDate, in "year-month" form once a date is picked, otherwise empty.
     */
    private String signtime = "";
    private DatePickerDialog datePickerDialog;
    private Calendar cal = null;
    /**
     * Assigned but never read in this class.
     */
    private int longChoose = 0;
    private ArrayList<String> menuArr = new ArrayList<>();
    /**
     * Guards getCont so only one request is in flight at a time. A call made while it is true
     * sets reloadPending: the answer in flight is then dropped and getCont runs again.
     */
    private boolean isLoading = false;
    private boolean reloadPending = false;
    private LinearLayout totalInfor;
    /**
     * Updated by the timer from the list's first visible position.
     */
    private boolean totalShouldShow = false;
    private AnimUtil animUtil = new AnimUtil();
    /**
     * Page count reported by the last successful response; starts at 1 so the first page is
     * treated as the last until a response arrives.
     */
    private int maxPage = 1;

    private ArrayList<String> payItem = new ArrayList<>();
    private ExViewProperty viewProperty;
    private ArrayList<ExViewBase> mViewArray;
    private ExViewStore viewStore;
    private ExViewMore viewMore;
    private ExViewPay viewPay;
    private ExViewDate viewDate;

    /**
     * True while the sort popup list is open; it decides which way the arrow rotates on the next
     * tap.
     */
    private boolean isCheck = false;
    private LinearLayout ll_selected;
    private TextView tv_selected;
    private ImageView img_selected;
    private RecyclerView rv;
    private PopupwindowAdapter adapter;

    /**
     * Items of the sort popup list, filled in onCreate.
     */
    private List<PopupwindowInfo> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The only menu label, matched by text in the menu dialog's callback.
        menuArr.add("修改");
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Inflated with the application context and no parent, so onCreateView can attach it to
        // any container.
        view = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.statistics_receivable_list_fragment, null);
        totalInfor = (LinearLayout) view.findViewById(R.id.totallayout);
        contListView = (XListView) view.findViewById(R.id.listview);
        switchTv = (ImageView) view.findViewById(R.id.switchTV);
        contListView.setPullLoadEnable(true);
        thisAdapter = new Statistics_Receivable_List_Adapter(mActivity, this);
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        mHandler = new Handler();
        // Fully transparent at first; the timer below fades it in only after the list scrolls.
        totalInfor.setAlpha(0);
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View itemView,
                                    int position, long id) {

            }
        });

        // Polls once a second instead of listening for scroll. The panel is shown only when the
        // first visible position is 1 or more, so position 0 keeps it hidden. Reposting at the end
        // keeps the loop running.
        timeHandler.post(new Runnable() {

            @Override
            public void run() {
                if (contListView != null) {
                    totalShouldShow = contListView.getFirstVisiblePosition() >= 1;
                }
                if (totalShouldShow) {
                    animUtil.show(totalInfor);
                } else {
                    animUtil.hide(totalInfor);
                }
                timeHandler.postDelayed(this, 1000);
            }
        });

        // Returns false so the touch still reaches other handlers. Reset runs when a gesture ends
        // or is cancelled.
        view.setOnTouchListener(new android.view.View.OnTouchListener() {

            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        reset();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        switchTv.setImageResource(R.mipmap.img_statistics_starttime);
        switchTv.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View view) {
                // Toggles between sort "0" and sort "1" and swaps the icon to match, then reloads
                // from page 1.
                if (isSecend) {
                    isSecend = false;
                    ordertype = "0";
                    switchTv.setImageResource(R.mipmap.img_statistics_starttime);
                } else {
                    isSecend = true;
                    ordertype = "1";
                    switchTv.setImageResource(R.mipmap.img_statistics_yingshoutime);
                }
                index = 1;
                getCont();
            }
        });

        ll_selected = (LinearLayout) view.findViewById(R.id.ll_selected);
        tv_selected = (TextView) view.findViewById(R.id.tv_selected);
        img_selected = (ImageView) view.findViewById(R.id.img_selected);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        // The second constructor argument marks the first item as the selected one.
        list.add(new PopupwindowInfo("0", true, "应收时间"));
        list.add(new PopupwindowInfo("1", false, "开始时间"));

        // Picking an item hides the list, shows the item's value in the header, uses its txt as
        // ordertype, rotates the arrow back and reloads page 1.
        adapter = new PopupwindowAdapter(list, getActivity(), new Item_Select_Listener() {
            @Override
            public void selectItem(int position) {
                rv.setVisibility(android.view.View.GONE);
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

        // NoDoubleClickListener keeps a quick second tap from flipping isCheck twice. Each tap
        // rotates the arrow and toggles the list's visibility.
        ll_selected.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(android.view.View v) {
                if (!isCheck) {
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img);
                    animation.setFillAfter(true);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);

                    img_selected.startAnimation(animation);
                    rv.setVisibility(android.view.View.VISIBLE);
                    isCheck = true;
                } else {
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img2);
                    animation.setFillAfter(true);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    img_selected.startAnimation(animation);
                    rv.setVisibility(android.view.View.GONE);
                    isCheck = false;
                }
            }
        });

        // Wraps the root view so one view can switch between content and error states.
        loadView = new LoadingView(mContext, this, view);
        //payitem选项值
        payItem.add("不限");
        payItem.add("未收");
        payItem.add("已收部分");
        payItem.add("已收完");

        customExpandTabView = (CustomExpandTabView) view
                .findViewById(R.id.mid_list);

        // The leading empty entry is the value for no type filter.
        ArrayList<String> itemsVaule = new ArrayList<>();
        itemsVaule.add("");
        itemsVaule.add("整租");
        itemsVaule.add("合租");

        viewProperty = new ExViewProperty(App.getInstance()
                .getApplicationContext(), itemsVaule);
        //店面
        viewStore = new ExViewStore(App.getInstance().getApplicationContext());
        //更多
        viewMore = new ExViewMore(App.getInstance().getApplicationContext());
        //应收时间
        viewDate = new ExViewDate(App.getInstance().getApplicationContext());
        //付款状态
        viewPay = new ExViewPay(App.getInstance().getApplicationContext(), payItem);

        // The order here decides tab positions, which getPositon uses to find titles. leaseType is
        // read at this point, so it must be set before onCreate. Both checks on "focus" below must
        // agree, so that mTextArray and mViewArray stay the same length and line up.
        mViewArray = new ArrayList<>();
        mViewArray.add(viewDate);
        //店面
        mViewArray.add(viewStore);

//		focus不展示类型
        if (!"focus".equals(leaseType)) {
            mViewArray.add(viewProperty);
        }
        mViewArray.add(viewPay);

        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("时间");
        mTextArray.add("店面");
        if (!"focus".equals(leaseType)) mTextArray.add("类型");
        mTextArray.add("状态");

        customExpandTabView.setValue(mTextArray, mViewArray);

        viewPay.setOnSelectListener(new ExViewPay.OnSelectListener() {

            @Override
            public void getValue(String paymentValue, String showText) {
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

        // This tab is built but not added to mViewArray, and selecting in it only shows a toast.
        viewMore.setOnSelectListener(new ExViewMore.OnSelectListener() {

            @Override
            public void getValue(String selectedValue, String showText) {
                Ctoast.show("功能开发中", Toast.LENGTH_SHORT);
            }
        });

        // Opens the picker on the stored year and month with day fixed at 1. datePickerDialog is
        // built in onStart, so this depends on onStart having run.
        viewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {
            @Override
            public void getValue() {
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
     * 检查是否最后1页
     */
    public void checkIsLast() {
        // Example: with maxPage 3, index 3 or 4 becomes 3 and pull-to-load is turned off; index 2
        // keeps it on.
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    /**
     * 查询列表
     */
    private void getSearch() {
        // Resets to page 1, closes any open tab, shows the list's loading state and requests
        // again.
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }


    /**
     * 选择框关闭事件
     *
     * @param view
     * @param showText
     */
    private void onClose(View view, String showText) {
        // Shared by every filter listener: reset to page 1, close the dropdown, start the loading
        // indicator, update the tab title and reload.
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        int position = getPositon(view);
        // Skipped when the view is not in mViewArray, which getPositon reports as -1.
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
        getCont();
    }

    /**
     * 获取当前下拉列表下标
     *
     * @param tView
     * @return 下标，找不到时为-1
     */
    private int getPositon(android.view.View tView) {
        // Compares by identity, so it finds the exact view instance passed to setValue.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached view may still be attached to the container of an earlier onCreateView. It
        // has to be detached before it is returned again, or adding it to a new parent fails.
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadView.getView());
        }
        // Posts the first page load, so each view creation reloads from page 1.
        init();
        return loadView.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both dialogs are rebuilt on every start with the current context and hold their own
        // callbacks.
        datePickerDialog = null;
        datePickerDialog = new DatePickerDialog(mContext, R.style.HoloNotice, onDatePickerClick);

        menuDialog = null;
        menuDialog = new MenuDialog(mContext, R.style.HoloNotice,
                new MenuDialog.menuDialogInterface() {

                    @Override
                    public void onMenuClick(String menuText, int position) {
                        switch (menuText) {
                            case "修改":
                                Bundle bundle = new Bundle();
                                bundle.putString("isEdit", "true");
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Ends both pull indicators and stamps the refresh header with the current time. Both response
     * paths call it so the indicators never stay spinning.
     */
    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    @Override
    public void onRefresh() {
        // Posting with no delay runs the reload after the current event finishes.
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
                // Moves to the next page, only when no load is running. checkIsLast later limits it
                // to maxPage once the response arrives.
                if (isLoading) {
                    return;
                }
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * 初始化执行
     */
    public void init() {
        // Deferred through mHandler, like refresh, so it runs after onCreateView returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * 更新本页内容
     */
    public void getUpdate() {
        // Reloads the current page number rather than resetting to 1.
        contListView.autoLoad();
        getCont();
    }

    /**
     * 重置页面
     */
    public void reset() {
        // Switches the wrapper back to content and redraws the list from thisCont.
        loadView.showCont();
        thisAdapter.notifyDataSetChanged();
    }

    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

        @Override
        public void onDatePickerClick(boolean choose) {
            // A month is built with 1 added to the zero-based month and no padding, so month index
            // 2 gives "…-3". The list reloads only when this differs from signtime, so picking the
            // same month again sends no request.
            if (choose) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                String m = (datePickerDialog.getMonth() + 1) + "";
                String y = datePickerDialog.getYear() + "";
                String postMonth = y + "-" + m;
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

    /**
     * Kept in a field so onPreStart can log the same parameters that were sent.
     */
    private HttpParams params;

    @Override
    public void getCont() {
        // Runs only when nothing is in flight. Otherwise the call is recorded in reloadPending and
        // the callback starts it again once the current answer returns.
        if (!isLoading) {
            isLoading = true;
            params = new HttpParams();
            // Company id, and in focus mode the user id, come from the stored user.
            UserEntity user = Find_User_Company_Utils.FindUser();
            params.put("currentPage", index);
            params.put("companyid", user.getCompanyid());
            params.put("payDate", signtime);
            params.put("store", store);
            params.put("ordertype", ordertype);
            params.put("status", payment);
            // These four filters always go out empty.
            params.put("houseArea", "");
            params.put("propertyAdrr", "");
            params.put("tenantsContractNature", "");
            params.put("tenantsSalesmanName", "");
            // Focus mode sends the user id in place of the type filter, matching the hidden type
            // tab.
            if (!"focus".equals(leaseType)) {
                params.put("type1", atype);
            } else {
                params.put("userid", user.getUserid());
            }
            // Called before roleUrl is added, so it works on the parameters without that entry.
            PostUtil.postDefultStr(params,
                    System.currentTimeMillis() + "",
                    "", mActivity);
            params.put("roleUrl",
                    "/ReportAllController/incomereportpage.action");
            if ("focus".equals(leaseType)) {
                // A random query value makes every request URL different; focus mode and the
                // default use different report endpoints.
                Core.getKJHttp().post(
                        App.siteUrl
                                + "AppFocusReportController/incomereporttable.action?n="
                                + Math.random(), params, httpBack);
            } else {
                Core.getKJHttp().post(
                        App.siteUrl + "AppHostingReportControllerNew/incomereport?n="
                                + Math.random(), params, httpBack);
            }
        } else {
            reloadPending = true;
        }
    }

    //网络请求
    private HttpCallBack httpBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"
                    + App.siteUrl
                    + "AppHostingReportControllerNew/incomereport"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String text) {
            super.onSuccess(text);
            // A newer request was asked for while this one ran, so this answer is dropped.
            // isLoading is cleared first so the repeated getCont is not recorded as pending again.
            if (reloadPending) {
                reloadPending = false;
                isLoading = false;
                getCont();
                return;
            }
            String responseStr = new String(text);
            Clog.log(responseStr);

            // Page 1 replaces the list; the clear happens before parsing, so a parse error on page
            // 1 leaves it empty.
            if (index == 1) {
                thisCont.clear();
            }

            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                JSONArray jsonArr = jsonObj.getJSONArray("result");
                // getString throws when any key is missing, which sends the whole page to the
                // error view through the catch below.
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonList = (JSONObject) jsonArr.opt(i);
                    StatisticsReceivableEntity fCont = new StatisticsReceivableEntity();
                    fCont.setId(jsonList.getString("incomeId"));
                    fCont.setHouseCode(jsonList.getString("houseCode"));
                    fCont.setStore(jsonList.getString("store"));
                    fCont.setHouseArea(jsonList.getString("houseArea"));
                    fCont.setPropertyAdrr(jsonList.getString("propertyAdrr"));
                    // Focus responses give the house number under building and have no type, so
                    // type1 is set empty.
                    if ("focus".equals(leaseType)) {
                        fCont.setHouseNumber(jsonList.getString("building"));
                        fCont.setType1("");
                    } else {
                        fCont.setHouseNumber(jsonList.getString("houseNumber"));
                        fCont.setType1(jsonList.getString("type1"));
                    }
                    fCont.setRoomNumber(jsonList.getString("roomNumber"));
                    fCont.setName(jsonList.getString("name"));
                    fCont.setPhone(jsonList.getString("phone"));
                    fCont.setLeaseStarttime(jsonList.getString("leaseStarttime"));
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
                // The totals object gives the three sums, rounded for display; MaxCount is the
                // total row count.
                JSONObject jsonObject = jsonObj.getJSONObject("total");
                ((TextView) view.findViewById(R.id.pagedata)).setText("总应收入:" + CtransUtil.round(jsonObject.getString("sum1")));
                ((TextView) view.findViewById(R.id.got)).setText("已收金额：" + CtransUtil.round(jsonObject.getString("sum3")));
                ((TextView) view.findViewById(R.id.unget)).setText("未收金额：" + CtransUtil.round(jsonObject.getString("sum2")));
                ((TextView) view.findViewById(R.id.total)).setText("共：" + jsonObj.getInt("MaxCount") + "条");
                // Must be set before checkIsLast, which compares index against it.
                maxPage = jsonObj.getInt("MaxPage");
                checkIsLast();
                reset();
            } catch (JSONException e) {
                loadView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();
            } finally {
                // Cleared in both the success and the parse-error case, so later loads are never
                // blocked.
                isLoading = false;
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // On failure isLoading is cleared here too, the list's refresh and load-more
            // indicators are stopped and a page raised by load-more is stepped back.
            isLoading = false;
            Clog.log("error:" + strMsg + "," + errorNo);
            // A queued reload replaces the error display, and index is left unchanged for it.
            if (reloadPending) {
                reloadPending = false;
                getCont();
                return;
            }
            // Page 1 is never stepped below 1; from page 3 after a failed load-more, index returns
            // to 2.
            if (index > 1)
                index--;
            onLoad();
            loadView.showWrong("网络异常，请重试");
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open filter dropdown when the fragment leaves the foreground.
        customExpandTabView.onPressBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks with null ends the once-a-second totals timer and any pending
        // posted load. Both dialogs come from onStart, so this assumes onStart ran at least once.
        datePickerDialog.dismiss();
        menuDialog.dismiss();
        timeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

}
