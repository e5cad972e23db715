package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.LocalBackend;
import testsupport.Await;

/**
 * A page's show time and daily shows reported on leaving it and every three minutes while it shows (through its
 * repeating timer, which remembers that its first run is done); the 5 s tick timer; the notification switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowTrackerAndTickTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    private static final String TARGET = Activity.class.getCanonicalName();

    /** The host's third-party statistics, as the SDK's init config names it. */
    public static class RecordingStatistics implements IThirdPartyStatistics {
        static final List<JSONObject> USAGES = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void execUpload(Context context, String eventName, JSONObject obj) {
            if ("page_usage".equals(eventName)) {
                USAGES.add(obj);
            }
        }
    }

    private AdSdkParams previous;

    @Before
    public void recordStatistics() {
        previous = AdCoreManager.getParams();
        AdSdkEntry.init(app(), AdSdkParams.builder().setThirdPartyStatisticsClass(RecordingStatistics.class).build());
        RecordingStatistics.USAGES.clear();
    }

    @After
    public void restore() {
        AdSdkEntry.init(app(), previous);
    }

    private static void await(BooleanSupplier done) {
        Await.await(done, 3_000);
    }

    private static void showFor(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void aPageIsReportedOnLeavingAndEveryThreeMinutesWhileItShows() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).get();
        ActivityShowTracker tracker = new ActivityShowTracker(TARGET);

        tracker.onActivityStart(page, 0);
        tracker.onActivityResume(page);
        ShadowLooper.idleMainLooper();
        // the show time is wall-clock time (System.currentTimeMillis, which the looper's clock does not move)
        Thread.sleep(1100);
        tracker.onActivityStop(page, 0);
        await(() -> RecordingStatistics.USAGES.size() == 1);
        assertTrue(RecordingStatistics.USAGES.get(0).getLong("duration") >= 1);
        assertEquals(1, RecordingStatistics.USAGES.get(0).getInt("dailyCount"));

        ShadowLooper.idleMainLooper();

        // shown again: the first report is done, so it repeats every three minutes
        tracker.onActivityStart(page, 0);
        tracker.onActivityResume(page);
        showFor(170);
        Thread.sleep(200);
        assertEquals(1, RecordingStatistics.USAGES.size());
        showFor(10);
        await(() -> RecordingStatistics.USAGES.size() == 2);
        assertEquals(2, RecordingStatistics.USAGES.get(1).getInt("dailyCount"));
        showFor(180);
        await(() -> RecordingStatistics.USAGES.size() == 3);
        assertEquals(2, RecordingStatistics.USAGES.get(2).getInt("dailyCount"));
        tracker.onActivityStop(page, 0);
        await(() -> RecordingStatistics.USAGES.size() == 4);

        // the next process: a new tracker starts (its timer's store is apart from the tracker's own) and its timer
        // starts at the repeat interval
        ActivityShowTracker next = new ActivityShowTracker(TARGET);
        next.onActivityStart(page, 0);
        showFor(90);
        Thread.sleep(200);
        assertEquals(4, RecordingStatistics.USAGES.size());
        showFor(90);
        await(() -> RecordingStatistics.USAGES.size() == 5);
        next.onActivityStop(page, 0);
    }

    @Test
    public void anOtherPageIsNotTracked() throws Exception {
        ActivityShowTracker tracker = new ActivityShowTracker("com.example.OtherPage");
        Activity page = Robolectric.buildActivity(Activity.class).get();
        tracker.onActivityStart(page, 0);
        tracker.onActivityResume(page);
        showFor(600);
        tracker.onActivityStop(page, 0);
        Thread.sleep(200);
        assertTrue(RecordingStatistics.USAGES.isEmpty());
    }

    @Test
    public void theTickTimerTicksEveryHalfSecondForFiveSecondsUnlessCancelled() {
        List<Integer> ticks = new ArrayList<>();
        TickTimer.start(ticks::add);
        showFor(10);
        assertEquals(10, ticks.size());

        List<Integer> cancelled = new ArrayList<>();
        TickTimer timer = TickTimer.start(cancelled::add);
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        timer.cancel();
        showFor(10);
        assertEquals(3, cancelled.size());
    }

    @Test
    public void theNotificationCheckFollowsTheSystemSwitch() {
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        assertTrue(NotificationPermissionUtils.areNotificationsEnabled2(app()));
        shadowOf(notifications).setNotificationsEnabled(false);
        assertFalse(NotificationPermissionUtils.areNotificationsEnabled2(app()));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
