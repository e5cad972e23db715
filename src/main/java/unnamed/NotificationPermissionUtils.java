/*
 * Reports whether the app may post notifications, and opens a system settings screen where the
 * user can change that. The check picks a path by API level. Below KitKat it assumes true, and
 * from Nougat it asks NotificationManagerCompat. In between it calls an AppOpsManager method by
 * reflection, using the method and field names held in the two constants at the bottom.
 * openNotificationSettings builds one Intent whose action, data or extras depend first on
 * isTargetModel and then on the API level, and then starts it.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissionUtils {

    /**
     * 判断通知栏权限
     */
    public static boolean areNotificationsEnabled2(Context context) {
        long start = System.currentTimeMillis();

        // Before API 19 there is no app-ops service to ask, so notifications are reported as
        // enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            long elapsed = System.currentTimeMillis() - start;
            // This prints only when the measured time exceeds the fixed threshold; the returned
            // value is the same either way.
            if (elapsed > 1689662216886L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        // From API 24 the compat call answers directly, so the reflection path below runs only on
        // API 19 to 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 24及以后
            boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1689662216886L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return enabled;
        }

        boolean flag;

        // Android 4.4-Android 6
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // This looks up a public method taking (int, int, String) by the name in
            // OP_CHECK_METHOD. If no such method exists on the device, getMethod throws, the catch
            // runs, and the result is false.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(OP_CHECK_METHOD, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_FIELD);

            // Field.get ignores its argument only for a static field. For an instance field it
            // throws, and the catch returns false. The int read here is the op code passed to the
            // method below.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; every other mode gives false.
            flag = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1689662216886L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;

        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216886L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return flag;
    }

    /**
     * 跳转到通知权限设置页
     */
    public static void openNotificationSettings(Context context) {
        long start = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check comes before the API level. On a matching model the intent carries a
        // package URI as data instead of extras, whatever the API level.
        if (isTargetModel()) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // On API 26 and later the package name and uid are sent as two extras whose keys are
            // decoded at run time.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // android 5.1-7.1
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // This branch covers API 22 to 25, because LOLLIPOP is 21 and the test is strictly
            // greater. It also passes the package name and uid as extras.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else {
            // 其他
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // API 21 and below fall back to a package URI built from a decoded scheme and the
            // app's package name.
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        }
        // FLAG_ACTIVITY_NEW_TASK was added above so that a non-Activity context can start this.
        // startActivity throws ActivityNotFoundException if nothing handles the intent.
        context.startActivity(intent);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216886L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 判断当前机型是否为指定机型
    public static boolean isTargetModel() {
        long start = System.currentTimeMillis();
        // This is an exact, case-sensitive comparison with Build.MODEL, so a partial or
        // differently cased model name does not match.
        boolean matches = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216886L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return matches;
    }

    /**
     * Both names are decoded once at class load and are used only by the reflection path in
     * areNotificationsEnabled2.
     */
    private static final String OP_CHECK_METHOD = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String OP_POST_NOTIFICATION_FIELD = StringDecoder.decode(new byte[]{}, new byte[]{});
}
