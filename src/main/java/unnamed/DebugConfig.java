package unnamed;

import android.content.Context;

import com.syvetor.business.utils.AppUtils2;

/**
 * Debug switch of the app: set once at start (UmengAppInit) and read everywhere.
 */
public class DebugConfig {
    private static volatile boolean debug = false;

    private DebugConfig() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static boolean isDebugMode() {
        return debug;
    }

    public static Context getContext() {
        return AppUtils2.getApplication();
    }
}
