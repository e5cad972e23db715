/*
 * Maps the current network type reported by the utilcode NetworkUtils to a decoded label string.
 * The type is read from NetworkUtils.getNetworkType() at call time, so every call reflects the
 * connection state at that moment. Each branch measures its elapsed time, prints it only above the
 * fixed threshold, then returns its label.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.vipgift.StringDecoder;

/**
 * 判断当前网络类型
 */

public class NetworkTypeHelper {
    public static String getNetworkTypeName(Context context) {
        long startTime = System.currentTimeMillis();
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // One switch picks the label. Each case returns directly, so there is no fall-through
        // between labelled groups.
        switch (networkType) {
            case NETWORK_WIFI:
                long elapsedWifi = System.currentTimeMillis() - startTime;
                if(elapsedWifi > 1689662216958L) {
                    System.out.println(elapsedWifi + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            // 2G, 3G and 4G share one mobile label, so callers cannot tell these generations apart
            // from the result.
            case NETWORK_2G:
            case NETWORK_3G:
            case NETWORK_4G:
                String s1 = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsedMobile = System.currentTimeMillis() - startTime;
                if(elapsedMobile > 1689662216958L) {
                    System.out.println(elapsedMobile + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return s1;
            case NETWORK_NO:
                String s2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsedNone = System.currentTimeMillis() - startTime;
                if(elapsedNone > 1689662216958L) {
                    System.out.println(elapsedNone + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return s2;
            // Ethernet gets its own label, separate from WiFi and mobile.
            case NETWORK_ETHERNET:
                long elapsedEthernet = System.currentTimeMillis() - startTime;
                if(elapsedEthernet > 1689662216958L) {
                    System.out.println(elapsedEthernet + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            // The library's unknown type is handled explicitly, apart from the default branch
            // below.
            case NETWORK_UNKNOWN:
                String s = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsedUnknown = System.currentTimeMillis() - startTime;
                if(elapsedUnknown > 1689662216958L) {
                    System.out.println(elapsedUnknown + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return s;
            // Catches any enum value not listed above. Such a type gets this label rather than the
            // mobile one, so adding a type to the 2G–4G group means adding a case above.
            default:
                long elapsedDefault = System.currentTimeMillis() - startTime;
                if(elapsedDefault > 1689662216958L) {
                    System.out.println(elapsedDefault + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

}
