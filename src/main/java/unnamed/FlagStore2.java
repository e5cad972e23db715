/*
 * Persists a single on/off flag for EnabledFlag in the tertiary SharedPrefs store, behind a lazily
 * created singleton.
 */
package unnamed;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

public class FlagStore2 implements EnabledFlag {

    public static FlagStore2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        final private static FlagStore2 INSTANCE = new FlagStore2();
    }

    @Override
    public boolean isEnabled() {
        SharedPrefs prefs = SharedPrefs.openTertiaryStore(AppUtils2.getApplication());
        // The key comes from StringDecoder; returns false when the flag was never written.
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setEnabled(boolean flag) {
        SharedPrefs prefs = SharedPrefs.openTertiaryStore(AppUtils2.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        // Hands back the boolean outcome of commit2 to the caller.
        return prefs.commit2();
    }
}
