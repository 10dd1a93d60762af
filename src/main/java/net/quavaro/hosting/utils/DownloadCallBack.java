/*
 * Receives a download's start, progress counts, failure and saved path.
 */
package net.quavaro.hosting.utils;

public interface DownloadCallBack {
    void onStart();

    void onLoading(long total, long current);

    void onFail(Exception e);

    void onComplete(String path);
}
