/*
 * Returns an id for the device: the system ANDROID_ID when it is usable, otherwise a random id
 * created on first need and persisted, so later calls return the same value.
 */
package net.quavaro.hosting.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识（打卡时区分设备）
 */
public class GetUniqueAndroidKeyUtil {

    private static final String PREFS = "device_key";

    /**
     * The device's ANDROID_ID; when the system gives none, a random id made once and kept in the
     * app's preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty id, or this one fixed value, counts as no usable id and falls through to the
        // stored id.
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = sp.getString("id", null);
        if (id == null) {
            // The id is a UUID without dashes, 32 hex characters. apply writes it to disk in the
            // background, but the in-memory preferences return it on the very next call.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("id", id).apply();
        }
        return id;
    }
}
