/*
 * Android helpers that ask PackageManager and ActivityManager about installed apps, versions,
 * tasks and processes, start activities, and post a short-lived notification. Most methods catch
 * exceptions and return false, 0, an empty string or null instead of throwing; the task and
 * process checks do not catch. showNotification is the only method that does work on another
 * thread.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.syvetor.company.base.R;

import com.syvetor.business.download.update.NotificationUpdateHandler;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import unnamed.AppUtils2;
import unnamed.NotificationHelper;

public class SystemUtils {
    /**
     * 手机是否安装指定应用
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        PackageInfo pi = null;
        try {
            // getPackageInfo throws when the package is not installed. The exception is swallowed,
            // so pi stays null and the method returns false.
            pi = context.getPackageManager().getPackageInfo(pkg, 0);

        } catch (Exception e) {
        }
        if (pi != null) {
            return true;
        }
        return false;
    }

    /**
     * 直接启动app
     */
    public static boolean launchApp(Context context, String appPkgName) {
        boolean b = true;
        try {
            PackageManager pckMan = context.getPackageManager();
            // Any exception from the lookup or the start is caught and reported as false. Unlike
            // startActivitySafely, no FLAG_ACTIVITY_NEW_TASK is added for a non-Activity context.
            context.startActivity(pckMan.getLaunchIntentForPackage(appPkgName));
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;

    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // flag is added to the caller's own Intent object.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 发送通知，2秒后自动取消
     */
    public static void showNotification(int pushIcon, final Context context, String pushTitle, String pushContent) {
        // The same fixed ID and the app-name tag are used to post and to cancel. A second call
        // therefore replaces the visible notification instead of adding another.
        final int PUSH_NOTIFACATION_ID = (65536 + 134);
        try {
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Registration through NotificationHelper happens before the builder refers to
            // NotificationUpdateHandler.CHANNEL_ID.
            NotificationHelper.getInstance(context).register(NotificationUpdateHandler.createSpec(), false, true);
            Notification notification = new NotificationCompat.Builder(context, NotificationUpdateHandler.CHANNEL_ID).setSmallIcon(pushIcon)
                    .setContentTitle(pushTitle).setContentText(pushContent).setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true).build();

            String pkgName = context.getString(R.string.app_name);
            manager.notify(pkgName, PUSH_NOTIFACATION_ID, notification);
            PushAutoTrackHelper.onNotify(manager, pkgName, PUSH_NOTIFACATION_ID, notification);
            // A plain thread waits two seconds and then cancels by the same tag and ID. If it is
            // interrupted, it logs the interruption and cancels at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    manager.cancel(context.getString(R.string.app_name), PUSH_NOTIFACATION_ID);
                }
            }).start();
        } catch (Exception e) {
        }
    }

    public static int getVersionCode(Context context, String appTag) {
        // 返回versionCode
        int version = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(appTag, 0);
            version = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 if the package is not found or the lookup fails.
        return version;
    }


    public static String getVersionName(Context context, String appTag) {
        // 返回versionName
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(appTag, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays an empty string if the lookup fails.
        return versionName;
    }

    /**
     * 获取进程名 框架内部表示为渠道
     */
    public static String getChannel(Context mContext) {
        // Delegates entirely to AppUtils2.getProcessName.
        return AppUtils2.getProcessName(mContext);
    }

    /**
     * 获取app图标
     */
    public static Drawable getAppIcon(Context c, String appPkg) {
        // Returns null for a null context, an empty package name or a failed lookup.
        if (c == null || TextUtils.isEmpty(appPkg)) {
            return null;
        } else {
            PackageManager pm = c.getPackageManager();
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(appPkg, 0);
                return appInfo.loadIcon(pm);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static String getAppLabel(Context c, String appPkg) {
        // Unlike getAppIcon, there is no check up front. A null context or an unknown package ends
        // in the catch and returns null.
        try {
            PackageManager pm = c.getPackageManager();
            return pm.getApplicationInfo(appPkg, 0).loadLabel(pm).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取手机去顶端运行的activity
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 10 recent tasks and picks the first one whose top or base activity
        // belongs to this package.
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(10);
        String pkg = context.getPackageName();
        int tmp = 0;
        if (taskInfos != null && !taskInfos.isEmpty()) {

            int RunningTaskSize = taskInfos.size();
            for (int i = 0; i < RunningTaskSize; i++) {
                ActivityManager.RunningTaskInfo ti = taskInfos.get(i);
                if (ti.topActivity.getPackageName().equals(pkg) || ti.baseActivity.getPackageName().equals(pkg)) {
                    tmp = i;
                    break;
                }
            }
            // If no task matches, tmp stays 0, so the method returns the top activity class of the
            // first listed task even when it belongs to another app.
            return taskInfos.get(tmp).topActivity.getClassName();
        }
        // Null only when the task list is null or empty.
        return null;
    }

    /**
     * 应用是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(50);
        // Scans up to 50 tasks and returns true if any task's top activity is from this package,
        // not only the frontmost task.
        for (ActivityManager.RunningTaskInfo info : taskInfos) {
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 调到自己到前台 类似home那种状态
     */
    public static void bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo info : taskInfos) {
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                // Moves the first matching task to the front with no extra flags, then stops.
                am.moveTaskToFront(info.id, 0);
                break;
            }
        }
    }

    /**
     * 进程是否在前台
     */
    public static boolean isAppProcessForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            // Only processes at IMPORTANCE_FOREGROUND whose name equals the app's default process
            // name count, so another process of the same app does not.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Boolean isValidApkFile(Context context, String mSrcPath) {
        String packageName = "";
        try {
            // Parses the archive at mSrcPath and treats a non-empty package name in it as valid. A
            // null result or any exception leaves packageName empty, and the method returns false.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(mSrcPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                packageName = info.applicationInfo.packageName;
            }
        } catch (Exception e) {
        }
        return !TextUtils.isEmpty(packageName);

    }
}
