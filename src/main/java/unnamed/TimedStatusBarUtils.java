/*
 * Each method forwards its arguments to exactly one StatusBarUtils method and returns its result
 * unchanged. Around that call it takes two System.currentTimeMillis readings and prints the
 * difference with a decoded suffix only when it exceeds a fixed constant. The methods keep no
 * fields and share no state among themselves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.syvetor.vipgift.StringDecoder;

public class TimedStatusBarUtils {
    /**
     * Delegates to StatusBarUtils.makeStatusBarTransparent for the given activity.
     */
    public static void setTransparentStatusBar(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        StatusBarUtils.makeStatusBarTransparent(activity);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        // The difference of two wall-clock readings is compared with this constant, and the decode
        // call receives two empty arrays.
        if (elapsedMillis > 1689662216888L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Passes lightMode through unchanged to StatusBarUtils.setStatusBarLightMode.
     */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        long currentTimeMillis = System.currentTimeMillis();
        StatusBarUtils.setStatusBarLightMode(activity, lightMode);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1689662216888L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns StatusBarUtils.getStatusBarHeight(resources) as is, after the timing check.
     */
    public static int getStatusBarHeight(Resources resources) {
        long currentTimeMillis = System.currentTimeMillis();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(resources);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1689662216888L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return statusBarHeight;
    }

    /**
     * The returned value is the result of StatusBarUtils.getStatusBarHeightIfSupported for these
     * resources.
     */
    public static int getNavigationBarHeight(Resources resources) {
        long currentTimeMillis = System.currentTimeMillis();
        int statusBarHeightIfSupported = StatusBarUtils.getStatusBarHeightIfSupported(resources);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1689662216888L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return statusBarHeightIfSupported;
    }

    /**
     * Forwards lightMode, color and alpha in that order to StatusBarUtils.applyStatusBarStyle; no
     * range check on alpha or color is done here.
     */
    public static void setStatusBarColor(Activity activity, boolean lightMode, int color, int alpha) {
        long currentTimeMillis = System.currentTimeMillis();
        StatusBarUtils.applyStatusBarStyle(activity, lightMode, color, alpha);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1689662216888L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Resets only by calling StatusBarUtils.setDarkStatusBarIcons on the activity.
     */
    public static void resetStatusBar(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        StatusBarUtils.setDarkStatusBarIcons(activity);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1689662216888L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Forwards context and view to StatusBarUtils.setViewStatusBarPadding, adding nothing but the
     * timing check.
     */
    public static void applyViewPadding(Context context, View view) {
        long currentTimeMillis = System.currentTimeMillis();
        StatusBarUtils.setViewStatusBarPadding(context, view);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1689662216888L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Works on a Window rather than an Activity, forwarding it to
     * StatusBarUtils.setWindowFullScreen.
     */
    public static void setWindowFullscreen(Window window) {
        long currentTimeMillis = System.currentTimeMillis();
        StatusBarUtils.setWindowFullScreen(window);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1689662216888L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
