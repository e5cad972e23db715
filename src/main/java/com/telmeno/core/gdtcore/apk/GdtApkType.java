/*
 * Only a holder for the app-state enum; the class has no other members.
 */
package com.telmeno.core.gdtcore.apk;

/**
 * 广点通广告下载的应用所处的状态：已下载待安装、已安装待打开、没有这样的应用
 */
public class GdtApkType {

    public enum Type {
        INSTALL,
        OPEN,
        NO_APP
    }
}
