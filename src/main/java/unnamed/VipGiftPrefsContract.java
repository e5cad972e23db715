package unnamed;

import java.util.Set;

public interface VipGiftPrefsContract {
    String KEY_FLAG = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    String KEY_TIME = com.syvetor.vipgift.d.a(new byte[]{},
            new byte[]{});
    String KEY_ITEMS = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    String KEY_VALUE = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    
    /**
     * Set the VIP gift feature enabled state
     * @param flag Whether the feature is enabled
     */
    void setEnabled(boolean flag);
    
    /**
     * Check if the VIP gift feature is enabled
     * @return true if enabled, false if disabled
     */
    boolean isEnabled();
    
    /**
     * Save the current timestamp
     */
    void saveTimestamp();
    
    /**
     * Count unseen items from the given set
     * @param allItems The complete set of items to check
     * @return Number of unseen items
     */
    int countUnseen(Set<String> allItems);
    
    /**
     * Save a set of items to preferences
     * @param items The items to save
     */
    void saveItems(Set<String> items);
    
    /**
     * Get the stored value
     * @return The stored value string
     */
    String getValue();
    
    /**
     * Add a single item
     * @param item The item to add
     */
    void addItem(String item);
    
    /**
     * Check if an item exists
     * @param item The item to check
     * @return true if the item exists, false otherwise
     */
    boolean containsItem(String item);
}
