/*
 * Tells the listener at once that there is no app to open or install; no dialog is shown, and a
 * null listener gets nothing.
 */
package com.telmeno.core.gdtcore.apk;

/**
 * 提示打开或安装广点通广告下载的应用。
 * 下载记录由广点通 sdk 保存；这里的广点通 sdk 是替身，不下载应用，所以状态总是“没有应用”，不弹窗
 */
public class GdtApkDialogHelper {

    public static void showOpenOrInstallAppDialog(GdtApkDialogListener listener) {
        if (listener != null) {
            listener.onApkTypeChecked(GdtApkType.Type.NO_APP);
        }
    }
}
