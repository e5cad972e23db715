/*
 * Static helpers for the statistics pipeline. They turn cached Stat rows into one upload payload,
 * read event names back from a server response, create Stat rows for new events, and start handler
 * threads. buildPayload and createStat both take the device id from DeviceUtils and the time from
 * TimeUtils. As a result, the age that buildPayload reports for each entry is measured on the same
 * clock that stamped the row.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.DeviceUtils;
import com.telmeno.core.base.utils.TimeUtils;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    /**
     * Builds one object holding an array with one entry per Stat. A JSONException is logged and
     * swallowed, which stops the loop and leaves the array unattached. The final has check then
     * decides whether the object or null is returned.
     */
    public static JSONObject buildPayload(List<Stat> stats, long postSuccTime) {
        long startTimeMillis = System.currentTimeMillis();
        JSONObject baseJsonData = new JSONObject();
        JSONArray jsonDatas = new JSONArray();
        try {
            long currentTimeMillis = TimeUtils.currentTimeMillis();
            String devId = DeviceUtils.getDeviceId();
            for (Stat stat : stats) {
                JSONObject jsonData = new JSONObject();
                jsonData.put(StringDecoder.decode(new byte[0], new byte[0]), stat.eventName);
                jsonData.put(StringDecoder.decode(new byte[0], new byte[0]), stat.sessionId);
                // A Stat with empty content starts from an empty object; otherwise its content is
                // parsed back into JSON. Malformed content throws JSONException, which ends the
                // whole batch rather than skipping that one row.
                JSONObject record =
                        TextUtils.isEmpty(stat.content) ? new JSONObject() : new JSONObject(stat.content);
                // Device id, last successful post time and session id are added to each record's
                // own content object, replacing any field already stored under the same key.
                record.put(StringDecoder.decode(new byte[0], new byte[0]), devId);
                record.put(StringDecoder.decode(new byte[0], new byte[0]), postSuccTime);
                record.put(StringDecoder.decode(new byte[0], new byte[0]), stat.sessionId);
                jsonData.put(StringDecoder.decode(new byte[0], new byte[0]), record);
                // Age of the stat in milliseconds at build time. For example, a row cached at 1000
                // and built at 6000 gets 5000.
                jsonData.put(StringDecoder.decode(new byte[0], new byte[0]), currentTimeMillis - stat.statCacheTime);
                jsonDatas.put(jsonData);
            }
            baseJsonData.put(StringDecoder.decode(new byte[0], new byte[0]), jsonDatas);
        } catch (JSONException e) {
            log(StringDecoder.decode(new byte[0], new byte[0]) + e);
        }
        if (baseJsonData.has(StringDecoder.decode(new byte[0], new byte[0]))) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1689662216695L) {
                System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return baseJsonData;
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return null;
    }

    /**
     * Returns null for a null response or for a missing or empty array, never an empty list, so
     * callers must check for null.
     */
    public static List<String> parseEventNames(JSONObject response) {
        long startTimeMillis = System.currentTimeMillis();
        if (response == null) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1689662216695L) {
                System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return null;
        }
        JSONArray statIds = response.optJSONArray(StringDecoder.decode(new byte[0], new byte[0]));
        if (statIds == null || statIds.length() == 0) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1689662216695L) {
                System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return null;
        }
        List<String> eventNameList = new ArrayList<>(statIds.length());
        for (int i = 0; i < statIds.length(); i++) {
            JSONObject statData = statIds.optJSONObject(i);
            // optString yields an empty string when the key is absent, so such entries add an
            // empty name instead of being skipped.
            String eventName = statData.optString(StringDecoder.decode(new byte[0], new byte[0]));
            eventNameList.add(eventName);
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return eventNameList;
    }

    /**
     * Variant with no callback, so messages are handled only through posted Runnables such as the
     * scheduler's run.
     */
    public static Handler newHandler(String tag) {
        long startTimeMillis = System.currentTimeMillis();
        Handler handler = newHandler(tag, null);
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return handler;
    }

    public static Handler newHandler(String tag, Handler.Callback callback) {
        long startTimeMillis = System.currentTimeMillis();
        // The thread is started before getLooper is read, because getLooper waits until the
        // started thread has prepared its looper. The thread is never quit here, so it keeps
        // running after the handler is returned.
        HandlerThread thread = new HandlerThread(tag);
        thread.start();
        Handler handler = new Handler(thread.getLooper(), callback);
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return handler;
    }

    /**
     * Creates a row that has not been sent: both upload flags start false, and the cache time
     * comes from TimeUtils so that buildPayload can later derive the age. The session id field is
     * filled with the device id.
     */
    public static Stat createStat(String eventName, JSONObject content) {
        long startTimeMillis = System.currentTimeMillis();
        Stat stat = new Stat();
        stat.sessionId = DeviceUtils.getDeviceId();
        stat.eventName = eventName;
        // A null content becomes an empty string, which buildPayload later turns back into an
        // empty object.
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeUtils.currentTimeMillis();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return stat;
    }

    public static void log(String msg) {
        long startTimeMillis = System.currentTimeMillis();
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }
}
