/*
 * Shows a paged list of today's statistics records for one category, chosen by the "type" and
 * "pageType" intent extras. It offers area, store and type filters and pull-to-refresh and
 * load-more paging. Every load goes through initData. That method picks an endpoint from pageType
 * and type and sends the current filters and page number. The reply either clears or appends to
 * the shared list that the adapter reads. Filter picks, the mode icon and pull-to-refresh reset
 * index to 1 before reloading, load-more reuses the index left by the last appended page, and
 * overRefresh stops the spinners after every reply.
 */
package net.quavaro.hosting.statistics;

import android.app.Activity;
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
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.statistics.Bean.Bean_GetToday;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.whole.ExViewArea;

public class Activity_Achievement_GetToday extends Activity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.vacancy_detail_back)
    ImageView vacancy_detail_back;
    @BindView(R.id.vacancy_detail_headtext)
    TextView vacancy_detail_headtext;
    @BindView(R.id.vacancy_detail_headiv)
    ImageView vacancy_detail_headiv;
    @BindView(R.id.vacancy_detail_head)
    RelativeLayout vacancy_detail_head;
    @BindView(R.id.vacancy_detail_pop)
    CustomExpandTabView vacancy_detail_pop;
    @BindView(R.id.iv_sun)
    RelativeLayout ivSun;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * 0 while the houting mode is shown and 1 while focus is shown; onViewClicked flips it
     * together with pageType and the head icon.
     */
    private int state = 0;
    /**
     * Page number for the next request; it starts at 1 and only advances after a page within
     * maxPage has been appended.
     */
    private int index = 1;
    private ExViewProperty viewProperty;
    private net.quavaro.hosting.whole.ExViewStore viewStore;
    private ExViewArea viewArea;
    private ArrayList<ExViewBase> mViewArray;
    /**
     * Area value sent as the "area" request parameter, set by the area picker's listener.
     */
    private String areaParamlev1 = "";
    private String areaParamlev2 = "";
    /**
     * Store id sent as the "store" parameter, set by the store picker's listener.
     */
    private String storeParam = "";
    private String findKey = "";
    private String findValue = "";
    /**
     * Type from the property picker, sent as "saleType" only in houting mode; focus requests send
     * an empty string in its place.
     */
    private String atype = "";
    private String activityName = "";
    private Adapter_GetToday mRvAdapter;
    //页面类型  houting 或 focus
    private String pageType = "";
    /**
     * Handed to the adapter by reference in initRecycler and changed in place before
     * notifyDataSetChanged, so assigning a new list here would detach it from the adapter.
     */
    private ArrayList<Bean_GetToday.ResultBean> list = new ArrayList<>();
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacancy_detail);
        ButterKnife.bind(this);
        // Each extra has a default, so a missing key falls back to the built-in title, type "0"
        // and the houting mode.
        activityName = getIntent().getExtras().getString("activityName", "今日新出房");
        type = getIntent().getExtras().getString("type", "0");
        pageType = getIntent().getExtras().getString("pageType", "houting");
        // initView must run first because it creates mRvAdapter, and onResult drops any reply
        // while the adapter is null.
        initView();
        initData();
    }

    private void initData() {
        String url = "";

        // Endpoint chosen by mode and type: pageType "houting" with type "2" uses
        // STATISTICS_BOOKTODAY, focus mode has no branch for type "1", and any unmatched type
        // leaves url empty.
        if (pageType.equals("houting")) {
            if (type.equals("0")) {
                url = Config.STATISTICS_OUTTODAY;

            } else if (type.equals("1")) {

                url = Config.STATISTICS_INTODAY;

            } else if (type.equals("2")) {

                url = Config.STATISTICS_BOOKTODAY;

            } else if (type.equals("3")) {

                url = Config.STATISTICS_RENEWALTODAY;

            }
        } else {
            if (type.equals("0")) {
                url = Config.STATISTICS_OUTTODAY_FOCUS;

            } else if (type.equals("2")) {

                url = Config.STATISTICS_BOOKTODAY_FOCUS;

            } else if (type.equals("3")) {

                url = Config.STATISTICS_RENEWALTODAY_FOCUS;

            }
        }
        // The String array pairs by position with the names after it (companyid, userid, pageType,
        // saleType, store, area, currentPage, debug); index is read when the array is built, so
        // the request carries the page number as it is at call time.
        new BaseRequest<Bean_GetToday>().send(new TypeToken<Bean_GetToday>() {
                }, url, "", new BaseRequest.ResultCallback<Bean_GetToday>() {

            @Override
            public void onError(String msg) {
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                // A failed request resets paging, so the next load asks for page 1 and replaces
                // the list.
                index = 1;
                overRefresh();
            }

            @Override
            public void onResult(Bean_GetToday result) {
                // A reply that arrives after onDestroy finds mRvAdapter null and only stops the
                // spinners.
                if (result == null || mRvAdapter == null) {
                    overRefresh();
                    return;
                }
                // Page 1 replaces the list; later pages append to it.
                if (index == 1) {
                    list.clear();
                }
                // A maxPage of 0 leaves nothing to page through: whatever result holds is shown,
                // load-more is turned off and a toast appears.
                if (result.getMaxPage() == 0) {
                    //没有数据
                    overRefresh();
                    index = 1;
                    list.addAll(result.getResult());
                    mRvAdapter.notifyDataSetChanged();
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                    Ctoast.show("还没有您的数据！", Toast.LENGTH_SHORT);
                } else if (result.getMaxPage() < index) {
                    // Example: with maxPage 3, pages 1 to 3 are appended while index climbs to 4,
                    // so the next load-more lands here, appends nothing and turns load-more off.
                    overRefresh();
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                    Ctoast.show("没有您的数据了", Toast.LENGTH_SHORT);
                } else {
                    // index advances before appending, so the next load-more asks for the
                    // following page.
                    index++;
                    overRefresh();
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                    list.addAll(result.getResult());
                    mRvAdapter.notifyDataSetChanged();
                }

            }
        },
                new String[]{
                        Find_User_Company_Utils.FindUser().getCompanyid(),
                        Find_User_Company_Utils.FindUser().getUserid(),
                        pageType,
                        pageType.equals("focus") ? "" : atype,
                        storeParam,
                        areaParamlev1,
                        index + "",
                        "1",
                }, "companyid"
                , "userid", "pageType", "saleType", "store", "area", "currentPage", "debug"
        );

    }

    private void initView() {
        vacancy_detail_headtext.setText(activityName);
        // The filter tabs are built once, from the pageType at creation, so switching mode later
        // changes the request but not the tab set.
        initChoices();
        initRecycler();
    }

    private void initRecycler() {
        // The adapter receives type and pageType as they are now and shares list by reference.
        mRvAdapter = new Adapter_GetToday(this, list, type, pageType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setAdapter(mRvAdapter);
        swipeTarget.setLayoutManager(layoutManager);
        // Header and footer are inflated without attaching and then given to the swipe layout,
        // which shows them while refreshing and loading more.
        footer = getLayoutInflater().inflate(R.layout.layout_refresh_footer, swipeToLoadLayout, false);
        swipeToLoadLayout.setLoadMoreFooterView(footer);
        header = getLayoutInflater().inflate(R.layout.layout_refresh_header, swipeToLoadLayout, false);
        swipeToLoadLayout.setRefreshHeaderView(header);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

    }

    private void initChoices() {
        //初始化筛选器
        ArrayList<String> itemsVaule = new ArrayList<>();
        // Item values given to ExViewProperty; the chosen one comes back through its listener and
        // becomes atype.
        itemsVaule.add("");
        itemsVaule.add("housing");
        itemsVaule.add("cotenant");
        viewProperty = new ExViewProperty(App.getInstance().getApplicationContext(), itemsVaule);
        viewStore = new net.quavaro.hosting.whole.ExViewStore(App.getInstance().getApplicationContext());
        viewArea = new ExViewArea(App.getInstance().getApplicationContext());
        mViewArray = new ArrayList<>();
        // The order matters: getPositon finds a picker's tab by its index in mViewArray, which
        // must line up with mTextArray.
        mViewArray.add(viewArea);
        mViewArray.add(viewStore);
        if (pageType.equals("houting")) {
            mViewArray.add(viewProperty);
        }
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("区域");
        mTextArray.add("店面");
        if (pageType.equals("houting")) {
            mTextArray.add("类型");
        }
        vacancy_detail_pop.setValue(mTextArray, mViewArray);
        viewArea.setOnSelectListener(new ExViewArea.OnSelectListener() {
            @Override
            public void getValue(String showText, String areaValue, String block) {
                areaParamlev1 = areaValue;
                areaParamlev2 = block;
                onClose(viewArea, showText);
            }
        });
        viewStore.setOnSelectListener(new net.quavaro.hosting.whole.ExViewStore.OnSelectListener() {
            @Override
            public void getValue(String storeId, String showText) {
                storeParam = storeId;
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
    }

    /**
     * 关闭pop
     */
    public void onClose(View view, String showText) {
        // Closes the open dropdown, then reloads from page 1 so the new filter replaces the list
        // instead of appending to it.
        vacancy_detail_pop.onPressBack();
        index = 1;
        initData();
        // The tab title changes only when the picker is found (position 0 or more) and its text
        // differs.
        int position = getPositon(view);
        if (position >= 0 && !vacancy_detail_pop.getTitle(position).equals(showText)) {
            vacancy_detail_pop.setTitle(showText, position);
        }
    }

    /**
     * 获得pop的位置
     */
    private int getPositon(View tView) {
        // Compares by identity and returns the picker's index, or -1 when it is not in mViewArray,
        // as with viewProperty in focus mode.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @OnClick({R.id.vacancy_detail_back, R.id.vacancy_detail_headiv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vacancy_detail_back:
                finish();
                break;
            case R.id.vacancy_detail_headiv:
                // Switches between the two modes; index is reset so the other mode's data replaces
                // the list instead of appending to it.
                if (state == 0) {
                    state = 1;
                    index = 1;
                    pageType = "focus";
                    vacancy_detail_headiv.setImageResource(R.drawable.change_mode_right);
                    initData();
                } else {
                    state = 0;
                    index = 1;
                    pageType = "houting";
                    vacancy_detail_headiv.setImageResource(R.drawable.change_mode_left);
                    initData();
                }
                break;
        }
    }

    private View header;
    private View footer;

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, which onResult treats as a replace.
        index = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps index, which onResult has already moved to the next page.
        initData();
    }


    public void overRefresh() {
        // Stops whichever indicator is running; the null check guards against an unset layout
        // field.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the adapter makes any later reply return early in onResult.
        mRvAdapter = null;
    }
}
