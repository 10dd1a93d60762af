/*
 * Runs once per process and fills the static addresses, the cache folder, the main-thread handler
 * and the key-value store, then opens the dictionary database through both KJDB and
 * CustomSQLiteOpenHelper. Screens reach the one instance through getInstance() and read or write
 * its public fields directly. A value one screen sets, such as screen size, location, menu or item
 * lists, is therefore seen by every later screen until the process ends. The statics are filled
 * only in onCreate, so code that runs earlier sees empty strings and null stores.
 */
package net.quavaro.hosting;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.quavaro.hosting.context.CustomSQLiteOpenHelper;
import net.quavaro.hosting.entity.LocatonInfo;
import net.quavaro.hosting.entity.LogoEntity;
import net.quavaro.hosting.entity.PlanItemEntity;
import net.quavaro.hosting.utils.ACache;

import org.kymjs.kjframe.KJDB;

/**
 * The application: holds the backend address, the local stores and the values the screens share
 * while the app runs (screen size, current location, the home menu, lists being edited).
 */
public class App extends Application {

    /**
     * Base address of the backend, read from the string resource site_url; ends with "/".
     */
    public static String siteUrl = "";
    /**
     * Base address of the pages shared to WeChat; the same backend.
     */
    public static String shareUrl = "";
    /**
     * Folder for photos, downloads and the update package; ends with "/".
     */
    public static String CACHE = "";
    /**
     * Name of the update package file.
     */
    public static String APKNAME = "quavaro_hosting";
    /**
     * Key of the push service.
     */
    public static String BAIDUAPIKEY = "";

    /**
     * Set in onCreate, so getInstance() returns null before the Application has been created.
     */
    private static App instance;
    private static ACache cache;
    private static Handler handler;
    /**
     * Built on the first call to getRelationMaps and reused after that.
     */
    private static HashMap<String, String> relationMaps;

    /**
     * Version of the dictionary database (CustomSQLiteOpenHelper) and of the entity store.
     */
    public int dbVersion = 1;
    public KJDB kjData;
    public CustomSQLiteOpenHelper customSQLiteOpenHelper;

    // 屏幕宽高、状态栏高度、可用高度（欢迎页写入）
    public int width;
    public int height;
    public int statusBarHeight;
    public int appShowHeight;

    // 当前定位
    public LocatonInfo locatonInfo;
    public ArrayList<String> poiList;
    public CurWebLocatonInfo curWebLocatonInfo;

    // 当前打开的列表页与主页
    public Activity nowAct;
    public Activity mainAct;

    // 首页菜单
    public ArrayList<LogoEntity> logoArr = new ArrayList<>();
    public boolean hasHomeLogo = false;

    // 交割单物品
    public ArrayList<String> furnitureArr = new ArrayList<>();
    public ArrayList<String> electronicArr = new ArrayList<>();
    public ArrayList<String> labArr = new ArrayList<>();
    public ArrayList<String> otherArr = new ArrayList<>();

    public ArrayList<PlanItemEntity> planArr = new ArrayList<>();
    public boolean purchaseCodeReady = false;
    public String itemAddJsonStr = "";
    /**
     * Count of waiting work items, as text.
     */
    public String waitwork = "0";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        siteUrl = getString(R.string.site_url);
        // Adding the slash lets callers join a path straight onto siteUrl; for example, a resource
        // value ending in "api" becomes "api/".
        if (!siteUrl.endsWith("/")) {
            siteUrl = siteUrl + "/";
        }
        shareUrl = siteUrl;
        BAIDUAPIKEY = getString(R.string.baidu_api_key);
        // getExternalCacheDir() returns null when external storage is not available, so the
        // internal cache folder is used instead.
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        CACHE = dir.getAbsolutePath() + "/";
        // The result of mkdirs() is not checked; it is false both when the folder already exists
        // and when it cannot be made.
        new File(CACHE).mkdirs();
        // Posting to this handler runs code on the UI thread from any thread.
        handler = new Handler(Looper.getMainLooper());
        cache = ACache.get(new File(getFilesDir(), "ACache"));
        // one database file: the dictionaries that CustomSQLiteOpenHelper writes are read back through KJDB
        kjData = KJDB.create(this, "DictEntity", false);
        customSQLiteOpenHelper = new CustomSQLiteOpenHelper(this, "DictEntity", "ChildDictEntity");
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Small persistent key-value store (strings and JSON objects).
     */
    public static ACache getCache() {
        return cache;
    }

    /**
     * Creates the handler on first use if onCreate has not run yet, so callers never get null.
     */
    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Emergency contact relation values "1" to "6" and their labels, as the rent forms offer them.
     */
    public static Map<String, String> getRelationMaps() {
        // The same map object is returned on every call, so a caller that changes it changes it
        // for all later callers.
        if (relationMaps == null) {
            relationMaps = new HashMap<>();
            relationMaps.put("1", "夫妻");
            relationMaps.put("2", "父母");
            relationMaps.put("3", "子女");
            relationMaps.put("4", "兄妹（弟）");
            relationMaps.put("5", "亲戚");
            relationMaps.put("6", "朋友");
        }
        return relationMaps;
    }

    /**
     * The position handed to the web pages (map of houses): latitude and longitude.
     */
    public static class CurWebLocatonInfo {
        private double mLatitude;
        private double mLongitude;

        /**
         * The values are fixed at construction, since the class has no setters.
         */
        public CurWebLocatonInfo(double latitude, double longitude) {
            mLatitude = latitude;
            mLongitude = longitude;
        }

        public double getmLatitude() {
            return mLatitude;
        }

        public double getmLongitude() {
            return mLongitude;
        }
    }
}
