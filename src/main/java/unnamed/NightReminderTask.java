/*
 * Runs as a DelayedTask on a five-minute interval and counts down a session allowance, in seconds,
 * that SessionCounterStore keeps. Each run reads the store's total count. When nothing is left, it
 * asks the AntiAddictionGate from AdScheduler for the time-limit dialog and keeps that dialog.
 * Otherwise it closes that dialog, calls the inherited pause() and restarts a one-second
 * CountDownTimer from the stored count. The timer writes the seconds left back to the store
 * through setCount, and when it finishes it resets the store's status and requests the dialog
 * again. The fields remaining, timer and dialog carry state between runs and timer callbacks.
 */
package unnamed;

import android.os.CountDownTimer;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

import java.util.Calendar;
import java.util.Locale;

public class NightReminderTask extends DelayedTask {

    /**
     * Hour of day in the 0–23 range of Calendar.HOUR_OF_DAY; isStartHour matches only this value.
     */
    public static final int START_HOUR = 20;
    public static final int END_HOUR = 21;

    /**
     * Seconds left on the current countdown. It is set when a countdown starts and updated on
     * every tick, and refresh compares the stored count against it.
     */
    private int remaining;

    /**
     * Only one countdown is kept at a time; startCountdown cancels the previous timer before
     * replacing it.
     */
    private CountDownTimer timer;

    /**
     * The last non-null time-limit dialog the gate returned. It is null until the first one
     * arrives, and refresh dismisses it once the stored count is positive again.
     */
    private BaseAntiDialog dialog;

