package com.telmeno.core.adcore.installReminder.data;

/**
 * 点击广告后待安装的应用数据
 */
public class InstallAppData {
}
