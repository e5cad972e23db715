/*
 * Wraps PackageManager, ActivityManager and Intent calls so callers can query installed packages
 * (versions, labels, icons, install time, non-system package list), find the current process name,
 * and start activities for URLs, package pages, launch intents, preset actions and files. Every
 * method records a start timestamp and, just before each return, compares the elapsed milliseconds
 * with a fixed threshold, printing the cost only when it exceeds it. Most methods catch their own
 * exceptions and fall back to false, 0, "" or null, so callers must treat those values as "unknown
 * or failed". Several methods chain together: the package-page, preset-action and file helpers
 * start their intents through startActivitySafely, startFileIntent builds its intent with
 * createFileIntent, and getProcessName may end in readProcessNameReflectively. The only shared
 * state is the cached first-install time.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * All methods are static and take the Context they need; apart from the install-time cache nothing
 * is kept between calls.
 */
public class AppUtils2 {

    /**
     * Cache for getFirstInstallTime, where 0 means "not loaded yet". It only becomes non-zero
     * after a successful package lookup, so a failed lookup leaves it at 0 and the next call
     * queries PackageManager again.
     */
    private static long firstInstallTime = 0;

    /**
     * 是否有Activity能处理对应的Intent
     *
     * @param context
     * @return
     */
    public static boolean isIntentResolvable(Context context) {
        // Start time for the cost check that runs before each return; the same pattern repeats in
        // every method below.
        long st = System.currentTimeMillis();
        boolean resolvable;

        // Both the URI and the intent action come from decoded constants, so what this probes
        // depends entirely on StringDecoder's output.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[] {},new byte[] {}));
        Intent intent = new Intent(StringDecoder.decode(new byte[] {},new byte[] {}), uri);
        // resolveActivity returns null when no installed activity matches the action and data,
        // which makes the result false; nothing is started here.
        resolvable = intent.resolveActivity(context.getPackageManager()) != null;

        long cost = System.currentTimeMillis() - st;
        // The elapsed time is printed only when it is larger than this fixed threshold; otherwise
        // the check has no effect on the result.
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return resolvable;
    }


    /**
     * 某个应用是否安装
     *
     * @param context
     * @param packageName
     * @return true if the specified package is installed; false otherwise.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        long st = System.currentTimeMillis();
        boolean isInstalled = false;
        // Null input returns false before PackageManager is touched, so an unknown package and a
        // bad argument look the same to the caller.
        if (context == null || packageName == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 request no extra detail. An unknown package makes getPackageInfo throw
            // NameNotFoundException, which is swallowed so packageInfo stays null and the result
            // is false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception ignore) {
        }
        isInstalled = packageInfo != null;

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return isInstalled;
    }

    /**
     * 打开某个URL
     *
     * @param url
     * @return
     */
    public static boolean openUrl(Context context, String url) {
        long st = System.currentTimeMillis();
        boolean success = false;
        // A null URL returns false immediately; no intent is built.
        if (null == url) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return success;
        }

        Uri uri = Uri.parse(url);
        // Only a non-null Uri is wrapped in an intent; if it were null, success would stay false
        // and nothing would be started.
        if (null != uri) {
            Intent intent = new Intent(StringDecoder.decode(new byte[] {},new byte[] {}), uri);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
            // context such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // success becomes true only if startActivity returns without throwing; for
                // example, when no app handles the URI the exception is printed and false is
                // returned.
                context.startActivity(intent);
                success = true;
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return success;
    }


    /**
     * 获取指定包名的VersionCode
     *
     * @param context     : android.content.Context的上下文对象
     * @param packageName : 1、自身应用时取 context.getPackageName()
     *                    2、其它app时取 app包名
     * @return 0：获取失败、>0：正常应用versionCode
     */
    public static int getVersionCode(Context context, String packageName) {
        long st = System.currentTimeMillis();
        // 0 is the failure value, returned for an unknown package and also for a null context,
        // because the resulting NullPointerException is caught by the same handler.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

            // Reads the int versionCode field of PackageInfo; a package with versionCode 12
            // returns 12.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return versionCode;
    }

