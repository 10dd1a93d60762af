/*
 * Stores objects as Gson JSON in one private preferences file and reads them back. The key is the
 * fully qualified class name, so each class has at most one saved instance.
 */
package net.quavaro.hosting.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps one object a class in the app's preferences, as JSON under the class name.
 */
public class SharePreferenceUtils {

    private static final String PREFS = "share_data";

    public static void setObject(Context context, Object object) {
        if (context == null || object == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The key is the runtime class. A subclass instance is saved under the subclass name,
        // where getObject with the parent class will not find it. A new save replaces the old one.
        sp.edit().putString(object.getClass().getName(), new Gson().toJson(object)).apply();
    }

    /**
     * The object last stored for the class, or null when none was stored.
     */
    public static <T> T getObject(Context context, Class<T> clazz) {
        // A null context throws NullPointerException here, whereas setObject ignores a null
        // context.
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = sp.getString(clazz.getName(), null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, clazz);
    }
}
