package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Tencent MMKV (key-value store; the real one ships only native Android libraries).
 * Backed by SharedPreferences, one file per store id, of the running application (a new application, as each
 * Robolectric test has, gets its own stores). Only the members the app calls.
 */
public class MMKV {

    private static Context owner;
    private static MMKV defaultInstance;
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    private final String fileName;

    private MMKV(String fileName) {
        this.fileName = fileName;
    }

    // the store of the running application (a test's application is a new one each time)
    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static synchronized MMKV defaultMMKV() {
        forRunningApp();
        if (defaultInstance == null) {
            defaultInstance = new MMKV("mmkv.default");
        }
        return defaultInstance;
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        forRunningApp();
        MMKV kv = INSTANCES.get(mmapID);
        if (kv == null) {
            kv = new MMKV("mmkv." + mmapID);
            INSTANCES.put(mmapID, kv);
        }
        return kv;
    }

    private static void forRunningApp() {
        if (owner != Utils.getApp()) {
            owner = Utils.getApp();
            defaultInstance = null;
            INSTANCES.clear();
        }
    }

    public int getInt(String key, int defValue) {
        return decodeInt(key, defValue);
    }

    public MMKV putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
        return this;
    }

    public long getLong(String key, long defValue) {
        Object value = prefs().getAll().get(key);
        // a value written as another type does not decode
        return value instanceof Long ? (Long) value : defValue;
    }

    public MMKV putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = prefs().getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public MMKV putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
        return this;
    }

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    public MMKV putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
        return this;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = prefs().getAll().get(key);
        // MMKV keeps untyped bytes: a value written as another type does not decode
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = prefs().getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }
}
