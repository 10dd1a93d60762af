/*
 * Collects room photos through the inherited ActivityTakePhoto screen, with photoLimit set to 8,
 * and uploads them as multipart files when the sure view is tapped. postPic starts a BackPost task
 * unless one is still running. That task adds each usable path from the inherited postImgArr to a
 * fresh HttpParams off the main thread. Then, on the main thread, it passes the params to
 * PostUtil.postDefultStr and posts them through KJHttp to the addcotenant action. postBack only
 * logs the start and shows a network-error toast on failure.
 */
package net.quavaro.hosting.share;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Share_Add_Room_Pic_Activity extends ActivityTakePhoto {
    private TextView ensure;
    /**
     * Replaced in onCreate before any tap can post, and never regenerated, so every upload from
     * this screen instance passes the same value to PostUtil.postDefultStr.
     */
    private String randomStr = "";
    /**
     * Rebuilt for each post in postPic and shared by both phases of BackPost: filled in
     * doInBackground, then read in onPostExecute.
     */
    private HttpParams params;
    private BackPost backPost;
    private HttpCallBack postBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("上传图片：");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.add_edit_photo_activity);
        ensure = (TextView) findViewById(R.id.sure);
        randomStr = RandomUtils.random32();
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postPic();
            }
        });
        photoLimit = 8;
        initUI();
    }

    private void postPic() {
        // Ignores taps while an earlier BackPost is pending or running; the status becomes
        // FINISHED only after onPostExecute has handed the request to KJHttp, so the HTTP post
        // itself is not tracked here.
        if (backPost != null && backPost.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        params = new HttpParams();
        backPost = new BackPost();
        backPost.execute(0);
    }

    public class BackPost extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            for (int i = 0; i < postImgArr.size(); i++) {
                // Paths of three characters or fewer are skipped, but keys still follow list
                // position: usable paths at positions 0 and 2 become file1 and file3.
                if (postImgArr.get(i).getPath().length() > 3) {
                    params.put("file" + (i + 1), new File(postImgArr.get(i).getPath()));
                    Clog.log("测试图片：" + "file" + (i + 1) + "  " + new File(postImgArr.get(i).getPath()));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The current time in milliseconds is taken here as a string, so each upload gets its
            // own value while randomStr stays the same.
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", randomStr, Share_Add_Room_Pic_Activity.this);
            // Math.random() makes every request URL differ; the outcome is reported only through
            // postBack.
            Core.getKJHttp().post(App.siteUrl + "AppCotenantController/addcotenant.action?n=" + Math.random(), params, postBack);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
