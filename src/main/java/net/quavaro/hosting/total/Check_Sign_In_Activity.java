/*
 * Records a sign-in against an application (the "id" extra) using the device location and camera
 * photos. onCreate takes the id from the launch extras or from saved state, starts the Baidu
 * location client and sets up photo capture. Location results arrive in onPassLoacationListener
 * and fill the address text. The map picker can also fill the address, through onActivityResult.
 * Tapping OK calls post(), which checks the photo count and fills the form fields; BackPost then
 * adds the photo files in the background, signs the parameters and sends them. postBack handles
 * the reply and, on status "0", returns result code 10 and closes the screen.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.baidulocation.MyBuduMapActivity;
import net.quavaro.hosting.baidulocation.MyLocationListener;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.entity.LocatonInfo;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Check_Sign_In_Activity extends ActivityTakePhoto implements MyLocationListener.OnPassLocationListener {
    private ImageView backbtn;
    private TextView okbtn;
    private LocationClient mLocationClient = null;
    /**
     * Built with this activity as its target, so the location client's fixes are delivered to
     * onPassLoacationListener.
     */
    private BDLocationListener myListener = new MyLocationListener(this);
    private Bundle bundle;
    private TextView tvadress;
    /**
     * Nonce made once per activity instance in onCreate and passed to PostUtil on every submit
     * from this screen.
     */
    private String randrom = "";
    private String id = "";
    private HttpParams params;
    private Loading loading;
    /**
     * Kept across recreation and reset to false whenever a submit fails or its reply cannot be
     * parsed.
     */
    private boolean ispost = false;
    /**
     * Set only by a successful location callback, and kept across recreation through the saved
     * state.
     */
    private String longitude = "";
    private LinearLayout locateLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_sigin_in_activity);
        // On recreation the values come from the saved bundle; on a fresh start the launching
        // intent must carry extras, or bundle.getString fails.
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
            id = savedInstanceState.getString("id");
            ispost = savedInstanceState.getBoolean("ispost");
            longitude = savedInstanceState.getString("longitude");
        } else {
            bundle = getIntent().getExtras();
            id = bundle.getString("id");
        }
        backbtn = (ImageView) findViewById(R.id.backbtn);
        okbtn = (TextView) findViewById(R.id.okbtn);
        tvadress = (TextView) findViewById(R.id.tvAdress);
        locateLayout = (LinearLayout) findViewById(R.id.goout_locate);
        loading = new Loading(this, R.style.HoloNotice);
        randrom = RandomUtils.random32();
        location();
        setImg();
        // Back also sets result 10 with "ok" before finishing, so the caller gets the same result
        // as after a successful sign-in.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResultForBack();
                Check_Sign_In_Activity.this.finish();
            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post();
            }
        });
        locateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map activity; the address it sends back is applied in
                // onActivityResult.
                ActUtil.add_activity(Check_Sign_In_Activity.this, MyBuduMapActivity.class, null, ActUtil.left, true, 7);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", id);
        outState.putString("longitude", longitude);
        outState.putBoolean("ispost", ispost);

    }

    @Override
    public void onPassLoacationListener(LocatonInfo locatonInfo) {
        // The text updates go through runOnUiThread, so the callback can arrive on any thread;
        // longitude is updated only on the success branch, so a failed fix keeps the previous
        // value.
        if (App.getInstance().locatonInfo != null) {
            adress = locatonInfo.getLocationdescribe();
            Check_Sign_In_Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvadress.setText(adress);
                }
            });

            longitude = locatonInfo.getLongitude();
        } else {
            Check_Sign_In_Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvadress.setText("定位失败");
                }
            });
        }
    }

    private void location() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        // start() comes after setLocOption, so the first request already uses the options set in
        // initLocation.
        mLocationClient.start();
    }

    /**
     * 设置百度定位
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setCoorType("bd09ll");
        option.setScanSpan(1000 * 60 * 10);//设置10分钟的扫描频率
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        option.setPriority(2);  //设置定位优先级
        mLocationClient.setLocOption(option);
    }

    public void setImg() {
        // Up to 4 photos, camera only; together with the check in post(), a submit needs between 2
        // and 4 photos.
        photoLimit = 4;
        isFromAlbum = false;
        initUI();
    }

    private void post() {
        params = new HttpParams();
        // The loading dialog is shown before validation and hidden again if there are too few
        // photos.
        loading.show();
        if (hasPhotoCount() < 2) {
            Ctoast.show("请至少拍2张照片", Toast.LENGTH_SHORT);
            loading.hide();
        } else {
            BackPost backPost = new BackPost();
            params.put("userid", user.getUserid());
            params.put("companyid", user.getCompanyid());
            params.put("username", user.getRealname());
            params.put("applyid", id);
            params.put("signincontent", "");
            params.put("signinaddr", tvadress.getText().toString());
            // signintime is the current epoch time in milliseconds, sent as a string.
            params.put("signintime", "" + System.currentTimeMillis());
            params.put("type", "apply");
            // The argument is not read by doInBackground; the work there only reads postImgArr and
            // params.
            backPost.execute(0);
        }
    }

    public class BackPost extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params1) {
            // Only slots whose path is longer than 3 characters are attached, and the name follows
            // the slot index, so valid slots 0 and 2 give "file1" and "file3".
            for (int i = 0; i < postImgArr.size(); i++) {
                if (postImgArr.get(i).getPath().length() > 3) {
                    params.put("file" + (i + 1), new File(postImgArr.get(i).getPath()));
                    Clog.log("测试图片：" + "file" + (i + 1) + "  " + (new File(postImgArr.get(i).getPath())));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Signing happens on the UI thread after every field and file is in params, so the
            // signature covers the full request.
            PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), randrom, Check_Sign_In_Activity.this);
            // The random "n" query value makes each request URL distinct.
            Core.getKJHttp().post(App.siteUrl + "appApplyControllerNew/addSignin.action?n=" + Math.random(), params, postBack);
        }

    }

    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appApplyControllerNew/addSignin.action?n=xx" + params.getUrlParams());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("测试上传是否成功" + t);
            loading.hide();
            try {

                // Only status "0" counts as success; any other status keeps the screen open so the
                // user can resubmit.
                if (new JSONObject(t).optString("status").equals("0")) {
                    Ctoast.show("签到成功！", Toast.LENGTH_SHORT);
                    loadingShow.dismiss();
                    setResultForBack();
                    finish();
                } else {
                    Ctoast.show("签到不成功，请重试。", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                ispost = false;
                loadingShow.hide();
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            ispost = false;
            loading.hide();
            Ctoast.show("网络异常，请重试。", Toast.LENGTH_LONG);
        }
    };

    private void setResultForBack() {
        Intent intent = new Intent();
        intent.putExtra("result", "ok");
        // Result code 10 with "result"="ok" is what the caller receives on both back and success.
        setResult(10, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        myListener = null;
        // Clears the app-wide location so it does not outlive this screen.
        App.getInstance().locatonInfo = null;
        loadingShow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode, so any returning activity that sets 10
        // replaces the address with its "result" extra.
        switch (resultCode) {
            case 10:
                tvadress.setText(data.getExtras().getString("result"));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
