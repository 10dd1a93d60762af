/* Stand-in for the Baidu location SDK (com.baidu.location), written from this project's callers.
 * There is no positioning device or service here: the location is a setting, the string resource
 * "stub_location" of the app ("latitude,longitude,address"). start() hands a fix made from it to
 * the registered listeners on the main thread, again every scan span while started. A missing or
 * unreadable setting gives a failed fix (TypeCriteriaException). */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted = false;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener l : new ArrayList<>(mListeners)) {
                l.onReceiveLocation(location);
            }
            if (mStarted && mOption.mScanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.mScanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mDeliver);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }

    /** A fix made from the "stub_location" setting. */
    private BDLocation readLocation() {
        BDLocation location = new BDLocation();
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        int id = mContext.getResources().getIdentifier("stub_location", "string", mContext.getPackageName());
        String[] parts = id == 0 ? new String[0] : mContext.getString(id).split(",", 3);
        if (parts.length < 2) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        // Every readable setting gives a network fix with radius 0. The Baidu SDK instead reports
        // GPS or offline fixes as they occur, with a real accuracy radius.
        location.setLocType(BDLocation.TypeNetWorkLocation);
        String address = parts.length > 2 ? parts[2].trim() : "";
        if (mOption.mIsNeedAddress) {
            location.setAddrStr(address);
        }
        if (mOption.mIsNeedLocationDescribe) {
            location.setLocationDescribe(address);
        }
        if (mOption.mIsNeedLocationPoiList) {
            List<Poi> pois = new ArrayList<>();
            if (address.length() > 0) {
                pois.add(new Poi("0", address, 1d));
            }
            location.setPoiList(pois);
        }
        return location;
    }
}
