/* Stand-in for the Baidu location SDK (com.baidu.location), written from this project's callers:
 * the settings of a LocationClient: how often to repeat a fix and which details a fix carries. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    /** Priority: network first. */
    public static final int NetWorkFirst = 2;

    LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    boolean mOpenGps = false;
    String mAddrType = "";
    String mCoorType = "gcj02";
    int mScanSpan = 0;
    boolean mIsNeedAddress = false;
    boolean mIsNeedLocationDescribe = false;
    boolean mIsNeedLocationPoiList = false;
    int mPriority = NetWorkFirst;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setOpenGps(boolean open) {
        mOpenGps = open;
    }

    /** "all" asks for the address with each fix. */
    public void setAddrType(String type) {
        mAddrType = type;
        if ("all".equals(type)) {
            mIsNeedAddress = true;
        }
    }

    public void setCoorType(String type) {
        mCoorType = type;
    }

    /** The time between repeated fixes in ms; below 1000 there is one fix per start. */
    public void setScanSpan(int span) {
        mScanSpan = span;
    }

    public void setIsNeedAddress(boolean need) {
        mIsNeedAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        mIsNeedLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        mIsNeedLocationPoiList = need;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }
}
