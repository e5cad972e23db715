/*
 * Tracks downloads made through the system DownloadManager, opens each finished file, and launches
 * a tracked package once it gets installed. enqueueDownload starts a new thread that runs
 * startDownload, which enqueues the request and records the package name by download id. Two
 * receivers registered at construction react to broadcasts: the download receiver opens the file
 * and drops the name from taskNames, and the package receiver launches a newly added package
 * listed in visibleTaskNames and drops it. Once both lists are empty, cleanupIfIdle unregisters
 * the receivers, clears all state and resets the singleton.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.constants.PathConstants;
import com.syvetor.base.utils.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager {

    private static volatile DownloadTaskManager instance;

    private Context context;
    private DownloadManager downloadManager;

    /**
     * taskNames holds package names of downloads not yet reported finished, and visibleTaskNames
     * those to launch after install; both are synchronized because the download thread writes them
     * while the receivers read and remove.
     */
    private List<String> taskNames;
    private List<String> visibleTaskNames;
    /**
     * Maps each download id to its package name, so the completion broadcast, which carries only
     * the id, can find the name to remove.
     */
    private ConcurrentHashMap<Long, String> taskNamesById;

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;

    private DownloadTaskManager(Context context) {
        // The application context is kept so the singleton does not hold an activity; both
        // receivers are registered and unregistered on it.
        this.context = context.getApplicationContext();
        taskNames = Collections.synchronizedList(new ArrayList<>());
        visibleTaskNames = Collections.synchronizedList(new ArrayList<>());
        taskNamesById = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * Double-checked locking on the volatile field; the context argument matters only when a new
     * instance is created and is ignored afterwards.
     */
    public static DownloadTaskManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager(context);
                }
            }
        }
        DownloadTaskManager result = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216889L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    private void registerReceivers() {
        long startTime = System.currentTimeMillis();
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long receiveStartTime = System.currentTimeMillis();
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    // A package-added broadcast carries a package URI, and its scheme-specific
                    // part is the package name. Only names queued with openAfterDownload are
                    // launched and removed.
                    String pkg = intent.getData().getSchemeSpecificPart();
                    if (visibleTaskNames.contains(pkg)) {
                        AppUtils2.launchApp(context, pkg);
                        visibleTaskNames.remove(pkg);
                        cleanupIfIdle();
                    }
                }
                long elapsed = System.currentTimeMillis() - receiveStartTime;
                if (elapsed > 1689662216888L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a data URI, so without this data scheme the filter would not
        // match them.
        packageFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, packageFilter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long receiveStartTime = System.currentTimeMillis();
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // When the id extra is missing the default -1 is used, the query finds no row,
                    // and filePath stays null.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    String filePath = null;
                    Cursor cursor = null;
                    try {
                        // downloadManager is set only in startDownload; if it is still null here,
                        // the exception is caught and filePath stays null.
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Up to Android M the column gives a file path directly; later
                            // versions read a URI string and take its path part.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                String uriPath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));

                                if (uriPath != null) {
                                    Uri uri = Uri.parse(uriPath);
                                    filePath = uri.getPath();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null){
                            cursor.close();
                        }

                    }
                    if (filePath != null) {
                        AppUtils2.startFileIntent(DownloadTaskManager.this.context, new File(filePath));
                    }
                    // For a download enqueued without a package name there is no mapping, so pkg
                    // is null and remove changes nothing, yet the idle check still runs.
                    String pkg = taskNamesById.get(downloadId);
                    taskNames.remove(pkg);
                    cleanupIfIdle();
                }
                long elapsed = System.currentTimeMillis() - receiveStartTime;
                if (elapsed > 1689662216888L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216889L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns at once; each call starts its own thread, so several enqueued downloads may be
     * registered in any order.
     */
    public void enqueueDownload(String title, String url, String packageName, boolean openAfterDownload) {
        long startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long runStartTime = System.currentTimeMillis();
                startDownload(title, url, packageName, openAfterDownload);
                long runElapsed = System.currentTimeMillis() - runStartTime;
                if (runElapsed > 1689662216888L) {
                    System.out.println(runElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).start();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216889L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void startDownload(String title, String url, String packageName, boolean openAfterDownload) {
        long startTime = System.currentTimeMillis();
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // A null title falls back to the current time in milliseconds as the file name, and
            // the fixed suffix is appended unless the name already ends with it.
            String fileName = title != null ? title : String.valueOf(System.currentTimeMillis());
            if (!fileName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                fileName = fileName + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            request.setDestinationInExternalPublicDir(PathConstants.DOWNLOAD_DIRECTORY, fileName);
            request.setDescription((title != null ? title : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // Downloads without a package name are not tracked, so they never keep the receivers
            // registered.
            if (!TextUtils.isEmpty(packageName)) {
                taskNamesById.put(downloadId, packageName);
                taskNames.add(packageName);
                if (openAfterDownload) {
                    visibleTaskNames.add(packageName);
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a bad URL, shows a toast, posted to the main looper
            // because this worker thread has no looper of its own.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    long runStartTime = System.currentTimeMillis();
                    ToastUtils2.makeText(context, title + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    long runElapsed = System.currentTimeMillis() - runStartTime;
                    if (runElapsed > 1689662216888L) {
                        System.out.println(runElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216889L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void cleanupIfIdle() {
        long startTime = System.currentTimeMillis();
        // Both lists must be empty; a package still waiting for installation with
        // openAfterDownload keeps the receivers alive after its download completes.
        if (taskNames.isEmpty() && visibleTaskNames.isEmpty()) {
            unregisterAndClear();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216889L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void unregisterAndClear() {
        long startTime = System.currentTimeMillis();
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);
        taskNames.clear();
        visibleTaskNames.clear();
        taskNamesById.clear();
        // Clearing the field lets the next getInstance build a fresh manager and register new
        // receivers.
        instance = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216889L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Tears down the current instance at once, whatever tasks are still pending; it does nothing
     * when no instance exists.
     */
    public static void releaseInstance() {
        long startTime = System.currentTimeMillis();
        if (instance != null) {
            instance.unregisterAndClear();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216889L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
