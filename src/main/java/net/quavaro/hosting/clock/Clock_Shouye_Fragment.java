/*
 * Shows the attendance punch screen and decides whether and how the user may clock in or out. For
 * non-admin users, onCreateView requests the rule from the server. getBack turns the StoreDetail
 * state into a punch mode (isUse) and fills in the rule times, the check-in coordinates and the
 * binding flag, and json() then starts the Baidu location client. Each fix goes through myListener
 * into passMsg, which splits the coordinates into l/w and, on a load or re-locate fix, calls
 * countDistance to set isClosed and the distance label. The two buttons read that shared state and
 * then open the QR screen or the field dialog, or post directly through clockWithoutTwo, whose
 * clockBack shows dialogOut. A punch made before those callbacks arrive sees the defaults: isRule
 * false and isUse -1.
 */
package net.quavaro.hosting.clock;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DigitalClock;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.entity.LocatonInfo;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.DateUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.GetUniqueAndroidKeyUtil;
import net.quavaro.hosting.utils.NetUtils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.zbar.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * The host activity must implement OnFragmentPassDateListener, because onCreateView casts
 * getActivity() to it without a check.
 */
public class Clock_Shouye_Fragment extends FragmentBase {
    /**
     * Gets the binding result after the rule loads, and a callback when the punch result dialog is
     * closed.
     */
    private OnFragmentPassDateListener listener;
    /**
     * Created in initView, and its pending work is only cleared in onDestroy.
     */
    private static Handler timeHandler;
    private TextView curson1;
    private TextView curson2;
    private TextView mTime;
    private TextView aTime;
    private TextView holiday;
    private TextView distance;
    private TextView adress;
    /**
     * Starts as true, so the binding check passes until getBack sets it from return_empower.
     */
    public boolean isBund = true;
    private TextView reLocal;
    private View view;
    private TextView time;
    private TextView date;
    private ProgressBar progressBar;
    private ImageView imglocal;
    private TextView tvnormal;
    private TextView tvout;
    private DigitalClock ontime;
    private DigitalClock offtime;
    private LoadingView loadingView;
    private LinearLayout btn1;
    private LinearLayout btn2;

    private RelativeLayout imgLayout;

