/*
 * Queues stat cache work as Handler messages, so inserts, deletions, flushes and uploads all run
 * on the handler's thread against the Room-backed StatCacheRepository. The public request methods
 * only build and send a message. handleMessage patches Room's invalidation tracker once and then
 * dispatches by message code. An upload counts the cache and asks the listener to schedule a
 * flush. When the count meets the threshold, it drains rows inside a transaction through call()
 * and sends them via StatBatchSender. A locked database makes the message retry after a delay,
 * while full-disk and disk I/O errors are printed and the message is dropped.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetDataHelper;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatCacheRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Acts as its own Handler callback and as the Callable that runInTransaction runs to drain stats.
 */
final class StatCacheWriter implements Handler.Callback, Callable {
    /**
     * These are the message codes that dispatchMessage switches on; any other code is ignored.
     */
    private static final int MSG_FLUSH = 101;
    private static final int MSG_ADD_JSON = 102;
    private static final int MSG_UPLOAD = 103;
    private static final int MSG_INSERT_STAT = 104;
    private final Handler handler;
    private final StatBatchSender batchSender;
    private final FlushScheduler listener;
    /**
     * Volatile so that the flag written on the handler thread is seen by other threads. It turns
     * true only after the tracker's field has been replaced.
     */
    private volatile boolean hookInstalled = false;

