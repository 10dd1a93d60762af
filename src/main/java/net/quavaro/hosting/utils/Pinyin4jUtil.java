/*
 * Turns Chinese text into pinyin one char at a time, either the whole syllable or only its first
 * letter, so people can be matched by pinyin. Both public methods build the same output format
 * (lower case, no tones, ü written as v) and ask toPinyin for each char. Chars that yield no
 * reading are copied through unchanged.
 */
package net.quavaro.hosting.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），用于按拼音查找人员
 */
public class Pinyin4jUtil {

    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so the syllable lü comes out as "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        return format;
    }

    /**
     * Full pinyin of the text, e.g. "张三" gives "zhangsan"; other characters are kept.
     */
    public static String getPinYin(String src) {
        if (src == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = format();
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] py = toPinyin(c, format);
            if (py != null && py.length > 0) {
                // A char with several readings takes the first one in the array, so a polyphonic
                // character may not give the reading meant in context.
                sb.append(py[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * First letters of the pinyin, e.g. "张三" gives "zs"; other characters are kept.
     */
    public static String getPinYinHeadChar(String src) {
        if (src == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = format();
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] py = toPinyin(c, format);
            if (py != null && py.length > 0 && py[0].length() > 0) {
                // Only the first letter of the first reading is kept. A non-Chinese char is copied
                // as is, so "张A" gives "zA".
                sb.append(py[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String[] toPinyin(char c, HanyuPinyinOutputFormat format) {
        // Only chars from U+4E00 to U+9FA5 go to the library. Anything else, including each half
        // of a surrogate pair, returns null and is copied by the caller, so the pair stays intact.
        if (!Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
            return null;
        }
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
