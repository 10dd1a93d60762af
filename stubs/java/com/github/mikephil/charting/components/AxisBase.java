/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * an axis: its range (fixed by the caller or taken from the data), the values that get a label,
 * the label formatter and what is drawn (line, grid, labels). */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    protected IAxisValueFormatter mValueFormatter;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected int mLabelCount = 6;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mCenterAxisLabels = false;
    protected float mAxisLineWidth = 1f;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    /** The range in use: set by the caller or calculated from the data. */
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    public void setValueFormatter(IAxisValueFormatter f) {
        mValueFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            // This default always shows at most one decimal, whatever the label step. The
            // library's default formatter takes its number of decimal digits from the step.
            mValueFormatter = new IAxisValueFormatter() {
                private final DecimalFormat format = new DecimalFormat("###,###,###,##0.#");

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return format.format(value);
                }
            };
        }
        return mValueFormatter;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Sets the range in use from the data's range, keeping what the caller fixed. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /**
     * The axis values that get a label (and a grid line), from the range, count and granularity.
     * With centred labels a label sits half a step after its value; only values whose label falls
     * inside the range are given.
     */
    public float[] computeEntries() {
        float range = mAxisMaximum - mAxisMinimum;
        if (range <= 0 || mLabelCount <= 0 || Float.isNaN(range) || Float.isInfinite(range)) {
            return new float[0];
        }
        double interval = stepFor(range / (double) mLabelCount);
        if (mGranularityEnabled && interval < mGranularity) {
            interval = mGranularity;
        }
        mInterval = (float) interval;
        double shift = mCenterAxisLabels ? interval / 2d : 0d;
        double eps = interval * 1e-6;
        double first = Math.ceil((mAxisMinimum - shift - eps) / interval) * interval;
        java.util.List<Float> values = new java.util.ArrayList<>();
        for (double v = first; v + shift <= mAxisMaximum + eps && values.size() < 100; v += interval) {
            values.add((float) (Math.abs(v) < eps ? 0d : v));
        }
        float[] entries = new float[values.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = values.get(i);
        }
        return entries;
    }

    /** The distance between two labelled values found by the last computeEntries(). */
    protected float mInterval = 1f;

    public float getInterval() {
        return mInterval;
    }

    /** The label of one axis value. */
    public String getFormattedLabel(float value) {
        // This takes an axis value. The library's getFormattedLabel takes an index into the
        // computed entries instead, and gives an empty string when the index is out of range.
        String s = getValueFormatter().getFormattedValue(value, this);
        return s == null ? "" : s;
    }

    /** A step near the raw one, rounded to one significant digit; 6 to 9 become the next power of ten. */
    private static double stepFor(double raw) {
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double digit = Math.round(raw / magnitude);
        if (digit > 5) {
            return 10 * magnitude;
        }
        return Math.max(1, digit) * magnitude;
    }
}
