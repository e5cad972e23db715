/*
 * Persists one boolean switch in a named PrefsStore built from AdCoreManager's context. The switch
 * is read with a default of true and written back under the same key.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

/**
 * 开关存取。
 */
public class FlagStore {
    private final PrefsStore store;

    /**
     * AdCoreManager's context must be available when the store is constructed.
     */
    public FlagStore() {
        this.store = new PrefsStore(AdCoreManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * An unset switch reads as true, so it stays on until setFlag(false) is stored.
     */
    public boolean getFlag() {
        long f = System.currentTimeMillis();
        boolean temp = store.getBooleanOrDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216957L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return temp;
    }

    public void setFlag(boolean allow) {
        long f = System.currentTimeMillis();
        store.setBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), allow);
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216957L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
