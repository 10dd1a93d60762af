/*
 * Reports an install's success, or its failure with the causing exception.
 */
package net.quavaro.hosting.utils;

public interface InstallCallBack {
    void onComplete();
    void onFail(Exception e);
}
