/*
 * Keeps one lazily created wrapper around the app's private "ybyk" preferences. put picks the
 * stored type from the value, and get picks the read type from the default, so a key must be read
 * with a default of the type it was stored as.
 */
package com.calrolio.ybyk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrolio.ybyk.base.MyApplication;

/**
 * Persisted key/value pairs; get returns a value of the default's type.
 */
public class SPHelper {
    private static SPHelper instance;
    private final SharedPreferences sp;

    private SPHelper() {
        sp = MyApplication.applicationContext.getSharedPreferences("ybyk", Context.MODE_PRIVATE);
    }

    public static SPHelper getInstance() {
        if (instance == null) {
            instance = new SPHelper();
        }
        return instance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other value is stored as its text, so null is stored as "null", and a Float or
            // Double can only be read back as a String.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the in-memory values change at once, so a
        // get right after sees the new value.
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, null included, reads a String. A default of another type, such as
        // Float, throws a ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }
}
