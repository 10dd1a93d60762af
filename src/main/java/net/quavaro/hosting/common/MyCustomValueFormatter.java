/*
 * Formats MPAndroidChart values as whole numbers grouped in threes; the entry, data set index and
 * viewport are ignored.
 */
package net.quavaro.hosting.common;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Bar values as whole numbers with grouping commas (counts of contracts), e.g. 1234 gives
 * "1,234".
 */
public class MyCustomValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyCustomValueFormatter() {
        // Has no fraction digits, so DecimalFormat's default half-even rounding applies: 2.5 gives
        // "2" and 3.5 gives "4".
        mFormat = new DecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
