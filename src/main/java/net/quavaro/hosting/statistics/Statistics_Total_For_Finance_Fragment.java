/*
 * Shows a finance summary as two pie charts, a three-month stacked horizontal bar chart, total
 * labels and three buttons that open detail screens. onCreate inflates the layout once, binds the
 * views, builds the month labels and styles the charts, then reads the isFocus argument. Each
 * onStart posts a request to one of two endpoints chosen by isFocus. The shared getback callback
 * parses the JSON reply and fills the pie charts, totals and bar chart. setMonthDate must run
 * before setBarChart, which reads the first three month labels.
 */
package net.quavaro.hosting.statistics;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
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

/**
 * 财务统计
 */

public class Statistics_Total_For_Finance_Fragment extends FragmentBase {
    /**
     * Filled from the MonthIncome part of the response. setData picks its colours and amount
     * labels by matching this chart's view id.
     */
    private PieChart pieChart1;
    /**
     * Filled from the MonthExpend part of the response. setData uses the else branch for it:
     * purple and blue slices, with amounts shown in money4 and money5.
     */
    private PieChart pieChart2;
    private HorizontalBarChart barChart;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView count1;
    private TextView count2;
    /**
     * Gets three "MM月" labels from setMonthDate: index 0 is three months ahead of now, index 1 two
     * months and index 2 one month.
     */
    private ArrayList<String> monthDateList = new ArrayList<>();
    private LoadingView loadingView;
    private View view;
    private Typeface tf;
    /**
     * Replaced by each request method and read again by getback.onPreStart when it logs the
     * request URL.
     */
    private HttpParams params;
    /**
     * Chooses the focus endpoint in onStart, and the leasetype value ("focus" or "share") passed
     * on by every button.
     */
    public boolean isFocus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with the application context and no parent, so onCreateView only hands
        // back this already-built view.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.statistics_total_for_finance_fragment, null);
        // The loading states are switched through this object: showLoad before a request, showCont
        // on success and showNothing on failure.
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, this.view);
        initView();
        setMonthDate();
        setPieChart(pieChart1);
        setPieChart(pieChart2);
        setBarChart(barChart);
        // The fragment needs an arguments Bundle. A missing "isFocus" key reads as false, which
        // selects the non-focus endpoint and "share".
        isFocus = getArguments().getBoolean("isFocus");


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the view from onCreate and ignores the inflater and container.
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment starts, so the data is fetched again on each start
        // and not only once.
        if (isFocus) {
            getFocusFinanceDate();
        } else {
            getFianceDate();
        }

    }

    /**
     * 初始化
     */
    private void initView() {

        pieChart1 = (PieChart) view.findViewById(R.id.pieChart1);
        pieChart2 = (PieChart) view.findViewById(R.id.pieChart2);
        barChart = (HorizontalBarChart) view.findViewById(R.id.barChart);
        btn1 = (TextView) view.findViewById(R.id.btn1);
        btn2 = (TextView) view.findViewById(R.id.btn2);
        btn3 = (TextView) view.findViewById(R.id.btn3);
        count1 = (TextView) view.findViewById(R.id.count1);
        count2 = (TextView) view.findViewById(R.id.count2);
        btn1.setOnClickListener(clicked);
        btn2.setOnClickListener(clicked);
        btn3.setOnClickListener(clicked);

    }

    /**
     * Removes '#', parses the rest as base-16 and keeps the low 24 bits as red, green and blue, so
     * any alpha byte is dropped. Example: "#b6eec0" gives r=182, g=238, b=192. Long.parseLong lets
     * 8-digit values parse without overflow before the int cast.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    /**
     * 设置表格基本样式
     */
    private void setBarChart(HorizontalBarChart mChart) {
        mChart.setDrawGridBackground(false);

        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setHighlightFullBarEnabled(false);

        //是否可以缩放 禁止
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.getAxisLeft().setEnabled(false);
        mChart.setHighlightFullBarEnabled(false);

        // 禁用所有点击事件
        mChart.setTouchEnabled(false);

        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getAxisRight().setDrawZeroLine(true);
        mChart.getAxisRight().setTextSize(9f);

        mChart.getAxisRight().setValueFormatter(new CustomFormatter());
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(9f);


        // The x range 0–30 holds three slots of 10, with bars at x = 5, 15 and 25. A granularity
        // of 10, three labels and centred labels place one label per slot.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(30f);
        xAxis.setCenterAxisLabels(true);

        xAxis.setLabelCount(3);
        xAxis.setGranularity(10f);

        ArrayList<String> xLabels = new ArrayList<>();
        // The labels are put in reverse order, so the first label is the month one ahead of now
        // and the last is the month three ahead.
        xLabels.add(0, monthDateList.get(2));
        xLabels.add(1, monthDateList.get(1));
        xLabels.add(2, monthDateList.get(0));
        //导入数据,和x轴
        MyXValueForHCharBarFormatter formatter = new MyXValueForHCharBarFormatter(mChart, xLabels);
        xAxis.setValueFormatter(formatter);

        mChart.getDescription().setEnabled(false);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setDrawInside(false);

        l.setFormSize(8f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);
    }

    /**
     * 显示表格
     */
    private void setbarChartDate(BarChart mChart, ArrayList<Float> list1, ArrayList<Float> list2) {
        ArrayList<BarEntry> yValues = new ArrayList<>();
        yValues.add(new BarEntry(5f, new float[]{-list1.get(0), list2.get(0)}));
        yValues.add(new BarEntry(15f, new float[]{-list1.get(1), list2.get(1)}));
        yValues.add(new BarEntry(25f, new float[]{-list1.get(2), list2.get(2)}));

        //两边各预留百分之50的空间
        float a = Collections.max(list1);
        float b = Collections.max(list2);
        Clog.log("最大值a：" + a + "  b:" + b);
        // The right axis is symmetric around zero at 1.5 times the larger maximum. Example: a=2000
        // and b=800 give a range from -3000 to 3000, which leaves the headroom the comment above
        // describes.
        if (a - b > 0) {
            mChart.getAxisRight().setAxisMaximum(a / 2 + a);
            mChart.getAxisRight().setAxisMinimum(-(a / 2 + a));
        } else {
            mChart.getAxisRight().setAxisMaximum(b / 2 + b);
            mChart.getAxisRight().setAxisMinimum(-(b / 2 + b));
        }

        BarDataSet set;
        // The legend shows the two stack labels below instead of a data set name.
        set = new BarDataSet(yValues, "");
        // The values are passed through CustomFormatter, so the negated list1 amounts still show
        // as positive. Example: -1500 is shown as "1500.0元", and zero parts show nothing.
        set.setValueFormatter(new CustomFormatter());
        set.setValueTextSize(7f);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // The first colour goes to the negative (租客) part of each stack and the second to the
        // positive (房东) part.
        set.setColors(new int[]{rgb("#b6eec0"), rgb("#8fd3f0")});

        set.setStackLabels(new String[]{"租客", "房东"});

        BarData data = new BarData(set);

        // Each bar is 8.5 wide in a 10-unit slot, which leaves a gap of 1.5 between bars.
        data.setBarWidth(8.5f);

        mChart.setData(data);
        mChart.invalidate();

    }

    /**
     * Both pie charts use percent values, no centre hole and no legend. This method also sets tf,
     * the typeface setData uses for the value text, so it must run before any setData call.
     */
    private void setPieChart(PieChart mChart) {
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "OpenSans-Light.ttf");

        mChart.setCenterTextTypeface(Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "OpenSans-Light.ttf"));

        mChart.setDrawHoleEnabled(false);

        mChart.setDrawCenterText(false);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * The first count entries of perList become the slices. Because the chart uses percent values,
     * only their ratio matters. "0", "" or "null" becomes 0. Any other non-numeric string makes
     * Float.valueOf throw NumberFormatException, which the JSONException catch in onSuccess does
     * not handle.
     */
    private void setData(int count, ArrayList<Double> mlist, ArrayList<String> perList, PieChart mChart) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        // count must not be larger than perList's size. onSuccess always passes 2 with two-element
        // lists.
        for (int i = 0; i < count; i++) {
            float f1;
            if (perList.get(i).equals("0") || perList.get(i).equals("") || perList.get(i).equals("null")) {
                f1 = 0F;
            } else {
                f1 = Float.valueOf(perList.get(i));
            }
            entries.add(new PieEntry(f1));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The chart is identified by its view id. pieChart1 takes the income colours and labels.
        // Any other chart takes the expense ones. mlist needs at least two elements.
        if (mChart.getId() == R.id.pieChart1) {
            colors.add(rgb("#fdba00"));
            colors.add(rgb("#f46800"));
            ((TextView) (view.findViewById(R.id.money1))).setText("" + String.valueOf(mlist.get(0)));
            ((TextView) (view.findViewById(R.id.money2))).setText("" + String.valueOf(mlist.get(1)));
        } else {
            colors.add(rgb("#b258f8"));
            colors.add(rgb("#74c4ff"));
            ((TextView) (view.findViewById(R.id.money4))).setText("" + String.valueOf(mlist.get(0)));
            ((TextView) (view.findViewById(R.id.money5))).setText("" + String.valueOf(mlist.get(1)));
        }

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        //数据连接线距图形片内部边界的距离，为百分数
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        //数据连接线长度
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(2f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(R.color.grey_line);
        dataSet.setValueLineVariableLength(true);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        // Goes with setUsePercentValues(true): each slice shows its share of the total. Example:
        // "30" and "10" give 75 % and 25 %.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(tf);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
        // The animation starts after setData, so it plays over the new slices.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * 金额格式化
     */
    private class CustomFormatter implements IValueFormatter, IAxisValueFormatter {

        private DecimalFormat mFormat;

        public CustomFormatter() {
            mFormat = new DecimalFormat("###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // Returns an empty string for exactly 0. Any other value is shown as its absolute
            // float with "元" added, for example -250 gives "250.0元".
            return (value == 0 ? "" : Math.abs(value) + "元");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "";
        }

    }

    /**
     * 表格月份
     */
    private void setMonthDate() {
        SimpleDateFormat matter = new SimpleDateFormat("MM月");
        for (int a = 3; a > 0; a--) {

            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Moving to day 1 first keeps a month change from overflowing the day. Without it, the
            // 31st moved into a 30-day month would spill into the following month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // The lenient Calendar carries a month value above 11 into the next year. Example:
            // November (10) + 3 = 13 becomes February.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + a);
            date = calendar.getTime();
            monthDateList.add(matter.format(date));
            Clog.log(matter.format(date));
        }
    }

    /**
     * Both request methods share this callback, so either endpoint must return the same JSON
     * shape.
     */
    private HttpCallBack getback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("开始：" + App.siteUrl + "AppHostingReportTotalControllerNew/findFinanceTotal.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Clog.log("结果：" + response);
            try {
                ArrayList<Double> mlist1 = new ArrayList<>();
                ArrayList<String> perlist1 = new ArrayList<>();
                ArrayList<Double> mlist2 = new ArrayList<>();
                ArrayList<String> perlist2 = new ArrayList<>();

                ArrayList<Float> mlist3 = new ArrayList<>();
                ArrayList<Float> mlist4 = new ArrayList<>();
                // The reply must hold the objects MonthIncome and MonthExpend, plus
                // ThreeMonthIncom and ThreeMonthExpend, each of which contains an array with its
                // own name. If one is missing, optJSONObject returns null, and the next call
                // throws a NullPointerException that the JSONException catch does not handle.
                JSONObject object = new JSONObject(response);

                JSONObject MonthIncome = object.optJSONObject("MonthIncome");
                // A missing or JSON-null amount becomes 0. Index 0 holds key "1" and index 1 holds
                // key "3", which setData shows in the first and second amount labels.
                mlist1.add(MonthIncome.isNull("1") ? 0 : MonthIncome.optDouble("1"));
                mlist1.add(MonthIncome.isNull("3") ? 0 : MonthIncome.optDouble("3"));
                // optString gives "" for a missing key and "null" for JSON null. setData treats
                // both as a zero slice.
                perlist1.add(MonthIncome.optString("percent1"));
                perlist1.add(MonthIncome.optString("percent3"));
                // The total is shown exactly as the server sent it, with no formatting.
                count1.setText(MonthIncome.optString("sumMoney"));

                JSONObject MonthExpend = object.optJSONObject("MonthExpend");
                mlist2.add(MonthExpend.isNull("1") ? 0 : MonthExpend.optDouble("1"));
                mlist2.add(MonthExpend.isNull("3") ? 0 : MonthExpend.optDouble("3"));
                perlist2.add(MonthExpend.optString("percent1"));
                perlist2.add(MonthExpend.optString("percent3"));
                count2.setText(MonthExpend.optString("sumMoney"));

                // 租客
                JSONObject sect1 = object.optJSONObject("ThreeMonthIncom");
                JSONArray arr1 = sect1.optJSONArray("ThreeMonthIncom");
                for (int i = 0; i < arr1.length(); i++) {
                    // Each element is read as a string and parsed; a null one counts as 0. Any other
                    // non-numeric element throws NumberFormatException. The array needs at least
                    // three items for setbarChartDate.
                    mlist3.add(arr1.isNull(i) ? 0F : Float.valueOf(arr1.optString(i)));
                }

                // 房东
                JSONObject sect2 = object.optJSONObject("ThreeMonthExpend");
                JSONArray arr2 = sect2.optJSONArray("ThreeMonthExpend");
                for (int i = 0; i < arr2.length(); i++) {
                    mlist4.add(arr2.isNull(i) ? 0F : Float.valueOf(arr2.optString(i)));
                }

                // The content is shown before the charts are filled. An exception thrown here
                // leaves the loading state unchanged.
                loadingView.showCont();
                // Two slices per pie: the "1" and "3" amounts and their percentages.
                setData(2, mlist1, perlist1, pieChart1);
                setData(2, mlist2, perlist2, pieChart2);
                // Tenant amounts become the negative side and landlord amounts the positive side
                // of each month's bar.
                setbarChartDate(barChart, mlist3, mlist4);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // On a failed request the empty state is shown along with a network error toast. The
            // charts keep whatever they showed before.
            loadingView.showNothing();
            Ctoast.showNetWrong();
        }
    };

    /**
     * 顶部按钮实现
     */
    private View.OnClickListener clicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int vid = v.getId();
            // The only extra the opened activity receives is leasetype.
            Bundle bundle = new Bundle();
            switch (vid) {
                case R.id.btn1:
                    if (!Find_Auth_Utils.findAuthById("/ReportAllController/incomereportpage.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (isFocus) {
                        bundle.putString("leasetype", "focus");
                        ActUtil.add_activity(mActivity, Statistics_Receivable_Activity.class, bundle, ActUtil.left, false, 0);
                    } else {
                        bundle.putString("leasetype", "share");
                        ActUtil.add_activity(mActivity, Statistics_Receivable_Activity.class, bundle, ActUtil.left, false, 0);
                    }


                    break;
                case R.id.btn2:
                    if (!Find_Auth_Utils.findAuthById("/ReportAllController/expendreportpage.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (isFocus) {
                        bundle.putString("leasetype", "focus");
                        ActUtil.add_activity(mActivity, Statistics_Payable_Activity.class, bundle, ActUtil.left, false, 0);
                    } else {
                        bundle.putString("leasetype", "share");
                        ActUtil.add_activity(mActivity, Statistics_Payable_Activity.class, bundle, ActUtil.left, false, 0);
                    }

                    break;
                case R.id.btn3:
                    if (!Find_Auth_Utils.findAuthById("/housingDebtController/findDebtMenu.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (isFocus) {
                        bundle.putString("leasetype", "focus");
                        ActUtil.add_activity(mActivity, Statistics_Debt_List_Activity.class, bundle, ActUtil.left, false, 0);
                    } else {
                        bundle.putString("leasetype", "share");
                        ActUtil.add_activity(mActivity, Statistics_Debt_List_Activity.class, bundle, ActUtil.left, false, 0);
                    }

                    break;
            }
        }

    };

    /**
     * Requests the non-focus summary. It shows the loading state, rebuilds params from the current
     * user's company and user ids, passes them with the current time in milliseconds to
     * PostUtil.postDefultStr, then posts to the hosting report endpoint with a random n value.
     */
    private void getFianceDate() {
        loadingView.showLoad();
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", null);
        // The random n makes each request URL different.
        Core.getKJHttp().post(App.siteUrl + "AppHostingReportTotalControllerNew/findFinanceTotal.action?n=" + Math.random(), params, getback);
    }

    /**
     * Sends the same request with the same parameters and steps to the focus report controller. It
     * is chosen in onStart when isFocus is true.
     */
    private void getFocusFinanceDate() {
        loadingView.showLoad();
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", null);
        Core.getKJHttp().post(App.siteUrl + "AppFocusReportTotalControllerNew/findFinanceTotal.action??n=" + Math.random(), params, getback);
    }

}
