/*
 * Dialog-style screen for clocking in or out while away from the workplace. It reads the type,
 * address and coordinates from its launch extras; if no address came with them it shows a toast
 * and closes, otherwise it shows the address and the current time while the user attaches photos
 * and writes a reason. Pressing the confirm view validates the input, builds HTTP params and
 * starts BackPost. BackPost adds the photo files to those same params in the background, then
 * sends them on the UI thread. The reply handled in clockBack becomes a result bundle via
 * setResultForBack, and the screen finishes; network failures leave it open for another try.
 */
package net.quavaro.hosting.clock;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.GetUniqueAndroidKeyUtil;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * @Title: 打卡对话框
 */
public class DialogActivity extends ActivityTakePhoto {

    /**
     * type is expected to be startwork or endwork and picks which address and note keys are sent.
     * ramdom is made once in onCreate, so every submit from one dialog reuses the same value.
     */
    private String type = "", lng = "", lat = "", ramdom = "";
    private TextView clockAdress, clock_ok, clockTime, remark;
    private ImageView delete;
    /**
     * The launch extras, saved in onSaveInstanceState so a recreated activity reads the same
     * values.
     */
    private Bundle bundle;
    /**
     * Shared by postAction, BackPost.doInBackground (which adds files) and onPostExecute (which
     * sends it); replaced on each submit.
     */
    private HttpParams params;
    /**
     * A new task is created per submit, since an AsyncTask instance can be executed only once.
     */
    private BackPost backPost;

