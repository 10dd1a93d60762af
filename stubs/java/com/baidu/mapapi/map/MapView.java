/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: the map
 * view. There is no map renderer here, so it draws nothing of its own; it holds the BaiduMap the
 * screen configures. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * Empty in this stub, as is onPause; the Baidu SDK's MapView resumes and pauses its map
     * drawing in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.setMyLocationEnabled(false);
    }
}
