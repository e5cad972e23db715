/*
 * Caches install-related app data in a process-wide map keyed by package name, reached through a
 * lazily created singleton. putAppData is the only method that writes to a map. updateAppData and
 * removeAppData time an empty body. Every method compares elapsed milliseconds against a fixed
 * threshold and prints only when it is exceeded.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.installReminder.data.InstallAppData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 安装应用数据缓存管理器
 */
public class AppDataCache {
    
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance rather than a partly built one.
     */
    private static volatile AppDataCache instance;
    
    /**
     * Static, so every caller of the singleton shares the same map. ConcurrentHashMap lets several
     * threads put without outside locking, and it throws on null keys or values.
     */
    private static Map<String, InstallAppData> cachedAppData = new ConcurrentHashMap<>();
    private static Map<String, InstallAppData> appDataByPackage = new ConcurrentHashMap<>();
    
    
    private AppDataCache() {
        
    }
    
    public static AppDataCache getInstance() {
        long a = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AppDataCache.class) {
                if (instance == null) {
                    instance = new AppDataCache();
                }
            }
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216879l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }
    
   
    public void putAppData(String packageName, InstallAppData appData) {
        long a = System.currentTimeMillis();
        // The guard drops null or empty package names and null data, so the map never sees a null
        // or an empty key. Putting an existing package name again replaces the earlier entry.
        if (!TextUtils.isEmpty(packageName) && appData != null) {
            cachedAppData.put(packageName, appData);
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216879l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    // 不修改缓存，仅记录耗时
    public void updateAppData(InstallAppData appData) {
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216879l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    // 不修改缓存，仅记录耗时
    public void removeAppData(String packageName) {
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216879l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
   

}
