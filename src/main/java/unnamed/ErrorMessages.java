/*
 * Groups five error and hint messages, each decoded by StringDecoder.decode when the interface
 * first initializes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 错误与提示信息常量接口<br>
 */
public interface ErrorMessages {

    /**
     * Decoding runs once, and later reads of each message return the stored string.
     */
    String errorA = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String errorB = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String errorC = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String errorD = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String errorE = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
