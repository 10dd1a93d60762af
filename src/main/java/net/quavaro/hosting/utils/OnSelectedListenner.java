/*
 * Two-way choice callback with no data: positive or nagetive.
 */
package net.quavaro.hosting.utils;

public interface OnSelectedListenner {
     void positive();
     void nagetive();
}