    private HttpParams params;
    private LocationClient mLocationClient = null;
    /**
     * l is the longitude and w the latitude of the latest fix, kept as strings split out of
     * "lng,lat" in passMsg. They are empty until the first fix.
     */
    private String l = "", w = "";
    /**
     * wl is the check-in point's longitude and ww its latitude, from StoreDetail. While either is
     * empty, countDistance refuses to measure and leaves isClosed false.
     */
    private String wl = "", ww = "";
    /**
     * Allowed radius in metres, from the rule's distance field. When it is empty, countDistance
     * uses 10000.
     */
    private String allowD = "";
    /**
     * Written only by countDistance, and read by both normal punch actions for modes 0 and 1.
     */
    private boolean isClosed = false; //判断是否在范围内
    private boolean isRule = false;//是否有规则
    /**
     * True until the first load or re-locate fix has been handled. That fix stops the periodic
     * updates and reveals the content.
     */
    private boolean isFirst = true;
    private boolean isfinish = false;
    /**
     * True for fixes asked for by the initial load or the re-locate link. The punch actions clear
     * it, so a fix that arrives mid-punch does not redraw the distance.
     */
    private boolean isFromRe = true;
    /**
     * getBack maps StoreDetail state "3" to 0, "1" to 1, "2" to 2 and anything else to -1.
     */
    private int isUse = -1;//判断打卡方式，考勤wifi、图片二维码扫描、不扫描二维码考勤
    /**
     * Either "startwork" or "endwork", set by the button click before the action runs. It is sent
     * as the type parameter, and clockBack uses it to word the result dialog.
     */
    private String clocktype = "";
    private boolean isNormal = true;//判断正常考勤还是外勤考勤
    private String outadress = "";
    private boolean isAdmin = false; //判断是否是管理员;
    private static Handler mhandler;
    /**
     * Value from RandomUtils.random32(), handed to PostUtil for punch requests. It is renewed on
     * each view creation and after each parsed punch response.
     */
    private String ramdom = "";
    private String ssid = "";
    private String bssid = "";
    /**
     * Check-in address from the server. It is shown in the address label and is the fallback
     * address for wifi punches when no location description exists.
     */
    private String clockAdrr = "";
    private String           now_time;
    /**
     * Raw StoreDetail state string, forwarded to the QR screen and to the direct punch request.
     */
    private String           state        = "";
    /**
     * Wifi name from StoreDetail that clockWithoutTwo compares against the connected network's
     * SSID.
     */
    private String           ssidForCheck = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated once here with the application context, so every later
        // onCreateView returns this same view.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.clock_shouye_fragment, null);
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        // Must follow inflation, because every lookup in initView searches the view just inflated.
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view starts with a fresh random value for the next punch request.
        ramdom = RandomUtils.random32();
        // Builds a new location client, replacing any earlier one. The client must exist before
        // getBack's call to json() tries to start it; otherwise json() only shows a failure toast.
        location();
        mhandler = new Handler();
        // Cast fails with ClassCastException if the host activity does not implement the
        // interface.
        listener = (OnFragmentPassDateListener) getActivity();
        // Admin accounts never request the rule. isRule therefore stays false and location is
        // never started; only the content is revealed.
        if (!"admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
            isAdmin = false;
            getDetailMsg();
        } else {
            isAdmin = true;
            loadingView.showCont();
            Ctoast.show("管理员账号，不能打卡", Toast.LENGTH_SHORT);
        }
        // Initial tab colours match the isNormal default of true.
        curson1.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
        curson2.setBackgroundColor(getResources().getColor(R.color.white));
        tvnormal.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        btn1 = (LinearLayout) view.findViewById(R.id.btn1);
        btn2 = (LinearLayout) view.findViewById(R.id.btn2);
        timeHandler = new Handler();
        curson1 = (TextView) view.findViewById(R.id.curson1);
        curson2 = (TextView) view.findViewById(R.id.curson2);
        mTime = (TextView) view.findViewById(R.id.mtime);
        aTime = (TextView) view.findViewById(R.id.atime);
        holiday = (TextView) view.findViewById(R.id.holiday);
        distance = (TextView) view.findViewById(R.id.distance);
        adress = (TextView) view.findViewById(R.id.adress);
        reLocal = (TextView) view.findViewById(R.id.reLocal);
        time = (TextView) view.findViewById(R.id.time);
        date = (TextView) view.findViewById(R.id.data);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        imglocal = (ImageView) view.findViewById(R.id.imglocal);
        tvnormal = (TextView) view.findViewById(R.id.normal);
        tvout = (TextView) view.findViewById(R.id.out);
        ontime = (DigitalClock) view.findViewById(R.id.ontime);
        offtime = (DigitalClock) view.findViewById(R.id.offtime);
        imgLayout = (RelativeLayout) view.findViewById(R.id.imgLayout);
        progressBar.setVisibility(View.GONE);

        // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and DateUtil turns it into
        // the weekday suffix.
        Calendar c = Calendar.getInstance();
        date.setText("星期" + DateUtil.getDayOfWeek(c.get(Calendar.DAY_OF_WEEK)));
        time.setText(Ctime.getCurrentDateNoTime());

