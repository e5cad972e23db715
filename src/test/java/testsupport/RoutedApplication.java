package testsupport;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.syvetor.vipgift.application.VipgiftApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

/**
 * The app as Robolectric starts it, with ARouter's route table. On a device ARouter's loader finds the generated
 * classes of its routes package by listing the app's dex files, which Robolectric has none of. Before the app's own
 * ARouter.init, this hands the loader what that scan would have found (the package's class names), the way the
 * loader keeps them for the installed version, so that init loads them itself. Robolectric starts a new app for each
 * test in one JVM, where ARouter would keep the first app as its context: each app is ARouter's first, as in a new
 * process.
 */
public class RoutedApplication extends VipgiftApplication {

    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, routeClasses())
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** the top-level classes of the routes package on the class path */
    private static Set<String> routeClasses() throws URISyntaxException {
        String dir = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');
        File[] files = new File(RoutedApplication.class.getClassLoader().getResource(dir).toURI()).listFiles();
        Set<String> names = new HashSet<>();
        for (File file : files) {
            String name = file.getName().replace(".class", "");
            if (!name.matches(".*\\$\\d+")) {
                names.add(Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + name);
            }
        }
        return names;
    }
}
