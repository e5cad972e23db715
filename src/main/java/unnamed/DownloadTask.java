/*
 * Holds the completion handler that DownloadManager builds for a download; it runs on the main
 * thread with the top activity once the file is written.
 */
package unnamed;

import android.app.Activity;

/**
 * 一次下载任务，带下载完成后的处理者
 */
public class DownloadTask {

    private final CompleteHandler completeHandler;

    public DownloadTask(CompleteHandler completeHandler) {
        this.completeHandler = completeHandler;
    }

    public CompleteHandler getCompleteHandler() {
        return completeHandler;
    }

    /**
     * 下载完成后的处理（如安装提示）
     */
    public interface CompleteHandler {
        void handle(Activity activity);
    }
}
