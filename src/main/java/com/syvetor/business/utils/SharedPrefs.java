package com.syvetor.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * One of the app's three preference files: reads straight from it, writes go to an editor
 * that commit2() / apply() / save() write out.
 */
public class SharedPrefs {
    private static final String DEFAULT_SUFFIX = "_preferences";
    private static final String SECONDARY_SUFFIX = "_secondary";
    private static final String TERTIARY_SUFFIX = "_tertiary";
    private static final String[] SUFFIXES = {DEFAULT_SUFFIX, SECONDARY_SUFFIX, TERTIARY_SUFFIX};

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SharedPrefs(Context context, String suffix) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + suffix, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(Context context) {
        return openDefaultStore(context);
    }

    public static SharedPrefs openDefaultStore(Context context) {
        return new SharedPrefs(context, DEFAULT_SUFFIX);
    }

    public static SharedPrefs openSecondaryStore(Context context) {
        return new SharedPrefs(context, SECONDARY_SUFFIX);
    }

    public static SharedPrefs openTertiaryStore(Context context) {
        return new SharedPrefs(context, TERTIARY_SUFFIX);
    }

    /** Loads every store from disk, so that later reads don't wait for it. */
    public static void preloadAll() {
        Context context = AppUtils2.getApplication();
        for (String suffix : SUFFIXES) {
            new SharedPrefs(context, suffix).preferences.getAll();
        }
    }

    public static void clearAllStores(Context context) {
        for (String suffix : SUFFIXES) {
            new SharedPrefs(context, suffix).clear2();
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public String getString(String key, String defValue) {
        return get(key, defValue, String.class);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue, Boolean.class);
    }

    public int getInt(String key, int defValue) {
        return get(key, defValue, Integer.class);
    }

    public long getLong(String key, long defValue) {
        return get(key, defValue, Long.class);
    }

    /** A copy of the stored set, so that changing it changes nothing until it is put back. */
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> values = preferences.getStringSet(key, null);
        return values == null ? defValues : new HashSet<>(values);
    }

    /** A value of another type under the key reads as the default. */
    private <T> T get(String key, T defValue, Class<T> type) {
        Object value = preferences.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void putStringSet(String key, Set<String> values) {
        edit().putStringSet(key, values);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    /** Removes the key at once. */
    public boolean remove2(String key) {
        return preferences.edit().remove(key).commit();
    }

    /** Empties the store at once. */
    public boolean clear2() {
        return preferences.edit().clear().commit();
    }

    /** Writes the pending changes now. */
    public boolean commit2() {
        if (editor == null) {
            return true;
        }
        boolean done = editor.commit();
        editor = null;
        return done;
    }

    public boolean commit() {
        return commit2();
    }

    public boolean save() {
        return commit2();
    }

    /** Writes the pending changes in the background. */
    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
