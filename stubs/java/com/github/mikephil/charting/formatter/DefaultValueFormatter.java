/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this project: the value
 * text used when a data set is given no formatter (grouped digits, the given number of decimals). */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class DefaultValueFormatter implements IValueFormatter {

    private final DecimalFormat mFormat;

    public DefaultValueFormatter(int digits) {
        StringBuilder b = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < digits; i++) {
            b.append(i == 0 ? ".0" : "0");
        }
        mFormat = new DecimalFormat(b.toString());
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
