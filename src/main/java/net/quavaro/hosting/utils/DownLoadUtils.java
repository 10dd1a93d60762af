/*
 * Shows a loading dialog while BaseRequest downloads a file, then reports the result. On error the
 * dialog closes and a toast shows the failure text, and the listener is not called. On success the
 * dialog closes and the listener gets the saved path. A toast with that path appears only when
 * isShowPath is true.
 */
package net.quavaro.hosting.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.http.response.BaseRequest;

public class DownLoadUtils {

    public static void downFile(Context context, String filePath, String filename, String pdfUrl, final boolean
            isShowPath, final OnDownLoadCompleteListener completeListener){
            final Dialog mLoading = new Loading(context, R.style.MyDialog);
            Clog.log(filePath);
            mLoading.show();
            BaseRequest request = new BaseRequest();
            request.downLoadFiles(filePath, filename, pdfUrl, new BaseRequest.ResultCallback<String>() {
                @Override
                public void onError(String s) {
                    mLoading.dismiss();
                    Ctoast.show("下载失败" + s, Toast.LENGTH_SHORT);
                }

                @Override
                public void onResult(String s) {
                    mLoading.dismiss();
                    // The path is filePath and filename joined by one slash, e.g. "/sdcard/doc"
                    // and "a.pdf" give "/sdcard/doc/a.pdf".
                    completeListener.onComplete(filePath +"/" + filename);
                    if (isShowPath) {
                        Ctoast.show("下载成功,文件保存于：" + filePath + "/" + filename, Toast.LENGTH_SHORT);
                    }
                }
            });
    }
}
