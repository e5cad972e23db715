/*
 * Reads two screen facts from an activity: whether the display has a cutout, and the status bar
 * height in pixels from the system dimension resource.
 */
package com.syvetor.base.qmui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowInsets;

/**
 * 屏幕信息：刘海与状态栏高度
 */
public class ScreenHelper {

    private ScreenHelper() {
    }

    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // The root insets are null until the decor view is attached, so a call made too early in
        // onCreate answers false.
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, so the height then falls back to
        // 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
