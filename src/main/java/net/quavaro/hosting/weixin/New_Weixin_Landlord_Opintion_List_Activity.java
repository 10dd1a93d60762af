/*
 * Shows a paged list of landlord opinions fetched from the server, filtered by month, store or
 * status chosen in a three-tab bar. onCreate binds the views, and initViews wires the swipe
 * layout, the adapter and the tab listeners before making the first getCont call. Every filter
 * pick, refresh and load-more ends in getCont, which sends currentPage, store, createtime and type
 * along with the user's company id. The list field is shared with the adapter: page 1 replaces its
 * contents and later pages append to it. Choosing one filter empties the other two fields, so at
 * most one filter is ever sent non-empty.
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
 * Implements both swipe-layout listener interfaces so that the layout registered in initViews
 * calls onRefresh and onLoadMore on this activity.
 */
public class New_Weixin_Landlord_Opintion_List_Activity extends ActivityBase implements OnRefreshListener, OnLoadMoreListener {

    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * 搜索条件选择
     */
    @BindView(R.id.mid_list)
    CustomExpandTabView midList;

    /**
     * 下拉刷新
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * 下拉刷新布局
     */
    @BindView(R.id.iv_sun)
    RelativeLayout ivSun;

    /**
     * 下拉刷新文字
     */
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;

    /**
     * 下拉刷新list
     */
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;

    /**
     * 下拉刷新对勾
     */
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;

    /**
     * 下拉刷新对勾
     */
    @BindView(R.id.ivSuccessHook)
    Hook ivSuccessHook;

    /**
     * 上拉加载
     */
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;

    /**
     * 返回
     */
    @BindView(R.id.backbtn)
    ImageView backbtn;

    /**
     * 日期选择控件
     */
    private ExViewDate viewDate;

    /**
     * 店面选择控件
     */
    private ExViewStore viewStore;

    /**
     * 状态选择控件
     */
    private ExViewType viewStatus;

    /**
     * Looked up again in initViews by R.id.mid_list, the same id bound to midList; all title
     * changes and onPressBack calls go through this reference.
     */
    private CustomExpandTabView customExpandTabView;

    private View header;
    private View footer;
    /**
     * Built over the same list instance, so rows changed in list appear once notifyDataSetChanged
     * is called.
     */
    private NewWeinxinLandlordAdapter adapter;
    /**
     * 父类集合
     */
    private ArrayList<ExViewBase> mViewArray;

    private DatePickerDialog datePickerDialog;
    /**
     * Holds the last confirmed picker date. initViews seeds it with the current time, and its year
     * and month are read each time the picker opens.
     */
    private Calendar cal = null;
    /**
     * 当前日期所选的历史
     */
    private String historytime = "";

    /**
     * The string form of what Ctime.toAllMill2 returns for historytime; an empty string means no
     * month filter and is sent as such.
     */
    private String createtime = "";
    /**
     * 店面
     */
    private String store = "";
    /**
     * 类型
     */
    private String type = "";

    /**
     * 当前页数
     */
    private int currentPage = 1;