        // The field tab clears isNormal, so both buttons route to the field actions instead of the
        // normal ones.
        tvout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvnormal.setTextColor(getResources().getColor(R.color.guestBtnColor));
                tvout.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                isNormal = false;
                curson1.setBackgroundColor(getResources().getColor(R.color.white));
                curson2.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
            }
        });

        tvnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNormal = true;
                curson1.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
                curson2.setBackgroundColor(getResources().getColor(R.color.white));
                tvnormal.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                tvout.setTextColor(getResources().getColor(R.color.guestBtnColor));
            }
        });

        btn1.requestFocus();
        // btn1 is disabled before its action runs and re-enabled at the end of whichever action
        // runs. Because those actions return right after starting an activity or a request, the
        // button becomes clickable again almost at once.
        btn1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                Clog.log("点击打卡");
                clocktype = "startwork";
                btn1.setClickable(false);

                if (isAdmin) {
                    Ctoast.show("管理员不能打卡", Toast.LENGTH_SHORT);
                } else if (isNormal) {
                    normalClockAction1();
                } else {
                    outClockAction1();
                }
            }
        });

        // The end-of-work button checks isRule here and leaves disabling to dialogoutForOffWork,
        // which turns btn2 off just before it runs an action.
        btn2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                clocktype = "endwork";
                if (isAdmin) {
                    Ctoast.show("管理员不能打卡", Toast.LENGTH_SHORT);
                } else {
                    if (isRule) {
                        dialogoutForOffWork();
                    } else {
                        Ctoast.show("此帐号暂无规则，请联系相关负责人设置", Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        // Setting isFromRe makes the next fix recompute the distance. The spinner shown here is
        // hidden again by passMsg.
        reLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromRe = true;
                imglocal.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                startLocation();
            }
        });
    }

    /**
     * 上班
     */
    private void normalClockAction1() {

        // Checks are made in order: bound device, then rule, then punch mode. Modes 1 (QR) and 0
        // (direct) also require isClosed from the last countDistance. Mode 2 needs a connected
        // wifi and a configured BSSID, and mode -1 only shows a toast. For example, isUse 0 with
        // the user 12000 m away and no radius set fails, because 10000 is not greater than 12000.
        Clog.log("-----------进入打卡1");
        // Clearing this means a fix that arrives during the punch is only noted, not used to
        // redraw the distance.
        isFromRe = false;
        Clog.log("-----------进入打卡2");
        Clog.log("-----------进入打卡3");
        isfinish = false;
        if (isBund) {
            if (isRule) {
                if (isUse == 1) {
                    if (isClosed) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", clocktype);
                        bundle1.putString("lng", l);
                        bundle1.putString("lat", w);
                        bundle1.putString("adress", outadress);
                        bundle1.putString("state", state);
                        // The QR capture screen gets the punch type, the current coordinates, the
                        // location description and the mode state.
                        ActUtil.add_activity(getActivity(), CaptureActivity.class, bundle1, ActUtil.left, true, 7);
                    } else {
                        Ctoast.show("超出打卡范围，不能打卡！", Toast.LENGTH_SHORT);
                    }

                } else if (isUse == 0) {
                    if (isClosed) {
                        clockWithoutTwo();
                    } else {
                        Ctoast.show("超出打卡范围，不能打卡！", Toast.LENGTH_SHORT);
                    }
                } else if (isUse == 2) {
                    // Only checks that some wifi is connected. The network name is matched later
                    // in clockWithoutTwo.
                    if (NetUtils.isWifiConnected(App.getInstance().getApplicationContext())) {
                        startWifi();
                    } else {
                        Ctoast.show("未连接到考勤WIFI，不能打卡", Toast.LENGTH_SHORT);
                    }
                } else if (isUse == -1) {
                    Ctoast.show("未设置打卡方式，不能打卡", Toast.LENGTH_SHORT);
                }
            } else {
                Ctoast.show("此帐号无打卡规则，请联系有关负责人设置", Toast.LENGTH_SHORT);
            }
        } else {
            Ctoast.show("您未将账号与手机绑定，请先绑定！", Toast.LENGTH_SHORT);
        }
        // Reached on every path, including the toast-only ones, so the button never stays
        // disabled.
        btn1.setClickable(true);
    }

    /**
     * 外勤上班
     */
    private void outClockAction1() {
        // A field punch skips the distance and punch-mode checks and needs only a bound device and
        // a rule. The dialog screen gets the type, the coordinates and the description, but no
        // state.
        isFromRe = false;
        if (isBund) {
            if (isRule) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", clocktype);
                bundle1.putString("lng", l);
                bundle1.putString("lat", w);
                bundle1.putString("adress", outadress);
                ActUtil.add_activity(getActivity(), DialogActivity.class, bundle1, ActUtil.left, true, 5);
            } else {
                Ctoast.show("此帐号无打卡规则，请联系有关负责人设置", Toast.LENGTH_SHORT);
            }
        } else {
            Ctoast.show("您未将账号与手机绑定，请先绑定！", Toast.LENGTH_SHORT);
        }
        btn1.setClickable(true);
    }

    /**
     * 外勤下班
     */
    private void outClockAction2() {
        // Mirror of outClockAction1 for the end of work; it re-enables btn2 instead of btn1.
        isFromRe = false;
        if (isBund) {
            if (isRule) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", clocktype);
                bundle1.putString("lng", l);
                bundle1.putString("lat", w);
                bundle1.putString("adress", outadress);
                ActUtil.add_activity(getActivity(), DialogActivity.class, bundle1, ActUtil.left, true, 5);
            } else {
                Ctoast.show("此帐号无打卡规则，请联系有关负责人设置", Toast.LENGTH_SHORT);
            }
        } else {
            Ctoast.show("您未将账号与手机绑定，请先绑定！", Toast.LENGTH_SHORT);
        }
        btn2.setClickable(true);
    }

    private void normalClockAction2() {
        // End-of-work twin of normalClockAction1, with the same checks in the same order. It
        // re-enables btn2 at the end.
        isFromRe = false;
        Clog.log("-------------------1  isfinish=true");
        isfinish = false;
        if (isBund) {
            if (isRule) {
                Clog.log("-------下班 true");
                if (isUse == 1) {
                    if (isClosed) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("type", clocktype);
                        bundle2.putString("lng", l);
                        bundle2.putString("lat", w);
                        bundle2.putString("adress", outadress);
                        bundle2.putString("state", state);
                        ActUtil.add_activity(getActivity(), CaptureActivity.class, bundle2, ActUtil.left, true, 7);
                    } else {
                        Ctoast.show("超出打卡范围，不能打卡！", Toast.LENGTH_SHORT);
                    }
                } else if (isUse == 0) {
                    if (isClosed) {
                        clockWithoutTwo();
                    } else {
                        Ctoast.show("超出打卡范围，不能打卡！", Toast.LENGTH_SHORT);
                    }
                } else if (isUse == 2) {
                    if (NetUtils.isWifiConnected(App.getInstance().getApplicationContext())) {
                        startWifi();
                    } else {
                        Ctoast.show("未连接到考勤WIFI，不能打卡", Toast.LENGTH_SHORT);
                    }
                } else if (isUse == -1) {
                    Ctoast.show("未设置打卡方式，不能打卡", Toast.LENGTH_SHORT);
                }
            } else {
                Ctoast.show("此帐号无打卡规则，请联系有关负责人设置", Toast.LENGTH_SHORT);
            }
        } else {
            Ctoast.show("您未将账号与手机绑定，请先绑定！", Toast.LENGTH_SHORT);
        }
        btn2.setClickable(true);
    }

    private void startWifi() {
        // Requires only that the server supplied a BSSID. The current network's SSID is compared
        // afterwards in clockWithoutTwo.
        if (!"".equals(bssid)) {
            clockWithoutTwo();
        } else {
            Ctoast.show("未设置打卡wifi,请联系相关人员设置", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // myListener is assigned when the fragment is constructed, so this always stops the client
        // before starting it, which turns the call into a restart.
        if (myListener != null) {
            stopLocation();
        }
        mLocationClient.start();
    }

    /**
     * @param type
     * @param time
     * @param msg  打卡结果提示框
     */
    public void dialogOut(String type, String time, String msg, String status) {
        // type must have at least two characters, because the first and second are shown in
        // separate views: "上班" becomes "上" and "班". The exact status "打卡成功" selects the orange
        // background; any other status selects grey.
        Clog.log("-------打卡结果--------");
        // The window content is replaced after show(), so the custom layout is used instead of the
        // builder's default one.
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.clock_dialog);
        window.setWindowAnimations(R.style.mystyle);

        TextView tvtitle = (TextView) window.findViewById(R.id.d_title);
        TextView tvtype = (TextView) window.findViewById(R.id.d_type);
        TextView tvtype1 = (TextView) window.findViewById(R.id.d_type1);
        TextView tvtime = (TextView) window.findViewById(R.id.d_time);
        TextView tvmsg = (TextView) window.findViewById(R.id.d_msg);
        TextView btn = (TextView) window.findViewById(R.id.d_btn);
        LinearLayout allview = (LinearLayout) window.findViewById(R.id.allView);
        if (status.equals("打卡成功")) {
            allview.setBackgroundResource(R.drawable.round_org_bg);
        } else {
            allview.setBackgroundResource(R.drawable.round_grey_bg);
        }
        tvtitle.setText(status);
        String stype = type;
        tvtype.setText(type.substring(0, 1));
        tvtype1.setText(stype.substring(1, 2));
        tvtime.setText(time);
        tvmsg.setText(msg);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog tells the host through onChangeFragmentListener before
                // dismissing.
                listener.onChangeFragmentListener();
                dlg.dismiss();
            }
        });
    }

    /**
     * 获取定位信息
     */
    private BDLocationListener myListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The buffer only feeds the debug log. The shared state lives in App.locatonInfo,
            // which is replaced with a new object on every fix.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            App.getInstance().locatonInfo = null;
            App.getInstance().locatonInfo = new LocatonInfo();
            App.getInstance().locatonInfo.setBaiduLocationApiDemtime(location.getTime());
            App.getInstance().locatonInfo.setErrorcode(location.getLocType() + "");
            // Longitude comes first, then latitude, joined by a comma. passMsg relies on that
            // order when it splits the string.
            App.getInstance().locatonInfo.setLongitude(String.valueOf(location.getLongitude()) + "," + String.valueOf(location.getLatitude()));
            // Only GPS and network fixes store an address. The other fix types only record a
            // description.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());// 单位度
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                App.getInstance().locatonInfo.setAddr(location.getAddrStr());
                App.getInstance().locatonInfo.setDescribe("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                App.getInstance().locatonInfo.setAddr(location.getAddrStr());
                App.getInstance().locatonInfo.setDescribe("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
                App.getInstance().locatonInfo.setDescribe("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                App.getInstance().locatonInfo.setDescribe("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
                App.getInstance().locatonInfo.setDescribe("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                App.getInstance().locatonInfo.setDescribe("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            App.getInstance().locatonInfo.setLocationdescribe(location.getLocationDescribe());
            // The shared POI list is rebuilt from names alone on each fix, and it stays empty when
            // the SDK returns no list.
            List<Poi> list = location.getPoiList();// POI数据
            App.getInstance().poiList = null;
            App.getInstance().poiList = new ArrayList<>();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    App.getInstance().poiList.add(p.getName());
                }
            }
            Log.i("mydebug", "BaiduLocationApiDem" + sb.toString());
            // passMsg makes its view changes through runOnUiThread and the Handler fields rather
            // than touching views directly.
            passMsg(App.getInstance().locatonInfo);
        }


        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    private void location() {
        // Stopping and unregistering the old client keeps a recreated view from having two clients
        // delivering fixes to myListener.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
        }
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        mLocationClient.registerLocationListener(myListener); //注册监听函数
        initLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * Because a 60000 ms scan span is set, the client keeps delivering fixes until it is stopped.
     * passMsg stops it after the first load fix.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setScanSpan(60000);// 设置发起定位请求的间隔时间为60000ms
        option.setIsNeedLocationDescribe(true);// 返回位置语义化信息
        option.setIsNeedLocationPoiList(true);// 返回周边poi信息
        option.setIsNeedAddress(true);
        option.setPriority(LocationClientOption.NetWorkFirst);
        mLocationClient.setLocOption(option);
    }

    /**
     * 定位返回
     */
    public void passMsg(final LocatonInfo locatonInfo) {
        // The error-code toasts only inform the user; processing still goes on and uses whatever
        // coordinates the fix carried.
        if (App.getInstance().locatonInfo != null) {
            if ("167".equals(App.getInstance().locatonInfo.getErrorcode())) {
                Ctoast.show("定位失败,未开启获取位置信息权限", Toast.LENGTH_SHORT);
            } else if ("62".equals(App.getInstance().locatonInfo.getErrorcode()) || "63".equals(App.getInstance().locatonInfo.getErrorcode())) {
                Ctoast.show("定位失败,网络异常", Toast.LENGTH_SHORT);
            }
            // Index 0 is the longitude and index 1 the latitude, matching the order built in
            // onReceiveLocation.
            String[] str = locatonInfo.getLongitude().split(",");
            l = str[0];
            w = str[1];
            outadress = locatonInfo.getLocationdescribe();
            // Without a location description, the label shows only the check-in point and location
            // is restarted on the UI thread to try for one.
            if (outadress != null && !outadress.equals("")) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adress.setText("考勤点:" + clockAdrr + "(当前地址：" + outadress + ")");
                    }
                });
            } else {
                Clog.log("重新定位*/");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adress.setText("考勤点:" + clockAdrr);
                        Clog.log("重新定位*/");
                        startLocation();
                    }
                });
            }

            // A load or re-locate fix is handled in one of two ways. The first one hides the
            // spinner, measures the distance (skipped in wifi mode), reveals the content and stops
            // updates. Later ones wait 500 ms, then restore the icon and measure, even in wifi
            // mode.
            if (isFromRe) {
                if (isFirst) {
                    handler.sendEmptyMessage(5555);
                    if (isUse != 2) {
                        countDistance(l, w);
                    }
                    handler.sendEmptyMessage(4444);
                    stopLocation();
                    isFirst = false;
                } else {
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imglocal.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            countDistance(l, w);
                        }
                    }, 500);
                }
                Clog.log("------点击 重新定位的app");
            } else {
                Clog.log("------点击 打卡时候的定位");
                // A fix requested during a punch only sets isfinish; l, w and outadress were
                // already refreshed above.
                isfinish = true;
            }
        }


    }

    private void countDistance(String jindu, String weidu) { //计算距离
        // x is longitude and y latitude, matching the parameter order of Distance.
        double x1 = Double.parseDouble(jindu);
        double y1 = Double.parseDouble(weidu);
        Clog.log("------经度：" + wl + "----纬度：" + ww);
        if (!"".equals(wl) && !"".equals(ww)) {
            double x2 = Double.parseDouble(wl);
            double y2 = Double.parseDouble(ww);
            double allow = 0;
            // Example: with allowD "300", a distance of 120 sets isClosed true. A distance of
            // exactly 300 sets it false, because the comparison is strict.
            if ("".equals(allowD)) {
                allow = 10000;
            } else {
                allow = Double.parseDouble(allowD);
            }
            Clog.log("经度：" + x1 + "纬度：" + y1);
            double dist = Distance(x1, y1, x2, y2);
            if (allow > dist) {
                isClosed = true;
            } else {
                isClosed = false;
            }
            // Kept in a field so the handler can format it when message 3333 arrives.
            dis = dist;
            handler.sendEmptyMessage(3333);
        } else {
            isClosed = false;
            Ctoast.show("暂不能打卡，请先设置店面打卡地址", Toast.LENGTH_SHORT);
        }
    }

    private double dis = 0;
    /**
     * Built while the fragment is constructed, so messages run on that thread's looper. 3333
     * writes the rounded distance, 4444 reveals the content, and 5555 swaps the spinner back to
     * the location icon.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3333) {
                distance.setText("距离考勤点" + CtransUtil.round(String.valueOf(dis)) + "米");
            } else if (msg.what == 4444) {
                loadingView.showCont();
            } else if (msg.what == 5555) {
                imglocal.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        }
    };

    //两点距离
    public static double Distance(double long1, double lat1, double long2, double lat2) {
        // Haversine formula on a sphere of radius 6371004 m; the result is in metres. Example: two
        // points with the same longitude and latitudes 0.001° apart give a ≈ 1.745e-5 rad and d ≈
        // 111.2 m.
        double a;
        double R = 6371004;
        double d;
        double radLat1 = Math.PI * lat1 / 180.0;
        double radLat2 = Math.PI * lat2 / 180.0;
        a = radLat1 - radLat2;
        double b = (long1 - long2) * Math.PI / 180.0;
        d = 2 * R * Math.asin(Math.sqrt(Math.sin(a / 2) * Math.sin(a / 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(b / 2) * Math.sin(b / 2)));
        return d;
    }

    private void setHoliday(String restTime) {
        String holi = "";
        String[] hItem = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};
        String[] hValue = {"1", "2", "3", "4", "5", "6", "7"};
        // restTime is a comma list of day numbers 1 to 7. Output follows Monday-to-Sunday order,
        // not input order, so "7,1" gives "星期一、星期天". An empty string matches nothing and clears
        // the label.
        String[] str = restTime.split(",");
        int count = 0;
        for (int i = 0; i < hValue.length; i++) {
            for (int j = 0; j < str.length; j++) {
                if (str[j].equals(hValue[i])) {
                    holi += hItem[i];
                    // count tracks the matches so far, so no separator follows the last matched
                    // day when every entry matches. "1,1" gives "星期一、星期一".
                    if (count < str.length - 1) {
                        holi += "、";
                    }
                    count++;
                }
            }
        }
        holiday.setText(holi);
    }

    private void getDetailMsg() {
        params = new HttpParams();
        UserEntity user = Find_User_Company_Utils.FindUser();
        // PostUtil fills in its default fields first, using the current time as a string. The
        // device id, company and user are then added.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("markAddress", GetUniqueAndroidKeyUtil.getDeviceId(App.getInstance().getApplicationContext()));
        params.put("companyid", user.getCompanyid());
        params.put("userid", user.getUserid());
        // The random n query value makes each request URL differ.
        Core.getKJHttp().post(App.siteUrl + "appAttendance/attendanceIndex_new.action?n=" + Math.random(), params, getBack);
    }

    private HttpCallBack getBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appAttendance/attendanceIndex_new.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("打卡信息：" + t);
            try {
                JSONObject object = new JSONObject(t);

                JSONObject adrrObj = object.optJSONObject("StoreDetail");
                state = adrrObj.optString("state");
                if (adrrObj.optString("state").equals("3")) {
                    isUse = 0;
                    json(object, adrrObj, true);
                } else if (adrrObj.optString("state").equals("1")) {
                    isUse = 1;
                    json(object, adrrObj, true);
                } else if (adrrObj.optString("state").equals("2")) {
                    isUse = 2;
                    distance.setText("考勤wifi:" + adrrObj.optString("ssid"));
                    ssidForCheck = adrrObj.optString("ssid");
                    loadingView.showCont();
                    json(object, adrrObj, true);
                } else {
                    Ctoast.show("未设置打卡方式", Toast.LENGTH_SHORT);
                    isUse = -1;
                    loadingView.showCont();
                    json(object, adrrObj, false);
                }

                // The rule times are shown only when present. Coordinates, radius and address are
                // stored for countDistance and the punch requests.
                JSONObject objectrule = object.optJSONObject("result");
                if (!objectrule.isNull("startworkTime")) {
                    mTime.setText(objectrule.optString("startworkTime"));
                }
                if (!objectrule.isNull("endworkTime")) {
                    aTime.setText(objectrule.optString("endworkTime"));
                }
                allowD = objectrule.optString("distance");

                ww = adrrObj.optString("lat");
                wl = adrrObj.optString("lng");
                adress.setText("考勤点:" + adrrObj.optString("address"));
                clockAdrr = adrrObj.optString("address");
                ssid = adrrObj.optString("ssid");
                bssid = adrrObj.optString("bssid");
                setHoliday(objectrule.optString("restTime"));

                // Only return_empower 0 counts as bound; 1 and any other value both mark the
                // device as unbound and tell the host false.
                if (object.optInt("return_empower") == 0) {
                    listener.onPassDateListener(true);
                    isBund = true;
                } else if (object.optInt("return_empower") == 1) {
                    listener.onPassDateListener(false);
                    isBund = false;
                } else {
                    listener.onPassDateListener(false);
                    isBund = false;
                }

                // The server time seeds both digital clocks, and the off-work check later compares
                // against offtime's text.
                if (!"".equals(object.optString("now_time"))) {
                    ontime.setTime(Long.valueOf(object.optString("now_time")));
                    offtime.setTime(Long.valueOf(object.optString("now_time")));
                    now_time = object.optString("now_time");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    private void json(JSONObject object, JSONObject adrrObj, boolean isLcoal) {
        // return_rule 0 means a rule exists. Location is then started only when isLcoal is true;
        // otherwise the server message is shown and the content is revealed.
        Clog.log("return_rule:" + object.optInt("return_rule"));
        if (object.optInt("return_rule") == 0) {
            isRule = true;
            if (isLcoal) {
                if (mLocationClient != null) {
                    mLocationClient.start();
                } else {
                    Ctoast.show("定位失败，请退出重试！", Toast.LENGTH_SHORT);
                }
            }
        } else {
            Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
            loadingView.showCont();
            isRule = false;
        }
    }

    /**
     * Implemented by the host activity. onPassDateListener receives the binding flag from getBack,
     * and onChangeFragmentListener fires when the punch result dialog is closed.
     */
    public interface OnFragmentPassDateListener {
        void onPassDateListener(boolean isBund);

        void onChangeFragmentListener();
    }

    private void getMsg() { //获取是否二维码打卡及详情
        // Maps the status the same way getBack maps StoreDetail state, then calls getDetailMsg,
        // whose callback sets isUse again from StoreDetail.
        loadingView.showLoad();
        params = new HttpParams();
        params.put("store", Find_User_Company_Utils.FindUser().getWorkstore());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "appAttendance/judgeIsEwm.action?n=" + Math.random(), params, getmsgBack);
    }

    private HttpCallBack getmsgBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appAttendance/judgeIsEwm.action?" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("判断结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.optInt("status") == 3) {
                    isUse = 0;
                } else if (object.optInt("status") == 1) {
                    isUse = 1;
                } else if (object.optInt("status") == 2) {
                    isUse = 2;
                } else if (object.optInt("status") == 0) {
                    Ctoast.show("未设置打卡方式", Toast.LENGTH_SHORT);
                    isUse = -1;
                } else {
                    Ctoast.showNetWrong();
                }
                getDetailMsg();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };


    private void clockWithoutTwo() { // 不扫描二维码，直接打卡
        // Sends user, company, store, type and state in every case. Mode 0 adds coordinates and
        // the location description; mode 2 adds the connected network's SSID and BSSID.
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom, mActivity);
        UserEntity uer = Find_User_Company_Utils.FindUser();
        Clog.log("type:" + clocktype);
        params.put("userid", uer.getUserid());
        params.put("companyid", uer.getCompanyid());
        params.put("store", uer.getWorkstoreid());
        params.put("type", clocktype);
        params.put("state", state);
        if (isUse == 0) {
            params.put("lng", l);
            params.put("lat", w);
            // The address goes under startaddress or endaddress, depending on which button set
            // clocktype.
            if ("startwork".equals(clocktype)) {
                params.put("startaddress", outadress);
            } else if ("endwork".equals(clocktype)) {
                params.put("endaddress", outadress);
            }
        } else if (isUse == 2) {
            WifiManager wifimanager = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifimanager.getConnectionInfo();
            // 系统返回的SSID可能带引号，去掉引号或原样相同均视为考勤wifi
            if (wifiinfo.getSSID().substring(1, wifiinfo.getSSID().length() - 1).equals(ssidForCheck) || wifiinfo.getSSID().equals(ssidForCheck)) {
                Clog.log("netid:" + wifiinfo.getNetworkId() + "  ssid:" + wifiinfo.getSSID() + "  bssid:" + wifiinfo.getBSSID() + "  mac:" + wifiinfo.getMacAddress());
            } else {
                Ctoast.show(wifiinfo.getBSSID() + "请连接考勤wifi后再打卡！" + ssidForCheck, Toast.LENGTH_SHORT);
                // Returning here skips the request, so no result dialog appears.
                return;
            }

            params.put("ssid", wifiinfo.getSSID());
            params.put("bssid", wifiinfo.getBSSID());
            if ("startwork".equals(clocktype)) {
                // Wifi punches fall back to the configured check-in address when no location
                // description is available.
                if (outadress != null && !outadress.equals("")) {
                    params.put("startaddress", outadress);
                } else {
                    params.put("startaddress", clockAdrr);
                }
            } else if ("endwork".equals(clocktype)) {
                if (outadress != null && !outadress.equals("")) {
                    params.put("endaddress", outadress);
                } else {
                    params.put("endaddress", clockAdrr);
                }
            }
        }

        params.put("markAddress", GetUniqueAndroidKeyUtil.getDeviceId(App.getInstance().getApplicationContext()));
        Core.getKJHttp().post(App.siteUrl + "appAttendance/editAttendance_new.action?n=" + Math.random(), params, clockBack);
    }

    private HttpCallBack clockBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appAttendance/editAttendance_new.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("不扫描二维码，访问结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.optInt("status") == 0) {
                    if ("0".equals(object.optString("state"))) {
                        if (clocktype.equals("startwork")) {
                            dialogOut("上班", Ctime.getTimestampToStringShort(object.optString("start")), "未迟到,继续保持!",
                                    "打卡成功");
                        } else {
                            dialogOut("下班", Ctime.getTimestampToStringShort(object.optString("end")), "未早退,继续保持!",
                                    "打卡成功");
                        }
                    } else if ("1".equals(object.optString("state"))) {
                        if (clocktype.equals("startwork")) {
                            dialogOut("上班", Ctime.getTimestampToStringShort(object.optString("start")), "迟到,下次早点哦!",
                                    "打卡成功");
                        } else {
                            dialogOut("下班", Ctime.getTimestampToStringShort(object.optString("end")), "早退,下次请按时下班哦!",
                                    "打卡成功");
                        }
                    }
                } else {
                    if (clocktype.equals("startwork")) {
                        dialogOut("上班", "", object.optString("msg"), "打卡失败");
                    } else {
                        dialogOut("下班", "", object.optString("msg"), "打卡失败");
                    }
                }
                // Renewed after every response that parses, so the next punch is sent with a new
                // value.
                ramdom = RandomUtils.random32();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    private void dialogoutForOffWork() {
        // Compares the displayed clock time with the rule's end time through Ctime.toShortMill. If
        // the clock is earlier (for example 17:30 against an 18:00 end), a confirm dialog appears
        // first; otherwise the end punch proceeds directly.
        Clog.log("当前时间：" + Ctime.toShortMill(offtime.getText().toString()) + "规定时间：" + Ctime.toShortMill(aTime.getText().toString()));
        if (Ctime.toShortMill(offtime.getText().toString()) < Ctime.toShortMill(aTime.getText().toString())) {
            final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
            dlg.show();
            Window window = dlg.getWindow();
            // Layout parameters are applied after show(), so the dialog spans the full width.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dlg.getWindow().setAttributes(lp);
            window.setContentView(R.layout.clock_offwork_notice_dialog);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.mystyle);
            window.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                }
            });
            window.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dlg.dismiss();
                    // Disabled before the action runs; both end-of-work actions re-enable it when
                    // they finish.
                    btn2.setClickable(false);
                    if (isNormal) {
                        normalClockAction2();
                    } else {
                        outClockAction2();
                    }
                }
            });
        } else {
            btn2.setClickable(false);
            if (isNormal) {
                normalClockAction2();
            } else {
                outClockAction2();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks drops work such as the 500 ms distance refresh, which would
        // otherwise touch views after destruction.
        timeHandler.removeCallbacksAndMessages(null);
        mhandler.removeCallbacksAndMessages(null);
        // The client is stopped, unregistered and nulled, so no further fixes reach myListener.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient = null;
        }
        if (offtime.mHandler != null) {
            ontime.mHandler.removeCallbacksAndMessages(null);
        }
        if (offtime.mHandler != null) {
            offtime.mHandler.removeCallbacksAndMessages(null);
        }
        // Clears the FragmentBase references to the activity and context.
        mActivity = null;
        mContext = null;
    }
}
