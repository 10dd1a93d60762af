/*
 * Lets the user pick photos through the inherited ActivityTakePhoto, which supplies photoLimit,
 * postImgArr and loadingShow, and uploads them in one POST. onCreate reads the launch extras, or
 * the saved bundle after recreation, and tapping the confirm view runs postPic. postPic builds
 * signed HttpParams with the company id. BackPost then adds each picked file on a background
 * thread and, back on the main thread, chooses the endpoint and id fields by the "from" extra. The
 * shared params field carries the data from postPic through BackPost to the callback. A reply with
 * status 0 returns result "ok" with code 7, and back press returns code 7 with an empty result.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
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
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 发图
 */

public class Post_Pic_Common_Activity extends ActivityTakePhoto {
    private String from = "";
    private Bundle bundle;
    private TextView ensure;
    private HttpParams params;
    /**
     * Generated once in onCreate and reused by every upload attempt from this screen when the
     * request is signed.
     */
    private String ramdom = "";
    private String housingId = "";
    private String type = "";
    private String roomid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_photo_activity);
        ramdom = RandomUtils.random32();
        // After recreation the extras come back from the bundle that onSaveInstanceState stored,
        // so from and the ids survive rotation.
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
        } else {
            bundle = getIntent().getExtras();
        }

        // Without extras initUI is skipped and from keeps its empty default.
        if (bundle != null) {
            // photoLimit is inherited and caps how many photos can be picked.
            photoLimit = bundle.getInt("num");
            from = bundle.getString("from");
            housingId = bundle.getString("housingid");
            roomid = bundle.getString("roomid");

            initUI();
        }


        ensure = (TextView) findViewById(R.id.sure);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPic();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("bundle", bundle);
    }


    private void postPic() {
        loadingShow.show();
        // A new params object on each tap keeps files and fields from an earlier attempt out of
        // the next request.
        params = new HttpParams();

        BackPost backPost = new BackPost();
        // Passes the current time in milliseconds as a string and this screen's random string to
        // PostUtil, together with params.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom, this);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // The argument 0 is not read by doInBackground.
        backPost.execute(0);
    }


    /**
     * File parts are added off the main thread, and the request is sent from onPostExecute on the
     * main thread.
     */
    public class BackPost extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            for (int i = 0; i < postImgArr.size(); i++) {
                // Paths of three characters or fewer are skipped, but the field name keeps the
                // list index, so skipping item 2 of 3 sends file1 and file3.
                if (postImgArr.get(i).getPath().length() > 3) {
                    params.put("file" + (i + 1), new File(postImgArr.get(i).getPath()));
                    Clog.log("测试图片：file" + (i + 1) + "  " + new File(postImgArr.get(i).getPath()));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // wholeDetail sends housingId as housing, shareRoom sends roomid as room, shareDetail
            // sends housingId as cotenant, focus sends roomid as focusRoom and landlord sends
            // housingId as landlord. reserveDetail posts to another endpoint with an id field and
            // no saleType, and any other value sends nothing.
            switch (from) {
                case "wholeDetail":
                    type = "housing";
                    params.put("housingid", housingId);
                    params.put("saleType", type);
                    // The random n query value makes every URL different, so a cached reply is not
                    // reused.
                    Core.getKJHttp().post(App.siteUrl + "hostingController/uploadOtherImg.action?n=" + Math.random(), params, callback);

                    break;
                case "shareRoom":
                    params.put("housingid", roomid);
                    type = "room";
                    params.put("saleType", type);
                    Core.getKJHttp().post(App.siteUrl + "hostingController/uploadOtherImg.action?n=" + Math.random(), params, callback);

                    break;
                case "shareDetail":
                    type = "cotenant";
                    params.put("housingid", housingId);
                    params.put("saleType", type);
                    Core.getKJHttp().post(App.siteUrl + "hostingController/uploadOtherImg.action?n=" + Math.random(), params, callback);

                    break;
                case "focus":
                    type = "focusRoom";
                    params.put("housingid", roomid);
                    params.put("saleType", type);
                    Core.getKJHttp().post(App.siteUrl + "hostingController/uploadOtherImg.action?n=" + Math.random(), params, callback);
                    break;
                case "reserveDetail":
                    Clog.log("----添加储备房源照片");
                    params.put("id", housingId);
                    Core.getKJHttp().post(App.siteUrl + "appHouseOriginController/uploadImg.action?n=" + Math.random(), params, callback);
                    break;
                case "landlord":
                    type = "landlord";
                    params.put("housingid", housingId);
                    params.put("saleType", type);
                    Core.getKJHttp().post(App.siteUrl + "hostingController/uploadOtherImg.action?n=" + Math.random(), params, callback);
                    break;
                default:
                    break;
            }
        }
    }


    private HttpCallBack callback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("开始：" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("图片结果：" + t);
            loadingShow.hide();
            try {
                JSONObject jsonObject = new JSONObject(t);
                // Only status 0 closes the screen; any other status or an unparsable body leaves
                // it open with the loading dialog hidden.
                if (jsonObject.optInt("status") == 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", "ok");
                    intent.putExtras(bundle);
                    // Back press uses the same code 7, so the caller tells the two apart by the
                    // result extra, "ok" or empty.
                    setResult(7, intent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the destroyed activity.
        loadingShow.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes, which hands it on.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", "");
        intent.putExtras(bundle);
        setResult(7, intent);
        super.onBackPressed();
        finish();
    }
}
