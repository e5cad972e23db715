/*
 * Configures an Activity window's status bar for content drawn underneath it, choosing flags and
 * colors by API level, and measures the status bar height in pixels. The style methods route
 * through applyStatusBarStyle, which calls setDarkStatusBarIcons on API 23+ after it has reset the
 * visibility flags. Height lookups share the static cachedStatusBarHeight: once a positive value
 * is stored, every later call returns it without asking Resources again. The window methods do not
 * check their arguments for null, except makeStatusBarTransparent and setStatusBarLightMode, which
 * check the Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.syvetor.vipgift.StringDecoder;
import java.lang.reflect.Field;

/**
 * 状态栏工具类 - 统一管理沉浸式状态栏和透明状态栏
 */
public class StatusBarUtils {

    /**
     * Holds the resolved height in pixels, shared by every caller; any value of zero or below,
     * including the initial -1, means "not resolved yet".
     */
    private static int cachedStatusBarHeight = -1;
    private static final int FALLBACK_HEIGHT_DP = 36;

    /**
     * Last-resort height used when no resource gives a positive value: 36 dp converted to pixels
     * through DensityUtil.
     */
    private static int getFallbackStatusBarHeight() {
        long startTime = System.currentTimeMillis();

        int fallbackHeight = DensityUtil.dpToPx(FALLBACK_HEIGHT_DP);

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1689662217117L){
            System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        return fallbackHeight;
    }

    /**
     * 使状态栏透明（沉浸式效果）
     * @param activity 需要设置的Activity
     */
    public static void makeStatusBarTransparent(Activity activity) {
        long startTime = System.currentTimeMillis();

        if (activity == null) {
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1689662217117L){
                System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1689662217117L){
                System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0及以上，使用透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On API 21+ the translucent flag is cleared because it would override
            // setStatusBarColor, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for that color to
            // apply. Setting the visibility replaces all earlier flags, so a light-status-bar flag
            // set before this call is dropped.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4-4.4W，使用半透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1689662217117L){
            System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 设置状态栏图标颜色（兼容Android 6.0+）
     * @param activity 需要设置的Activity
     * @param isLightMode true为浅色图标，false为深色图标（低版本使用半透明黑色状态栏）
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        long startTime = System.currentTimeMillis();

        if (activity == null) {
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1689662217117L){
                System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return;
        }

        // The parameter reads in the opposite sense from applyStatusBarStyle's lightMode: true
        // here means light icons, so no dark-icon flag. False asks for dark icons, with 0x33000000
        // (black at alpha 0x33, about 20%) as the bar color on API 21–22 and KitKat, where icon
        // color cannot be changed.
        if (isLightMode) {
            applyStatusBarStyle(activity, false, Color.TRANSPARENT, 0);
        } else {
            applyStatusBarStyle(activity, true, Color.TRANSPARENT, 0x33000000);
        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1689662217117L){
            System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();

        // A null Resources yields the dp fallback, which is not cached, so a later call with real
        // Resources still resolves the actual height.
        if (resources == null) {
            int height = getFallbackStatusBarHeight();
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1689662217117L){
                System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return height;
        }

        // First source: load a class named by a decoded string, create it with its no-argument
        // constructor and read a public field whose string form is parsed as a dimension resource
        // id. Any failure (missing class or field, non-numeric value, unknown id) is printed and
        // leaves the cache unset, so the next source is tried.
        if (cachedStatusBarHeight <= 0) {
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object businessInstance = clazz.newInstance();
                Field statusBarField = clazz.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int resourceId = Integer.parseInt(statusBarField.get(businessInstance).toString());
                cachedStatusBarHeight = resources.getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (cachedStatusBarHeight > 0) {
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1689662217117L){
                System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return cachedStatusBarHeight;
        }

        // Second source is the identifier lookup; if that also gives zero or below, the fallback
        // is stored in the cache, so the resource lookups are never retried for the life of the
        // process.
        cachedStatusBarHeight = getStatusBarHeightByIdentifier(resources);

        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getFallbackStatusBarHeight();
        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1689662217117L){
            System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return cachedStatusBarHeight;
    }

    private static int getStatusBarHeightByIdentifier(Resources resources) {
        long startTime = System.currentTimeMillis();

        // getIdentifier returns 0 when no resource matches; result then stays -1, which tells
        // getStatusBarHeight to use the fallback.
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        int result = -1;

        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1689662217117L){
            System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return result;
    }

    /**
     * 获取状态栏高度（API 19以下返回0）
     */
    public static int getStatusBarHeightIfSupported(Resources resources) {
        long startTime = System.currentTimeMillis();

        // Below API 19 this returns 0 without touching the cache, because on those levels content
        // is not laid out under the status bar.
        int result = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = getStatusBarHeight(resources);
        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1689662217117L){
            System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return result;
    }

    /**
     * activity must be non-null; there is no check here. transparentColor is used on API 23+,
     * fallbackColor on API 19–22.
     */
    public static void applyStatusBarStyle(Activity activity, boolean lightMode, int transparentColor, int fallbackColor) {
        long startTime = System.currentTimeMillis();

        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // This call must run before setDarkStatusBarIcons, which ORs into the current flags;
            // calling them in the other order would erase the dark-icon flag.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(transparentColor);
                if (lightMode) {
                    setDarkStatusBarIcons(activity);
                }
            } else {
                // API 21–22 cannot switch icon color, so the fallback color is drawn instead,
                // letting the caller darken the bar behind light icons.
                window.setStatusBarColor(fallbackColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // On KitKat a tint view supplies the bar color over the translucent bar; any exception
            // is swallowed, leaving only the system translucency.
            try {
                SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(fallbackColor);
            } catch (Exception e) {
            }
        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1689662217117L){
            System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 设置深色状态栏图标（适配Android 6.0+）
     */
    public static void setDarkStatusBarIcons(Activity activity) {
        long startTime = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current flags and adds the light-status-bar bit so the layout flags set
            // earlier stay in place; below API 23 nothing changes.
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1689662217117L){
            System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 将View的高度设为状态栏高度
     * @param context 上下文
     * @param view 需要设置的View
     */
    public static void setViewStatusBarPadding(Context context, View view) {
        long startTime = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Despite the method name, this sets the view's layout height, not its padding, to the
            // status bar height. If the view has no layout params, nothing changes on the view,
            // but the height is still resolved and cached.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context.getResources());
            if (params != null) {
                params.height = statusBarHeight;
                view.setLayoutParams(params);
            }
        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1689662217117L){
            System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * API 19以下全屏显示（隐藏状态栏），以上使用半透明状态栏
     * @param window 需要设置的Window
     */
    public static void setWindowFullScreen(Window window) {
        long startTime = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // setFlags with the same value and mask turns on only that bit and leaves all other
            // window flags as they were.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1689662217117L){
            System.out.println( totalTime + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }
}
