/*
 * Builds a report screen of today and this-month counts plus two grouped bar charts, each with two
 * series over six slots. onCreateView fills monthDateList, finds the views, styles both charts and
 * then posts one request. Its callback fills the count labels and passes four JSON arrays to
 * setgBarChartDate, which builds or refreshes the grouped bars. The x-axis formatters receive
 * monthDateList, so the list must be filled before the charts are styled. Four text views open
 * detail reports after a permission check, and four panels open Activity_Achievement_GetToday with
 * a type code from "0" to "3".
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 收房出房报表
 */
public class Statistics_Total_For_Rent_Achievement_Fragment extends FragmentBase {


    private View view;
    /**
     * gBarChart shows the housing arrays and barChart1 the tenant arrays; setgBarChartDate chooses
     * labels and colours by comparing a chart's id with R.id.barChart1.
     */
    private BarChart barChart1, gBarChart;

    private Typeface mTfLight;

    private TextView tvrent, tvget, tvrenter, tvhost;
    private TextView tvtoday1, tvtoday2, tvtoday3, tvtoday4, tvmonth1, tvmonth2, tvmonth3, tvmonth4;
    private LoadingView loadingView;
    /**
     * Kept as a field so the callback's onPreStart can log the same parameters that getDateFormNet
     * posted.
     */
    private HttpParams params;
    private LinearLayout newRent;
    private Resources re;

    /**
     * Six colours, one per bar of a series: BarDataSet.setColors cycles the array by entry index,
     * so the bar at index 0 gets the darker shade and the other five get the lighter one, e.g.
     * rgb("#7ac387") gives red 122, green 195, blue 135.
     */
    private final int[] TOTAL_COLOR_1 = {
            rgb("#7ac387"), rgb("#b6eec0"),rgb("#b6eec0")
                    ,rgb("#b6eec0"),rgb("#b6eec0"),rgb("#b6eec0")
    };

    private final int[] TOTAL_COLOR_2 = {
            rgb("#099fde"), rgb("#8fd3f0"),rgb("#8fd3f0")
                    ,rgb("#8fd3f0"),rgb("#8fd3f0"),rgb("#8fd3f0")
    };

    private final int[] TOTAL_COLOR_3 = {
            rgb("#f99540"), rgb("#fdd3b0"),rgb("#fdd3b0")
                    ,rgb("#fdd3b0"),rgb("#fdd3b0"),rgb("#fdd3b0")
    };

    private final int[] TOTAL_COLOR_4 = {
            rgb("#5984d3"), rgb("#a7c5fb"),rgb("#a7c5fb")
                    ,rgb("#a7c5fb"),rgb("#a7c5fb"),rgb("#a7c5fb")
    };


