/*
 * Builds multi-line text with the host's package name, version name and code, target SDK, and the
 * device's API level, using the application context from the Utils library.
 */
package com.telmeno.core.standard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.Utils;

/**
 * The host app's build facts the SDK is checked against: package, version, target SDK and the device's SDK.
 */
public class StandardInfo {

    public static String getInfo() {
        Context context = Utils.getApp();
        ApplicationInfo app = context.getApplicationInfo();
        StringBuilder builder = new StringBuilder();
        builder.append("packageName: ").append(context.getPackageName());
        try {
            // If the lookup of the host's own package fails, the version lines are left out and
            // the rest is still returned.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder.append("\nversionName: ").append(info.versionName);
            builder.append("\nversionCode: ").append(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        builder.append("\ntargetSdkVersion: ").append(app.targetSdkVersion);
        builder.append("\ndeviceSdk: ").append(Build.VERSION.SDK_INT);
        return builder.toString();
    }
}
