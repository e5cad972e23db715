/*
 * Batches statistics into a cache writer and gets them uploaded either when enough are pending or
 * after a fixed delay. record enqueues each event, asks the writer to upload once BATCH_SIZE are
 * pending, and arms a one-shot timer. run fires on a dedicated handler thread, clears the armed
 * flag and requests an upload. The writer is given this object as its FlushScheduler, so it can
 * arm the same timer through scheduleFlush.
 */
package unnamed;

import android.os.Handler;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class StatUploadScheduler implements StatSink, FlushScheduler, Runnable {

    /**
     * Fifteen seconds. Only one delayed run is pending at a time, so a burst of records inside
     * that window produces a single timed upload.
     */
    private final static long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);
    /**
     * Pending count at which record asks the writer to upload without waiting for the timer.
     */
    private final static int BATCH_SIZE = 20;

    private final StatCacheWriter dispatcher;
    private Handler handler;
    /**
     * True from posting the delayed run until run starts. It is volatile because callers on other
     * threads read it while run clears it on the handler thread.
     */
    private volatile boolean scheduled;

    public StatUploadScheduler(StatConfig config) {
        this.dispatcher = new StatCacheWriter(config, this);
        // Starts a new HandlerThread for each scheduler, so every instance owns one background
        // thread.
        this.handler = StatUtils.newHandler(StringDecoder.decode(new byte[0], new byte[0]));
        // Before any event is recorded, the constructor requests a flush and an upload at a
        // threshold of one, then arms the timer.
        dispatcher.requestFlush();
        dispatcher.requestUploadWhenCount(1);
        scheduleFlush(1);
    }

    @Override
    public void record(String event, JSONObject json) {
        long startTimeMillis = System.currentTimeMillis();
        dispatcher.enqueueStat(event, json);
        dispatcher.requestUploadWhenCount(BATCH_SIZE);
        scheduleFlush(3);
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public void flush() {
        long startTimeMillis = System.currentTimeMillis();
        dispatcher.requestUpload();
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public void run() {
        long startTimeMillis = System.currentTimeMillis();
        // The flag is cleared before uploading, so a record made during the upload can arm a fresh
        // timer.
        scheduled = false;
        dispatcher.requestUpload();
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public void scheduleFlush(int batchsize) {
        long startTimeMillis = System.currentTimeMillis();
        StatUtils.log(StringDecoder.decode(new byte[0], new byte[0]) + batchsize);
        if (scheduled) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1689662216695L) {
                System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return;
        }
        scheduled = true;
        StatUtils.log(StringDecoder.decode(new byte[0], new byte[0]) + batchsize);
        handler.postDelayed(this, FLUSH_DELAY_MILLIS);
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Hands a ready JSON object straight to the writer. Unlike record, it sets no upload threshold
     * and arms no timer.
     */
    public void recordJson(JSONObject json) {
        long startTimeMillis = System.currentTimeMillis();
        dispatcher.enqueueJson(json);
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Removes the pending run and drops the handler. scheduled stays true afterwards, so later
     * scheduleFlush calls return early and arm no new timer.
     */
    public void cancelScheduled() {
        long startTimeMillis = System.currentTimeMillis();
        if (scheduled) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this);
                this.handler = null;
            }
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216695L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }
}