    private ArrayList<TextView> mTvList = new ArrayList<TextView>();
    /**
     * Holds six month labels; index 0 is the current month and each later index is one month
     * earlier.
     */
    private ArrayList<String> monthDateList = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout parameters from a container are not
        // applied to the root.
        view = inflater.inflate(R.layout.staticstics_total_for_rent_achievement_fragment, null);
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        re = getResources();
        mTfLight = Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "OpenSans-Light.ttf");

        // Must run before setgBarChart, because the x-axis formatters take monthDateList when they
        // are created.
        setMonthDate();

        initView();

        // The charts are only assigned in initView, so both calls must come after it; the request
        // comes last because its callback writes to the views found here.
        setgBarChart(gBarChart);
        setgBarChart(barChart1);
        getDateFormNet();

        return view;
    }

    /**
     * Binds the charts and text views, then sets up two kinds of click targets: the four report
     * titles share the clicked listener, and the four "today" panels each open
     * Activity_Achievement_GetToday with a title, a type code and pageType "houting".
     */
    private void initView() {
        gBarChart = (BarChart) view.findViewById(R.id.groupBarchart);
        barChart1 = (BarChart) view.findViewById(R.id.barChart1);
        tvrent = (TextView) view.findViewById(R.id.rent);
        tvget = (TextView) view.findViewById(R.id.get);
        tvrenter = (TextView) view.findViewById(R.id.renter);
        tvhost = (TextView) view.findViewById(R.id.host);
        tvtoday1 = (TextView) view.findViewById(R.id.rentCount);
        tvtoday2 = (TextView) view.findViewById(R.id.getCount);
        tvtoday3 = (TextView) view.findViewById(R.id.newD);
        tvtoday4 = (TextView) view.findViewById(R.id.newEqu);
        tvmonth1 = (TextView) view.findViewById(R.id.monthOut);
        tvmonth2 = (TextView) view.findViewById(R.id.monthIn);
        tvmonth3 = (TextView) view.findViewById(R.id.monthD);
        tvmonth4 = (TextView) view.findViewById(R.id.monthEqu);


        tvrent.setOnClickListener(clicked);
        tvget.setOnClickListener(clicked);
        tvrenter.setOnClickListener(clicked);
        tvhost.setOnClickListener(clicked);

        newRent = (LinearLayout) view.findViewById(R.id.newRent);
        newRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("activityName", "今日新出房");
                // Type "0" is sent for new outgoing rooms; the other panels send "1" to "3", and
                // this code is all that separates them apart from the title.
                b.putString("type", "0");
                b.putString("pageType", "houting");
                Intent z = new Intent(mActivity, Activity_Achievement_GetToday.class);
                z.putExtras(b);
                startActivity(z);
            }
        });
        view.findViewById(R.id.newGet).setOnClickListener(new View.OnClickListener() {//今日新收房
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("activityName", "今日新收房");
                b.putString("type", "1");
                b.putString("pageType", "houting");
                Intent z = new Intent(mActivity, Activity_Achievement_GetToday.class);
                z.putExtras(b);
                startActivity(z);
            }
        });
        view.findViewById(R.id.newbook).setOnClickListener(new View.OnClickListener() {//今日新收定
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("activityName", "今日新收定");
                b.putString("type", "2");
                b.putString("pageType", "houting");
                Intent z = new Intent(mActivity, Activity_Achievement_GetToday.class);
                z.putExtras(b);
                startActivity(z);
            }
        });
        view.findViewById(R.id.newrenewal).setOnClickListener(new View.OnClickListener() {//今日租客续约
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("activityName", "今日租客续约");
                b.putString("type", "3");
                b.putString("pageType", "houting");
                Intent z = new Intent(mActivity, Activity_Achievement_GetToday.class);
                z.putExtras(b);
                startActivity(z);
            }
        });

        for (int i = 0; i < mTvList.size(); i++) {
            mTvList.get(i).setText(monthDateList.get(i));
        }
    }

    /**
     * Each pass takes the current date again and subtracts i months with Calendar, which rolls
     * into the previous year when needed; if the current month is 02, the labels are 02月, 01月,
     * 12月, 11月, 10月, 09月.
     */
    private void setMonthDate() {
        SimpleDateFormat matter = new SimpleDateFormat("MM月");
        for (int i = 0; i < 6; i++) {
            Date date = new Date();
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(date);
            //当前月份往前推 i 个月
            calendar.add(java.util.Calendar.MONTH, -i);
            date = calendar.getTime();
            monthDateList.add(matter.format(date));
            Clog.log("设置当前 最近6个月:" + matter.format(date));

        }
    }

    /**
     * Parses the hex digits after removing "#" and splits them into bytes: "#099fde" becomes
     * 0x099fde, so red 9, green 159, blue 222; any alpha byte in an eight-digit string is dropped
     * by the masks.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    /**
     * Applies the shared look to one chart: no description, legend or right axis, touch turned
     * off, a bottom x-axis with one label per group and a left axis that starts at zero with
     * hidden labels.
     */
    private void setgBarChart(final BarChart mChart) {

        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        // The library draws value labels only while the entry count is below this limit; two
        // series of six bars give 12 entries, so the labels stay visible.
        mChart.setMaxVisibleValueCount(13);
        mChart.setDrawValueAboveBar(true);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setTouchEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);


        final XAxis xAxis = mChart.getXAxis();
        IAxisValueFormatter xAxisFormatter = new MyXValueFormatter(mChart, monthDateList);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(6);
        xAxis.setAxisLineWidth(1f);
        // Centring the labels puts each month label under the middle of its grouped pair rather
        // than at the group's left edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(xAxisFormatter);

