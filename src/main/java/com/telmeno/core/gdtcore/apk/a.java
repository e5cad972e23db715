package com.telmeno.core.gdtcore.apk;

/**
 * 打开或安装广点通应用的弹窗回调：a 为查到的状态（弹窗是否出现），b 为用户在弹窗上的选择
 */
public interface a {

    void a(GdtApkType.Type type);

    void b(GdtApkType.Type type);
}
