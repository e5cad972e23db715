/*
 * Gives app code one place to read and write its flags, counters and strings, split across three
 * stores: a per-instance map held only in memory, the common preference file reached through
 * SharedPrefs.openSecondaryStore with the application from AppUtils2, and a properties file
 * reached through PropertiesFileStore. The shared instance from getInstance holds the in-memory
 * values, so only callers that go through it see them, and they are lost when the process ends.
 * Instances made by getDefault or getCommon wrap one store for the generic string and string-set
 * calls, while the flag methods below open the common file on each call and ignore that wrapped
 * store.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.net.RequestParams;
import com.syvetor.vipgift.StringDecoder;
import unnamed.PrefKeys;
import unnamed.RunInterceptor;

public class AppPreferences {

    /**
     * Set once under the class lock in getInstance; volatile makes a thread that skips the lock
     * see the fully built object.
     */
    private static volatile AppPreferences instance;

    /**
     * Backs the in-memory getters and setters; each instance has its own map, so a value put
     * through getInstance is not seen through an instance from getDefault or getCommon, and
     * nothing here writes it to disk.
     */
    private HashMap<String, Object> memoryCache = new HashMap<>();

    /**
     * Held only for callers of getCallback and setCallback; nothing else in this class calls it.
     */
    private RunInterceptor callback;

    /**
     * Keys into memoryCache, one per in-memory value; each getter checks its key before casting,
     * so an absent key gives that getter's default.
     */
    private final String flagKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final String enabledKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final String visibleKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final String stringCacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Static, unlike the other cache keys, but it still indexes the per-instance memoryCache.
     */
    private static final String intCacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Checks instance twice: the outer check avoids locking once it is set, and the inner one
     * stops two threads that both saw null from each creating an object.
     */
    public static AppPreferences getInstance(){
        if (instance == null){
            synchronized(AppPreferences.class){
                if(instance == null){
                    //延迟初始化，但对象创建后就可以直接被访问
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Set only by onStore; the instance from getInstance never gets one.
     */
    private SharedPrefs store;

    // One preference file seen through this type: the default file, or the common one the flags here are kept in.
    public static AppPreferences getDefault(Context context) {
        return onStore(SharedPrefs.openDefaultStore(context));
    }

    public static AppPreferences getCommon(Context context) {
        return onStore(SharedPrefs.openSecondaryStore(context));
    }

    /**
     * Each call returns a new object, so instances from getDefault and getCommon share no
     * memoryCache or callback with each other or with getInstance.
     */
    private static AppPreferences onStore(SharedPrefs store) {
        AppPreferences prefs = new AppPreferences();
        prefs.store = store;
        return prefs;
    }

    public String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    public void putString(String key, String value) {
        store.putString(key, value);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return store.getStringSet(key, defValues);
    }

    public void putStringSet(String key, Set<String> values) {
        store.putStringSet(key, values);
    }

    public void save() {
        store.save();
    }

    // Buckets devices by the parity of the identifier's last character.
    public static boolean isEvenDeviceGroup(Context context) {
        String deviceId = RequestParams.resolveDeviceId(context);
        // Integer.valueOf receives the char widened to its character code, not its digit value.
        // For digits the parity still matches, so an id ending in '4' (code 52) gives true and one
        // ending in '7' (code 55) gives false, while a letter is judged by its code, so 'a' (97)
        // gives false. A null or empty id gives false before charAt is reached.
        return !TextUtils.isEmpty(deviceId) && Integer.valueOf(deviceId.charAt(deviceId.length() - 1)).intValue() % 2 == 0;
    }

    public RunInterceptor getCallback() {
        return callback;
    }

    public void setCallback(RunInterceptor callback) {
        this.callback = callback;
    }

    /**
     * Defaults to false while the key is absent; the cast unboxes the stored Boolean.
     */
    public boolean isFlagEnabled(){
        if(memoryCache.containsKey(flagKey)){
            return (boolean) memoryCache.get(flagKey);
        }
        return false;
    }

    /**
     * Defaults to true until setEnabledInMemory puts a value, so an unset state reads as enabled.
     */
    public boolean isEnabledInMemory(){
        if(memoryCache.containsKey(enabledKey)){
            return (boolean) memoryCache.get(enabledKey);
        }
        return true;
    }

    public void setEnabledInMemory(boolean flag){
        memoryCache.put(enabledKey, flag);
    }

    /**
     * Like isEnabledInMemory, reads as true while nothing is stored under its key.
     */
    public boolean isVisibleInMemory(){
        if(memoryCache.containsKey(visibleKey)){
            return (boolean) memoryCache.get(visibleKey);
        }
        return true;
    }

    /**
     * Writes to the common file and calls commit2 on the SharedPrefs wrapper before returning.
     */
    public void saveFlag(boolean flag) {
        SharedPrefs share = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        share.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        share.commit2();
    }

    /**
     * Returns false whenever isPendingFirstRun is false; only then does it read a second boolean
     * from the common file, which counts as true when that key was never written.
     */
    public boolean consumeOneTimeFlag() {
        if(isPendingFirstRun()){
            return SharedPrefs.openSecondaryStore(AppUtils2.getApplication())
                    .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        }
        return false;
    }

    /**
     * Goes through the shared instance rather than this one, with the same result because both
     * methods read only the common file; true only when the key checked by hasPersistedKey exists
     * and consumeOneTimeFlag gives false.
     */
    public boolean needsOnboarding(){
        return AppPreferences.getInstance().hasPersistedKey() && !AppPreferences.getInstance().consumeOneTimeFlag();
    }

    public int getStoredInterval(){
        // 未保存时为 0：用配置的版本
        int interval =  Integer.parseInt(PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "0"));
        // A stored "30" returns 30, while an absent value parses the default "0" and takes
        // PrefKeys.configVersion; stored non-numeric text makes parseInt throw
        // NumberFormatException to the caller.
        if(interval == 0){
            return PrefKeys.configVersion;
        }
        return interval;
    }

    /**
     * Saving 0 here reads back as PrefKeys.configVersion, the same as never saving.
     */
    public void setStoredInterval(int interval){
        PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(interval));
    }

    public String getPersistedString(){
        return SharedPrefs.openSecondaryStore(AppUtils2.getApplication())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Persists through apply, unlike the other writers here, which call commit2.
     */
    public void setPersistedString(String value){
        SharedPrefs share = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        share.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        share.apply();
    }

    /**
     * Returns an empty string, not null, while nothing is cached; a null put by setStringCache
     * comes back as null because the key is then present.
     */
    public String getStringCache(){
        if(memoryCache.containsKey(stringCacheKey)){
            return (String) memoryCache.get(stringCacheKey);
        }
        return "";
    }

    public void setStringCache(String value){
        memoryCache.put(stringCacheKey, value);
    }


    public boolean isNotSupported(){
        return false;
    }


    /**
     * Returns true when its key was never written; readFlagDefaultFalse below returns false in
     * that case.
     */
    public boolean readFlagDefaultTrue() {
        return SharedPrefs.openSecondaryStore(AppUtils2.getApplication())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public boolean readFlagDefaultFalse() {
        return SharedPrefs.openSecondaryStore(AppUtils2.getApplication())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void setPersistedTrue() {
        SharedPrefs share = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        share.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        share.commit2();
    }

    /**
     * Checks presence only, so a key saved as false still counts.
     */
    public boolean hasPersistedKey() {
        return SharedPrefs.openSecondaryStore(AppUtils2.getApplication())
                .contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean isPendingFirstRun(){
        return SharedPrefs.openSecondaryStore(AppUtils2.getApplication())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void saveOptionFlag(boolean flag){
        SharedPrefs share = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        share.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        share.commit2();
    }


    public void checkAndUpdateVersion(){
        SharedPrefs share = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        String storedValue = share.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // An empty or absent stored value is replaced and committed; a value equal to one
        // particular constant is replaced by another; any other stored value is left as it is.
        if(TextUtils.isEmpty(storedValue)){
            share.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            share.commit2();
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(storedValue)) {
            share.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            share.commit2();
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns false only when the stored value equals one specific constant; an absent key reads
     * as an empty string and so returns true.
     */
    public boolean hasVersionChanged(){
        SharedPrefs share = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        String storedValue = share.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(storedValue)){
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }


    public void saveInt(int num){
        SharedPrefs share = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        share.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), num);
        share.commit2();
    }

    /**
     * Reads 0 when saveInt has never run.
     */
    public int getSavedInt() {
        return SharedPrefs.openSecondaryStore(AppUtils2.getApplication())
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public void saveString(String val){
        SharedPrefs share = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        share.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        share.commit2();
    }

    public String getSavedString(){
        return SharedPrefs.openSecondaryStore(AppUtils2.getApplication())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * Treats a missing saved date as expired, so a check made before any date is stored returns
     * true.
     */
    public boolean isExpired() {
        String savedDate = SharedPrefs.openSecondaryStore(AppUtils2.getApplication())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String today = DateUtils.toDateString(new Date());
        if(TextUtils.isEmpty(savedDate) || TextUtils.isEmpty(today)){
            return true;
        }
        // Strictly greater than 55: a gap of 56 days expires and 55 does not; what the sign of the
        // gap means depends on how DateUtils.daysBetween orders today and savedDate.
        boolean expire = DateUtils.daysBetween(today, savedDate) > 55;
        if(expire){
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return expire;
    }

    public void setIntCache(int cache){
        memoryCache.put(intCacheKey, cache);
    }

    /**
     * Falls back to 600 when the key is absent, the value is null, or the value is not an Integer;
     * the cast from Object throws ClassCastException for other types, which is caught.
     */
    public int getIntCache(){
        if (memoryCache.containsKey(intCacheKey)) {
            Object val = memoryCache.get(intCacheKey);
            if(val != null){
                try{
                    int delay = (int)val;
                    return delay;
                }catch (Exception e){
                    return 600;
                }
            }
        }
        return 600;
    }

}
