/*
 * Static helpers over one private SharedPreferences file of the application. It stores a session
 * string stamped with the time it was saved, plus a separate long value. Writes use apply, so they
 * reach disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.adcore.core.AdCoreManager;

/**
 * 设备号获取的本地记录：最近得到的设备指纹及其时间、回调等待的时长
 */
class AdPrefs {

    private static final String STORE = "adcore_device_id";
    private static final String KEY_SESSION = "session";
    private static final String KEY_SESSION_TIME = "session_time";
    private static final String KEY_WAIT = "wait";

    private AdPrefs() {
    }

    private static SharedPreferences store() {
        return AdCoreManager.getApplication().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    static void recordSession(String session) {
        // The time is wall-clock milliseconds taken at the moment of writing, and both values go
        // into one edit so they are saved together.
        store().edit().putString(KEY_SESSION, session).putLong(KEY_SESSION_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Returns null before the first recordSession; getSavedTime returns 0 in the same case.
     */
    static String getSavedString() {
        return store().getString(KEY_SESSION, null);
    }

    static long getSavedTime() {
        return store().getLong(KEY_SESSION_TIME, 0L);
    }

    static void setSavedLong(long wait) {
        store().edit().putLong(KEY_WAIT, wait).apply();
    }

    static long getSavedLong() {
        return store().getLong(KEY_WAIT, 0L);
    }
}
