/*
 * Exercises the update download engine under Robolectric. Each test fills the shared
 * DownloadTaskConfig with providers, creators, handlers and a callback, then hands a
 * DownloadRequest to DownloadManager. It then checks the notifications shown, the files left
 * behind, the activities started and the paths the local backend was asked for. Two tests use the
 * notification route, where offerUpdate returns the offer and the test sends its content or delete
 * intent. The other two use the listener route, where a RecordingListener logs events that waitFor
 * polls for up to ten seconds. Clearing FileProvider's cache before each test and resetting the
 * backend after each one keeps the tests independent of their order.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.syvetor.base.utils.SystemUtils;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import backend.LocalBackend;
import testsupport.Await;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadRequest;
import unnamed.DownloadTaskConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update engine: an update offered in a notification, downloaded from the backend stand-in with a
 * progress notification, then offered for install, or dismissed; the bridge's download with progress and auto-install.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    /** FileProvider keeps each authority's roots in a static cache, but each test has its own files dir. */
    @Before
    public void forgetFileRoots() throws Exception {
        // The field is private, so it is opened by reflection, and get(null) works because the
        // field is static. If the field has another name, getDeclaredField throws
        // NoSuchFieldException and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void backendAnswers() {
        // Puts the backend back to answering, so a failure test does not leak its setting into
        // later tests.
        backend.setFailing(false);
    }

    /** the update engine, with its notification offer and install prompt, started for a served apk: the offer, its one notification */
    private static Notification offerUpdate(String served, String fileName) throws Exception {
        // A resumed activity exists before the engine starts, and the offer is read right after
        // start returns.
        Robolectric.buildActivity(Activity.class).setup();
        DownloadTaskConfig config = DownloadTaskConfig.getInstance();
        config.add(new AppCacheFileProvider());
        config.add(new NotificationUpdateCreator());
        config.add(new NotificationUpdateHandler());
        config.add(new NotificationInstallCreator());
        // The request is not forced, so the engine is expected to show an offer rather than
        // download.
        DownloadManager.getInstance().start(request(served, fileName, false), config);

        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        // Exactly one notification at this point, the offer: no progress or install notification
        // may exist yet.
        assertEquals(1, shown.size());
        // The notification's channel must be registered with the manager, or it would not appear
        // on Android 8 and later.
        assertNotNull(notifications().getNotificationChannel(shown.get(0).getChannelId()));
        return shown.get(0);
    }

    @Test
    public void anAcceptedUpdateIsDownloadedAndOfferedForInstall() throws Exception {
        Notification offer = offerUpdate("update.apk", "2.0.1");

        // the offer comes first: nothing is downloaded until the user takes it
        assertFalse(backend.paths().contains(LocalBackend.APK_PATH + "update.apk"));
        // Sending the content intent does what the user's tap on the offer does.
        offer.contentIntent.send();

        waitFor(() -> installNotification() != null);
        assertTrue(backend.paths().contains(LocalBackend.APK_PATH + "update.apk"));
        // the offer and the progress notification are gone, the install notification stays
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        // The file is named after the request's fileName, not the served name, and lives in the
        // external cache dir.
        File apk = new File(app().getExternalCacheDir(), "2.0.1");
        // The test expects the archive's first entry to carry the served name, which ties the
        // saved bytes to the request for update.apk.
        assertEquals("update.apk", entryName(apk));

        installNotification().contentIntent.send();
        // The install start is expected to be posted to the main thread, so the looper is idled
        // before the activity is read.
        ShadowLooper.idleMainLooper();
        assertInstallStarted(apk);
    }

    @Test
    public void aDismissedUpdateOfferIsClearedAndDownloadsNothing() throws Exception {
        // Sending the delete intent does what swiping the offer away does.
        offerUpdate("dismissed.apk", "2.0.2").deleteIntent.send();

        // a download would reach the backend and show its progress at once
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // The offer itself must be gone too, not just kept from downloading.
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        assertFalse(backend.paths().contains(LocalBackend.APK_PATH + "dismissed.apk"));
    }

    @Test
    public void aBridgeDownloadReportsProgressClearsOldFilesAndInstalls() throws Exception {
        File dir = CacheDirFileProvider.getCacheFile("games");
        dir.mkdirs();
        File stale = new File(dir, "old.apk");
        // An empty stale file, planted so the test can see the engine clear old files from the
        // directory.
        new FileOutputStream(stale).close();
        RecordingListener listener = new RecordingListener();
        DownloadTaskConfig config = DownloadTaskConfig.getInstance();
        config.add(new CacheDirFileProvider("games"));
        config.add(new InstallTaskCreator());
        config.add(new DownloadProgressCallback(listener));
        // No offer creator is configured here, so the download is expected to run at once even
        // though the request is not forced.
        DownloadManager.getInstance().start(request("game.apk", "game", false), config);

        // Waits for both success and the removal of the stale file, since the two are not checked
        // in a fixed order.
        waitFor(() -> listener.events.contains("success") && !stale.exists());
        // The saved name comes from getPatchFileName, so it can differ from the plain fileName
        // "game".
        File apk = new File(dir, CacheDirFileProvider.getPatchFileName("game"));
        assertEquals("start", listener.events.get(0));
        // The second-to-last event is the final progress report, with downloaded equal to total: a
        // file of 1024 bytes gives "progress 1024/1024". The last event is "success".
        assertEquals("progress " + apk.length() + "/" + apk.length(), listener.events.get(listener.events.size() - 2));
        assertEquals("game.apk", entryName(apk));
        assertInstallStarted(apk);
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndInstallsNothing() {
        // The backend fails every request until the After method resets it.
        backend.setFailing(true);
        RecordingListener listener = new RecordingListener();
        DownloadTaskConfig config = DownloadTaskConfig.getInstance();
        config.add(new CacheDirFileProvider("games"));
        config.add(new InstallTaskCreator());
        config.add(new DownloadProgressCallback(listener));
        // a forced update is downloaded at once, even with an update offer configured
        config.add(new NotificationUpdateCreator());
        DownloadManager.getInstance().start(request("broken.apk", "broken", true), config);

        waitFor(() -> listener.events.contains("failure"));
        // No notifications at all: the forced update skips the offer, and the failed download
        // leaves no progress or install notification.
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        assertFalse(new File(CacheDirFileProvider.getCacheFile("games"), "broken").exists());
        // A failed download must start no install activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private static DownloadRequest request(String served, String fileName, boolean force) {
        DownloadRequest request = new DownloadRequest();
        // The same trimmed path constant is used in the URL, so the path the backend records is
        // APK_PATH followed by the served name, which the tests look up in paths().
        request.setUrl(backend.url() + LocalBackend.APK_PATH.substring(1) + served);
        request.setFileName(fileName);
        request.setForceUpdate(force);
        return request;
    }

    /** The install notification: titled with the app's name, with a click and a dismiss intent. */
    private static Notification installNotification() {
        String label = SystemUtils.getAppLabel(app(), app().getPackageName());
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            // Only a notification with a delete intent whose title equals the app label counts, so
            // the offer and the progress notification are never taken for it.
            if (notification.deleteIntent != null && title != null && label.contentEquals(title)) {
                return notification;
            }
        }
        return null;
    }

    private static void assertInstallStarted(File apk) {
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertNotNull(install);
        // The install URI's authority must be the package name, the authority under which the file
        // is shared.
        assertEquals(app().getPackageName(), install.getData().getAuthority());
        // The last path segment names the file, so it must be the apk that was saved.
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        // The installer needs this read grant to open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static String entryName(File apk) throws IOException {
        // The archive is closed by try-with-resources; nextElement throws NoSuchElementException
        // if the archive has no entries.
        try (ZipFile zip = new ZipFile(apk)) {
            return zip.entries().nextElement().getName();
        }
    }

    private static NotificationManager notifications() {
        return app().getSystemService(NotificationManager.class);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void waitFor(BooleanSupplier condition) {
        Await.await(condition, 10_000);
    }

    private static class RecordingListener implements DownloadListener {
        /**
         * The download thread appends events while the test thread reads them, hence the
         * copy-on-write list.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onProgress(long downloadedByte, long totalLength) {
            events.add("progress " + downloadedByte + "/" + totalLength);
        }

        @Override
        public void onSuccess(File file) {
            events.add("success");
        }

        @Override
        public void onFailure(Throwable e) {
            events.add("failure");
        }
    }
}