    /**
     * 获取指定包名的VersionName
     *
     * @param context     : android.content.Context的上下文对象
     * @param packageName : 1、自身应用时取 context.getPackageName()
     *                    2、其它app时取 app包名
     * @return ""：获取失败、正常应用versionName
     */
    public static String getVersionName(Context context, String packageName) {
        long st = System.currentTimeMillis();
        // "" is returned when the lookup throws, so the empty string marks failure; a successful
        // lookup returns whatever versionName PackageInfo holds.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return versionName;
    }

    /**
     * 打开某个Activity
     *
     * @param intent
     * @return
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        long st = System.currentTimeMillis();
        try {
            // The intent is started as given, with no flags added, so callers that pass a
            // non-Activity context must set FLAG_ACTIVITY_NEW_TASK themselves, as the package-page
            // and file helpers do.
            context.startActivity(intent);
        } catch (Exception e) {
            // Any Exception, such as no matching activity or a refused start, is printed and
            // reported as false instead of reaching the caller.
            e.printStackTrace();
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return false;
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return true;
    }

    /**
     * 同步拿Android进程名
     * @param context
     * @return
     */
    public static String getProcessName(Context context) {
        long st = System.currentTimeMillis();
        // 9.0+系统可以直接获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // An empty name is not accepted, so control continues to the file-based fallback.
            if (!TextUtils.isEmpty(processName)) {

                long cost = System.currentTimeMillis() - st;
                if (cost > 1689662216657L) {
                    System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
                }
                return processName;
            }
        }

        // 读取进程名时备选策略
        try {
            // Builds a file path from a decoded prefix, this process's pid and a decoded suffix,
            // then reads its first line. If readLine returns null, trim throws, the exception is
            // caught, and control falls through to the ActivityManager lookup.
            BufferedReader localBufferedReader = new BufferedReader(new FileReader(new File(StringDecoder.decode(new byte[] {},new byte[] {}) + android.os.Process.myPid() + StringDecoder.decode(new byte[] {},new byte[] {}))));
            String processName = localBufferedReader.readLine().trim();
            localBufferedReader.close();
            // Only a non-empty trimmed line counts as a result; an empty line also falls through.
            if (!TextUtils.isEmpty(processName)) {

                long cost = System.currentTimeMillis() - st;
                if (cost > 1689662216657L) {
                    System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
                }
                return processName;
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        // 通过ActivityManager获取
        int myPid = android.os.Process.myPid();
        // ActivityManager lists running processes with their pids; the entry whose pid equals
        // myPid supplies the name.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        // When the list exists but contains no matching pid, the method returns null here. The
        // reflective fallback below runs only when getRunningAppProcesses returned null.
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == myPid) {

                    long cost2 = System.currentTimeMillis() - st;
                    if (cost2 > 1689662216657L) {
                        System.out.println(cost2 + StringDecoder.decode(new byte[] {},new byte[] {}));
                    }
                    return processInfo.processName;
                }
            }

            long cost2 = System.currentTimeMillis() - st;
            if (cost2 > 1689662216657L) {
                System.out.println(cost2 + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return null;
        }

        // 前面获取失败时，使用反射机制拿，作为最后的情况。
        String s = readProcessNameReflectively();

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return s;
    }

