/*
 * Exercises the network-change receiver and DownloadHelper under Robolectric shadows. Connectivity
 * is faked on the shadow ConnectivityManager, and each broadcast takes effect once the main looper
 * is idled. DownloadHelper queues on a worker thread, so the download tests poll until a request
 * appears and call release at the end. Install and launch are seen as intents on the shadow
 * application's started-activity queue.
 */
package unnamed;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.LocalBackend;
import testsupport.Await;

/**
 * The network-change receiver posting up and down, and a system download queued for the bridge, opened for install
 * and its app started once installed.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndDownloadTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    /**
     * Network states in the order they were posted. JUnit makes a new instance per test, so each
     * test starts with an empty list.
     */
    private final List<Integer> states = new ArrayList<>();

    @Subscribe
    public void onNetworkState(NetworkStateEvent event) {
        states.add(event.state);
    }

    @Test
    public void theNetworkReceiverPostsUpAndDown() {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // Registered only for this test and unregistered in the finally, so a failing assertion
        // cannot leave it on the default bus.
        EventBus.getDefault().register(this);
        try {
            // An active Wi-Fi connection, then a connectivity broadcast. idleMainLooper runs the
            // receiver before the next change.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            // No active network now, which gives the second event.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // One event per broadcast: connected posts 0 and no network posts 1, in that order.
        assertEquals(List.of(0, 1), states);
    }

    @Test
    public void aSystemDownloadIsQueuedFromItsUrlUnderItsName() throws Exception {
        // Arguments are the name, URL, package to launch and true. The request is queued off this
        // thread.
        DownloadHelper.getInstance(app()).download("game", "http://127.0.0.1:9/game.apk", "com.example.game", true);

        ShadowDownloadManager downloads = shadowOf(app().getSystemService(DownloadManager.class));
        // Polls every 20 ms, for up to 10 seconds, until the shadow manager holds a request.
        long end = System.currentTimeMillis() + 10_000;
        while (downloads.getRequestCount() == 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        try (Cursor queued = app().getSystemService(DownloadManager.class).query(new DownloadManager.Query())) {
            assertTrue(queued.moveToFirst());
            assertEquals("http://127.0.0.1:9/game.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
            // The local file is named after the first argument, "game".
            assertEquals("game", Uri.parse(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getLastPathSegment());
        }
        DownloadHelper.release();
    }

    @Test
    public void aCompletedSystemDownloadIsOpenedForInstallThroughTheFileProvider() throws Exception {
        DownloadHelper.getInstance(app()).download("game", "http://127.0.0.1:9/game.apk", "com.example.game", true);
        DownloadManager system = app().getSystemService(DownloadManager.class);
        ShadowDownloadManager downloads = shadowOf(system);
        long end = System.currentTimeMillis() + 10_000;
        while (downloads.getRequestCount() == 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        long id;
        try (Cursor queued = system.query(new DownloadManager.Query())) {
            assertTrue(queued.moveToFirst());
            id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        }

        // The completion broadcast carries the queued id. Idling the looper lets the receiver
        // start the install activity.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();

        Intent install = shadowOf(app()).getNextStartedActivity();
        assertNotNull(install);
        // A content URI whose authority is the app's package name and whose last segment is the
        // file name. The read grant lets the installer open it.
        assertEquals("content", install.getData().getScheme());
        assertEquals(app().getPackageName(), install.getData().getAuthority());
        assertEquals("game", install.getData().getLastPathSegment());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        DownloadHelper.release();
    }

    @Test
    public void theDownloadedAppIsStartedOnceItIsInstalled() throws Exception {
        // Registers a launcher activity for the package with the shadow package manager, so
        // starting that package has an activity to resolve.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game");
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = "com.example.game";
        game.activityInfo.name = "com.example.game.GameActivity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, game);
        DownloadHelper.getInstance(app()).download("game", "http://127.0.0.1:9/game.apk", "com.example.game", true);

        // the worker thread keeps the package to start just after it queues the download: the install is announced
        // until the app starts
        Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        // Rebroadcasts each round until something starts. peek leaves the intent queued, so the
        // assertion below reads that same intent.
        Await.await(() -> {
            app().sendBroadcast(installed);
            ShadowLooper.idleMainLooper();
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        assertEquals(new ComponentName("com.example.game", "com.example.game.GameActivity"),
                shadowOf(app()).getNextStartedActivity().getComponent());
        DownloadHelper.release();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
