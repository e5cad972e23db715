/*
 * Stand-in for the shuzilm device-id (CDID) SDK (not served). There is no id service here: after init with a
 * key, the query hands the listener one random id per process; before init it hands back null. Settings are
 * accepted and ignored.
 */
package cn.shuzilm.core;

import android.content.Context;

import java.util.UUID;

public class Main {

    private static final String CDID = UUID.randomUUID().toString();

    private static String key;

    /** The query's answer: the device id, or null when there is none. */
    public interface QueryListener {
        void onQueryId(String id);
    }

    private Main() {
    }

    public static void init(Context context, String apiKey) {
        key = apiKey;
    }

    public static void setConfig(String name, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, int type, QueryListener listener) {
        listener.onQueryId(key == null || key.isEmpty() ? null : CDID);
    }
}