    public NightReminderTask() {
        // 5 * 60 * 1000 = 300000 ms between runs.
        setInterval(5 * 60 * 1000);
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        refresh();
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void refresh() {
        long startTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        AdScheduler adScheduler = AdScheduler.getInstance();
        AntiAddictionGate listener = adScheduler.getListener();
        SessionCounterStore storage = SessionCounterStore.getInstance();
        // The count is treated as seconds, because startCountdown multiplies it by 1000 to get the
        // timer length.
        int count = storage.getTotalCount();

        // Zero or a negative count means the allowance is used up, so the dialog is requested and
        // no countdown is started.
        if (count <= 0) {
            DebugLog.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            captureDialog(listener);
        } else {
            // A positive count means time is available, so a dialog that is still showing is
            // closed before counting resumes.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            pause();

            // A stored count that differs from the in-memory value by 1 to 10 seconds is replaced
            // by the in-memory one, because the store is written only on ten-second marks and lags
            // the timer. For example, stored 120 with remaining 113 gives a difference of 7, so
            // counting resumes at 113. A gap above 10 keeps the stored value.
            int diff = Math.abs(count - remaining);
            if (diff <= 10 && diff > 0) {
                DebugLog.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + diff
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                count = remaining;
            }
            // The countdown restarts on every run with a positive count, replacing any timer still
            // running.
            startCountdown(count);
        }

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private long getMillisUntilStart() {
        long startTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        long diff;
        long endTime;

        if (hour == START_HOUR) {
            endTime = System.currentTimeMillis();
            diff = endTime - startTime;
            if (diff > 1689662217146L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        } else if (hour < START_HOUR) {
            c = Calendar.getInstance();
            long sysTime = c.getTimeInMillis();
            c.set(Calendar.HOUR_OF_DAY, START_HOUR);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            long startTime2 = c.getTimeInMillis();

            long diffTime = startTime2 - sysTime;

            endTime = System.currentTimeMillis();
            diff = endTime - startTime;
            if (diff > 1689662217146L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return diffTime;
        }

        c = Calendar.getInstance();
        long sysTime = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, START_HOUR);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long startTime2 = c.getTimeInMillis();

        long diffTime = startTime2 - sysTime;

        endTime = System.currentTimeMillis();
        diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return diffTime;


    }

    private void captureDialog(AntiAddictionGate listener) {
        long startTime = System.currentTimeMillis();
        // Only a non-null result replaces the kept dialog. If the gate returns null, the earlier
        // dialog stays referenced.
        BaseAntiDialog baseAntiDialog = listener.showTimeLimitThird();
        if (baseAntiDialog != null) {
            dialog = baseAntiDialog;
        }

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void startCountdown(int seconds) {
        long startTime = System.currentTimeMillis();
        if (timer != null) {
            timer.cancel();
        }
        // The 1000L literal makes the multiplication long, so large second counts do not overflow
        // int.
        long millis = seconds * 1000L;
        remaining = seconds;

        // The timer ticks every 1000 ms. Android's CountDownTimer delivers onTick and onFinish
        // through a Handler bound to the Looper of the thread that constructs it.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long startTime = System.currentTimeMillis();
                // Integer division floors the value, so 59999 ms reads as 59 seconds.
                int secondsLeft = (int) (millisUntilFinished / 1000);

                long startTime2 = System.currentTimeMillis();
                remaining = secondsLeft;

                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime2;
                if (diff > 1689662217146L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Splits the seconds into minutes and seconds. For example, 125 gives 2 minutes
                // and 5 seconds, and 45 gives 0 minutes and 45 seconds.
                int minutes = secondsLeft == 0 ? secondsLeft : secondsLeft / 60;
                int second = minutes == 0 ? secondsLeft : secondsLeft % 60;
                // Because 60 is a multiple of 10, this test holds exactly when secondsLeft is a
                // multiple of ten. So 120 (2:00) writes to the store and 125 does not.
                if (second % 10 == 0) {
                    String sessionLeft = String.format(Locale.CHINA,
                            StringDecoder.decode(new byte[]{}, new byte[]{}), minutes, second);
                    DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionLeft);
                    SessionCounterStore storage = SessionCounterStore.getInstance();
                    // Saves progress so that the next refresh resumes close to this point, within
                    // the ten-second tolerance used there.
                    storage.setCount(secondsLeft);
                }

                long endTime2 = System.currentTimeMillis();
                long diff2 = endTime2 - startTime;
                if (diff2 > 1689662217145L) {
                    System.out.println(diff2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onFinish() {
                long startTime = System.currentTimeMillis();
                DebugLog.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                long startTime1 = System.currentTimeMillis();
                // When the countdown runs out, the stored status is reset and the time-limit
                // dialog is requested from the gate.
                resetAll();
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime1;
                if (diff > 1689662217146L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                long endTime2 = System.currentTimeMillis();
                long diff2 = endTime2 - startTime;
                if (diff2 > 1689662217145L) {
                    System.out.println(diff2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        timer.start();
        DebugLog.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + seconds
                + StringDecoder.decode(new byte[]{}, new byte[]{}));

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void resetAll() {
        long startTime = System.currentTimeMillis();
        SessionCounterStore storage = SessionCounterStore.getInstance();
        storage.resetStatus();
        AdScheduler adScheduler = AdScheduler.getInstance();
        AntiAddictionGate listener = adScheduler.getListener();
        BaseAntiDialog baseAntiDialog = listener.showTimeLimitThird();

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void reschedule(long delayMillis) {
        long startTime = System.currentTimeMillis();
        pause();
        setDelay(delayMillis);
        start2();
        showRemaining(delayMillis);

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void showRemaining(long millisUntilFinished) {
        long startTime = System.currentTimeMillis();
        int seconds = (int) (millisUntilFinished / 1000);
        int hours = seconds == 0 ? 0 : seconds / 3600;
        int sec = seconds == 0 ? 0 : seconds % 60;
        int min = (seconds - hours * 3600 - sec) / 60;
        String value = String.format(Locale.CHINA,
                StringDecoder.decode(new byte[]{}, new byte[]{}), hours, min, sec);
        DebugLog.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}), value);

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Matches the whole hour from 20:00 to 20:59 on the 24-hour clock.
     */
    public static boolean isStartHour(int hour) {
        long startTime = System.currentTimeMillis();
        boolean b = hour == START_HOUR;

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return b;
    }

    private boolean isRestDay(int dayOfWeek) {
        long startTime = System.currentTimeMillis();
        boolean b = dayOfWeek == 1 || dayOfWeek == 6 || dayOfWeek == 7;

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return b;
    }

    @Override
    public void stop() {
        long startTime = System.currentTimeMillis();
        super.stop();

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void resume() {
        long startTime = System.currentTimeMillis();
        super.resume();

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