    /**
     * Handed to the adapter by reference, so getCont clears and fills it in place rather than
     * replacing it.
     */
    private List<WeixinLandlordInfo.ResultBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_weixin_complaint_list_activity);
        // Must follow setContentView: the binding looks up each @BindView id in the inflated
        // layout, and the fields stay null until it returns.
        ButterKnife.bind(this);


        // initViews ends with getCont, so page 1 loads with all filters empty as soon as the
        // activity is created.
        initViews();

    }

    /**
     * ui初始化
     */
    private void initViews() {

        tv_title.setText("房东意见");

        //初始化适配器
        footer = getLayoutInflater().inflate(R.layout.layout_refresh_footer, swipeToLoadLayout, false);
        swipeToLoadLayout.setLoadMoreFooterView(footer);
        header = getLayoutInflater().inflate(R.layout.layout_refresh_header, swipeToLoadLayout, false);
        swipeToLoadLayout.setRefreshHeaderView(header);
        // Both gestures lead to getCont, and overRefresh stops whichever indicator is running when
        // the response or error arrives.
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

        adapter = new NewWeinxinLandlordAdapter(this, list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);


        customExpandTabView = (CustomExpandTabView) findViewById(R.id.mid_list);
        viewDate = new ExViewDate(App.getInstance().getApplicationContext());
        viewStore = new ExViewStore(App.getInstance().getApplicationContext());
        viewStatus = new ExViewType(App.getInstance().getApplicationContext());

        // The order here must match mTextArray, because getPositon returns the index in mViewArray
        // and that index is used as the tab position for titles: date 0, store 1, status 2.
        mViewArray = new ArrayList<ExViewBase>();
        mViewArray.add(viewDate);
        mViewArray.add(viewStore);
        mViewArray.add(viewStatus);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("时间");
        mTextArray.add("店面");
        mTextArray.add("状态");

        customExpandTabView.setValue(mTextArray, mViewArray);

        /**
         * set监听
         */

        viewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {
            @Override
            public void getValue() {
                // The picker always opens on day 1 of the month held in cal; only the year and
                // month later feed the filter.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = 1;
                // datePickerDialog is assigned further down in initViews. This callback runs only
                // on a user tap after initViews has returned, so the field is set by then.
                datePickerDialog.init(year, month, day, false);
                datePickerDialog.show();

                // Only the other tabs' titles are reset here; store and type are cleared later,
                // and only if a month is confirmed in onDatePickerClick.
                closeOther(viewStore, "店面");
                closeOther(viewStatus, "状态");
            }
        });

        viewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {
            @Override
            public void getValue(String storeId, String showText) {
                // Picking a store drops the status and month filters. historytime is kept, but the
                // emptied createtime lets the same month be chosen again through the check in
                // onDatePickerClick.
                store = storeId;
                type = "";
                createtime = "";
                onClose(viewStore, showText);
                closeOther(viewDate, "时间");
                closeOther(viewStatus, "状态");
            }
        });

        viewStatus.setOnSelectListener(new ExViewType.OnSelectListener() {
            @Override
            public void getValue(String typeValue, String showText) {
                // Same rule as the store tab: the chosen status becomes the only filter.
                type = typeValue;
                store = "";
                createtime = "";
                onClose(viewStatus, showText);
                closeOther(viewStore, "店面");
                closeOther(viewDate, "时间");
            }
        });

        //日期控件
        datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice, onDatePickerClick);

        getCont();
    }

    /**
     * 获取索引
     */
    private int getPositon(View tView) {
        // Stays -1 when the view is not in mViewArray (matched by reference), and callers then
        // skip the title update.
        int position = -1;
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 设置框架状态
     */
    private void onClose(View view, String showText) {
        // A filter change restarts from page 1, so the response replaces the list instead of
        // appending to it.
        currentPage = 1;

        customExpandTabView.onPressBack();

        int position = getPositon(view);

        // The title is rewritten only when it differs, and a position of -1 skips both getTitle
        // and setTitle.
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }

        getCont();
    }

    /**
     * Unlike onClose, this only collapses the bar and restores a tab title; it sends no request
     * and leaves currentPage alone.
     */
    private void closeOther(View view, String showText) {
        customExpandTabView.onPressBack();

        int position = getPositon(view);

        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
    }

    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {


        @Override
        public void onDatePickerClick(boolean choose) {

            if (choose) {
                // cal takes the picked date whether or not the month changed, so the picker
                // reopens on it next time.
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());

                // The picker's month is 0-based and is not zero-padded: index 2 of year Y gives
                // postMonth "Y-3", and index 11 gives "Y-12".
                String monthNow = (datePickerDialog.getMonth() + 1) + "";
                String yearNow = datePickerDialog.getYear() + "";
                String postMonth = yearNow + "-" + monthNow;

                // Picking the same month again while it is still the active filter does nothing,
                // which avoids a duplicate reload.
                if (!postMonth.equals(historytime) || createtime.isEmpty()) {
                    historytime = postMonth;

                    createtime = Ctime.toAllMill2(historytime) + "";
                    store = "";
                    type = "";

                    currentPage = 1;

                    customExpandTabView.onPressBack();

                    getCont();
                }
            }
        }
    };

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and stepped back on error. If the server has no
        // more pages, a toast is shown but currentPage stays incremented.
        currentPage++;
        getCont();
    }

    @Override
    public void onRefresh() {
        // Returns to page 1 so that onResult replaces the rows instead of appending.
        currentPage = 1;
        getCont();
    }

    /**
     * 获取服务器数据
     */
    private void getCont() {

        // Shown before every request; both callbacks dismiss it and also stop the swipe indicators
        // via overRefresh.
        loadingShow.show();
        // The value array lines up in order with the names after it: currentPage, store,
        // companyid, createtime, type and roleUrl. Unused filters go as empty strings, and
        // currentPage is read when the array is built.
        new BaseRequest<WeixinLandlordInfo>().send(new TypeToken<WeixinLandlordInfo>() {
        }, Config.FINDLANDLORDLIST, "", new BaseRequest.ResultCallback<WeixinLandlordInfo>() {
            @Override
            public void onError(String failMessage) {
                loadingShow.dismiss();
                overRefresh();
                // Undoes the increment from onLoadMore; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                Ctoast.showNetWrong();
            }

            @Override
            public void onResult(WeixinLandlordInfo result) {
                loadingShow.dismiss();
                overRefresh();
                // A null result changes nothing except that the indicators are stopped.
                if (result != null) {
                    // On page 1, a null result list keeps the old rows, but the adapter is still
                    // notified.
                    if (currentPage == 1) {
                        if (result.getResult() != null) {
                            list.clear();
                            list.addAll(result.getResult());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Later pages are appended only while currentPage is within MaxPage. With
                        // MaxPage 3, loading page 3 appends, page 4 shows the toast, and
                        // currentPage stays 4, so the next load-more asks for page 5.
                        if (result.getResult() != null && currentPage <= result.getMaxPage()) {
                            list.addAll(result.getResult());
                            adapter.notifyDataSetChanged();
                        } else {
                            Ctoast.show("没有更多", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        }, new String[]{currentPage + "", store, Find_User_Company_Utils.FindUser().getCompanyid(), createtime, type, "/landlordMessageController/findMessageList.action"}, "currentPage", "store", "companyid", "createtime", "type", "roleUrl");
    }

    /**
     * 关闭刷新
     */
    public void overRefresh() {
        // The binding's unbind sets swipeToLoadLayout to null; this check lets a response that
        // arrives after that return without touching it.
        if (swipeToLoadLayout != null) {
            // Each flag is cleared only if it is set, so one method ends either the refresh or the
            // load-more indicator, whichever started the request.
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

}
