/*
 * Static helpers that reach the running Application through ServiceRouter, mainly yes/no checks,
 * dialogs, intents and device data. Each numbered check passes one decoded string to
 * isPermissionAllowed. In debug builds that method may take a forced answer from
 * PropertiesFileStore; otherwise it asks SystemUtils.isAppInstalled. The dialogs report each
 * button click to SensorsDataAutoTrackHelper, and one button calls startPackageIntent. Other
 * helpers open a file, list non-system installed apps, read device id and MAC, and keep a
 * persisted random id in SharedPrefs.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.base.utils.SystemUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.DebugConfig;
import unnamed.ServiceRouter;

public class AppUtils2 {
    /**
     * Private, so the class is used only through its static methods.
     */
    private AppUtils2() {
    }

    /**
     * The permission checks, startPackageIntent and getOrCreateUniqueId all get the application
     * through this router chain, so the router's app callback must be set up before they are
     * called.
     */
    public static Application getApplication() {
        return ServiceRouter.getInstance().getAppCallback().getApplication();
    }

    /**
     * Returns the same Application object, typed as Context.
     */
    public static Context getContext() {
        return getApplication();
    }

    public static boolean isFirstPermissionAllowed() {
        // The four numbered checks have the same shape and differ only in the decoded string they
        // pass.
        return isPermissionAllowed(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isSecondPermissionAllowed() {
        return isPermissionAllowed(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 参数context未被使用，始终以应用上下文检查
     */
    public static boolean isThirdPermissionAllowed(Context context) {
        return isPermissionAllowed(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isFourthPermissionAllowed() {
        return isPermissionAllowed(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 登录、分享前的检查，同 isThirdPermissionAllowed
     */
    public static boolean isCameraPermitted(Context context) {
        return isThirdPermissionAllowed(context);
    }

    /**
     * 支付宝登录前的检查，同 isSecondPermissionAllowed
     */
    public static boolean isStoragePermitted() {
        return isSecondPermissionAllowed();
    }

    /**
     * Release builds skip the block and return SystemUtils.isAppInstalled for permAllow. In debug
     * builds permAllow is matched against four decoded strings, and each one selects a property to
     * load from PropertiesFileStore. A value equal to one decoded marker forces true, a value
     * equal to another forces false, and anything else falls through to the same installed check.
     */
    public static boolean isPermissionAllowed(Context context, String permAllow) {
        if (DebugConfig.isDebug()) {
            // 调试模式下允许通过配置覆盖检查结果
            String controlValue = "";
            // In debug builds permAllow must not be null, since equals is called on it here.
            if (permAllow.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                controlValue = PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permAllow.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                controlValue = PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permAllow.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                controlValue = PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permAllow.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                controlValue = PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The decoded marker is the receiver of equals, so a null controlValue just compares
            // false instead of throwing.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(controlValue)) {
                return true;
            }else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(controlValue)) {
                return false;
            }
        }
        return SystemUtils.isAppInstalled(context, permAllow);
    }

    /**
     * Each button click calls shouldRequest.again exactly once: true from the positive button,
     * false from the negative one. The builder leaves the dialog cancelable, so closing it with
     * back or an outside touch calls neither.
     */
    public static void showRationaleDialog(Activity activity, String content, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(activity)
                .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(content)
                .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //需要再次请求权限
                        shouldRequest.again(true);
                        // Tracking runs after the callback, so PermissionUtils has already been
                        // told the choice.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //不需要再次请求权限
                        shouldRequest.again(false);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * 显示消息Dialog
     */
    public static void showMessageDialog(final Context context, String msg) {
        // Passes false, so neither button finishes the hosting Activity.
        showDialogAndMaybeFinish(context, msg, false);
    }

    /**
     * 显示消息Dialog，可选关闭Activity
     */
    public static void showDialogAndMaybeFinish(final Context context, String msg,
                                                final boolean shouldFinish) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.setMessage(msg);
        dialog.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (shouldFinish) {
                    // The null check covers contexts that give no Activity, where only the dialog
                    // is dismissed.
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (null != activity) {
                        activity.finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Same dismiss and finish steps as the negative button, then startPackageIntent. That call
        // uses the application context, so it still works after the Activity has finished.
        dialog.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (shouldFinish) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (null != activity) {
                        activity.finish();
                    }
                }
                startPackageIntent();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Not cancelable, so the dialog closes only through its two buttons, and shouldFinish is
        // always honoured.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void startPackageIntent() {
        Context context = getApplication();
        final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The data URI is a decoded prefix followed directly by this app's package name.
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 非activity 里面跳转需要设置这个
        context.startActivity(intent);
    }

    /**
     * url is used as a local file path, not a web address. The file is attached to the intent by
     * FileUriUtils along with a decoded type string, and startActivitySafely launches it.
     */
    public static void openFile(final String url, Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apk = new File(url);
        FileUriUtils.setIntentFileData(context, intent, StringDecoder.decode(new byte[]{}, new byte[]{}), apk, false);
        SystemUtils.startActivitySafely(context,intent);
    }

    //获取设备已安装程序信息
    public static Map<String, String> getInstalledAppNames(Context context) {
        // A null context gives an empty map rather than null.
        Map<String, String> packages = new HashMap<>();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageList.size(); i++) {
                PackageInfo packageInfo = packageList.get(i);
                //不载入系统应用信息
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    String packageName = packageInfo.packageName;
                    CharSequence appName = packageManager.getApplicationLabel(packageList.get(i).applicationInfo);
                    // 跳过appName和packageName相同的应用
                    if (!appName.equals(packageName)) {
                        // Keys are package names, so each package appears at most once.
                        packages.put(packageName, String.valueOf(appName));
                    }
                }
            }
        }
        return packages;
    }

    //获取deviceid和mac
    public static String[] getDeviceIdAndMac(Context context) {
        // Always two slots: [0] device id, [1] MAC. Both stay null for a null context. If
        // getDeviceId succeeds and getMac throws, only [1] stays null.
        String[] s = new String[2];
        if (context != null) {
            try {
                s[0] = DeviceConfig.getDeviceId(context);
                s[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {

            }
        }
        return s;
    }

    /**
     * 获取本地保存的唯一ID，如果ID不存在则新生成一个，并保存到本地
     */
    public static String getOrCreateUniqueId() {
        SharedPrefs prefsHelper = SharedPrefs.getInstance(getApplication());
        String uniqueId = prefsHelper.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // A missing or empty stored value both lead to generating a new id. Later calls then read
        // the saved one.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = generateRandomId();
            // Written under the same decoded key that was read above.
            prefsHelper.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
            // apply() persists asynchronously, but this returned value is what callers use right
            // away.
            prefsHelper.apply();
        }
        return uniqueId;
    }

    private static String generateRandomId() {
        StringBuilder sb = new StringBuilder();
        // The id is the millisecond timestamp followed by five random digits from 0 to 9. For a
        // 13-digit timestamp "1234567890123" and draws 4,0,7,1,8 the result is
        // "123456789012340718", 18 characters.
        long currentTimeMillis = System.currentTimeMillis();
        sb.append(String.valueOf(currentTimeMillis));
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
