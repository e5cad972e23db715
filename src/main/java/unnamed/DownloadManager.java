/*
 * Singleton that runs one update download per start call. start either goes straight to download
 * or shows the configured update prompt, whose attached action begins the download later. download
 * gets the target file from the config's file provider, gathers the update handler's callback and
 * the plain download callback, and fetches on a new thread. fetch streams the HTTP body into the
 * file and posts start, progress, completion and error to every callback on the main thread. fetch
 * runs the task's complete handler itself only when no update handler is set; that handler leads
 * to onDownloaded, which shows the install prompt and/or calls the installer.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.utils.AppUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载引擎：按配置提示更新、下载到文件提供者给出的文件、回调进度，下载完成后提示安装或直接安装
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 开始一次下载；配置了更新提示且不是强制更新时，先提示，用户同意后再下载
     */
    public void start(DownloadRequest request, DownloadTaskConfig config) {
        // A forced update skips the prompt; with a prompt, nothing downloads until the prompt runs
        // the attached action.
        if (config.updatePrompt != null && !request.isForceUpdate()) {
            config.updatePrompt.attach(() -> download(request, config));
            show(config.updatePrompt.createDialog(ActivityUtils.getTopActivity()));
            return;
        }
        download(request, config);
    }

    private void download(DownloadRequest request, DownloadTaskConfig config) {
        // fileProvider must be set before start, because it is used here without a null check; the
        // file name comes from the request.
        File target = config.fileProvider.createFile(new UpdateInfo(request.getFileName()));
        // The complete handler closes over config and target, so onDownloaded later receives the
        // same file that fetch wrote.
        DownloadTask task = new DownloadTask(activity -> onDownloaded(activity, config, target));
        List<DownloadCallback> callbacks = new ArrayList<>();
        if (config.updateHandler != null) {
            // 下载通知在下载完成时自己调用完成处理
            config.updateHandler.mExtra = task;
            // The notification callback goes into the list first, so it hears each event before
            // the plain download callback.
            callbacks.add(config.updateHandler.createCallback(task, ActivityUtils.getTopActivity()));
        }
        if (config.downloadCallback != null) {
            callbacks.add(config.downloadCallback);
        }
        // With an update handler, completeTask is null and fetch does not run the complete
        // handler; the handler holds the task through mExtra and its callback instead.
        DownloadTask completeTask = config.updateHandler == null ? task : null;
        // Network I/O runs on a new thread for each download, and start returns at once.
        new Thread(() -> fetch(request.getUrl(), target, callbacks, completeTask)).start();
    }

    private void fetch(String url, File target, List<DownloadCallback> callbacks, DownloadTask completeTask) {
        // All callback dispatches from this worker thread go through MainThreadExecutor, so
        // listeners run on the main thread in posting order.
        MainThreadExecutor.execute(() -> {
            for (DownloadCallback callback : callbacks) {
                callback.onStart();
            }
        });
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode performs the request; any status other than 200 becomes an
            // IOException, which deletes the file and reports onError.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // This is -1 when the server sends no length, and it is passed unchanged to onProgress
            // as total.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long current = 0;
                // read returns -1 at the end of the stream, and the > 0 test also stops the loop
                // on a zero-length read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    // current changes on every pass, so it is copied into an effectively final
                    // local that the lambda can capture.
                    long downloaded = current;
                    // There is one main-thread post per read of at most 8192 bytes; for example, a
                    // 1 MiB file yields at least 128 progress posts.
                    MainThreadExecutor.execute(() -> {
                        for (DownloadCallback callback : callbacks) {
                            callback.onProgress(downloaded, total);
                        }
                    });
                }
            }
            // This is posted after try-with-resources has closed both streams, so listeners see
            // the whole file written.
            MainThreadExecutor.execute(() -> {
                for (DownloadCallback callback : callbacks) {
                    callback.onComplete(target);
                }
                if (completeTask != null) {
                    // The complete handler gets whatever activity is on top when this post runs,
                    // not when the download started.
                    completeTask.getCompleteHandler().handle(ActivityUtils.getTopActivity());
                }
            });
        } catch (IOException e) {
            // Only an IOException reaches here; the partly written file is deleted before
            // listeners hear of the error.
            target.delete();
            MainThreadExecutor.execute(() -> {
                for (DownloadCallback callback : callbacks) {
                    callback.onError(e);
                }
            });
        } finally {
            // disconnect runs on success and on failure alike, and is skipped only if
            // openConnection itself failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The two install paths are independent: when both are configured, the prompt is shown and the
     * installer is also started at once.
     */
    private void onDownloaded(Activity activity, DownloadTaskConfig config, File apk) {
        if (config.installPrompt != null) {
            config.installPrompt.attach(apk);
            show(config.installPrompt.createDialog(activity));
        }
        if (config.installer != null) {
            // The installer receives the application context rather than the activity.
            config.installer.install(AppUtils2.getApplication(), apk);
        }
    }

    /**
     * Null dialogs are ignored, so a prompt whose createDialog returns null shows nothing.
     */
    private static void show(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }
}
