/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * a data set of bars; stacked bars use one colour and one stack label per part. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private String[] mStackLabels = new String[0];

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** A stacked bar's parts reach below zero and above it separately. */
    @Override
    protected void calcMinMax(BarEntry e) {
        float[] vals = e.getYVals();
        if (vals == null) {
            super.calcMinMax(e);
            return;
        }
        float neg = 0f;
        float pos = 0f;
        for (float v : vals) {
            if (v < 0) {
                neg += v;
            } else {
                pos += v;
            }
        }
        mYMin = Math.min(mYMin, neg);
        mYMax = Math.max(mYMax, pos);
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
    }

    @Override
    public boolean isStacked() {
        return getStackSize() > 1;
    }

    @Override
    public int getStackSize() {
        int size = 1;
        for (BarEntry e : mValues) {
            if (e.getYVals() != null) {
                size = Math.max(size, e.getYVals().length);
            }
        }
        return size;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels == null ? new String[0] : labels;
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }
}
