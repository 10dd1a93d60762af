/*
 * Formats the current time and millisecond timestamps into fixed patterns, parses date texts back
 * to milliseconds, and does small date arithmetic. The public methods are thin wrappers over three
 * helpers: format for a known long, timestampText for server text that may be empty or
 * non-numeric, and parse for text that may not match. Every call builds a fresh SimpleDateFormat
 * in the device's default time zone, so no formatter instance is shared between calls.
 */
package net.quavaro.hosting.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：当前时间、时间戳与日期文字互转
 *
 * Timestamps are milliseconds since the epoch, as the server sends them (as text or numbers).
 * Texts that are no timestamp are returned unchanged by the "ToString" methods, so a value the
 * server already formatted still shows; parsing a bad text gives 0.
 */
public class Ctime {

    private static final String DATE = "yyyy-MM-dd";
    private static final String MONTH = "yyyy-MM";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String TIME = "HH:mm";
    private static final String TIME_SECOND = "HH:mm:ss";

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(long mill, String pattern) {
        // Locale.CHINA fixes the symbols the pattern uses; the time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(mill));
    }

    private static String now(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /**
     * Formats a timestamp given as text; empty, "null" or non-numeric text is returned as it is.
     */
    private static String timestampText(String timestamp, String pattern) {
        // Null and the literal text "null" both give an empty string rather than the input.
        if (timestamp == null || "null".equals(timestamp)) {
            return "";
        }
        String t = timestamp.trim();
        if (t.length() == 0) {
            return "";
        }
        try {
            // A whole-number text such as "1500000000000" is formatted directly.
            return format(Long.parseLong(t), pattern);
        } catch (NumberFormatException e) {
            try {
                // A decimal or exponent text such as "1.5E12" is read as a double and truncated to
                // whole milliseconds.
                return format((long) Double.parseDouble(t), pattern);
            } catch (NumberFormatException e1) {
                // Returns the original text, untrimmed.
                return timestamp;
            }
        }
    }

    /**
     * Milliseconds of a date text in the pattern; 0 when the text does not match.
     */
    private static long parse(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            // parse accepts a matching prefix, so a date followed by a time read as yyyy-MM-dd
            // gives that day's midnight; lenient parsing also rolls over out-of-range fields such
            // as month 13 into the next year.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- 当前时间 ----

    /** 当前日期 yyyy-MM-dd */
    public static String getCurrentDate1() {
        return now(DATE);
    }

    /** 当前年月 yyyy-MM */
    public static String getCurrentDate2() {
        return now(MONTH);
    }

    /** 当前时刻 HH:mm */
    public static String getCurrentDate3() {
        return now(TIME);
    }

    /** 当前日期 yyyy-MM-dd */
    public static String getCurrentDateNoTime() {
        return now(DATE);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentDateplus() {
        return now(SECOND);
    }

    /** 当前时间 yyyy-MM-dd HH:mm */
    public static String getCurrentDateplus1() {
        return now(MINUTE);
    }

    // ---- 时间戳转文字 ----

    /** yyyy-MM-dd */
    public static String getTimestampToString(String timestamp) {
        return timestampText(timestamp, DATE);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getTimestampToString1(String timestamp) {
        return timestampText(timestamp, MINUTE);
    }

    /** yyyy年MM月dd日 */
    public static String getTimestampToStringAotherType(String timestamp) {
        return timestampText(timestamp, "yyyy年MM月dd日");
    }

    /** HH:mm */
    public static String getTimestampToStringShort(String timestamp) {
        return timestampText(timestamp, TIME);
    }

    /** HH:mm:ss */
    public static String getTimestampToStringShort1(String timestamp) {
        return timestampText(timestamp, TIME_SECOND);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getDetailTimeToString(String timestamp) {
        return timestampText(timestamp, MINUTE);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getAllDetailTimeToString(String timestamp) {
        return timestampText(timestamp, SECOND);
    }

    /** yyyy-MM-dd */
    public static String getDateToString(long mill) {
        return format(mill, DATE);
    }

    /** yyyy-MM-dd */
    public static String getDateToString1(long mill) {
        return format(mill, DATE);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getDateToString2(long mill) {
        return format(mill, MINUTE);
    }

    /** MM-dd HH:mm */
    public static String getDateToString3(long mill) {
        return format(mill, "MM-dd HH:mm");
    }

    /**
     * "今天 HH:mm" or "昨天 HH:mm" for those two days, else "yyyy-MM-dd HH:mm".
     */
    public static String getTodayYesterdayDate(long mill) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        // Midnight is found in the device zone; today is [start, start+86400000) and yesterday is
        // the 24 hours before it, so a later time falls through to the full pattern.
        if (mill >= start && mill < start + 86400000L) {
            return "今天 " + format(mill, TIME);
        }
        if (mill >= start - 86400000L && mill < start) {
            return "昨天 " + format(mill, TIME);
        }
        return format(mill, MINUTE);
    }

    /** 星期X */
    public static String getWeek(long mill) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mill);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes WEEK starting at 星期日.
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // ---- 文字转时间戳 ----

    /** yyyy-MM-dd */
    public static long toMill(String date) {
        return parse(date, DATE);
    }

    /** HH:mm, as milliseconds from midnight of 1 Jan 1970 local time */
    public static long toShortMill(String time) {
        return parse(time, TIME);
    }

    /** yyyy-MM-dd HH:mm:ss, or yyyy-MM-dd HH:mm as the date-time picker writes it */
    public static long toAllMill(String time) {
        long mill = parse(time, SECOND);
        // A text without seconds fails the first pattern and gives 0, so the minute pattern is
        // tried next; a full text with seconds matches the first pattern.
        return mill != 0 ? mill : parse(time, MINUTE);
    }

    /** yyyy-MM-dd HH:mm; a plain yyyy-MM-dd date counts from its midnight */
    public static long toAllMill1(String time) {
        long mill = parse(time, MINUTE);
        // A text with a time matches the first pattern; a date alone fails it and falls back to
        // that day's midnight.
        return mill != 0 ? mill : parse(time, DATE);
    }

    /** yyyy-MM */
    public static long toAllMill2(String month) {
        return parse(month, MONTH);
    }

    // ---- 计算 ----

    /**
     * The time text plus the given minutes, in the same pattern; a text that does not match the
     * pattern is returned unchanged.
     */
    public static String addDateMinut(String time, int minutes, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // A text that does not match throws here; Calendar.add carries minutes into hours and
            // days, so "23:50" plus 20 under HH:mm gives "00:10".
            Date date = format.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.MINUTE, minutes);
            return format.format(c.getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Whole days from the first date to the second, counted on the calendar dates (time of day
     * ignored).
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE, Locale.CHINA);
        // Formatting and parsing each date back drops the time of day, leaving its local midnight.
        smdate = sdf.parse(sdf.format(smdate));
        bdate = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Rounding absorbs days of 23 or 25 hours across a daylight-saving change, so 82800000 ms
        // still counts as one day; the result is negative when bdate comes first.
        return (int) Math.round((time2 - time1) / 86400000.0);
    }

    /**
     * A copy of the calendar moved the given number of months on.
     */
    public static Calendar getDateOfPointMonth(Calendar calendar, int months) {
        // Works on a clone, so the caller's calendar is unchanged; the day is clamped, so day 31
        // moved into a 30-day month becomes day 30.
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.MONTH, months);
        return c;
    }
}
