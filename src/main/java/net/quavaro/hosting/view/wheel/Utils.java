/*
 * Static helpers for the wheel picker: one compares a WheelCalendar with a partial date, and one
 * hides several views at once.
 */
package net.quavaro.hosting.view.wheel;

import android.view.View;

public class Utils {

    public static boolean isTimeEquals (WheelCalendar wheelCalendar, int... params) {
        boolean isEquals = false;
        // The number of params decides which fields are compared, in the order year, month, day,
        // hour. For example, two values check only year and month, while zero or more than four
        // values give false.
        switch (params.length) {
            case 1:
                isEquals = wheelCalendar.year == params[0];
                break;
            case 2:
                isEquals = (wheelCalendar.year == params[0] && wheelCalendar.month == params[1]);
                break;
            case 3:
                isEquals = (wheelCalendar.year == params[0] && wheelCalendar.month == params[1] && wheelCalendar.day == params[2]);
                break;
            case 4:
                isEquals = (wheelCalendar.year == params[0] && wheelCalendar.month == params[1] && wheelCalendar.day == params[2] && wheelCalendar.hour == params[3]);
                break;
            default:
                break;
        }
        return isEquals;
    }

    /**
     * 隐藏多个View对象
     * @param viewHide
     */
    public static void hideViews (View... viewHide) {
        for (int i = 0; i < viewHide.length; i++) {
            // GONE also removes each view from the layout, not just from sight.
            viewHide[i].setVisibility(View.GONE);
        }
    }

    /**
     * 目前始终返回 null
     */
    public static String formatStringByTag (int value, String tagName) {

        return null;
    }
}
