/*
 * Prepares an activity window to draw into the display cutout and applies a reflective window-flag
 * workaround limited to one brand on API 26 and 27. applyNotchSettings runs enableCutoutMode and
 * then applyCompatFlags, which only forwards to applyBrandWorkaround. Notch detection and status
 * bar height come from ScreenHelper, with the height cached in a static field after the first
 * lookup.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.base.qmui.ScreenHelper;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;

public class WindowUtils {
    /**
     * FLAG_VALUE_256 and FLAG_VALUE_512 are OR-ed into 768 and passed to the reflected Window
     * method; FLAG_VALUE_1024 is not read in this class.
     */
    public static final int FLAG_VALUE_256 = 256;
    public static final int FLAG_VALUE_512 = 512;
    public static final int FLAG_VALUE_1024 = 1024;

    /**
     * -1 marks the height as not yet read; once set, it is reused for every later activity.
     */
    private static int cachedStatusBarHeight = -1;

    /**
     * 方法描述：针对Activity进行挖孔屏的适配
     */
    public static void applyNotchSettings(Activity activity) {
        enableCutoutMode(activity);
        applyCompatFlags(activity);
    }

    /**
     * 方法描述：拓展挖孔屏区域
     */
    public static void enableCutoutMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // 拓展区域到挖孔区域
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The changed attributes take effect only when passed back to the window through
            // setAttributes.
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 方法描述：不同品牌的手机适配
     *
     * @param activity the 被适配的Activity
     */
    public static void applyCompatFlags(Activity activity) {
        applyBrandWorkaround(activity);
    }

    public static void applyBrandWorkaround(Activity activity) {
        // All three guards must pass: API level 26 or 27, an exact brand match, and a reflectively
        // read value equal to the expected decoded string; otherwise the method returns without
        // touching the window.
        if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1)) return;
        if (!Build.BRAND.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) return;
        if (!(readReflectedValue(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {})).equals(StringDecoder.decode(new byte[] {}, new byte[] {})))) return;
        try {
            Method unsupportedFlagMethod = Window.class.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), int.class);
            unsupportedFlagMethod.invoke(activity.getWindow(), FLAG_VALUE_256 | FLAG_VALUE_512);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Calls a static (key, default) lookup through reflection; falls back to the default on failure.
    private static String readReflectedValue(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            Method getMethod = clz.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), String.class, String.class);
            // The class object is passed as receiver, which reflection ignores when the method is
            // static; on any failure the given default is returned instead.
            return (String) getMethod.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static boolean hasNotch(Activity activity){
        return ScreenHelper.hasNotch(activity);
    }

    public static int getStatusBarHeight(Activity activity){
        // A null activity returns 0 without touching the cache, so a later call with a real
        // activity still performs the lookup.
        if(activity == null){
            return 0;
        }
        if(cachedStatusBarHeight == -1){
            cachedStatusBarHeight = ScreenHelper.getStatusBarHeight(activity);
        }
        return cachedStatusBarHeight;
    }
}
