/*
 * Converts between dp and pixels using the display density, and turns numeric strings into display
 * text. The text forms are rounded decimals with two, one or no fraction digits, or an eight-digit
 * number split into a year-month-day shaped string. Each string method maps null and empty input
 * to an empty string and keeps a fixed fallback text when parsing fails.
 */
package net.quavaro.hosting.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 类型转换工具类
 * <p/>
 */

public class CtransUtil {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. At density
        // 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 是否是小数，是的话保留两位小数
     */
    public static String round(String str) {
        String result;
        if (str == null) {
            result = "";
        } else {
            // NumberFormat uses the default locale, so the decimal separator can be a comma.
            // Grouping is off, so 12345.678 becomes 12345.68, and trailing zeros are dropped, so
            // 2.50 becomes 2.5.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setParseIntegerOnly(true);
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(2);
            // This error text remains the result only when Double.parseDouble throws, for example
            // on abc.
            result = "数值错误";
            try {
                String tmpStr = str;
                result = "".equals(tmpStr) ? "" : nf.format(Double
                        .parseDouble(tmpStr));
            } catch (NumberFormatException nfe) {
            } catch (IllegalArgumentException ex) {
            }
        }
        return result;
    }

    /**
     * 是否是小数，是的话保留1位小数
     */
    public static String round1(String str) {
        String result;
        if (str == null) {
            result = "";
        } else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setParseIntegerOnly(true);
            nf.setGroupingUsed(false);
            // Rounding follows NumberFormat's default half-even mode: 1.25 gives 1.2, while 1.75
            // gives 1.8.
            nf.setMaximumFractionDigits(1);
            result = "数值错误";
            try {
                String tmpStr = str;
                result = "".equals(tmpStr) ? "" : nf.format(Double
                        .parseDouble(tmpStr));
            } catch (NumberFormatException nfe) {
            } catch (IllegalArgumentException ex) {
            }
        }
        return result;
    }

    /**
     * 是否是小数，是的话保留0位小数
     */
    public static String noPoint(String str) {
        String result;
        if (str == null) {
            result = "";
        } else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setParseIntegerOnly(true);
            nf.setGroupingUsed(false);
            // With no fraction digits the value rounds to a whole number, and under half-even
            // rounding 7.5 gives 8 while 6.5 gives 6.
            nf.setMaximumFractionDigits(0);
            result = "数值错误";
            try {
                String tmpStr = str;
                result = "".equals(tmpStr) ? "" : nf.format(Double
                        .parseDouble(tmpStr));
            } catch (NumberFormatException nfe) {
            } catch (IllegalArgumentException ex) {
            }
        }
        return result;
    }

    /**
     * 将long类型数据 转换成 char型的 yyyy-mm-dd 默认值 "1900-00-00"
     * <p/>
     * 备注：转换后结果不受系统时间影响
     */
    public static String timeFormat(String str) {
        String result;
        if (str == null) {
            result = "";
        } else {
            // The pattern pads to at least eight digits, so 305 becomes 00000305 and toDate yields
            // 0000-03-05. Longer input keeps every digit in the year part. The default text
            // remains only when Long.parseLong fails, for example on a decimal point.
            DecimalFormat nf = new DecimalFormat("00000000");
            result = "1900-00-00";
            try {
                String tmpStr = str;
                result = "".equals(tmpStr) ? "" : toDate(nf.format(Long.parseLong(tmpStr)));
            } catch (NumberFormatException nfe) {
            } catch (IllegalArgumentException ex) {
            }
        }
        return result;
    }

    /**
     * Splits off the last four digits as month and day, so 12345678 gives 1234-56-78. The digits
     * are not checked against a real calendar.
     */
    private static String toDate(String digits) {
        int len = digits.length();
        return digits.substring(0, len - 4) + "-" + digits.substring(len - 4, len - 2)
                + "-" + digits.substring(len - 2);
    }

}
