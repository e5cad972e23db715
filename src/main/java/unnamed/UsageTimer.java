/*
 * Tracks total usage time as a singleton and persists the running total in the secondary
 * SharedPrefs store. startTiming records an uptime start and schedules run on a private handler
 * thread one minute later. Each run credits a full minute and starts the next interval, so at most
 * a minute of time is unsaved. stopTiming credits the partial interval and cancels the pending
 * run, so start and stop calls are meant to alternate.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

public class UsageTimer implements Runnable, TimerControl {
    /** 累计时长在存储里的键 */
    private static final String durationKey = "usage_duration";
    private static final int TIMEOUT_MS = 60000; // 1 minute
    /**
     * In-memory total, loaded from storage at construction and written back on each accumulate.
     */
    private long totalTime;
    /**
     * Uptime at which the current interval began; 0 means no interval is running.
     */
    private long startTime;
    private TimerHandler handler;

    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }
    }

    private UsageTimer () {
        Context context = AppUtils2.getApplication();
        totalTime = SharedPrefs.openSecondaryStore(context)
                .getLong(durationKey, 0L);

        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        handler = new TimerHandler(handlerThread.getLooper());
    }

    public static UsageTimer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public long getTotalTime() {
        Context context = AppUtils2.getApplication();

        // Adds the still-running interval to the stored total. For example, 120000 ms stored and
        // an interval begun 15000 ms ago give 135000.
        long last = ((startTime != 0) ? SystemClock.uptimeMillis() - startTime : 0);
        return last + SharedPrefs.openSecondaryStore(context)
                .getLong(durationKey, 0L);
    }

    @Override
    public void resume() {
        startTiming();
    }

    @Override
    public void startTiming() {
        // uptimeMillis does not advance in deep sleep, so time asleep is not counted.
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(this, TIMEOUT_MS);
    }

    @Override
    public void pause() {
        stopTiming();
    }

    @Override
    public void stopTiming() {
        if (startTime != 0) {
            long now = SystemClock.uptimeMillis();
            long time = now - startTime;
            startTime = 0;
            // Only partial intervals under one minute are added here; whole minutes are credited
            // by run.
            if (time < TIMEOUT_MS) {
                accumulate(time);
            }
        }
        // Cancels the pending run, so no further minute is credited after stopping.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Cleared before crediting, so getTotalTime does not count this interval twice;
        // startTiming then opens the next interval.
        startTime = 0;
        accumulate(TIMEOUT_MS);
        startTiming();
    }

    private void accumulate(long time) {
        Context context = AppUtils2.getApplication();
        SharedPrefs prefs = SharedPrefs.openSecondaryStore(context);

        totalTime += time;
        prefs.putLong(durationKey, totalTime);
        // Each addition is committed immediately, so the total survives the process ending.
        prefs.commit2();
    }

    private static class InstanceHolder {
        final private static UsageTimer INSTANCE = new UsageTimer();
    }
}
