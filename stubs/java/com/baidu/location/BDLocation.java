/* Stand-in for the Baidu location SDK (com.baidu.location), written from this project's callers:
 * one location fix: its kind (result code), time, coordinates and address. The stand-in's
 * LocationClient fills it from a setting, so there is no speed, height or satellite data. */
package com.baidu.location;

import java.util.List;

public class BDLocation {

    /** Result codes: a fix from GPS, from the network, from the offline store, or a failure. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int mLocType = TypeCriteriaException;
    private String mTime = "";
    private double mLatitude = 0d;
    private double mLongitude = 0d;
    private float mRadius = 0f;
    private String mAddrStr;
    private String mLocationDescribe;
    private List<Poi> mPoiList;

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int type) {
        mLocType = type;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    /** The accuracy radius in metres. */
    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0d;
    }

    /**
     * Fixed at 0 here, unlike the Baidu SDK, which reports the heading of a GPS fix.
     */
    public float getDirection() {
        return 0f;
    }

    /** The network operator (0: unknown). */
    public int getOperators() {
        return 0;
    }

    public String getAddrStr() {
        return mAddrStr;
    }

    public void setAddrStr(String addr) {
        mAddrStr = addr;
    }

    public String getLocationDescribe() {
        return mLocationDescribe;
    }

    public void setLocationDescribe(String describe) {
        mLocationDescribe = describe;
    }

    public List<Poi> getPoiList() {
        return mPoiList;
    }

    public void setPoiList(List<Poi> list) {
        mPoiList = list;
    }
}
