/*
 * Shows one bar chart per list entry in a list view, each drawn from the monthly money values of
 * that entry. getView binds a row, stores its position in the shared index field, fills the title
 * and colour strip, then builds the chart through initBarchart, setBarChart and setBarData, which
 * read that index, the shared typeface and the month-label list. The shared fields are rewritten
 * on every bind, so each chart must be fully configured inside one getView call. Delete taps go
 * from a per-row Myclick to the optional onDeleteCaiwuListener with the entry's configid and
 * position.
 */
package net.quavaro.hosting.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Clog;

public class FinancialAnalysisAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FinancialAnalysisInfo> list = new ArrayList<>();
    /**
     * Holds the position of the row most recently bound in getView; getView and setBarData both
     * read it to pick the colour, so it must be set before either uses it.
     */
    private int index = 0;

    public FinancialAnalysisAdapter(List<FinancialAnalysisInfo> list, Context context) {
        // The caller's list is kept by reference, not copied, so rows it adds or removes appear
        // after notifyDataSetChanged.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public List<FinancialAnalysisInfo> getList() {
        return list;
    }

    public int getListSize() {
        return list.size();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * May stay null; Myclick checks it before calling, so taps do nothing until a listener is set.
     */
    public onDeleteCaiwuListener onDeleteListener;


    /**
     * Cached on the row view through setTag so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        private TextView tv_title, tv_color, tv_name;
        private BarChart barChart1;
        private ImageView img_delete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must come before the colour choice and initBarchart, because setBarData reads this field
        // instead of taking the position as a parameter.
        index = position;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_bossbutton_caiwu, null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_color = convertView.findViewById(R.id.tv_color);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.barChart1 = convertView.findViewById(R.id.barChart1);
            holder.img_delete = convertView.findViewById(R.id.img_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FinancialAnalysisInfo info = list.get(position);
        holder.tv_name.setText(info.kind);
        holder.tv_title.setText("近半年" + info.kind + "分析图");
        // Positions 0 to 4 get a strip colour matching the COLOR_* bar palettes; a row at position
        // 5 or later keeps whatever background its view already had.
        if (index == 0) {
            holder.tv_color.setBackgroundColor(Color.parseColor("#FED3B0"));
        } else if (index == 1) {
            holder.tv_color.setBackgroundColor(Color.parseColor("#8fd3f0"));
        } else if (index == 2) {
            holder.tv_color.setBackgroundColor(Color.parseColor("#b6eec0"));
        } else if (index == 3) {
            holder.tv_color.setBackgroundColor(Color.parseColor("#ff5000"));
        } else if (index == 4) {
            holder.tv_color.setBackgroundColor(Color.parseColor("#7460ee"));
        }
        // Money strings are collected in data order, and each must parse as a float in setBarData.
        List<String> bars = new ArrayList<>();
        for (int i = 0; i < list.get(position).data.size(); i++) {
            bars.add(list.get(position).data.get(i).money);
        }
        initBarchart(holder.barChart1, bars, getMonths(list.get(position).data));
        // A new listener is attached on every bind so that a recycled view reports its current
        // position, not the one it was first created for.
        holder.img_delete.setOnClickListener(new Myclick(position));
        return convertView;
    }

    /**
     * Appends the month suffix to each tallytime; for example "3" becomes "3月".
     */
    private ArrayList<String> getMonths(List<BarChatInfo> data) {
        ArrayList<String> month = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            month.add(data.get(i).tallytime + "月");
        }
        return month;
    }

    private void initBarchart(BarChart barChart1, List<String> attr, ArrayList<String> month) {
        mTfLight = Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "OpenSans-Light.ttf");
        // The list must be refilled before setBarChart, because the x-axis formatter built there
        // copies its contents at construction.
        monthDateList.clear();
        monthDateList.addAll(month);
        setBarChart(barChart1);
        // The cast holds because getView always passes an ArrayList.
        setBarData(barChart1, (ArrayList<String>) attr);
    }


    private ArrayList<String> monthDateList = new ArrayList<>();
    private Typeface mTfLight;
    private final int[] COLOR_YELLOW = new int[]{
            rgb("#FED3B0"), rgb("#FED3B0"), rgb("#FED3B0"), rgb("#FED3B0"), rgb("#FED3B0"),
            rgb("#FED3B0")
    };
    private final int[] COLOR_BLUE = new int[]{
            rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0"),
            rgb("#8fd3f0")
    };
    private final int[] COLOR_GREEN = new int[]{
            rgb("#b6eec0"), rgb("#b6eec0"), rgb("#b6eec0"),rgb("#b6eec0"), rgb("#b6eec0"),
            rgb("#b6eec0")
    };
    private final int[] COLOR_RED = new int[]{
            rgb("#ff5000"), rgb("#ff5000"), rgb("#ff5000"),rgb("#ff5000"), rgb("#ff5000"),
            rgb("#ff5000")
    };

    private final int[] COLOR_PURPLE = new int[]{
            rgb("#7460ee"), rgb("#7460ee"), rgb("#7460ee"),rgb("#7460ee"), rgb("#7460ee"),
            rgb("#7460ee")
    };



    /**
     * Keeps only the low 24 bits of the hex value and returns an opaque colour; for example
     * "#8fd3f0" gives r=143, g=211, b=240.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    private void setBarChart(BarChart mChart) {
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setHighlightFullBarEnabled(false);
        // Touch, zoom and scaling are all switched off, so the chart is display-only.
        mChart.setTouchEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(7);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);

        // A new formatter is made on each call, so each chart keeps the month labels that were
        // current when it was bound.
        IAxisValueFormatter xAxisFormatter = new MonthAxisValueFormatter(mChart, monthDateList);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps labels on whole x values 0 to 5, which match the bar indices
        // used in setBarData.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        // The axis line stays visible but its labels are hidden; a minimum of 0 starts the bars at
        // the baseline, and the 15% top space leaves room for the value text above each bar.
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        Legend l = mChart.getLegend();
        //隐藏图例注释
        l.setEnabled(false);
    }

    private void setBarData(BarChart mChart, ArrayList<String> moneyList) {
        ArrayList<BarEntry> xList = new ArrayList<>();
        // Reads exactly the first six values: fewer than six throws IndexOutOfBoundsException, a
        // non-numeric string throws NumberFormatException, and any extra values are ignored.
        for (int i = 0; i < 6; i++) {
            float val = Float.parseFloat(moneyList.get(i));
            Clog.log("VAL:" + val);
            xList.add(new BarEntry(i, val));
        }


        BarDataSet set1;

        // On a recycled chart that already has a dataset, only the values are replaced, so the
        // colours and value formatter from the first creation stay in place.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(xList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            //创建BarDataSet对象
            set1 = new BarDataSet(xList, "");

            // Each palette holds six entries, one per bar; a position above 4 leaves the dataset's
            // default colour.
            if (index == 0) {
                set1.setColors(COLOR_YELLOW);
            } else if (index == 1) {
                set1.setColors(COLOR_BLUE);
            } else if (index == 2) {
                set1.setColors(COLOR_GREEN);
            } else if (index == 3) {
                set1.setColors(COLOR_RED);
            } else if (index == 4) {
                set1.setColors(COLOR_PURPLE);
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(mTfLight);
            // Each bar takes 0.4 of one x unit, which leaves gaps between the months.
            data.setBarWidth(0.4f);
            Clog.log("设置 显示格式");
            data.setValueFormatter(new VacancyUnitCustomValueFormatter(""));
            mChart.setData(data);
        }
        //设置动画效果
        mChart.animateY(1800);
        mChart.invalidate();

    }

    /**
     * MPAndroidChart X轴自定义显示
     */
    class MonthAxisValueFormatter implements IAxisValueFormatter {
        private Calendar calendar;
        /**
         * Six fixed slots: a label list longer than six throws ArrayIndexOutOfBoundsException in
         * the constructor, and a shorter one leaves null slots.
         */
        protected String[] mtitle = new String[6];
        private BarLineChartBase<?> chart;

        public MonthAxisValueFormatter(BarLineChartBase<?> chart, List<String> list) {
            this.chart = chart;
            for (int i = 0; i < list.size(); i++) {
                mtitle[i] = list.get(i).toString();
            }
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The axis value is truncated to an index; for example 2.0 gives mtitle[2], and 6 or
            // more gives "暂无".
            int mvalue = (int) value;
            return mvalue < 6 ? mtitle[mvalue] : "暂无";
        }
    }

    /**
     * MPAndroidChart 柱状图数值自定义显示
     */
    class VacancyUnitCustomValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;
        private String name = "";

        public VacancyUnitCustomValueFormatter(String name) {
            //格式化数据
            this.name = name;
            // For example, 1234.5 is formatted as "1,234.50", followed by the name suffix, which
            // is empty here.
            mFormat = new DecimalFormat("###,###,###,##0.00");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            //bar显示时的数据返回值
            return mFormat.format(value) + name;
        }

    }

    class Myclick implements View.OnClickListener {
        /**
         * The row position is captured when the row is bound and used as the index into the list
         * when tapped.
         */
        int index;

        public Myclick(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(list.get(index).configid, index);
            }
        }
    }

    public void setOnDeleteListener(onDeleteCaiwuListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Receives the configid of the tapped entry together with its list position.
     */
    public interface onDeleteCaiwuListener {
        void onDelete(String configid, int position);
    }

}
