/*
 * Builds one LocationClientOption for high-accuracy positioning with GPS enabled and applies it to
 * the client passed in.
 */
package net.quavaro.hosting.baidulocation;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位参数：高精度、百度经纬度、带地址、位置描述与周边 POI
 */
public class MyLocationOptions {

    public static void initLocation(LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setAddrType("all");
        // These bd09ll coordinates are what MyLocationListener writes into its lng,lat string.
        option.setCoorType("bd09ll");
        // 每60秒重新定位一次，直到页面停止定位
        option.setScanSpan(60000);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }
}
