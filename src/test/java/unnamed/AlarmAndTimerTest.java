/*
 * Exercises AlarmScheduler instances that AlarmSchedulerRegistry hands out by name. Each test
 * fires the PendingIntents recorded by Robolectric's alarm manager, then idles the main looper so
 * the scheduler's receiver runs the callback. A @Before resets the registry's static instance by
 * reflection, so each test's registry is built on that test's application. The last test measures
 * UsageTimer only through looper time, since idling the main looper advances the clock the timer
 * reads.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.LocalBackend;

/**
 * Alarms through the scheduler's own receiver (one-shot and re-armed repeats) and the usage timer.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndTimerTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    /**
     * 300,000 ms and 1,500,000 ms. The first trigger comes at least FIVE_MINUTES from now, and the
     * re-armed one at least TWENTY_FIVE_MINUTES from now.
     */
    private static final long FIVE_MINUTES = 5 * 60 * 1000;
    private static final long TWENTY_FIVE_MINUTES = 25 * 60 * 1000;

    /** The registry is one per process and keeps the first application's context; each test has its own. */
    @Before
    public void newRegistry() throws Exception {
        Field instance = AlarmSchedulerRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the field null, the next getInstance builds a new registry on the current
        // application.
        instance.set(null, null);
    }

    @Test
    public void aRepeatingAlarmFiresAndIsArmedAgainAfterItsInterval() throws Exception {
        List<Integer> fired = new ArrayList<>();
        AlarmScheduler scheduler = AlarmSchedulerRegistry.getInstance(app()).getScheduler("report");
        long now = System.currentTimeMillis();
        // Id 4, a first delay of five minutes and an interval of twenty-five. The callback
        // receives the alarm's id, so fired collects ids.
        scheduler.setRepeatingAlarm(4, FIVE_MINUTES, TWENTY_FIVE_MINUTES, true, fired::add);

        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        assertTrue(first.getTriggerAtMs() >= now + FIVE_MINUTES);
        // Sending the recorded PendingIntent delivers the broadcast. Idling then runs the
        // receiver, which calls back with 4 and schedules the next alarm.
        first.operation.send();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(4), fired);
        assertTrue(scheduler.isScheduled(4));
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertTrue(next.getTriggerAtMs() >= now + TWENTY_FIVE_MINUTES);
        // The re-armed alarm carries a PendingIntent equal to the first one's.
        assertEquals(first.operation, next.operation);
    }

    @Test
    public void aRepeatingAlarmIsArmedAgainOnAndroid5() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Makes the scheduler run as on API 21. finally restores the real level so that later
        // tests in the JVM see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP);
        try {
            List<Integer> fired = new ArrayList<>();
            AlarmScheduler scheduler = AlarmSchedulerRegistry.getInstance(app()).getScheduler("window");
            scheduler.setRepeatingAlarm(4, FIVE_MINUTES, TWENTY_FIVE_MINUTES, true, fired::add);

            ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
            alarms.getNextScheduledAlarm().operation.send();
            ShadowLooper.idleMainLooper();

            assertEquals(List.of(4), fired);
            // A next alarm exists after the first one fired, so the repeat is re-armed at API 21
            // as well.
            assertNotNull(alarms.getNextScheduledAlarm());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void theSchedulersReceiverIsNotExported() {
        AlarmSchedulerRegistry.getInstance(app()).getScheduler("private");
        List<Integer> flags = new ArrayList<>();
        for (ShadowApplication.Wrapper receiver : shadowOf(app()).getRegisteredReceivers()) {
            // Only receivers that are classes nested in AlarmScheduler are checked, and flags
            // keeps just the not-exported bit of each.
            if (receiver.broadcastReceiver.getClass().getEnclosingClass() == AlarmScheduler.class) {
                flags.add(receiver.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }
        // Stops the test from passing vacuously: getScheduler must have registered at least one
        // such receiver.
        assertFalse(flags.isEmpty());
        for (int flag : flags) {
            assertEquals(Context.RECEIVER_NOT_EXPORTED, flag);
        }
    }

    @Test
    public void aOneShotAlarmFiresOnceAndOnlyForItsOwnScheduler() throws Exception {
        List<Integer> fired = new ArrayList<>();
        List<Integer> other = new ArrayList<>();
        AlarmSchedulerRegistry registry = AlarmSchedulerRegistry.getInstance(app());
        registry.getScheduler("other").setAlarm(5, 1000, false, other::add);
        AlarmScheduler scheduler = registry.getScheduler("once");
        scheduler.setAlarm(5, 1000, false, fired::add);

        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        // Index 1 is the second alarm set, the one from the "once" scheduler, because "other" set
        // its alarm first. Both use id 5 and 1000 ms, so only the scheduler tells them apart.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(1);
        alarm.operation.send();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(5), fired);
        assertEquals(List.of(), other);
        // A fired one-shot alarm is no longer scheduled. The other scheduler's alarm with the same
        // id stays scheduled until cancelAll.
        assertFalse(scheduler.isScheduled(5));
        assertTrue(registry.getScheduler("other").isScheduled(5));
        registry.getScheduler("other").cancelAll();
        assertFalse(registry.getScheduler("other").isScheduled(5));
    }

    @Test
    public void theUsageTimerCountsOnlyWhileResumed() {
        UsageTimer timer = UsageTimer.getInstance();
        // the main screens of earlier tests ran the timer: stopping it stores its total in this test's storage
        timer.resume();
        timer.pause();
        long before = timer.getTotalTime();

        timer.resume();
        // The thirty seconds while resumed count and the twenty after pause do not, giving before
        // + 30,000 ms.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        timer.pause();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(before + 30_000, timer.getTotalTime());

        timer.resume();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Read while the timer is still resumed, yet the running ten seconds are included (before
        // + 40,000). So getTotalTime adds the current span without needing a pause.
        assertEquals(before + 40_000, timer.getTotalTime());
        timer.pause();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
