/*
 * Same shape as the install prompt, but it holds a download action instead of a file.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.syvetor.business.utils.LogUtils;

/**
 * 更新提示：告诉用户有新版本，用户同意 {@link #install()} 才开始下载，{@link #nothing()} 则不下载
 */
public abstract class BaseUpdatePrompt {

    private Runnable download;

    /**
     * Must be called before install, because with no action attached install throws
     * NullPointerException.
     */
    void attach(Runnable download) {
        this.download = download;
    }

    /**
     * 展示提示，返回要显示的对话框（已自行展示的返回 null）
     */
    public abstract Dialog createDialog(Activity activity);

    /**
     * 用户同意更新：开始下载
     */
    protected void install() {
        // Runs the action directly on whichever thread calls install.
        download.run();
    }

    /**
     * 用户忽略了更新
     */
    protected void nothing() {
        LogUtils.log("update dismissed");
    }
}
