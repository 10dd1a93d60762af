/*
 * Lets a user view and edit a store's clock-in settings. On creation it posts the store id from
 * the launching intent to a detail endpoint and fills the method spinner, address, Wi-Fi name and
 * coordinates from the JSON "result" object. The method spinner switches between a location panel
 * and a Wi-Fi panel and records the mode in flag, which saveAction uses to decide which fields are
 * required. Relocating starts the Baidu LocationClient and installs a handler that the location
 * callback signals once; capturing Wi-Fi reads the current connection after a confirmation dialog.
 * Saving validates, marks empty required views red and posts the edit, closing the screen when the
 * reply has status 0.
 */
package net.quavaro.hosting.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.baidulocation.MyLocationListener;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.LocatonInfo;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.NetUtils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Implements both the location callback from MyLocationListener and the spinner selection
 * callback, so both kinds of events arrive in this class.
 */
public class Setting_Clock_Store_Activity extends ActivityBase implements MyLocationListener.OnPassLocationListener, CustomSpinner.onSpinnerListener {
    private TextView tvRelocal, tvname, tvadress, tvRewifi, tvwifi;
    private ImageView backbtn, okbtn, imglocal, imgwifi;
    /**
     * Static, so it is shared by every instance of this screen; it is non-null only between a
     * relocate tap and the next delivered location result, and onDestroy clears it.
     */
    private static Handler mhandler;
    private HttpParams params;
    /**
     * lng and lat come either from the detail response or from a location fix; ssid and bssid come
     * from the response or from the connected Wi-Fi; id is the store key sent with both requests.
     */
    private String adress, lng, lat, id, ssid, bssid;
    /**
     * Generated once in onCreate and passed to PostUtil on every save from this screen.
     */
    private String ramdomstr;
    /**
     * Views that failed validation in the latest saveAction; cleared at the start of each save.
     */
    private ArrayList<View> err = new ArrayList<>();
    private LocationClient mLocationClient = null;
    private LinearLayout localLayout, wifiLayout;
    private BDLocationListener myListener;
    private CustomSpinner spinner;
    /**
     * wayArr holds spinner labels and wayArrValue the matching codes at the same index; resetWay
     * rebuilds both.
     */
    private ArrayList<String> wayArr = new ArrayList<>();
    private ArrayList<String> wayArrValue = new ArrayList<>();
    /**
     * 1 while the location panel is shown (codes "1" and "3"), 2 while the Wi-Fi panel is shown;
     * it stays 0 until a selection arrives, and then saveAction checks neither panel.
     */
    private int flag;
    /**
     * Lets the first spinner selection keep the values loaded from the server instead of clearing
     * them.
     */
    private boolean isFirst = true;
    private TextView line1, line2;
    private ProgressBar pb1, pb2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_clock_adress_activity);
        // Creates and configures the client without starting it; locating begins only from the
        // relocate button.
        location();
        ramdomstr = RandomUtils.random32();
        // Throws if the activity was started without extras, so callers must pass the store id
        // under "id".
        id = getIntent().getExtras().getString("id");
        initView();
        // Runs after initView because the response handler writes into the spinner and text views
        // that initView sets up.
        getMsg();
    }

    private void initView() {
        wifiLayout = (LinearLayout) findViewById(R.id.wifiLayout);
        localLayout = (LinearLayout) findViewById(R.id.localLayout);
        // The spinner is built over the still-empty lists; resetWay then fills them and notifies
        // it.
        spinner = new CustomSpinner(this, R.id.way, this, wayArr, wayArrValue, "way");
        resetWay();
        tvname = (TextView) findViewById(R.id.name);
        tvadress = (TextView) findViewById(R.id.adress);
        tvRelocal = (TextView) findViewById(R.id.relocal);
        tvRewifi = (TextView) findViewById(R.id.rewifi);
        tvwifi = (TextView) findViewById(R.id.wifi);
        line1 = (TextView) findViewById(R.id.line1);
        line2 = (TextView) findViewById(R.id.line2);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        okbtn = (ImageView) findViewById(R.id.okbtn);
        imglocal = (ImageView) findViewById(R.id.imglocal);
        imgwifi = (ImageView) findViewById(R.id.imgwifi);
        pb1 = (ProgressBar) findViewById(R.id.progressBar);
        pb2 = (ProgressBar) findViewById(R.id.progressBar1);
        // Both progress bars stay hidden until a relocate or a Wi-Fi capture begins.
        pb1.setVisibility(View.GONE);
        pb2.setVisibility(View.GONE);
        tvRelocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemLocate();
            }
        });
        tvRewifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWifiAction();
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAction();
            }
        });
    }

    /**
     * Index 0 is an empty label with an empty code, which saveAction treats as no method chosen;
     * codes "1" to "3" are what gets posted as state.
     */
    private void resetWay() {
        wayArr.clear();
        wayArrValue.clear();
        wayArr.add("");
        wayArr.add("二维码扫描");
        wayArr.add("WIFI打卡");
        wayArr.add("范围打卡");
        wayArrValue.add("");
        wayArrValue.add("1");
        wayArrValue.add("2");
        wayArrValue.add("3");
        spinner.notifyDataSetChanged();
    }

    private void location() {
        myListener = new MyLocationListener(this);
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        initLocation();
    }

    public void startLocation() {
        // Stopping first means a tap while the client is already running restarts it and requests
        // a new fix.
        stopLocation();
        mLocationClient.start();

    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setAddrType("all");
        // Results come back in Baidu's bd09ll coordinate system, so the lng and lat saved from a
        // fix are in that system.
        option.setCoorType("bd09ll");
        // 600000 ms, so a running client reports again every ten minutes until it is stopped.
        option.setScanSpan(600000);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        option.setPriority(2);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onPassLoacationListener(LocatonInfo locatonInfo) {
        if (App.getInstance().locatonInfo != null) {
            lng = locatonInfo.getLongitude();
            // The longitude field carries both values joined by a comma, and the text must contain
            // one: "121.47,31.23" gives lng "121.47" and lat "31.23".
            String[] str = lng.split(",");
            lng = str[0];
            lat = str[1];
            Clog.log("拿到经纬度");
            adress = locatonInfo.getLocationdescribe();
            // periodic location results may arrive after the handler was released
            if (mhandler != null) {
                mhandler.sendEmptyMessage(34445);
            }
            // Dropping the handler means only the first result after a relocate tap updates the
            // screen; the next tap installs a new handler.
            mhandler = null;
        } else {
            Ctoast.show("定位失败,请重试", Toast.LENGTH_SHORT);
        }
    }

    /***
     * 按钮设置小区定位
     */
    private void setItemLocate() {
        // The locate icon stays hidden and the progress bar shown until the handler below receives
        // message 34445 from onPassLoacationListener.
        imglocal.setVisibility(View.GONE);
        pb1.setVisibility(View.VISIBLE);
        startLocation();
        // A new handler is made per tap; handleMessage ignores any message code other than 34445.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 34445) {
                    tvadress.setText(adress);
                    imglocal.setVisibility(View.VISIBLE);
                    pb1.setVisibility(View.GONE);
                }
            }
        };
    }

    /***
     * 按钮设置wifi
     */
    private void setWifiAction() {
        // The dialog is offered only while the device is on Wi-Fi; otherwise a toast asks the user
        // to connect first.
        if (NetUtils.isWifiConnected(App.getInstance().getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确认将此WiFi作为该店面打卡WiFi吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    imgwifi.setVisibility(View.GONE);
                    pb2.setVisibility(View.VISIBLE);
                    WifiManager wifi;
                    wifi = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifi.getConnectionInfo();
                    Clog.log("netid:" + info.getNetworkId() + "  ssid:" + info.getSSID() + "  bssid:" + info.getBSSID() + "  mac:" + info.getMacAddress());
                    // Android returns a UTF-8 SSID wrapped in double quotes, so the quotes are
                    // stripped before the name is shown and saved.
                    String state = info.getSSID().replaceAll("\"", "");
                    Clog.log("state:" + state);
                    tvwifi.setText(state);
                    // The BSSID is the access point's hardware address, kept with the name so that
                    // both are sent when flag is 2.
                    bssid = info.getBSSID();
                    ssid = state;
                    imgwifi.setVisibility(View.VISIBLE);
                    pb2.setVisibility(View.GONE);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        } else {
            Ctoast.show("请先连接wifi!", Toast.LENGTH_SHORT);
        }
    }

    /***
     * 获取请求
     */
    private HttpCallBack getmsgBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Only logs the request URL; the n value in the log is a fresh random number, not the
            // one that was sent.
            Clog.log("start:" + App.siteUrl + "appAttendanceRule/findStoreDetail.action?n=" + Math.random() + params.getUrlParams());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // loadingShow comes from ActivityBase; onFailure hides it as well.
            loadingShow.hide();
            Clog.log("详情:" + t);
            // onDestroy sets spinner to null, so a response that arrives after the screen is
            // destroyed is ignored.
            if (spinner == null) {
                return;
            }
            try {
                // If "result" is missing, getJSONObject throws JSONException, which this catch
                // handles.
                JSONObject object = new JSONObject(t).getJSONObject("result");
                // Fields missing from result read as empty strings through optString, so an empty
                // lat or lng fails the save check until a new fix is taken.
                spinner.showValue(object.optString("state"));
                lat = object.optString("lat");
                lng = object.optString("lng");
                tvadress.setText(object.optString("attenAddress"));
                tvwifi.setText(object.optString("ssid"));
                ssid = object.optString("ssid");
                bssid = object.optString("bssid");
                tvname.setText(object.optString("name"));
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

    private void getMsg() {
        loadingShow.show();
        params = new HttpParams();
        // The detail request passes an empty string where the save request passes ramdomstr.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", Setting_Clock_Store_Activity.this);
        params.put("store", id);
        // The random n query value makes each request URL distinct.
        Core.getKJHttp().post(App.siteUrl + "appAttendanceRule/findStoreDetail.action?n=" + Math.random(), params, getmsgBack);
    }

    /***
     * 按钮保存设置
     */
    private void saveAction() {
        params = new HttpParams();
        err.clear();
        // An empty code means the blank first spinner entry is still selected.
        if ("".equals(spinner.getValue())) {
            err.add(spinner.getSpinner());
        }
        // Only the shown panel's fields are required and sent: flag 1 needs both coordinates plus
        // address text, flag 2 needs both Wi-Fi identifiers plus the displayed name.
        if (flag == 1) {
            if ("".equals(lng) || "".equals(lat) || tvadress.getText().toString().length() < 1) {
                err.add(tvadress);
            } else {
                params.put("lng", lng);
                params.put("lat", lat);
            }
        } else if (flag == 2) {
            if ("".equals(bssid) || "".equals(ssid) || tvwifi.getText().toString().length() < 1) {
                err.add(tvwifi);
            } else {
                params.put("ssid", ssid);
                params.put("bssid", bssid);
            }
        }
        // Marks every failing view with the red input background before the toast is shown.
        for (int i = 0; i < err.size(); i++) {
            err.get(i).setBackgroundResource(R.drawable.post_input_red);
        }
        if (err.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
        } else {
            loadingShow.show();
            // attenAddress is sent in every mode, even when only the Wi-Fi panel is visible.
            params.put("attenAddress", tvadress.getText().toString());
            params.put("state", spinner.getValue());
            params.put("store", id);
            // PostUtil is called after all fields are put, so it receives the complete parameter
            // set along with the per-screen random string.
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdomstr, Setting_Clock_Store_Activity.this);
            Core.getKJHttp().post(App.siteUrl + "appAttendanceRule/editStoreLngLat.action?n=" + Math.random(), params, saveback);
        }
    }

    /***
     * 保存回调
     */
    private HttpCallBack saveback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appAttendanceRule/editStoreLngLat.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.hide();
            Clog.log("保存打卡设置：" + t);
            try {
                JSONObject object = new JSONObject(t);
                // A status of 0 means saved and closes the screen, and any other status shows the
                // server's msg text; a missing status reads as 0 through optInt.
                if (object.optInt("status") == 0) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    Setting_Clock_Store_Activity.this.finish();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_LONG);
                }
            } catch (JSONException e) {
                // An unparsable reply only prints the stack trace; the loading indicator is
                // already hidden and the screen stays open.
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
    public void onSpinnerClick(String skind, String svalue) {
        // Codes "1" and "3" both show the location panel and set flag 1, and "2" shows the Wi-Fi
        // panel; the empty code matches no case and leaves flag and panels unchanged.
        switch (svalue) {
            case "1":
                wifiLayout.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                localLayout.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                flag = 1;
                // Every selection after the first clears the chosen mode's address or Wi-Fi
                // values, so they must be captured again before saving.
                if (!isFirst) {
                    tvadress.setText("");
                    lng="";
                    lat="";
                }else {
                    isFirst=false;
                }
                break;
            case "2":
                localLayout.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                flag = 2;
                if (!isFirst) {
                    tvwifi.setText("");
                    bssid="";
                    ssid="";
                }else {
                    isFirst=false;
                }
                break;
            case "3":
                wifiLayout.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                localLayout.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                flag = 1;
                if (!isFirst) {
                    tvadress.setText("");
                    lng="";
                    lat="";
                }else {
                    isFirst=false;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        myListener = null;
        params = null;
        spinner = null;
        // mhandler is static, so its pending messages are removed and it is cleared here to keep a
        // later location result from reaching this destroyed screen's views.
        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);
            mhandler = null;
        }
    }
}
