/*
 * Produces 32-character strings drawn uniformly from ASCII letters and digits, using one shared
 * SecureRandom.
 */
package net.quavaro.hosting.utils.sign;

import java.security.SecureRandom;

/**
 * 随机字符串（签名用的 nonceStr）
 */
public class RandomUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 32 random letters and digits.
     */
    public static String random32() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            // Each of the 32 characters is an independent pick from the 62 in CHARS.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
