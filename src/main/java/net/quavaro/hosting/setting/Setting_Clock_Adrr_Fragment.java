/*
 * Shows and edits the clock-in locations of a company's stores as a list of rows, one per store,
 * each holding a Baidu coordinate, address text and an optional Wi-Fi SSID/BSSID. getContList
 * fetches the rows from the server, and its callback rebuilds the whole list. addAction appends
 * blank rows up to the store count from the dictionary, and addbtn removes the rows added since
 * the last load. A row's locate button starts the LocationClient and installs the static mhandler,
 * which carries the next fix back to that row; the Wi-Fi area copies the connected network into
 * the row. saveAction sends all rows as one JSON array, and a successful save or delete reloads
 * the list.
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
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.baidulocation.MyLocationListener;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.NetUtils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Setting_Clock_Adrr_Fragment extends FragmentBase {

    private TextView addbtn;
    private TextView savebtn;
    private LinearLayout contLayout;
    private LoadingView loadingView;
    private HttpParams params;

    private LocationClient mLocationClient = null;
    private BDLocationListener myListener;
    /**
     * Static, so one handler is shared by every instance of this fragment; it refers to the row
     * waiting for a fix and is set to null once that fix is delivered, so later periodic fixes
     * change nothing until another locate press.
     */
    private static Handler mhandler;

    /**
     * Rows in the same order as their views in contLayout; saveAction serialises them in this
     * order, and the addbtn handler removes from the end.
     */
    private List<Clock_Adress_Item> list = new ArrayList<>();

    /**
     * Last fix copied from App.locatonInfo by the location listener and read by the handler when
     * it fills a row; empty until the first fix arrives.
     */
    private String lng = "";
    private String lat = "";

    /**
     * Rows currently shown, loaded and added alike; addAction only adds while this is below limit.
     */
    private int count = 0; // 增加计数
    private int limit = 0; // 门店数量限制
    /**
     * Address views of rows that lack coordinates or address text, collected anew by each
     * saveAction.
     */
    private List<View> err = new ArrayList<>();

    private String adress = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once here, and onCreateView hands back this same view rather than
        // inflating a new one, so the views found below are the ones it wires up.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.setting_clock_adrr_fragment, null);
        addbtn = (TextView) view.findViewById(R.id.addbtn);
        savebtn = (TextView) view.findViewById(R.id.savebtn);
        contLayout = (LinearLayout) view.findViewById(R.id.cont);

        // 查询门店数量限制
        ArrayList<DictEntity> arr = Find_Dic_Utils.findAll("store");
        // limit is the number of dictionary entries under "store"; an empty result gives 0, and
        // then addAction refuses every new row.
        limit = arr.size();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // addbtn undoes the rows added since the last load, so it and its two divider lines start
        // hidden and only addAction shows them.
        addbtn.setVisibility(View.GONE);
        (view.findViewById(R.id.line1)).setVisibility(View.GONE);
        (view.findViewById(R.id.line2)).setVisibility(View.GONE);


        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes addTimes rows from the tail of the list; both branches drop the last
                // row, and an empty list is left as is. count is then reset to oldcount.
                Clog.log("添加的次数：" + addTimes);
                for (int i = 0; i < addTimes; i++) {
                    if (list.size() > 1) {
                        Clock_Adress_Item item = list.get(list.size() - 1);
                        contLayout.removeView(item.getView());
                        list.remove(list.size() - 1);
                    } else if (list.size() == 1) {
                        Clock_Adress_Item item = list.get(0);
                        contLayout.removeView(item.getView());
                        list.remove(0);
                    }
                }
                count = oldcount;
                addTimes = 0;
                addbtn.setVisibility(View.GONE);
                (view.findViewById(R.id.line1)).setVisibility(View.GONE);
                (view.findViewById(R.id.line2)).setVisibility(View.GONE);
            }
        });

        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAction();
            }
        });

        // Created before getContList, which calls showLoad on it straight away.
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);

        getContList();
        // location only builds and configures the client; nothing is started until a row's locate
        // button calls startLocation.
        location();
        return view;
    }


    // 新增一行
    public void addAction() {
        Clog.log("count:" + count + "  limit:" + limit);
        // Example: limit 4 with 3 loaded rows lets one call through; the second call finds count
        // at 4 and shows the limit toast.
        if (count < limit) {
            addTimes++;

            addbtn.setVisibility(View.VISIBLE);
            (view.findViewById(R.id.line1)).setVisibility(View.VISIBLE);
            (view.findViewById(R.id.line2)).setVisibility(View.VISIBLE);

            // A new row is built with true and empty values, while loaded rows get false and the
            // server values in the order lng, lat, id, attenAddress, ssid, bssid.
            final Clock_Adress_Item item = new Clock_Adress_Item(this, getActivity(), true, "", "", "", "", "", "");
            list.add(item);
            contLayout.addView(item.getView());

            item.getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting an unsaved row is local only: no request is sent, and both counters
                    // drop so the limit check and the undo loop stay in step with the list.
                    contLayout.removeView(item.getView());
                    list.remove(item);
                    count--;
                    addTimes--;
                }
            });

            item.getLocalBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemLocate(item);
                }
            });

            item.getWifiLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setWifiAction(item);
                }
            });

            count++;
        } else {
            Ctoast.show("超过店面数量限制", Toast.LENGTH_SHORT);
        }
    }

    public void onSpinnerClick() {

    }

    public void startLocation() {
        // Stopping first restarts a client that is already running, so each locate press asks for
        // a new fix.
        stopLocation();
        mLocationClient.start();
    }

    private void location() {
        myListener = new MyLocationListener(mActivity) {
            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                // The fix is stored on App as "lng,lat"; it is handed to the row whose locate
                // button was pressed, once, as Setting_Clock_Store_Activity does.
                if (location != null && mhandler != null) {
                    // Runs after the superclass handler; str[1] is read, so the stored value must
                    // contain the comma.
                    String[] str = App.getInstance().locatonInfo.getLongitude().split(",");
                    lng = str[0];
                    lat = str[1];
                    adress = App.getInstance().locatonInfo.getLocationdescribe();
                    // 34445 is the what value tested by the handler installed in setItemLocate.
                    mhandler.sendEmptyMessage(34445);
                    mhandler = null;
                }
            }
        };
        // Uses the application context of mActivity; the listener is registered and the options
        // set before any start.
        mLocationClient = new LocationClient(mActivity.getApplicationContext());
        mLocationClient.registerLocationListener(myListener);

        initLocation();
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
        // bd09ll asks the Baidu SDK for its own latitude/longitude coordinates, and these are the
        // values later saved as lng and lat.
        option.setCoorType("bd09ll");

        // 10 * 60 * 1000 = 600000 ms, so while started the client requests a new fix every ten
        // minutes; only the first fix after a locate press reaches a row.
        option.setScanSpan(10 * 60 * 1000);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        option.setPriority(2);

        mLocationClient.setLocOption(option);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared fix on App and any pending location message before stopping the
        // client, so a late message cannot update a row of a destroyed view.
        App.getInstance().locatonInfo = null;
        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);
        }
        stopLocation();
    }

    // 获取列表
    private void getContList() {
        // count restarts at 0 because getback adds one for each row it builds.
        count = 0;
        loadingView.showLoad();
        params = new HttpParams();

        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // The params go through PostUtil.postDefultStr with the current time in milliseconds
        // before posting, and the random n makes each request URL differ.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "appAttendanceRule/findStoreList.action?n=" + Math.random(), params, getback);
    }

    // 定位
    private void setItemLocate(final Clock_Adress_Item item) {
        // The icon and spinner swap back only when the fix arrives through the handler below.
        item.getImgLocal().setVisibility(View.GONE);
        item.getProgressBar().setVisibility(View.VISIBLE);

        startLocation();
        // Each press replaces the static handler, so the next fix goes only to the row pressed
        // last. The Handler binds to the looper of the thread running this click.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 34445) {
                    item.getAdressView().setText(adress);
                    item.getImgLocal().setVisibility(View.VISIBLE);
                    item.getProgressBar().setVisibility(View.GONE);
                    // The row keeps its own copy of the coordinates, which saveAction later reads
                    // from item.lng and item.lat.
                    item.lng = lng;
                    item.lat = lat;
                }
            }
        };
    }

    private void setWifiAction(final Clock_Adress_Item item) {
        // Without a Wi-Fi connection no dialog opens and the row is left unchanged.
        if (NetUtils.isWifiConnected(App.getInstance().getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("确认将此WiFi作为该店面打卡WiFi吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    item.getImgLocal1().setVisibility(View.GONE);
                    item.getProgressBar1().setVisibility(View.VISIBLE);

                    WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                    Clog.log("netid:" + wifiInfo.getNetworkId()
                            + "  ssid:" + wifiInfo.getSSID()
                            + "  bssid:" + wifiInfo.getBSSID()
                            + "  mac:" + wifiInfo.getMacAddress());

                    // 获取ssid
                    String state = wifiInfo.getSSID().replaceAll("\"", "");
                    Clog.log("state:" + state);
                    // state is the SSID with its double quotes removed, so "\"Store-5G\"" becomes
                    // Store-5G; it is shown on the row and saved as ssid, while the BSSID is kept
                    // as returned.
                    item.getWifi().setText(state);
                    item.bssid = wifiInfo.getBSSID();
                    item.ssid = state;


                    // The spinner was visible only for the span of this synchronous click handler.
                    item.getImgLocal1().setVisibility(View.VISIBLE);
                    item.getProgressBar1().setVisibility(View.GONE);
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

    // 保存
    private void saveAction() {
        // Every row is serialised, but the request goes out only when each row has lng, lat and
        // address text.
        loadingView.showLoad();
        params = new HttpParams();
        err.clear();

        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = new JSONObject();
            Clock_Adress_Item item = list.get(i);

            try {
                object.put("store", item.getStoreid());

                // Example: with three rows where the second has no lat, err holds one view, that
                // view turns red, the toast shows and nothing is posted.
                if ("".equals(item.lng) || "".equals(item.lat) || "".equals(item.getAdress().toString())) {
                    err.add(item.getAdressView());
                }
                object.put("lng", item.lng);
                object.put("lat", item.lat);
                object.put("attenAddress", item.getAdress().toString());

                object.put("ssid", item.ssid);
                object.put("bssid", item.bssid);

                // put(i, ...) keeps the JSON order equal to the list order.
                array.put(i, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Clog.log("保存的店面设置：" + array.toString());

        params.put("jsonString", array.toString());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);

        for (int i = 0; i < err.size(); i++) {
            err.get(i).setBackgroundResource(R.drawable.post_input_red);
        }
        if (err.size() > 0) {
            Ctoast.show("定位信息为空，请(重新)定位", Toast.LENGTH_SHORT);
        } else {

            // saveback reloads the list on success, which also clears the undo state for added
            // rows.
            Core.getKJHttp().post(App.siteUrl + "appAttendanceRule/editStoreLngLat.action?n=" + Math.random(), params, saveback);
        }

    }

    // 删除
    private void deleteStore(String id) {
        // Called only from rows loaded from the server, with the id given in the list response.
        loadingView.showLoad();
        params = new HttpParams();

        params.put("id", id);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "appAttendanceRule/deleteStore.action?n=" + Math.random(), params, deleteBack);
    }

    /**
     * addTimes counts rows added by addAction since the last load and tells the addbtn handler how
     * many to remove; oldcount is the row count of the last non-empty load.
     */
    private int addTimes = 0;
    private int oldcount = 0;

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appAttendanceRule/findStoreList.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // The response replaces the whole list, so rows added but not saved are dropped
            // together with the undo state.
            list.clear();
            contLayout.removeAllViews();
            addTimes = 0;
            addbtn.setVisibility(View.GONE);
            (view.findViewById(R.id.line1)).setVisibility(View.GONE);
            (view.findViewById(R.id.line2)).setVisibility(View.GONE);
            loadingView.showCont();
            Clog.log("获取地址列表：" + t);
            JSONObject object = null;
            try {
                object = new JSONObject(t);
                JSONArray arr = object.getJSONArray("result");
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        final JSONObject object1 = arr.getJSONObject(i);
                        // Loaded rows are built with false and their server values; their delete
                        // asks the server and reloads, unlike a new row's local removal.
                        final Clock_Adress_Item item = new Clock_Adress_Item(Setting_Clock_Adrr_Fragment.this, getActivity(), false, object1.optString("lng"), object1.optString("lat"), object1.optString("id"), object1.optString("attenAddress"), object1.optString("ssid"), object1.optString("bssid"));
                        list.add(item);
                        contLayout.addView(item.getView());

                        item.getDeleteView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteStore(object1.optString("id"));
                            }
                        });

                        item.getLocalBtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setItemLocate(item);
                            }
                        });

                        item.getWifiLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setWifiAction(item);
                            }
                        });

                        count++;
                    }
                    // oldcount is set only here; an empty response leaves it as it was.
                    oldcount = arr.length();
                } else {
                    // An empty result still shows one blank row; its delete leaves addTimes alone,
                    // since addTimes was reset to 0 above.
                    final Clock_Adress_Item item = new Clock_Adress_Item(Setting_Clock_Adrr_Fragment.this, getActivity(), true, "", "", "", "", "", "");
                    list.add(item);
                    contLayout.addView(item.getView());

                    item.getDeleteView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            contLayout.removeView(item.getView());
                            list.remove(item);
                            count--;
                        }
                    });

                    item.getLocalBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setItemLocate(item);
                        }
                    });

                    item.getWifiLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setWifiAction(item);
                        }
                    });

                    count++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // The loader is hidden and the rows already shown stay as they were.
            loadingView.showCont();
            Ctoast.showNetWrong();
        }
    };

    private HttpCallBack saveback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appAttendanceRule/editStoreLngLat.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log("保存打卡设置：" + t);
            try {
                JSONObject object = new JSONObject(t);
                // status 0 means the save succeeded, and the list is fetched again so the rows
                // show the stored data; any other status shows the server's msg for longer.
                if (object.optInt("status") == 0) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    getContList();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_LONG);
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


    private HttpCallBack deleteBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appAttendanceRule/deleteStore.action" + params.getUrlParams());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log("删除店面结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                // On status 0 the list is reloaded, which drops the deleted row and recounts
                // count.
                if (object.optInt("status") == 0) {
                    Ctoast.show("删除成功", Toast.LENGTH_SHORT);
                    getContList();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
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
}
