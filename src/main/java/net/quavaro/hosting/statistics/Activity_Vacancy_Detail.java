/*
 * Shows vacant rooms a page at a time from a server query keyed on company, house kind, store,
 * area and page number. Every reload path (the header toggle, a filter pick and pull-to-refresh)
 * resets index to 1 and calls initData, while load-more calls initData with index unchanged. The
 * callback then either replaces or appends rows in list, which the adapter shares by reference.
 * index is the state all these paths share, and it advances only after a page arrives with rows.
 */
package net.quavaro.hosting.statistics;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import net.quavaro.hosting.statistics.Bean.Bean_VacancyDetail;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.whole.ExViewArea;

/**
 * Paged list of the vacant rooms, filtered by area and store; the header icon switches between
 * the dispersed houses ("housing") and the centralized ones ("focus"). Started with the extra
 * "isFocus".
 */
public class Activity_Vacancy_Detail extends Activity implements OnRefreshListener, OnLoadMoreListener {

    private TextView vacancy_detail_headtext;
    private ImageView vacancy_detail_headiv;
    private CustomExpandTabView vacancy_detail_pop;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipeTarget;
    /**
     * Next page to request, starting at 1; a reply with rows bumps it, so once page 1 has loaded
     * it holds 2.
     */
    private int index = 1;
    /**
     * Sent as pageType; the code only ever assigns "housing" or "focus".
     */
    private String pageType = "housing";
    /**
     * Empty means no area filter is sent; the area chooser sets it.
     */
    private String areaParam = "";
    private String storeParam = "";
    private ExViewArea viewArea;
    private net.quavaro.hosting.whole.ExViewStore viewStore;
    private ArrayList<ExViewBase> mViewArray = new ArrayList<>();
    /**
     * The same instance is handed to the adapter, so it is changed in place and never reassigned.
     */
    private ArrayList<Bean_VacancyDetail.ResultBean> list = new ArrayList<>();
    private Adapter_Vacancy_Detail mRvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacancy_detail);
        Bundle extras = getIntent().getExtras();
        // Missing extras or a false flag leave the default "housing".
        if (extras != null && extras.getBoolean("isFocus", false)) {
            pageType = "focus";
        }
        vacancy_detail_headtext = (TextView) findViewById(R.id.vacancy_detail_headtext);
        vacancy_detail_headiv = (ImageView) findViewById(R.id.vacancy_detail_headiv);
        vacancy_detail_pop = (CustomExpandTabView) findViewById(R.id.vacancy_detail_pop);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeTarget = (RecyclerView) findViewById(R.id.swipe_target);
        vacancy_detail_headtext.setText("空置详情");
        // The icon has to match pageType at start; the toggle below keeps the two in step.
        vacancy_detail_headiv.setImageResource(pageType.equals("focus") ? R.drawable.change_mode_right : R.drawable.change_mode_left);
        findViewById(R.id.vacancy_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vacancy_detail_headiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between dispersed and centralized houses and reloads from page 1.
                pageType = pageType.equals("focus") ? "housing" : "focus";
                vacancy_detail_headiv.setImageResource(pageType.equals("focus") ? R.drawable.change_mode_right : R.drawable.change_mode_left);
                index = 1;
                initData();
            }
        });
        // Builds the area and store tabs; a pick in either sets its parameter and reloads from
        // page 1.
        initChoices();
        mRvAdapter = new Adapter_Vacancy_Detail(this, list);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(mRvAdapter);
        swipeToLoadLayout.setLoadMoreFooterView(getLayoutInflater().inflate(R.layout.layout_refresh_footer, swipeToLoadLayout, false));
        swipeToLoadLayout.setRefreshHeaderView(getLayoutInflater().inflate(R.layout.layout_refresh_header, swipeToLoadLayout, false));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // First load: index 1, pageType from the extras, and both filters empty.
        initData();
    }

    private void initChoices() {
        // Both choosers are built on the application context, not on this activity.
        viewArea = new ExViewArea(App.getInstance().getApplicationContext());
        viewStore = new net.quavaro.hosting.whole.ExViewStore(App.getInstance().getApplicationContext());
        // Order matters: position 0 is area and 1 is store, matching the titles below and the
        // positions passed to onClose.
        mViewArray.add(viewArea);
        mViewArray.add(viewStore);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("区域");
        mTextArray.add("店面");
        vacancy_detail_pop.setValue(mTextArray, mViewArray);
        viewArea.setOnSelectListener(new ExViewArea.OnSelectListener() {
            @Override
            public void getValue(String showText, String areaValue, String block) {
                // block is not used; only the area value is sent.
                areaParam = areaValue;
                onClose(0, showText);
            }
        });
        viewStore.setOnSelectListener(new net.quavaro.hosting.whole.ExViewStore.OnSelectListener() {
            @Override
            public void getValue(String storeId, String showText) {
                storeParam = storeId;
                onClose(1, showText);
            }
        });
    }

    /**
     * Closes the open dropdown and updates the tab title only when the text differs. It then
     * reloads from page 1, so rows under the new filter replace the old ones instead of being
     * appended.
     */
    private void onClose(int position, String showText) {
        vacancy_detail_pop.onPressBack();
        if (!vacancy_detail_pop.getTitle(position).equals(showText)) {
            vacancy_detail_pop.setTitle(showText, position);
        }
        index = 1;
        initData();
    }

    /**
     * Sends the five values with their keys in the same order. The callback clears list only when
     * index is 1, so a refresh replaces rows and a load-more appends them. Example: with MaxPage
     * 3, index 3 loads page 3 and index becomes 4; the next load-more gets MaxPage 3 < 4, so
     * load-more is switched off and the rows stay.
     */
    private void initData() {
        new BaseRequest<Bean_VacancyDetail>().send(new TypeToken<Bean_VacancyDetail>() {
        }, Config.STATISTICS_VACANCY_DETAIL, "", new BaseRequest.ResultCallback<Bean_VacancyDetail>() {
            @Override
            public void onError(String msg) {
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                // Stops the spinner on error too, or the swipe layout would stay in its loading
                // state.
                overRefresh();
            }

            @Override
            public void onResult(Bean_VacancyDetail result) {
                overRefresh();
                if (index == 1) {
                    // Cleared before the reply is checked, so an empty first page shows an empty
                    // list.
                    list.clear();
                }
                // MaxPage 0 or no rows: notify so the cleared list is drawn, and stop further
                // paging.
                if (result.getMaxPage() == 0 || result.getResult() == null) {
                    mRvAdapter.notifyDataSetChanged();
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                    Ctoast.show("还没有您的数据！", Toast.LENGTH_SHORT);
                } else if (result.getMaxPage() < index) {
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                    Ctoast.show("没有您的数据了", Toast.LENGTH_SHORT);
                } else {
                    // index names the next page to ask for.
                    index++;
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                    list.addAll(result.getResult());
                    mRvAdapter.notifyDataSetChanged();
                }
            }
        }, new String[]{
                Find_User_Company_Utils.FindUser().getCompanyid(),
                pageType,
                storeParam,
                areaParam,
                index + ""
        }, "companyid", "pageType", "store", "area", "currentPage");
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so the reply replaces the list.
        index = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Uses the index left by the last page that returned rows, which already names the next
        // page.
        initData();
    }

    /**
     * Ends whichever swipe animation is running; both callbacks call it first.
     */
    private void overRefresh() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
