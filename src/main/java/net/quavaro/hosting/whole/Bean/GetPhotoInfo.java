/*
 * Holds one photo entry's url in a public field, null until assigned.
 */
package net.quavaro.hosting.whole.Bean;

public class GetPhotoInfo {
    public String url;
}
