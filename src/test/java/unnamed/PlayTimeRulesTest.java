package unnamed;

import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The play-time night window: 22:00 to 8:00 no play, HourlyTask then makes the gate enforce the night rest.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeRulesTest {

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
