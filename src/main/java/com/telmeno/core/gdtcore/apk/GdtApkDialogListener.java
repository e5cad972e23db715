/*
 * Both callbacks report one of the three states of GdtApkType.Type.
 */
package com.telmeno.core.gdtcore.apk;

/**
 * 打开或安装广点通应用的弹窗回调：onApkTypeChecked 为查到的状态（弹窗是否出现），onDialogChoice 为用户在弹窗上的选择
 */
public interface GdtApkDialogListener {

    void onApkTypeChecked(GdtApkType.Type type);

    void onDialogChoice(GdtApkType.Type type);
}
