/*
 * Holds one process-wide map from ad centre id to AdSourceIDConfig, loaded from AdConfigCache.
 * initialize() must run before getInstance(), which throws IllegalStateException until it has.
 * Lookups read the map that the last initialize() stored. reset() empties that map and then runs
 * initialize() again to reload it.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigHolder {

    /**
     * Set only by initialize(Context) and never set back to null, so after the first initialize
     * later calls reuse this same object.
     */
    private static AdSourceConfigHolder instance;

    public static final String logTag = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    private AdSourceConfigHolder() {
    }

    /**
     * Returns the stored map itself, not a copy, so callers share it with getConfig and reset.
     * When configs is null it returns a fresh empty HashMap instead, so callers never get null
     * here.
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        long startTime = System.currentTimeMillis();
        // configs starts as an empty map but is replaced by whatever AdConfigCache returns, so it
        // can be null after initialize.
        if (configs == null) {
            HashMap<String, AdSourceIDConfig> emptyConfigs = new HashMap<>();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216756L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return emptyConfigs;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216756L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return configs;
    }

    /**
     * Returns null in three cases: the map is null, the id is absent, or the id is present but
     * mapped to null. Callers cannot tell these cases apart.
     */
    public AdSourceIDConfig getConfig(String adCenterId) {
        long startTime = System.currentTimeMillis();
        if (configs == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216756L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // A null adCenterId is passed straight to containsKey, and a HashMap accepts a null key.
        if (!configs.containsKey(adCenterId)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216756L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        AdSourceIDConfig adSourceIDConfig = configs.get(adCenterId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216756L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceIDConfig;
    }

    /**
     * Empty until initialize replaces it, so a holder is never left with a null map before the
     * first load.
     */
    private Map<String, AdSourceIDConfig> configs = new HashMap<>();

    /**
     * Does not create the instance lazily; callers must have called initialize() or
     * initialize(Context) first.
     */
    public static AdSourceConfigHolder getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            IllegalStateException exception = new IllegalStateException(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216756L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw exception;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216756L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Delegates with a null Context, which is safe because the overload never reads its argument.
     */
    public static void initialize() {
        long startTime = System.currentTimeMillis();
        initialize(null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216756L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The context parameter is unused. Each call reloads configs from AdConfigCache, so calling it
     * again also refreshes the data.
     */
    @Deprecated
    public static void initialize(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdSourceConfigHolder();
        }
        // Overwrites the map reference rather than merging, so entries not present in the cache
        // are dropped.
        instance.configs = AdConfigCache.getAdSourceIdConfigs();
        Logger.logDebug(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + instance.configs.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216756L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Works whether or not initialize ran before, since initialize creates the instance when it is
     * missing.
     */
    public static void reset() {
        long startTime = System.currentTimeMillis();
        if (instance != null) {
            // Clears the map object currently held, which is the one earlier getConfigs callers
            // may still hold, before a new one is assigned.
            instance.configs.clear();
        }
        initialize();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216756L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
