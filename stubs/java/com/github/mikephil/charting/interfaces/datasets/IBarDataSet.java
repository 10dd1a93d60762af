/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * a data set of bars, possibly stacked, with a label for each stack part. */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {

    boolean isStacked();

    int getStackSize();

    String[] getStackLabels();
}