//        左边y轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setValueFormatter(new CustomFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setAxisMinimum(0f);


//        右边y轴
        mChart.getAxisRight().setEnabled(false);

    }

    /**
     * Precondition: list2 must be at least as long as list1, since it is read with list1's
     * indexes. groupCount, not the list size, sets the x-axis length, so callers pass 6 to match
     * the six labels.
     */
    private void setgBarChartDate(BarChart mChart, int groupCount, ArrayList<String> list1, ArrayList<String> list2) {
        // With these sizes one group is (0.333 + 0.001) * 2 + 0.333 = 1.001 wide, so six groups
        // span 0 to 6.006 on the x-axis.
        float groupSpace = 0.333f;
        float barSpace = 0.001f;
        float barWidth = 0.333f;
        int start =0;

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int i = start; i < list1.size(); i++) {
            float val1 = 0;
            float val2 = 0;

            // "0" and the empty string map to zero; any other text goes to Float.valueOf, which
            // throws NumberFormatException for text that is not a number.
            if (list1.get(i).equals("0") || list1.get(i).equals("")) {
                val1 = 0;
            } else {
                val1 = Float.valueOf(list1.get(i));
            }

            if (list2.get(i).equals("0") || list2.get(i).equals("")) {
                val2 = 0;
            } else {
                val2 = Float.valueOf(list2.get(i));
            }

            yVals1.add(new BarEntry(i, val1));
            yVals2.add(new BarEntry(i, val2));
        }


        // After the first load the chart already holds two data sets, so only their values are
        // swapped in and the chart is told to recompute; this branch expects exactly two sets at
        // indexes 0 and 1.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) mChart.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            // Only barChart1 gets the 新租/续租 labels and the third and fourth colour arrays; every
            // other chart is treated as the housing chart.
            if (mChart.getId()==R.id.barChart1) {
                // create 2 datasets with different types
                BarDataSet set1 = new BarDataSet(yVals1, "新租");
                set1.setColors(TOTAL_COLOR_3);
                BarDataSet set2 = new BarDataSet(yVals2, "续租");
                set2.setColors(TOTAL_COLOR_4);

                BarData data = new BarData(set1, set2);
                Clog.log("设置显示值");
                data.setValueFormatter(new CustomFormatter());
                data.setValueTypeface(mTfLight);

                mChart.setData(data);

            }else{
                // create 2 datasets with different types
                BarDataSet set1 = new BarDataSet(yVals1, "新收房");
                set1.setColors(TOTAL_COLOR_1);
                BarDataSet set2 = new BarDataSet(yVals2, "出房");
                set2.setColors(TOTAL_COLOR_2);

                BarData data = new BarData(set1, set2);
                data.setValueFormatter(new CustomFormatter());
                data.setValueTypeface(mTfLight);

                mChart.setData(data);
            }
        }

        // value text size and the width each bar should have
        mChart.getData().setValueTextSize(10);
        // The bar width is set again on each call, because groupBars uses it to lay out the pairs.
        mChart.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        mChart.getXAxis().setAxisMinimum(start);

        // (barWidth + barSpace) * 2 + groupSpace -> interval per "group"
        mChart.getXAxis().setAxisMaximum(start + mChart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);

        // Moves the entries from x = i to side-by-side positions inside each group starting at
        // start; it must run after the axis range is set and before invalidate so that the redraw
        // uses the grouped layout.
        mChart.groupBars(start, groupSpace, barSpace);
        mChart.animateY(1500);
        mChart.invalidate();
    }

    /**
     * 按钮点击事件
     */
    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The Bundle is always empty; each case checks one permission path and either opens
            // its report activity or shows a no-permission toast.
            int vid = view.getId();
            Bundle b = new Bundle();

            switch (vid) {
                case R.id.host:
                    if (Find_Auth_Utils.findAuthById("/ReportAllController/hostingcontinuepage.action")) {
                        ActUtil.add_activity(mActivity, Statistics_Host_Renew_List_Activity.class, b, ActUtil.left, false, 0);
                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.rent:
                    if (Find_Auth_Utils.findAuthById("/ReportAllController/rent_all_page.action")) {
                        ActUtil.add_activity(mActivity, Statistics_Rent_Activity.class, b, ActUtil.left, false, 0);
                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.get:
                    if (Find_Auth_Utils.findAuthById("/ReportAllController/host_all_page.action")) {
                        ActUtil.add_activity(mActivity, Statistics_Trusteeship_Activity.class, b, ActUtil.left, false, 0);
                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.renter:
                    if (Find_Auth_Utils.findAuthById("/ReportAllController/tenantscontinuepage.action")) {
                        ActUtil.add_activity(mActivity, Statistics_Renter_Renew_List_Activity.class, b, ActUtil.left, false, 0);
                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }
                    break;
            }

        }
    };

    /**
     * Posts the user's company id and user id; the random "n" query value makes each request URL
     * different, and the reply is handled by getback.
     */
    private void getDateFormNet() {

        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        // Called with the current time in milliseconds and a 32-character random value, before the
        // post is sent with the same params object.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), null);
        Core.getKJHttp().post(App.siteUrl + "AppHostingReportTotalControllerNew/findperformanceTotal.action" + "?n=" + Math.random(), params, getback);

    }

    /**
     * 数据请求回调
     */

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("开始：" + App.siteUrl + "AppHostingReportTotalControllerNew/findperformanceTotal.action" + params.getUrlParams().toString());


        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            //租客近六个月
            ArrayList<String> list1 = new ArrayList<>();
            ArrayList<String> list2 = new ArrayList<>();

            //房源近六个月
            ArrayList<String> list3 = new ArrayList<>();
            ArrayList<String> list4 = new ArrayList<>();
            Clog.log("结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                // optString gives "" for a missing key, so the label then shows only its unit, 间
                // or 套.
                tvtoday1.setText(object.optString("today1") + "间");
                tvtoday2.setText(object.optString("today2") + "套");
                tvtoday3.setText(object.optString("today3") + "间");
                tvtoday4.setText(object.optString("today4") + "套");
                tvmonth1.setText(object.optString("month1") + "间");
                tvmonth2.setText(object.optString("month2") + "套");
                tvmonth3.setText(object.optString("month3") + "间");
                tvmonth4.setText(object.optString("month4") + "套");


                JSONArray arr1 = object.getJSONArray("tenantsSix");
                JSONArray arr2 = object.getJSONArray("tenantsContinuSix");
                JSONArray arr3 = object.getJSONArray("HousingSix");
                JSONArray arr4 = object.getJSONArray("HousingContinueSix");

                // getJSONArray throws JSONException when a key is absent or not an array. The
                // catch below then shows the content without filling the charts.
                for (int i = 0; i < arr1.length(); i++) {
                    list1.add(arr1.optString(i));
                }
                for (int i = 0; i < arr2.length(); i++) {
                    list2.add(arr2.optString(i));
                }
                for (int i = 0; i < arr3.length(); i++) {
                    list3.add(arr3.optString(i));
                }
                for (int i = 0; i < arr4.length(); i++) {
                    list4.add(arr4.optString(i));
                }


                // The content view is shown on success, on a JSON error and on a network failure,
                // so the loading view never stays up after a reply.
                loadingView.showCont();
                //表格表示
                setgBarChartDate(gBarChart, 6, list3, list4);
                setgBarChartDate(barChart1, 6, list1, list2);

            } catch (JSONException e) {
                e.printStackTrace();
                loadingView.showCont();
            }


        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // The charts and counts keep their earlier content, or stay empty on a first load, and
            // a network error toast is shown.
            super.onFailure(errorNo, strMsg);
            loadingView.showCont();
            Ctoast.showNetWrong();
        }
    };


    /**
     * Serves both as the left-axis formatter and as the bar value formatter, so axis labels come
     * out blank while bar labels show whole numbers.
     */
    private class CustomFormatter implements IValueFormatter, IAxisValueFormatter {

        private DecimalFormat mFormat;

        public CustomFormatter() {
            mFormat = new DecimalFormat("###");
        }



        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "";
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // Prints the absolute value with no decimals using DecimalFormat's default half-even
            // rounding, e.g. -3.6 gives "4" and 2.5 gives "2".
            return mFormat.format(Math.abs(value));
        }
    }
}