    public static String readProcessNameReflectively() {
        long st = System.currentTimeMillis();
        try {
            // Loads a class by decoded name without running its static initialiser (the false
            // argument), using the class loader that loaded Application.
            Class<?> activityThread = Class.forName(StringDecoder.decode(new byte[] {},new byte[] {}), false, Application.class.getClassLoader());
            // Looks up a declared no-argument method by decoded name; setAccessible lets a
            // non-public method be called.
            Method declaredMethod = activityThread.getDeclaredMethod(StringDecoder.decode(new byte[] {},new byte[] {}));
            declaredMethod.setAccessible(true);
            // Invoked with a null receiver, so the method must be static; a non-static method
            // throws and ends up in the catch below.
            Object invoke = declaredMethod.invoke(null);
            // Only a String result is returned; a null or non-String result, or any Throwable
            // (missing class, missing method, access failure), yields null.
            if (invoke instanceof String) {

                long cost2 = System.currentTimeMillis() - st;
                if (cost2 > 1689662216657L) {
                    System.out.println(cost2 + StringDecoder.decode(new byte[] {},new byte[] {}));
                }
                return (String) invoke;
            }
        } catch (Throwable e1) {
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return null;
    }

    /**
     * 获取外部存储设备路径
     *
     * @return
     */
    public static String getExternalStoragePath() {
        long st = System.currentTimeMillis();
        // The current storage state is compared case-insensitively with a decoded state name; on a
        // match the external storage root path is returned, otherwise null.
        if (Environment.getExternalStorageState()
                .equalsIgnoreCase(StringDecoder.decode(new byte[] {},new byte[] {}))) {
            String s = Environment.getExternalStorageDirectory()
                    .toString();

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return s;
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return null;
    }


    /**
     * 用包名拼接的Uri打开对应页面，第一种方式不可用时尝试第二种
     *
     * @param context
     * @param packageName
     */
    public static void openPackagePage(Context context, String packageName) {
        long st = System.currentTimeMillis();
        // The first candidate URI is a decoded prefix followed by the package name; a null package
        // name would be appended as text.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[] {},new byte[] {}) + packageName);
        Intent intent = new Intent(StringDecoder.decode(new byte[] {},new byte[] {}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The intent is checked with resolveActivity before starting, so nothing is attempted when
        // no activity would handle it.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // The fallback reuses the same intent and action and only swaps the data for a second
            // decoded prefix plus the package name. If neither form resolves, the method returns
            // silently, because it has no return value to report the failure.
            intent.setData(Uri.parse(StringDecoder.decode(new byte[] {},new byte[] {}) + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
    }

    /**
     * 用自身包名拼接的Uri打开对应页面，第一种方式不可用时尝试第二种
     *
     * @param context
     */
    public static void openOwnPackagePage(Context context) {
        long st = System.currentTimeMillis();
        // Same two-step resolution as openPackagePage, using this app's own package name in both
        // URIs.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[] {},new byte[] {}) + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(new byte[] {},new byte[] {}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode(new byte[] {},new byte[] {}) + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
    }

    /**
     * 启动某个app的默认activity
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean launchApp(Context context, String packageName) {
        long st = System.currentTimeMillis();
        boolean success = false;
        try {
            // Whatever PackageManager returns as the package's launch intent is started directly;
            // success becomes true only if startActivity returns without throwing, and any
            // Exception is printed and leaves it false.
            context.startActivity(context.getPackageManager()
                    .getLaunchIntentForPackage(packageName));
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return success;
    }


    /**
     * 某个activity是否存在
     *
     * @param context
     * @param componentName
     * @return
     */
    public static boolean isActivityResolvable(Context context, ComponentName componentName) {
        long st = System.currentTimeMillis();
        // Null arguments return false without querying PackageManager.
        if (null == context || null == componentName) {

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return false;
        }

        try {
            PackageManager packageMgr = context.getPackageManager();
            // An explicit intent carrying only a component name; queryIntentActivities returns the
            // activities that match it, so a non-empty list means the component exists and can be
            // resolved.
            Intent intent = new Intent();
            intent.setComponent(componentName);
            List<ResolveInfo> lst = packageMgr.queryIntentActivities(intent,
                    0);
            // A null or empty list falls through to false, the same result as a caught exception.
            if (null != lst && !lst.isEmpty()) {

                long cost = System.currentTimeMillis() - st;
                if (cost > 1689662216657L) {
                    System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
                }
                return true;
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return false;
    }


    /**
     * 从package中加载指定应用ICON
     * 该操作可能存在OOM问题，需要特殊处理
     *
     * @param context
     * @param packageName
     * @return
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        long st = System.currentTimeMillis();
        if (context == null || packageName == null) {

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationInfo throws NameNotFoundException for an unknown package. loadIcon can
            // decode a large image, so OutOfMemoryError is also caught, and both cases return
            // null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            Drawable drawable = applicationInfo.loadIcon(packageManager);

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace(); // 异常为PackageManager$NameNotFoundException
        } catch (OutOfMemoryError oom) {
            // oom
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return null;
    }

    /**
     * 从某个Activity组件获取icon
     *
     * @param context
     * @param componentName
     * @return OOM时直接catch，返回 null
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        long st = System.currentTimeMillis();
        if (context == null || componentName == null) {

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            // getActivityIcon throws NameNotFoundException for an unknown component; that
            // exception and OutOfMemoryError both lead to null.
            Drawable drawable = packageManager.getActivityIcon(componentName);

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            // OOM handle
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return null;
    }

    /**
     * 从package中加载指定应用ICON resId ，如果有的话
     *
     * @param context
     * @param packageName
     * @return
     */
    public static int getAppIconResId(Context context, String packageName) {
        long st = System.currentTimeMillis();
        if (context == null || packageName == null) {

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return 0;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // ApplicationInfo.icon is a resource id inside the target package, not in this app; it
            // is 0 when the app declares no icon, which looks the same as a failed lookup.
            int icon = applicationInfo.icon;

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return icon;
        } catch (Exception e) {
            e.printStackTrace(); // 异常为PackageManager$NameNotFoundException
        } catch (OutOfMemoryError oom) {
            // OOM handle
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return 0;
    }

    /**
     * 从手机系统中获取应用名字
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getAppLabel(Context context, String packageName) {
        long st = System.currentTimeMillis();
        String result = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // The label comes from the package's ApplicationInfo. An unknown package or a null
            // context throws, the exception is caught, and "" is returned.
            CharSequence charSequence = packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(packageName, 0));

            result = charSequence.toString();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return result;
    }


    /**
     * 获取某个应用的启动Intent
     *
     * @return
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        long st = System.currentTimeMillis();
        // Null arguments return null, the same value getLaunchIntentForPackage gives when the
        // package has no launcher activity.
        if (packageName == null || context == null) {

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return null;
        }

        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(packageName);

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return launchIntent;
    }


    /**
     * 以固定action安全地启动页面
     *
     * @param context
     */
    public static void startPresetActionSafely(Context context) {
        long st = System.currentTimeMillis();
        // Only a decoded action is set, with no data or component. Because the start goes through
        // startActivitySafely, a missing handler is printed and ignored instead of thrown, unlike
        // startPresetAction.
        Intent intent = new Intent(StringDecoder.decode(new byte[] {},new byte[] {}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
    }

    /**
     * 获取首次安装时间
     *
     * @param context
     * @return
     */
    public static long getFirstInstallTime(Context context) {
        long st = System.currentTimeMillis();
        // Cache hit: once a non-zero install time has been stored, PackageManager is not queried
        // again.
        if (0 != firstInstallTime) {

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return firstInstallTime;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Logs both firstInstallTime and lastUpdateTime, with decoded tag and labels, before
            // caching the first of them.
            Logger.logDebug(StringDecoder.decode(new byte[] {},new byte[] {}),
                    StringDecoder.decode(new byte[] {},new byte[] {}) + packageInfo.firstInstallTime + StringDecoder.decode(new byte[] {},new byte[] {}) + packageInfo.lastUpdateTime);
            // The cache is written only after a successful lookup; if the lookup throws, the
            // method returns the still-zero field.
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return firstInstallTime;
    }

    /**
     * 拿名字
     * 同步
     *
     * @param context
     * @param applicationInfo
     * @return
     */
    public static String getAppName(Context context, ApplicationInfo applicationInfo) {
        long st = System.currentTimeMillis();
        String appName = "";
        // Null arguments return "", which also stands for "no label".
        if (context == null || applicationInfo == null) {

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return appName;
        }

        PackageManager packageManager = context.getPackageManager();
        // loadLabel resolves the label through the given PackageManager; a null label leaves
        // appName as "".
        CharSequence label = applicationInfo.loadLabel(packageManager);
        if (null != label) {
            appName = label.toString();
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return appName;
    }


    /**
     * 从ApplicationInfo中加载ICON
     *
     * @param context
     * @param applicationInfo
     * @return
     */
    public static Drawable getAppIconDrawable(Context context, ApplicationInfo applicationInfo) {
        long st = System.currentTimeMillis();
        if (context == null || applicationInfo == null) {

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return null;
        }

        Drawable iconDrawable;
        PackageManager packageManager = context.getPackageManager();
        // Unlike getAppIcon, this call is not wrapped in a try block, so an OutOfMemoryError or
        // other failure from loadIcon reaches the caller.
        iconDrawable = applicationInfo.loadIcon(packageManager);

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return iconDrawable;
    }

    /**
     * 获取所有非系统应用的包名
     *
     * @param context
     * @return
     */
    public static List<String> getNonSystemPackageNames(Context context) {
        long st = System.currentTimeMillis();

        // A null context returns null rather than an empty list, so callers have to handle both.
        if (context == null) {

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return null;
        }

        // Flags 0 return basic PackageInfo for every installed package visible to this app.
        List<PackageInfo> packages = context
                .getPackageManager()
                .getInstalledPackages(0);
        List<String> resList = new ArrayList<>();
        // A package is kept only when the FLAG_SYSTEM bit is clear: flags of
        // FLAG_SYSTEM|FLAG_DEBUGGABLE AND FLAG_SYSTEM is non-zero and the package is skipped,
        // while flags of 0 give 0 and the package name is added.
        for (PackageInfo pkgInfo : packages) {
            //非系统应用
            if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                resList.add(pkgInfo.packageName);
            }
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return resList;
    }


    /**
     * 创建指向某个文件的intent
     *
     * @param context
     * @param file
     * @return
     */
    public static Intent createFileIntent(Context context, File file) {
        long st = System.currentTimeMillis();
        // The action is decoded. FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
        // content URI set below, and FLAG_ACTIVITY_NEW_TASK allows starting from the application
        // context.
        Intent intent = new Intent(StringDecoder.decode(new byte[] {},new byte[] {}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        boolean isFileValid = false;
        // The file is checked only when a context is given. A missing file, a directory or a null
        // context returns the intent with its action and flags but no data or type.
        if (null != context) {
            if (file.exists() && file.isFile()) {
                isFileValid = true;
            }
        }

        if (!isFileValid) {

            long cost = System.currentTimeMillis() - st;
            if (cost > 1689662216657L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return intent;
        }

        Uri pkgUri;
        ApplicationInfo appInfo = context.getApplicationInfo();
        int targetSdk = appInfo.targetSdkVersion;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && targetSdk >= Build.VERSION_CODES.N) {
            //只有版本高于7.0且目标版本高于7.0才成立
            // 如果是7.0及以上版本，通过FileProvider.getUriForFile将file转换成Uri
            pkgUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[] {},new byte[] {}), file);
        } else {
            pkgUri = Uri.fromFile(file);
        }

        // Sets the data URI and a decoded MIME type together, because setting them separately
        // would clear the other.
        intent.setDataAndType(pkgUri, StringDecoder.decode(new byte[] {},new byte[] {}));
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return intent;
    }


    /**
     * 用指向文件的intent启动页面
     *
     * @param context
     * @param file
     * @return
     */
    public static boolean startFileIntent(Context context, File file) {
        long st = System.currentTimeMillis();
        // createFileIntent returns an intent even for an invalid file, so that bare intent is
        // still started here, and true means only that startActivity did not throw.
        Intent intent = createFileIntent(context, file);
        // The application context is enough here because createFileIntent always sets
        // FLAG_ACTIVITY_NEW_TASK.
        boolean success = startActivitySafely(context.getApplicationContext(), intent);

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return success;
    }


    /**
     * 以固定action启动页面
     *
     * @param context
     */
    public static void startPresetAction(Context context) {
        long st = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(new byte[] {},new byte[] {}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike startPresetActionSafely, there is no catch here: a missing handler or a refused
        // start throws to the caller.
        context.startActivity(intent);

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
    }


    /**
     * 有权限时启动页面，否则请求权限
     *
     * @param context
     */
    public static void startIfPermitted(Context context) {
        long st = System.currentTimeMillis();
        // Checks a decoded permission name. When it is granted, the preset page is started
        // directly, with no catch, so failures reach the caller. When it is not granted, a
        // permission request with code 1001 is made only if the context is an Activity, and the
        // result arrives in that Activity's onRequestPermissionsResult. Any other context leaves
        // the call with no effect.
        if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[] {},new byte[] {}))
                == PackageManager.PERMISSION_GRANTED) {
            // 1.已经获取权限的情形
            Intent intent = new Intent(StringDecoder.decode(new byte[] {},new byte[] {}));
            // NEW_TASK lets the start succeed when the context passed in is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // 2.没有获取权限的情况
            if (context instanceof Activity) {
                // 如果没有权限请求权限
                ActivityCompat.requestPermissions((Activity) context, new String[] {}, 1001);
            }
        }

        long cost = System.currentTimeMillis() - st;
        if (cost > 1689662216657L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
    }


}
