/*
 * Strips every code point above 0xFFFF, plus the symbol, variation-selector and zero-width-joiner
 * ranges, from text. filterEmoji walks the text one code point at a time and asks isEmojiCharacter
 * about each one.
 */
package net.quavaro.hosting.utils;

/**
 * 过滤表情字符，防止表情进入数据库
 */
public class EmojiUtil {

    /**
     * Drops emoji and other characters outside the Basic Multilingual Plane, and the symbol blocks
     * emoji live in; other text is kept unchanged. Null gives "".
     */
    public static String filterEmoji(String source) {
        if (source == null) {
            return "";
        }
        StringBuilder buf = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            // codePointAt joins a surrogate pair into one value above 0xFFFF, and charCount then
            // steps past both chars. For example, "a" + U+1F600 + "b" yields 'a', then U+1F600
            // (dropped), then 'b', giving "ab".
            int cp = source.codePointAt(i);
            if (!isEmojiCharacter(cp)) {
                buf.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return buf.toString();
    }

    private static boolean isEmojiCharacter(int cp) {
        if (cp > 0xFFFF) {
            return true;
        }
        return (cp >= 0x2600 && cp <= 0x27BF)   // 杂项符号、装饰符号
                || (cp >= 0xFE00 && cp <= 0xFE0F) // 变体选择符
                || cp == 0x200D;                  // 零宽连接符
    }
}
