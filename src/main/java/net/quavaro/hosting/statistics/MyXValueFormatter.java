/*
 * Maps x-axis values to labels in mXvalue by integer index, covering the first six positions and
 * returning blank text for all others.
 */
package net.quavaro.hosting.statistics;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

/**
 * x轴显示自定义
 */
public class MyXValueFormatter implements IAxisValueFormatter{

    private BarLineChartBase<?> chart;
    private ArrayList<String> mXvalue;
    public MyXValueFormatter(BarLineChartBase<?> chart,ArrayList<String> mXvalue) {
        this.chart = chart;
        this.mXvalue = mXvalue;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
            // Truncation toward zero means 3.8 shows label 3 and -0.5 shows label 0; mXvalue needs
            // six entries to cover indices 0 to 5.
            int mvalue = (int) value;
        if(mvalue>-1&&mvalue<6){
            return mXvalue.get(mvalue) ;
        }else {
            return "  ";
        }

    }
}
