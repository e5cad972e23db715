/*
 * Keeps VIP gift settings behind VipGiftPrefsContract as a lazily created singleton. The enabled
 * flag lives only in an in-memory map, while the timestamp, the stored value and the item sets go
 * through AppPreferences. countUnseen and saveItems use the instance from getCommon, while the
 * other stored methods use the one from getDefault.
 */
package unnamed;

import com.syvetor.base.utils.ServerClock;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.ContextHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * VIP礼包偏好设置数据层
 */
public class VipGiftPrefs implements VipGiftPrefsContract {
    /**
     * Not persisted: a value set through setEnabled is lost when the process ends, and until it is
     * set, isEnabled falls back to true.
     */
    private Map<String, Boolean> flags = new HashMap<>();
    
    private VipGiftPrefs() {
    }
    
    public static VipGiftPrefs getInstance() {
        return Holder.INSTANCE;
    }
    
    /**
     * Holder is loaded only on the first getInstance call, and class initialization runs once, so
     * a single instance is created without locking.
     */
    private static class Holder {
        private static final VipGiftPrefs INSTANCE = new VipGiftPrefs();
    }
    
    /**
     * Treats an absent key and a key mapped to null alike, returning defaultValue for both.
     */
    private boolean getFlag(String key, boolean defaultValue) {
        if (!flags.containsKey(key)) {
            return defaultValue;
        }
        if (flags.get(key) == null) {
            return defaultValue;
        }
        return flags.get(key);
    }

    @Override
    public void setEnabled(boolean enabled) {
        flags.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), enabled);
    }

    @Override
    public boolean isEnabled() {
        return getFlag(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), true);
    }

    @Override
    public void saveTimestamp() {
        AppPreferences appPrefs = AppPreferences.getDefault(ContextHolder.getContext());
        // Uses ServerClock rather than the device clock, so the stored text follows server time.
        appPrefs.putString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), DateUtils.formatDate(
            new Date(ServerClock.getInstance().getCurrentTime()), 
            DateStyle.YYYY_MM_DD_HH_MM_SS
        ));
        appPrefs.save();
    }

    @Override
    public int countUnseen(Set<String> items) {
        Set<String> savedItems = AppPreferences.getCommon(ContextHolder.getContext())
            .getStringSet(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), new HashSet<>());
        
        if (items != null) {
            // This changes the caller's set: saved entries are removed and the rest are counted.
            // For example, items {a, b, c} with saved {b} leaves {a, c} and returns 2; a null set
            // returns 0.
            items.removeAll(savedItems);
            return items.size();
        }
        
        return 0;
    }

    @Override
    public void saveItems(Set<String> items) {
        // A null set is ignored, which leaves any previously saved set in place.
        if (items == null) return;
        
        AppPreferences prefs = AppPreferences.getCommon(ContextHolder.getContext());
        prefs.putStringSet(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), items);
        prefs.save();
    }

    @Override
    public String getValue() {
        return AppPreferences.getDefault(ContextHolder.getContext())
            .getString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), "");
    }
    
    @Override
    public void addItem(String key) {
        AppPreferences prefs = AppPreferences.getDefault(ContextHolder.getContext());
        // This reads the stored set, changes it and writes it back. Adding a key that is already
        // present leaves the set unchanged.
        Set<String> items = prefs.getStringSet(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), new HashSet<>());
        items.add(key);
        prefs.putStringSet(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), items);
        prefs.save();
    }

    @Override
    public boolean containsItem(String key) {
        // With no stored set the empty default is used, so any key returns false.
        return AppPreferences.getDefault(ContextHolder.getContext())
            .getStringSet(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), new HashSet<>())
            .contains(key);
    }
}
