/*
 * Schedules one-shot and repeating alarms through the system AlarmManager and routes each firing
 * back to a per-id listener. Every alarm is a broadcast PendingIntent for this instance's action,
 * carrying the alarm id as an int extra. The constructor registers a private receiver for that
 * action, and the public methods keep the `alarms` map in step with what is armed. When a
 * broadcast arrives, the receiver looks up the id, drops one-shot entries or re-arms repeating
 * ones, then calls the stored listener.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {

    public interface AlarmListener {
        void onAlarm(int id);
    }

    /**
     * Id the receiver gets when an incoming intent has no id extra.
     */
    public static final int INVALID_ID = -1;
    /**
     * Extra name under which `setAlarm` and `setRepeatingAlarm` store the alarm id in each
     * broadcast intent.
     */
    private static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private AlarmManager alarmManager = null;
    private AlarmReceiver alarmReceiver = null;
    /**
     * An id present here means an alarm is armed for it. The public methods and the receiver both
     * change this map without locking.
     */
    private SparseArray<AlarmEntry> alarms = new SparseArray<>();
    private Context context;
    private String action;

    /**
     * The receiver is registered right here, so alarms set on this instance can only be delivered
     * once construction has finished.
     */
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmReceiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver() {
        long start = System.currentTimeMillis();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // On Android 13 and later the receiver is marked not exported. The alarm PendingIntents
        // are created by this app, so they still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(alarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(alarmReceiver, filter);
        }
        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Cancels each stored PendingIntent with AlarmManager and then empties the map. With no alarms
     * this does nothing.
     */
    public void cancelAll() {
        long start = System.currentTimeMillis();
        for (int i = 0; i < alarms.size(); i++) {
            AlarmEntry entry = alarms.valueAt(i);
            alarmManager.cancel(entry.intent);
        }
        alarms.clear();
        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Arms a single alarm `timeout` ms from now. A null callback throws IllegalArgumentException
     * before anything is scheduled. Any other failure is printed and swallowed, so the caller gets
     * no signal except `isScheduled` returning false.
     */
    public void setAlarm(int id, long timeout, boolean wakeup, AlarmListener callback) {
        long start = System.currentTimeMillis();
        if (callback == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));

            long end = System.currentTimeMillis();
            long timec = end - start;

            if (timec > 1689662216942L) {
                System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            throw illegalArgumentException;
        }

        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_KEY, id);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The RTC alarm types work in wall-clock time, so the trigger time is the current time
            // plus the delay.
            long ts = System.currentTimeMillis() + timeout;
            // The id is also the request code, and FLAG_UPDATE_CURRENT reuses a matching
            // PendingIntent. Setting the same id twice therefore replaces the earlier alarm: after
            // setAlarm(7, 1000, …) and then setAlarm(7, 5000, …), only the 5000 ms alarm fires.
            PendingIntent hookPendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(hookPendingIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            int alarmType = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            alarmManager.set(alarmType, ts, hookPendingIntent);
            // The entry is stored only after AlarmManager accepted the alarm. A later call with
            // the same id overwrites the entry and its callback.
            alarms.put(id, new AlarmEntry(hookPendingIntent,
                    callback, false, 0, 0));

        } catch (Exception e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Arms an alarm that first fires after `timeout` ms and then recurs about every `interval` ms.
     * Null callbacks and scheduling failures are handled exactly as in `setAlarm`.
     */
    public void setRepeatingAlarm(int id, long timeout, long interval, boolean wakeup, AlarmListener callback) {
        long start = System.currentTimeMillis();
        if (callback == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));

            long end = System.currentTimeMillis();
            long timec = end - start;

            if (timec > 1689662216942L) {
                System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            throw illegalArgumentException;
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_KEY, id);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long ts = System.currentTimeMillis() + timeout;
            int alarmType = wakeup ? AlarmManager.RTC_WAKEUP
                    : AlarmManager.RTC;
            PendingIntent hookPendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            PushAutoTrackHelper.hookPendingIntentGetBroadcast(hookPendingIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Android 6 and later gets a single exact alarm that may fire in idle mode. Android
            // 4.4–5.1 gets a single windowed alarm whose window length is `interval`. Older
            // versions get a true repeating alarm, which the system repeats by itself. The
            // receiver re-arms only the first two cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, ts, hookPendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, ts, interval, hookPendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, ts, interval, hookPendingIntent);
            }
            // `intervalMillis` is kept because the receiver needs it to re-arm exact and windowed
            // alarms.
            alarms.put(id, new AlarmEntry(hookPendingIntent,
                    callback, true, alarmType, interval));
        } catch (Exception e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Unknown ids are ignored. Otherwise the system alarm is cancelled and the entry is removed,
     * so no further callbacks arrive for that id.
     */
    public void cancelAlarm(int id) {
        long start = System.currentTimeMillis();
        AlarmEntry entry = alarms.get(id);
        if (entry != null) {
            alarmManager.cancel(entry.intent);
            alarms.remove(id);
        }

        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true from a successful set until cancellation. For one-shot alarms it also turns
     * false once the alarm has fired.
     */
    public boolean isScheduled(int id) {
        long start = System.currentTimeMillis();
        boolean isSche = alarms.get(id) != null;
        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return isSche;
    }

    /**
     * Registered without a Handler, so `onReceive` runs on the app's main thread.
     */
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long start = System.currentTimeMillis();
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Broadcasts for other actions are ignored. So are ids with no entry, such as alarms
            // already cancelled.
            if (AlarmScheduler.this.action.equals(action)) {
                int id = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), INVALID_ID);
                AlarmEntry entry = alarms.get(id);
                if (entry != null) {
                    // A one-shot entry is removed before its callback runs, so the callback can
                    // schedule the same id again without that new entry being deleted.
                    if (!entry.repeating) {
                        alarms.remove(id);
                    } else {
                        // Exact and windowed alarms fire once, so repeating ones are re-armed here
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                // The next firing is measured from when this broadcast is handled,
                                // not from the previous trigger time, so delays in handling add
                                // up. With a 25-minute interval, a broadcast handled at 10:00:03
                                // schedules 10:25:03. Failures are swallowed so the callback still
                                // runs.
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + entry.intervalMillis, entry.intent);
                            } catch (Throwable ignored) {
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // `intervalMillis` serves as both the delay and the window length, so
                            // the alarm lands somewhere between one and two intervals after this
                            // point.
                            alarmManager.setWindow(AlarmManager.RTC_WAKEUP,
                                    System.currentTimeMillis() + entry.intervalMillis, entry.intervalMillis, entry.intent);
                        }
                    }
                    // The listener runs after any re-arming, so a repeating alarm stays armed even
                    // if the listener throws.
                    entry.callback.onAlarm(id);
                }
            }
            long end = System.currentTimeMillis();
            long timec = end - start;

            if (timec > 1689662216941L) {
                System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Per-id record of the PendingIntent used for cancelling, the listener, and the data needed to
     * re-arm a repeating alarm.
     */
    private class AlarmEntry {
        PendingIntent intent;
        AlarmListener callback;
        boolean repeating;
        int alarmType;
        long intervalMillis;

        AlarmEntry(PendingIntent intent, AlarmListener callback, boolean repeating, int alarmType, long intervalMillis) {
            this.intent = intent;
            this.callback = callback;
            this.repeating = repeating;
            this.alarmType = alarmType;
            this.intervalMillis = intervalMillis;
        }
    }
}
