/* Stand-in for the Baidu location SDK (com.baidu.location), written from this project's callers:
 * told of each location fix a LocationClient makes. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    /** Wi-Fi hot spot news; this stand-in has none to give. */
    default void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
