/*
 * DownloadManager calls all of these on the main thread; total is -1 when the length is unknown.
 */
package unnamed;

import java.io.File;

/**
 * 下载进度回调
 */
public interface DownloadCallback {

    void onStart();

    void onComplete(File target);

    void onProgress(long current, long total);

    void onError(Throwable e);
}
