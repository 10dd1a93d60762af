/*
 * Shows three bar charts of performance (outgoing rooms, incoming rooms and reserve listings) and
 * opens a detail screen when one of the "view details" labels is tapped. onCreate binds the views
 * and loads the font, then initData fills a shared value list and a month label list and calls
 * initUI. For each chart, initUI calls setgBarChart to style the legend and axes, then
 * setgBarChartDate to build the entries. setgBarChartDate picks the label and colors from the
 * chart's view id. All three charts read the same hard-coded six values, so they show the same
 * bars.
 */
package net.quavaro.hosting.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.statistics.MyXValueFormatter;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.view.ComHeader;

public class Activity_MyPerformance extends Activity implements
        View.OnClickListener {

    /**
     * onClick tells these three labels apart by view id and passes a different type to the detail
     * screen for each.
     */
    private TextView activity_myperformance_tv_store,
            activity_myperformance_tv_in, activity_myperformance_tv_out;
    /**
     * X-axis month labels, handed to each chart's axis formatter. initData fills them before any
     * chart is set up.
     */
    private ArrayList<String> monthDateList = new ArrayList<String>();

    protected BarChart activity_myperformance_BarChart_store,
            activity_myperformance_BarChart_in,
            activity_myperformance_BarChart_out;

    /**
     * Stays null until onCreate loads it, so it must be loaded before the axes and values take it.
     */
    private Typeface mTfLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myperformance);
        activity_myperformance_tv_store = (TextView) findViewById(R.id.activity_myperformance_tv_store);// 查看明细
        activity_myperformance_tv_in = (TextView) findViewById(R.id.activity_myperformance_tv_in);// 查看明细
        activity_myperformance_tv_out = (TextView) findViewById(R.id.activity_myperformance_tv_out);// 查看明细

        activity_myperformance_BarChart_store = (BarChart) findViewById(R.id.activity_myperformance_BarChart_store);
        activity_myperformance_BarChart_in = (BarChart) findViewById(R.id.activity_myperformance_BarChart_in);
        activity_myperformance_BarChart_out = (BarChart) findViewById(R.id.activity_myperformance_BarChart_out);

        activity_myperformance_tv_store.setOnClickListener(this);
        activity_myperformance_tv_in.setOnClickListener(this);
        activity_myperformance_tv_out.setOnClickListener(this);

        ComHeader header = (ComHeader) findViewById(R.id.activity_myperformance_comheader);
        header.init(this, "我的业绩");

        // 字体需在初始化图表之前加载
        mTfLight = Typeface.createFromAsset(App.getInstance()
                .getApplicationContext().getAssets(), "OpenSans-Light.ttf");
        // initData ends by drawing all three charts, so they are ready when onCreate returns.
        initData();


    }

    //初始化数据
    private ArrayList<String> list = new ArrayList<>();

    /**
     * Appends six bar values and six labels, one label for each bar index 0–5. Because the lists
     * are appended to and not replaced, a second call would double both lists.
     */
    private void initData() {

        list.add("20");
        list.add("20");
        list.add("20");
        list.add("20");
        list.add("20");
        list.add("20");


        monthDateList.add("一月");
        monthDateList.add("一月");
        monthDateList.add("一月");
        monthDateList.add("一月");
        monthDateList.add("一月");
        monthDateList.add("一月");

        initUI();
    }

    //初始化UI
    private void initUI() {
        // Each chart is styled before it gets data; the order is the same for all three.
        setgBarChart(activity_myperformance_BarChart_out);
        setgBarChartDate(activity_myperformance_BarChart_out, list);

        setgBarChart(activity_myperformance_BarChart_in);
        setgBarChartDate(activity_myperformance_BarChart_in, list);

        setgBarChart(activity_myperformance_BarChart_store);
        setgBarChartDate(activity_myperformance_BarChart_store, list);

    }

    /**
     * One color per bar: index 0 gets the darker shade and bars 1–5 the lighter one, so the first
     * bar stands out. These field initializers call rgbm during construction, which works because
     * rgbm reads no instance state.
     */
    private int[] TOTAL_COLOR_OUT = new int[]{rgbm("#089FDE"),
            rgbm("#90D3F0"), rgbm("#90D3F0"), rgbm("#90D3F0"),
            rgbm("#90D3F0"), rgbm("#90D3F0")};

    private int[] TOTAL_COLOR_IN = new int[]{rgbm("#6DC97E"),
            rgbm("#A3E1AE"), rgbm("#A3E1AE"), rgbm("#A3E1AE"),
            rgbm("#A3E1AE"), rgbm("#A3E1AE")};

    private int[] TOTAL_COLOR_STORE = new int[]{rgbm("#F99540"),
            rgbm("#FED3B0"), rgbm("#FED3B0"), rgbm("#FED3B0"),
            rgbm("#FED3B0"), rgbm("#FED3B0")};

    /**
     * 获取颜色
     */
    public int rgbm(String str) {
        // Parsing as long tolerates eight hex digits before the cast. Example: "#089FDE" becomes
        // 0x089FDE, giving r = 8, g = 159, b = 222; Color.rgb then returns it fully opaque.
        int color = (int) Long.parseLong(str.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;

        return Color.rgb(r, g, b);
    }

    private class CustomFormatter implements IValueFormatter,
            IAxisValueFormatter {

        private DecimalFormat mFormat;

        public CustomFormatter() {
            // "###" prints whole numbers with no decimals or grouping, so 20.0 becomes "20" and
            // 20.6 rounds to "21".
            mFormat = new DecimalFormat("###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry,
                                        int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Bar value labels drop the sign, so -3 shows as "3套"; the axis version below keeps
            // it.
            return mFormat.format(Math.abs(value)) + "套";
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mFormat.format(value) + "套";
        }
    }

    /*************************************** 柱状图 ********************************************/
    //设置柱状图柱状图
    private void setgBarChart(BarChart mChart) {
        //关闭描述
        mChart.getDescription().setEnabled(false);
        //设置x,y 轴方向是否可以缩放
        mChart.setPinchZoom(false);
        //是否绘制柱状阴影
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        // Values are drawn only while the entry count stays below this limit; six bars fit, but
        // seven or more would hide the numbers.
        mChart.setMaxVisibleValueCount(7);
        //将数值绘制在 Bar 之上
        mChart.setDrawValueAboveBar(true);
        //不高亮整个堆叠条形
        mChart.setHighlightFullBarEnabled(false);
        // 关闭图表交互
        mChart.setTouchEnabled(false);

        Legend l = mChart.getLegend();
        //图例的垂直对齐方式
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        //图表的水平对齐方式 - 图例里面的每个标签的位置
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        //图例的绘画的方向 - 图例所在方向
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //是否绘制在图表内部，false 绘制在图表外部
        l.setDrawInside(false);
        //每一个彩色方块的形状
        l.setForm(Legend.LegendForm.SQUARE);
        //图例的平面大小
        l.setFormSize(9f);
        //图例文本的大小
        l.setTextSize(11f);
        //图表里面彩色方块间的间隔
        l.setXEntrySpace(4f);

        XAxis xAxis = mChart.getXAxis();

        IAxisValueFormatter xAxisFormatter = new MyXValueFormatter(mChart, monthDateList);
        //设置轴的位置 - 底，顶或只是最高或最低的两部分
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //放在 label 一旁的样式，如字体的样式
        xAxis.setTypeface(mTfLight);
        //X 轴的标签和垂直方向上每个值之间的网格线
        xAxis.setDrawGridLines(false);
        //间隔用于加入水平轴的多个标签
        xAxis.setGranularity(1f);
        // Six labels, with granularity 1, give one label per bar at x = 0 to 5.
        xAxis.setLabelCount(6);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setValueFormatter(new CustomFormatter());

        leftAxis.setDrawGridLines(false);
        // Left-axis labels are hidden, but the axis line stays as the chart's baseline.
        leftAxis.setDrawLabels(false);
        leftAxis.setAxisLineWidth(1f);

        // A fixed minimum of 0 makes every bar rise from zero rather than from the smallest value.
        leftAxis.setAxisMinimum(0f);
        mChart.getAxisRight().setEnabled(false);
    }

    private void setgBarChartDate(BarChart mChart, ArrayList<String> list) {

        float start = 0f;
        // Bars sit one x unit apart, so each bar fills about a third of its slot.
        float barWidth = 0.333f;// x2-x1概念
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = (int) start; i < list.size(); i++) {
            float val = 0f;
            // "0" and "" both map to 0 without parsing. Any other text must be numeric, or
            // Float.valueOf throws NumberFormatException.
            if (!list.get(i).equals("0") && !list.get(i).equals("")) {
                val = Float.valueOf(list.get(i));
            }
            // The x position is the list index, so "20" at index 2 becomes a bar at x = 2 with
            // height 20.
            yVals1.add(new BarEntry(i, val));
        }

        // If the chart already has data, the first data set's values are replaced and both notify
        // calls recompute bounds, keeping the existing colors and formatter.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            BarDataSet set1;
            // Only the three known chart ids create data; the lines after this branch need mChart
            // to hold data.
            if (mChart.getId() == R.id.activity_myperformance_BarChart_out) {
                Clog.log("出房业绩");
                set1 = new BarDataSet(yVals1, "出房业绩");
                set1.setColors(TOTAL_COLOR_OUT);// 颜色
                BarData data = new BarData(set1);
                Clog.log("设置显示值");
                data.setValueFormatter(new CustomFormatter());
                data.setValueTypeface(mTfLight);
                mChart.setData(data);
            } else if (mChart.getId() == R.id.activity_myperformance_BarChart_in) {

                set1 = new BarDataSet(yVals1, "收房业绩");
                set1.setColors(TOTAL_COLOR_IN);// 颜色
                Clog.log("出房业绩");
                BarData data = new BarData(set1);
                data.setValueFormatter(new CustomFormatter());
                data.setValueTypeface(mTfLight);
                mChart.setData(data);

            } else if (mChart.getId() == R.id.activity_myperformance_BarChart_store) {
                set1 = new BarDataSet(yVals1, "储备房源");
                Clog.log("储备房源");
                set1.setColors(TOTAL_COLOR_STORE);// 颜色
                BarData data = new BarData(set1);
                data.setValueFormatter(new CustomFormatter());
                data.setValueTypeface(mTfLight);
                mChart.setData(data);
            }

        }

        // Applied on both paths, so refreshed charts keep the same text size and bar width.
        mChart.getData().setValueTextSize(10f);// 设置「值」字体大小
        mChart.getBarData().setBarWidth(barWidth);// 设置图表数据(柱状图宽度)

        // Forces a redraw with the new data.
        mChart.invalidate();
    }

    @Override
    public void onClick(View v) {
        // The detail screen receives type 0 for outgoing, 1 for incoming and 2 for reserve. Other
        // views start nothing.
        Intent intent = new Intent(this, Activity_MyPerformanceDetail.class);
        switch (v.getId()) {
            case R.id.activity_myperformance_tv_store:
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.activity_myperformance_tv_in:
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.activity_myperformance_tv_out:
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
