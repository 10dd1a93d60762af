/*
 * Holds the shared key that Signature appends last before hashing.
 */
package net.quavaro.hosting.utils.sign;

public class SignatureCofnig {
    public static String key = "YOUR_SIGN_KEY";
}
