/*
 * Shows a paged, filterable list of tenant checkout or sublet requests fetched from the server and
 * passes them to NewWeinxinTuifangAdapter. Filter state lives in fields: status ("4" or "5") comes
 * from the switch, and one of month, store or building type comes from the expanding tab bar,
 * where each choice clears the other two. Every filter change, switch toggle or pull-to-refresh
 * sets currentPage to 1 and calls getCont, which sends all filters and replaces the list.
 * Load-more raises the page and appends instead. The adapter shares the list object, so getCont's
 * changes reach the rows through notifyDataSetChanged.
 */
package net.quavaro.hosting.weixin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.SwitchView;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.finance.ExViewDate;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.statistics.ExViewStore;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.Hook;

/**
 * 微信退房列表
 */
public class New_Weixin_Check_Out_List_Activity extends ActivityBase implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.mid_list)
    CustomExpandTabView midList;
    @BindView(R.id.iv_sun)
    RelativeLayout ivSun;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.ivSuccessHook)
    Hook ivSuccessHook;
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.checkout_switch)
    SwitchView switchView;
    private View header;
    private View footer;

    private CustomExpandTabView customExpandTabView;
    /**
     * Holds the tabs in the order date, store, type. getPositon uses this order to find a tab's
     * index, so it must match the title list built alongside it.
     */
    private ArrayList<ExViewBase> mViewArray;
    private ExViewDate viewDate;
    private ExViewStore viewStore;
    private ExViewType viewStatus;
    private DatePickerDialog datePickerDialog;
    /**
     * Date the picker opens on. It starts at the current time and each confirmed pick overwrites
     * it, so the picker reopens on the last chosen year and month.
     */
    private Calendar cal = null;

    /**
     * 时间---历史时间
     */
    private String historytime = "";
    /**
     * 时间---ctime
     */
    private String createtime = "";
    /**
     * 店铺id
     */
    private String store = "";
    /**
     * 楼宇分类
     */
    private String type = "";
    /**
     * 状态
     */
    private String status = "4";
    /**
     * 当前页
     */
    private int currentPage = 1;
    /**
     * Shared with the adapter by reference; getCont clears and refills or appends to this same
     * object and never swaps it for another.
     */
    private List<WeixinCheckoutInfo.ResultBean> list = new ArrayList<>();
    private NewWeinxinTuifangAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_weixin_checkout_list_activity);
        // Must run after setContentView so the annotated views exist before initViews uses them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The footer and header are inflated against the swipe layout without attaching, so its
        // layout params apply when the layout adds them.
        footer = getLayoutInflater().inflate(R.layout.layout_refresh_footer, swipeToLoadLayout, false);
        swipeToLoadLayout.setLoadMoreFooterView(footer);
        header = getLayoutInflater().inflate(R.layout.layout_refresh_header, swipeToLoadLayout, false);
        swipeToLoadLayout.setRefreshHeaderView(header);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Built with this Activity because the adapter's click handler casts its context to
        // Activity. Checkout style is switched on to match the initial status "4".
        adapter = new NewWeinxinTuifangAdapter(this, list);
        adapter.setTuifang(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);

        // This is the same view as midList, looked up again by id.
        customExpandTabView = (CustomExpandTabView) findViewById(R.id.mid_list);

        viewDate = new ExViewDate(App.getInstance().getApplicationContext());
        viewStore = new ExViewStore(App.getInstance().getApplicationContext());
        viewStatus = new ExViewType(App.getInstance().getApplicationContext());

        mViewArray = new ArrayList<ExViewBase>();

        // The order here must match the titles added below; tab index i pairs view i with title i.
        mViewArray.add(viewDate);
        mViewArray.add(viewStore);
        mViewArray.add(viewStatus);


        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("时间");
        mTextArray.add("店面");
        mTextArray.add("状态");


        customExpandTabView.setValue(mTextArray, mViewArray);

        // Opening the date tab shows the picker at the stored year and month with the day fixed at
        // 1, and resets the other two tab titles. The list reloads only once a date is confirmed
        // in onDatePickerClick.
        viewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {

            @Override
            public void getValue() {
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = 1;
                datePickerDialog.init(year, month, day, false);
                datePickerDialog.show();
                closeOther(viewStore, "店面");
                closeOther(viewStatus, "状态");
            }
        });

        //选择店面
        viewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {
            @Override
            public void getValue(String storeId, String showText) {
                // A store filter replaces any type or month filter. onClose resets the page and
                // reloads, and the other tabs get their default titles back.
                store = storeId;
                type = "";
                createtime = "";
                onClose(viewStore, showText);
                closeOther(viewDate, "时间");
                closeOther(viewStatus, "状态");
            }
        });

        //选择楼宇类型
        viewStatus.setOnSelectListener(new ExViewType.OnSelectListener() {

            @Override
            public void getValue(String typeValue, String showText) {
                // A building type filter replaces any store or month filter, then reloads from
                // page 1 through onClose.
                type = typeValue;
                store = "";
                createtime = "";
                onClose(viewStatus, showText);
                closeOther(viewStore, "店面");
                closeOther(viewDate, "时间");
            }
        });

        // Created after the date listener that uses it. That listener only runs on a later tap, by
        // which time this field has been set.
        datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice, onDatePickerClick);

        switchView.setString("退房", "转租");
        switchView.setmOnSwitchListener(new SwitchView.onSwitchListener() {
            @Override
            public void onSwitch(int position, String elsect_name) {
                // Position 1 means checkout (status "4") and any other position means sublet
                // (status "5"). Switching also drops every filter and returns to page 1 before
                // reloading.
                if (position == 1) {
                    status = "4";
                    adapter.setTuifang(true);
                } else {
                    status = "5";
                    adapter.setTuifang(false);
                }
                currentPage = 1;
                store = "";
                type = "";
                createtime = "";
                getCont();
            }
        });
        getCont();
    }

    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

        @Override
        public void onDatePickerClick(boolean choose) {
            if (choose) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DATE, datePickerDialog.getDay());
                // Calendar months start at 0, so one is added: June 2024 gives "2024-6".
                // historytime keeps this text to skip reloading when the same month is picked
                // again while it is still the active filter.
                String monthNow = datePickerDialog.getMonth() + 1 + "";
                String yearNow = datePickerDialog.getYear() + "";
                String postMonth = yearNow + "-" + monthNow;
                // Reloads for a new month, or for the same month when a store, type or switch
                // change has emptied createtime. Picking the same month twice in a row therefore
                // reloads once, but after choosing a store it reloads again.
                if (!postMonth.equals(historytime) || createtime.isEmpty()) {
                    historytime = postMonth;
                    // Ctime.toAllMill2 converts the year-month text into the number sent as the
                    // createtime parameter.
                    createtime = Ctime.toAllMill2(historytime) + "";
                    store = "";
                    type = "";
                    currentPage = 1;
                    // Collapses the open tab dropdown before the reload.
                    customExpandTabView.onPressBack();
                    getCont();
                }
            }
        }

    };

    /**
     * Finds a tab's index by reference identity in mViewArray. It returns -1 for a view that is
     * not a tab, and callers then skip the title change.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    // 下拉状态变化
    private void onClose(View view, String showText) {
        // Unlike closeOther, this resets the page and reloads, so it is used for the tab whose
        // value changed.
        currentPage = 1;
        customExpandTabView.onPressBack();// 收起下拉框
        int position = getPositon(view);
        // The title is set only when it differs from the current one.
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);

        }
        getCont();
    }

    // 下拉状态变化
    private void closeOther(View view, String showText) {
        // Collapses the dropdown and restores a tab's default title without reloading.
        customExpandTabView.onPressBack();// 收起下拉框
        int position = getPositon(view);
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);

        }
    }

    @Override
    public void onLoadMore() {
        // The page is increased before the request and is rolled back on error, but not when there
        // are no more pages, so later load-more calls go on from the higher number.
        currentPage++;
        getCont();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getCont();
    }

    private void getCont() {
        // The loading dialog is dismissed in both onError and onResult.
        loadingShow.show();
        // Values and parameter names are matched by position: currentPage, store, companyid,
        // createtime, type, status. Unset filters are sent as empty strings.
        new BaseRequest<WeixinCheckoutInfo>()
                .send(new TypeToken<WeixinCheckoutInfo>() {
                }, Config.FINDTUIFANGLIST, "",
                        new BaseRequest.ResultCallback<WeixinCheckoutInfo>() {
                            @Override
                            public void onError(String e) {
                                loadingShow.dismiss();
                                overRefresh();
                                // Undoes the onLoadMore increment so that retrying requests the
                                // same page; page 1 is never lowered.
                                if (currentPage > 1) {
                                    currentPage -= 1;
                                }
                                Ctoast.showNetWrong();
                            }

                            @Override
                            public void onResult(WeixinCheckoutInfo result) {
                                loadingShow.dismiss();
                                overRefresh();
                                // A null result changes nothing except stopping the spinners.
                                if (result != null) {
                                    // Page 1 replaces the list. A null result list keeps the old
                                    // rows but still notifies the adapter.
                                    if (currentPage == 1) {
                                        if (result.getResult() != null) {
                                            list.clear();
                                            list.addAll(result.getResult());
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else if (result.getResult() != null && currentPage <= result.getMaxPage()) {
                                        list.addAll(result.getResult());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Ctoast.show("没有更多", Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        },
                        new String[]{currentPage + "", store,
                                Find_User_Company_Utils.FindUser().getCompanyid(),
                                createtime, type, status
                        },
                        "currentPage", "store", "companyid", "createtime", "type", "status");
    }

    /**
     * Stops whichever swipe-layout animation is running and returns quietly when the layout field
     * is null.
     */
    public void overRefresh() {
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing())
                swipeToLoadLayout.setRefreshing(false);
            if (swipeToLoadLayout.isLoadingMore())
                swipeToLoadLayout.setLoadingMore(false);
        }
    }

}
