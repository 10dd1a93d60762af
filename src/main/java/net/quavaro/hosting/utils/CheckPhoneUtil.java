/*
 * Tests text against fixed patterns: mobile numbers, email addresses and characters in the common
 * CJK block. Null input always gives false, and phone and email text is trimmed before matching.
 */
package net.quavaro.hosting.utils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱与中文字符校验
 */
public class CheckPhoneUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Covers only U+4E00 to U+9FA5, so Chinese punctuation and extension-block characters do not
     * count.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles.trim()).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * True when the text is not empty and every character is a Chinese character.
     */
    public static boolean isChinese(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Tests one char at a time, so a character outside the Basic Multilingual Plane,
            // stored as two chars, makes the result false.
            if (!CHINESE.matcher(String.valueOf(str.charAt(i))).matches()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one character of the text is Chinese.
     */
    public static boolean isContainedChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }
}