    StatCacheWriter(StatConfig uploader, FlushScheduler listener) {
        this.batchSender = new StatBatchSender(uploader);
        this.listener = listener;
        // The writer itself is the callback, so every message sent below, retries included, ends
        // in handleMessage.
        this.handler = StatUtils.newHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), this);
    }

    void requestFlush() {
        long startTime = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_FLUSH);
        handler.sendMessage(msg);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216696L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void enqueueJson(JSONObject json) {
        long startTime = System.currentTimeMillis();
        // Wrapping happens on the caller's thread, before the message is queued.
        JSONObject wrapped = NetDataHelper.wrap(json);
        Message msg = handler.obtainMessage(MSG_ADD_JSON, wrapped);
        handler.sendMessage(msg);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216696L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void requestUpload() {
        long startTime = System.currentTimeMillis();
        // A threshold of 0 means any nonempty cache is uploaded.
        requestUploadWhenCount(0);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216696L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The threshold is boxed into msg.obj. An upload happens only when the cached row count is
     * nonzero and at least this value; for example, threshold 20 with 12 rows uploads nothing.
     */
    void requestUploadWhenCount(int threshold) {
        long startTime = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_UPLOAD, Integer.valueOf(threshold));
        handler.sendMessage(msg);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216696L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void enqueueStat(String method, JSONObject data) {
        long startTime = System.currentTimeMillis();
        // The Stat is built on the caller's thread, and only the insert is deferred to the handler
        // thread.
        Stat stat = StatUtils.createStat(method, data);
        Message msg = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(msg);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216696L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        long startTime = System.currentTimeMillis();
        // A null message is ignored. Returning false lets the Handler also run its own
        // handleMessage.
        if (msg == null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1689662216696L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // Runs before every dispatch, so the hook is retried until it succeeds.
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // The copy is needed because the Looper recycles msg once this callback returns; the
            // copy is what gets re-sent later.
            retryOnLocked(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            // Full-disk and disk I/O errors drop the message after printing, and any other
            // exception leaves this method uncaught.
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216696L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    // 实现Callable接口
    @Override
    public Object call() throws Exception {
        long startTime = System.currentTimeMillis();
        // Invoked by runInTransaction in the MSG_UPLOAD branch, so the query and the marking in
        // drainStats share one transaction.
        List<Stat> uploadingStats = drainStats();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216696L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return uploadingStats;
    }

    // 从数据库提取统计数据
    public List<Stat> drainStats() throws Exception {
        long startTime = System.currentTimeMillis();
        // Trimming runs before the query, so the returned rows are those left after trimming.
        StatCacheRepository.getDao().trimCache();
        List<Stat> statsFromDB;
        try {
            statsFromDB = StatCacheRepository.getDao().queryAll();
        } catch (Exception e) {
            // A failed query is logged and treated as an empty cache, so nothing is marked or
            // uploaded.
            statsFromDB = new ArrayList<>();
            Logger.logThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        List<String> statIds = new ArrayList<>();
        if (statsFromDB.isEmpty()) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1689662216696L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return statsFromDB;
        } else {
            for (Stat stat : statsFromDB) {
                // Each row contributes its sessionId, and the collected ids are passed to
                // markUploading in one call.
                statIds.add(stat.sessionId);
            }
            StatCacheRepository.getDao().markUploading(statIds);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1689662216696L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return statsFromDB;
        }
    }

    /**
     * Uses reflection to replace a private Runnable field of Room's InvalidationTracker with a
     * wrapper. The wrapper logs any Exception from the original instead of letting it escape.
     */
    private void hookInvalidationTracker() {
        long startTime = System.currentTimeMillis();
        // After one success, this returns at once.
        if (hookInstalled) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1689662216696L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        try {
            InvalidationTracker tracker = StatCacheRepository.getDatabase().getInvalidationTracker();
            Field runnableField = tracker.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            runnableField.setAccessible(true);
            Runnable original = (Runnable) runnableField.get(tracker);
            // A null field leaves hookInstalled false, so the next message tries again. Reflection
            // failures below are logged and also leave it false.
            if (original != null) {
                Runnable wrapped = new Runnable() {
                    @Override
                    public void run() {
                        long taskStart = System.currentTimeMillis();
                        try {
                            // original is captured from the field before the replacement, so the
                            // wrapper still does the tracker's own work.
                            original.run();
                        } catch (Exception e) {
                            Logger.logThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        }
                        long taskDuration = System.currentTimeMillis() - taskStart;
                        if (taskDuration > 1689662216696L) {
                            System.out.println(taskDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                runnableField.set(tracker, wrapped);
                hookInstalled = true;
            }
        } catch (Exception e) {
            Logger.logThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216696L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void dispatchMessage(Message msg) {
        long startTime = System.currentTimeMillis();
        // obj is either the raw payload or a RetryMessage that holds it after a locked-database
        // retry.
        Object payload = msg.obj;

        switch (msg.what) {
            case MSG_FLUSH:
                // A flush only touches the cache; no upload is made here.
                StatCacheRepository.getDao().resetState();
                StatCacheRepository.getDao().trimCache();
                StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;

            case MSG_ADD_JSON:
                JSONObject jsonPayload;
                if (payload instanceof RetryMessage) {
                    RetryMessage retry = (RetryMessage) payload;
                    jsonPayload = (JSONObject) retry.payload;
                } else {
                    jsonPayload = (JSONObject) payload;
                }
                // The event names parsed from the wrapped JSON select which cached stats are
                // deleted. A null or empty result deletes nothing.
                List events = StatUtils.parseEventNames(jsonPayload);
                if (events != null && !events.isEmpty()) {
                    StatCacheRepository.getDao().deleteStats(events);
                    StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + events);
                }
                break;

            case MSG_UPLOAD:
                StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A retried upload carries its threshold inside the RetryMessage.
                int threshold = payload instanceof RetryMessage ? (Integer) ((RetryMessage) payload).payload : (Integer) payload;
                int flushedCount = 0;
                try {
                    // A failing count is logged and leaves 0, which skips both the flush
                    // scheduling and the upload.
                    flushedCount = StatCacheRepository.getDao().count();
                } catch (Exception e) {
                    Logger.logThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }

                if (listener != null && flushedCount != 0) {
                    // The flush is scheduled whenever rows remain, even when the count is below
                    // the threshold and no upload follows.
                    listener.scheduleFlush(2);
                }
                if (flushedCount != 0 && flushedCount >= threshold) {
                    IModuleSceneAdService service = ServiceManager.getService(IModuleSceneAdService.class);
                    // When the ad service reports Android ID as disabled, the upload is skipped
                    // and the rows stay cached.
                    if (service.isDisableAndroidId()) {
                        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    }
                    try {
                        // runInTransaction calls call(), which queries and marks the rows; the
                        // upload itself happens after the transaction.
                        List<Stat> uploadingStats = (List<Stat>) StatCacheRepository.getDatabase().runInTransaction(this);
                        batchSender.uploadStats(uploadingStats);
                        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + uploadingStats);
                    } catch (SQLiteFullException e) {
                        // Only a full database is caught here. A locked database reaches
                        // handleMessage and is retried.
                        e.printStackTrace();
                    }
                }
                break;

            case MSG_INSERT_STAT:
                Stat stat;
                if (payload instanceof RetryMessage) {
                    stat = (Stat) ((RetryMessage) payload).payload;
                } else {
                    stat = (Stat) payload;
                }
                try {
                    StatCacheRepository.getDao().insert(stat);
                } catch (SQLiteFullException e) {
                    // A full database only loses this stat; the log line below still runs.
                    e.printStackTrace();
                }
                StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + stat);
                break;
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216696L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Schedules msg again after a lock failure. A first failure wraps the payload in a
     * RetryMessage with retryCount 1 and re-sends it after 3000 ms. A message that is already
     * wrapped ends any open transaction and is re-sent after 5000 ms. retryCount is not changed
     * here, so each later lock failure takes the 5000 ms path, and a wrapped count other than 1
     * rethrows e.
     */
    private void retryOnLocked(Message msg, SQLiteDatabaseLockedException e) {
        long startTime = System.currentTimeMillis();
        Object payload = msg.obj;
        if (payload instanceof RetryMessage) {
            RetryMessage retry = (RetryMessage) payload;
            if (retry.retryCount != 1) {
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1689662216696L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
            // Ends a transaction still open on this thread before the message is retried.
            if (StatCacheRepository.getDatabase().inTransaction()) {
                StatCacheRepository.getDatabase().endTransaction();
            }
            Logger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(msg, 5000L);
        } else {
            RetryMessage retry = new RetryMessage();
            retry.retryCount = 1;
            retry.payload = payload;
            // The dispatch branches unwrap RetryMessage, so the retried message reaches the same
            // case with its original payload.
            msg.obj = retry;
            Logger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(msg, 3000L);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216696L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 重试消息内部类
    private static class RetryMessage {
        /**
         * The message's original obj, which each dispatch branch unwraps.
         */
        Object payload;
        /**
         * Set to 1 on the first wrap; retryOnLocked rethrows when it holds any other value.
         */
        int retryCount;
    }
}
