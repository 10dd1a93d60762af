/*
 * Shows the user's current position on a Baidu map and lists the names of nearby points of
 * interest for the user to pick from. onCreate sets up the map, the list and a LocationClient
 * asking for high-accuracy fixes with address, description and nearby POI data. The listener
 * centres the map on the first fix, appends POI names to the shared liststr and posts a message so
 * the handler refreshes the adapter. Tapping a row sends the chosen name back as the result extra
 * and finishes the activity. The lifecycle methods forward to MapView and stop the client on
 * destroy.
 */
package net.quavaro.hosting.baidulocation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.goout.Goout_Location_Adapter;
import net.quavaro.hosting.utils.Clog;

public class MyBuduMapActivity extends ActivityBase {
    private BaiduMap mBaiduMap;
    private MapView mMapView = null;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    private ListView listView;
    private List<String> liststr;
    private Goout_Location_Adapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK must be initialized before setContentView, because the layout holds a MapView
        // that depends on it.
        SDKInitializer.initialize(App.getInstance().getApplicationContext());
        setContentView(R.layout.my_baidu_map_activity);
        mMapView = (MapView) findViewById(R.id.mapview);
        listView = (ListView) findViewById(R.id.locationListView);
//初始化adapter数据
        liststr = new ArrayList<>();
        // The adapter and the location listener share liststr: the listener appends names to it
        // and the handler asks the adapter to refresh from it.
        adapter = new Goout_Location_Adapter(liststr,MyBuduMapActivity.this);
        listView.setAdapter(adapter);
//listview的条目点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position indexes liststr directly, so rows and list entries stay aligned
                // only while the adapter shows the list in order.
                result  = liststr.get(position);
                Clog.log("测试选择的位置"+result);
                setMsgBack(result);
                finish();
            }
        });
//获取baiduMap
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
//创建LocationClient
        mLocClient = new LocationClient(this);
        //注册监听函数
        mLocClient.registerLocationListener(myListener);
//配置 LocationClient
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(0);// 设置发起定位请求的间隔时间
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要周边POI信息
        option.setIsNeedAddress(true);
        option.setPriority(2);
        // The options take effect through setLocOption; start then begins requesting, and results
        // arrive in myListener.onReceiveLocation, which is already set because that field is
        // initialized when the activity is constructed.
        mLocClient.setLocOption(option);
        mLocClient.start();

    }
    /**
     * Last picked name; setMsgBack also receives it as an argument, so this field only mirrors it.
     */
    private String result = "";
//返回选择的地址
    private void setMsgBack(String result) {
        Intent intent = new Intent();
        intent.putExtra("result",result);
        // The caller reads the name under the key "result" together with result code 10; a back
        // press finishes without setting any result, so the caller must check the code.
        setResult(10,intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 定位SDK监听函数
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;
    /**
     * True until the first fix arrives; later fixes update the marker, but only the first animates
     * the map to the user's position.
     */
    boolean isFirstLoc = true;

    @Override
    protected void onDestroy() {
        // The client is stopped and the location layer is disabled before super.onDestroy;
        // mMapView is then set to null so that a late callback returns early in onReceiveLocation.
        if (null != mLocClient)
            mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        super.onDestroy();
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must be resumed and paused in step with the activity, so both lifecycle methods
        // forward to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null)
                return;
            mBaiduMap.setMyLocationEnabled(true);
            // Zoom is reset to 17 on every fix, while the centre of the map moves only on the
            // first fix.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17.0f).build()));
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }

            Clog.log("错误代码：" + location.getLocType());
            Clog.log("定位信息：" + location.getAddrStr());
            mCurrentMode = MyLocationConfiguration.LocationMode.COMPASS;
            mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.goout_locate);
            MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
            mBaiduMap.setMyLocationConfigeration(config);
            // Names are appended, not replaced, so each further fix that carries a POI list adds
            // its names after the earlier ones.
            List<Poi> list =  location.getPoiList();
            if (list != null) {
               for (Poi p : list){
                   liststr.add(p.getName());
               }
                // The adapter is refreshed through the handler rather than directly; 2222 is the
                // what value that handleMessage matches.
                handler.sendEmptyMessage(2222);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Created together with the activity on the main thread, so handleMessage runs on that
     * thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2222) {
                adapter.refresh(liststr);
            }
        }
    };
}
