/*
 * Converts between epoch milliseconds and separate year, month, day, hour and minute fields in the
 * default time zone: the constructor splits a time apart, and getMillis joins the public fields
 * back together, dropping seconds and milliseconds.
 */
package net.quavaro.hosting.view.wheel;

import java.util.Calendar;

/**
 * A point in time split into the picker's fields. month runs 1..12 (not 0..11 as in Calendar).
 * Built from 0, it stands for "no bound" (isNoRange).
 */
public class WheelCalendar {

    public int year, month, day, hour, minute;

    private boolean noRange;

    public WheelCalendar(long millseconds) {
        initData(millseconds);
    }

    private void initData(long millseconds) {
        // Only an exact 0 marks no bound; the fields then stay 0, so callers must check isNoRange
        // before reading them.
        if (millseconds == 0) {
            noRange = true;
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millseconds);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isNoRange() {
        return noRange;
    }

    /**
     * The time in milliseconds (seconds 0), or 0 for "no bound".
     */
    public long getMillis() {
        if (noRange) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }
}
