/*
 * Drives the ad SDK's tracking paths against the local backend, which is started once for the
 * class. Install tracking is measured by counting reports on the backend's ad-event path. The
 * statistics tests swap in RecordingStatistics through AdSdkEntry.init and put the previous params
 * back in finally. The position test drives PositionAdLoader's callbacks by idling the main
 * looper. The tracker singleton, the static recording lists, the SDK params and a store shared
 * with the ARPU reporters all live for the whole process, so tests that touch them clear or
 * restore them.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;
import com.telmeno.core.deviceActivate.LimitedMode;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Await.await;

/**
 * What the SDK tracks around an ad: the install of a clicked ad's app (reported once installed, records expire
 * after three days), statistics events through the host's third-party statistics, a position's ad id with its
 * fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTrackingTest {

    /**
     * Set once in startBackend and read by every test, so counts and request paths can be checked
     * after the SDK has sent its requests.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    private static int adEvents() {
        // Counts the reports received so far on the ad-event path. Tests compare against a count
        // taken beforehand rather than against zero, so reports from other work do not matter.
        return backend.adReports(LocalBackend.AD_EVENT_PATH).size();
    }

    private static void install(String packageName) {
        // Registers an enabled package with Robolectric's package manager, so that a later
        // installed-check for this name finds it; no APK or activity is needed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void aClickedAdsAppIsReportedOnceWhenItGetsInstalled() throws Exception {
        // tracking needs the user's agreement (out of the limited mode)
        LimitedMode.getInstance().setLimited(false);
        StatisticsAdBean clicked = new StatisticsAdBean();
        clicked.setAdAppPackageName("com.example.promoted");
        // The baseline for this test. The checks below expect exactly one more report than this,
        // so a second report for the same record would fail the test.
        int before = adEvents();

        // not installed yet: the record waits, nothing is reported
        InstallTracker.getInstance().addRecord(PendingInstall.create(clicked));
        // A fixed wait rather than await, because the expected outcome is that nothing happens;
        // 300 ms bounds how long a stray report has to show up.
        Thread.sleep(300);
        assertEquals(before, adEvents());

        // installed: the next check reports the install, then the record is gone
        install("com.example.promoted");
        // triggerCheck makes the tracker look again now. await polls for up to 5 s because the
        // report may arrive through the main looper or from another thread.
        InstallTracker.getInstance().triggerCheck();
        await(() -> adEvents() == before + 1);
        // A second check after the report. The record should be gone by now, so the count must
        // stay at before + 1.
        InstallTracker.getInstance().triggerCheck();
        Thread.sleep(300);
        assertEquals(before + 1, adEvents());

        // an ad without an app to install is not tracked
        assertNull(PendingInstall.create(new StatisticsAdBean()));

        // the tracker's records share their hidden-named store and key with the ARPU reporters: leave it as found
        String hidden = StringDecoder.decode(new byte[]{}, new byte[]{});
        MmkvProvider.getMmkvStore(hidden).removeValueForKey(hidden);
    }

    @Test
    public void aClickRecordExpiresThreeDaysAfterTheClick() {
        PersistedRecord record = new PersistedRecord();
        long now = System.currentTimeMillis();
        // The boundary is inclusive. A click one minute short of three days ago is still live, and
        // one exactly three days old (now minus 259,200,000 ms) counts as expired.
        record.setClickTime(now - TimeUnit.DAYS.toMillis(3) + TimeUnit.MINUTES.toMillis(1));
        assertFalse(record.isExpired());
        record.setClickTime(now - TimeUnit.DAYS.toMillis(3));
        assertTrue(record.isExpired());
    }

    /** The host's third-party statistics, as the SDK's init config names it. */
    public static class RecordingStatistics implements IThirdPartyStatistics {
        /**
         * Static, so that the instance the SDK creates from the configured class can be read by
         * the test. Synchronized, so it can be read whichever thread calls execUpload. The tests
         * clear both lists before use and read them by index.
         */
        static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
        static final List<JSONObject> PROPERTIES = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void execUpload(Context context, String eventName, JSONObject obj) {
            // Both lists get one entry per call, so PROPERTIES.get(i) holds the properties of the
            // event named in EVENTS.get(i).
            EVENTS.add(eventName);
            PROPERTIES.add(obj);
        }
    }

    @Test
    public void sdkStatisticsGoToTheStatisticsClassOfTheInitConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saved so that finally can reinstate it; otherwise later tests would keep sending
        // statistics to RecordingStatistics.
        AdSdkParams previous = AdCoreManager.getParams();
        AdSdkEntry.init(app, AdSdkParams.builder().setThirdPartyStatisticsClass(RecordingStatistics.class).build());
        try {
            RecordingStatistics.EVENTS.clear();
            RecordingStatistics.PROPERTIES.clear();
            // Two events are expected: one from reportTiming and one from trackMGet. The second,
            // at index 1, carries the request's position and loaded=false, because this worker is
            // never loaded.
            StatsReporter.reportTiming(true, 1500, 1);
            new AdWorker(app, new SceneAdRequest("stats-1"), null).trackMGet();
            assertEquals(2, RecordingStatistics.EVENTS.size());
            assertEquals("stats-1", RecordingStatistics.PROPERTIES.get(1).getString("position"));
            assertFalse(RecordingStatistics.PROPERTIES.get(1).getBoolean("loaded"));
        } finally {
            AdSdkEntry.init(app, previous);
        }
    }

    @Test
    public void sdkEventsGoOutUnderTheirTypesNameAndRemoteDataToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkParams previous = AdCoreManager.getParams();
        AdSdkEntry.init(app, AdSdkParams.builder().setThirdPartyStatisticsClass(RecordingStatistics.class).build());
        try {
            RecordingStatistics.EVENTS.clear();
            RecordingStatistics.PROPERTIES.clear();
            EventReporter2 reporter = EventReporter2.getInstance(app);
            Map<String, Object> extra = Collections.singletonMap("from", "test");
            SceneAdRequest request = new SceneAdRequest("12");
            reporter.reportAdEvent(request, "show", "0", 5, extra);
            reporter.reportAdAction(request, "click", "0", 0, extra);
            // a page event is not uploaded
            reporter.reportPageEvent("MainActivity", "main", "show", 0, extra);
            reporter.reportPageAction("MainActivity", "main", "tap", 0, extra);
            reporter.reportPageExit("MainActivity", "main", "exit", 0, extra);
            reporter.reportCustomEvent("MainActivity", "tap", 1, extra);
            // Five of the six reports reach the statistics class. reportPageEvent is the one left
            // out of the expected list, so EVENTS holds exactly these five types in call order.
            assertEquals(Arrays.asList(ThirdPartyStatistics.EVENT_AD, ThirdPartyStatistics.EVENT_AD_ACTION,
                    ThirdPartyStatistics.EVENT_PAGE_ACTION, ThirdPartyStatistics.EVENT_PAGE_EXIT,
                    ThirdPartyStatistics.EVENT_CUSTOM), RecordingStatistics.EVENTS);
            // Index 4 is the custom event, the last one uploaded; its properties still carry the
            // entries of the extra map.
            assertEquals("test", RecordingStatistics.PROPERTIES.get(4).getString("from"));

            // Counts requests to the root path before the call. requestRemoteData must then add at
            // least one more; it is sent asynchronously, so await polls for it.
            int sent = Collections.frequency(backend.paths(), "/");
            reporter.requestRemoteData(3, "extra", "pipeline-1", "scene", "no fill");
            await(() -> Collections.frequency(backend.paths(), "/") > sent);
        } finally {
            AdSdkEntry.init(app, previous);
        }
    }

    @Test
    public void aPositionsAdIdIsItsFirstConfiguredAdOrTheFallback() {
        // Success and failure both write into one list, so the final assertion also checks their
        // order. A failure is written as "failed " followed by its code.
        List<String> answers = new ArrayList<>();
        PositionAdLoader.BaseAdCallback callback = new PositionAdLoader.BaseAdCallback() {
            @Override
            public void onAdIdReady(String adId) {
                answers.add(adId);
            }

            @Override
            public void onFailed(int error, String reason) {
                answers.add("failed " + error);
            }
        };
        PositionConfigBean.PositionConfigItem first = new PositionConfigBean.PositionConfigItem();
        first.setAdId("ad-1");
        PositionConfigBean.PositionConfigItem second = new PositionConfigBean.PositionConfigItem();
        second.setAdId("ad-2");
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(Arrays.asList(first, second));

        PositionAdLoader loader = new PositionAdLoader("position-1", callback);
        // A config with two items answers only the first item's id, ad-1.
        loader.onConfigLoaded(config);
        // Idling runs any callback posted to the main looper before the next step starts, which
        // keeps the answers in call order.
        shadowOf(Looper.getMainLooper()).idle();
        // an empty config or a failure falls back to nothing, then to the fallback id once one is set
        loader.onConfigLoaded(new PositionConfigBean());
        shadowOf(Looper.getMainLooper()).idle();
        loader.setFallbackAdId("ad-fallback");
        // The failure's own code 3 is not passed on: with a fallback id set, the answer is
        // ad-fallback instead of a failure. The empty config before it gave failed -1.
        loader.onFailed(3, "timeout");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ad-1", "failed -1", "ad-fallback"), answers);
    }
}
