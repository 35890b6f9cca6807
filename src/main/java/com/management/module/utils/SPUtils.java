/*
 * Reads and writes one preferences file, "share_data", through static methods. Those methods use
 * the application context stored by the last getInstance call. get chooses the typed getter from
 * the default value's class, and put chooses the typed setter from the value's class. Writes go
 * through apply, which saves asynchronously.
 */
package com.management.module.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取。getInstance(Context) 须先调用，get/put 才能使用。
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";
    private static final SPUtils instance = new SPUtils();
    /**
     * Null until getInstance has been called; get or put before that throws NullPointerException.
     */
    private static Context context;

    private SPUtils() {
    }

    /**
     * Keeps the application context that the static get/put read their preferences from.
     */
    public static SPUtils getInstance(Context context) {
        // The application context is kept instead of the caller's, so no Activity is held in this
        // static field.
        SPUtils.context = context.getApplicationContext();
        return instance;
    }

    private static SharedPreferences getSp() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按默认值的类型读取：String、Integer、Boolean、Float、Long
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = getSp();
        if (defaultObject instanceof Integer) {
            // If the stored value has a different type than the default, SharedPreferences throws
            // ClassCastException.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default type ends here. A Double default throws ClassCastException on the
        // cast, and a null default returns null when the key is missing.
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * 按值的类型保存：String、Integer、Boolean、Float、Long
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = getSp().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null value passes the cast, and putString with null removes the key.
            editor.putString(key, (String) object);
        }
        // The in-memory values update at once, so a get right after sees the new value even before
        // it is written to disk.
        editor.apply();
    }
}
