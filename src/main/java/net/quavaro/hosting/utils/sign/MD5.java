/*
 * Computes the MD5 digest of a string's UTF-8 bytes and formats it as lower-case hex.
 */
package net.quavaro.hosting.utils.sign;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String MD5Encode(String origin) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null origin throws NullPointerException here.
            byte[] digest = md.digest(origin.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xF after the shift drops the sign extension of negative bytes.
                // Writing two digits per byte keeps leading zeros, so 0x0A becomes "0a" and 16
                // bytes always give 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
