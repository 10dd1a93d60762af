/*
 * Callback contract for an image compression run: reports the start, then the compressed file or
 * the error.
 */
package net.quavaro.hosting.utils.luban;

import java.io.File;

public interface OnCompressListener {
    /**
     * 压缩开始
     */
    void onStart();

    /**
     * 压缩成功
     *
     * @param file 压缩后的图片
     */
    void onSuccess(File file);

    /**
     * 压缩失败
     *
     * @param e 异常信息
     */
    void onError(Throwable e);
}
