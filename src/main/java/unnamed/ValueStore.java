/*
 * Persists a single string under one key in a named PrefsStore built from AdCoreManager's context;
 * getValue and setValue read and write that same key.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

/**
 * 字符串值存取。
 */
public class ValueStore {
    private final PrefsStore store;

    /**
     * AdCoreManager's context must be available when the store is constructed.
     */
    public ValueStore() {
        this.store = new PrefsStore(AdCoreManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns whatever PrefsStore gives for the key; no default is applied here.
     */
    public String getValue() {
        long f = System.currentTimeMillis();
        String temp = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216957L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return temp;
    }

    public void setValue(String value) {
        long f = System.currentTimeMillis();
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216957L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
