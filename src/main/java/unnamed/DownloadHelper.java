/*
 * Queues file downloads through the system DownloadManager and reacts when they finish and when
 * packages are later installed. A process-wide singleton registers two receivers in its
 * constructor. One opens the file of each finished download. The other launches a newly added
 * package whose name is in the auto-install list. Tags passed to download tie a download id to the
 * pending and auto-install lists, and each receiver removes entries as events arrive. Once both
 * lists are empty, the receivers are unregistered, all state is cleared and the singleton is
 * dropped, so the next getInstance call builds and registers a fresh instance.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.base.utils.SystemUtils;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile DownloadHelper instance;
    /**
     * Relative directory, under the app's external files dir, where every download is written; it
     * starts from the standard Downloads folder name.
     */
    private static final String downloadSubdir = Environment.DIRECTORY_DOWNLOADS + File.separator
            + StringDecoder.decode(new byte[]{}, new byte[]{});
    private Context appContext;
    /**
     * Fetched lazily by enqueueDownload, so it stays null until the first download has been
     * queued.
     */
    private DownloadManager downloadManager;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;
    /**
     * Tags of downloads still in progress; each is removed when the completion broadcast for its
     * id arrives.
     */
    private List<String> pendingTags;
    /**
     * Entries compared against the name of each newly added package; a match is launched and then
     * removed.
     */
    private List<String> autoInstallTags;
    /**
     * Maps the id returned by enqueue to the caller's tag, so the completion receiver can find
     * which pending tag to drop.
     */
    private ConcurrentHashMap<Long, String> downloadTags;

    private DownloadHelper(Context context) {
        // Keeps only the application context, so the long-lived singleton and its receivers do not
        // hold on to an activity.
        appContext = context.getApplicationContext();
        // Synchronized lists because downloads are enqueued on worker threads while the receivers
        // change the lists on the main thread.
        pendingTags = Collections.synchronizedList(new ArrayList<String>());
        autoInstallTags = Collections.synchronizedList(new ArrayList<String>());
        downloadTags = new ConcurrentHashMap<>();
        // Receivers are live as soon as the instance exists, before any download is queued.
        registerReceivers();
    }

    /**
     * The outer check skips the lock once the instance is built; the inner check stops two threads
     * that both saw null from each creating one. Only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Package broadcasts carry a package:<name> URI, so getSchemeSpecificPart yields
                // the bare package name.
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (autoInstallTags.contains(packageName)) {
                        // 启动应用
                        SystemUtils.launchApp(context, packageName);
                        // Removed after launching so a later reinstall does not launch the package
                        // again; the helper may then shut down if nothing else is pending.
                        autoInstallTags.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a data URI, so without this scheme the filter would match none
        // of them.
        packageFilter.addDataScheme("package");
        appContext.registerReceiver(packageReceiver, packageFilter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Accepts either the platform completion action or a second action string, the
                // same two actions added to the filter below.
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // Reads the id from a second extra first, falls back to the platform
                    // download-id extra, and uses -1 when neither is present.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L));
                    Cursor cursor = null;
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    String downloadedFilePath = null;
                    try {
                        cursor = downloadManager.query(query);
                        // moveToFirst is false when no row matches the id, which leaves the path
                        // null so no file is opened.
                        if (cursor.moveToFirst()) {
                            int pathColumn = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            downloadedFilePath = pathColumn >= 0 ? cursor.getString(pathColumn)
                                    : Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                        }
                    } catch (Exception e) {
                        // A query failure only prints a trace; no file is opened, but the tag
                        // bookkeeping below still runs.
                        e.printStackTrace();
                    } finally {
                        // Closed in finally so the cursor is released even when the query or read
                        // throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    if (downloadedFilePath != null) {
                        AppUtils2.openFile(downloadedFilePath, appContext);
                    }
                    // Looks up the tag stored at enqueue time to drop this download from
                    // pendingTags; the id itself stays in downloadTags until the full clear.
                    String tag = downloadTags.get(downloadId);
                    pendingTags.remove(tag);
                    releaseIfIdle();
                }
            }
        };
        // Listens for exactly the two actions the receiver checks.
        IntentFilter downloadFilter = new IntentFilter(
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        appContext.registerReceiver(downloadReceiver, downloadFilter);
    }

    /**
     * Returns at once and enqueues on a new thread; a failure reaches the user as a toast rather
     * than reaching the caller.
     */
    public void download(final String fileName, final String url, final String tag, final boolean autoInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(fileName, url, tag, autoInstall);
            }
        }).start();
    }

    private void enqueueDownload(final String fileName, String url, String tag, boolean autoInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        try {
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // A null name falls back to the current time in milliseconds, e.g. 1700000000000, and
            // a fixed suffix is appended unless the name already ends with it.
            String apkFileName = (fileName == null) ? String.valueOf(System.currentTimeMillis()) : fileName;
            apkFileName += apkFileName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) ?
                    "" : StringDecoder.decode(new byte[]{}, new byte[]{});
            File destFile = appContext.getExternalFilesDir(downloadSubdir + File.separator + apkFileName);
            // Deletes any existing file at the target path before a new download is queued under
            // the same name.
            if (destFile.exists()) {
                destFile.delete();
            }
            request.setDestinationInExternalFilesDir(appContext, downloadSubdir, apkFileName);
            request.setDescription((fileName != null ? fileName : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 通知栏显示下载进度
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 允许媒体扫描，这样下载中文件就可以被其他的程序扫描到
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            // enqueue returns the id that the completion broadcast will carry, which is why the
            // tag is mapped to it.
            long downloadId = downloadManager.enqueue(request);
            // Untagged downloads enter no list, so they never keep the receivers registered or
            // trigger a launch.
            if (!TextUtils.isEmpty(tag)) {
                downloadTags.put(downloadId, tag);
                pendingTags.add(tag);
                if (autoInstall) {
                    autoInstallTags.add(tag);
                }
            }
        } catch (Exception e) {
            // This code runs on the worker thread, so the toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.makeText(appContext, fileName + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Called after each completion or launch; shuts down only when no download is pending and no
     * launch is awaited.
     */
    private void releaseIfIdle() {
        if (pendingTags.isEmpty() && autoInstallTags.isEmpty()) {
            unregisterReceivers();
        }
    }

    /**
     * Unregisters both receivers, clears all bookkeeping and drops the singleton, so the next
     * getInstance creates and registers a new instance.
     */
    private void unregisterReceivers() {
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        pendingTags.clear();
        autoInstallTags.clear();
        downloadTags.clear();
        instance = null;
    }

    /**
     * Forces the same shutdown without waiting for pending downloads; it does nothing when no
     * instance exists.
     */
    public static void release() {
        if (instance != null) {
            instance.unregisterReceivers();
        }
    }
}
