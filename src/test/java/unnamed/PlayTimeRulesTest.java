package unnamed;

import android.os.Looper;

import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.LocalBackend;

/**
 * The play-time rules: the night window (22:00 to 8:00 no play, HourlyTask then makes the gate enforce the night
 * rest); a tourist's quota (QuotaCheckTask: fifteen visits or an hour of play); an adult who logged in plays on
 * (IdleTask).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeRulesTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theNightWindowRunsFromTenAtNightToEightInTheMorning() {
        localTime(21, 59);
        assertFalse(HourlyTask.isNightTime());
        localTime(22, 0);
        assertTrue(HourlyTask.isNightTime());
        localTime(7, 59);
        assertTrue(HourlyTask.isNightTime());
        localTime(8, 0);
        assertFalse(HourlyTask.isNightTime());
    }

    @Test
    public void atNightTheHourlyTaskMakesTheGateEnforceTheNightRest() {
        Gate gate = new Gate();
        AdScheduler.getInstance().setListener(gate);
        localTime(23, 30);

        new HourlyTask().run();

        assertEquals(1, gate.calls.size());
        assertEquals("enforceNightRest", gate.calls.get(0));
    }

    @Test
    public void aTouristIsSentAwayAfterAnHourOfPlay() {
        SessionCounterStore store = emptyStore();
        store.recordTimestamp(); // the tourist closed the login dialog: a tourist session
        Gate gate = new Gate();
        AdScheduler.getInstance().setListener(gate);

        // the quota task counts ten seconds a run, from the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertTrue(gate.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(1, gate.calls.size());
        assertEquals("onTouristTimeoutAndExit", gate.calls.get(0));
        // the task paused itself: no more runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, gate.calls.size());
    }

    @Test
    public void theDailyPlayTimeStartsAgainOnANewDay() {
        SessionCounterStore store = emptyStore();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
        assertEquals(10000, store.addDailyCount(10000));
        // the same moment is the next day here
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+12:00"));
        assertEquals(10000, store.addDailyCount(10000));
    }

    @Test
    public void aTouristIsSentAwayOnTheFifteenthVisit() {
        SessionCounterStore store = emptyStore();
        for (int visit = 0; visit < 14; visit++) {
            store.recordTimestamp();
        }
        Gate gate = new Gate();
        AdScheduler.getInstance().setListener(gate);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gate.calls.isEmpty());

        store.recordTimestamp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, gate.calls.size());
        assertEquals("onTouristTimeoutAndExit", gate.calls.get(0));
    }

    @Test
    public void anAdultWhoLoggedInPlaysWithoutLimits() {
        SessionCounterStore store = emptyStore();
        store.recordTimestamp();
        // what a successful account login stores: counters reset, the profile with the adult flag
        store.resetCounts();
        store.saveProfile("account-1", "token-1", "device-1", 3, true);
        Gate gate = new Gate();
        AdScheduler.getInstance().setListener(gate);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));

        assertTrue(gate.calls.isEmpty());
        assertFalse(AdScheduler.getInstance().isActiveNow());
    }

    /** The play-time store as after a logout with its tourist counters reset (it outlives each test's app). */
    private static SessionCounterStore emptyStore() {
        SessionCounterStore store = SessionCounterStore.getInstance();
        store.clearSession();
        store.resetCounts();
        return store;
    }

    /** Makes the default time zone one in which it is now hour:minute (plus the seconds of this minute). */
    private static void localTime(int hour, int minute) {
        long now = System.currentTimeMillis();
        long day = TimeUnit.DAYS.toMillis(1);
        long utcMinute = now % day / TimeUnit.MINUTES.toMillis(1) * TimeUnit.MINUTES.toMillis(1);
        long offset = ((TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute) - utcMinute) % day + day) % day;
        if (offset >= day / 2) {
            offset -= day;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "play-time-test"));
    }

    private static class Gate implements AntiAddictionGate {
        final List<String> calls = new ArrayList<>();

        @Override
        public void showReminderDialog() {
            calls.add("showReminderDialog");
        }

        @Override
        public void showVerifiedDialog() {
            calls.add("showVerifiedDialog");
        }

        @Override
        public void showTimeLimitFirst() {
            calls.add("showTimeLimitFirst");
        }

        @Override
        public void showTimeLimitSecond() {
            calls.add("showTimeLimitSecond");
        }

        @Override
        public BaseAntiDialog showTimeLimitThird() {
            calls.add("showTimeLimitThird");
            return null;
        }

        @Override
        public void onTouristTimeoutAndExit() {
            calls.add("onTouristTimeoutAndExit");
        }

        @Override
        public void enforceNightRest() {
            calls.add("enforceNightRest");
        }

        @Override
        public void onLimitReached() {
            calls.add("onLimitReached");
        }

        @Override
        public void onDayLimitReached() {
            calls.add("onDayLimitReached");
        }

        @Override
        public void exitApp() {
            calls.add("exitApp");
        }
    }
}
