/*
 * Shows a paged list of complaints that can be narrowed by month, store or status, loading each
 * page from Config.FINDCOMPLAINTLIST through BaseRequest. The three filter panels sit in a
 * CustomExpandTabView. Picking a value in one panel clears the other two filters, resets their tab
 * titles and reloads from page 1, so at most one of createtime, store and type is non-empty after
 * a pick. Pull-to-refresh resets currentPage to 1 and load-more increments it. getCont then sends
 * the page and filter fields, and its callback either replaces or appends to list before notifying
 * the adapter.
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

public class New_Weixin_Complaint_List_Activity extends ActivityBase implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.tv_title)
    TextView tv_title;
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
    private NewWeinxinComplaintAdapter adapter;
    /**
     * Inflated in initViews and handed to swipeToLoadLayout as its refresh and load-more indicator
     * views.
     */
    private View header, footer;
    /**
     * Looked up by the same R.id.mid_list as midList, so both fields point at one view; all filter
     * handling goes through this field.
     */
    private CustomExpandTabView customExpandTabView;
    private ExViewDate viewDate;
    private ExViewStore viewStore;
    private ExViewStatus viewStatus;
    /**
     * Filter panels in tab order; a panel's index here is the tab position whose title onClose and
     * closeOther rewrite, so this order must match mTextArray.
     */
    private ArrayList<ExViewBase> mViewArray;
    /**
     * Starts at the current time and afterwards holds the last confirmed picker date; the date
     * panel opens the picker at day 1 of this year and month.
     */
    private Calendar cal = null;
    private DatePickerDialog datePickerDialog;

    /**
     * Last confirmed month as year + "-" + (month + 1), kept to skip repeated picks of the same
     * month.
     */
    private String historytime = "";
    /**
     * Month filter sent to the server as the string form of Ctime.toAllMill2(historytime); emptied
     * when the store or status filter is chosen.
     */
    private String createtime = "";
    /**
     * Store id and status value filters; an empty string means that filter is not applied.
     */
    private String store = "";
    private String type = "";
    /**
     * 1-based page number sent with each request.
     */
    private int currentPage = 1;

    /**
     * Rows behind the adapter; a page-1 response replaces its contents and later pages append to
     * it.
     */
    private List<WeixinComplaintListInfo.ResultBean> list = new ArrayList<WeixinComplaintListInfo.ResultBean>();
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_weixin_complaint_list_activity);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tv_title.setText("投诉");
        //拉载更多
        footer = getLayoutInflater().inflate(R.layout.layout_refresh_footer, swipeToLoadLayout, false);
        swipeToLoadLayout.setLoadMoreFooterView(footer);
        //刷新
         header = getLayoutInflater().inflate(R.layout.layout_refresh_header, swipeToLoadLayout, false);
        swipeToLoadLayout.setRefreshHeaderView(header);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                New_Weixin_Complaint_List_Activity.this.finish();
            }
        });
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // getCont mutates list in place and then calls notifyDataSetChanged rather than building a
        // new adapter.
        adapter = new NewWeinxinComplaintAdapter(New_Weixin_Complaint_List_Activity.this, list);
        LinearLayoutManager manager = new LinearLayoutManager(New_Weixin_Complaint_List_Activity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);

        customExpandTabView = (CustomExpandTabView) findViewById(R.id.mid_list);
        viewDate = new ExViewDate(App.getInstance().getApplicationContext());
        viewStore = new ExViewStore(App.getInstance().getApplicationContext());
        viewStatus = new ExViewStatus (App.getInstance().getApplicationContext());
        mViewArray = new ArrayList<ExViewBase>();
        mViewArray.add(viewDate);
        mViewArray.add(viewStore);
        mViewArray.add(viewStatus);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("时间");
        mTextArray.add("店面");
        mTextArray.add("状态");
        customExpandTabView.setValue(mTextArray, mViewArray);
        viewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {
            @Override
            public void getValue() {
                // datePickerDialog is assigned further down in initViews, which finishes before
                // any tap can reach this listener.
                int ti_mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = 1;
                datePickerDialog.init(ti_mYear, mMonth, mDay,
                        false);
                datePickerDialog.show();
                // Opening the picker resets the other two tab titles, but store and type are only
                // cleared once a month is confirmed.
                closeOther(viewStore, "店面");
                closeOther(viewStatus,"状态");

            }
        });
        viewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {
            @Override
            public void getValue(String storeId, String showText) {
                // Choosing a store drops the status and month filters and reloads from page 1 via
                // onClose, so the request goes out with empty createtime and type.
                store = storeId;
                type = "";
                createtime = "";
                onClose(viewStore, showText);
                closeOther(viewDate, "时间");
                closeOther(viewStatus,"状态");
            }
        });
        //状态
        viewStatus.setOnSelectListener(new ExViewStatus.OnSelectListener() {
            @Override
            public void getValue(String typeValue, String showText) {
                // Choosing a status drops the store and month filters in the same way before
                // reloading.
                type = typeValue;
                store = "";
                createtime = "";
                onClose(viewStatus,showText);
                closeOther(viewStore,"店面");
                closeOther(viewDate,"时间");

            }
        });
        // Built after the listeners; its callback is onDatePickerClick below, which reads the
        // chosen year, month and day back from this dialog.
        datePickerDialog = new DatePickerDialog(New_Weixin_Complaint_List_Activity.this, R.style.HoloNotice,
                onDatePickerClick);

        getCont();
    }
    private  DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {
        @Override
        public void onDatePickerClick(boolean choose) {
            if (choose) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                // Calendar months count from 0, so a picked month index of 0 is posted as "1",
                // giving historytime a value like year + "-1".
                String postMonth = datePickerDialog.getMonth() + 1 + "";
                String postYear = datePickerDialog.getYear() + "";
                String post = postYear + "-" + postMonth;
                // Picking the same year and month again while it is still the active filter does
                // nothing, so no duplicate request is made.
                if (!post.equals(historytime) || createtime.isEmpty()) {
                    // Store and status picks clear createtime but leave historytime, so re-picking
                    // the same month afterwards still passes the check above and re-applies the
                    // month filter.
                    historytime = post;
                    createtime = Ctime.toAllMill2(historytime) + "";
                    store = "";
                    type = "";
                    //重置
                    currentPage = 1;
                    customExpandTabView.onPressBack();
                     getCont();
                }
            }
        }
    };
    /**
     * Finds a panel's tab index by reference (==) in mViewArray; returns -1 when the view is not
     * one of the panels, and callers then leave the titles untouched.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies a new selection: resets to page 1, sets the panel's tab title to the chosen text if
     * it differs, then fetches.
     */
    private void onClose(View view, String showText) {
        currentPage = 1;
        customExpandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
        getCont();
    }

    /**
     * Resets another panel's tab title to its default label without changing paging or fetching;
     * the calling selector clears that panel's filter field itself.
     */
    private void closeOther(View view, String showText) {
        customExpandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
    }

    @Override
    public void onLoadMore() {
        // If this page fails, onError steps currentPage back, so the next load-more asks for the
        // same page again.
        currentPage += 1;
        getCont();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getCont();
    }

    private void getCont() {
        // A loading dialog is shown for every request; both callbacks dismiss it and stop the
        // swipe indicators.
        loadingShow.show();
        // The values array and the trailing key names match by position: currentPage, store,
        // companyid, createtime, type, roleUrl. For example, a store pick on page 1 sends "1", the
        // store id, the company id, "", "" and the action path.
        new BaseRequest<WeixinComplaintListInfo>().send(new TypeToken<WeixinComplaintListInfo>() {
                                                        }, Config.FINDCOMPLAINTLIST, "",
                new BaseRequest.ResultCallback<WeixinComplaintListInfo>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        overRefresh();
                        // Undoes the increment from onLoadMore; page 1 is left as is, so
                        // currentPage never drops below 1.
                        if (currentPage > 1) {
                            currentPage -= 1;
                        }
                        Ctoast.showNetWrong ();
                    }

                    @Override
                    public void onResult(WeixinComplaintListInfo result) {
                        loadingShow.dismiss();
                        overRefresh();

                        // A null result changes nothing beyond closing the indicators.
                        if (result != null) {
                            //第一页
                            if (currentPage == 1) {
                                  // A first page with a null result list keeps the old rows but
                                  // still notifies the adapter.
                                  if (result.getResult() != null) {
                                    list.clear();
                                    list.addAll(result.getResult());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // Later pages append only while currentPage is within
                                // result.getMaxPage(). For example, with maxPage 3 a fourth
                                // load-more drops the rows and shows the no-more-data toast.
                                if (result.getResult() != null && currentPage<=result.getMaxPage()) {
                                    list.addAll(result.getResult());
                                    adapter.notifyDataSetChanged();
                                } else {
                                      Ctoast.show("没有更多", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }, new String[]{currentPage + "", store, Find_User_Company_Utils.FindUser().getCompanyid(),
                         createtime, type,
                        "/complainController/findComplainList.action"},
                "currentPage", "store", "companyid", "createtime", "type",
                "roleUrl");

    }

    /**
     * Stops whichever of the refresh and load-more animations is running; the null check skips
     * this when the layout field is unset.
     */
    public void overRefresh() {
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }
}
