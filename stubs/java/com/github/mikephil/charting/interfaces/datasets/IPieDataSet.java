/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * a data set of pie slices. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieDataSet;

public interface IPieDataSet extends IDataSet {

    float getSliceSpace();

    float getSelectionShift();

    PieDataSet.ValuePosition getYValuePosition();

    int getValueLineColor();

    float getValueLinePart1OffsetPercentage();

    float getValueLinePart1Length();

    float getValueLinePart2Length();
}
