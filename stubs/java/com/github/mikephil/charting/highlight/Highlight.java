/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * a selected value of a chart (its x, y and data set). The callers only clear selections
 * (highlightValues(null)), so nothing reads it back. */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }
}
