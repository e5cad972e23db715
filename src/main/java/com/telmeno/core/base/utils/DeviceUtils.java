/*
 * Returns the debug device id from AdSdkEntry when non-empty, otherwise the utilcode library's
 * unique device id.
 */
package com.telmeno.core.base.utils;

import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdSdkEntry;

/**
 * 广告sdk使用的设备号：调试时指定的设备号优先
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceId() {
        String debugDeviceId = AdSdkEntry.getDebugDeviceId();
        return TextUtils.isEmpty(debugDeviceId) ? com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId() : debugDeviceId;
    }
}
