/*
 * Per-download set of optional collaborators, filled by the overloaded add methods and read
 * directly by DownloadManager through package-private fields.
 */
package unnamed;

import com.syvetor.business.download.update.InstallTaskCreator;

/**
 * 一次下载的处理者组合：文件提供者、更新提示、下载通知、进度回调、安装提示、自动安装
 */
public class DownloadTaskConfig {

    /**
     * This one is required, since DownloadManager uses it without a null check; each of the others
     * is skipped when null.
     */
    UpdateFileProvider fileProvider;
    BaseUpdatePrompt updatePrompt;
    UpdateHandler updateHandler;
    DownloadCallback downloadCallback;
    BaseInstallPrompt installPrompt;
    InstallTaskCreator installer;

    private DownloadTaskConfig() {
    }

    /**
     * 每次下载用一份新的配置
     */
    public static DownloadTaskConfig getInstance() {
        return new DownloadTaskConfig();
    }

    /**
     * Each add overload replaces any earlier value of the same type rather than appending to it.
     */
    public void add(UpdateFileProvider fileProvider) {
        this.fileProvider = fileProvider;
    }

    public void add(BaseUpdatePrompt updatePrompt) {
        this.updatePrompt = updatePrompt;
    }

    public void add(UpdateHandler updateHandler) {
        this.updateHandler = updateHandler;
    }

    public void add(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public void add(BaseInstallPrompt installPrompt) {
        this.installPrompt = installPrompt;
    }

    public void add(InstallTaskCreator installer) {
        this.installer = installer;
    }
}
