/*
 * Labels the horizontal bar chart's x axis by putting every 10 axis units under one label from
 * mXvalue, and shows blank text outside the first three groups.
 */
package net.quavaro.hosting.statistics;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

/**
 * 横向柱状图x轴显示自定义，每10个单位对应一个标签
 */
public class MyXValueForHCharBarFormatter implements IAxisValueFormatter{

    private BarLineChartBase<?> chart;
    private ArrayList<String> mXvalue;
    public MyXValueForHCharBarFormatter(BarLineChartBase<?> chart,ArrayList<String> mXvalue) {
        this.chart = chart;
        this.mXvalue = mXvalue;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast happens before the division, so 25.7 becomes 25 and then 2; because the cast
        // truncates toward zero, values from -9.99 up to 29.99 map to indices 0 to 2.
        int mvalue = (int) value/10;
        if(mvalue>-1&&mvalue<3){
            return mXvalue.get(mvalue) ;
        }else {
            return "  ";
        }

    }
}