    /**
     * Extras come from the saved state after recreation, otherwise from the intent. A missing or
     * empty address is replaced by the failure text, which the next check catches, so the dialog
     * toasts and finishes before any view is looked up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_out_dailag_show_layout);
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
        } else {
            bundle = getIntent().getExtras();
        }
        type = bundle.getString("type");
        if (bundle.getString("adress") == null || bundle.getString("adress").length() == 0) {
            adress = "定位失败，请打开GPS";
        } else {
            adress = bundle.getString("adress");
        }
        if (adress == null || adress.equals("定位失败，请打开GPS") || adress.equals("")) {
            Ctoast.show("定位失败,请打开GPS后再打卡", Toast.LENGTH_SHORT);
            finish();
        } else {
            lng = bundle.getString("lng");
            lat = bundle.getString("lat");
            delete = (ImageView) findViewById(R.id.delete);
            clockTime = (TextView) findViewById(R.id.clockTime);
            clockAdress = (TextView) findViewById(R.id.clockAdress);
            remark = (TextView) findViewById(R.id.remark);
            clock_ok = (TextView) findViewById(R.id.clock_ok);
            ramdom = RandomUtils.random32();
            // A limit of 2 matches the two-photo check in postAction; these inherited flags are
            // set before initUI so it sees them.
            photoLimit = 2;
            isFromAlbum = false;
            isFromItemadd = true;
            isSpcialPicBg = true;
            initUI();
            clockAdress.setText(adress);
            clockTime.setText(Ctime.getCurrentDate3());
            clock_ok.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    postAction();
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("bundle", bundle);
    }

    /**
     * Checks run in order: fewer than two photos, then a reason under 5 characters (4 characters
     * is refused), each only showing a toast. On success the loading view shows and fresh params
     * get the timestamp and ramdom through PostUtil. Next come the address and note under start or
     * end keys; any other type adds neither. Without a user id and company id the dialog closes
     * with a toast and nothing is sent.
     */
    private void postAction() {
        if (hasPhotoCount() < 2) {
            Ctoast.show("请上传2张照片", Toast.LENGTH_SHORT);
        } else if (remark.getText().toString().length() < 5) {
            Ctoast.show("原因必填5个字以上！", Toast.LENGTH_SHORT);
        } else {
            Clog.log("上传 事件");
            loadingShow.show();
            backPost = new BackPost();
            params = new HttpParams();
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom, this);
            final UserEntity uer = Find_User_Company_Utils.FindUser();//查找用户
            Clog.log("type:" + type);
            if ("startwork".equals(type)) {
                params.put("startaddress", adress);
                params.put("startnote", remark.getText().toString());
            } else if ("endwork".equals(type)) {
                params.put("endaddress", adress);
                params.put("endnote", remark.getText().toString());
            }
            if (uer.getUserid() != null && !uer.getUserid().equals("") && uer.getCompanyid() != null && !uer.getCompanyid().equals("")) {//防止空报错
                params.put("userid", uer.getUserid());
                params.put("companyid", uer.getCompanyid());
                params.put("store", uer.getWorkstoreid());
                params.put("type", type);
                params.put("lng", lng);
                params.put("lat", lat);
                //手机唯一登录码
                params.put("markAddress", GetUniqueAndroidKeyUtil.getDeviceId(App.getInstance().getApplicationContext()));
                // Files are attached off the UI thread; the request itself is sent from
                // onPostExecute.
                backPost.execute(0);
            } else {
                finish();
                Ctoast.show("当前登录状态错误，请核对登录状态", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 文件传送
     */
    private class BackPost extends AsyncTask {
        public BackPost() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Keys follow the list index, and entries with a path of 3 characters or fewer are
            // skipped, leaving a gap: for paths a.jpg, empty, b.jpg only file1 and file3 are
            // added.
            for (int i = 0; i < postImgArr.size(); i++) {
                if (postImgArr.get(i).getPath().length() > 3) {
                    DialogActivity.this.params.put("file" + (i + 1), new File(postImgArr.get(i).getPath()));
                    Clog.log("测试图片：" + "file" + (i + 1) + "  " + new File(postImgArr.get(i).getPath()));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Object o) {
            super.onPostExecute(o);
            // The random n value makes each request URL different; clockBack receives the reply.
            Core.getKJHttp().post(App.siteUrl + "appAttendance/outsideAttendance.action?n=" + Math.random(), params, clockBack);
        }
    }

    /**
     * Status 0 means the clock action was applied: state "0" reports on time and "1" late or
     * early, and the stored type picks the start or end timestamp and the wording. A status 0
     * reply with any other state sets no result and keeps the dialog open. Any nonzero status
     * returns the server msg with an empty time. A reply that is not JSON only prints the stack
     * trace, leaving the dialog open with loading hidden.
     */
    private HttpCallBack clockBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.hide();
            Clog.log("外勤打卡结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.optInt("status") == 0) {//直接操作了（上班打卡），返回新的打卡状态
                    if ("0".equals(object.optString("state"))) {//正常打卡
                        if (type.equals("startwork")) {//预更新上班状态
                            setResultForBack("上班", Ctime.getTimestampToStringShort(object.optString("start")), "打卡成功", "未迟到,继续保持!");
                        } else {
                            setResultForBack("下班", Ctime.getTimestampToStringShort(object.optString("end")), "打卡成功", "未早退,继续保持!");
                        }
                        finish();
                    } else if ("1".equals(object.optString("state"))) {//迟到/早退
                        if (type.equals("startwork")) {//预更新上班状态
                            setResultForBack("上班", Ctime.getTimestampToStringShort(object.optString("start")), "打卡成功", "迟到,下次早点哦!");
                            finish();
                        } else {
                            setResultForBack("下班", Ctime.getTimestampToStringShort(object.optString("end")), "打卡成功", "早退,下次请按时下班哦!");
                            finish();
                        }
                    }
                } else {//失败
                    if (type.equals("startwork")) {
                        setResultForBack("上班", "", "打卡失败", object.optString("msg"));
                    } else {
                        setResultForBack("下班", "", "打卡失败", object.optString("msg"));
                    }
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appAttendance/outsideAttendance.action?n=" + params.getUrlParams().toString());
        }

        // Leaves the dialog open so the user can submit again; postAction rebuilds params and the
        // task.
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * 返回通知考勤页面
     */
    private void setResultForBack(String types, String times, String msg, String status) {
        // Result code 10 carries the type, time, msg and status extras back to the caller; each
        // caller in clockBack finishes right after.
        Clog.log("-----------c设置回传数据");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("type", types);
        bundle.putString("time", times);
        bundle.putString("msg", msg);
        bundle.putString("status", status);
        intent.putExtras(bundle);
        setResult(10, intent);
    }

    /**
     * Dismisses the loading view, which may still be showing if the activity closes during an
     * upload.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingShow.dismiss();
    }
}
