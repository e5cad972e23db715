/*
 * Listener for download start, byte progress, success with the saved file, or failure.
 */
package unnamed;

import java.io.File;

/**
 * 下载状态监听
 */
public interface DownloadListener {

    void onStart();

    void onProgress(long downloadedByte, long totalLength);

    void onSuccess(File file);

    void onFailure(Throwable e);
}
