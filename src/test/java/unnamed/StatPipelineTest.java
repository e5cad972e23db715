/*
 * Both tests run the statistics pipeline against the local backend, whose list of batch sizes is
 * static and grows over the whole run, so each check counts from the size seen before it. The
 * first test fills a batch while a screen is resumed, then leaves a partial batch until that
 * screen stops. The second blocks the cache's database from a second connection and drives the
 * writer's own looper through its retries.
 */
package unnamed;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.statistics.cache.repository.StatCacheRepository;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's statistics pipeline (StatManager): each event passes the filter chain into the Room cache; a full
 * batch goes up at once, and what is left goes up when the app's last screen stops (the app goes to the
 * background).
 */
@RunWith(RobolectricTestRunner.class)
public class StatPipelineTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        // One server serves every test in the class; start() also returns the running instance if
        // another class started it.
        backend = LocalBackend.start();
    }

    private static void await(BooleanSupplier done) {
        // Uploads go over HTTP from other threads, so waits poll with a ten-second limit.
        Await.await(done, 10_000);
    }

    @Test
    public void aFullBatchGoesUpAtOnceAndTheRestWhenTheAppGoesToTheBackground() throws Exception {
        // the user has agreed to the privacy policy: device ids may be read, stats uploaded
        AdSdkEntry.setLimitedMode(RuntimeEnvironment.getApplication(), false);
        StatManager stats = StatManager.getInstance(RuntimeEnvironment.getApplication());
        stats.setFilter(new StatFilterFactory().createFilter());
        // setup() leaves the activity resumed, so the app counts as in the foreground until it is
        // stopped below.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        List<Integer> batches = backend.statBatches();
        int before = batches.size();
        for (int i = 0; i < 20; i++) {
            stats.record("event_" + i, new JSONObject().put("n", i));
        }
        // Twenty events fill a batch, so exactly one upload of twenty arrives without any screen
        // change.
        await(() -> batches.size() == before + 1);
        assertEquals(20, (int) batches.get(before));

        for (int i = 0; i < 3; i++) {
            stats.record("later_" + i, new JSONObject().put("n", i));
        }
        Thread.sleep(300);
        // Running the main looper's posted tasks as well gives any pending upload its chance, so
        // the unchanged count is meaningful.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fewer than a batch wait while the app is in the foreground", before + 1, batches.size());

        // Stopping the only screen moves the app to the background, which sends the three waiting
        // events as one batch.
        screen.pause().stop();
        await(() -> batches.size() == before + 2);
        assertEquals(3, (int) batches.get(before + 1));
    }

    @Test
    public void aStatThatFindsTheCacheLockedTwiceIsStoredOnceTheLockIsGone() throws Exception {
        // Counted first because rows may remain from earlier tests.
        int before = StatCacheRepository.getDao().count();
        SQLiteDatabase other = SQLiteDatabase.openDatabase(StatCacheRepository.getDatabase().getOpenHelper()
                .getWritableDatabase().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        other.beginTransaction(); // another connection holds the write lock
        StatCacheWriter writer = new StatCacheWriter(null, null);
        // The writer's handler is private; reading it by reflection lets the test advance that
        // handler's looper clock directly.
        Field handler = StatCacheWriter.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ShadowLooper looper = shadowOf(((Handler) handler.get(writer)).getLooper());
        writer.enqueueStat("locked", new JSONObject());
        looper.idle();
        looper.idleFor(Duration.ofSeconds(3)); // the retry finds it locked too
        other.endTransaction();
        other.close();
        // With the lock gone, five more seconds let a later retry store the stat, adding exactly
        // one row.
        looper.idleFor(Duration.ofSeconds(5));
        assertEquals(before + 1, StatCacheRepository.getDao().count());
    }
}
