/*
 * Base for update downloads: subclasses create the download callback for a task and an activity.
 */
package unnamed;

import android.app.Activity;

/**
 * 更新下载的处理者：为下载任务提供进度回调，mExtra 为执行中的下载任务
 */
public abstract class UpdateHandler {

    protected DownloadTask mExtra;

    public abstract DownloadCallback createCallback(DownloadTask downloadTask, Activity attachActivity);
}
