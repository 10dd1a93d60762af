/*
 * Turns weekday numbers into Chinese labels, finds the weekday of a date text, and gives today's
 * date shifted by a number of days. Two numbering schemes are used: getDayOfWeek takes Calendar's
 * 1 for Sunday through 7 for Saturday, while dayForWeek and numToUpper use 1 for Monday through 7
 * for Sunday.
 */
package net.quavaro.hosting.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 星期与日期文字
 */
public class DateUtil {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Indexed by 1 for Monday through 7 for Sunday, the numbering dayForWeek returns; numToUpper
     * never reads index 0.
     */
    private static final String[] UPPER_NUM = {"日", "一", "二", "三", "四", "五", "六", "日"};

    /**
     * The weekday label for Calendar.DAY_OF_WEEK (1 Sunday .. 7 Saturday), e.g. 2 gives "一";
     * values outside 1..7 wrap round the week, so 0 gives "六".
     */
    public static String getDayOfWeek(int dayOfWeek) {
        // Adding 7 before the second modulo lifts Java's negative remainders: -6 gives (-7 % 7 +
        // 7) % 7 = 0, which is "日".
        int index = ((dayOfWeek - 1) % 7 + 7) % 7;
        return WEEK_DAYS[index];
    }

    /**
     * Day of the week of a "yyyy-MM-dd" date, 1 Monday .. 7 Sunday; 0 when the text is no date.
     */
    public static int dayForWeek(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar's Sunday is 1, which becomes 0 after the subtraction and is moved to 7; Monday,
        // 2, becomes 1.
        return day == 0 ? 7 : day;
    }

    /**
     * The Chinese numeral of a weekday 1 .. 7 (7 gives "日"); other values give "".
     */
    public static String numToUpper(int num) {
        if (num < 1 || num > 7) {
            return "";
        }
        return UPPER_NUM[num];
    }

    /**
     * The date the given number of days from today, "yyyy-MM-dd"; 0 is today.
     */
    public static String getDate(int days) {
        Calendar c = Calendar.getInstance();
        // Negative days go back in time, and Calendar carries the change across month and year
        // ends.
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }
}
