/*
 * Holds eleven resource reference names, each decoded by StringDecoder.decode when the interface
 * first initializes. All fields are implicitly public static final, and none depends on another,
 * so the order in which they are declared does not affect their values.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 资源引用名称常量接口<br>
 */
public interface ResourceNames {

    /**
     * Each name has its own pair of byte arrays and is decoded once, so later reads return the
     * stored string.
     */
    String resourceA = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String resourceB = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String resourceC = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String resourceD = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String resourceE = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String resourceF = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String resourceG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String resourceH = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String resourceI = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String resourceJ = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String resourceK = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
