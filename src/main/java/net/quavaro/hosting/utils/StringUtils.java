/*
 * Text helpers for money amounts, numbers, e-mail addresses, comma-separated tags and mainland id
 * numbers. The number helpers parse with BigDecimal, so decimal text is handled exactly before
 * rounding. Each falls back to a fixed result or to the input when parsing fails.
 */
package net.quavaro.hosting.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 金额、邮箱、身份证号等文字处理
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * A money amount with two decimals, e.g. "1200" and "1200.0" give "1200.00"; text that is not
     * a number is returned as it is.
     */
    public static String plusdot(String str) {
        if (str == null || str.trim().length() == 0) {
            return "0.00";
        }
        try {
            // Rounding is half up, so "1.005" gives "1.01"; toPlainString never uses exponent
            // form, so "1e3" gives "1000.00".
            return new BigDecimal(str.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return str;
        }
    }

    /**
     * Drops a fraction of zeros, e.g. "1200.00" gives "1200" and "1200.50" gives "1200.5"; text
     * that is not a number is returned as it is, null as "".
     */
    public static String deleteDot(String str) {
        if (str == null) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(str.trim()).stripTrailingZeros();
            // stripTrailingZeros turns 1200.00 into 1.2E+3 with scale -2, and setting the scale
            // back to 0 gives the integer 1200. 1200.50 becomes 1200.5 with scale 1 and is left
            // alone.
            if (value.scale() < 0) {
                value = value.setScale(0);
            }
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return str;
        }
    }

    /**
     * The number rounded to one decimal, e.g. "1200.46" gives 1200.5; empty or bad text gives 0.
     */
    public static double str2double_one(String str) {
        if (str == null || str.trim().length() == 0) {
            return 0;
        }
        try {
            // Rounding happens on the exact decimal before conversion, so "2.25" gives 2.3.
            return new BigDecimal(str.trim()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * The 58.com tags of a house as shown on its detail page: the stored comma list with spaces
     * between the tags; nothing when no tag is set.
     */
    public static String fiveeighttag(String tags) {
        // The literal text "null" counts as having no tags.
        if (tags == null || tags.length() == 0 || "null".equals(tags)) {
            return "";
        }
        // Both ASCII and full-width commas become spaces, so "a,b，c" gives "a b c".
        return tags.replace(",", " ").replace("，", " ").trim();
    }

    /**
     * A mainland id number: 15 digits, or 17 digits and a check character that matches the
     * weighted sum of the first 17 (GB 11643).
     */
    public static boolean checkIdCard(String idcard) {
        if (idcard == null) {
            return false;
        }
        // Upper-casing lets a lower-case x check character match 'X'.
        idcard = idcard.trim().toUpperCase();
        // The 15-digit form has no check character, so any 15 digits pass.
        if (idcard.matches("^\\d{15}$")) {
            return true;
        }
        if (!idcard.matches("^\\d{17}[0-9X]$")) {
            return false;
        }
        int sum = 0;
        // Each of the first 17 digits is multiplied by its weight in ID_WEIGHT. The sum modulo 11
        // then picks the expected last character from ID_CHECK.
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return ID_CHECK[sum % 11] == idcard.charAt(17);
    }
}
