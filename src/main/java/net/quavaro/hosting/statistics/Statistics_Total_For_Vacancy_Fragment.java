/*
 * Shows vacancy statistics for the user's company: per-category room counts, a six-slice ring
 * chart of vacancy shares, and two six-bar charts of monthly loss and vacancy rate. onCreateView
 * binds the views and starts one request through initData. Its callback fills the shared string
 * lists and month list, then calls initView, which configures the charts and feeds them those
 * lists. The month list must be filled before setBarChart runs, because MonthAxisValueFormatter
 * copies it when it is built. onDestroyView empties the lists and nulls the root view so a later
 * request starts from empty state.
 */
package net.quavaro.hosting.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

public class Statistics_Total_For_Vacancy_Fragment extends FragmentBase implements View.OnClickListener {

    /**
     * Root view kept across onCreateView calls; it is only inflated when null, and onDestroyView
     * resets it so a recreated view hierarchy is inflated fresh.
     */
    private View view;
    @BindView(R.id.ll_zhengzu)
    LinearLayout llZhengzu;
    @BindView(R.id.ll_hezu)
    LinearLayout llHezu;
    @BindView(R.id.ll_jizhong)
    LinearLayout llJizhong;

    @BindView(R.id.vacancy_whole_total)
    TextView vacancy_whole_total;

    @BindView(R.id.vacancy_whole_reserve)
    TextView vacancy_whole_reserve;

    @BindView(R.id.vacancy_whole_unrent)
    TextView vacancy_whole_unrent;

    @BindView(R.id.vacancy_share_total)
    TextView vacancy_share_total;

    @BindView(R.id.vacancy_share_reserve)
    TextView vacancy_share_reserve;

    @BindView(R.id.vacancy_share_unrent)
    TextView vacancy_share_unrent;

    @BindView(R.id.vacancy_cen_total)
    TextView vacancy_cen_total;

    @BindView(R.id.vacancy_cen_reserve)
    TextView vacancy_cen_reserve;

    @BindView(R.id.vacancy_cen_unrent)
    TextView vacancy_cen_unrent;

    @BindView(R.id.vacancy_vacancyroundtable_pieChart)
    PieChart vacancy_vacancyroundtable_pieChart;

    @BindView(R.id.vacancy_vacancyroundtable_times1)
    TextView vacancy_vacancyroundtable_times1;

    @BindView(R.id.vacancy_vacancyroundtable_percent1)
    TextView vacancy_vacancyroundtable_percent1;

    @BindView(R.id.vacancy_vacancyroundtable_times2)
    TextView vacancy_vacancyroundtable_times2;

    @BindView(R.id.vacancy_vacancyroundtable_percent2)
    TextView vacancy_vacancyroundtable_percent2;

    @BindView(R.id.vacancy_vacancyroundtable_times3)
    TextView vacancy_vacancyroundtable_times3;

    @BindView(R.id.vacancy_vacancyroundtable_percent3)
    TextView vacancy_vacancyroundtable_percent3;

    @BindView(R.id.vacancy_vacancyroundtable_times4)
    TextView vacancy_vacancyroundtable_times4;

    @BindView(R.id.vacancy_vacancyroundtable_percent4)
    TextView vacancy_vacancyroundtable_percent4;

    @BindView(R.id.vacancy_vacancyroundtable_times5)
    TextView vacancy_vacancyroundtable_times5;

    @BindView(R.id.vacancy_vacancyroundtable_percent5)
    TextView vacancy_vacancyroundtable_percent5;

    @BindView(R.id.vacancy_vacancyroundtable_times6)
    TextView vacancy_vacancyroundtable_times6;

    @BindView(R.id.vacancy_vacancyroundtable_percent6)
    TextView vacancy_vacancyroundtable_percent6;

    @BindView(R.id.vacancy_loss_table)
    BarChart vacancy_loss_table;

    @BindView(R.id.vacancy_vacancypercents_table)
    BarChart vacancy_vacancypercents_table;

