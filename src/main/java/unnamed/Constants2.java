/*
 * Holds one shared string constant, decoded when the interface initializes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoderUtil;

public interface Constants2 {
    String VALUE = StringDecoderUtil.decode(new byte[]{}, new byte[]{});
}
