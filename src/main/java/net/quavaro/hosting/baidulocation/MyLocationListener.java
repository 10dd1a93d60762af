/*
 * Turns each location result into a LocatonInfo. It holds the type code, a lng,lat string, an
 * address for GPS and network fixes, a description for each result type and the names of nearby
 * POIs. The new object and POI list replace the previous ones on App rather than merging with
 * them.
 */
package net.quavaro.hosting.baidulocation;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.entity.LocatonInfo;
import net.quavaro.hosting.utils.Clog;

/**
 * 百度定位回调：每次定位结果写入 App 的 locatonInfo 与 poiList，再交给页面
 * (the context, when it implements OnPassLocationListener).
 */
public class MyLocationListener implements BDLocationListener {

    /**
     * Receives each location fix after it has been stored on App.
     */
    public interface OnPassLocationListener {
        void onPassLoacationListener(LocatonInfo locatonInfo);
    }

    /**
     * Null when the context does not implement OnPassLocationListener; results are then only
     * stored on App.
     */
    private OnPassLocationListener listener;

    public MyLocationListener(Context context) {
        if (context instanceof OnPassLocationListener) {
            listener = (OnPassLocationListener) context;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null result leaves App unchanged.
        if (location == null) {
            return;
        }
        LocatonInfo info = new LocatonInfo();
        info.setBaiduLocationApiDemtime(location.getTime());
        // The raw type code is stored as text for every result, including failures, so readers can
        // tell a failed fix from a good one.
        info.setErrorcode(location.getLocType() + "");
        // 经度在前、纬度在后，逗号分隔
        info.setLongitude(String.valueOf(location.getLongitude()) + "," + String.valueOf(location.getLatitude()));
        // The address is set only for GPS and network fixes. An offline fix gets a description but
        // no address, and any other type code gets neither.
        int type = location.getLocType();
        if (type == BDLocation.TypeGpsLocation) {
            info.setAddr(location.getAddrStr());
            info.setDescribe("gps定位成功");
        } else if (type == BDLocation.TypeNetWorkLocation) {
            info.setAddr(location.getAddrStr());
            info.setDescribe("网络定位成功");
        } else if (type == BDLocation.TypeOffLineLocation) {
            info.setDescribe("离线定位成功，离线定位结果也是有效的");
        } else if (type == BDLocation.TypeServerError) {
            info.setDescribe("服务端网络定位失败");
        } else if (type == BDLocation.TypeNetWorkException) {
            info.setDescribe("网络不同导致定位失败，请检查网络是否通畅");
        } else if (type == BDLocation.TypeCriteriaException) {
            info.setDescribe("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        info.setLocationdescribe(location.getLocationDescribe());
        // A new list is built each time, so App.poiList is replaced rather than added to; a result
        // without POIs leaves it empty, never null.
        ArrayList<String> pois = new ArrayList<>();
        List<Poi> list = location.getPoiList();
        if (list != null) {
            for (Poi p : list) {
                pois.add(p.getName());
            }
        }
        // App is written before the listener is called, so the listener sees the same fix in
        // App.locatonInfo.
        App.getInstance().locatonInfo = info;
        App.getInstance().poiList = pois;
        Clog.log("定位:" + info.getLongitude() + " " + location.getLocationDescribe());
        if (listener != null) {
            listener.onPassLoacationListener(info);
        }
    }

    public void onConnectHotSpotMessage(String s, int i) {
    }
}
