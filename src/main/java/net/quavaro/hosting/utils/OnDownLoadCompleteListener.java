/*
 * Receives the saved file's path once a download succeeds.
 */
package net.quavaro.hosting.utils;

public interface OnDownLoadCompleteListener {
    void onComplete(String filePath);
}
