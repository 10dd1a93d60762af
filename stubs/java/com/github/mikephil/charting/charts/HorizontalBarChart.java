/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * a bar chart on its side: the categories (x axis) run up the left side, the bars grow to the right
 * (to the left below zero); the left value axis is written along the top, the right one along the
 * bottom. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
