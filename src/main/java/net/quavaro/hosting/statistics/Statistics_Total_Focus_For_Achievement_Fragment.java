/*
 * Shows a "focus" achievement statistics screen: today and month counts in six text views, plus
 * two bar charts covering the six most recent months. onCreateView builds the month labels first,
 * binds the views, configures both charts and then posts one request. The HTTP callback fills the
 * text views and passes each returned JSON array to setgBarChartDate, which builds or updates that
 * chart's data. monthDateList is shared by initView and the x-axis formatter, and params is shared
 * by the request and the callback's start log. Click listeners open detail activities, each
 * passing a "focus" marker in its bundle.
 */
package net.quavaro.hosting.statistics;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Statistics_Total_Focus_For_Achievement_Fragment extends FragmentBase {
    private BarChart gBarChart;
    private TextView tvrent, tvget;
    private Typeface mTfLight;
    private BarChart barChart1;
    private TextView tvtoday1, tvtoday2, tvtoday3, tvmonth1, tvmonth2, tvmonth3;
    private LoadingView loadingView;
    private Resources re;
    private HttpParams params;

    /**
     * Six colors, one per month bar: the first (current month) bar is darker and the other five
     * are lighter; setColors applies them by bar index.
     */
    private final int[] TOTAL_COLOR_1 = {
            rgb("#7ac387"), rgb("#b6eec0"), rgb("#b6eec0"),
            rgb("#b6eec0"), rgb("#b6eec0"), rgb("#b6eec0")
    };
    private final int[] TOTAL_COLOR_2 = {
            rgb("#099fde"), rgb("#8fd3f0"), rgb("#8fd3f0"),
            rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0")
    };
    private final int[] TOTAL_COLOR_3 = {
            rgb("#f99540"), rgb("#fdd3b0"), rgb("#fdd3b0"),
            rgb("#fdd3b0"), rgb("#fdd3b0"), rgb("#fdd3b0")
    };
    private final int[] TOTAL_COLOR_4 = {
            rgb("#5984d3"), rgb("#a7c5fb"), rgb("#a7c5fb"),
            rgb("#a7c5fb"), rgb("#a7c5fb"), rgb("#a7c5fb")
    };

    View view;
    private ArrayList<TextView> mTvList = new ArrayList<>();
    private ArrayList<TextView> mCurList = new ArrayList<>();
    /**
     * 时间
     */
    private ArrayList<String> monthDateList = new ArrayList<>();

    private ArrayList<String> numList1 = new ArrayList<>();
    private ArrayList<String> perList1 = new ArrayList<>();
    private ArrayList<String> numList2 = new ArrayList<>();
    private ArrayList<String> perList2 = new ArrayList<>();
    private String chooseMonth; //被选中月份

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setMonthDate must run before initView, because initView reads monthDateList.get(0) and
        // would throw on an empty list.
        view = inflater.inflate(R.layout.statistics_total_focus_for_achievement_fragment, null);
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        re = getResources();

        mTfLight = Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Light.ttf");
        setMonthDate();
        initView();
        setgBarChart(gBarChart);
        setgBarChart(barChart1);
        // Content is shown straight away; the callback calls showCont again on success and on
        // failure.
        loadingView.showCont();
        getDateFormNet();
        return view;
    }


    private void initView() {
        gBarChart = (BarChart) view.findViewById(R.id.groupBarchart);
        barChart1 = (BarChart) view.findViewById(R.id.barChart1);
        tvrent = (TextView) view.findViewById(R.id.rent);
        tvget = (TextView) view.findViewById(R.id.renter);
        tvtoday1 = (TextView) view.findViewById(R.id.rentCount);
        tvtoday2 = (TextView) view.findViewById(R.id.getCount);
        tvtoday3 = (TextView) view.findViewById(R.id.newD);
        tvmonth1 = (TextView) view.findViewById(R.id.monthOut);
        tvmonth2 = (TextView) view.findViewById(R.id.monthIn);
        tvmonth3 = (TextView) view.findViewById(R.id.monthD);
        tvrent.setOnClickListener(clicked);
        tvget.setOnClickListener(clicked);
        view.findViewById(R.id.newRent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The three tiles open the same activity and differ only by title and type ("0",
                // "2" or "3"); pageType tells it to show focus-project data.
                bundle.putString("activityName", "今日新出房");
                bundle.putString("type", "0");
                bundle.putString("pageType", "focus");//重点项目标记
                Intent intent = new Intent(mActivity, Activity_Achievement_GetToday.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.newGet).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("activityName", "今日新收定");
                bundle.putString("type", "2");
                bundle.putString("pageType", "focus");//重点项目标记
                Intent intent = new Intent(mActivity, Activity_Achievement_GetToday.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.newrenewal).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("activityName", "今日新续租");
                bundle.putString("type", "3");
                bundle.putString("pageType", "focus");//重点项目标记
                Intent intent = new Intent(mActivity, Activity_Achievement_GetToday.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        for (int i = 0; i < mTvList.size(); i++) {
            mTvList.get(i).setText(monthDateList.get(i));
        }
        // Defaults the selection to index 0, the current month label.
        chooseMonth = monthDateList.get(0);
    }

    /**
     * 初始化月份
     */
    private void setMonthDate() {
        // The pattern gives a two-digit month followed by 月, so the labels carry no year.
        SimpleDateFormat matter = new SimpleDateFormat("MM月");
        int i = 0;
        for (i = 0; i < 6; i++) {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Steps back i months from now, so six passes produce labels for the current month and
            // the five before it.
            calendar.add(Calendar.MONTH, -i);
            date = calendar.getTime();
            monthDateList.add(matter.format(date));
            Clog.log(matter.format(date));
        }
    }

    /**
     * Strips '#' and parses the rest as hex; the low 24 bits give red, green and blue, and
     * Color.rgb makes the result opaque, so "#7ac387" gives r=122, g=195, b=135.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }


    /**
     * 初始化图表
     *
     * @param mChart
     */
    private void setgBarChart(BarChart mChart) {
        // Sets up the look of one chart only; data is attached later by setgBarChartDate once the
        // response arrives.
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.setMaxVisibleValueCount(7);
        mChart.setDrawValueAboveBar(true);
        mChart.setHighlightFullBarEnabled(false);

        // With touch off, the chart cannot be zoomed, dragged or highlighted, so pinch and
        // highlight settings make no difference.
        mChart.setTouchEnabled(false);

        // 设置隐藏图说并返回引用
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        // The x-axis formatter receives the same month list whose indexes match the bar entry x
        // values.
        IAxisValueFormatter xAxisFormatter = new MyXValueFormatter(mChart, monthDateList);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        // 设置x轴不绘制竖线
        xAxis.setDrawGridLines(false);
        // 设置x轴最小间隔
        xAxis.setGranularity(1f);
        // 设置x轴标签个数
        xAxis.setLabelCount(7);
        xAxis.setAxisLineWidth(1f);
        xAxis.setCenterAxisLabels(false);

        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        // Axis labels are turned off below, and this formatter also returns an empty string for
        // axis values.
        leftAxis.setValueFormatter(new CustomFormatter());

        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setAxisLineWidth(1f);
        // Starting at zero keeps every bar rising from the baseline even when all values are
        // small.
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        mChart.getAxisRight().setEnabled(false);
    }

    /**
     * 生成数据
     */
    private void setgBarChartDate(BarChart mChart, ArrayList<String> list1) {
        float barWidth = 0.4f;    //柱的宽度
        int startYear = 0;

        //Y值
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Each string becomes one bar at x = its index, so list position 0 lines up with the
        // current month label; "0" and empty strings give a zero bar, and any other value must
        // parse as a float.
        for (int i = startYear; i < list1.size(); i++) {
            float f = 0f;
            if (list1.get(i).equals("0") || list1.get(i).equals("")) {
                f = 0f;
            } else {
                f = Float.valueOf(list1.get(i));
            }
            yVals1.add(new BarEntry(i, f));
        }
        // On a later call the existing data set is reused and only its values are replaced, which
        // keeps the colors, formatter and bar width set on the first call.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            // The chart is chosen by view id: barChart1 gets the blue palette, and any other chart
            // (here gBarChart) gets the sky-blue palette.
            if (mChart.getId() == R.id.barChart1) {

                set1 = new BarDataSet(yVals1, "新出房");
                set1.setColors(TOTAL_COLOR_4);
                BarData data = new BarData(set1);
                Clog.log("设置显示值");
                data.setValueFormatter(new CustomFormatter());

                data.setValueTypeface(mTfLight);
                mChart.setData(data);

            } else {
                set1 = new BarDataSet(yVals1, "租客续租");
                set1.setColors(TOTAL_COLOR_2);
                BarData data = new BarData(set1);
                data.setValueFormatter(new CustomFormatter());
                data.setValueTypeface(mTfLight);
                mChart.setData(data);
            }

            mChart.getData().setValueTextSize(10f);
            // A width of 0.4 in x-axis units leaves a gap of 0.6 between neighbouring bars spaced
            // one unit apart.
            mChart.getBarData().setBarWidth(barWidth);
        }
        // Runs on both the create and update paths, so the bars animate upward over 1500 ms each
        // time data arrives.
        mChart.animateY(1500);
        mChart.invalidate();
    }

    //点击事件组

    private OnClickListener clicked = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int vid = view.getId();
            Bundle bundle = new Bundle();
            // Both targets receive leasetype "focus", so they open in focus-project mode.
            bundle.putString("leasetype", "focus");
            switch (vid) {
                case R.id.renter:
                    ActUtil.add_activity(mActivity, Statistics_Renter_Renew_List_Activity.class, bundle, ActUtil.left, false, 0);
                    break;
                case R.id.rent:
                    // Only the rent list is gated by permission: without the matching auth entry a
                    // toast is shown and no activity starts.
                    if (!Find_Auth_Utils.findAuthById("/ReportAllController/rent_all_page.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    ActUtil.add_activity(mActivity, Statistics_Rent_Activity.class, bundle, ActUtil.left, false, 0);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 请求统计数据
     */
    private void getDateFormNet() {
        // Stored in the field so the callback's onPreStart can log the same parameters.
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",null);
        // Appending Math.random() gives each request a different query string, so the URL is never
        // repeated.
        Core.getKJHttp().post(App.siteUrl + "AppFocusReportTotalControllerNew/findperformanceTotal.action?n=" + Math.random(), params, getback);
    }

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("开始：" + App.siteUrl + "AppFocusReportTotalControllerNew/findperformanceTotal.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            ArrayList<String> list1 = new ArrayList<>();
            ArrayList<String> list3 = new ArrayList<>();
            Clog.log("结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                // optString yields an empty string for a missing key, so in that case the view
                // shows only the unit suffix.
                tvtoday1.setText(object.optString("today1") + "间");
                tvtoday2.setText(object.optString("today2") + "套");
                tvtoday3.setText(object.optString("today3") + "间");
                tvmonth1.setText(object.optString("month1") + "间");
                tvmonth2.setText(object.optString("month2") + "套");
                tvmonth3.setText(object.optString("month3") + "间");
                // A missing array leaves its list empty, and that chart then gets a data set with
                // no bars.
                JSONArray arr1 = object.optJSONArray("tenantsSix");
                JSONArray arr3 = object.optJSONArray("tenantsContinuSix");

                for (int i = 0; arr1 != null && i < arr1.length(); i++) {
                     list1.add(arr1.optString(i));
                }
                for (int i = 0; arr3 != null && i < arr3.length(); i++) {
                    list3.add(arr3.optString(i));
                }
                loadingView.showCont();
                // The "continue" array goes to gBarChart and the other array to barChart1, which
                // matches the palettes chosen by chart id.
                setgBarChartDate(gBarChart, list3);
                setgBarChartDate(barChart1, list1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Only hides the loading state and shows the network toast; charts and text keep
            // whatever they held before.
            loadingView.showCont();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Formats bar values as whole numbers and hides axis labels by returning an empty string.
     */
    private class CustomFormatter implements IValueFormatter, IAxisValueFormatter {

        private DecimalFormat mFormat;

        public CustomFormatter() {
            // The "###" pattern keeps no decimals and rounds half to even, so 12.5 shows as "12"
            // and 13.5 as "14".
            mFormat = new DecimalFormat("###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Takes the absolute value before formatting, so -3.6 is drawn as "4".
            return mFormat.format(Math.abs(value));
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "";
        }
    }

}
