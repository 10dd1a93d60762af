/*
 * Shows one of three performance lists inside a pull-to-refresh RecyclerView, with a row of month
 * tabs and a date picker that can be shown to set the query month. The integer extra "type" (0, 1
 * or 2) is read once in onCreate and then picks the header title, the adapter class and the branch
 * taken in initdata. onCreate must run in order: bind views, find and wire the tabs, read type,
 * set up the months, build the list, then query with the current month. getMonth holds the chosen
 * month and is passed to initdata on the first load, after a date is confirmed, and on every
 * refresh or load-more. overRefresh stops whichever swipe indicator is running.
 */
package net.quavaro.hosting.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.view.ComHeader;

/**
 * The activity is its own refresh, load-more and click listener, so each tab, the picture and the
 * date confirm button all go through the single onClick switch on view id.
 */
public class Activity_MyPerformanceDetail extends FragmentActivity implements
    OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
  private RecyclerView.Adapter adapter;
  private View header;// 下拉刷新头部控件
  /**
   * Set back to 1 on each pull-to-refresh; load-more leaves it unchanged.
   */
  private int index;
  private View footer;// 上拉刷新脚部控件

  private ComHeader comHeader;
  private LinearLayout activity_myperformancedetail_1;
  private LinearLayout activity_myperformancedetail_2;
  private LinearLayout activity_myperformancedetail_3;
  private LinearLayout activity_myperformancedetail_4;
  private LinearLayout activity_myperformancedetail_all;
  private LinearLayout activity_myperformancedetail_date_ll;// 日期选择控件

  private ImageView iv;

  /**
   * Copied from the launching intent's "type" extra, defaulting to 0 when absent; 0, 1 and 2 each
   * select a title, an adapter and an initdata branch.
   */
  private int type;
  private TextView activity_myperformancedetail_1_tv;
  private TextView activity_myperformancedetail_2_tv;
  private TextView activity_myperformancedetail_3_tv;
  private TextView activity_myperformancedetail_4_tv;
  private TextView activity_myperformancedetail_all_tv;
  private TextView activity_myperformancedetail_datesure_tv;// 时间选择确定按钮

  private TextView activity_myperformancedetail_tv_total;
  /**
   * The same list instance is handed to whichever adapter initAdapter creates.
   */
  private List<String> list = new ArrayList<String>();
  /**
   * Filled by initMonth with five labels whose order matches the five tab TextViews, index 0 being
   * the "all" tab.
   */
  private List<String> listMonth = new ArrayList<String>();
  private DatePicker datePicker;
  private String findTime;

  /**
   * Starts empty and becomes "year-month" only after the date confirm button is pressed.
   */
  private String getMonth = "";// 查询请求用时间
  /**
   * These six fields are assigned by the generated ViewBinding class during ButterKnife.bind, so
   * they must stay non-private and are null before onCreate binds them.
   */
  @BindView(R.id.ivSuccess)
  ImageView ivSuccess;
  @BindView(R.id.iv_sun)
  RelativeLayout ivSun;
  @BindView(R.id.tvRefresh)
  TextView tvRefresh;
  @BindView(R.id.swipe_target)
  RecyclerView swipeTarget;
  @BindView(R.id.tvLoadMore)
  TextView tvLoadMore;
  @BindView(R.id.swipeToLoadLayout)
  SwipeToLoadLayout swipeToLoadLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_myperformancedetail);
    // Binding has to happen before initView, which uses swipeTarget and swipeToLoadLayout.
    ButterKnife.bind(this);

    comHeader =
        (ComHeader) this.findViewById(R.id.activity_myperformancedetail_header);
    iv = (ImageView) this.findViewById(R.id.activity_myperformancedetail_pic);
    iv.setOnClickListener(this);
    activity_myperformancedetail_all =
        (LinearLayout) this
            .findViewById(R.id.activity_myperformancedetail_all);
    activity_myperformancedetail_1 =
        (LinearLayout) this
            .findViewById(R.id.activity_myperformancedetail_1);
    activity_myperformancedetail_2 =
        (LinearLayout) this
            .findViewById(R.id.activity_myperformancedetail_2);
    activity_myperformancedetail_3 =
        (LinearLayout) this
            .findViewById(R.id.activity_myperformancedetail_3);
    activity_myperformancedetail_4 =
        (LinearLayout) this
            .findViewById(R.id.activity_myperformancedetail_4);
    activity_myperformancedetail_date_ll =
        (LinearLayout) this
            .findViewById(R.id.activity_myperformancedetail_date_ll);
    activity_myperformancedetail_all.setOnClickListener(this);
    activity_myperformancedetail_1.setOnClickListener(this);
    activity_myperformancedetail_2.setOnClickListener(this);
    activity_myperformancedetail_3.setOnClickListener(this);
    activity_myperformancedetail_4.setOnClickListener(this);
    activity_myperformancedetail_1_tv =
        (TextView) this
            .findViewById(R.id.activity_myperformancedetail_1_tv);
    activity_myperformancedetail_2_tv =
        (TextView) this
            .findViewById(R.id.activity_myperformancedetail_2_tv);
    activity_myperformancedetail_3_tv =
        (TextView) this
            .findViewById(R.id.activity_myperformancedetail_3_tv);
    activity_myperformancedetail_4_tv =
        (TextView) this
            .findViewById(R.id.activity_myperformancedetail_4_tv);
    activity_myperformancedetail_all_tv =
        (TextView) this
            .findViewById(R.id.activity_myperformancedetail_all_tv);
    activity_myperformancedetail_datesure_tv =
        (TextView) this
            .findViewById(R.id.activity_myperformancedetail_datesure_tv);
    activity_myperformancedetail_tv_total =
        (TextView) this
            .findViewById(R.id.activity_myperformancedetail_tv_total);
    activity_myperformancedetail_datesure_tv.setOnClickListener(this);
    // Any value other than 0, 1 or 2 leaves the header uninitialised and the adapter null.
    type = this.getIntent().getIntExtra("type", 0);
    if (type == 0) {
      comHeader.init(this, "出房业绩");
    } else if (type == 1) {
      comHeader.init(this, "收房业绩");
    } else if (type == 2) {
      comHeader.init(this, "储备房源");
    }
    datePicker =
        (DatePicker) this
            .findViewById(R.id.activity_myperformancedetail_datePicker);
    // Reaches two levels into the picker's child views and hides the third child of the inner
    // group so that only year and month remain; this depends on the picker's internal layout
    // having that shape.
    if (datePicker != null) {
      // 隐藏日选择列
      ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0))
          .getChildAt(2).setVisibility(View.GONE);
    }
    // 月份初始化
    initMonth();

    /** swipeTarget **/
    initView();

    /** initdata **/
    initdata(getMonth);
  }

  /** 初始化控件与属性 **/
  private void initView() {
    // Must run after type is read in onCreate, because the adapter class depends on it.
    initAdapter();
    final LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    swipeTarget.setAdapter(adapter);
    swipeTarget.setLayoutManager(manager);
    // Inflating with the layout as parent but attachToRoot false gives the views layout params
    // without adding them, so SwipeToLoadLayout can place them itself.
    footer = this.getLayoutInflater().inflate(R.layout.layout_refresh_footer,
        swipeToLoadLayout, false);
    swipeToLoadLayout.setLoadMoreFooterView(footer);

    header = this.getLayoutInflater().inflate(R.layout.layout_refresh_header,
        swipeToLoadLayout, false);
    swipeToLoadLayout.setRefreshHeaderView(header);

    // After this, pulling down calls onRefresh and pulling up calls onLoadMore on this activity.
    swipeToLoadLayout.setOnRefreshListener(this);
    swipeToLoadLayout.setOnLoadMoreListener(this);
  }

  /** 刷新数据 **/
  private void initdata(String month) {
    // Branches on the same type codes as initAdapter; month is the value of getMonth at each call.
    if (type == 0) {

    } else if (type == 1) {

    } else if (type == 2) {

    }
  }

  /** 创建适配器 **/
  private void initAdapter() {
    // Type 0 uses the Out adapter, 1 the In adapter and 2 the Store adapter, all over the shared
    // list.
    if (type == 0) {
      adapter = new MyPerformanceDetailAdapterOut(this, list);
    } else if (type == 1) {
      adapter = new MyPerformanceDetailAdapterIn(this, list);
    } else if (type == 2) {
      adapter = new MyPerformanceDetailAdapterStore(this, list);
    }

  }

  /** 查询条件按钮点击逻辑 **/
  @Override
  public void onClick(View v) {
    // The five tab cases reset every tab label to grey and then colour only the tapped one, so at
    // most one tab is highlighted.
    switch (v.getId()) {
      case R.id.activity_myperformancedetail_all:
        clearColor();
        activity_myperformancedetail_all_tv.setTextColor(getResources()
            .getColor(R.color.light_bule_backgroud));
        break;
      case R.id.activity_myperformancedetail_1:
        clearColor();
        activity_myperformancedetail_1_tv.setTextColor(getResources()
            .getColor(R.color.light_bule_backgroud));
        break;
      case R.id.activity_myperformancedetail_2:
        clearColor();
        activity_myperformancedetail_2_tv.setTextColor(getResources()
            .getColor(R.color.light_bule_backgroud));
        break;
      case R.id.activity_myperformancedetail_3:
        clearColor();
        activity_myperformancedetail_3_tv.setTextColor(getResources()
            .getColor(R.color.light_bule_backgroud));

        break;
      case R.id.activity_myperformancedetail_4:
        clearColor();
        activity_myperformancedetail_4_tv.setTextColor(getResources()
            .getColor(R.color.light_bule_backgroud));
        break;
      case R.id.activity_myperformancedetail_pic:
        // Reveals the date panel; it is hidden again only by the confirm button.
        activity_myperformancedetail_date_ll.setVisibility(View.VISIBLE);
        break;
      case R.id.activity_myperformancedetail_datesure_tv:
        // 时间初始化
        int year = datePicker.getYear();
        // DatePicker 的月份从 0 开始
        int month = datePicker.getMonth();
        // The day is read only to re-init the picker with its current date; the query string uses
        // just year and month.
        int day = datePicker.getDayOfMonth();
        // The picker keeps the chosen date; findTime is set from it below and again by this
        // listener. monthOfYear counts from 0, so March 2024 gives "2024-3".
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

          @Override
          public void onDateChanged(DatePicker view, int year, int monthOfYear,
              int dayOfMonth) {
            findTime = year + "-" + (monthOfYear + 1);
          }
        });
        // Converts the zero-based month, so an index of 11 becomes the suffix "-12".
        findTime = year + "-" + (month + 1);
        // Stored so that later refresh and load-more calls query the same month.
        getMonth = findTime;
        initdata(getMonth);
        // Hides the picker once the chosen month is applied.
        activity_myperformancedetail_date_ll.setVisibility(View.GONE);
        break;
    }
  }

  /** 初始化月份 **/
  private void initMonth() {
    // Clearing first keeps the list at exactly five entries if this runs more than once, so
    // indexes 0 to 4 always match the tabs.
    if (listMonth.size() > 0) {
      listMonth.clear();
    }
    listMonth.add("全部");
    listMonth.add("一月");
    listMonth.add("二月");
    listMonth.add("三月");
    listMonth.add("四月");
    // Resets colours before setting labels, so after setup no tab is highlighted.
    clearColor();
    activity_myperformancedetail_all_tv.setText(listMonth.get(0));
    activity_myperformancedetail_1_tv.setText(listMonth.get(1));
    activity_myperformancedetail_2_tv.setText(listMonth.get(2));
    activity_myperformancedetail_3_tv.setText(listMonth.get(3));
    activity_myperformancedetail_4_tv.setText(listMonth.get(4));
  }

  /** 清除选择 **/
  private void clearColor() {
    activity_myperformancedetail_all_tv.setTextColor(getResources().getColor(
        R.color.decoration_txt_grey));
    activity_myperformancedetail_1_tv.setTextColor(getResources().getColor(
        R.color.decoration_txt_grey));
    activity_myperformancedetail_2_tv.setTextColor(getResources().getColor(
        R.color.decoration_txt_grey));
    activity_myperformancedetail_3_tv.setTextColor(getResources().getColor(
        R.color.decoration_txt_grey));
    activity_myperformancedetail_4_tv.setTextColor(getResources().getColor(
        R.color.decoration_txt_grey));
  }

  // 刷新
  @Override
  public void onRefresh() {
    // Pull-to-refresh queries the month in getMonth again.
    index = 1;
    initdata(getMonth);
  }

  // 上拉
  @Override
  public void onLoadMore() {
    // Load-more reuses the month already chosen.
    initdata(getMonth);
  }

  /**
   * Safe to call whichever gesture is active: it only turns off the refreshing or loading-more
   * state that is currently on, and does nothing if the layout is not bound.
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
