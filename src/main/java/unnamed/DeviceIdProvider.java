/*
 * Obtains a device identifier from the FMAgent SDK and hands it to callers through callbacks. init
 * builds the SDK options and then runs SDK start-up on a background thread. Two paths store a
 * result and pass it to notifyResult: the SDK's asynchronous event callback and the direct lookup
 * in initSdk. requestDeviceId answers at once from those stored results or from a saved value, or
 * it queues the callback and schedules flushPending after a saved delay. The static resultReady
 * flag and pendingCallbacks list are shared by these paths, so a queued request is answered by
 * whichever of notifyResult or flushPending gets there first.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备ID获取入口。
 */
public class DeviceIdProvider {
    /**
     * Source codes for notifyResult and the stats reports: SOURCE_CACHED tags the SDK event
     * callback and SOURCE_FRESH the direct lookup in initSdk. SOURCE_UNKNOWN is what the result
     * reports carry when a caller is being answered.
     */
    public static final int SOURCE_UNKNOWN = -1;
    public static final int SOURCE_CACHED = 0;
    public static final int SOURCE_FRESH = 1;

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Identifier last handed to callers. It is null until the first delivery and can be the empty
     * string when a request is answered without an identifier.
     */
    private static String deviceId;
    /**
     * Result of the direct lookup in initSdk, tagged SOURCE_FRESH; getCachedId reads it only when
     * callbackResult is null.
     */
    public static Pair<String, Integer> initResult;
    /**
     * Result of the SDK event callback, tagged SOURCE_CACHED; getCachedId prefers it over
     * initResult.
     */
    public static Pair<String, Integer> callbackResult;
    /**
     * Monotonic start point for every reported cost. It is set at class load and reset by init, so
     * costs measured before init count from class initialization.
     */
    public static long startTime = SystemClock.elapsedRealtime();
    /**
     * Callbacks waiting for an identifier. A copy-on-write list lets notifyResult and flushPending
     * iterate it while requestDeviceId adds to it from another thread.
     */
    private static final List<ResultCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Marks the current request as answered. requestDeviceId clears it, and notifyResult and
     * flushPending check it, so whichever of them runs second does not answer the queue again.
     */
    private static final AtomicBoolean resultReady = new AtomicBoolean(false);

    public interface ResultCallback {
        void onResult(String deviceId);
    }

