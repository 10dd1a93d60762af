/*
 * Turns chart x-axis positions into fixed day-range labels for a bar or line chart.
 */
package net.quavaro.hosting.common;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MyAxisValueFormatter implements IAxisValueFormatter {
    private BarLineChartBase<?> chart;

    /**
     * One label for each index from 0 to 5, six in all.
     */
    protected String[] mtitle=new String[] { "今日","超期1-3天","4-7天","8-10天","11-15天","大于15天"};   //取值x轴坐标值
    public MyAxisValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value,AxisBase axis){
        int mvalue = (int)value;
        // The float is truncated, so 2.7 gives index 2, the third label; 6 or above gives the
        // fallback label.
        return mvalue < 6 ? mtitle[mvalue] : "暂无";
    }
}
