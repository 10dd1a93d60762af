/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * turns an entry's value into the text drawn at its bar or slice. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
