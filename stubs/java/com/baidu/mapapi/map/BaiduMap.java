/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: the map
 * shown in a MapView. It keeps what the screen sets (type, state, "my location" and its look);
 * nothing is drawn. */
package com.baidu.mapapi.map;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled = false;
    private MyLocationData mMyLocationData;
    private MyLocationConfiguration mMyLocationConfiguration;
    private MapStatus mMapStatus = new MapStatus.Builder().build();

    public void setMapType(int type) {
        mMapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        mMyLocationConfiguration = config;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            mMapStatus = update.applyTo(mMapStatus);
        }
    }

    /** Without a renderer there is nothing to animate: the new state is taken at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }
}
