/*
 * Holds eight shared string constants, each produced by StringDecoder.decode from a pair of byte
 * arrays. They are not compile-time constants, so they are decoded when the interface is first
 * initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 配置键常量。
 */
public interface ConfigKeys {
    String FIRST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String SECOND_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String THIRD_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String FOURTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String FIFTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String SIXTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String SEVENTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String EIGHTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
