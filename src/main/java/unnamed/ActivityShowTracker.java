/*
 * Measures how long the app stays shown after a target activity first starts, counts that
 * activity's resumes per day, and reports both periodically. The constructor loads the daily count
 * and day of year from a PrefsStore, and each onActivityResume of the target bumps and saves them.
 * The first onActivityStart of the target creates a RepeatingTimer that runs ReportTask; starts
 * stamp lastShowTime, and onActivityStop with reason 0 forces a report. Each report snapshots
 * elapsed time, saves state and sends a UsageReportTask asynchronously, then posts refreshTask to
 * the main thread to reset timing. The lifecycle callbacks and the timer's task share the same
 * fields.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import java.util.Calendar;

// Every method reports its own run time once it exceeds the threshold.
public class ActivityShowTracker {
    /**
     * 180000 ms, the repeat delay handed to RepeatingTimer; MIN_INTERVAL_MS is a third of it,
     * 60000 ms, and is used as the first delay.
     */
    private static final int MAX_INTERVAL_MS = 3 * 60 * 1000;
    private static final int MIN_INTERVAL_MS = MAX_INTERVAL_MS / 3;
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FALLBACK_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Substrings matched against an activity's simple class name; with no entries,
     * isExcludedActivity returns false for every name.
     */
    public static final String[] EXCLUDED_ACTIVITY_NAMES = new String[0];
    /**
     * Resume count of the target activity for the day held in dayOfYear; saveState persists both
     * together.
     */
    private int dailyCount;
    private int dayOfYear;
    private PrefsStore store;
    private RepeatingTimer timer;
    private final String targetClassName;
    private final Runnable refreshTask;
    /**
     * Wall-clock start of the current showing; 0 means none is in progress, which onActivityStart
     * checks before starting a new one.
     */
    private long lastShowTime;
    /**
     * Last snapshot of now minus lastShowTime, refreshed at each start, stop and report rather
     * than accumulated.
     */
    private long elapsedMillis;
    /**
     * Set by a stop with reason 0 so that the refresh after the forced report clears lastShowTime
     * instead of restarting it at now.
     */
    private boolean resetPending;

    public ActivityShowTracker(String targetClass) {
        this.targetClassName = targetClass;
        // Kept in a field so ReportTask posts the same Runnable to the main thread after each
        // report.
        this.refreshTask = () -> ActivityShowTracker.this.onRefresh();
        this.lastShowTime = 0L;
        this.elapsedMillis = 0L;
        this.resetPending = false;
        // Runs last; it opens the store and may reset dailyCount when the stored day is not today.
        this.loadState();
    }

    /**
     * Reached only through refreshTask after a report, so the timing reset happens on the main
     * thread.
     */
    private void onRefresh() {
        long start = System.currentTimeMillis();

        Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.resetTiming();

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void loadState() {
        long start = System.currentTimeMillis();

        this.store = new PrefsStore(AdCoreManager.getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dailyCount = this.store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dayOfYear = this.store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Calendar calendar = Calendar.getInstance();
        // 6 is Calendar.DAY_OF_YEAR
        int currentDayOfYear = calendar.get(6);
        // A stored day that is not today restarts the count at 0, and the new values reach the
        // store only at the next saveState. Example: stored day 40 with count 5 and today 41 gives
        // count 0 and day 41.
        if (this.dayOfYear != currentDayOfYear) {
            this.dailyCount = 0;
            this.dayOfYear = currentDayOfYear;
        }

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void onActivityResume(Activity activity) {
        long start = System.currentTimeMillis();

        // Only the activity whose canonical class name equals targetClassName is counted.
        if (!this.isTargetActivity(activity)) {
            long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Passing true makes a same-day resume add one, and the new totals are written straight
        // away.
        this.updateDailyCount(true);
        this.saveState();

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void updateDailyCount(boolean isShown) {
        long start = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        int currentDayOfYear = calendar.get(6);
        // Example with day 40 and count 5: a resume on day 40 gives 6, a report on day 40 keeps 5,
        // and either call on day 41 gives count 1 and day 41.
        if (this.dayOfYear == currentDayOfYear) {
            if (isShown) ++this.dailyCount;
        } else {
            this.dailyCount = 1;
            this.dayOfYear = currentDayOfYear;
        }

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void saveState() {
        long start = System.currentTimeMillis();

        this.store.setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.dailyCount);
        this.store.setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.dayOfYear);

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private boolean isTimerRunning() {
        long start = System.currentTimeMillis();

        // True once the first start of the target activity has created the timer; this class never
        // sets it back to null, so it stays true for the tracker's life.
        boolean timer = this.timer != null;
        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return timer;
    }

    public void onActivityStart(Activity activity, int reason) {
        long start = System.currentTimeMillis();

        // The timer is made only on the first start of the target activity, and schedule starts it
        // at once, so the first report comes 60000 ms later, or 180000 ms if an earlier run was
        // already recorded as complete.
        if (this.timer == null && this.isTargetActivity(activity)) {
            this.timer = new RepeatingTimer();
            this.timer.schedule(new ReportTask(), MIN_INTERVAL_MS, MAX_INTERVAL_MS);
            Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // After that first start, the start of any activity passes this check, not only the
        // target's.
        if (this.isTimerRunning()) {
            Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A showing already in progress only refreshes the elapsed snapshot; a new one stamps
            // lastShowTime and asks the timer to start, which it does only if cancelTimer has run
            // since its last start.
            if (this.lastShowTime != 0L) {
                this.elapsedMillis = getElapsedMillis();
                Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getElapsedSeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                String simpleClassName = activity.getClass().getSimpleName();
                if (!this.isExcludedActivity(simpleClassName)) {
                    this.lastShowTime = System.currentTimeMillis();
                    if (this.timer != null) {
                        this.timer.startTimer();
                    }
                    Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    Logger.logWarning(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + simpleClassName);
                }
            }
        }

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void onActivityStop(Activity activity, int reason) {
        long start = System.currentTimeMillis();

        if (!this.isTimerRunning()) {
            long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        this.elapsedMillis = getElapsedMillis();
        // Reason 0 forces a report now: resetPending makes the later refresh clear lastShowTime,
        // and runTask cancels the pending timed run, reports synchronously and posts the refresh.
        // Other reasons only log the elapsed time.
        if (reason == 0) {
            String simpleClassName = activity.getClass().getSimpleName();
            if (this.isExcludedActivity(simpleClassName)) {
                Logger.logWarning(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getClass().getSimpleName());
                long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.resetPending = true;
            this.timer.runTask();
        }
        Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getElapsedSeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private boolean isExcludedActivity(String activityName) {
        long start = System.currentTimeMillis();

        // Matching is by substring, so an entry contained anywhere in the name excludes it.
        for (String excludedActivity : EXCLUDED_ACTIVITY_NAMES) {
            if (activityName.contains(excludedActivity)) {
                long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    private void reportUsage() {
        long start = System.currentTimeMillis();

        this.elapsedMillis = getElapsedMillis();
        // Passing false leaves a same-day count unchanged, so reports do not count as resumes.
        this.updateDailyCount(false);
        this.saveState();
        // The report goes to CachedExecutor with the snapshot and count taken just above.
        CachedExecutor.executeAsync(new com.telmeno.core.common.UsageReportTask(this.elapsedMillis, this.dailyCount));

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private boolean isTargetActivity(Activity activity) {
        long start = System.currentTimeMillis();

        boolean identical = activity.getClass().getCanonicalName().equals(this.targetClassName);

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return identical;
    }

    private void resetTiming() {
        long start = System.currentTimeMillis();

        // After a forced report lastShowTime returns to 0, so the next start begins a new showing;
        // after a timed report it restarts at now, so each report covers only the time since the
        // previous one.
        if (this.resetPending) {
            this.resetPending = false;
            this.lastShowTime = 0L;
        } else {
            this.lastShowTime = System.currentTimeMillis();
        }
        this.elapsedMillis = 0L;

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private int getElapsedSeconds() {
        long start = System.currentTimeMillis();

        // Integer division truncates, so 59999 ms gives 59.
        int seconds = (int)(this.elapsedMillis / 1000L);

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return seconds;
    }

    private long getElapsedMillis() {
        long start = System.currentTimeMillis();

        long current = System.currentTimeMillis();
        // Example: lastShowTime 1000 and now 61000 give 60000.
        long offTime = current - this.lastShowTime;

        long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return offTime;
    }

    /**
     * Passed to RepeatingTimer as its task; timed runs execute it on the timer handler's thread,
     * while a stop with reason 0 runs it on the caller's thread.
     */
    private class ReportTask implements Runnable {
        @Override
        public void run() {
            long start = System.currentTimeMillis();

            ActivityShowTracker.this.reportUsage();
            // Timing is reset on the main thread only after the report has read elapsedMillis and
            // dailyCount.
            AppHandler.postToMainThread(ActivityShowTracker.this.refreshTask);

            long cost = System.currentTimeMillis() - start; if (cost > 1689662216711L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
