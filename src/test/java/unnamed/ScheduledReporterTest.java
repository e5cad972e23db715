package unnamed;

import android.app.AlarmManager;
import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.LocalBackend;

import com.telmeno.core.adcore.core.AdCoreManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Await.await;

/**
 * The scheduled report: five minutes after the start, then every twenty-five, the activation eCPM of each
 * reporter and a heartbeat statistic go to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledReporterTest {

    private static final long FIVE_MINUTES = 5 * 60 * 1000;
    private static final long TWENTY_FIVE_MINUTES = 25 * 60 * 1000;
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    /** The registry and the reporter's scheduler are one per process and keep the first application's context. */
    @Before
    public void newScheduler() throws Exception {
        clear(AlarmSchedulerRegistry.class, "instance");
        clear(ScheduledReporter.class, "scheduler");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void theAlarmReportsTheActivationEcpmAndAHeartbeatAndIsArmedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an activated device (attributed within the day) has its activation reported
        AtomicBoolean activated = new AtomicBoolean();
        AdCoreManager.activateDevice(1, bean -> activated.set(true));
        await(activated::get);
        int events = backend.adReports(LocalBackend.AD_EVENT_PATH).size();
        int behaviors = backend.adReports(LocalBackend.AD_BEHAVIOR_PATH).size();
        long now = System.currentTimeMillis();

        ScheduledReporter.start();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        assertTrue(first.getTriggerAtMs() >= now + FIVE_MINUTES && first.getTriggerAtMs() < now + TWENTY_FIVE_MINUTES);
        Thread.sleep(300);
        assertEquals(events, backend.adReports(LocalBackend.AD_EVENT_PATH).size());

        first.operation.send();
        await(() -> backend.adReports(LocalBackend.AD_EVENT_PATH).size() == events + 1);
        // the impression counter's activation: its order and the count of reports so far
        await(() -> backend.adReports(LocalBackend.AD_BEHAVIOR_PATH).size() > behaviors);
        List<JSONObject> reported = backend.adReports(LocalBackend.AD_BEHAVIOR_PATH);
        JSONObject activation = reported.get(reported.size() - 1);
        assertEquals(new ImpressionCounter().getOrder(), activation.getInt("type"));
        assertTrue(Integer.parseInt(activation.getString("value")) >= 1);

        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertTrue(next.getTriggerAtMs() >= now + TWENTY_FIVE_MINUTES);
    }
}
