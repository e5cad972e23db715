/*
 * Answers whether the app may post notifications and whether a given channel is on, and opens the
 * system page where the user can change this. Each check branches on the API level: the oldest
 * releases are treated as allowed, middle releases are probed through reflection on AppOpsManager,
 * and newer ones use the public NotificationManagerCompat and NotificationChannel calls. The names
 * used for reflection, intent actions, extras and the device model are all produced by
 * StringDecoder. invokeServiceMethod stands apart and reflectively calls a no-argument method on a
 * system service.
 */
package com.syvetor.base.utils;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.IntentUtils;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * Both reflection names are decoded once at class initialisation and are read only by the
     * AppOpsManager branch of isNotificationEnabled.
     */
    private static final String appOpsMethodName = StringDecoder.decode(new byte[] {}, new byte[] {});

    private static final String appOpsFieldName = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * 方法描述：检查通知是否开启
     */
    public static boolean isNotificationEnabled(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                // Calls the reflected method with the value of a static int field of
                // AppOpsManager, the app uid and the package name; the argument to get is ignored
                // for a static field. A result of 0 counts as enabled and any other value as
                // disabled.
                if ((Integer) appOpsClass.getMethod(appOpsMethodName, new Class[]{int.class, int.class, String.class}).invoke(mAppOps, Integer.valueOf((Integer) appOpsClass.getDeclaredField(appOpsFieldName).get(Integer.class)), uid, pkg) != 0) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                // Any reflection failure, such as a missing method or field, reports notifications
                // as disabled rather than enabled.
                e.printStackTrace();
                return false;
            }
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * 方法描述：判断指定的渠道是否开启
     */
    public static boolean isChannelEnabled(Context context, String channel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = manager.getNotificationChannel(channel);
        // A channel that does not exist yet comes back as null and is reported as enabled; only
        // importance IMPORTANCE_NONE counts as turned off.
        return notificationChannel == null || notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * 方法描述：打开设置页面
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check comes first, so on a matching device the data-URI form is used whatever
        // the API level.
        if(isTargetModel()) {
            intent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getPackageName(), null));
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getApplicationInfo().uid);
        }else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getApplicationInfo().uid);
        } else {
            // API 21 and below land here and address the app through a data URI built from a
            // scheme and the package name.
            intent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getPackageName(), null));
        }
        try {
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            // If the chosen page cannot be started, the app details settings screen is opened
            // instead; this second call is not guarded, so a failure there reaches the caller.
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(),true));
        }
    }

    public static boolean isTargetModel(){
        // Exact, case-sensitive comparison of the decoded string with Build.MODEL.
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(Build.MODEL);
    }

    // Looks up a system service and calls a no-argument method on it through reflection.
    public static void invokeServiceMethod(Context context){
        Object service = context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
        if(service == null){
            return;
        }
        try {
            Class<?> serviceClass = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            Method method = null;
            // The method name differs between JELLY_BEAN and older releases and later ones; in
            // both cases it takes no arguments.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                method = serviceClass.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
            }else {
                method = serviceClass.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            method.setAccessible(true);
            method.invoke(service);
        } catch (Exception e) {
            // Any exception while looking up or invoking the method is printed and swallowed, so
            // callers get no signal of failure.
            e.printStackTrace();
        }
    }
}
