/*
 * Holds four string keys, each decoded once when the nested Keys interface is first initialized
 * and then shared as constants.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface Constants{
    interface Keys{
        String keyA = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyB = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyC = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyD = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
