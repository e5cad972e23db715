/*
 * Subclasses build the prompt and call install or nothing from their buttons. The package file
 * arrives through attach, which has to run before install.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.syvetor.business.download.update.InstallTaskCreator;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.LogUtils;

import java.io.File;

/**
 * 安装提示：下载完成后提示用户安装，用户同意 {@link #install()} 则安装下载的安装包
 */
public abstract class BaseInstallPrompt {

    private File apk;

    /**
     * Package-private, so only code in this package can set the file.
     */
    void attach(File apk) {
        this.apk = apk;
    }

    /**
     * 展示提示，返回要显示的对话框（已自行展示的返回 null）
     */
    public abstract Dialog createDialog(Activity activity);

    /**
     * 用户同意安装
     */
    protected void install() {
        // Passes the attached file as it is; if attach was never called, the file is null.
        new InstallTaskCreator().install(AppUtils2.getApplication(), apk);
    }

    /**
     * 用户忽略了安装，安装包留在原处
     */
    protected void nothing() {
        LogUtils.log("install dismissed: " + apk);
    }
}