    @BindView(R.id.vacancy_loss_tv)
    TextView vacancy_loss_tv;

    @BindView(R.id.vacancy_vacancypercents_tv)
    TextView vacancy_vacancypercents_tv;

    @BindView(R.id.vacancy_vacancy_detail_iv)
    ImageView vacancy_vacancy_detail_iv;

    /**
     * First bar uses a strong colour and the other five a lighter one, so index 0 of each bar
     * chart stands out.
     */
    private final int[] VANCANCY_PERCENTS_COLOR = {rgb("#099fde"), rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0")};
    private final int[] VANCANCY_LOSS_COLOR = {rgb("#F99540"), rgb("#FED3B0"), rgb("#FED3B0"), rgb("#FED3B0"), rgb("#FED3B0"), rgb("#FED3B0")};
    /**
     * Counts and rates for the ring chart, filled by the request callback and read by setData;
     * both need at least six entries.
     */
    private ArrayList<String> vancancyNum = new ArrayList<>();
    private ArrayList<String> vancancyPercent_pie = new ArrayList<>();
    /**
     * Monthly loss amounts and vacancy rates as strings, parsed with Float.parseFloat in
     * setBarData; index i is the bar at x = i.
     */
    private ArrayList<String> lose = new ArrayList<>();
    private ArrayList<String> vancancyPercent_bar = new ArrayList<>();
    /**
     * Month numbers in the same order as the bar entries; they become the x-axis labels such as
     * "3月".
     */
    private List<Integer> monthes = new ArrayList<>();

    Unbinder unbinder;
    private Typeface mTfLight;
    /**
     * Overall vacancy total from the response, shown in the ring chart's centre text.
     */
    private int totalNum = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.statistics_total_for_vacancy_fragment,
                    null);
        }
        // Binding happens on every call, even when the cached view is reused, so unbinder always
        // matches the current binding that onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        // The light typeface is shared by the chart axes and value labels set later in
        // setBarChart, setBarData, setPieChart and setData.
        mTfLight = Typeface.createFromAsset(mActivity.getAssets(),
                "OpenSans-Light.ttf");
        vacancy_vacancy_detail_iv.setOnClickListener(this);
        // The request is made each time the view is created, and the lists it fills were emptied
        // in onDestroyView, so data is not appended twice.
        initData();
        return view;
    }

    private void initData() {
        // The request is parameterised by the user's company id under the key "companyid", with a
        // TypeToken so the callback receives a typed Bean_Vancancy.
        new BaseRequest<Bean_Vancancy>().send(new TypeToken<Bean_Vancancy>() {
                }, Config.STATISTICS_VACANCY
                , "", new BaseRequest.ResultCallback<Bean_Vancancy>() {
                    @Override
                    public void onError(String msg) {
                        // On error only a short toast is shown; the lists stay empty and the
                        // charts are never configured.
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(Bean_Vancancy result) {
                        // The callback can arrive after onDestroyView has nulled view; returning
                        // here avoids writing to unbound views.
                        if (view == null) {
                            return;
                        }
                        vacancy_whole_total.setText("" + result.getHouse_msg().getEntireNumber());
                        vacancy_whole_reserve.setText("" + result.getHouse_msg().getEntireEanum());
                        vacancy_whole_unrent.setText("" + result.getHouse_msg().getEntireVacancyNumber());
                        vacancy_share_total.setText("" + result.getHouse_msg().getShareNumber());
                        vacancy_share_reserve.setText("" + result.getHouse_msg().getShareEanum());
                        vacancy_share_unrent.setText("" + result.getHouse_msg().getShareVacancyNumber());
                        vacancy_cen_total.setText("" + result.getHouse_msg().getFocusNumber());
                        vacancy_cen_reserve.setText("" + result.getHouse_msg().getFocusEanum());
                        vacancy_cen_unrent.setText("" + result.getHouse_msg().getFocusVacancyNumber());
                        totalNum = result.getVacancy_total();
                        // Each vacancy item adds one count and one rate at the same index, keeping
                        // the two lists aligned with the ring chart's six legend rows.
                        for (int i = 0; i < result.getVacancy().size(); i++) {
                            vancancyNum.add("" + result.getVacancy().get(i).getNumber());
                            vancancyPercent_pie.add(result.getVacancy().get(i).getRate());
                        }
                        // The three lists filled here are appended in step, so loss, rate and
                        // month at index i describe the same bar.
                        for (int i = 0; i < result.getSixmonth().size(); i++) {
                            lose.add(result.getSixmonth().get(i).getLoss());
                            vancancyPercent_bar.add(result.getSixmonth().get(i).getRate());
                            monthes.add(Integer.valueOf(result.getSixmonth().get(i).getMonth()));
                        }
                        // Runs only after every list is filled, since chart setup and the x-axis
                        // labels read them.
                        initView();
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid()}, "companyid");
    }

    /**
     * Order matters: setBarChart builds the month formatter from monthes, and setData and
     * setBarData index straight into the lists.
     */
    private void initView() {
        // All three category rows open the same statistics screen; no extra is passed to say which
        // row was tapped.
        llHezu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Activity_VacantStatistics.class));
            }
        });
        llZhengzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Activity_VacantStatistics.class));
            }
        });
        llJizhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Activity_VacantStatistics.class));
            }
        });
        setPieChart(vacancy_vacancyroundtable_pieChart);
        setBarChart(vacancy_loss_table);
        setBarChart(vacancy_vacancypercents_table);
        // The count 6 makes setData read exactly six rates and six counts, so the response must
        // carry at least six vacancy items.
        setData(6,
                vacancy_vacancyroundtable_pieChart, "" + totalNum,
                vancancyNum,
                vancancyPercent_pie);
        vacancy_vacancyroundtable_pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        setBarData(vacancy_loss_table, lose);
        setBarData(vacancy_vacancypercents_table, vancancyPercent_bar);
    }


    /**
     * Applies the shared look to both bar charts; the data is attached separately by setBarData.
     */
    private void setBarChart(BarChart mChart) {
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setTouchEnabled(false);// 关闭所有手势操作

        Description description = mChart.getDescription();
        description.setEnabled(false);// 设置右下角文字说明 不显示
        // if more than 7 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(7);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        mChart.setHighlightFullBarEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);// 关闭两次点击放大或者缩小
        mChart.setScaleEnabled(false);// 关闭放大/缩小


        // The formatter copies monthes now, so later changes to the list do not update the labels
        // of this chart.
        IAxisValueFormatter xAxisFormatter = new MonthAxisValueFormatter(mChart, monthes);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1
        // Seven label slots for six bars; a slot at x 6 or above falls into the formatter's "暂无"
        // branch.
        xAxis.setLabelCount(7);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        // Left-axis labels are hidden because each bar draws its own value above it.
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);// 保证为0开始

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);//右边不显示Y轴

        Legend l = mChart.getLegend();//不显示图例
        l.setEnabled(false);

    }

    // 设置柱状图数据
    private void setBarData(BarChart mChart, ArrayList<String> valueList) {
        // Reads exactly six values; a list with fewer entries throws IndexOutOfBoundsException,
        // and a non-numeric string throws NumberFormatException.
        ArrayList<BarEntry> xList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            float val = Float.parseFloat(valueList.get(i));
            Clog.log("VAL:"+val);
            xList.add(new BarEntry(i, val));
        }

        // A chart that already holds a data set has its values replaced and is told to recompute,
        // instead of building a new BarData.
        if (mChart.getData() != null && //加载的时候进行数据的判断是否要插入数据还是刷新数据
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData()
                    .getDataSetByIndex(0);
            set1.setValues(xList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // Fallback for an unknown chart id: an empty label and the library's default colours.
            // The two known ids replace it with a labelled, coloured set.
            BarDataSet set1 = new BarDataSet(xList, "");
            if (mChart.getId() == R.id.vacancy_loss_table) {
                set1 = new BarDataSet(xList, "近半年损失金额分析图");
                set1.setColors(VANCANCY_LOSS_COLOR);
            } else if (mChart.getId() == R.id.vacancy_vacancypercents_table) {
                set1 = new BarDataSet(xList, "近半年空置率分析图");
                set1.setColors(VANCANCY_PERCENTS_COLOR);
            }
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(mTfLight);
            // Bars sit at whole x values 0 to 5, so a width of 0.4 leaves 0.6 of each slot as a
            // gap.
            data.setBarWidth(0.4f);
            Clog.log("设置 显示格式");
            // Values show two decimals with grouping and the empty suffix, e.g. 12345.6 becomes
            // "12,345.60".
            data.setValueFormatter(new VacancyUnitCustomValueFormatter(""));
            mChart.setData(data);
        }

        mChart.animateY(1800);
        mChart.invalidate();
    }

    private void setPieChart(PieChart pieChart) {
        // Slices use the raw rates as given, not values recomputed as percentages by the chart.
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterTextTypeface(mTfLight);
        //设置中心空心圆的颜色
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // The translucent ring has the same radius as the hole, so it lines up with the hole edge
        // and leaves a thin band of slice colour.
        pieChart.setHoleRadius(75f);
        pieChart.setTransparentCircleRadius(75f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // Slice and entry labels are off; the matching text views filled in setData act as the
        // legend.
        pieChart.setDrawSliceText(false);
        pieChart.setDrawEntryLabels(false);

        Legend l = pieChart.getLegend();
        l.setEnabled(false);

    }

    //构造数据
    //设置圆环内容
    private void setData(int count, PieChart pieChart, String vacancyTotal, ArrayList<String> list, ArrayList<String> perList) {
        // Centre text is built from the total, e.g. "12" gives "空置\n12套".
        pieChart.setCenterText(generateCenterSpannableText(vacancyTotal));//圆心文字

        ArrayList<PieEntry> entries = new ArrayList<>();

        // Each rate becomes one slice, e.g. "12.5" gives a 12.5 slice; its size is relative to the
        // sum of all six, not to 100.
        for (int i = 0; i < count; i++) {
            float percent = 0.0f;
            // The string "0" is matched exactly and gives 0; anything else goes through
            // Float.valueOf and must parse as a number.
            if (perList.get(i).equals("0")) {
                percent = 0.0f;
            } else {
                percent = Float.valueOf(perList.get(i));
            }
            entries.add(new PieEntry(percent, ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);//圆环之间的距离
        dataSet.setSelectionShift(1f);//突出样式
        ArrayList<Integer> colors = new ArrayList<>();

        // Only the ring chart gets the six fixed colours and has its six text rows filled, pairing
        // colour i, count i with "间" and rate i with "%".
        if (pieChart.getId() == R.id.vacancy_vacancyroundtable_pieChart) {
            colors.add(rgb("#7460ee"));
            colors.add(rgb("#11a0f8"));
            colors.add(rgb("#7ace4c"));
            colors.add(rgb("#ffbb44"));
            colors.add(rgb("#0096a6"));
            colors.add(rgb("#f33155"));
            vacancy_vacancyroundtable_times1.setText(list.get(0) + "间");
            vacancy_vacancyroundtable_times2.setText(list.get(1) + "间");
            vacancy_vacancyroundtable_times3.setText(list.get(2) + "间");
            vacancy_vacancyroundtable_times4.setText(list.get(3) + "间");
            vacancy_vacancyroundtable_times5.setText(list.get(4) + "间");
            vacancy_vacancyroundtable_times6.setText(list.get(5) + "间");
            vacancy_vacancyroundtable_percent1.setText(perList.get(0) + "%");
            vacancy_vacancyroundtable_percent2.setText(perList.get(1) + "%");
            vacancy_vacancyroundtable_percent3.setText(perList.get(2) + "%");
            vacancy_vacancyroundtable_percent4.setText(perList.get(3) + "%");
            vacancy_vacancyroundtable_percent5.setText(perList.get(4) + "%");
            vacancy_vacancyroundtable_percent6.setText(perList.get(5) + "%");
        }
        // For any other chart id this is the only colour in the list.
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);//添加颜色

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // Transparent text hides slice values even though a formatter and size are set.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTypeface(mTfLight);
        pieChart.setData(data);
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Parses a "#RRGGBB" string as hexadecimal and splits it into channels, e.g. "#102030" gives r
     * 16, g 32, b 48.
     */
    public static int rgb(String hex) {//16进制颜色转换RGB
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        // Only the low 24 bits are kept, so any alpha digits in an eight-digit string are dropped
        // and Color.rgb returns a fully opaque colour.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    /**
     * Builds a two-line centre label. Characters 0 to 1 are "空置" in a smaller grey style, index 2
     * is the newline, and index 3 to the end holds vacancyTotal plus "套" in bold black. For
     * example, vacancyTotal "12" gives "空置\n12套", which has length 6.
     */
    private SpannableString generateCenterSpannableText(String vacancyTotal) {
        SpannableString s = new SpannableString("空置" + "\n" + vacancyTotal + "套");
        s.setSpan(new RelativeSizeSpan(0.8f), 0, 2, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 2, 0);
        s.setSpan(new RelativeSizeSpan(1f), 3, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 3, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 3, s.length(), 0);
        return s;
    }

    /**
     * Read when the detail icon is tapped, so whatever value it holds at that moment is what the
     * detail screen receives.
     */
    public boolean isFocus;

    @Override
    public void onClick(View view) {
        // Only the detail icon is registered with this listener, so any click here opens the
        // vacancy detail screen.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFocus", isFocus);
        Intent intent = new Intent(mActivity, Activity_Vacancy_Detail.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }


    /**
     * Bar value formatter that prints a number with two decimals followed by a fixed suffix.
     */
    class VacancyUnitCustomValueFormatter implements IValueFormatter{
        private String name = "";
        private DecimalFormat mFormat;

        public VacancyUnitCustomValueFormatter(String name) {
            this.name = name;
            // The pattern groups digits in threes and always shows two decimals, e.g. 5 gives
            // "5.00".
            mFormat = new DecimalFormat("###,###,###,##0.00");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) +name ;
        }
    }

    //通过MonthAxisValueFormatter设置X轴的月份标签
    class MonthAxisValueFormatter implements IAxisValueFormatter {
        private BarLineChartBase<?> chart;
        /**
         * Fixed six labels; a month list longer than six throws ArrayIndexOutOfBoundsException in
         * the constructor.
         */
        protected String[] mtitle = new String[6];
        private Calendar calendar;

        /**
         * Builds labels once from the list, e.g. months 1, 2, 3 give "1月", "2月", "3月"; slots past
         * the list's length stay null.
         */
        public MonthAxisValueFormatter(BarLineChartBase<?> chart, List<Integer> list) {
            this.chart = chart;
            for (int i = 0; i < list.size(); i++) {
                mtitle[i] = list.get(i) + "月";
            }
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            // The axis value is truncated to an index, e.g. 2.0 picks mtitle[2]; values of 6 or
            // more show "暂无".
            int mvalue = (int) value;

            return mvalue < 6 ? mtitle[mvalue] : "暂无";

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the lists and total lets the next onCreateView request fill them from scratch
        // instead of appending to old data.
        vancancyNum.clear();
        vancancyPercent_pie.clear();
        lose.clear();
        vancancyPercent_bar.clear();
        monthes.clear();
        totalNum=0;
        // A null view makes a late request callback return early and makes the next onCreateView
        // inflate a new layout.
        view = null;
        // Releases the ButterKnife binding made in onCreateView so the bound fields no longer
        // point at destroyed views.
        unbinder.unbind();
    }
}