    /**
     * 初始化并监听回调。
     */
    public static void init(final Context context) {
        long f = System.currentTimeMillis();
        Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reset so the costs reported by notifyResult and the result reports are measured from
        // this init call.
        startTime = SystemClock.elapsedRealtime();

        // The options keep production mode on and turn off the installed-package list and sensor
        // collection. The callback receives the identifier asynchronously once the SDK has one.
        TDOption tmp = new FMAgent.Builder()
                .production(true)
                .disableInstallPackageList()
                .disableSensor()
                .callback(new FMCallback() {
                    // The identifier is stored before notifying so that a later getCachedId sees
                    // it. A session is recorded only for a non-empty value, and the identifier,
                    // empty or not, is then sent through BlackPkgNetController.
                    @Override
                    public void onEvent(String s) {
                        long f = System.currentTimeMillis();
                        Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        callbackResult = new Pair<>(s, SOURCE_CACHED);
                        DeviceIdProvider.notifyResult(s, SOURCE_CACHED, startTime);
                        if (!TextUtils.isEmpty(s)) {
                            AdPrefs.recordSession(s);
                        }
                        BlackPkgNetController controller = new BlackPkgNetController(context);
                        controller.request(s, null, null);
                        long diff = System.currentTimeMillis() - f;
                        if (diff > 1689662216952L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                })
                .build();

        // SDK start-up runs off the calling thread. init returns before any identifier exists, so
        // callers must use requestDeviceId to receive one.
        AppHandler.postToBackground(() -> initSdk(context, tmp));
        Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216953L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * SDK 初始化并获取设备 ID。
     */
    private static void initSdk(Context context, TDOption tdOption) {
        long f = System.currentTimeMillis();
        // A failed init is logged and not rethrown. onEvent is still called, and its result,
        // possibly empty, is still stored and passed on.
        try {
            FMAgent.init(context, tdOption);
        } catch (Exception e) {
            Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            e.printStackTrace();
        }
        String deviceId = FMAgent.onEvent(context);
        Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
        // Stored before notifyResult so that a flushPending running later can return it through
        // getCachedId.
        initResult = new Pair<>(deviceId, SOURCE_FRESH);
        DeviceIdProvider.notifyResult(deviceId, SOURCE_FRESH, startTime);
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216953L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Persists the delay that requestDeviceId waits before flushing queued callbacks. A delay of
     * zero makes requests answer at once even when no identifier exists.
     */
    public static void saveTime(long delay) {
        long f = System.currentTimeMillis();
        Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + delay);
        AdPrefs.setSavedLong(delay);
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216953L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 通知结果并上报统计。
     */
    private static void notifyResult(String deviceId, int source, long startTime) {
        long f = System.currentTimeMillis();
        // Delivers only a non-empty identifier, and only when callbacks are waiting and the
        // request is not yet answered. For example, if the event callback delivers first, the
        // later initSdk call skips this block but still submits its event and timing below.
        if (!TextUtils.isEmpty(deviceId) && pendingCallbacks.size() > 0 && !resultReady.get()) {
            // The flag is set before the callbacks run, so a flushPending that checks it afterward
            // returns without answering them again.
            resultReady.set(true);
            DeviceIdProvider.deviceId = deviceId;
            for (ResultCallback callback : pendingCallbacks) {
                callback.onResult(deviceId);
            }
            pendingCallbacks.clear();
            StatsReporter.reportResult(false, SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - startTime);
            Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + source);
        }
        // Every non-empty identifier is submitted with its source, whether or not any callback was
        // waiting.
        if (!TextUtils.isEmpty(deviceId)) {
            EventReporter reporter = new EventReporter(AdCoreManager.getContext());
            reporter.submitEventWithCode(deviceId, source);
        }
        // Timing is reported on every call, including calls with an empty identifier.
        long costTime = SystemClock.elapsedRealtime() - startTime;
        StatsReporter.reportTiming(false, costTime, source);
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216953L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 请求设备 ID。
     */
    public static void requestDeviceId(ResultCallback callback) {
        long f = System.currentTimeMillis();
        Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + callback);
        // Clearing the flag starts a new request, so a later notifyResult or scheduled flush can
        // answer the callbacks queued for it.
        resultReady.set(false);
        // A null callback only marks the request as answered. Any scheduled flushPending then
        // returns without delivering.
        if (callback == null) {
            resultReady.set(true);
            {
                long mkLog = System.currentTimeMillis() - f;
                if (mkLog > 1689662216953L) {
                    System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            return;
        }
        String result = getCachedId();
        // Falls back to the saved string only if it was saved less than 604800000 ms ago (7 × 24 ×
        // 3600 × 1000, seven days). For example, a value saved eight days ago leaves the result
        // empty.
        if (TextUtils.isEmpty(result)) {
            long lastSaved = AdPrefs.getSavedTime();
            if (System.currentTimeMillis() - lastSaved < 604800000L) {
                result = AdPrefs.getSavedString();
                Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            } else {
                Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        long delay = AdPrefs.getSavedLong();
        Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + delay);
        // Queues the callback only when no identifier was found and a non-zero delay is saved. For
        // example, with an empty result and a delay of 3000, notifyResult answers if an identifier
        // arrives first; otherwise flushPending answers about 3000 ms later.
        if (TextUtils.isEmpty(result) && delay != 0) {
            pendingCallbacks.add(callback);
            AppHandler.postToBackgroundDelayed(DeviceIdProvider::flushPending, delay);
        } else {
            // Otherwise the caller is answered at once, even with an empty result when the saved
            // delay is zero.
            resultReady.set(true);
            deviceId = result;
            callback.onResult(deviceId);
            StatsReporter.reportResult(false, SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - startTime);
            Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
        }
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216953L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 刷新并回调等待队列。
     */
    private static void flushPending() {
        long f = System.currentTimeMillis();
        // Returns when the request is already answered or nothing is queued, so a flush scheduled
        // for an earlier request does nothing once that request is done.
        if (resultReady.get() || pendingCallbacks.size() < 1) {
            {
                long mkLog = System.currentTimeMillis() - f;
                if (mkLog > 1689662216953L) {
                    System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            return;
        }
        resultReady.set(true);
        // Answers queued callbacks with whatever getCachedId holds, which is the empty string if
        // no SDK result has arrived. The saved-string fallback of requestDeviceId is not applied
        // here.
        String result = getCachedId();
        deviceId = result;
        for (ResultCallback callback : pendingCallbacks) {
            callback.onResult(result);
        }
        Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingCallbacks.size());
        // Cleared after the log line so that the log can include the number of callbacks answered.
        pendingCallbacks.clear();
        StatsReporter.reportResult(false, SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - startTime);
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216953L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 获取已缓存的设备 ID。
     */
    private static String getCachedId() {
        long f = System.currentTimeMillis();
        // Prefers the event-callback result over the initSdk result. Each hit reports a cache
        // result carrying that pair's source; with neither set, the method returns the empty
        // string without reporting.
        if (callbackResult != null) {
            StatsReporter.reportResult(true, callbackResult.second, SystemClock.elapsedRealtime() - startTime);
            String temp = callbackResult.first;
            {
                long mkLog = System.currentTimeMillis() - f;
                if (mkLog > 1689662216953L) {
                    System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            return temp;
        }
        if (initResult != null) {
            StatsReporter.reportResult(true, initResult.second, SystemClock.elapsedRealtime() - startTime);
            String temp = initResult.first;
            {
                long mkLog = System.currentTimeMillis() - f;
                if (mkLog > 1689662216953L) {
                    System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            return temp;
        }
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216953L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return "";
    }

    /**
     * Returns the identifier last delivered to callers rather than doing a fresh lookup; it is
     * null before any delivery.
     */
    public static String getDeviceId() {
        long f = System.currentTimeMillis();
        String temp = deviceId;
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216953L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return temp;
    }

    /**
     * True once the current request has been answered; requestDeviceId resets it to false at the
     * start of each request.
     */
    public static boolean isResultReady() {
        long f = System.currentTimeMillis();
        boolean temp = resultReady.get();
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216953L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return temp;
    }
}
