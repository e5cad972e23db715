/*
 * Eagerly created singleton that reads the screen density, in dots per inch, from the display
 * metrics of the given Resources.
 */
package unnamed;

import android.content.res.Resources;

/**
 * 屏幕显示参数
 */
public class DisplayUtils {
    private static final DisplayUtils instance = new DisplayUtils();

    private DisplayUtils() {
    }

    public static DisplayUtils getInstance() {
        return instance;
    }

    /**
     * 屏幕密度（dpi）
     */
    public int getDisplayInfo(Resources resources) {
        return resources.getDisplayMetrics().densityDpi;
    }
}
